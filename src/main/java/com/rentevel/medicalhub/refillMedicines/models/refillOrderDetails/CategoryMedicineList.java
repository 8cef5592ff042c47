package com.rentevel.medicalhub.refillMedicines.models.refillOrderDetails;

/** One OTC product line of a refill: the same keys as a general medicine line. */
public class CategoryMedicineList extends GeneralMedicineList {
}
