package com.rentevel.medicalhub.searchAndBuyMedicine.models.searchMedicine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a medicine search result. The JSON keys are fixed by the server. All values stay
 * strings, including the id.
 */
public class MedicineList {

@SerializedName("medicine_id")
@Expose
private String medicineId;
@SerializedName("medicine_name")
@Expose
private String medicineName;
@SerializedName("medicine_package")
@Expose
private String medicinePackage;
@SerializedName("g")
@Expose
private String g;

public String getMedicineId() {
return medicineId;
}

public void setMedicineId(String medicineId) {
this.medicineId = medicineId;
}

public String getMedicineName() {
return medicineName;
}

public void setMedicineName(String medicineName) {
this.medicineName = medicineName;
}

public String getMedicinePackage() {
return medicinePackage;
}

public void setMedicinePackage(String medicinePackage) {
this.medicinePackage = medicinePackage;
}

public String getG() {
return g;
}

public void setG(String g) {
this.g = g;
}

}
