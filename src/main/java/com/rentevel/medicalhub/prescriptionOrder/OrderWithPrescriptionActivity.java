/*
 * Collects prescription images and then hands off to the address list. The images live in Hawk as
 * a list of AttachPrescriptionInfo, not in fields: in this class every read goes through
 * getStoredPrescriptions, and each add writes the whole list back and redraws the grid. Adding is
 * a chain of steps. The add tap checks three permissions and asks for the missing ones, and when
 * all are granted it runs again. A Gallery or Camera dialog then starts a picker, and
 * onActivityResult turns the returned URI into a file path. The camera branch needs
 * mCapturedImageURI set before capture, because the result is read back from it.
 */
package com.rentevel.medicalhub.prescriptionOrder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.searchAndBuyMedicine.ShippingAddressListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.AttachPrescriptionAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Order with prescription only: the user attaches up to 4 prescription images (kept in Hawk under
 * ARG_ATTACH_PRESCRIPTION_IMAGE), then picks a shipping address, which leads to
 * CheckoutPrescriptionActivity.
 */
public class OrderWithPrescriptionActivity extends AppCompatActivity {
    /**
     * Request codes matched in onActivityResult. The permission request also passes 0, but its
     * answer arrives in onRequestPermissionsResult, so the two do not clash.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;

    private Context mContext;
    private RecyclerView rvPrescriptionList;
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;
    /**
     * The content URI the camera writes into. It is created before capture because, with
     * EXTRA_OUTPUT set, the result intent may carry no data. It is cleared once read.
     */
    private Uri mCapturedImageURI;

    /**
     * Permissions are checked on every tap and only the missing ones are requested. The limit of 4
     * is counted on the stored list, so images kept from earlier visits count too.
     */
    private void onAddPrescription() {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Requesting returns at once. The answer comes to onRequestPermissionsResult, which calls
        // this method again if nothing was denied.
        if (missing.size() > 0) {
            ActivityCompat.requestPermissions(OrderWithPrescriptionActivity.this, missing.toArray(new String[0]), 0);
        } else if (getStoredPrescriptions().size() < 4) {
            showDialogForPickPrescription();
        } else {
            L.showToast(mContext, "Sorry, You have already selected a total of 4 prescriptions.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first denial. If no rationale is to be shown, the user chose not to be
        // asked again, so the system will not prompt and the app settings page is opened instead.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    L.showToast(mContext, "Enable Storage Permission To Access Image.");
                }
                // Any denial ends here without another request, whether or not settings were
                // opened.
                return;
            }
        }
        // An empty result means the request was interrupted, so nothing reruns. Otherwise all were
        // granted and the add flow restarts, rechecking permissions and the 4-image limit.
        if (permissions.length > 0) {
            onAddPrescription();
        }
    }

    private void showDialogForPickPrescription() {
        String[] items = {"Gallery", "Camera"};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle("Choose Prescription Image");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
                } else {
                    Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
                    // Inserting an empty MediaStore row gives a content URI for the camera to
                    // fill; the file path is looked up from it after capture.
                    mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    in.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(in, REQUEST_CAMERA);
                }
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        // Not cancelable by back or an outside tap, so it closes only through an item or CANCEL.
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * Checks the stored list rather than the grid, then connectivity. Nothing is uploaded here.
     */
    private void onContinueWithPrescription() {
        if (getStoredPrescriptions().size() <= 0) {
            L.showToast(mContext, "Please attach atleast 1 prescription.");
        } else if (!AppUtil.isConnectedToInternet(mContext)) {
            L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
        } else {
            // A non-empty value makes the address list continue to CheckoutPrescriptionActivity.
            startActivity(new Intent(mContext, ShippingAddressListActivity.class)
                    .putExtra("from_upload_prescription", "from_upload_prescription"));
        }
    }

    /**
     * Returns the stored list, or a new empty one when nothing is stored or the stored value is
     * null. It never returns null, so callers can call size or add without a check.
     */
    private ArrayList<AttachPrescriptionInfo> getStoredPrescriptions() {
        ArrayList<AttachPrescriptionInfo> list = null;
        if (Hawk.contains(Constants.ARG_ATTACH_PRESCRIPTION_IMAGE)) {
            list = Hawk.get(Constants.ARG_ATTACH_PRESCRIPTION_IMAGE);
        }
        return list != null ? list : new ArrayList<AttachPrescriptionInfo>();
    }

    private void setPrescriptionToRecyclerView() {
        mPrescriptionInfoArrayList = getStoredPrescriptions();
        // A new adapter is built on each refresh from the list just read, so the grid shows what
        // storage holds.
        rvPrescriptionList.setAdapter(new AttachPrescriptionAdapter(mContext, mPrescriptionInfoArrayList, "1212"));
    }

    /**
     * Appends one image path: read the stored list, add to it, write the whole list back with
     * Hawk.put, then redraw from storage. A null or empty path, e.g. when the DATA column holds
     * null, only shows a toast. The limit of 4 is checked before the picker opens, not here.
     */
    private void setPrescriptionToArrayList(String realPath) {
        if (realPath == null || realPath.equals("")) {
            L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            return;
        }
        ArrayList<AttachPrescriptionInfo> list = getStoredPrescriptions();
        AttachPrescriptionInfo prescriptionInfo = new AttachPrescriptionInfo();
        prescriptionInfo.setImageURL(realPath);
        list.add(prescriptionInfo);
        Hawk.put(Constants.ARG_ATTACH_PRESCRIPTION_IMAGE, list);
        setPrescriptionToRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker adds nothing.
        if (resultCode != RESULT_OK) return;
        // A gallery result carries the picked image's URI in its intent. A camera result is read
        // from the URI made before launch.
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            setPrescriptionToArrayList(getRealPathFromURI(data.getData()));
        } else if (requestCode == REQUEST_CAMERA && mCapturedImageURI != null) {
            setPrescriptionToArrayList(getRealPathFromURI(mCapturedImageURI));
            mCapturedImageURI = null;
        }
    }

    /**
     * Turns a content URI into a file path through the DATA column of the query's first row. When
     * there is no cursor or no such column, it falls back to the URI's own path.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();
        }
        return result;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_prescription);
        mContext = this;

        rvPrescriptionList = (RecyclerView) findViewById(R.id.rvPrescriptionList);
        // Shows the prescription thumbnails in a grid of two columns.
        rvPrescriptionList.setLayoutManager(new GridLayoutManager(this, 2));
        // No cart goes with this order, so there is no total to show.
        findViewById(R.id.txtProductTotal).setVisibility(View.GONE);

        findViewById(R.id.llAddPrescription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddPrescription();
            }
        });
        findViewById(R.id.llContinueWithPrescription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueWithPrescription();
            }
        });
        toolbarImplementation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored list may change while away (removed or uploaded), so it is reread each time.
        setPrescriptionToRecyclerView();
    }

    private void toolbarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Order With Prescription");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow behaves like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
