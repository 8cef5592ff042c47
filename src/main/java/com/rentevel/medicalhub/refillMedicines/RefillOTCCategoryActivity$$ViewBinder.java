/*
 * Connects RefillOTCCategoryActivity's fields and click handlers to the views of its inflated
 * layout, then clears those fields again. bind looks up each id in source, casts the view into the
 * matching target field, and attaches debounced listeners that forward clicks on the error button
 * and the cart view to the activity. unbind later drops the stored view references.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import butterknife.ButterKnife;

import com.rentevel.medicalhub.R;

public class RefillOTCCategoryActivity$$ViewBinder<T extends com.rentevel.medicalhub.refillMedicines.RefillOTCCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view
    // listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.rvCategoryList, "field 'rvCategoryList'");
    target.rvCategoryList = finder.castView(view, R.id.rvCategoryList, "field 'rvCategoryList'");
    view = finder.findRequiredView(source, R.id.txtAppName, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.txtAppName, "field 'txtAppName'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onButtonError'");
    target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
    // The debouncing listener collapses a quick burst of taps, so onButtonError runs once per
    // gesture.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onButtonError();
      }
    });
    view = finder.findRequiredView(source, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    target.txtMedicineCart = finder.castView(view, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    // rvMedicineCart is looked up only to receive a click listener. No field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "method 'onCartItemClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onCartItemClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled. The listeners stay attached to the views.
    target.rvCategoryList = null;
    target.txtAppName = null;
    target.llError = null;
    target.imgError = null;
    target.txtError = null;
    target.btnError = null;
    target.txtMedicineCart = null;
  }
}
