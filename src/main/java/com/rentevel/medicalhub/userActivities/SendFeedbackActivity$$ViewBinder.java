/*
 * Wires the feedback screen's views to its fields and its submit button to its handler. bind()
 * finds and casts three required views and wraps the submit click in ButterKnife's debouncing
 * listener, which calls onUserSubmitQuestion. unbind() clears the three view fields.
 */
package com.rentevel.medicalhub.userActivities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class SendFeedbackActivity$$ViewBinder<T extends SendFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.etFeedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.tilFeedback, "field 'tilFeedback'");
    target.tilFeedback = finder.castView(view, R.id.tilFeedback, "field 'tilFeedback'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    // The submit button is looked up only to attach the click listener and is never stored, so
    // unbind has no button field to clear.
    view = finder.findRequiredView(source, R.id.btnSubmitQuestion, "method 'onUserSubmitQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onUserSubmitQuestion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored view fields are nulled here; the button's listener stays attached to the
    // view.
    target.etFeedback = null;
    target.tilFeedback = null;
    target.etEmail = null;
  }
}
