/*
 * Connects a MedicalOffersFragment to its inflated layout. bind looks up three views by id, casts
 * them into the fragment's fields, and puts a debounced click listener on the offers container
 * that calls onOffersViewClicked. unbind sets those fields back to null so the fragment drops its
 * view references. bind must run before the fragment reads any of the fields.
 */
package com.rentevel.medicalhub.userActivities.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentevel.medicalhub.R;

public class MedicalOffersFragment$$ViewBinder<T extends MedicalOffersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgOffers, "field 'imgOffers'");
    target.imgOffers = finder.castView(view, R.id.imgOffers, "field 'imgOffers'");
    view = finder.findRequiredView(source, R.id.txtOfferTitle, "field 'txtOfferTitle'");
    target.txtOfferTitle = finder.castView(view, R.id.txtOfferTitle, "field 'txtOfferTitle'");
    view = finder.findRequiredView(source, R.id.txtOfferPromocode, "field 'txtOfferPromocode'");
    target.txtOfferPromocode = finder.castView(view, R.id.txtOfferPromocode, "field 'txtOfferPromocode'");
    // The clicked view is looked up only to attach its listener and is stored in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rvOffersView, "method 'onOffersViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onOffersViewClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.imgOffers = null;
    target.txtOfferTitle = null;
    target.txtOfferPromocode = null;
  }
}
