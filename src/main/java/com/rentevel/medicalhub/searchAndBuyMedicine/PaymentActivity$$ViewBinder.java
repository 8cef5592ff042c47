/*
 * Connects PaymentActivity's layout to the activity. bind finds each required view in the source
 * by resource id, casts it into the matching target field, and attaches click listeners that call
 * onPromocodeVerify and onPlaceOrder. unbind nulls the same six fields so the activity stops
 * holding those views. The description string passed with each lookup names the field or method it
 * serves and appears in the error raised when that view is missing.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class PaymentActivity$$ViewBinder<T extends com.rentevel.medicalhub.searchAndBuyMedicine.PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtWalletAmount, "field 'txtWalletAmount'");
    target.txtWalletAmount = finder.castView(view, R.id.txtWalletAmount, "field 'txtWalletAmount'");
    view = finder.findRequiredView(source, R.id.etPromocode, "field 'etPromocode'");
    target.etPromocode = finder.castView(view, R.id.etPromocode, "field 'etPromocode'");
    // One lookup serves both the field and its click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.btnVerifyPromocode, "field 'btnVerifyPromocode' and method 'onPromocodeVerify'");
    target.btnVerifyPromocode = finder.castView(view, R.id.btnVerifyPromocode, "field 'btnVerifyPromocode'");
    // DebouncingOnClickListener ignores further taps until the current click has been handled, so
    // a quick double tap calls onPromocodeVerify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPromocodeVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.txtCouponDiscount, "field 'txtCouponDiscount'");
    target.txtCouponDiscount = finder.castView(view, R.id.txtCouponDiscount, "field 'txtCouponDiscount'");
    view = finder.findRequiredView(source, R.id.txtCouponStatus, "field 'txtCouponStatus'");
    target.txtCouponStatus = finder.castView(view, R.id.txtCouponStatus, "field 'txtCouponStatus'");
    view = finder.findRequiredView(source, R.id.txtPayableAmount, "field 'txtPayableAmount'");
    target.txtPayableAmount = finder.castView(view, R.id.txtPayableAmount, "field 'txtPayableAmount'");
    // The order button is looked up only to attach its listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnPlaceOrder, "method 'onPlaceOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceOrder();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtWalletAmount = null;
    target.etPromocode = null;
    target.btnVerifyPromocode = null;
    target.txtCouponDiscount = null;
    target.txtCouponStatus = null;
    target.txtPayableAmount = null;
  }
}
