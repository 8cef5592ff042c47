/*
 * Callback receiving the medicine id of a tapped substitute row.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.interfaces;

public interface SubstituteListener {
    public void onSubstituteItemClicked(String medicineId);
}
