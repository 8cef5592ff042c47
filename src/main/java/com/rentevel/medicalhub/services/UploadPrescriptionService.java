package com.rentevel.medicalhub.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.UploadPrescriptionHelper;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * Uploads the prescription images stored under ARG_ATTACH_PRESCRIPTION_IMAGE for the order in the
 * "orderId" extra. An optional "prescription_flag" extra ("1" when re-uploading for an invalid
 * prescription) is sent as the upload flag, else 0. UploadPrescriptionHelper stops this service
 * after the last image or a failed upload; with nothing to upload, or offline, it stops at once.
 */
public class UploadPrescriptionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String orderId = intent != null ? intent.getStringExtra("orderId") : null;
        if (orderId == null || !hasImagesToUpload() || !AppUtil.isConnectedToInternet(this)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String flag = intent.getStringExtra("prescription_flag");
        new UploadPrescriptionHelper(this, orderId, flag == null ? 0 : Integer.parseInt(flag)).uploadImageOneByOne(0);
        return START_NOT_STICKY;
    }

    private boolean hasImagesToUpload() {
        if (!Hawk.contains(Constants.ARG_ATTACH_PRESCRIPTION_IMAGE)) {
            return false;
        }
        List<?> images = Hawk.get(Constants.ARG_ATTACH_PRESCRIPTION_IMAGE);
        return images != null && images.size() > 0;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
