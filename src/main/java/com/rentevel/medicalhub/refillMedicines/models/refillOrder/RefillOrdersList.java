/*
 * Gson data holder for one entry of a refill-order list reply. Each private field is filled from
 * the JSON key in its @SerializedName, and the getters and setters only read and write those
 * fields. Every value, identifiers and dates included, is kept as a String, so callers parse or
 * compare the text themselves. A key missing from the reply leaves its field null.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One refill order in the list. */
public class RefillOrdersList {

    /**
     * The JSON key drives the mapping, not the Java field name. Renaming the field is harmless,
     * but changing the key string stops the value from arriving.
     */
    @SerializedName("refill_order_id")
    @Expose
    private String refillOrderId;
    @SerializedName("refill_no")
    @Expose
    private String refillNo;
    @SerializedName("patient_name")
    @Expose
    private String patientName;
    @SerializedName("refill_start_date")
    @Expose
    private String refillStartDate;
    @SerializedName("patient_relationship")
    @Expose
    private String patientRelationship;
    @SerializedName("refill_cycle")
    @Expose
    private String refillCycle;
    /**
     * The status arrives as free text, so code reading it must match the strings the server sends.
     */
    @SerializedName("refill_order_status")
    @Expose
    private String refillOrderStatus;

    public String getRefillOrderId() {
        return refillOrderId;
    }

    public void setRefillOrderId(String refillOrderId) {
        this.refillOrderId = refillOrderId;
    }

    public String getRefillNo() {
        return refillNo;
    }

    public void setRefillNo(String refillNo) {
        this.refillNo = refillNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRefillStartDate() {
        return refillStartDate;
    }

    public void setRefillStartDate(String refillStartDate) {
        this.refillStartDate = refillStartDate;
    }

    public String getPatientRelationship() {
        return patientRelationship;
    }

    public void setPatientRelationship(String patientRelationship) {
        this.patientRelationship = patientRelationship;
    }

    public String getRefillCycle() {
        return refillCycle;
    }

    public void setRefillCycle(String refillCycle) {
        this.refillCycle = refillCycle;
    }

    public String getRefillOrderStatus() {
        return refillOrderStatus;
    }

    public void setRefillOrderStatus(String refillOrderStatus) {
        this.refillOrderStatus = refillOrderStatus;
    }

}
