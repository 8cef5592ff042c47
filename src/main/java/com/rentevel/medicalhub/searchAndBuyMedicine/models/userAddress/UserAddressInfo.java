/*
 * Gson target holding only the list of UserAddressList entries under "user_address_list". It has
 * no status field, and a missing key leaves the list null.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the user's address list. */
public class UserAddressInfo {

    @SerializedName("user_address_list")
    @Expose
    private List<UserAddressList> userAddressList;

    public List<UserAddressList> getUserAddressList() {
        return userAddressList;
    }

    public void setUserAddressList(List<UserAddressList> userAddressList) {
        this.userAddressList = userAddressList;
    }

}
