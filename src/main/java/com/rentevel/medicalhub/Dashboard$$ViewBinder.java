/*
 * Wires the Dashboard activity's layout to its fields and click handlers. bind looks up twelve
 * views by id in the given source, casts each to the type of its matching field and stores it on
 * the target. It then attaches debounced click listeners that forward taps on eight more views to
 * the activity's handler methods. unbind clears only those twelve fields; the listeners stay on
 * their views. bind must run after the target's layout is in place so every id can be found.
 */
package com.rentevel.medicalhub;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Dashboard$$ViewBinder<T extends Dashboard> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is stored or given its listener before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.mToolBar, "field 'mToolbar'");
    // castView casts the found view to the field's declared type, so each id must point at a view
    // of that class, for example a Toolbar for this one.
    target.mToolbar = finder.castView(view, R.id.mToolBar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.vpMedicalOffers, "field 'vpMedicalOffers'");
    target.vpMedicalOffers = finder.castView(view, R.id.vpMedicalOffers, "field 'vpMedicalOffers'");
    view = finder.findRequiredView(source, R.id.rvTopSellingProducts, "field 'rvTopSellingProducts'");
    target.rvTopSellingProducts = finder.castView(view, R.id.rvTopSellingProducts, "field 'rvTopSellingProducts'");
    view = finder.findRequiredView(source, R.id.rvSeasonalProducts, "field 'rvSeasonalProducts'");
    target.rvSeasonalProducts = finder.castView(view, R.id.rvSeasonalProducts, "field 'rvSeasonalProducts'");
    view = finder.findRequiredView(source, R.id.rvPopularProducts, "field 'rvPopularProducts'");
    target.rvPopularProducts = finder.castView(view, R.id.rvPopularProducts, "field 'rvPopularProducts'");
    view = finder.findRequiredView(source, R.id.llOfferImageDots, "field 'llOfferImageDots'");
    target.llOfferImageDots = finder.castView(view, R.id.llOfferImageDots, "field 'llOfferImageDots'");
    view = finder.findRequiredView(source, R.id.llOfferView, "field 'llOfferView'");
    target.llOfferView = finder.castView(view, R.id.llOfferView, "field 'llOfferView'");
    view = finder.findRequiredView(source, R.id.llTopSellingView, "field 'llTopSellingView'");
    target.llTopSellingView = finder.castView(view, R.id.llTopSellingView, "field 'llTopSellingView'");
    view = finder.findRequiredView(source, R.id.llPopularProductView, "field 'llPopularProductView'");
    target.llPopularProductView = finder.castView(view, R.id.llPopularProductView, "field 'llPopularProductView'");
    view = finder.findRequiredView(source, R.id.llSeasonalProductView, "field 'llSeasonalProductView'");
    target.llSeasonalProductView = finder.castView(view, R.id.llSeasonalProductView, "field 'llSeasonalProductView'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    target.txtMedicineCart = finder.castView(view, R.id.txtMedicineCart, "field 'txtMedicineCart'");
    // From here on the views only receive listeners and are never stored as fields, which is why
    // unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.btnError, "method 'onErrorButtonClicked'");
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself after a
    // handled one, so a quick double tap on retry calls the handler once and starts one reload,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llSearchAndBuyMedicine, "method 'onSearchAndBuyMedicineClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchAndBuyMedicineClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rvMedicineCart, "method 'onCartItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llOrderWithPrescription, "method 'onOrderWithPrescriptionClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderWithPrescriptionClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llOtcAndWellness, "method 'onOtcAndWellnessCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtcAndWellnessCategory();
      }
    });
    view = finder.findRequiredView(source, R.id.llMedicineReminder, "method 'onMedicineReminderClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMedicineReminderClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llScheduleRefillMedicines, "method 'onScheduleRefillMedicines'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleRefillMedicines();
      }
    });
    view = finder.findRequiredView(source, R.id.llSupportAndAskQuestion, "method 'onSupportAndAskQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportAndAskQuestion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.vpMedicalOffers = null;
    target.rvTopSellingProducts = null;
    target.rvSeasonalProducts = null;
    target.rvPopularProducts = null;
    target.llOfferImageDots = null;
    target.llOfferView = null;
    target.llTopSellingView = null;
    target.llPopularProductView = null;
    target.llSeasonalProductView = null;
    target.llError = null;
    target.txtMedicineCart = null;
  }
}
