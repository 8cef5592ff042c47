/*
 * Binds CategoryDetailsListActivity's views by resource ID through ButterKnife's Finder, filling
 * seven fields and wiring two click handlers. bind needs the layout already in place, since
 * findRequiredView fails on a missing ID with a message naming the field or method. unbind nulls
 * the same seven fields but leaves both click listeners attached to their views.
 */
package com.rentevel.medicalhub.otcAndWellness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class CategoryDetailsListActivity$$ViewBinder<T extends CategoryDetailsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable, first to cast into a field and, where needed, to
   * attach a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvCategoryDetailsList, "field 'rvCategoryDetailsList'");
    target.rvCategoryDetailsList = finder.castView(view, R.id.rvCategoryDetailsList, "field 'rvCategoryDetailsList'");
    view = finder.findRequiredView(source, R.id.txtAppName, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.txtAppName, "field 'txtAppName'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    // A single lookup serves both the btnError field and its click handler, which is why the
    // message names both.
    view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onButtonError'");
    target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
    // DebouncingOnClickListener ignores a second click arriving in quick succession, so a double
    // tap calls onButtonError once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonError();
        }
      });
    view = finder.findRequiredView(source, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    target.txtMedicineCart = finder.castView(view, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    // rvMedicineCart is looked up only to attach a click listener; no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "method 'onCartItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCartItemClicked();
        }
      });
  }

  /**
   * Drops the activity's references to the bound views; the listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.rvCategoryDetailsList = null;
    target.txtAppName = null;
    target.llError = null;
    target.imgError = null;
    target.txtError = null;
    target.btnError = null;
    target.txtMedicineCart = null;
  }
}
