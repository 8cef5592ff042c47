/*
 * Gson reply of the user's cart: a status string plus two lists, with medicine_cart mapped to
 * MedicineCart entries and product_cart to ProductCart entries. Either list is null when its key
 * is absent and empty for an empty array, so check both cases before reading.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the user's cart: general medicines and OTC products. */
public class ProductCartInfo {

    /**
     * Kept as raw text; nothing in this class checks it.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("medicine_cart")
    @Expose
    private List<MedicineCart> medicineCart;
    @SerializedName("product_cart")
    @Expose
    private List<ProductCart> productCart;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<MedicineCart> getMedicineCart() {
        return medicineCart;
    }

    public void setMedicineCart(List<MedicineCart> medicineCart) {
        this.medicineCart = medicineCart;
    }

    public List<ProductCart> getProductCart() {
        return productCart;
    }

    public void setProductCart(List<ProductCart> productCart) {
        this.productCart = productCart;
    }

}
