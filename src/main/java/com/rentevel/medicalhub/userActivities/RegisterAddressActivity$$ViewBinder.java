/*
 * Connects RegisterAddressActivity's view fields and click handlers to the views of its inflated
 * layout. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and stores it on the target. It then attaches click listeners that forward the
 * skip and add-address buttons to the target's handler methods. unbind clears the stored view
 * fields, but the click listeners stay attached to the button views.
 */
package com.rentevel.medicalhub.userActivities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

/**
 * T is bounded by RegisterAddressActivity so the binder can assign that class's package-visible
 * fields and call its handlers directly.
 */
public class RegisterAddressActivity$$ViewBinder<T extends RegisterAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, and target receives them; each lookup's
   * description string names the field or method in the error raised when a required view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup because each view is needed only until it is cast
    // or given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.etStreet, "field 'etStreet'");
    target.etStreet = finder.castView(view, R.id.etStreet, "field 'etStreet'");
    view = finder.findRequiredView(source, R.id.tilStreet, "field 'tilStreet'");
    target.tilStreet = finder.castView(view, R.id.tilStreet, "field 'tilStreet'");
    view = finder.findRequiredView(source, R.id.etLandmark, "field 'etLandmark'");
    target.etLandmark = finder.castView(view, R.id.etLandmark, "field 'etLandmark'");
    view = finder.findRequiredView(source, R.id.tilLandmark, "field 'tilLandmark'");
    target.tilLandmark = finder.castView(view, R.id.tilLandmark, "field 'tilLandmark'");
    view = finder.findRequiredView(source, R.id.etCity, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.etCity, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.tilCity, "field 'tilCity'");
    target.tilCity = finder.castView(view, R.id.tilCity, "field 'tilCity'");
    view = finder.findRequiredView(source, R.id.etState, "field 'etState'");
    target.etState = finder.castView(view, R.id.etState, "field 'etState'");
    view = finder.findRequiredView(source, R.id.tilState, "field 'tilState'");
    target.tilState = finder.castView(view, R.id.tilState, "field 'tilState'");
    view = finder.findRequiredView(source, R.id.etPincode, "field 'etPincode'");
    target.etPincode = finder.castView(view, R.id.etPincode, "field 'etPincode'");
    view = finder.findRequiredView(source, R.id.tilPincode, "field 'tilPincode'");
    target.tilPincode = finder.castView(view, R.id.tilPincode, "field 'tilPincode'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.rgAddressType, "field 'rgAddressType'");
    target.rgAddressType = finder.castView(view, R.id.rgAddressType, "field 'rgAddressType'");
    // The two buttons are never stored on the target; only their listeners refer back to it.
    view = finder.findRequiredView(source, R.id.btnSkipAddress, "method 'onSkipAddAddress'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipAddAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAddAddress, "method 'onAddAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddAddress();
      }
    });
  }

  /**
   * Nulls the twelve fields set in bind, so the target no longer refers to the views after it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.etStreet = null;
    target.tilStreet = null;
    target.etLandmark = null;
    target.tilLandmark = null;
    target.etCity = null;
    target.tilCity = null;
    target.etState = null;
    target.tilState = null;
    target.etPincode = null;
    target.tilPincode = null;
    target.txtUserName = null;
    target.rgAddressType = null;
  }
}
