/*
 * Connects the search activity to its layout views. bind looks up each view by id, stores four of
 * them in the activity's fields and attaches a click handler to the back image. unbind clears
 * those four fields. bind must run after the layout is set, because every lookup is required.
 */
package com.rentevel.medicalhub.refillMedicines;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class SearchRefillGeneralMedicineActivity$$ViewBinder<T extends SearchRefillGeneralMedicineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView
    // converts the view to the field's declared type. A layout change therefore breaks binding at
    // once.
    view = finder.findRequiredView(source, R.id.rvMedicineSearchList, "field 'rvMedicineSearchList'");
    target.rvMedicineSearchList = finder.castView(view, R.id.rvMedicineSearchList, "field 'rvMedicineSearchList'");
    view = finder.findRequiredView(source, R.id.etMedicineName, "field 'etMedicineName'");
    target.etMedicineName = finder.castView(view, R.id.etMedicineName, "field 'etMedicineName'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txtSearchResult, "field 'txtSearchResult'");
    target.txtSearchResult = finder.castView(view, R.id.txtSearchResult, "field 'txtSearchResult'");
    // The back image is looked up only to attach its listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imgBack, "method 'onBackImagePressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBackImagePressed();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rvMedicineSearchList = null;
    target.etMedicineName = null;
    target.progressBar = null;
    target.txtSearchResult = null;
  }
}
