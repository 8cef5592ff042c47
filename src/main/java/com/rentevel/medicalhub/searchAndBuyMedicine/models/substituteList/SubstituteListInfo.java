/*
 * Gson target pairing a status string with a list of SubstituDetail entries, each field bound to
 * its reply key by @SerializedName.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the substitutes of a medicine or product. */
public class SubstituteListInfo {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The annotation string must equal the reply's key exactly as spelled; renaming the Java field
     * does not change the mapping.
     */
    @SerializedName("substitu_details")
    @Expose
    private List<SubstituDetail> substituDetails;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SubstituDetail> getSubstituDetails() {
        return substituDetails;
    }

    public void setSubstituDetails(List<SubstituDetail> substituDetails) {
        this.substituDetails = substituDetails;
    }

}
