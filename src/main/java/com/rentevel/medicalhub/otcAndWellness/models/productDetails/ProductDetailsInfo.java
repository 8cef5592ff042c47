/*
 * Gson model of a product-details reply: status, a message and the details as a list of
 * ProductDetail, which reads the same keys as MedicineDetail.
 */
package com.rentevel.medicalhub.otcAndWellness.models.productDetails;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of one OTC product's details. */
public class ProductDetailsInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Declared as a list, so the JSON value is an array even for one product, which then sits at
     * index 0; null if the key is missing.
     */
    @SerializedName("product_details")
    @Expose
    private List<ProductDetail> productDetails;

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

    public List<ProductDetail> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<ProductDetail> productDetails) {
        this.productDetails = productDetails;
    }

}
