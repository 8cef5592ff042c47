/*
 * Uploads the refill prescription images stored under ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE for one
 * order, one image per request, with an ongoing progress notification. Each call to
 * uploadImageOneByOne(pos) rereads the list, compresses the image at pos and posts it to the
 * refill endpoint with medical id, user id and order id, with no source flag. A success reply
 * chains the next position; after the last one the stored list is deleted and
 * UploadRefillMedicinePrescriptionService is stopped. Any failure, non-success status or
 * unreadable reply cancels the notification and stops that service.
 */
package com.rentevel.medicalhub.generalHelper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription.AttachPrescriptionInfo;
import com.rentevel.medicalhub.services.UploadRefillMedicinePrescriptionService;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadRefillMedicinePrescription implements ProgressRequestBody.UploadCallbacks {
    private Context mContext;
    private String mOrderId;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager nManager;
    private ArrayList<AttachPrescriptionInfo> mPrescriptionInfoArrayList;
    /**
     * Becomes true once the next request targets the last index, so that request's success ends
     * the chain.
     */
    private boolean isLastPrescription = false;

    public UploadRefillMedicinePrescription(Context context, String orderId) {
        mContext = context;
        mOrderId = orderId;
    }

    /**
     * Skipped entirely, with no notification, when nothing is stored under the key or the device
     * is offline.
     */
    public void uploadImageOneByOne(final int posPresc) {
        if (Hawk.contains(Constants.ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE) && AppUtil.isConnectedToInternet(mContext)) {
            // The list is read from storage again on each step, and positions index into what is
            // read now.
            mPrescriptionInfoArrayList = Hawk.get(Constants.ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE);

            // Title count is 1-based: pos 1 of 2 images shows 2/2.
            mBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.mipmap.icon_upload)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_prescription))
                    .setContentTitle("Uploading prescription(s) "+(posPresc+1)+"/"+mPrescriptionInfoArrayList.size())
                    .setContentText("We will notify you once your order gets verified.")
                    .setProgress(99, 99, false)
                    .setOngoing(true);
            nManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is shared by every step and progress update, so each notify replaces the
            // previous notification.
            nManager.notify(0, mBuilder.build());

            RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
            RequestBody order_id = RequestBody.create(MediaType.parse("text/plain"), mOrderId);

            // The path from getImageURL is read as a local file and compressed before sending; the
            // part is named file.
            File uploadFile = CompressFile.getCompressedImageFile(new File(mPrescriptionInfoArrayList.get(posPresc).getImageURL()), mContext);
            ProgressRequestBody fileBody = new ProgressRequestBody(uploadFile, this);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", uploadFile.getName(), fileBody);

            Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().uploadRefillPrescription(fileToUpload, medicalId, userId, order_id);
            bodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A reply that is not a JSON object, or lacks status, reaches
                        // stopUploading through the catch or the else.
                        JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                        if (jsonObject.has("status")) {
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                L.showError("SIZE: " + mPrescriptionInfoArrayList.size());
                                // With 2 images: pos 0 succeeds, sets the flag and starts pos 1;
                                // pos 1 succeeding enters here. With 1 image the size check enters
                                // here, as the flag stays false.
                                if (isLastPrescription || mPrescriptionInfoArrayList.size() == 1) {
                                    nManager.cancel(0);
                                    Hawk.delete(Constants.ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE);
                                    mContext.stopService(new Intent(mContext, UploadRefillMedicinePrescriptionService.class));
                                }

                                if (posPresc < mPrescriptionInfoArrayList.size() - 1) {
                                    if ((posPresc + 1) == (mPrescriptionInfoArrayList.size() - 1))
                                        isLastPrescription = true;
                                    uploadImageOneByOne(posPresc + 1);
                                } else {
                                    // Reached at the last index; the key was already deleted
                                    // above, so this delete repeats it.
                                    Hawk.delete(Constants.ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE);
                                }
                            } else
                                stopUploading();
                        } else {
                            stopUploading();
                        }
                    } catch (Exception e) {
                        stopUploading();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    stopUploading();
                }
            });
        }
    }

    /**
     * A failed upload is not retried: the progress notification goes and the service stops. The
     * images stay stored, as when the service starts offline.
     */
    private void stopUploading() {
        nManager.cancel(0);
        mContext.stopService(new Intent(mContext, UploadRefillMedicinePrescriptionService.class));
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Progress is redrawn only on Lollipop and later; older versions keep the initial bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setProgress(99, percentage, false);
            nManager.notify(0, mBuilder.build());
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }
}
