/*
 * Looks up each view that RefillOrderListActivity needs by its resource ID in the given source,
 * casts it into the matching field of the target, and wires two click listeners back to the
 * activity's handlers. unbind clears the view fields again. findRequiredView fails when an ID is
 * absent from the layout, and its description string names the field or method in that failure
 * message.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class RefillOrderListActivity$$ViewBinder<T extends com.rentevel.medicalhub.refillMedicines.RefillOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvRefillMedicineList, "field 'rvRefillMedicineList'");
    target.rvRefillMedicineList = finder.castView(view, R.id.rvRefillMedicineList, "field 'rvRefillMedicineList'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    // btnError is both stored in a field and given a click handler, so its description names both
    // roles.
    view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onAddNewOrder'");
    target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // a double tap does not open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
    // btnAddNew only gets a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnAddNew, "method 'onAddAddressClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay on the views.
    target.rvRefillMedicineList = null;
    target.llError = null;
    target.txtError = null;
    target.imgError = null;
    target.btnError = null;
    target.llTop = null;
  }
}
