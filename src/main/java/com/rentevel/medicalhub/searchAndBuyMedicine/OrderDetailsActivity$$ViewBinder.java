/*
 * Connects the order-details screen to its views. bind looks up each view the activity uses by
 * resource id in the given source, casts it to the field's type and stores it on the target. It
 * also attaches debounced click handlers that forward taps on the add-prescription button and the
 * cancel-or-reorder row to the target's methods. unbind only clears those fields again, so bind
 * must run before the target reads any of them, and after unbind they read as null.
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

/**
 * T is bounded to OrderDetailsActivity so the binder can assign its package-visible view fields
 * and call its package-visible click methods directly.
 */
public class OrderDetailsActivity$$ViewBinder<T extends com.rentevel.medicalhub.searchAndBuyMedicine.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description when the id is not
   * in the inflated layout, so a layout lacking any of these views stops binding rather than
   * leaving a null field. One view variable is reused for every lookup, so each listener must be
   * attached right after its own lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtOrderNo, "field 'txtOrderNo'");
    target.txtOrderNo = finder.castView(view, R.id.txtOrderNo, "field 'txtOrderNo'");
    view = finder.findRequiredView(source, R.id.txtOrderTotal, "field 'txtOrderTotal'");
    target.txtOrderTotal = finder.castView(view, R.id.txtOrderTotal, "field 'txtOrderTotal'");
    view = finder.findRequiredView(source, R.id.txtOrderStatus, "field 'txtOrderStatus'");
    target.txtOrderStatus = finder.castView(view, R.id.txtOrderStatus, "field 'txtOrderStatus'");
    view = finder.findRequiredView(source, R.id.txtPrescriptionStatus, "field 'txtPrescriptionStatus'");
    target.txtPrescriptionStatus = finder.castView(view, R.id.txtPrescriptionStatus, "field 'txtPrescriptionStatus'");
    view = finder.findRequiredView(source, R.id.txtPrescriptionVerified, "field 'txtPrescriptionVerified'");
    target.txtPrescriptionVerified = finder.castView(view, R.id.txtPrescriptionVerified, "field 'txtPrescriptionVerified'");
    view = finder.findRequiredView(source, R.id.imgPrescriptionVerified, "field 'imgPrescriptionVerified'");
    target.imgPrescriptionVerified = finder.castView(view, R.id.imgPrescriptionVerified, "field 'imgPrescriptionVerified'");
    view = finder.findRequiredView(source, R.id.llPrescriptionStatus, "field 'llPrescriptionStatus'");
    target.llPrescriptionStatus = finder.castView(view, R.id.llPrescriptionStatus, "field 'llPrescriptionStatus'");
    view = finder.findRequiredView(source, R.id.llOrderStatus, "field 'llOrderStatus'");
    target.llOrderStatus = finder.castView(view, R.id.llOrderStatus, "field 'llOrderStatus'");
    view = finder.findRequiredView(source, R.id.llPrescriptionImages, "field 'llPrescriptionImages'");
    target.llPrescriptionImages = finder.castView(view, R.id.llPrescriptionImages, "field 'llPrescriptionImages'");
    view = finder.findRequiredView(source, R.id.llCartDetails, "field 'llCartDetails'");
    target.llCartDetails = finder.castView(view, R.id.llCartDetails, "field 'llCartDetails'");
    // The description names both the field and the click method because this one view serves both,
    // and it is the text reported if the id is missing.
    view = finder.findRequiredView(source, R.id.btnAddPrescription, "field 'btnAddPrescription' and method 'attachNewPrescription'");
    target.btnAddPrescription = finder.castView(view, R.id.btnAddPrescription, "field 'btnAddPrescription'");
    // The listener goes on the view just found, before view is reassigned below.
    // DebouncingOnClickListener ignores a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap does not call attachNewPrescription twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.attachNewPrescription();
        }
      });
    view = finder.findRequiredView(source, R.id.txtCancelOrReplaceOrder, "field 'txtCancelOrReplaceOrder'");
    target.txtCancelOrReplaceOrder = finder.castView(view, R.id.txtCancelOrReplaceOrder, "field 'txtCancelOrReplaceOrder'");
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "field 'rvMedicineCart'");
    target.rvMedicineCart = finder.castView(view, R.id.rvMedicineCart, "field 'rvMedicineCart'");
    view = finder.findRequiredView(source, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    target.rvPrescriptionList = finder.castView(view, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    view = finder.findRequiredView(source, R.id.rvTrackOrder, "field 'rvTrackOrder'");
    target.rvTrackOrder = finder.castView(view, R.id.rvTrackOrder, "field 'rvTrackOrder'");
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
    // Same pattern for the cancel-or-reorder row. Its taps reach onCancelOrReorder, which picks
    // the request to send from the label currently shown inside the row.
    view = finder.findRequiredView(source, R.id.llCancelOrReorder, "field 'llCancelOrReorder' and method 'onCancelOrReorder'");
    target.llCancelOrReorder = finder.castView(view, R.id.llCancelOrReorder, "field 'llCancelOrReorder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCancelOrReorder();
        }
      });
  }

  /**
   * Clears the fields that bind assigned. The click listeners stay attached to the views, and
   * nothing else on the target is changed.
   */
  @Override
  public void unbind(T target) {
    target.txtOrderNo = null;
    target.txtOrderTotal = null;
    target.txtOrderStatus = null;
    target.txtPrescriptionStatus = null;
    target.txtPrescriptionVerified = null;
    target.imgPrescriptionVerified = null;
    target.llPrescriptionStatus = null;
    target.llOrderStatus = null;
    target.llPrescriptionImages = null;
    target.llCartDetails = null;
    target.btnAddPrescription = null;
    target.txtCancelOrReplaceOrder = null;
    target.rvMedicineCart = null;
    target.rvPrescriptionList = null;
    target.rvTrackOrder = null;
    target.imgAddress = null;
    target.txtAddressType = null;
    target.txtUserName = null;
    target.txtStreetLandmark = null;
    target.txtCityState = null;
    target.txtPincode = null;
    target.txtUserMobile = null;
    target.llCancelOrReorder = null;
  }
}
