/*
 * ButterKnife binder for ContactUsActivity. bind looks up the two input fields and their wrapping
 * layouts by resource id and writes them into the activity's package-private fields. It also wires
 * the submit button to onUserSubmitQuestion. unbind clears the four view fields.
 */
package com.rentevel.medicalhub.userActivities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
@Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
// findRequiredView throws if the id is not in the inflated layout, so the layout must contain
// every bound view.
view = finder.findRequiredView(source, R.id.etReason, "field 'etReason'");
target.etReason = finder.castView(view, R.id.etReason, "field 'etReason'");
view = finder.findRequiredView(source, R.id.tilReason, "field 'tilReason'");
target.tilReason = finder.castView(view, R.id.tilReason, "field 'tilReason'");
view = finder.findRequiredView(source, R.id.etBriefDetails, "field 'etBriefDetails'");
target.etBriefDetails = finder.castView(view, R.id.etBriefDetails, "field 'etBriefDetails'");
view = finder.findRequiredView(source, R.id.tilBriefDetails, "field 'tilBriefDetails'");
target.tilBriefDetails = finder.castView(view, R.id.tilBriefDetails, "field 'tilBriefDetails'");
view = finder.findRequiredView(source, R.id.btnSubmitQuestion, "method 'onUserSubmitQuestion'");
// DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not trigger two
// submissions.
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
// Only the field references are nulled here; the button's click listener is left in place.
target.etReason = null;
target.tilReason = null;
target.etBriefDetails = null;
target.tilBriefDetails = null;
}
}
