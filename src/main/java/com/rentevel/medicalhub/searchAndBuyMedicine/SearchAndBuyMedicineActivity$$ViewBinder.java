/*
 * Connects SearchAndBuyMedicineActivity's annotated fields to views in its layout and wires the
 * back image's click to onBackImagePressed, while unbind clears the fields again. Each lookup uses
 * findRequiredView with a description naming the field or method, so a layout without that id
 * fails with that name, and castView then converts the view to the field's declared type.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SearchAndBuyMedicineActivity$$ViewBinder<T extends SearchAndBuyMedicineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvMedicineSearchList, "field 'rvMedicineSearchList'");
    target.rvMedicineSearchList = finder.castView(view, R.id.rvMedicineSearchList, "field 'rvMedicineSearchList'");
    view = finder.findRequiredView(source, R.id.etMedicineName, "field 'etMedicineName'");
    target.etMedicineName = finder.castView(view, R.id.etMedicineName, "field 'etMedicineName'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txtSearchResult, "field 'txtSearchResult'");
    target.txtSearchResult = finder.castView(view, R.id.txtSearchResult, "field 'txtSearchResult'");
    view = finder.findRequiredView(source, R.id.imgBack, "method 'onBackImagePressed'");
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it, so
    // a quick double tap calls onBackImagePressed only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackImagePressed();
        }
      });
  }

  /**
   * Only the four fields are nulled; the listener set on imgBack stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.rvMedicineSearchList = null;
    target.etMedicineName = null;
    target.progressBar = null;
    target.txtSearchResult = null;
  }
}
