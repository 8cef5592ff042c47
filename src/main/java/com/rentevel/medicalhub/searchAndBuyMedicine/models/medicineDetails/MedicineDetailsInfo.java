/*
 * Gson-mapped reply with a status string, a message and a list of MedicineDetail entries, each
 * field bound to its JSON key by @SerializedName; a key missing from the reply leaves its field
 * null, so readers must check for null before use.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of one general medicine's details. */
public class MedicineDetailsInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * The annotation string must match the server's "medicine_details" key; renaming the Java
     * field does not change the mapping.
     */
    @SerializedName("medicine_details")
    @Expose
    private List<MedicineDetail> medicineDetails;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MedicineDetail> getMedicineDetails() {
        return medicineDetails;
    }

    public void setMedicineDetails(List<MedicineDetail> medicineDetails) {
        this.medicineDetails = medicineDetails;
    }

}
