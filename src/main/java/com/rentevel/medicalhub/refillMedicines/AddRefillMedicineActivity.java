/*
 * Builds and submits a medicine refill order. onCreate loads two carts, a list of prescription
 * images and a shipping address from Hawk, then gathers the patient name, relation, start date,
 * refill cycle and an include-all choice from the form. The place-order button merges the carts,
 * checks whether a prescription is needed, validates the form, fills medicineInfoJson and asks for
 * confirmation before requestToScheduleRefillMedicine posts the fields as multipart parts through
 * Retrofit. Prescription images come from the gallery or the camera through onActivityResult and
 * are appended to the list stored in Hawk behind runtime permission checks. A success status
 * clears the cart and address keys, starts the upload service with the returned order id and
 * finishes with RESULT_OK.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.refillMedicines.adapters.AttachRefillPrescriptionAdapter;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillCategoryProductAdapter;
import com.rentevel.medicalhub.refillMedicines.adapters.RefillGeneralMedicineAdapter;
import com.rentevel.medicalhub.refillMedicines.models.RefillMedicineDetails;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.interfaces.CartListener;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressList;
import com.rentevel.medicalhub.services.UploadRefillMedicinePrescriptionService;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AddRefillMedicineActivity extends AppCompatActivity {
    @Bind(R.id.rvMedicineList)
    RecyclerView rvMedicineList;
    @Bind(R.id.rvProductList)
    RecyclerView rvProductList;
    @Bind(R.id.rvPrescriptionList)
    RecyclerView rvPrescriptionList;
    @Bind(R.id.imgAddress)
    ImageView imgAddress;
    @Bind(R.id.txtAddressType)
    TextView txtAddressType;
    @Bind(R.id.txtUserName)
    TextView txtUserName;
    @Bind(R.id.txtStreetLandmark)
    TextView txtStreetLandmark;
    @Bind(R.id.txtCityState)
    TextView txtCityState;
    @Bind(R.id.txtPincode)
    TextView txtPincode;
    @Bind(R.id.txtUserMobile)
    TextView txtUserMobile;
    @Bind(R.id.cvAddressView)
    CardView cvAddressView;
    @Bind(R.id.tilPatientName)
    TextInputLayout tilPatientName;
    @Bind(R.id.tilRelationship)
    TextInputLayout tilRelationship;
    @Bind(R.id.tilStartDate)
    TextInputLayout tilStartDate;
    @Bind(R.id.tilPrescriptionComment)
    TextInputLayout tilPrescriptionComment;
    @Bind(R.id.etPatientName)
    TextInputEditText etPatientName;
    @Bind(R.id.etRelationship)
    TextInputEditText etRelationship;
    @Bind(R.id.etStartDate)
    TextInputEditText etStartDate;
    @Bind(R.id.etPrescriptionComment)
    TextInputEditText etPrescriptionComment;
    @Bind(R.id.rgMedicineCycle)
    RadioGroup rgMedicineCycle;
    @Bind(R.id.rgAllMedicine)
    RadioGroup rgAllMedicine;
    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @Bind(R.id.llSelectShippingAddress)
    LinearLayout llSelectShippingAddress;
    @Bind(R.id.llAddPrescription)
    LinearLayout llAddPrescription;
    @Bind(R.id.llAddGeneralMedicine)
    LinearLayout llAddGeneralMedicine;
    /**
     * Holds the chosen refill start date. It starts at the current time, serves as the date the
     * picker opens on, and receives each pick from onDateSetListener.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    /**
     * Writes the picked date into myCalendar and then refreshes the text box. monthOfYear is
     * zero-based like Calendar.MONTH, so it is stored without adjustment.
     */
    private final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateLabel();
        }

    };
    /**
     * Shipping address read from Hawk in onCreate. A null value means no address is chosen, which
     * isValidDetailsFound rejects; otherwise its id is sent as the address part of the order.
     */
    private UserAddressList mUserAddressList;
    private Context mContext;
    /**
     * Attached prescription images. The list mirrors the ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE key
     * and is reloaded from Hawk before each pick and each append, so it follows the stored value.
     */
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;
    /**
     * A no-op listener handed to both cart adapters, so nothing on this screen reacts when those
     * adapters report a change.
     */
    private CartListener mCartListener = new CartListener() {
        @Override
        public void onCartItemChanged() {

        }
    };
    /**
     * The two carts loaded from Hawk, plus mRefillCartList, which holds both of them together and
     * is rebuilt on every place-order tap. isPrescriptionRequired and returnMedicineCartList read
     * only the combined list.
     */
    private List<RefillMedicineDetails> mRefillMedicineDetailsList, mRefillProductDetailsList, mRefillCartList;
    /**
     * Refill cycle in days, sent as text. It stays "30" until rgMedicineCycle reports a change.
     */
    private String cycleType = "30";
    /**
     * "yes" or "no", set from rgAllMedicine. "no" makes the prescription comment a required field.
     */
    private String includeAllMedicine = "yes";
    /**
     * MediaStore row created just before the camera starts. onActivityResult reads the image path
     * from it and then sets it back to null.
     */
    private Uri mCapturedImageURI;
    /**
     * Captured once and never updated, so its millis are the same for every capture made from one
     * instance of this screen.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Request payload, recreated on each place-order tap. Its medicine_info entry is either the
     * cart array or an empty string for prescription-only orders.
     */
    private JSONObject medicineInfoJson;
    /**
     * Spinner created in onCreate. It is shown for the whole request and dismissed in both
     * callbacks and in onDestroy.
     */
    private Dialog progressDialog;

    /**
     * Formats myCalendar as a two-digit day, a two-digit month and a four-digit year joined by
     * hyphens. Locale.US keeps the digits ASCII on any device, and the resulting text is sent as
     * the start date unchanged.
     */
    private void updateDateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        etStartDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Opens the date picker on the last chosen date, or on today if none has been chosen yet.
     */
    @OnClick(R.id.etStartDate)
    void selectStartDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, onDateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Setting the minimum to the current time stops the picker from offering past days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.etRelationship)
    void selectRelationship() {
        showDialogForPatientRelationship();
    }

    /**
     * Turns each combined-cart item into an object with medicine_id, qty and medicine_type. The
     * object is added to the array only after all three puts succeed, so an item whose put throws
     * is logged and left out. mRefillCartList must be set first, which onOrderPlaceClicked does.
     */
    private JSONArray returnMedicineCartList() {
        JSONArray jsonArray = new JSONArray();
        int arraySize = mRefillCartList.size();
        for (int i = 0; i < arraySize; i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                RefillMedicineDetails refillMedicineDetails = mRefillCartList.get(i);
                jsonObject.put("medicine_id", refillMedicineDetails.getMedicineId());
                jsonObject.put("qty", refillMedicineDetails.getQty());
                jsonObject.put("medicine_type", refillMedicineDetails.getMedicineType());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Chooses one of three order kinds. If any cart item needs a prescription and at least one is
     * attached, the kind is "medicinePrescription". If the cart is non-empty and no item needs
     * one, it is "medicine". If the cart is empty but prescriptions are attached, it is
     * "prescription". In each case the form must validate and the device must be online before the
     * confirmation dialog opens. Otherwise a toast explains the problem and the screen scrolls to
     * the section that needs attention.
     */
    @OnClick(R.id.btnPlaceRefillOrder)
    void onOrderPlaceClicked() {
        medicineInfoJson = new JSONObject();
        // Rebuilt on every tap, and either cart may be null when its Hawk key is absent. For
        // example, two medicines plus one product give three items.
        mRefillCartList = new ArrayList<>();
        if (mRefillMedicineDetailsList != null)
            mRefillCartList.addAll(mRefillMedicineDetailsList);
        if (mRefillProductDetailsList != null)
            mRefillCartList.addAll(mRefillProductDetailsList);
        if (mRefillCartList.size() > 0) {
            // The prescription requirement is checked before the form, so a missing prescription
            // is reported and scrolled to even when other fields are also empty.
            if (isPrescriptionRequired()) {
                if (mPrescriptionInfoArrayList == null || mPrescriptionInfoArrayList.size() < 1) {
                    L.showToast(mContext, "Some of your medicine requires prescription to continue.");
                    scrollNestedScrollViewToPosition(llAddPrescription);
                } else {
                    if (isValidDetailsFound()) {
                        if (AppUtil.isConnectedToInternet(mContext)) {
                            try {
                                // The payload is filled only after validation and the connectivity
                                // check pass, so an abandoned attempt leaves medicine_info unset.
                                medicineInfoJson.put("medicine_info", returnMedicineCartList());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showDialogForConfirmPlaceRefillOrder("medicinePrescription");
                        }
                        else{
                            L.showToast(mContext,getString(R.string.str_no_internet_connection_found));
                        }
                    }
                }
            } else {
                if (isValidDetailsFound()) {
                    if (AppUtil.isConnectedToInternet(mContext)) {
                        try {
                            medicineInfoJson.put("medicine_info", returnMedicineCartList());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showDialogForConfirmPlaceRefillOrder("medicine");
                    }
                    else{
                        L.showToast(mContext,getString(R.string.str_no_internet_connection_found));
                    }
                }
            }
        } else {
            // Empty cart. The order can still go ahead as prescription-only, with medicine_info
            // sent as an empty string rather than an empty array.
            if (mPrescriptionInfoArrayList != null) {
                if (mPrescriptionInfoArrayList.size() > 0) {
                    if (isValidDetailsFound()) {
                        if (AppUtil.isConnectedToInternet(mContext)) {
                            try {
                                medicineInfoJson.put("medicine_info", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            showDialogForConfirmPlaceRefillOrder("prescription");
                        }
                        else{
                            L.showToast(mContext,getString(R.string.str_no_internet_connection_found));
                        }
                    }
                } else {
                    // A list that is present but empty gets the same message and scroll as a
                    // missing list.
                    L.showToast(mContext, "Please add some medicine or attach prescription to continue.");
                    scrollNestedScrollViewToPosition(llAddGeneralMedicine);
                }
            } else {
                L.showToast(mContext, "Please add some medicine or attach prescription to continue.");
                scrollNestedScrollViewToPosition(llAddGeneralMedicine);
            }
        }
    }

    /**
     * Only the Yes button continues to the network request. No just closes the dialog and leaves
     * the form as it is.
     */
    private void showDialogForConfirmPlaceRefillOrder(String orderType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Refill Medicine!");
        builder.setMessage("Are you sure you want to place reschedule medicine refill order");
        builder.setPositiveButton(getString(R.string.str_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        requestToScheduleRefillMedicine();
                    }
                });
        builder.setNegativeButton(getString(R.string.str_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Reads the form fields at send time and wraps each one in a text/plain part. mUserAddressList
     * is dereferenced here, which relies on isValidDetailsFound having rejected a null address
     * before the dialog was offered.
     */
    private void requestToScheduleRefillMedicine() {
        // The isShowing guard avoids calling show on a spinner that is already visible.
        if (!progressDialog.isShowing())
            progressDialog.show();
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID), userId = RequestBody.create(MediaType.parse("text/plain"),
                SP.getPreferences(mContext,
                        "USER_ID")), addressId = RequestBody.create(MediaType.parse("text/plain"), mUserAddressList.getUserAddressId()), patientName = RequestBody.create(MediaType.parse("text/plain"),
                etPatientName.getText().toString().trim()), patientRelation = RequestBody.create(MediaType.parse("text/plain"),
                etRelationship.getText().toString().trim()), includeAllFromPrescription = RequestBody.create(MediaType.parse
                ("text/plain"), includeAllMedicine), prescriptionComment;
        // The comment may be empty, since it is required only when includeAllMedicine is "no".
        String medicineSpecification = etPrescriptionComment.getText().toString().trim();
        if (etPrescriptionComment.getText().toString().trim().equals(""))
            medicineSpecification = "";
        prescriptionComment = RequestBody.create(MediaType.parse("text/plain"),
                medicineSpecification);
        // The start date goes in the displayed day-month-year text, the cycle as a day count, and
        // the cart as JSON text with a JSON media type.
        RequestBody refillStartDate = RequestBody.create(MediaType.parse("text/plain"),
                etStartDate.getText().toString().trim()), refillScheduleCycle = RequestBody.create(MediaType.parse("text/plain"),
                cycleType), medicineDetailsArray = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                medicineInfoJson.toString());
        // The ten parts are passed by position, so their order must match the parameters of
        // refillOrderWithData.
        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().refillOrderWithData(medicalId, userId, addressId, patientName, patientRelation, includeAllFromPrescription, prescriptionComment, refillStartDate, refillScheduleCycle, medicineDetailsArray);
        // The request runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they can touch views and toasts directly.
        bodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    // A body that is not JSON, or that lacks msg or refill_order_id when those
                    // keys are read, throws into the catch below and shows the generic error
                    // toast.
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    if (jsonObject.has("status")) {
                        // The status is compared without regard to case. Any other value shows the
                        // server's msg text.
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            L.showToast(mContext, "Reschedule Medicine Added Successfully");
                            // The two cart keys and the address key are removed. The prescription
                            // image key is not touched here, and the upload service is started
                            // with the returned refill_order_id.
                            Hawk.delete("ARG_OFFLINE_USER_REFILL_MEDICINE_CART");
                            Hawk.delete("ARG_OFFLINE_USER_REFILL_PRODUCT_CART");
                            Hawk.delete("ARG_OFFLINE_USER_REFILL_ADDRESS");
                            startService(new Intent(mContext, UploadRefillMedicinePrescriptionService
                                    .class).putExtra("orderId", jsonObject.getString("refill_order_id")));
                            Intent intent = new Intent();
                            // RESULT_OK with an empty intent tells a caller that used
                            // startActivityForResult that an order was placed.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            L.showToast(mContext, jsonObject.getString("msg"));
                        }
                    } else {
                        L.showToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure only dismisses the spinner and shows the generic
                // toast, leaving the form filled for another try.
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * The scroll is posted so that it runs after any pending layout. getTop is the view's offset
     * within its own parent, and that offset is used as the vertical scroll position.
     */
    private void scrollNestedScrollViewToPosition(final View view) {
        nestedScrollView.post(new Runnable() {
            public void run() {
                nestedScrollView.scrollTo(0, view.getTop());
            }
        });
    }


    /**
     * Checks run in a fixed order: address, patient name, relation, start date, then the comment
     * only when includeAllMedicine is "no". The first failure marks its field or shows a toast,
     * scrolls to it and returns false; true is returned only when every check passes.
     */
    private boolean isValidDetailsFound() {
        boolean isValid = false;
        if (mUserAddressList == null) {
            L.showToast(mContext, "Please select shipping address");
            scrollNestedScrollViewToPosition(llSelectShippingAddress);
        } else if (etPatientName.getText().toString().trim().equals("")) {
            // The error stays on the field until the text watcher from addTextChangeListener sees
            // non-blank text and clears it.
            tilPatientName.setErrorEnabled(true);
            tilPatientName.setError("Please enter patient name");
            scrollNestedScrollViewToPosition(tilPatientName);
        } else if (etRelationship.getText().toString().trim().equals("")) {
            tilRelationship.setErrorEnabled(true);
            tilRelationship.setError("Please select relation with patient");
            scrollNestedScrollViewToPosition(tilRelationship);
        } else if (etStartDate.getText().toString().trim().equals("")) {
            tilStartDate.setErrorEnabled(true);
            tilStartDate.setError("Please select start date for medicine refill");
            scrollNestedScrollViewToPosition(tilStartDate);
        } else {
            if (includeAllMedicine.equalsIgnoreCase("no")) {
                if (etPrescriptionComment.getText().toString().trim().equals("")) {
                    tilPrescriptionComment.setErrorEnabled(true);
                    tilPrescriptionComment.setError("Please enter prescription comment");
                    scrollNestedScrollViewToPosition(tilPrescriptionComment);
                } else {
                    isValid = true;
                }
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Returns true as soon as one item's prescription flag equals "yes" in any letter case. An
     * empty cart returns false, and mRefillCartList must already be built.
     */
    private boolean isPrescriptionRequired() {
        int arraySize = mRefillCartList.size();
        boolean required = false;
        for (int i = 0; i < arraySize; i++) {
            if (mRefillCartList.get(i).getPrescriptionNeed().equalsIgnoreCase("yes")) {
                required = true;
                break;
            }
        }
        return required;
    }

    /**
     * Opened without asking for a result, so onActivityResult plays no part when the search screen
     * returns.
     */
    @OnClick(R.id.llAddGeneralMedicine)
    void onAddGeneralMedicine() {
        startActivity(new Intent(mContext, SearchRefillGeneralMedicineActivity.class));
    }

    /**
     * Opened with a plain startActivity, the same as the medicine search.
     */
    @OnClick(R.id.llAddOtcAndWellness)
    void onAddOtcAndWellness() {
        startActivity(new Intent(mContext, RefillOTCCategoryActivity.class));
    }

    /**
     * The address shown here comes from the Hawk key read in onCreate, not from a result returned
     * by this screen.
     */
    @OnClick(R.id.llSelectShippingAddress)
    void onSelectShippingAddress() {
        startActivity(new Intent(mContext, RefillShippingAddressActivity.class));
    }

    /**
     * Asks for one missing permission at a time: read storage with code 0, write storage with code
     * 1, camera with code 2. Each grant re-enters onRequestPermissionsResult, which checks what is
     * still missing. With all three held, the stored list is reloaded and the picker opens only
     * below four images; for example, three images open the dialog and four show the limit toast.
     */
    @OnClick(R.id.llAddPrescription)
    void onSelectPrescriptionFromCamera() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            if (Hawk.contains("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE")) {
                mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE");
                if (mPrescriptionInfoArrayList.size() < 4)
                    showDialogForPickPrescription();
                else
                    L.showToast(mContext, "Sorry, You have already selected a total of 4 prescriptions.");
            } else {
                showDialogForPickPrescription();
            }
        }
    }

    /**
     * Gallery starts an image pick with request code 0. Camera first inserts an empty MediaStore
     * row so the camera app has a URI to write the full image to, then starts the capture with
     * request code 1. The dialog is not cancelable by touching outside it, so only a choice or
     * CANCEL closes it.
     */
    private void showDialogForPickPrescription() {
        final String items[] = {"Gallery", "Camera"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("Choose Prescription Image");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, 0);
                        break;
                    case 1:
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, mCalendar.getTimeInMillis() + "IMAGE7834567527544");
                        // The URI is kept in a field because onActivityResult needs it to find the
                        // file path once the camera returns.
                        mCapturedImageURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                        startActivityForResult(intentPicture, 1);
                        break;
                }
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The chosen label is written into etRelationship, which fires that field's text watcher and
     * clears any relation error.
     */
    private void showDialogForPatientRelationship() {
        final String[] items = {"Myself", "Father", "Mother", "Husband", "Wife", "Brother", "Sister", "Grand Fateher", "Grand Mother", "Other"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("Choose Prescription Image");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                etRelationship.setText(items[item]);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * setContentView must come before ButterKnife.bind so the views exist to be found, and
     * mContext must be set before the spinner and the adapters use it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_refill_medicine);
        mContext = this;
        ButterKnife.bind(this);
        progressDialog = new SpinnerDialog(mContext);
        toolbarImplementation();
        setLayoutManagerToRecyclerView(rvMedicineList);
        setLayoutManagerToRecyclerView(rvProductList);
        setHorizontalLayoutManagerToRecyclerView(rvPrescriptionList);
        // An adapter is attached only when the key exists. Otherwise the list stays empty and its
        // field stays null, which onOrderPlaceClicked allows for.
        if (Hawk.contains("ARG_OFFLINE_USER_REFILL_MEDICINE_CART")) {
            mRefillMedicineDetailsList = Hawk.get("ARG_OFFLINE_USER_REFILL_MEDICINE_CART");
            rvMedicineList.setAdapter(new RefillGeneralMedicineAdapter(mContext, mRefillMedicineDetailsList, mCartListener));
        }
        if (Hawk.contains("ARG_OFFLINE_USER_REFILL_PRODUCT_CART")) {
            mRefillProductDetailsList = Hawk.get("ARG_OFFLINE_USER_REFILL_PRODUCT_CART");
            rvProductList.setAdapter(new RefillCategoryProductAdapter(mContext, mRefillProductDetailsList, mCartListener));
        }
        // An empty stored list skips display. A non-empty one may trigger a read permission
        // request with code 3 instead of being shown at once.
        if (Hawk.contains("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE")) {
            mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE");
            if (mPrescriptionInfoArrayList.size() > 0)
                setPrescriptionToRecyclerView();
        }
        // The card is made visible whenever the key exists. The texts are filled only if the
        // stored value is non-null.
        if (Hawk.contains("ARG_OFFLINE_USER_REFILL_ADDRESS")) {
            cvAddressView.setVisibility(View.VISIBLE);
            mUserAddressList = Hawk.get("ARG_OFFLINE_USER_REFILL_ADDRESS");
            if (mUserAddressList != null) {
                txtUserName.setText(mUserAddressList.getName());
                txtUserMobile.setText(mUserAddressList.getMobile());
                txtStreetLandmark.setText(mUserAddressList.getStreet() + ", " + mUserAddressList.getLandmark());
                txtCityState.setText(mUserAddressList.getCity() + ", " + mUserAddressList.getState());
                txtPincode.setText(mUserAddressList.getPincode());
                // Address types are matched without regard to case: "home" and "work" get their
                // own icon and label, and any other value is shown as OTHER.
                if (mUserAddressList.getAddressType().equalsIgnoreCase("home")) {
                    imgAddress.setImageResource(R.drawable.icon_home_address);
                    txtAddressType.setText("HOME");
                } else if (mUserAddressList.getAddressType().equalsIgnoreCase("work")) {
                    imgAddress.setImageResource(R.drawable.icon_work_address);
                    txtAddressType.setText("WORK");
                } else {
                    imgAddress.setImageResource(R.drawable.icon_other_address);
                    txtAddressType.setText("OTHER");
                }
            }
        } else {
            cvAddressView.setVisibility(View.GONE);
        }
        // The cycle comes from the button's position in the group, not from its id. Index 0 gives
        // 7, index 1 gives 14, and any other index gives 30, so reordering the buttons in the
        // layout changes the mapping.
        rgMedicineCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                int index = group.indexOfChild(radioButton);
                if (index == 0) {
                    cycleType = "7";
                } else if (index == 1) {
                    cycleType = "14";
                } else {
                    cycleType = "30";
                }
            }
        });
        // Index 0 sets "yes" and hides the comment field, and index 1 sets "no" and shows it. Any
        // other index changes neither the value nor the visibility.
        rgAllMedicine.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                int index = group.indexOfChild(radioButton);
                L.showError("INDEX: " + index);
                if (index == 0) {
                    includeAllMedicine = "yes";
                    tilPrescriptionComment.setVisibility(View.GONE);
                } else if (index == 1) {
                    includeAllMedicine = "no";
                    tilPrescriptionComment.setVisibility(View.VISIBLE);
                }
            }
        });
        addTextChangeListener();
    }

    /**
     * The refill order request is left to finish, so a placed order still clears the refill carts
     * and starts the prescription upload; only the spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Each watcher clears its layout's error once the field holds non-blank text. Blank text
     * leaves any error in place, and the errors themselves are set only by isValidDetailsFound.
     */
    private void addTextChangeListener() {
        etPatientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    tilPatientName.setErrorEnabled(false);
                    tilPatientName.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRelationship.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    tilRelationship.setErrorEnabled(false);
                    tilRelationship.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etStartDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    tilStartDate.setErrorEnabled(false);
                    tilStartDate.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPrescriptionComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    tilPrescriptionComment.setErrorEnabled(false);
                    tilPrescriptionComment.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Image paths need read-storage permission. Without it, the list is not shown yet and the
     * permission is requested with code 3, which shows the list once granted.
     */
    private void setPrescriptionToRecyclerView() {
        // If read storage permission is missing, the list is not refreshed yet;
        // onRequestPermissionsResult calls this method again after the grant.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        } else {
            L.showError("Called");
            // A new adapter is built on each call, so the grid shows the list as it stands at that
            // moment.
            rvPrescriptionList.setAdapter(new AttachRefillPrescriptionAdapter(mContext, mPrescriptionInfoArrayList));
        }
    }

    /**
     * Reloads the medicine cart from Hawk and adds up discount price times quantity for each item.
     * For example, 50.0 × 2 plus 20.0 × 1 gives "120.0". The product cart is not included, the
     * result is "0.0" when the cart is empty, and a non-numeric price or quantity makes
     * parseDouble throw.
     */
    private String setCartViewTotal() {
        String total = "0.0";
        if (Hawk.contains("ARG_OFFLINE_USER_REFILL_MEDICINE_CART"))
            mRefillMedicineDetailsList = Hawk.get("ARG_OFFLINE_USER_REFILL_MEDICINE_CART");
        if (mRefillMedicineDetailsList != null && mRefillMedicineDetailsList.size() > 0) {
            double cartTotal = 0.0;
            int arraySize = mRefillMedicineDetailsList.size();
            for (int i = 0; i < arraySize; i++) {
                RefillMedicineDetails medicineCart = mRefillMedicineDetailsList.get(i);
                double productTotal = Double.parseDouble(medicineCart.getMedicineDiscountPrice()) * Double.parseDouble(medicineCart.getQty());
                cartTotal = cartTotal + productTotal;
            }
            total = "" + Math.abs(cartTotal);
        }
        return total;
    }


    /**
     * Vertical linear layout for the medicine and product cart lists.
     */
    private void setLayoutManagerToRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Sets a GridLayoutManager with four columns per row, which matches the four-prescription cap
     * enforced in onSelectPrescriptionFromCamera.
     */
    private void setHorizontalLayoutManagerToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /* inflate toolbar on activity*/
    private void toolbarImplementation() {
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so the title and
        // up-button calls must follow it.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Add Medicine Refill");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon is routed to onBackPressed, so the up arrow behaves like the system
        // back key and returns no result.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Request code 0 is a gallery pick and 1 is a camera capture, both started from
     * showDialogForPickPrescription. A cancelled result or any other code adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.showError("pASt1:" + getCameraPathFromURI(mCapturedImageURI));
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // The returned content URI is resolved to a file path before being stored, so
                    // the list holds paths rather than URIs.
                    setPrescriptionToArrayList(getRealPathFromURI(data.getData()));
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    L.showError("pASt2:" + getCameraPathFromURI(mCapturedImageURI));
                    // The path is read from the row inserted before capture. The field is then set
                    // to null so the same row is not read again.
                    if (mCapturedImageURI != null) {
                        L.showError("pAS3t:" + getCameraPathFromURI(mCapturedImageURI));
                        setPrescriptionToArrayList(getCameraPathFromURI(mCapturedImageURI));
                        mCapturedImageURI = null;
                    }
                }
                break;
        }
    }

    /**
     * Reads the DATA column of the first row. Any exception, from a null URI, a null cursor or an
     * empty result, is swallowed and gives an empty string.
     */
    public String getCameraPathFromURI(Uri contentUri) {
        String path = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null,
                    null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        } catch (Exception e) {

        }
        return path;
    }


    /**
     * All three branches append one entry holding the path, refresh the grid and write the list
     * back to Hawk. The first branch rereads Hawk before appending, so with two images stored the
     * key then holds three. The grid is refreshed before the save, and that refresh may turn into
     * a permission request.
     */
    private void setPrescriptionToArrayList(String realPathFromURI) {
        if (mPrescriptionInfoArrayList != null) {
            if (Hawk.contains("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE")) {
                mPrescriptionInfoArrayList = Hawk.get("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE");
                AttachPrescriptionInfo attachPrescriptionInfo = new AttachPrescriptionInfo();
                attachPrescriptionInfo.setImageURL(realPathFromURI);
                mPrescriptionInfoArrayList.add(attachPrescriptionInfo);
                setPrescriptionToRecyclerView();
                Hawk.put("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
            } else {
                mPrescriptionInfoArrayList = new ArrayList<>();
                AttachPrescriptionInfo attachPrescriptionInfo = new AttachPrescriptionInfo();
                attachPrescriptionInfo.setImageURL(realPathFromURI);
                mPrescriptionInfoArrayList.add(attachPrescriptionInfo);
                setPrescriptionToRecyclerView();
                Hawk.put("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
            }
        } else {
            mPrescriptionInfoArrayList = new ArrayList<>();
            AttachPrescriptionInfo attachPrescriptionInfo = new AttachPrescriptionInfo();
            attachPrescriptionInfo.setImageURL(realPathFromURI);
            mPrescriptionInfoArrayList.add(attachPrescriptionInfo);
            setPrescriptionToRecyclerView();
            Hawk.put("ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE", mPrescriptionInfoArrayList);
        }
    }

    /**
     * If the resolver returns no cursor, the URI's own path component is used. Otherwise the DATA
     * column of the first row is returned.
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

    /**
     * Denied permissions whose rationale flag is false open this app's settings page with a toast,
     * while denied ones that can still be asked again do nothing. A grant asks for read storage,
     * then camera, with code 0 if either is missing. Once both are held, codes 0 to 2 open the
     * picker and code 3 shows the prescription grid. Each request here names a single permission,
     * so the loop runs once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int len = permissions.length;
        for (int i = 0; i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // shouldShowRequestPermissionRationale on Activity needs API 23, which is why the
                // method is marked @TargetApi(M).
                boolean showRationale = shouldShowRequestPermissionRationale(permission);
                if (!showRationale) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    L.showToast(mContext, "Enable Storage Permission To Access Image.");
                }
            } else {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                } else {
                    // Codes 0 to 2 come from the picker's permission chain, so a grant there opens
                    // the picker. Code 3 comes from setPrescriptionToRecyclerView, so a grant
                    // there shows the grid.
                    if (requestCode == 0 || requestCode == 1 || requestCode == 2) {
                        showDialogForPickPrescription();
                    } else
                        setPrescriptionToRecyclerView();
                }
            }
        }
    }
}
