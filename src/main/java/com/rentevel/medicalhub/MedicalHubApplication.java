package com.rentevel.medicalhub;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

/**
 * Sets up Hawk once for the process; every Hawk call in the app needs it.
 */
public class MedicalHubApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
    }
}
