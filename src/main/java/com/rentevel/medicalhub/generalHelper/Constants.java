/*
 * Shared string constants: the keys under which offline user data, product lists, addresses, carts
 * and attached prescription images are stored, plus the medical id sent as a text part with every
 * prescription upload.
 */
package com.rentevel.medicalhub.generalHelper;

public class Constants {
    // Constants for keys
    public static final String ARG_OFFLINE_USER_DETAILS = "ARG_OFFLINE_USER_DETAILS";
    public static final String ARG_OFFLINE_OFFERS = "ARG_OFFLINE_OFFERS";
    public static final String ARG_OFFLINE_TOPSELLING_PRODUCTS = "ARG_OFFLINE_TOPSELLING_PRODUCTS";
    public static final String ARG_OFFLINE_POPULAR_PRODUCTS = "ARG_OFFLINE_POPULAR_PRODUCTS";
    public static final String ARG_OFFLINE_SEASONAL_PRODUCTS = "ARG_OFFLINE_SEASONAL_PRODUCTS";
    public static final String ARG_OFFLINE_USER_ADDRESS = "ARG_OFFLINE_USER_ADDRESS";
    public static final String ARG_OFFLINE_USER_REFILL_ADDRESS = "ARG_OFFLINE_USER_REFILL_ADDRESS";
    public static final String ARG_OFFLINE_USER_CART = "ARG_OFFLINE_USER_CART";
    public static final String ARG_OFFLINE_USER_REFILL_PRODUCT_CART = "ARG_OFFLINE_USER_REFILL_PRODUCT_CART";
    public static final String ARG_OFFLINE_USER_REFILL_MEDICINE_CART = "ARG_OFFLINE_USER_REFILL_MEDICINE_CART";
    /**
     * The two upload helpers read the image list stored under these keys and delete it once their
     * last image is accepted.
     */
    public static final String ARG_ATTACH_PRESCRIPTION_IMAGE = "ARG_ATTACH_PRESCRIPTION_IMAGE";
    public static final String ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE = "ARG_ATTACH_REFILL_PRESCRIPTION_IMAGE";

    // MEDICAL ID
    public static final String MEDICAL_ID = "15";
}
