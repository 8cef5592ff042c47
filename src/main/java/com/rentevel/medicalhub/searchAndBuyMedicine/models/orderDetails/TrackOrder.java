/*
 * Gson model of an order's tracking record: the current status, the order date and time, and one
 * timestamp string for each stage (confirmed, verified, shipped, delivered, cancelled). Every
 * value is kept as the raw string from the JSON. Nothing here parses dates or checks that the
 * stages agree with the status, so callers that format or compare these values must parse them
 * themselves.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackOrder {

/**
 * Status is held as free text; this class defines no set of allowed values.
 */
@SerializedName("order_status")
@Expose
private String orderStatus;
@SerializedName("order_date")
@Expose
private String orderDate;
@SerializedName("order_time")
@Expose
private String orderTime;
/**
 * Each stage timestamp maps its own JSON key; when Gson finds no matching key in the response, the
 * field stays null.
 */
@SerializedName("confirmed_datetime")
@Expose
private String confirmedDatetime;
@SerializedName("delivered_datetime")
@Expose
private String deliveredDatetime;
@SerializedName("verified_datetime")
@Expose
private String verifiedDatetime;
@SerializedName("shipped_datetime")
@Expose
private String shippedDatetime;
@SerializedName("cancelled_datetime")
@Expose
private String cancelledDatetime;

public String getOrderStatus() {
return orderStatus;
}

public void setOrderStatus(String orderStatus) {
this.orderStatus = orderStatus;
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

public String getConfirmedDatetime() {
return confirmedDatetime;
}

public void setConfirmedDatetime(String confirmedDatetime) {
this.confirmedDatetime = confirmedDatetime;
}

public String getDeliveredDatetime() {
return deliveredDatetime;
}

public void setDeliveredDatetime(String deliveredDatetime) {
this.deliveredDatetime = deliveredDatetime;
}

public String getVerifiedDatetime() {
return verifiedDatetime;
}

public void setVerifiedDatetime(String verifiedDatetime) {
this.verifiedDatetime = verifiedDatetime;
}

public String getShippedDatetime() {
return shippedDatetime;
}

public void setShippedDatetime(String shippedDatetime) {
this.shippedDatetime = shippedDatetime;
}

public String getCancelledDatetime() {
return cancelledDatetime;
}

public void setCancelledDatetime(String cancelledDatetime) {
this.cancelledDatetime = cancelledDatetime;
}

}
