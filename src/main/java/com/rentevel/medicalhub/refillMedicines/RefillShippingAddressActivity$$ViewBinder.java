/*
 * Looks up each view that RefillShippingAddressActivity needs by its resource ID in the given
 * source, casts it into the matching field of the target, and attaches two click listeners that
 * call the activity's handlers. unbind clears the view fields again. A missing ID makes
 * findRequiredView fail, and the description string names the field or method in that failure
 * message.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class RefillShippingAddressActivity$$ViewBinder<T extends com.rentevel.medicalhub.refillMedicines.RefillShippingAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvShippingAddressList, "field 'rvShippingAddressList'");
    target.rvShippingAddressList = finder.castView(view, R.id.rvShippingAddressList, "field 'rvShippingAddressList'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    // btnError is kept as a field and also gets a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onAddNewOrder'");
    target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes too soon after another,
    // so a double tap does not open the add-address screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
    // btnAddAddress is bound only for its click and has no field, so unbind does not clear it.
    view = finder.findRequiredView(source, R.id.btnAddAddress, "method 'onAddAddressClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the listeners attached in bind remain on the views.
    target.rvShippingAddressList = null;
    target.llError = null;
    target.txtError = null;
    target.imgError = null;
    target.btnError = null;
    target.llTop = null;
  }
}
