/*
 * Wires LoginActivity's views and clicks from a view source: bind looks up each required id
 * through the Finder, casts four views into the target's fields, and attaches click listeners that
 * call the target's three button handlers; unbind clears those four fields again.
 */
package com.rentevel.medicalhub.userActivities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description, when the id is absent from the source,
    // so every listed id must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.etMobileNumber, "field 'etMobileNumber'");
    target.etMobileNumber = (TextInputEditText) finder.castView(view, R.id.etMobileNumber, "field 'etMobileNumber'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = (TextInputEditText) finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tilMobileNumber, "field 'tilMobileNumber'");
    target.tilMobileNumber = (TextInputLayout) finder.castView(view, R.id.tilMobileNumber, "field 'tilMobileNumber'");
    view = finder.findRequiredView(source, R.id.tilPassword, "field 'tilPassword'");
    target.tilPassword = (TextInputLayout) finder.castView(view, R.id.tilPassword, "field 'tilPassword'");
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'onButtonRegisterClicked'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a rapid double tap runs the handler once; the clicked view p0 is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonRegisterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onButtonLoginClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txtForgotPassword, "method 'onForgotPasword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onForgotPasword();
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etMobileNumber = null;
    target.etPassword = null;
    target.tilMobileNumber = null;
    target.tilPassword = null;
  }
}
