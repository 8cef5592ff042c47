/*
 * Gson model of one OTC and wellness category: id, name and photo, each read from its annotated
 * key and null when that key is missing.
 */
package com.rentevel.medicalhub.otcAndWellness.models.otcCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One OTC and wellness category. */
public class CategoryList {

    /**
     * Held as a string, so two ids must be compared with equals, not ==.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_photo")
    @Expose
    private String categoryPhoto;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPhoto() {
        return categoryPhoto;
    }

    public void setCategoryPhoto(String categoryPhoto) {
        this.categoryPhoto = categoryPhoto;
    }

}
