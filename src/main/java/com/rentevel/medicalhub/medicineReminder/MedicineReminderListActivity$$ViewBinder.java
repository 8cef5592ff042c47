/*
 * Connects the list activity's RecyclerView and empty-state layout fields to views in its layout
 * and sends clicks on the fab to onAddReminder through a debouncing listener. A missing or wrongly
 * typed view makes bind fail with an error naming the field, and unbind clears the two fields but
 * leaves the listener in place.
 */
package com.rentevel.medicalhub.medicineReminder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class MedicineReminderListActivity$$ViewBinder<T extends com.rentevel.medicalhub.medicineReminder.MedicineReminderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvReminderList, "field 'rvReminderList'");
    target.rvReminderList = finder.castView(view, R.id.rvReminderList, "field 'rvReminderList'");
    view = finder.findRequiredView(source, R.id.llNoReminder, "field 'llNoReminder'");
    target.llNoReminder = finder.castView(view, R.id.llNoReminder, "field 'llNoReminder'");
    view = finder.findRequiredView(source, R.id.fab, "method 'onAddReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddReminder();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvReminderList = null;
    target.llNoReminder = null;
  }
}
