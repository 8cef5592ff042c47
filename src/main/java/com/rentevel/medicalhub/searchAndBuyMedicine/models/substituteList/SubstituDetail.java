/*
 * Gson model of one substitute medicine entry: ids for the medicine, the medical store and the
 * category, plus the name, price, discount price, maker, composition, package, prescription flag
 * and photo. All eleven fields are strings, each mapped one to one from a snake_case JSON key by
 * @SerializedName. @Expose on every field only has an effect on a Gson instance built to exclude
 * fields without it. The getters and setters do no conversion or validation, so a missing key
 * simply leaves its field null.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.models.substituteList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubstituDetail {

/**
 * medicine_id and medical_id differ by one word; swapping the two keys would silently bind the
 * wrong id without any parse error.
 */
@SerializedName("medicine_id")
@Expose
private String medicineId;
@SerializedName("medical_id")
@Expose
private String medicalId;
@SerializedName("category_id")
@Expose
private String categoryId;
@SerializedName("medicine_name")
@Expose
private String medicineName;
/**
 * Both prices arrive as strings, so callers must parse them before doing arithmetic; a blank or
 * non-numeric value fails at that point, not during deserialization.
 */
@SerializedName("medicine_price")
@Expose
private String medicinePrice;
@SerializedName("medicine_discount_price")
@Expose
private String medicineDiscountPrice;
@SerializedName("medicine_company")
@Expose
private String medicineCompany;
@SerializedName("medicine_composition")
@Expose
private String medicineComposition;
@SerializedName("medicine_package")
@Expose
private String medicinePackage;
/**
 * The prescription flag is an untyped string, and this class does not define its expected values.
 */
@SerializedName("prescription_need")
@Expose
private String prescriptionNeed;
@SerializedName("medicine_photo")
@Expose
private String medicinePhoto;

public String getMedicineId() {
return medicineId;
}

public void setMedicineId(String medicineId) {
this.medicineId = medicineId;
}

public String getMedicalId() {
return medicalId;
}

public void setMedicalId(String medicalId) {
this.medicalId = medicalId;
}

public String getCategoryId() {
return categoryId;
}

public void setCategoryId(String categoryId) {
this.categoryId = categoryId;
}

public String getMedicineName() {
return medicineName;
}

public void setMedicineName(String medicineName) {
this.medicineName = medicineName;
}

public String getMedicinePrice() {
return medicinePrice;
}

public void setMedicinePrice(String medicinePrice) {
this.medicinePrice = medicinePrice;
}

public String getMedicineDiscountPrice() {
return medicineDiscountPrice;
}

public void setMedicineDiscountPrice(String medicineDiscountPrice) {
this.medicineDiscountPrice = medicineDiscountPrice;
}

public String getMedicineCompany() {
return medicineCompany;
}

public void setMedicineCompany(String medicineCompany) {
this.medicineCompany = medicineCompany;
}

public String getMedicineComposition() {
return medicineComposition;
}

public void setMedicineComposition(String medicineComposition) {
this.medicineComposition = medicineComposition;
}

public String getMedicinePackage() {
return medicinePackage;
}

public void setMedicinePackage(String medicinePackage) {
this.medicinePackage = medicinePackage;
}

public String getPrescriptionNeed() {
return prescriptionNeed;
}

public void setPrescriptionNeed(String prescriptionNeed) {
this.prescriptionNeed = prescriptionNeed;
}

public String getMedicinePhoto() {
return medicinePhoto;
}

public void setMedicinePhoto(String medicinePhoto) {
this.medicinePhoto = medicinePhoto;
}

}
