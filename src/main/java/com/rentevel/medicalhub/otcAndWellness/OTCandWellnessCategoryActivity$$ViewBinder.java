/*
 * Connects the category screen's layout to the activity's view fields and click handlers, and
 * clears those fields again on unbind. bind finds each required view by id in the source through
 * the ButterKnife finder and casts it into the matching field on the target. It routes clicks on
 * the error button and on the cart view to the activity through debouncing listeners. unbind nulls
 * the stored fields so the activity no longer holds those views.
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

public class OTCandWellnessCategoryActivity$$ViewBinder<T extends com.rentevel.medicalhub.otcAndWellness.OTCandWellnessCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, using the description string in its message, so
    // a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.rvCategoryList, "field 'rvCategoryList'");
    target.rvCategoryList = finder.castView(view, R.id.rvCategoryList, "field 'rvCategoryList'");
    view = finder.findRequiredView(source, R.id.txtAppName, "field 'txtAppName'");
    target.txtAppName = finder.castView(view, R.id.txtAppName, "field 'txtAppName'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onButtonError'");
    target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one is handled,
    // so a quick double tap runs onButtonError once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonError();
      }
    });
    view = finder.findRequiredView(source, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    target.txtMedicineCart = finder.castView(view, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    // rvMedicineCart only gets a listener and is never stored in a field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "method 'onCartItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartItemClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rvCategoryList = null;
    target.txtAppName = null;
    target.llError = null;
    target.imgError = null;
    target.txtError = null;
    target.btnError = null;
    target.txtMedicineCart = null;
  }
}
