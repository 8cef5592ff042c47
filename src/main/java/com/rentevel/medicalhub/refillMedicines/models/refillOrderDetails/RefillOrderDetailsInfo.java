/*
 * Top-level Gson reply for one refill order's details: a status string plus five lists for
 * medicine lines, OTC lines, shipping address, prescription images and the order's own fields.
 * Gson builds each list from the JSON array under the key in its @SerializedName. A missing key
 * leaves the list null and an empty array gives an empty list, so readers check both cases before
 * indexing.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of one refill order's details. */
public class RefillOrderDetailsInfo {

    /**
     * Kept as plain text and not validated here; nothing in this class checks it before the lists
     * are read.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("general_medicine_list")
    @Expose
    private List<GeneralMedicineList> generalMedicineList;
    @SerializedName("category_medicine_list")
    @Expose
    private List<CategoryMedicineList> categoryMedicineList;
    @SerializedName("shipping_address")
    @Expose
    private List<ShippingAddress> shippingAddress;
    @SerializedName("refill_prescription_list")
    @Expose
    private List<RefillPrescriptionList> refillPrescriptionList;
    /**
     * The order's own fields arrive as an array. Even a single order is therefore read from a list
     * of RefillOrderDetail that may hold zero or several entries.
     */
    @SerializedName("refill_order_details")
    @Expose
    private List<RefillOrderDetail> refillOrderDetails;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GeneralMedicineList> getGeneralMedicineList() {
        return generalMedicineList;
    }

    public void setGeneralMedicineList(List<GeneralMedicineList> generalMedicineList) {
        this.generalMedicineList = generalMedicineList;
    }

    public List<CategoryMedicineList> getCategoryMedicineList() {
        return categoryMedicineList;
    }

    public void setCategoryMedicineList(List<CategoryMedicineList> categoryMedicineList) {
        this.categoryMedicineList = categoryMedicineList;
    }

    public List<ShippingAddress> getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(List<ShippingAddress> shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public List<RefillPrescriptionList> getRefillPrescriptionList() {
        return refillPrescriptionList;
    }

    public void setRefillPrescriptionList(List<RefillPrescriptionList> refillPrescriptionList) {
        this.refillPrescriptionList = refillPrescriptionList;
    }

    public List<RefillOrderDetail> getRefillOrderDetails() {
        return refillOrderDetails;
    }

    public void setRefillOrderDetails(List<RefillOrderDetail> refillOrderDetails) {
        this.refillOrderDetails = refillOrderDetails;
    }

}
