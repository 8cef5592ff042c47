/*
 * Connects the registration screen's views to its fields. bind finds each view in the source by
 * id, casts it to the field's type and stores it on the target. It then routes taps on the
 * register button to the screen's click handler. unbind nulls the same eight view fields, so bind
 * must run before any code reads them.
 */
package com.rentevel.medicalhub.userActivities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class RegisterNameEmailMobileActivity$$ViewBinder<T extends RegisterNameEmailMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is missing from the layout, and the text names the
    // field in that error, so a renamed id surfaces here and not later as a null field.
    view = finder.findRequiredView(source, R.id.etUsername, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.etUsername, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.tilUsername, "field 'tilUsername'");
    target.tilUsername = finder.castView(view, R.id.tilUsername, "field 'tilUsername'");
    view = finder.findRequiredView(source, R.id.etMobileNumber, "field 'etMobileNumber'");
    target.etMobileNumber = finder.castView(view, R.id.etMobileNumber, "field 'etMobileNumber'");
    view = finder.findRequiredView(source, R.id.tilMobileNumber, "field 'tilMobileNumber'");
    target.tilMobileNumber = finder.castView(view, R.id.tilMobileNumber, "field 'tilMobileNumber'");
    view = finder.findRequiredView(source, R.id.tilEmail, "field 'tilEmail'");
    target.tilEmail = finder.castView(view, R.id.tilEmail, "field 'tilEmail'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tilPassword, "field 'tilPassword'");
    target.tilPassword = finder.castView(view, R.id.tilPassword, "field 'tilPassword'");
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'onButtonLoginClicked'");
    // The debouncing listener drops a rapid second tap, so one double press does not send two
    // registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonLoginClicked();
      }
    });
  }

  /**
   * Clears only the field references; the click listener set on the register button in bind stays
   * on that view.
   */
  @Override public void unbind(T target) {
    target.etUsername = null;
    target.tilUsername = null;
    target.etMobileNumber = null;
    target.tilMobileNumber = null;
    target.tilEmail = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tilPassword = null;
  }
}
