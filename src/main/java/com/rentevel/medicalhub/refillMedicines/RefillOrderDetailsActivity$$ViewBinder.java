/*
 * Wires each of the 32 view fields of RefillOrderDetailsActivity to the view with the matching
 * R.id, and clears them again. bind looks each id up in the given source, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same 32 fields back to null.
 * Both methods have to stay in step with the activity's @Bind fields: a field added there needs
 * one lookup in bind and one null assignment in unbind.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import butterknife.ButterKnife;

import com.rentevel.medicalhub.R;

/**
 * The type parameter is the activity class or a subclass of it, so the activity's package-private
 * fields can be assigned directly. That is why this class sits in the same package as the
 * activity.
 */
public class RefillOrderDetailsActivity$$ViewBinder<T extends com.rentevel.medicalhub.refillMedicines.RefillOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind(this) in onCreate, after setContentView. Source
   * is therefore the activity, and every id below must already be in the inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first requires the id, using the quoted field text as the description if
    // the id is absent, and then casts the view to the field type. A layout that lacks one of
    // these ids, or holds a view of another class under it, stops binding at that field, and every
    // later field stays unset.
    view = finder.findRequiredView(source, R.id.rvMedicineList, "field 'rvMedicineList'");
    target.rvMedicineList = finder.castView(view, R.id.rvMedicineList, "field 'rvMedicineList'");
    view = finder.findRequiredView(source, R.id.rvProductList, "field 'rvProductList'");
    target.rvProductList = finder.castView(view, R.id.rvProductList, "field 'rvProductList'");
    view = finder.findRequiredView(source, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    target.rvPrescriptionList = finder.castView(view, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    view = finder.findRequiredView(source, R.id.rvRefillOrderDeliveredList, "field 'rvRefillOrderDeliveredList'");
    target.rvRefillOrderDeliveredList = finder.castView(view, R.id.rvRefillOrderDeliveredList, "field 'rvRefillOrderDeliveredList'");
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
    // The cv fields are the section cards whose visibility the activity switches per reply. They
    // still have to exist in the layout even when a section ends up hidden.
    view = finder.findRequiredView(source, R.id.cvGeneralMedicine, "field 'cvGeneralMedicine'");
    target.cvGeneralMedicine = finder.castView(view, R.id.cvGeneralMedicine, "field 'cvGeneralMedicine'");
    view = finder.findRequiredView(source, R.id.cvOTCProducts, "field 'cvOTCProducts'");
    target.cvOTCProducts = finder.castView(view, R.id.cvOTCProducts, "field 'cvOTCProducts'");
    view = finder.findRequiredView(source, R.id.cvPrescriptionList, "field 'cvPrescriptionList'");
    target.cvPrescriptionList = finder.castView(view, R.id.cvPrescriptionList, "field 'cvPrescriptionList'");
    view = finder.findRequiredView(source, R.id.cvAddressView, "field 'cvAddressView'");
    target.cvAddressView = finder.castView(view, R.id.cvAddressView, "field 'cvAddressView'");
    view = finder.findRequiredView(source, R.id.cvRefillOrderDelivered, "field 'cvRefillOrderDelivered'");
    target.cvRefillOrderDelivered = finder.castView(view, R.id.cvRefillOrderDelivered, "field 'cvRefillOrderDelivered'");
    view = finder.findRequiredView(source, R.id.txtOrderNo, "field 'txtOrderNo'");
    target.txtOrderNo = finder.castView(view, R.id.txtOrderNo, "field 'txtOrderNo'");
    view = finder.findRequiredView(source, R.id.txtPatientName, "field 'txtPatientName'");
    target.txtPatientName = finder.castView(view, R.id.txtPatientName, "field 'txtPatientName'");
    view = finder.findRequiredView(source, R.id.txtStartDate, "field 'txtStartDate'");
    target.txtStartDate = finder.castView(view, R.id.txtStartDate, "field 'txtStartDate'");
    view = finder.findRequiredView(source, R.id.txtRelation, "field 'txtRelation'");
    target.txtRelation = finder.castView(view, R.id.txtRelation, "field 'txtRelation'");
    view = finder.findRequiredView(source, R.id.txtRefill, "field 'txtRefill'");
    target.txtRefill = finder.castView(view, R.id.txtRefill, "field 'txtRefill'");
    view = finder.findRequiredView(source, R.id.txtFromAllPrescriptionComment, "field 'txtFromAllPrescriptionComment'");
    target.txtFromAllPrescriptionComment = finder.castView(view, R.id.txtFromAllPrescriptionComment, "field 'txtFromAllPrescriptionComment'");
    view = finder.findRequiredView(source, R.id.txtFromAllPrescription, "field 'txtFromAllPrescription'");
    target.txtFromAllPrescription = finder.castView(view, R.id.txtFromAllPrescription, "field 'txtFromAllPrescription'");
    view = finder.findRequiredView(source, R.id.txtDiscountNote, "field 'txtDiscountNote'");
    target.txtDiscountNote = finder.castView(view, R.id.txtDiscountNote, "field 'txtDiscountNote'");
    view = finder.findRequiredView(source, R.id.txtcartTotal, "field 'txtcartTotal'");
    target.txtcartTotal = finder.castView(view, R.id.txtcartTotal, "field 'txtcartTotal'");
    view = finder.findRequiredView(source, R.id.txtPayTotal, "field 'txtPayTotal'");
    target.txtPayTotal = finder.castView(view, R.id.txtPayTotal, "field 'txtPayTotal'");
    view = finder.findRequiredView(source, R.id.llCartTotal, "field 'llCartTotal'");
    target.llCartTotal = finder.castView(view, R.id.llCartTotal, "field 'llCartTotal'");
    view = finder.findRequiredView(source, R.id.txtShippingAddress, "field 'txtShippingAddress'");
    target.txtShippingAddress = finder.castView(view, R.id.txtShippingAddress, "field 'txtShippingAddress'");
    view = finder.findRequiredView(source, R.id.txtPrescription, "field 'txtPrescription'");
    target.txtPrescription = finder.castView(view, R.id.txtPrescription, "field 'txtPrescription'");
    view = finder.findRequiredView(source, R.id.txtOtcAndWellness, "field 'txtOtcAndWellness'");
    target.txtOtcAndWellness = finder.castView(view, R.id.txtOtcAndWellness, "field 'txtOtcAndWellness'");
    view = finder.findRequiredView(source, R.id.txtGeneralMedicine, "field 'txtGeneralMedicine'");
    target.txtGeneralMedicine = finder.castView(view, R.id.txtGeneralMedicine, "field 'txtGeneralMedicine'");
    // Only the view reference is stored here. The activity attaches the checked-change listener
    // later, so binding by itself sends no request.
    view = finder.findRequiredView(source, R.id.switchEnable, "field 'switchEnable'");
    target.switchEnable = finder.castView(view, R.id.switchEnable, "field 'switchEnable'");
  }

  @Override
  public void unbind(T target) {
    target.rvMedicineList = null;
    target.rvProductList = null;
    target.rvPrescriptionList = null;
    target.rvRefillOrderDeliveredList = null;
    target.imgAddress = null;
    target.txtAddressType = null;
    target.txtUserName = null;
    target.txtStreetLandmark = null;
    target.txtCityState = null;
    target.txtPincode = null;
    target.txtUserMobile = null;
    target.cvGeneralMedicine = null;
    target.cvOTCProducts = null;
    target.cvPrescriptionList = null;
    target.cvAddressView = null;
    target.cvRefillOrderDelivered = null;
    target.txtOrderNo = null;
    target.txtPatientName = null;
    target.txtStartDate = null;
    target.txtRelation = null;
    target.txtRefill = null;
    target.txtFromAllPrescriptionComment = null;
    target.txtFromAllPrescription = null;
    target.txtDiscountNote = null;
    target.txtcartTotal = null;
    target.txtPayTotal = null;
    target.llCartTotal = null;
    target.txtShippingAddress = null;
    target.txtPrescription = null;
    target.txtOtcAndWellness = null;
    target.txtGeneralMedicine = null;
    target.switchEnable = null;
  }
}
