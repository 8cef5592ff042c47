/*
 * Connects MedicineCartActivity's view fields to layout views found by ID and wires two click
 * handlers through ButterKnife's Finder. bind looks up each view, casts it into the matching
 * field, and attaches a DebouncingOnClickListener that calls the activity's handler for btnError
 * and llCheckoutCart. unbind clears the seven fields so the activity no longer holds those views.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.view.View;

import com.rentevel.medicalhub.R;

public class MedicineCartActivity$$ViewBinder<T extends com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the ID is absent from source, so every view looked up here
        // must exist in the bound layout; the quoted string names the field or method in that
        // failure message.
        view = finder.findRequiredView(source, R.id.rvMedicineCart, "field 'rvMedicineCart'");
        target.rvMedicineCart = finder.castView(view, R.id.rvMedicineCart, "field 'rvMedicineCart'");
        view = finder.findRequiredView(source, R.id.txtProductTotal, "field 'txtProductTotal'");
        target.txtProductTotal = finder.castView(view, R.id.txtProductTotal, "field 'txtProductTotal'");
        view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
        target.llError = finder.castView(view, R.id.llError, "field 'llError'");
        view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
        view = finder.findRequiredView(source, R.id.txtError, "field 'txtError'");
        target.txtError = finder.castView(view, R.id.txtError, "field 'txtError'");
        view = finder.findRequiredView(source, R.id.imgError, "field 'imgError'");
        target.imgError = finder.castView(view, R.id.imgError, "field 'imgError'");
        // A single lookup serves both the btnError field and its click handler; the debouncing
        // listener ignores taps that come in quick succession.
        view = finder.findRequiredView(source, R.id.btnError, "field 'btnError' and method 'onButtonError'");
        target.btnError = finder.castView(view, R.id.btnError, "field 'btnError'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onButtonError();
                    }
                });

        // llCheckoutCart gets only a listener and no field, so unbind has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.llCheckoutCart, "method 'onCheckoutButtonClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onCheckoutButtonClicked();
                    }
                });
    }

    /**
     * Only the fields are set to null; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.rvMedicineCart = null;
        target.txtProductTotal = null;
        target.llError = null;
        target.llTop = null;
        target.txtError = null;
        target.imgError = null;
        target.btnError = null;

    }
}
