/*
 * Connects the edit-reminder activity's fields to views in its content layout and routes clicks on
 * four views to its handler methods. bind finds each view by id and casts it into the matching
 * field on the target. For the start-date row, the start-time row, the repeat-type row and the add
 * button it also attaches a click listener that calls onSelectDate, onSelectTime, onRepeatType or
 * onAddReminder. The add button gets only a listener, not a field. unbind clears the eleven view
 * fields again.
 */
package com.rentevel.medicalhub.medicineReminder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class EditMedicineReminderActivity$$ViewBinder<T extends com.rentevel.medicalhub.medicineReminder.EditMedicineReminderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is absent
   * from source, so every id here must exist in the layout; castView likewise fails when the view
   * is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llStartDate, "field 'llStartDate' and method 'onSelectDate'");
    target.llStartDate = finder.castView(view, R.id.llStartDate, "field 'llStartDate'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDate();
      }
    });
    view = finder.findRequiredView(source, R.id.llStartTime, "field 'llStartTime' and method 'onSelectTime'");
    target.llStartTime = finder.castView(view, R.id.llStartTime, "field 'llStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTime();
      }
    });
    view = finder.findRequiredView(source, R.id.llRepeat, "field 'llRepeat'");
    target.llRepeat = finder.castView(view, R.id.llRepeat, "field 'llRepeat'");
    view = finder.findRequiredView(source, R.id.llRepeatType, "field 'llRepeatType' and method 'onRepeatType'");
    target.llRepeatType = finder.castView(view, R.id.llRepeatType, "field 'llRepeatType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatType();
      }
    });
    view = finder.findRequiredView(source, R.id.txtStartDate, "field 'txtStartDate'");
    target.txtStartDate = finder.castView(view, R.id.txtStartDate, "field 'txtStartDate'");
    view = finder.findRequiredView(source, R.id.txtStartTime, "field 'txtStartTime'");
    target.txtStartTime = finder.castView(view, R.id.txtStartTime, "field 'txtStartTime'");
    view = finder.findRequiredView(source, R.id.txtRepeat, "field 'txtRepeat'");
    target.txtRepeat = finder.castView(view, R.id.txtRepeat, "field 'txtRepeat'");
    view = finder.findRequiredView(source, R.id.txtRepeatType, "field 'txtRepeatType'");
    target.txtRepeatType = finder.castView(view, R.id.txtRepeatType, "field 'txtRepeatType'");
    view = finder.findRequiredView(source, R.id.switchRepeat, "field 'switchRepeat'");
    target.switchRepeat = finder.castView(view, R.id.switchRepeat, "field 'switchRepeat'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tilTitle, "field 'tilTitle'");
    target.tilTitle = finder.castView(view, R.id.tilTitle, "field 'tilTitle'");
    // Only the listener is wired here, so unbind has nothing to clear for this view.
    view = finder.findRequiredView(source, R.id.fabAddReminder, "method 'onAddReminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddReminder();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.llStartDate = null;
    target.llStartTime = null;
    target.llRepeat = null;
    target.llRepeatType = null;
    target.txtStartDate = null;
    target.txtStartTime = null;
    target.txtRepeat = null;
    target.txtRepeatType = null;
    target.switchRepeat = null;
    target.etTitle = null;
    target.tilTitle = null;
  }
}
