/*
 * Gson target for a search reply: a status string and the MedicineList results under
 * "medicine_list". A reply without that key leaves the list null instead of empty, so null must be
 * handled apart from the no-match case.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.searchMedicine;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the medicine search. */
public class MedicineSearchListInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("medicine_list")
    @Expose
    private List<MedicineList> medicineList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MedicineList> getMedicineList() {
        return medicineList;
    }

    public void setMedicineList(List<MedicineList> medicineList) {
        this.medicineList = medicineList;
    }

}
