package com.rentevel.medicalhub.searchAndBuyMedicine.models.attachPrescription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A prescription image picked on the device (local path), kept in Hawk. */
public class AttachPrescriptionInfo {

    @SerializedName("image_url")
    @Expose
    private String imageURL;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

}
