package com.rentevel.medicalhub.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.UploadRefillMedicinePrescription;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * Uploads the refill prescription images stored under ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE for the
 * refill order in the "orderId" extra. UploadRefillMedicinePrescription stops the service after
 * the last image or a failed upload; with nothing to upload, or offline, it stops at once.
 */
public class UploadRefillMedicinePrescriptionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String orderId = intent != null ? intent.getStringExtra("orderId") : null;
        if (orderId == null || !hasImagesToUpload() || !AppUtil.isConnectedToInternet(this)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new UploadRefillMedicinePrescription(this, orderId).uploadImageOneByOne(0);
        return START_NOT_STICKY;
    }

    private boolean hasImagesToUpload() {
        if (!Hawk.contains(Constants.ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE)) {
            return false;
        }
        List<?> images = Hawk.get(Constants.ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE);
        return images != null && images.size() > 0;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
