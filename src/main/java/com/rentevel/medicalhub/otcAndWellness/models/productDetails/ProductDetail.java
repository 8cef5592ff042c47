package com.rentevel.medicalhub.otcAndWellness.models.productDetails;

import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineDetails.MedicineDetail;

/** One product's details: the same keys as a medicine's. */
public class ProductDetail extends MedicineDetail {
}
