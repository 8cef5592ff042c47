/*
 * Gson target for the order-list reply: a status string and a list of OrdersList rows under
 * "orders_list". If that key is missing the list stays null, so readers must guard against null as
 * well as against an empty list.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.orderList;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the user's order list. */
public class OrderListInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("orders_list")
    @Expose
    private List<OrdersList> ordersList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrdersList> getOrdersList() {
        return ordersList;
    }

    public void setOrdersList(List<OrdersList> ordersList) {
        this.ordersList = ordersList;
    }

}
