/*
 * Connects each view and click handler of the product details screen to the activity by resource
 * id. bind looks up each required view in source through the Finder, casts it to the field's
 * declared type and stores it on the target. It then attaches debounced click listeners to five
 * views; each listener forwards the tap to one handler method on the activity. unbind clears only
 * the stored view fields. The click listeners stay on the views. bind needs the layout to be in
 * place already, because every lookup is required and fails with its description string when the
 * id is absent.
 */
package com.rentevel.medicalhub.otcAndWellness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Typed on the activity or one of its subclasses, so the binder can write the package-private view
 * fields and call the package-private handler methods directly.
 */
public class ViewCategoryProductDetailsActivity$$ViewBinder<T extends ViewCategoryProductDetailsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. Each description string names the field or
   * method the id serves, and the Finder reports that string if the id is not found in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtAppName, "field 'txtAppName'");
    // castView converts the found view to the field's declared type. A layout view of another type
    // therefore fails during binding instead of at first use.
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
    // The cart view and the four views after it are bound only for clicks and no field holds them,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "method 'onCartItemClicked'");
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // thread, so a fast double tap calls the handler once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it. The clicked view passed in
          // p0 is not used by any of the five listeners.
          target.onCartItemClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.llAddToCart, "method 'onAddToCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAddToCart();
        }
      });
    view = finder.findRequiredView(source, R.id.imgMinusQuantity, "method 'onQuantityMinus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onQuantityMinus();
        }
      });
    view = finder.findRequiredView(source, R.id.imgPlusQuantity, "method 'onQuantityPlus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onQuantityPlus();
        }
      });
    view = finder.findRequiredView(source, R.id.btnAskPharmacist, "method 'onAskQuestionTOPharmacist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAskQuestionTOPharmacist();
        }
      });
  }

  /**
   * Sets to null each of the seventeen view fields that bind assigned, in the same order. The
   * click listeners attached in bind are not removed.
   */
  @Override public void unbind(T target) {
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
