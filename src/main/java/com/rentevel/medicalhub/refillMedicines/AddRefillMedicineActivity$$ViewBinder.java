/*
 * Binds the views of AddRefillMedicineActivity's layout to its fields and sends clicks to its
 * handler methods, under ButterKnife's ViewBinder contract. bind looks up each id under the given
 * source, casts it into the matching field, and attaches a debouncing click listener to seven of
 * the views. Two of those seven, the place-order button and the OTC row, get only a listener and
 * no field. unbind later nulls every field that bind assigned. bind must run before the activity
 * reads any bound field, and it stops with an exception at the first id the layout lacks, because
 * every lookup is required.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import com.rentevel.medicalhub.R;

public class AddRefillMedicineActivity$$ViewBinder<T extends com.rentevel.medicalhub.refillMedicines.AddRefillMedicineActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps reuses the local view. findRequiredView resolves the id under source and
   * throws with the quoted description if the view is absent. castView then converts the view to
   * the field's declared type and throws if the layout holds a different widget class.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvMedicineList, "field 'rvMedicineList'");
    target.rvMedicineList = finder.castView(view, R.id.rvMedicineList, "field 'rvMedicineList'");
    view = finder.findRequiredView(source, R.id.rvProductList, "field 'rvProductList'");
    target.rvProductList = finder.castView(view, R.id.rvProductList, "field 'rvProductList'");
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
    view = finder.findRequiredView(source, R.id.cvAddressView, "field 'cvAddressView'");
    target.cvAddressView = finder.castView(view, R.id.cvAddressView, "field 'cvAddressView'");
    view = finder.findRequiredView(source, R.id.tilPatientName, "field 'tilPatientName'");
    target.tilPatientName = finder.castView(view, R.id.tilPatientName, "field 'tilPatientName'");
    view = finder.findRequiredView(source, R.id.tilRelationship, "field 'tilRelationship'");
    target.tilRelationship = finder.castView(view, R.id.tilRelationship, "field 'tilRelationship'");
    view = finder.findRequiredView(source, R.id.tilStartDate, "field 'tilStartDate'");
    target.tilStartDate = finder.castView(view, R.id.tilStartDate, "field 'tilStartDate'");
    view = finder.findRequiredView(source, R.id.tilPrescriptionComment, "field 'tilPrescriptionComment'");
    target.tilPrescriptionComment = finder.castView(view, R.id.tilPrescriptionComment, "field 'tilPrescriptionComment'");
    view = finder.findRequiredView(source, R.id.etPatientName, "field 'etPatientName'");
    target.etPatientName = finder.castView(view, R.id.etPatientName, "field 'etPatientName'");
    // The description names both a field and a handler because this view is stored and also made
    // clickable, so each tap on the relationship box calls selectRelationship on the target.
    view = finder.findRequiredView(source, R.id.etRelationship, "field 'etRelationship' and method 'selectRelationship'");
    target.etRelationship = finder.castView(view, R.id.etRelationship, "field 'etRelationship'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick double tap runs the handler only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // target is a final parameter, so the anonymous listener can capture it and call the
          // handler on any later tap.
          target.selectRelationship();
        }
      });
    // The start-date box is bound the same way as the relationship box: the field is stored and
    // each tap calls selectStartDate, which opens the date picker.
    view = finder.findRequiredView(source, R.id.etStartDate, "field 'etStartDate' and method 'selectStartDate'");
    target.etStartDate = finder.castView(view, R.id.etStartDate, "field 'etStartDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectStartDate();
        }
      });
    view = finder.findRequiredView(source, R.id.etPrescriptionComment, "field 'etPrescriptionComment'");
    target.etPrescriptionComment = finder.castView(view, R.id.etPrescriptionComment, "field 'etPrescriptionComment'");
    view = finder.findRequiredView(source, R.id.rgMedicineCycle, "field 'rgMedicineCycle'");
    target.rgMedicineCycle = finder.castView(view, R.id.rgMedicineCycle, "field 'rgMedicineCycle'");
    view = finder.findRequiredView(source, R.id.rgAllMedicine, "field 'rgAllMedicine'");
    target.rgAllMedicine = finder.castView(view, R.id.rgAllMedicine, "field 'rgAllMedicine'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
    // The shipping-address row is stored for scrolling during validation and, when tapped, opens
    // the address screen through onSelectShippingAddress.
    view = finder.findRequiredView(source, R.id.llSelectShippingAddress, "field 'llSelectShippingAddress' and method 'onSelectShippingAddress'");
    target.llSelectShippingAddress = finder.castView(view, R.id.llSelectShippingAddress, "field 'llSelectShippingAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectShippingAddress();
        }
      });
    // The handler here runs the storage and camera permission checks and then offers gallery or
    // camera, despite the camera-only name.
    view = finder.findRequiredView(source, R.id.llAddPrescription, "field 'llAddPrescription' and method 'onSelectPrescriptionFromCamera'");
    target.llAddPrescription = finder.castView(view, R.id.llAddPrescription, "field 'llAddPrescription'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectPrescriptionFromCamera();
        }
      });
    // This row is both a scroll target, used when the order has neither medicines nor
    // prescriptions, and the button that opens the medicine search.
    view = finder.findRequiredView(source, R.id.llAddGeneralMedicine, "field 'llAddGeneralMedicine' and method 'onAddGeneralMedicine'");
    target.llAddGeneralMedicine = finder.castView(view, R.id.llAddGeneralMedicine, "field 'llAddGeneralMedicine'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAddGeneralMedicine();
        }
      });
    // No field receives this view, so only the listener is attached, and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btnPlaceRefillOrder, "method 'onOrderPlaceClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOrderPlaceClicked();
        }
      });
    // Like the place-order button, this row is bound only for its click, which opens the OTC
    // category screen.
    view = finder.findRequiredView(source, R.id.llAddOtcAndWellness, "method 'onAddOtcAndWellness'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAddOtcAndWellness();
        }
      });
  }

  /**
   * Nulls each field that bind set, so the activity stops referring to its views. The click
   * listeners stay on the views, because unbind does not remove them.
   */
  @Override public void unbind(T target) {
    target.rvMedicineList = null;
    target.rvProductList = null;
    target.rvPrescriptionList = null;
    target.imgAddress = null;
    target.txtAddressType = null;
    target.txtUserName = null;
    target.txtStreetLandmark = null;
    target.txtCityState = null;
    target.txtPincode = null;
    target.txtUserMobile = null;
    target.cvAddressView = null;
    target.tilPatientName = null;
    target.tilRelationship = null;
    target.tilStartDate = null;
    target.tilPrescriptionComment = null;
    target.etPatientName = null;
    target.etRelationship = null;
    target.etStartDate = null;
    target.etPrescriptionComment = null;
    target.rgMedicineCycle = null;
    target.rgAllMedicine = null;
    target.nestedScrollView = null;
    target.llSelectShippingAddress = null;
    target.llAddPrescription = null;
    target.llAddGeneralMedicine = null;
  }
}
