/*
 * Uploads a local image as the user's profile picture and shows the upload in a notification.
 * `uploadUserProfile` does nothing when offline. Otherwise it posts notification 0, compresses the
 * image and wraps it in a `ProgressRequestBody` that reports back to this object. It then enqueues
 * a multipart Retrofit call carrying the file and the stored user id. Progress callbacks redraw
 * the same notification; a "success" status saves the returned image under `USER_PROFILE` and
 * cancels it, and any other outcome turns it into a dismissible error. `mBuilder` and `nManager`
 * are only set inside `uploadUserProfile`, so the callbacks rely on it having run first.
 */
package com.rentevel.medicalhub.generalHelper;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadUserProfileHelper implements ProgressRequestBody.UploadCallbacks {
    private Context mContext;
    private NotificationManager nManager;
    private NotificationCompat.Builder mBuilder;
    private String mImageURL;
    private boolean isLastPrescription = false;

    public UploadUserProfileHelper(Context context, String imgURL) {
        mContext = context;
        mImageURL = imgURL;
    }

    public void uploadUserProfile() {
        // With no connection the method returns at once, with no notification and no callback.
        if (AppUtil.isConnectedToInternet(mContext)) {

            mBuilder = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(R.mipmap.icon_upload)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_user))
                    .setContentTitle("Uploading Image")
                    .setProgress(99, 0, false)
                    .setOngoing(true);

            nManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is reused by every later `notify` and `cancel` here, so each update replaces
            // this same notification.
            nManager.notify(0, mBuilder.build());
            // The user id is sent as a plain-text form part, read from the `USER_ID` preference.
            RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
            // The compressed copy, not the original path, is what gets sent, and its file name
            // becomes the part's filename.
            File uploadFile = CompressFile.getCompressedImageFile(new File(mImageURL), mContext);
            // Passing `this` routes write progress into `onProgressUpdate` below.
            ProgressRequestBody requestFile = new ProgressRequestBody(uploadFile, this);
            // The server receives the image under the form field name "file".
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", uploadFile.getName(), requestFile);

            Call<ResponseBody> userProfile = RetrofitBuilder.getInstance().getRetrofit().uploadUserImage(filePart, userID);
            // The call runs asynchronously and the method returns right away; the outcome arrives
            // only through the two callbacks.
            userProfile.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any failure to read or parse the body as JSON jumps to the catch block
                        // and shows the error notification.
                        JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                        if (jsonObject.has("status")) {
                            // The status match ignores case. In the success branch, a missing
                            // "image" key makes `getString` throw, which also ends in the error
                            // notification.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                SP.savePreferences(mContext, "USER_PROFILE", jsonObject.getString("image"));
                                nManager.cancel(0);
                            } else {
                                // A `setProgress(0, 0, false)` call removes the bar, and
                                // `setOngoing(false)` lets the user dismiss the error.
                                mBuilder.setProgress(0, 0, false);
                                mBuilder.setSmallIcon(R.mipmap.icon_error);
                                mBuilder.setOngoing(false);
                                mBuilder.setContentTitle("Upload Error");
                                mBuilder.setSubText(mContext.getResources().getString(R.string.app_name));
                                nManager.notify(0, mBuilder.build());
                            }
                        } else {
                            // A reply without a "status" key is treated the same as a non-success
                            // status.
                            mBuilder.setProgress(0, 0, false);
                            mBuilder.setSmallIcon(R.mipmap.icon_error);
                            mBuilder.setOngoing(false);
                            mBuilder.setContentTitle("Upload Error");
                            mBuilder.setSubText(mContext.getResources().getString(R.string.app_name));
                            nManager.notify(0, mBuilder.build());
                        }

                    } catch (Exception e) {
                        mBuilder.setProgress(0, 0, false);
                        mBuilder.setSmallIcon(R.mipmap.icon_error);
                        mBuilder.setOngoing(false);
                        mBuilder.setContentTitle("Upload Error");
                        mBuilder.setSubText(mContext.getResources().getString(R.string.app_name));
                        nManager.notify(0, mBuilder.build());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion failures end in the same error notification as a
                    // rejected upload.
                    mBuilder.setProgress(0, 0, false);
                    mBuilder.setSmallIcon(R.mipmap.icon_error);
                    mBuilder.setOngoing(false);
                    mBuilder.setContentTitle("Upload Error");
                    mBuilder.setSubText(mContext.getResources().getString(R.string.app_name));
                    nManager.notify(0, mBuilder.build());
                }
            });
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Progress is only drawn on Lollipop and later; on older versions the bar stays at 0 until
        // the call finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The percentage is drawn against the maximum of 99 set when the notification was
            // built.
            mBuilder.setProgress(99, percentage, false);
            nManager.notify(0, mBuilder.build());
        }
    }

    /**
     * Errors and completion are not handled here; the Retrofit callbacks decide the final
     * notification state.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }
}
