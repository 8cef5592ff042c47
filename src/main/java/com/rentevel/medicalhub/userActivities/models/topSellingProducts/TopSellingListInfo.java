/*
 * Holds the Gson-mapped reply that carries a status text and the top-selling products under
 * "top_selling_list". The elements take the keys of a category product. The accessors only hold
 * the fields.
 */
package com.rentevel.medicalhub.userActivities.models.topSellingProducts;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the top selling products list. */
public class TopSellingListInfo {

    /**
     * An omitted key leaves its field null, so getTopSellingList can return null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("top_selling_list")
    @Expose
    private List<TopSellingList> topSellingList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TopSellingList> getTopSellingList() {
        return topSellingList;
    }

    public void setTopSellingList(List<TopSellingList> topSellingList) {
        this.topSellingList = topSellingList;
    }

}
