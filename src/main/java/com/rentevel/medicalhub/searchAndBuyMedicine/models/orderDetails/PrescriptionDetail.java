/*
 * Gson model for one prescription attached to an order. It maps the order_prescription_id and
 * prescription_image JSON keys onto two string fields, each read and written through a plain
 * getter and setter.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescriptionDetail {

@SerializedName("order_prescription_id")
@Expose
private String orderPrescriptionId;
@SerializedName("prescription_image")
@Expose
private String prescriptionImage;

public String getOrderPrescriptionId() {
return orderPrescriptionId;
}

public void setOrderPrescriptionId(String orderPrescriptionId) {
this.orderPrescriptionId = orderPrescriptionId;
}

public String getPrescriptionImage() {
return prescriptionImage;
}

public void setPrescriptionImage(String prescriptionImage) {
this.prescriptionImage = prescriptionImage;
}

}
