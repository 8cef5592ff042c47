/*
 * Connects the checkout screen's views to its fields, and its place-order view to a click handler,
 * then clears those fields again. bind finds each required view by id in the source, casts it to
 * the field's type and stores it on the target. unbind sets the same ten fields back to null. bind
 * has to run after the layout is inflated, because findRequiredView throws when an id is absent
 * and puts the description string, which names the field, into the message.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class CheckoutCartActivity$$ViewBinder<T extends CheckoutCartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every pair of lines first finds the view, then casts it; castView checks the view against the
   * declared field type and uses the same description if the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtProductTotal, "field 'txtProductTotal'");
    target.txtProductTotal = finder.castView(view, R.id.txtProductTotal, "field 'txtProductTotal'");
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "field 'rvMedicineCart'");
    target.rvMedicineCart = finder.castView(view, R.id.rvMedicineCart, "field 'rvMedicineCart'");
    view = finder.findRequiredView(source, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    target.rvPrescriptionList = finder.castView(view, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    view = finder.findRequiredView(source, R.id.imgAddress, "field 'imgAddress'");
    target.imgAddress = finder.castView(view, R.id.imgAddress, "field 'imgAddress'");
    view = finder.findRequiredView(source, R.id.txtAddressType, "field 'txtAddressType'");
    target.txtAddressType = finder.castView(view, R.id.txtAddressType, "field 'txtAddressType'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txtStreetLandmark, "field 'txtStreetLandmark'");
    target.txtStreetLandmark = finder.castView(view, R.id.txtStreetLandmark, "field 'txtStreetLandmark'");
    view = finder.findRequiredView(source, R.id.txtCityState, "field 'txtCityState'");
    target.txtCityState = finder.castView(view, R.id.txtCityState, "field 'txtCityState'");
    view = finder.findRequiredView(source, R.id.txtPincode, "field 'txtPincode'");
    target.txtPincode = finder.castView(view, R.id.txtPincode, "field 'txtPincode'");
    view = finder.findRequiredView(source, R.id.txtUserMobile, "field 'txtUserMobile'");
    target.txtUserMobile = finder.castView(view, R.id.txtUserMobile, "field 'txtUserMobile'");
    // llPlaceOrder is never stored in a field; it only gets a listener, so its description names
    // the method rather than a field.
    view = finder.findRequiredView(source, R.id.llPlaceOrder, "method 'onOrderPlaceClicked'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap starts the order step only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderPlaceClicked();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the place-order view.
   */
  @Override public void unbind(T target) {
    target.txtProductTotal = null;
    target.rvMedicineCart = null;
    target.rvPrescriptionList = null;
    target.imgAddress = null;
    target.txtAddressType = null;
    target.txtUserName = null;
    target.txtStreetLandmark = null;
    target.txtCityState = null;
    target.txtPincode = null;
    target.txtUserMobile = null;
  }
}
