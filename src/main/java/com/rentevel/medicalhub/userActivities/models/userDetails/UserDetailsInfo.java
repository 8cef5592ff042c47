/*
 * Holds the Gson-mapped reply shared by the account calls: a status, a message text and a list of
 * user records. The accessors store and return the fields unchanged.
 */
package com.rentevel.medicalhub.userActivities.models.userDetails;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of login, register and profile edit. */
public class UserDetailsInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * The records come as a list. Callers such as AccountTest.newUser read element 0 as the
     * account. A reply without the key leaves this null, and get(0) would then throw.
     */
    @SerializedName("user_details")
    @Expose
    private List<UserDetail> userDetails;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<UserDetail> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(List<UserDetail> userDetails) {
        this.userDetails = userDetails;
    }

}
