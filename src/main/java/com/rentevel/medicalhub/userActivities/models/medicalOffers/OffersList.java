/*
 * Holds one medical offer parsed by Gson. The SerializedName annotations map the snake_case JSON
 * keys onto the fields. All six fields are marked Expose, so a Gson built to skip unexposed fields
 * still fills each one. Every value is a String with a plain getter and setter. Serializable lets
 * a list of offers travel in a fragment's arguments Bundle.
 */
package com.rentevel.medicalhub.userActivities.models.medicalOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OffersList implements Serializable {

    @SerializedName("offer_id")
    @Expose
    private String offerId;
    @SerializedName("offer_title")
    @Expose
    private String offerTitle;
    @SerializedName("offer_discount")
    @Expose
    private String offerDiscount;
    @SerializedName("offer_description")
    @Expose
    private String offerDescription;
    /**
     * Holds only the file name; MedicalOffersFragment appends it to a fixed upload URL to load the
     * image.
     */
    @SerializedName("offer_photo")
    @Expose
    private String offerPhoto;
    /**
     * Shown as the promo code text in the offer view.
     */
    @SerializedName("offer_coupon_code")
    @Expose
    private String offerCouponCode;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferDiscount() {
        return offerDiscount;
    }

    public void setOfferDiscount(String offerDiscount) {
        this.offerDiscount = offerDiscount;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getOfferPhoto() {
        return offerPhoto;
    }

    public void setOfferPhoto(String offerPhoto) {
        this.offerPhoto = offerPhoto;
    }

    public String getOfferCouponCode() {
        return offerCouponCode;
    }

    public void setOfferCouponCode(String offerCouponCode) {
        this.offerCouponCode = offerCouponCode;
    }

}
