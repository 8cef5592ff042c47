/*
 * Gson-mapped row of the order list carrying the ids, amount, date, time and status flags of one
 * order, all as strings exactly as the reply sends them. No field is parsed or checked here, so
 * formats and allowed values are whatever the server returns.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.orderList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One order in the order list. */
public class OrdersList {

    /**
     * Two identifiers are kept: order_id and order_no are separate keys, and neither is derived
     * from the other here.
     */
    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("order_no")
    @Expose
    private String orderNo;
    /**
     * The total to pay stays text; arithmetic or formatting needs a parse that copes with null.
     */
    @SerializedName("pay_total")
    @Expose
    private String payTotal;
    @SerializedName("order_date")
    @Expose
    private String orderDate;
    @SerializedName("order_time")
    @Expose
    private String orderTime;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    /**
     * Prescription need and prescription state are separate string flags, and this class does not
     * relate one to the other.
     */
    @SerializedName("prescription_required")
    @Expose
    private String prescriptionRequired;
    @SerializedName("prescription_status")
    @Expose
    private String prescriptionStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(String payTotal) {
        this.payTotal = payTotal;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPrescriptionRequired() {
        return prescriptionRequired;
    }

    public void setPrescriptionRequired(String prescriptionRequired) {
        this.prescriptionRequired = prescriptionRequired;
    }

    public String getPrescriptionStatus() {
        return prescriptionStatus;
    }

    public void setPrescriptionStatus(String prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

}
