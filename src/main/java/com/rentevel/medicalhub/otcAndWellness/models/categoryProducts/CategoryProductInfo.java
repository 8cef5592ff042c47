/*
 * Gson model of a category's product reply: a status string and a list of CategoryProductList
 * items, each bound by its annotated key.
 */
package com.rentevel.medicalhub.otcAndWellness.models.categoryProducts;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of one category's products. */
public class CategoryProductInfo {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no such key, since Gson sets only the fields it finds.
     */
    @SerializedName("category_product_list")
    @Expose
    private List<CategoryProductList> categoryProductList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CategoryProductList> getCategoryProductList() {
        return categoryProductList;
    }

    public void setCategoryProductList(List<CategoryProductList> categoryProductList) {
        this.categoryProductList = categoryProductList;
    }

}
