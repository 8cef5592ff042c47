package com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails.OrdersDeliveryaddressDetail;

/** One saved address of the user (kept in Hawk by the refill flow). */
public class UserAddressList extends OrdersDeliveryaddressDetail {

    @SerializedName("user_address_id")
    @Expose
    private String userAddressId;

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }
}
