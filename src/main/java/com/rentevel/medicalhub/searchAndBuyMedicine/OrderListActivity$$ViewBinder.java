/*
 * Binds the order list screen's five view fields to their layout views and wires the error
 * button's click to the activity's onAddNewOrder method. bind must run after the layout is set,
 * and unbind clears every field again. findRequiredView fails with an exception if an id is
 * missing, so a layout without any of these views stops binding.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvOrderList, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rvOrderList, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
    target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
    // The lookup message names both the field and the click method because this one view is stored
    // in btnError and also receives the listener below.
    view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onAddNewOrder'");
    target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
    // The debouncing listener drops extra taps that arrive before it re-enables itself, so a quick
    // double tap triggers onAddNewOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAddNewOrder();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is set to null so the activity no longer holds references to the
    // views.
    target.rvOrderList = null;
    target.llError = null;
    target.txtError = null;
    target.imgError = null;
    target.btnError = null;
  }
}
