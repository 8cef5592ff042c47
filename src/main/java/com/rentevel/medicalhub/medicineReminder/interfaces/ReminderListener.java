/*
 * Interface with one callback that takes no arguments and returns nothing.
 */
package com.rentevel.medicalhub.medicineReminder.interfaces;

public interface ReminderListener {
    void onRecyclerViewItemRemoved();
}
