/*
 * Lazily builds one shared Retrofit client and hands out its ApiEndpointInterface proxy.
 * getInstance creates the client under a lock on first use, and every later call returns the same
 * object. The base URL is read only at that moment, so changing the system property afterwards has
 * no effect.
 */
package com.rentevel.medicalhub.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.rentevel.medicalhub.generalHelper.URLs;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the app, on the base URL given by the system property
 * medicalhub.base_url, else URLs.BASE_URL. Replies are handed to the main thread.
 */
public class RetrofitBuilder {
    private static RetrofitBuilder mInstance;
    private final ApiEndpointInterface mApiEndpointInterface;

    private RetrofitBuilder() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("medicalhub.base_url", URLs.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // Retrofit runs callbacks through this executor. Posting them to a main-looper
                    // Handler lets onResponse and onFailure touch views directly.
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        mApiEndpointInterface = retrofit.create(ApiEndpointInterface.class);
    }

    public static synchronized RetrofitBuilder getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitBuilder();
        }
        return mInstance;
    }

    public ApiEndpointInterface getRetrofit() {
        return mApiEndpointInterface;
    }
}
