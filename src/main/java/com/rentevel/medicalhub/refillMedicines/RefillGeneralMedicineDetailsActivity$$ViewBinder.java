/*
 * Connects the refill medicine details screen to its layout. bind looks up each view in the source
 * by id, casts it to the field's type and stores it on the target. It then attaches debounced
 * click listeners that forward taps on five views to the activity's handlers. Each lookup goes
 * through ButterKnife's Finder, so a view missing from the layout stops binding with an error that
 * quotes the field or method named in the description string. unbind clears the seventeen view
 * fields but leaves the click listeners on their views.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class RefillGeneralMedicineDetailsActivity$$ViewBinder<T extends RefillGeneralMedicineDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and castView checks the
    // view against the field's declared type, so a layout change surfaces here rather than later
    // in the activity.
    view = finder.findRequiredView(source, R.id.txtAppName, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.txtAppName, "field 'txtAppName'");
    view = finder.findRequiredView(source, R.id.imgMedicine, "field 'imgMedicine'");
    target.imgMedicine = finder.castView(view, R.id.imgMedicine, "field 'imgMedicine'");
    view = finder.findRequiredView(source, R.id.txtProductName, "field 'txtProductName'");
    target.txtProductName = finder.castView(view, R.id.txtProductName, "field 'txtProductName'");
    view = finder.findRequiredView(source, R.id.txtDiscountPrice, "field 'txtDiscountPrice'");
    target.txtDiscountPrice = finder.castView(view, R.id.txtDiscountPrice, "field 'txtDiscountPrice'");
    view = finder.findRequiredView(source, R.id.txtMRP, "field 'txtMRP'");
    target.txtMRP = finder.castView(view, R.id.txtMRP, "field 'txtMRP'");
    view = finder.findRequiredView(source, R.id.txtPackage, "field 'txtPackage'");
    target.txtPackage = finder.castView(view, R.id.txtPackage, "field 'txtPackage'");
    view = finder.findRequiredView(source, R.id.txtCompanyName, "field 'txtCompanyName'");
    target.txtCompanyName = finder.castView(view, R.id.txtCompanyName, "field 'txtCompanyName'");
    view = finder.findRequiredView(source, R.id.txtComposition, "field 'txtComposition'");
    target.txtComposition = finder.castView(view, R.id.txtComposition, "field 'txtComposition'");
    view = finder.findRequiredView(source, R.id.llPrescriptionRequired, "field 'llPrescriptionRequired'");
    target.llPrescriptionRequired = finder.castView(view, R.id.llPrescriptionRequired, "field 'llPrescriptionRequired'");
    view = finder.findRequiredView(source, R.id.txtQuantity, "field 'txtQuantity'");
    target.txtQuantity = finder.castView(view, R.id.txtQuantity, "field 'txtQuantity'");
    view = finder.findRequiredView(source, R.id.txtProductTotal, "field 'txtProductTotal'");
    target.txtProductTotal = finder.castView(view, R.id.txtProductTotal, "field 'txtProductTotal'");
    view = finder.findRequiredView(source, R.id.rvSubstituteList, "field 'rvSubstituteList'");
    target.rvSubstituteList = finder.castView(view, R.id.rvSubstituteList, "field 'rvSubstituteList'");
    view = finder.findRequiredView(source, R.id.substituteProgress, "field 'substituteProgress'");
    target.substituteProgress = finder.castView(view, R.id.substituteProgress, "field 'substituteProgress'");
    view = finder.findRequiredView(source, R.id.txtTotalSubstitutes, "field 'txtTotalSubstitutes'");
    target.txtTotalSubstitutes = finder.castView(view, R.id.txtTotalSubstitutes, "field 'txtTotalSubstitutes'");
    view = finder.findRequiredView(source, R.id.txtSubstituteTitle, "field 'txtSubstituteTitle'");
    target.txtSubstituteTitle = finder.castView(view, R.id.txtSubstituteTitle, "field 'txtSubstituteTitle'");
    view = finder.findRequiredView(source, R.id.imgSlider, "field 'imgSlider'");
    target.imgSlider = finder.castView(view, R.id.imgSlider, "field 'imgSlider'");
    view = finder.findRequiredView(source, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    target.txtMedicineCart = finder.castView(view, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    // This view is used only for its click and is not stored in a field, so unbind has nothing of
    // it to clear.
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "method 'onCartItemClicked'");
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // cannot open the cart twice or add the same item twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llAddToCart, "method 'onAddToCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCart();
      }
    });
    view = finder.findRequiredView(source, R.id.imgMinusQuantity, "method 'onQuantityMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.imgPlusQuantity, "method 'onQuantityPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityPlus();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAskPharmacist, "method 'onAskQuestionTOPharmacist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskQuestionTOPharmacist();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on their views and still point at the
   * target.
   */
  @Override
  public void unbind(T target) {
    target.txtAppName = null;
    target.imgMedicine = null;
    target.txtProductName = null;
    target.txtDiscountPrice = null;
    target.txtMRP = null;
    target.txtPackage = null;
    target.txtCompanyName = null;
    target.txtComposition = null;
    target.llPrescriptionRequired = null;
    target.txtQuantity = null;
    target.txtProductTotal = null;
    target.rvSubstituteList = null;
    target.substituteProgress = null;
    target.txtTotalSubstitutes = null;
    target.txtSubstituteTitle = null;
    target.imgSlider = null;
    target.txtMedicineCart = null;
  }
}
