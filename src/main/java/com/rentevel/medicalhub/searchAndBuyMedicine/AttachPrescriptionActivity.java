/*
 * Lets the user attach up to four prescription images from the gallery or the camera, either
 * before checkout or when re-uploading for an order. The attached list is stored in Hawk under one
 * key and reloaded before each check or change, so the stored copy is the shared state and the
 * field is a working copy. Tapping add asks for storage and camera permissions one prompt at a
 * time. onRequestPermissionsResult continues that chain and then opens the picker, and
 * onActivityResult turns the chosen image into a file path and appends it. Continue either starts
 * an upload service and returns to the dashboard, or opens the address list.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.Dashboard;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.AttachPrescriptionAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.MedicineCart;
import com.rentevel.medicalhub.services.UploadPrescriptionService;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AttachPrescriptionActivity extends AppCompatActivity {

    @Bind(R.id.imgPrescriptionThumb)
    ImageView imgPrescriptionThumb;

    @Bind(R.id.rvPrescriptionList)
    RecyclerView rvPrescriptionList;

    @Bind(R.id.txtProductTotal)
    TextView txtProductTotal;

    /**
     * Created once per activity instance, so every camera capture in that instance gets the same
     * time prefix in its title.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Working copy of the Hawk list. It stays null until it is loaded from Hawk or the first image
     * is attached.
     */
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;
    /**
     * MediaStore row created just before the camera is launched. It is read back in
     * onActivityResult and then cleared.
     */
    private Uri mCapturedImageURI;
    private Context mContext;
    private List<MedicineCart> mCartList;


    /**
     * Each tap asks for at most one missing permission, in the order read, write, camera, with
     * codes 0, 1 and 2. The picker opens only once all three are held.
     */
    @OnClick(R.id.llAddPrescription)
    void onSelectPrescriptionFromCamera() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AttachPrescriptionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AttachPrescriptionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AttachPrescriptionActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            if (Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE")) {
                mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE");
                // Caps the list at four: with three stored the picker opens, and with four a toast
                // is shown instead. With no stored key the picker opens directly.
                if (mPrescriptionInfoArrayList.size() < 4) {
                    showDialogForPickPrescription();
                } else {
                    L.showToast(mContext, "Sorry, You have already selected a total of 4 prescriptions.");
                }
            } else {
                showDialogForPickPrescription();
            }
        }
    }

    /**
     * On a denial where no rationale is to be shown, Android will no longer show the prompt, so
     * the app settings page is opened instead. On a grant for the picker, the next missing
     * permission is requested, which chains the prompts; a grant for the list (code 3) shows it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final int len = permissions.length;

        // Each request in this class carries a single permission, so the loop normally runs once.
        for (int i = 0; i < len; i++) {

            String permission = permissions[i];

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                boolean showRationale = shouldShowRequestPermissionRationale(permission);

                if (!showRationale) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    L.showToast(mContext, "Enable Storage Permission To Access Image.");
                }
            } else {
                // A grant from any request re-checks read first. For code 3 (list display) the
                // write and camera checks are skipped, so it falls through to showing the list.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AttachPrescriptionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else if (requestCode != 3 && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AttachPrescriptionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else if (requestCode != 3 && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Camera is requested here with code 0, so once it is granted the picker
                    // branch below is still reached.
                    ActivityCompat.requestPermissions(AttachPrescriptionActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
                } else if (requestCode == 0 || requestCode == 1 || requestCode == 2) {
                    showDialogForPickPrescription();
                } else {
                    setPrescriptionToRecyclerView();
                }
            }
        }
    }

    /**
     * Item 0 (gallery) uses request code 0 and item 1 (camera) uses code 1. onActivityResult
     * matches on these same codes.
     */
    private void showDialogForPickPrescription() {
        String[] items = {"Gallery", "Camera"};
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle("Choose Prescription Image");
        dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                Intent in;
                switch (item) {
                    case 0:
                        in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(in, 0);
                        break;
                    case 1:
                        in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, mCalendar.getTimeInMillis() + "IMAGE7834567527544");
                        // Inserts an empty image row whose URI is passed as EXTRA_OUTPUT, so the
                        // camera writes the full image there instead of returning a thumbnail.
                        mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        in.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        startActivityForResult(in, 1);

                        break;
                }
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        // Not cancelable, so only a list item or CANCEL closes the dialog.
        dialogBuilder.setCancelable(false);
        AlertDialog alert = dialogBuilder.create();
        alert.show();

    }



    /**
     * Needs a stored, non-empty list and a network connection. With an order_id, it acts only when
     * the invalid-order extra equals "invalid" (ignoring case); any other value does nothing.
     */
    @OnClick(R.id.llContinueWithPrescription)
    void onContinueWithPrescription() {
        if (Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE")) {

            mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE");

            if (AppUtil.isConnectedToInternet(mContext)) {
                if (mPrescriptionInfoArrayList.size() > 0) {
                    if (getIntent().getStringExtra("order_id") != null) {
                        if (getIntent().getStringExtra("from_invalid_prescription_order").equalsIgnoreCase("invalid")) {
                            // The service receives the order id and prescription flag "1" and does
                            // the upload in the background while the dashboard opens.
                            startService(new Intent(mContext, UploadPrescriptionService.class)
                                    .putExtra("orderId", getIntent().getStringExtra("order_id"))
                                    .putExtra("prescription_flag", "1"));
                            Intent dashboard=new Intent(mContext, Dashboard.class);
                            // CLEAR_TASK with NEW_TASK removes this screen and the rest of the
                            // task, so Back does not return here.
                            dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dashboard);

                        }
                    } else {
                        startActivity(new Intent(mContext, ShippingAddressListActivity.class));
                    }
                } else {
                    L.showToast(mContext, "Please attach atleast 1 prescription.");
                }
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        } else {
            L.showToast(mContext, "Please attach atleast 1 prescription.");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_prescription);
        mContext = this;
        ButterKnife.bind(this);
        toolbarImplementation();
        setHorizontalLayoutManagerToRecyclerView(rvPrescriptionList);

        // In the invalid-order re-upload, the cart total does not apply, so its view is hidden.
        if (getIntent().getStringExtra("order_id") != null) {
            if (getIntent().getStringExtra("from_invalid_prescription_order").equalsIgnoreCase("invalid")) {
                txtProductTotal.setVisibility(View.GONE);
            }
        }

        // Restores images attached earlier, so they remain after the screen is left and reopened.
        if (Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE")) {

            mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE");

            if (mPrescriptionInfoArrayList.size() > 0) {
                setPrescriptionToRecyclerView();
            }
        }

        if (getIntent().getStringExtra("order_id") != null) {
            if (getIntent().getStringExtra("from_invalid_prescription_order").equalsIgnoreCase("invalid")) {
                txtProductTotal.setText("");
            }
        } else {
            txtProductTotal.setText("Total\n" + "\u20B9 " + setCartViewTotal());
        }
    }

    /**
     * Sums discount price times quantity over the Hawk cart and returns the absolute value of the
     * sum as text. For example, 50.0×2 plus 25.5×1 gives "125.5". With no cart key or an empty
     * cart, it returns "0.0".
     */
    private String setCartViewTotal() {
        double cart_subtotal = 0;

        String cartTotal = "0.0";

        if (Hawk.contains("ARG_OFFLINE_USER_CART")) {
            mCartList = Hawk.get("ARG_OFFLINE_USER_CART");
        }

        if (mCartList != null && mCartList.size() > 0) {
            for (int i = 0, mCartListSize = mCartList.size(); i < mCartListSize; i++) {

                MedicineCart medicineCart = mCartList.get(i);

                double dProductTotalPrice = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());
                cart_subtotal += dProductTotalPrice;
                // Rewritten on each pass, so it ends holding the full sum.
                cartTotal = String.valueOf(Math.abs(cart_subtotal));
            }
        } else {
            cartTotal = "0.0";

        }
        return cartTotal;
    }

    private void toolbarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Attach Prescription(s)");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Showing the images needs read permission. It is requested with code 3, which
     * onRequestPermissionsResult sends back here once granted.
     */
    private void setPrescriptionToRecyclerView() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AttachPrescriptionActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            rvPrescriptionList.setAdapter(new AttachPrescriptionAdapter(mContext, mPrescriptionInfoArrayList, "1212"));
        }
    }

    /**
     * Uses a two-column grid layout.
     */
    private void setHorizontalLayoutManagerToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the gallery pick and code 1 is the camera capture. A result other than
        // RESULT_OK is ignored, so nothing is added.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    String realPath = getRealPathFromURI(selectedImage);
                    setPrescriptionToArrayList(realPath);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    L.showError("pASt2:" + getCameraPathFromURI(mCapturedImageURI));
                    if (mCapturedImageURI != null) {
                        L.showError("pAS3t:" + getCameraPathFromURI(mCapturedImageURI));
                        setPrescriptionToArrayList(getCameraPathFromURI(mCapturedImageURI));
                        // Cleared so a later result cannot reuse this capture's row.
                        mCapturedImageURI = null;
                    }
                }
                break;
        }
    }

    /**
     * Reads the file path from the DATA column of the row's first record. Any failure, such as a
     * null cursor or no record, is caught and returns "".
     */
    public String getCameraPathFromURI(Uri contentUri) {
        String res = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
            cursor.close();
        } catch (Exception e) {
        }
        return res;
    }


    /**
     * Every branch appends one entry with the path, refreshes the grid and writes the list back to
     * Hawk. When the field is set and Hawk has the key, the stored list is reloaded first so the
     * entry is added to the latest saved copy. Otherwise a new one-item list replaces whatever
     * Hawk held.
     */
    private void setPrescriptionToArrayList(String realPath) {
        if (mPrescriptionInfoArrayList != null) {
            if (Hawk.contains("ARG_ATTACH_PRESCRIPTION_IMAGE")) {
                mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_PRESCRIPTION_IMAGE");
                AttachPrescriptionInfo prescriptionInfo = new AttachPrescriptionInfo();
                prescriptionInfo.setImageURL(realPath);
                mPrescriptionInfoArrayList.add(prescriptionInfo);
                // The adapter receives this same list object before it is saved.
                setPrescriptionToRecyclerView();
                Hawk.put("ARG_ATTACH_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
            } else {
                mPrescriptionInfoArrayList = new ArrayList<>();
                AttachPrescriptionInfo prescriptionInfo = new AttachPrescriptionInfo();
                prescriptionInfo.setImageURL(realPath);
                mPrescriptionInfoArrayList.add(prescriptionInfo);
                setPrescriptionToRecyclerView();
                Hawk.put("ARG_ATTACH_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
            }

        } else {
            mPrescriptionInfoArrayList = new ArrayList<>();
            AttachPrescriptionInfo prescriptionInfo = new AttachPrescriptionInfo();
            prescriptionInfo.setImageURL(realPath);
            mPrescriptionInfoArrayList.add(prescriptionInfo);
            setPrescriptionToRecyclerView();
            Hawk.put("ARG_ATTACH_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
        }
    }

    /**
     * Queries all columns of the picked URI and returns the DATA column of the first row. When the
     * resolver returns no cursor, the URI's own path is used instead.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }
}
