/*
 * Wires the prescription activity's layout into its fields and click handlers. bind looks up three
 * required views by id and casts them into the target's fields, then attaches click listeners to
 * two layouts that call the target's continue and add-prescription methods. unbind clears only the
 * three fields; the click listeners stay set on their views.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class AttachPrescriptionActivity$$ViewBinder<T extends com.rentevel.medicalhub.searchAndBuyMedicine.AttachPrescriptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is not in the layout, and the quoted text names
    // the binding that failed in that error.
    view = finder.findRequiredView(source, R.id.imgPrescriptionThumb, "field 'imgPrescriptionThumb'");
    target.imgPrescriptionThumb = finder.castView(view, R.id.imgPrescriptionThumb, "field 'imgPrescriptionThumb'");
    view = finder.findRequiredView(source, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    target.rvPrescriptionList = finder.castView(view, R.id.rvPrescriptionList, "field 'rvPrescriptionList'");
    view = finder.findRequiredView(source, R.id.txtProductTotal, "field 'txtProductTotal'");
    target.txtProductTotal = finder.castView(view, R.id.txtProductTotal, "field 'txtProductTotal'");
    view = finder.findRequiredView(source, R.id.llContinueWithPrescription, "method 'onContinueWithPrescription'");
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onContinueWithPrescription();
        }
      });
    view = finder.findRequiredView(source, R.id.llAddPrescription, "method 'onSelectPrescriptionFromCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSelectPrescriptionFromCamera();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.imgPrescriptionThumb = null;
    target.rvPrescriptionList = null;
    target.txtProductTotal = null;
  }
}
