package com.rentevel.medicalhub.userActivities.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages over the offer fragments Dashboard builds. A state adapter is used because Dashboard sets
 * a new adapter with new fragments on every reload, and the old pages must go with the old adapter.
 */
public class MedicalOffersViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private ArrayList<Fragment> mFragments;

    public MedicalOffersViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, Context context) {
        super(fragmentManager);
        mFragments = fragments;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
