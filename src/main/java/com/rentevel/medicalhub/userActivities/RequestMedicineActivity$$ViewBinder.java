/*
 * Connects the medicine request screen's two inputs, its input layout and its submit button to the
 * target. bind looks up each required view by id, stores it cast on the target, and routes button
 * taps to the submit handler. unbind nulls the three fields.
 */
package com.rentevel.medicalhub.userActivities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class RequestMedicineActivity$$ViewBinder<T extends RequestMedicineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etRequestMedicine, "field 'etRequestMedicine'");
    target.etRequestMedicine = finder.castView(view, R.id.etRequestMedicine, "field 'etRequestMedicine'");
    view = finder.findRequiredView(source, R.id.tilRequestMedicine, "field 'tilRequestMedicine'");
    target.tilRequestMedicine = finder.castView(view, R.id.tilRequestMedicine, "field 'tilRequestMedicine'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    // The debouncing listener drops a rapid second tap, so one double press does not submit twice.
    view = finder.findRequiredView(source, R.id.btnSubmitQuestion, "method 'onUserSubmitQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserSubmitQuestion();
      }
    });
  }

  /**
   * Only the field references are cleared; the button's listener stays set.
   */
  @Override public void unbind(T target) {
    target.etRequestMedicine = null;
    target.tilRequestMedicine = null;
    target.etEmail = null;
  }
}
