/*
 * Holds the Gson-mapped reply that carries a status text and the seasonal products under
 * "seasonal_product_list". Each element is read with the keys of a category product. The getters
 * and setters do no checks.
 */
package com.rentevel.medicalhub.userActivities.models.seasonalProducts;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the seasonal products list. */
public class SeasonalProductListInfo {

    /**
     * Nothing here interprets the status value. A key missing from the JSON leaves its field null,
     * and that includes the list.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("seasonal_product_list")
    @Expose
    private List<SeasonalProductList> seasonalProductList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<SeasonalProductList> getSeasonalProductList() {
        return seasonalProductList;
    }

    public void setSeasonalProductList(List<SeasonalProductList> seasonalProductList) {
        this.seasonalProductList = seasonalProductList;
    }

}
