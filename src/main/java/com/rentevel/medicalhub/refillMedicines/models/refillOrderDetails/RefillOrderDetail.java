/*
 * Gson data holder for the order-level fields of one refill order's details reply: patient,
 * schedule, prescription flag and comment, totals and status. Fields are filled from the JSON keys
 * in their @SerializedName annotations and exposed through plain getters and setters with no
 * checks or conversion. Every value is a String, totals included, and any key the reply omits
 * leaves its field null.
 */
package com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A refill order's own fields. */
public class RefillOrderDetail {

    /**
     * Uses the same JSON keys as the matching fields of RefillOrdersList, so both classes read
     * refill number, patient, start date, relationship and cycle the same way.
     */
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
     * Held as raw text rather than a boolean. Gson fills a String field from a JSON string, number
     * or boolean alike, so code testing this flag must compare against its text form.
     */
    @SerializedName("all_medicine_from_prescription")
    @Expose
    private String allMedicineFromPrescription;
    @SerializedName("from_prescription_comment")
    @Expose
    private String fromPrescriptionComment;
    /**
     * The three amounts stay as strings. Parse them, for example with new BigDecimal, before
     * adding or comparing, and guard against null or non-numeric text.
     */
    @SerializedName("refill_order_pay_total")
    @Expose
    private String refillOrderPayTotal;
    @SerializedName("refill_order_discount")
    @Expose
    private String refillOrderDiscount;
    @SerializedName("refill_order_cart_total")
    @Expose
    private String refillOrderCartTotal;
    /**
     * This key differs from the refill_order_status key that RefillOrdersList reads, so the two
     * status fields come from different JSON keys.
     */
    @SerializedName("refill_order_status_main")
    @Expose
    private String refillOrderStatusMain;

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

    public String getAllMedicineFromPrescription() {
        return allMedicineFromPrescription;
    }

    public void setAllMedicineFromPrescription(String allMedicineFromPrescription) {
        this.allMedicineFromPrescription = allMedicineFromPrescription;
    }

    public String getFromPrescriptionComment() {
        return fromPrescriptionComment;
    }

    public void setFromPrescriptionComment(String fromPrescriptionComment) {
        this.fromPrescriptionComment = fromPrescriptionComment;
    }

    public String getRefillOrderPayTotal() {
        return refillOrderPayTotal;
    }

    public void setRefillOrderPayTotal(String refillOrderPayTotal) {
        this.refillOrderPayTotal = refillOrderPayTotal;
    }

    public String getRefillOrderDiscount() {
        return refillOrderDiscount;
    }

    public void setRefillOrderDiscount(String refillOrderDiscount) {
        this.refillOrderDiscount = refillOrderDiscount;
    }

    public String getRefillOrderCartTotal() {
        return refillOrderCartTotal;
    }

    public void setRefillOrderCartTotal(String refillOrderCartTotal) {
        this.refillOrderCartTotal = refillOrderCartTotal;
    }

    public String getRefillOrderStatusMain() {
        return refillOrderStatusMain;
    }

    public void setRefillOrderStatusMain(String refillOrderStatusMain) {
        this.refillOrderStatusMain = refillOrderStatusMain;
    }

}
