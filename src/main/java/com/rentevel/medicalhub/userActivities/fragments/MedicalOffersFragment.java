/*
 * Shows one offer from a list: its title, its coupon code and a photo that Glide loads from a
 * fixed upload path plus the offer's photo name. Tapping the offer opens the OTC and wellness
 * category screen. The list and index come in through the two-argument constructor, which also
 * copies them into the arguments. onCreateView inflates the layout, binds the views, and then
 * fills them from the entry at mPosition.
 */
package com.rentevel.medicalhub.userActivities.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.otcAndWellness.OTCandWellnessCategoryActivity;
import com.rentevel.medicalhub.userActivities.models.medicalOffers.OffersList;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check against non-default constructors. The system recreates fragments
 * through the no-argument one, so the offers and position are kept in the arguments too.
 */
@SuppressLint("ValidFragment")
public class MedicalOffersFragment extends Fragment {

    /**
     * Index into mOffersLists. The constructor sets it, or onCreateView restores it from the
     * arguments.
     */
    private int mPosition;
    private List<OffersList> mOffersLists;
    @Bind(R.id.imgOffers)
    ImageView imgOffers;
    @Bind(R.id.txtOfferTitle)
    TextView txtOfferTitle;
    @Bind(R.id.txtOfferPromocode)
    TextView txtOfferPromocode;
      public MedicalOffersFragment() {
    }


    public MedicalOffersFragment(List<OffersList> medicalOffers, int position) {
        this.mOffersLists=medicalOffers;
        this.mPosition=position;
        Bundle args = new Bundle();
        // The list is copied into a new ArrayList so the Bundle always holds a Serializable list,
        // whatever List type the caller passes; each OffersList is itself Serializable.
        args.putSerializable("offers", new ArrayList<>(medicalOffers));
        args.putInt("position", position);
        setArguments(args);
    }

    @OnClick(R.id.rvOffersView)
    void onOffersViewClicked() {
        // No extras are sent, so every offer opens the same category screen.
        startActivity(new Intent(getActivity(), OTCandWellnessCategoryActivity.class));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_medical_offers, container, false);
        // Must come before the setText and Glide calls below, because they use the fields this
        // call fills.
        ButterKnife.bind(this, view);
        // A fragment the system recreated reads its offers back from the arguments.
        if (mOffersLists == null && getArguments() != null) {
            mOffersLists = (List<OffersList>) getArguments().getSerializable("offers");
            mPosition = getArguments().getInt("position");
        }
        // Null only for a fragment built without offers; the views then keep their layout
        // defaults.
        if(mOffersLists!=null) {
            // mPosition must be a valid index, or get throws IndexOutOfBoundsException; for
            // example, position 2 needs at least three offers in the list.
            txtOfferTitle.setText(mOffersLists.get(mPosition).getOfferTitle());
            txtOfferPromocode.setText(mOffersLists.get(mPosition).getOfferCouponCode());
            // DiskCacheStrategy.ALL lets Glide keep both the downloaded image and its resized
            // version on disk, so showing the same offer again can skip the network.
            Glide.with(getContext())
                    .load("http://offers-host.example/uploads/offers/main/" + mOffersLists.get(mPosition).getOfferPhoto()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgOffers);
        }
        return view;
    }


}
