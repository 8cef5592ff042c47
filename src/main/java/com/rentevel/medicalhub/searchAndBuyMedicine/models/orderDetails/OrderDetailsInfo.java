/*
 * Gson target for an order-details reply: a status string plus four lists, for delivery addresses,
 * cart items, tracking steps and prescriptions, each bound to its JSON key by @SerializedName.
 * Nothing here validates the reply, and a list whose key is absent stays null rather than empty.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of one order's details. */
public class OrderDetailsInfo {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Read from a JSON array under this key, so the address arrives as a list of
     * OrdersDeliveryaddressDetail, not as a single object.
     */
    @SerializedName("orders_deliveryaddress_details")
    @Expose
    private List<OrdersDeliveryaddressDetail> ordersDeliveryaddressDetails;
    @SerializedName("cart_details")
    @Expose
    private List<CartDetail> cartDetails;
    /**
     * Tracking entries keep the order the JSON array gives them; nothing here sorts them.
     */
    @SerializedName("track_order")
    @Expose
    private List<TrackOrder> trackOrder;
    @SerializedName("prescription_details")
    @Expose
    private List<PrescriptionDetail> prescriptionDetails;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrdersDeliveryaddressDetail> getOrdersDeliveryaddressDetails() {
        return ordersDeliveryaddressDetails;
    }

    public void setOrdersDeliveryaddressDetails(List<OrdersDeliveryaddressDetail> ordersDeliveryaddressDetails) {
        this.ordersDeliveryaddressDetails = ordersDeliveryaddressDetails;
    }

    public List<CartDetail> getCartDetails() {
        return cartDetails;
    }

    public void setCartDetails(List<CartDetail> cartDetails) {
        this.cartDetails = cartDetails;
    }

    public List<TrackOrder> getTrackOrder() {
        return trackOrder;
    }

    public void setTrackOrder(List<TrackOrder> trackOrder) {
        this.trackOrder = trackOrder;
    }

    public List<PrescriptionDetail> getPrescriptionDetails() {
        return prescriptionDetails;
    }

    public void setPrescriptionDetails(List<PrescriptionDetail> prescriptionDetails) {
        this.prescriptionDetails = prescriptionDetails;
    }

}
