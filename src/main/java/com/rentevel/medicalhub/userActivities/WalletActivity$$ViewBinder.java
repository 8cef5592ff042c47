/*
 * Binds WalletActivity's single balance TextView on bind() and clears that field on unbind().
 */
package com.rentevel.medicalhub.userActivities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentevel.medicalhub.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtWalletAmount, "field 'txtWalletAmount'");
    target.txtWalletAmount = finder.castView(view, R.id.txtWalletAmount, "field 'txtWalletAmount'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field releases the view reference after unbinding.
    target.txtWalletAmount = null;
  }
}
