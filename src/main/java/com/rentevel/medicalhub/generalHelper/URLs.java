/*
 * Server addresses: the base of the web-service endpoints and the folder prefixes under which
 * uploaded prescription, refill prescription, medicine, general medicine, offer, category and user
 * profile images are served.
 */
package com.rentevel.medicalhub.generalHelper;

public class URLs {
    public static final String BASE_URL = "https://rx-backend.example/ws/";
    /**
     * Every address here ends with a slash, so a relative path appended to it needs no separator.
     */
    public static final String IMG_PRESCRIPTION_URL = "https://rx-backend.example/uploads/prescription/main/";
    public static final String IMG_REFILL_PRESCRIPTION = "https://rx-backend.example/uploads/refill_prescription/main/";
    public static final String IMG_CATEGORY_PRODUCT_URL = "https://rx-backend.example/uploads/medicine_image/main/";
    public static final String IMG_GENERAL_MEDICINE_URL = "https://rx-backend.example/uploads/general_medicine_image/main/";
    public static final String IMG_OFFERS_URL = "https://rx-backend.example/uploads/offers/main/";
    public static final String IMG_OTC_CATEGORY_URL = "https://rx-backend.example/uploads/category/main/";
    public static final String IMG_USER_PROFILE = "https://rx-backend.example/uploads/user_profile/main/";
}
