/*
 * Holds the Gson-mapped reply that carries a status text and the popular products under
 * "popular_product_list". Each element uses the keys of a category product. The accessors only
 * store and return the fields.
 */
package com.rentevel.medicalhub.userActivities.models.popularProducts;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the popular products list. */
public class PopularProductListInfo {

    /**
     * Gson leaves a field null when the reply omits its key, so getPopularProductList can return
     * null rather than an empty list.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("popular_product_list")
    @Expose
    private List<PopularProductList> popularProductList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PopularProductList> getPopularProductList() {
        return popularProductList;
    }

    public void setPopularProductList(List<PopularProductList> popularProductList) {
        this.popularProductList = popularProductList;
    }

}
