/*
 * Connects each view field of an order-list row holder to the matching view in its row layout, and
 * clears those fields again. ButterKnife.bind in MyViewHolder's constructor finds this binder by
 * the holder's class name and calls bind once for each holder. When unbind is called, it drops
 * every reference that bind set.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentevel.medicalhub.R;

/**
 * Typed to MyViewHolder or a subclass, so T gives direct access to the package-private fields that
 * bind writes.
 */
public class OrderListAdapter$MyViewHolder$$ViewBinder<T extends OrderListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each of the eleven ids, findRequiredView looks the view up in source and throws an
   * exception naming the quoted field if it is missing. castView then casts the view to the
   * field's declared type and also fails with that name on a mismatch. Each row layout must
   * therefore contain all eleven ids with the right view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtOrderNo, "field 'txtOrderNo'");
    target.txtOrderNo = finder.castView(view, R.id.txtOrderNo, "field 'txtOrderNo'");
    view = finder.findRequiredView(source, R.id.txtOrderTotal, "field 'txtOrderTotal'");
    target.txtOrderTotal = finder.castView(view, R.id.txtOrderTotal, "field 'txtOrderTotal'");
    view = finder.findRequiredView(source, R.id.txtOrderStatus, "field 'txtOrderStatus'");
    target.txtOrderStatus = finder.castView(view, R.id.txtOrderStatus, "field 'txtOrderStatus'");
    view = finder.findRequiredView(source, R.id.txtPrescriptionStatus, "field 'txtPrescriptionStatus'");
    target.txtPrescriptionStatus = finder.castView(view, R.id.txtPrescriptionStatus, "field 'txtPrescriptionStatus'");
    view = finder.findRequiredView(source, R.id.txtPrescriptionVerified, "field 'txtPrescriptionVerified'");
    target.txtPrescriptionVerified = finder.castView(view, R.id.txtPrescriptionVerified, "field 'txtPrescriptionVerified'");
    view = finder.findRequiredView(source, R.id.txtDateAndTime, "field 'txtDateAndTime'");
    target.txtDateAndTime = finder.castView(view, R.id.txtDateAndTime, "field 'txtDateAndTime'");
    view = finder.findRequiredView(source, R.id.imgOrderStatus, "field 'imgOrderStatus'");
    target.imgOrderStatus = finder.castView(view, R.id.imgOrderStatus, "field 'imgOrderStatus'");
    view = finder.findRequiredView(source, R.id.imgPrescriptionVerified, "field 'imgPrescriptionVerified'");
    target.imgPrescriptionVerified = finder.castView(view, R.id.imgPrescriptionVerified, "field 'imgPrescriptionVerified'");
    view = finder.findRequiredView(source, R.id.llPrescriptionStatus, "field 'llPrescriptionStatus'");
    target.llPrescriptionStatus = finder.castView(view, R.id.llPrescriptionStatus, "field 'llPrescriptionStatus'");
    view = finder.findRequiredView(source, R.id.llOrderView, "field 'llOrderView'");
    target.llOrderView = finder.castView(view, R.id.llOrderView, "field 'llOrderView'");
    view = finder.findRequiredView(source, R.id.llPrescriptionView, "field 'llPrescriptionView'");
    target.llPrescriptionView = finder.castView(view, R.id.llPrescriptionView, "field 'llPrescriptionView'");
  }

  /**
   * Sets the same eleven fields to null so the holder no longer refers to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.txtOrderNo = null;
    target.txtOrderTotal = null;
    target.txtOrderStatus = null;
    target.txtPrescriptionStatus = null;
    target.txtPrescriptionVerified = null;
    target.txtDateAndTime = null;
    target.imgOrderStatus = null;
    target.imgPrescriptionVerified = null;
    target.llPrescriptionStatus = null;
    target.llOrderView = null;
    target.llPrescriptionView = null;
  }
}
