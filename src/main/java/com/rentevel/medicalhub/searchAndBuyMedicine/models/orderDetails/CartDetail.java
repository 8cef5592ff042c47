/*
 * Plain holder that Gson fills from one cart entry of an order-details reply, keeping name, price
 * and quantity as the strings received.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One item of an order's cart. */
public class CartDetail {

    @SerializedName("medicine_name")
    @Expose
    private String medicineName;
    /**
     * Price and quantity stay text, so any total must parse them first and handle a null or
     * non-numeric value.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

}
