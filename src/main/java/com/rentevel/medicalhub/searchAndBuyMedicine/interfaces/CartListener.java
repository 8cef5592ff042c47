/*
 * Single no-argument callback implementers receive when cart items change.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.interfaces;

public interface CartListener {
    public void onCartItemChanged();
}
