package com.rentevel.medicalhub.generalHelper;

import android.content.Context;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GH {

    /**
     * Reads a raw reply as text and closes it. A reply that is not 2xx is read from its error body.
     * Throws when there is no body at all; callers catch and show their generic error.
     */
    public static String RetrofitBufferReaderResponse(Response<ResponseBody> response) throws IOException {
        ResponseBody body = response.body() != null ? response.body() : response.errorBody();
        if (body == null) {
            throw new IOException("Empty response body");
        }
        try {
            return body.string();
        } finally {
            body.close();
        }
    }

    /**
     * Drops spaces and dashes, then a leading +91 or 0. Returns the 10 digits left, or "INVALID".
     */
    public static String getValidMobileNumber(Context context, String mobileNumber) {
        if (mobileNumber == null) {
            return "INVALID";
        }
        String number = mobileNumber.replaceAll("[\\s-]", "");
        if (number.startsWith("+91")) {
            number = number.substring(3);
        } else if (number.startsWith("0")) {
            number = number.substring(1);
        }
        if (number.matches("[0-9]{10}")) {
            return number;
        }
        return "INVALID";
    }
}
