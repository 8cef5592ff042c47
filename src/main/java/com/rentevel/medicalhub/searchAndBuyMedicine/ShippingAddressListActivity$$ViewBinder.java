/*
 * Connects ShippingAddressListActivity's six annotated views and two click handlers to its layout,
 * and clears those fields in unbind. One lookup of btnError serves both its field and a listener
 * calling onAddNewOrder. btnAddAddress is only given a listener for onAddAddressClicked and is
 * stored in no field. Each findRequiredView call names what it is for, so a layout missing one of
 * these ids fails with that name.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class ShippingAddressListActivity$$ViewBinder<T extends ShippingAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvShippingAddressList, "field 'rvShippingAddressList'");
    target.rvShippingAddressList = finder.castView(view, R.id.rvShippingAddressList, "field 'rvShippingAddressList'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    // The description names both uses because this one view fills the field and triggers the
    // method.
    view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onAddNewOrder'");
    target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddNewOrder();
        }
      });
    // view is reassigned only after btnError's listener is attached; moving this lookup earlier
    // would put that listener on llTop instead.
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.btnAddAddress, "method 'onAddAddressClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddAddressClicked();
        }
      });
  }

  /**
   * Six fields are nulled. btnAddAddress has no field, and the click listeners stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.rvShippingAddressList = null;
    target.llError = null;
    target.txtError = null;
    target.imgError = null;
    target.btnError = null;
    target.llTop = null;
  }
}
