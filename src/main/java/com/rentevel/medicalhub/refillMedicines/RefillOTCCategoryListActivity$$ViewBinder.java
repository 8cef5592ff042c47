/*
 * Connects RefillOTCCategoryListActivity's fields and click handlers to views in its layout and
 * clears them later. bind finds each id in source, fails if one is missing, and casts the view
 * into the target field. It also wires the error button and the cart view to the activity's
 * handlers through debounced listeners. unbind nulls the stored fields once the views are no
 * longer used.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import butterknife.ButterKnife;

import com.rentevel.medicalhub.R;

public class RefillOTCCategoryListActivity$$ViewBinder<T extends com.rentevel.medicalhub.refillMedicines.RefillOTCCategoryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method the view serves, and it appears in the
    // failure message if the id is not in the layout.
    view = finder.findRequiredView(source, R.id.rvCategoryDetailsList, "field 'rvCategoryDetailsList'");
    target.rvCategoryDetailsList = finder.castView(view, R.id.rvCategoryDetailsList, "field 'rvCategoryDetailsList'");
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
    // Rapid repeated taps are collapsed, so onButtonError does not run twice for one gesture.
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
    // rvMedicineCart is needed only for its click, so it is looked up but never assigned to a
    // field.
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
    // Sets the same seven fields that bind assigned back to null. Click listeners are left on the
    // views.
    target.rvCategoryDetailsList = null;
    target.txtAppName = null;
    target.llError = null;
    target.imgError = null;
    target.txtError = null;
    target.btnError = null;
    target.txtMedicineCart = null;
  }
}
