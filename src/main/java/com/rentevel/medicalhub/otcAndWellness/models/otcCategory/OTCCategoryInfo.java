/*
 * Gson model of the category-list reply: a status string and the CategoryList items, bound by the
 * annotated keys.
 */
package com.rentevel.medicalhub.otcAndWellness.models.otcCategory;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the OTC and wellness categories. */
public class OTCCategoryInfo {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null, not empty, when the reply has no category_list key.
     */
    @SerializedName("category_list")
    @Expose
    private List<CategoryList> categoryList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

}
