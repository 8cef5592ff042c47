/*
 * Connects CheckoutPrescriptionActivity's views to its fields. bind looks up each required view in
 * source by its id, casts it to the field's type and stores it on target, then attaches a click
 * listener to the place-order layout that calls target.onOrderPlaceClicked. unbind clears those
 * nine view fields so the activity no longer holds references to them.
 */
package com.rentevel.medicalhub.prescriptionOrder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class CheckoutPrescriptionActivity$$ViewBinder<T extends CheckoutPrescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted field name goes into
    // that error message; castView fails the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.txtProductTotal, "field 'txtProductTotal'");
    target.txtProductTotal = finder.castView(view, R.id.txtProductTotal, "field 'txtProductTotal'");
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
    view = finder.findRequiredView(source, R.id.llPlaceOrder, "method 'onOrderPlaceClicked'");
    // DebouncingOnClickListener lets only one click through per frame, so a fast double tap cannot
    // call onOrderPlaceClicked twice and open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrderPlaceClicked();
      }
    });
  }

  /**
   * Only the view fields are reset; the click listener set on llPlaceOrder stays on that view.
   */
  @Override public void unbind(T target) {
    target.txtProductTotal = null;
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
