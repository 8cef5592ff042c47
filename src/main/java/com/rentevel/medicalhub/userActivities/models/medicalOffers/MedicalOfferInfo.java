/*
 * Holds the Gson-mapped reply that carries a status text and the offers under "offers_list". The
 * accessors only read and write the two fields and do no checks.
 */
package com.rentevel.medicalhub.userActivities.models.medicalOffers;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the medical offers list. */
public class MedicalOfferInfo {

    /**
     * A reply that lacks a key leaves its field null, so callers of either getter must allow for
     * null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("offers_list")
    @Expose
    private List<OffersList> offersList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OffersList> getOffersList() {
        return offersList;
    }

    public void setOffersList(List<OffersList> offersList) {
        this.offersList = offersList;
    }

}
