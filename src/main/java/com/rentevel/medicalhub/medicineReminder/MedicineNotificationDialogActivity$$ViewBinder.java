/*
 * Connects the notification dialog's three text fields to views in its layout and routes OK button
 * clicks to onButtonOk through a debouncing listener, which drops a click that arrives before the
 * previous one is handled. Each lookup fails with an error naming the field if the id is missing
 * or has the wrong type, and unbind clears the three fields.
 */
package com.rentevel.medicalhub.medicineReminder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class MedicineNotificationDialogActivity$$ViewBinder<T extends com.rentevel.medicalhub.medicineReminder.MedicineNotificationDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.btnOk, "method 'onButtonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonOk();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtTime = null;
    target.txtDate = null;
  }
}
