/*
 * Drives the home screen. It first shows cached offer, popular, seasonal and top-selling lists
 * from Hawk, then refreshes them, the cart count and the profile photo through asynchronous
 * Retrofit calls whose callbacks save fresh data back and redraw each section. Offers feed a
 * ViewPager built from one fragment per offer, plus a row of dot indicators kept in step by a page
 * listener, plus a Timer that advances a page every three seconds through a main-thread Handler. A
 * navigation drawer opens the other screens after a short delay and handles logout through a
 * confirm dialog and a server call, while its header shows profile values read from shared
 * preferences.
 */
package com.rentevel.medicalhub;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.adapters.PopularProductListAdapter;
import com.rentevel.medicalhub.adapters.SeasonalProductListAdapter;
import com.rentevel.medicalhub.adapters.TopSellingProductListAdapter;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.GH;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.medicineReminder.MedicineReminderListActivity;
import com.rentevel.medicalhub.otcAndWellness.OTCandWellnessCategoryActivity;
import com.rentevel.medicalhub.prescriptionOrder.OrderWithPrescriptionActivity;
import com.rentevel.medicalhub.refillMedicines.RefillOrderListActivity;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.AskPharmacistActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.MedicineCartActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.OrderListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.SearchAndBuyMedicineActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.ShippingAddressListActivity;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.medicineCart.MedicineCart;
import com.rentevel.medicalhub.userActivities.ContactUsActivity;
import com.rentevel.medicalhub.userActivities.EditProfileActivity;
import com.rentevel.medicalhub.userActivities.LoginActivity;
import com.rentevel.medicalhub.userActivities.RequestMedicineActivity;
import com.rentevel.medicalhub.userActivities.SendFeedbackActivity;
import com.rentevel.medicalhub.userActivities.WalletActivity;
import com.rentevel.medicalhub.userActivities.adapters.MedicalOffersViewPagerAdapter;
import com.rentevel.medicalhub.userActivities.fragments.MedicalOffersFragment;
import com.rentevel.medicalhub.userActivities.models.medicalOffers.MedicalOfferInfo;
import com.rentevel.medicalhub.userActivities.models.medicalOffers.OffersList;
import com.rentevel.medicalhub.userActivities.models.popularProducts.PopularProductList;
import com.rentevel.medicalhub.userActivities.models.popularProducts.PopularProductListInfo;
import com.rentevel.medicalhub.userActivities.models.seasonalProducts.SeasonalProductList;
import com.rentevel.medicalhub.userActivities.models.seasonalProducts.SeasonalProductListInfo;
import com.rentevel.medicalhub.userActivities.models.topSellingProducts.TopSellingList;
import com.rentevel.medicalhub.userActivities.models.topSellingProducts.TopSellingListInfo;
import com.orhanobut.hawk.Hawk;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Bind(R.id.mToolBar)
    Toolbar mToolbar;

    @Bind(R.id.vpMedicalOffers)
    ViewPager vpMedicalOffers;

    @Bind(R.id.rvTopSellingProducts)
    RecyclerView rvTopSellingProducts;

    @Bind(R.id.rvSeasonalProducts)
    RecyclerView rvSeasonalProducts;

    @Bind(R.id.rvPopularProducts)
    RecyclerView rvPopularProducts;

    @Bind(R.id.llOfferImageDots)
    LinearLayout llOfferImageDots;

    @Bind(R.id.llOfferView)
    RelativeLayout llOfferView;

    @Bind(R.id.llTopSellingView)
    LinearLayout llTopSellingView;

    @Bind(R.id.llPopularProductView)
    LinearLayout llPopularProductView;

    @Bind(R.id.llSeasonalProductView)
    LinearLayout llSeasonalProductView;

    @Bind(R.id.llError)
    LinearLayout llError;

    @Bind(R.id.txtMedicineCart)
    TextView txtMedicineCart;


    /**
     * Holds this activity, so anonymous callbacks and the background navigation thread can pass it
     * to intents, adapters and preference calls.
     */
    private Context mContext;

    /**
     * One fragment per offer, rebuilt on every offer load; its size sets how many pages the auto
     * slider cycles through.
     */
    private ArrayList<Fragment> mOffersImageFragment;
    /**
     * Created on the thread that calls autoSwipeOfferImages, which is the main thread both in
     * onCreate and in Retrofit's Android callbacks, so posted slide steps run where views may be
     * touched.
     */
    private Handler offerHandler;
    /**
     * CURRENT_PAGE tracks the shown offer page and is moved both by user swipes and by the timer;
     * PAGE is the page count at which the timer wraps back to 0.
     */
    private int OFFER_SLIDER_CURRENT_PAGE, OFFER_SLIDER_PAGE;
    private Runnable threadOfferSlider;
    /**
     * Kept so a later offer load and onDestroy can cancel the running timer.
     */
    private Timer offerSliderTimer;
    /**
     * Shown only for logout, but dismissed by both the logout and the cart callbacks.
     */
    private Dialog progressDialog;

    /**
     * Each list holds what its section last drew, from the Hawk cache or the network; a network
     * reply replaces the field before its status is checked, so it may end up null.
     */
    private List<TopSellingList> mTopSellingLists;
    private List<SeasonalProductList> mSeasonalProductLists;
    private List<PopularProductList> mPopularProductList;
    private List<OffersList> mOffersLists;
    private List<MedicineCart> mCartList;

    /**
     * Drawer header views found in toolBarImplementation; setUserProfile writes into them, so they
     * must exist before onResume first runs.
     */
    private TextView txtHeaderUserName, txtHeaderUserMobile, txtHeaderUserEmail;
    private ImageView imgHeaderUserProfile;

    /**
     * Retry reruns the whole load, which tests the connection again and hides the error panel when
     * online.
     */
    @OnClick(R.id.btnError)
    void onErrorButtonClicked() {
        requestToGetDashboardDetails();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

        // Set first, because the dialog, adapters, requests and listeners below all read mContext.
        mContext = this;

        // Must follow setContentView so the ids resolve, and precede toolBarImplementation, which
        // uses mToolbar.
        ButterKnife.bind(this);

        // Built once and reused for every logout attempt.
        progressDialog = new SpinnerDialog(mContext);

        toolBarImplementation();

        // Notification extras route straight to a detail screen, opened on top of the dashboard,
        // which still finishes its own setup underneath. An order id forwards all five order
        // extras to the order list; otherwise a refill id opens the refill list. The order check
        // comes first, so an intent carrying both ids opens only the order list.
        if (getIntent().getStringExtra("order_notification_id") != null) {
            startActivity(new Intent(mContext, OrderListActivity.class).putExtra("order_notification_id", getIntent().getStringExtra("order_notification_id"))
                    .putExtra("order_notification_no", getIntent().getStringExtra("order_notification_no"))
                    .putExtra("order_notification_required", getIntent().getStringExtra("order_notification_required"))
                    .putExtra("order_notification_status", getIntent().getStringExtra("order_notification_status"))
                    .putExtra("order_notification_total", getIntent().getStringExtra("order_notification_total")));
        } else if (getIntent().getStringExtra("refill_notification_id") != null) {
            startActivity(new Intent(mContext, RefillOrderListActivity.class).putExtra("refill_notification_id", getIntent().getStringExtra("refill_notification_id"))
                    .putExtra("refill_notification_no", getIntent().getStringExtra("refill_notification_no")));
        }
        // All three product rows scroll sideways; their layout managers must be set before the
        // cache or a network reply attaches an adapter.
        setHorizontalLayoutManagerToRecyclerView(rvTopSellingProducts);
        setHorizontalLayoutManagerToRecyclerView(rvSeasonalProducts);
        setHorizontalLayoutManagerToRecyclerView(rvPopularProducts);

        // Keeps the slider counter and the dots in step with the page the user lands on, so the
        // timer continues from the visible page. With three dots and page 1 selected, dot 1
        // becomes selected and dots 0 and 2 are cleared.
        vpMedicalOffers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                OFFER_SLIDER_CURRENT_PAGE = position;

                for (int i = 0; i < llOfferImageDots.getChildCount(); i++) {
                    if (i == position) {
                        llOfferImageDots.getChildAt(i).setSelected(true);
                    } else {
                        llOfferImageDots.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs last because the cache path may attach adapters and start the slider at once, which
        // needs the layout managers and page listener above.
        requestToGetDashboardDetails();

    }

    /**
     * Picks one of three paths. Online, it draws any cached sections and then starts all six
     * network requests. Offline with at least one cached product list, it draws only the cache.
     * Offline with none, it shows the error panel. Cached offers alone do not count, so offline
     * with only offers saved still ends at the error panel.
     */
    private void requestToGetDashboardDetails() {
        if (AppUtil.isConnectedToInternet(mContext)) {
            llError.setVisibility(View.GONE);

            // Cached lists are drawn first so the screen fills while the requests run; a cached
            // list with no items leaves its row's adapter unchanged. This path changes no product
            // section's visibility; only the offers panel is made visible.
            if (Hawk.contains("ARG_OFFLINE_POPULAR_PRODUCTS") || Hawk.contains("ARG_OFFLINE_SEASONAL_PRODUCTS") || Hawk.contains("ARG_OFFLINE_TOPSELLING_PRODUCTS")) {

                // Popular
                if (Hawk.contains("ARG_OFFLINE_POPULAR_PRODUCTS")) {
                    mPopularProductList = Hawk.get("ARG_OFFLINE_POPULAR_PRODUCTS");
                    if (mPopularProductList.size() > 0) {
                        rvPopularProducts.setAdapter(new PopularProductListAdapter(mContext, mPopularProductList));
                    }
                }

                // TopSelling
                if (Hawk.contains("ARG_OFFLINE_TOPSELLING_PRODUCTS")) {

                    mTopSellingLists = Hawk.get("ARG_OFFLINE_TOPSELLING_PRODUCTS");
                    if (mTopSellingLists.size() > 0) {
                        rvTopSellingProducts.setAdapter(new TopSellingProductListAdapter(mContext, mTopSellingLists));
                    }
                }

                // Seasonal
                if (Hawk.contains("ARG_OFFLINE_SEASONAL_PRODUCTS")) {

                    mSeasonalProductLists = Hawk.get("ARG_OFFLINE_SEASONAL_PRODUCTS");
                    if (mSeasonalProductLists.size() > 0) {
                        rvSeasonalProducts.setAdapter(new SeasonalProductListAdapter(mContext, mSeasonalProductLists));
                    }
                }

                // Offers
                if (Hawk.contains("ARG_OFFLINE_OFFERS")) {

                    mOffersLists = Hawk.get("ARG_OFFLINE_OFFERS");
                    if (mOffersLists.size() > 0) {
                        // Same order as the network path: fragments first, then dots sized from
                        // the offer list, then the adapter, then the timer, which reads the
                        // fragment count.
                        llOfferView.setVisibility(View.VISIBLE);
                        createNewFragmentForOfferImage();
                        showPointsBelowImage();
                        vpMedicalOffers.setAdapter(new MedicalOffersViewPagerAdapter(getSupportFragmentManager(), mOffersImageFragment, mContext));
                        autoSwipeOfferImages();
                    }
                }
            }

            // These requests run in parallel and finish in any order; each callback touches only
            // its own section, cache key or preference, so a slow or failed one holds back none of
            // the others.
            requestToGetMedicalOffers();
            requestToGetPopularProducts();
            requestToGetSeasonalProducts();
            requestToGetTopSellingProducts();
            requestToGetUserCart();
            requestToGetUserProfile();
        } else if (Hawk.contains("ARG_OFFLINE_POPULAR_PRODUCTS") || Hawk.contains("ARG_OFFLINE_SEASONAL_PRODUCTS") || Hawk.contains("ARG_OFFLINE_TOPSELLING_PRODUCTS")) {

            // Popular
            if (Hawk.contains("ARG_OFFLINE_POPULAR_PRODUCTS")) {

                mPopularProductList = Hawk.get("ARG_OFFLINE_POPULAR_PRODUCTS");
                if (mPopularProductList.size() > 0) {
                    rvPopularProducts.setAdapter(new PopularProductListAdapter(mContext, mPopularProductList));
                }
            }

            // TopSelling
            if (Hawk.contains("ARG_OFFLINE_TOPSELLING_PRODUCTS")) {

                mTopSellingLists = Hawk.get("ARG_OFFLINE_TOPSELLING_PRODUCTS");
                if (mTopSellingLists.size() > 0) {
                    rvTopSellingProducts.setAdapter(new TopSellingProductListAdapter(mContext, mTopSellingLists));
                }
            }


            // Seasonal
            if (Hawk.contains("ARG_OFFLINE_SEASONAL_PRODUCTS")) {

                mSeasonalProductLists = Hawk.get("ARG_OFFLINE_SEASONAL_PRODUCTS");
                if (mSeasonalProductLists.size() > 0) {
                    rvSeasonalProducts.setAdapter(new SeasonalProductListAdapter(mContext, mSeasonalProductLists));
                }
            }

            // Offers
            if (Hawk.contains("ARG_OFFLINE_OFFERS")) {

                mOffersLists = Hawk.get("ARG_OFFLINE_OFFERS");
                if (mOffersLists.size() > 0) {
                    llOfferView.setVisibility(View.VISIBLE);
                    createNewFragmentForOfferImage();
                    showPointsBelowImage();
                    vpMedicalOffers.setAdapter(new MedicalOffersViewPagerAdapter(getSupportFragmentManager(), mOffersImageFragment, mContext));
                    autoSwipeOfferImages();
                }
            }
        } else {
            // No connection and no cached product list leave only the error panel to show.
            llError.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.llSearchAndBuyMedicine)
    void onSearchAndBuyMedicineClicked() {

        startActivity(new Intent(mContext, SearchAndBuyMedicineActivity.class));
    }

    @OnClick(R.id.rvMedicineCart)
    void onCartItemClicked() {
        startActivity(new Intent(mContext, MedicineCartActivity.class));
    }


    @OnClick(R.id.llOrderWithPrescription)
    void onOrderWithPrescriptionClicked() {
        startActivity(new Intent(mContext, OrderWithPrescriptionActivity.class));
    }


    @OnClick(R.id.llOtcAndWellness)
    void onOtcAndWellnessCategory() {
        startActivity(new Intent(mContext, OTCandWellnessCategoryActivity.class));
    }


    @OnClick(R.id.llMedicineReminder)
    void onMedicineReminderClicked() {

        startActivity(new Intent(mContext, MedicineReminderListActivity.class));
    }


    @OnClick(R.id.llScheduleRefillMedicines)
    void onScheduleRefillMedicines() {
        startActivity(new Intent(mContext, RefillOrderListActivity.class));
    }

    @OnClick(R.id.llSupportAndAskQuestion)
    void onSupportAndAskQuestion() {
        // Reuses the pharmacist question screen for support by passing the same fixed title as
        // both the app name and medicine name extras.
        startActivity(new Intent(mContext, AskPharmacistActivity.class).putExtra("app_name", "Support & Ask Question")
                .putExtra("medicine_name", "Support & Ask Question"));
    }


    /**
     * Posts the store id as a plain-text part. On reply it caches the list if present and shows
     * the row only when the status is success and the list has items. Every other outcome hides
     * the row: a null body, a missing status, a null list or a transport failure.
     */
    private void requestToGetTopSellingProducts() {

        RequestBody rb_medical_id = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);

        Call<TopSellingListInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().topSellingProductList(rb_medical_id);

        bodyCall.enqueue(new Callback<TopSellingListInfo>() {
            @Override
            public void onResponse(Call<TopSellingListInfo> call, Response<TopSellingListInfo> response) {

                try {
                    TopSellingListInfo topSellingListInfo = response.body();
                    // The empty list is replaced on the next line, so the field ends up holding
                    // whatever the reply carried, possibly null.
                    mTopSellingLists = new ArrayList<>();
                    mTopSellingLists = topSellingListInfo.getTopSellingList();
                    if (mTopSellingLists != null) {
                        // The cache is written before the status is checked, so a non-success
                        // reply that still carries a list replaces the saved data.
                        Hawk.put("ARG_OFFLINE_TOPSELLING_PRODUCTS", mTopSellingLists);
                    }

                    // A null status throws here and lands in the catch, which hides the row.
                    if (topSellingListInfo.getStatus().equalsIgnoreCase("success")) {
                        mTopSellingLists = topSellingListInfo.getTopSellingList();
                        if (mTopSellingLists.size() > 0) {
                            llTopSellingView.setVisibility(View.VISIBLE);
                            rvTopSellingProducts.setAdapter(new TopSellingProductListAdapter(mContext, mTopSellingLists));
                        } else {
                            llTopSellingView.setVisibility(View.GONE);
                        }
                    } else {
                        llTopSellingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Example: a success reply with no list reaches size() on null, throws, and
                    // ends here, so the row is hidden and the cache keeps its old value.
                    e.printStackTrace();
                    llTopSellingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TopSellingListInfo> call, Throwable t) {
                llTopSellingView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same flow as the top-selling request, applied to the seasonal row and its cache key; here
     * the list is not read a second time after the status check.
     */
    private void requestToGetSeasonalProducts() {

        RequestBody rb_medical_id = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);

        Call<SeasonalProductListInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().seasonalProductList(rb_medical_id);

        bodyCall.enqueue(new Callback<SeasonalProductListInfo>() {
            @Override
            public void onResponse(Call<SeasonalProductListInfo> call, Response<SeasonalProductListInfo> response) {

                try {
                    SeasonalProductListInfo seasonalProductListInfo = response.body();
                    mSeasonalProductLists = new ArrayList<>();
                    mSeasonalProductLists = seasonalProductListInfo.getSeasonalProductList();
                    if (mSeasonalProductLists != null) {
                        // Written regardless of status, as with the other sections.
                        Hawk.put("ARG_OFFLINE_SEASONAL_PRODUCTS", mSeasonalProductLists);
                    }

                    if (seasonalProductListInfo.getStatus().equalsIgnoreCase("success")) {
                        if (mSeasonalProductLists.size() > 0) {
                            llSeasonalProductView.setVisibility(View.VISIBLE);
                            rvSeasonalProducts.setAdapter(new SeasonalProductListAdapter(mContext, mSeasonalProductLists));
                        } else {
                            llSeasonalProductView.setVisibility(View.GONE);
                        }
                    } else {
                        llSeasonalProductView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llSeasonalProductView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SeasonalProductListInfo> call, Throwable t) {
                llSeasonalProductView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same flow again for the popular row and its cache key.
     */
    private void requestToGetPopularProducts() {

        RequestBody rb_medical_id = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);

        Call<PopularProductListInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().popularProductList(rb_medical_id);

        bodyCall.enqueue(new Callback<PopularProductListInfo>() {
            @Override
            public void onResponse(Call<PopularProductListInfo> call, Response<PopularProductListInfo> response) {

                try {
                    PopularProductListInfo popularProductListInfo = response.body();
                    mPopularProductList = new ArrayList<>();
                    mPopularProductList = popularProductListInfo.getPopularProductList();
                    if (mPopularProductList != null) {
                        Hawk.put("ARG_OFFLINE_POPULAR_PRODUCTS", mPopularProductList);
                    }

                    if (popularProductListInfo.getStatus().equalsIgnoreCase("success")) {
                        mPopularProductList = popularProductListInfo.getPopularProductList();
                        if (mPopularProductList.size() > 0) {
                            llPopularProductView.setVisibility(View.VISIBLE);
                            rvPopularProducts.setAdapter(new PopularProductListAdapter(mContext, mPopularProductList));
                        } else {
                            llPopularProductView.setVisibility(View.GONE);
                        }
                    } else {
                        llPopularProductView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llPopularProductView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PopularProductListInfo> call, Throwable t) {
                llPopularProductView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Same request flow for offers, except that a success with items rebuilds the whole pager: new
     * fragments, new dots, new adapter and a new slider timer that replaces the previous one.
     */
    private void requestToGetMedicalOffers() {

        RequestBody rb_medical_id = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);

        Call<MedicalOfferInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().getMedicalOffers(rb_medical_id);

        bodyCall.enqueue(new Callback<MedicalOfferInfo>() {
            @Override
            public void onResponse(Call<MedicalOfferInfo> call, Response<MedicalOfferInfo> response) {

                try {

                    MedicalOfferInfo medicalOfferInfo = response.body();
                    mOffersLists = new ArrayList<>();
                    mOffersLists = medicalOfferInfo.getOffersList();
                    if (mOffersLists != null) {
                        // Caching happens before the status check, so the offline path later draws
                        // whatever list the last reply carried.
                        Hawk.put("ARG_OFFLINE_OFFERS", mOffersLists);
                    }

                    if (medicalOfferInfo.getStatus().equalsIgnoreCase("success")) {
                        mOffersLists = medicalOfferInfo.getOffersList();
                        if (mOffersLists.size() > 0) {
                            llOfferView.setVisibility(View.VISIBLE);
                            createNewFragmentForOfferImage();
                            showPointsBelowImage();
                            // The adapter gets the fragment list just built; every reload gives
                            // the pager a fresh adapter over the same fragment manager.
                            vpMedicalOffers.setAdapter(new MedicalOffersViewPagerAdapter(getSupportFragmentManager(), mOffersImageFragment, mContext));
                            autoSwipeOfferImages();
                        } else {
                            llOfferView.setVisibility(View.GONE);
                        }
                    } else {
                        llOfferView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llOfferView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MedicalOfferInfo> call, Throwable t) {
                llOfferView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the dot row from scratch with one dot per offer, so a reload does not stack new
     * dots beside old ones. The first dot starts selected, matching page 0; the page listener
     * moves the selection afterwards.
     */
    private void showPointsBelowImage() {

        if (llOfferImageDots != null) {
            llOfferImageDots.removeAllViews();
        }

        // Create a dot indicator for each offer image
        for (int i = 0; i < mOffersLists.size(); i++) {
            TextView dotView = new TextView(mContext);

            // Width and height both come from one dimension resource, truncated to whole pixels by
            // the int cast, so each dot is square; a value of 27.5 px becomes 27 px.
            LinearLayout.LayoutParams dotParams =
                    new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.activity_ten_dp), (int) getResources().getDimension(R.dimen.activity_ten_dp));
            dotView.setLayoutParams(dotParams);
            // These padding values are raw pixels, not dp, so their on-screen size changes with
            // screen density.
            dotView.setPadding(16, 10, 16, 10);

            // The page listener flips setSelected on these dots to mark the current page.
            dotView.setBackgroundResource(R.drawable.selector_medical_offers_dots);
            if (i == 0) {
                dotView.setSelected(true);
            } else {
                dotView.setSelected(false);
            }

            dotView.requestLayout();

            llOfferImageDots.addView(dotView);

            llOfferImageDots.requestLayout();
        }
    }

    /**
     * Starts a timer that, three seconds after starting and then every three seconds, posts the
     * advance step to the Handler, so the page change runs on the Handler's thread rather than the
     * timer's. OFFER_SLIDER_PAGE is read from the fragment list, so createNewFragmentForOfferImage
     * must run first.
     */
    private void autoSwipeOfferImages() {

        // With one offer this is 1, so every tick raises the counter to 1, wraps it to 0 and
        // reselects page 0.
        OFFER_SLIDER_PAGE = mOffersImageFragment.size();

        // Handler() binds to the calling thread's Looper, the main thread for both callers here.
        offerHandler = new Handler();
        threadOfferSlider = new Runnable() {
            @Override
            public void run() {
                // Aims one page past the shown one and wraps after the last page. With 3 offers
                // the counter reaches 3 and restarts at 0, so pages cycle 0, 1, 2, 0.
                if (++OFFER_SLIDER_CURRENT_PAGE == OFFER_SLIDER_PAGE) {
                    OFFER_SLIDER_CURRENT_PAGE = 0;
                }
                vpMedicalOffers.setCurrentItem(OFFER_SLIDER_CURRENT_PAGE, true);
            }
        };

        // A reload replaces the timer of the earlier load, so only one moves the slider.
        if (offerSliderTimer != null) {
            offerSliderTimer.cancel();
        }
        offerSliderTimer = new Timer();
        offerSliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread; posting moves
                // setCurrentItem onto the Handler's thread.
                offerHandler.post(threadOfferSlider);
            }
        }, 3000L, 3000L);
    }

    /**
     * Creates a new list with one fragment per offer, each given the full offer list and its own
     * index in it; the previous list stays with the previous adapter.
     */
    private void createNewFragmentForOfferImage() {
        mOffersImageFragment = new ArrayList<>();
        int fragmentArraySize = mOffersLists.size();
        for (int i = 0; i < fragmentArraySize; i++) {
            mOffersImageFragment.add(new MedicalOffersFragment(mOffersLists, i));
        }
    }

    /**
     * Attaches a horizontal LinearLayoutManager, not reversed; a RecyclerView lays out no items
     * until it has a layout manager.
     */
    private void setHorizontalLayoutManagerToRecyclerView(RecyclerView recyclerView) {
        // set a LinearLayoutManager to handle Android
        // RecyclerView behavior
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void toolBarImplementation() {
        // Makes the bound toolbar the action bar so the drawer toggle can draw its menu icon on
        // it.
        setSupportActionBar(mToolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Called after the listener is added so the icon matches the drawer's current open or
        // closed state.
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list shows the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // Only the first header view is used; its text and image views are kept for
        // setUserProfile.
        View headerview = navigationView.getHeaderView(0);

        txtHeaderUserName = (TextView) headerview.findViewById(R.id.txtHeaderUserName);
        txtHeaderUserMobile = (TextView) headerview.findViewById(R.id.txtHeaderUserMobile);
        txtHeaderUserEmail = (TextView) headerview.findViewById(R.id.txtHeaderUserEmail);

        imgHeaderUserProfile = (ImageView) headerview.findViewById(R.id.imgHeaderUserProfile);

    }

    /**
     * Captures the item id, then a background thread waits 400 ms before starting the chosen
     * screen. Meanwhile this method closes the drawer and returns true so the item shows as
     * selected. Logout is not in the switch; it is handled on this thread below. Ids not listed do
     * nothing in the thread.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemClock.sleep(400);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The switch sits in finally, so it runs once the wait ends, whether or not
                    // the sleep threw.
                    switch (id) {
                        case R.id.nav_search_and_buy:
                            startActivity(new Intent(mContext, SearchAndBuyMedicineActivity.class));
                            break;
                        case R.id.nav_otc_and_wellness:
                            startActivity(new Intent(mContext, OTCandWellnessCategoryActivity.class));
                            break;
                        case R.id.nav_upload_prescription:
                            startActivity(new Intent(mContext, OrderWithPrescriptionActivity.class));
                            break;
                        case R.id.nav_medicine_order:
                            startActivity(new Intent(mContext, OrderListActivity.class));
                            break;
                        case R.id.nav_my_address:
                            startActivity(new Intent(mContext, ShippingAddressListActivity.class).putExtra("only_address_list", "only_address_list"));
                            break;
                        case R.id.nav_edit_profile:
                            startActivity(new Intent(mContext, EditProfileActivity.class));
                            break;
                        case R.id.nav_request_medicine:
                            startActivity(new Intent(mContext, RequestMedicineActivity.class));
                            break;
                        case R.id.nav_contact_us:
                            startActivity(new Intent(mContext, ContactUsActivity.class));
                            break;

                        case R.id.nav_feedback:
                            startActivity(new Intent(mContext, SendFeedbackActivity.class));
                            break;

                        case R.id.nav_faqs:
                            new FinestWebView.Builder(mContext).titleDefault("FAQs").show("http://medstore.example/faqs");
                            break;

                        case R.id.nav_my_wallet:
                            startActivity(new Intent(mContext, WalletActivity.class));
                            break;
                        case R.id.nav_share_app:
                            // Builds a plain-text ACTION_SEND message with the app name and a
                            // store link formed from this package name.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi this is " + getResources().getString(R.string.app_name) +
                                    ":Your pharmacy Android mobile apllication. Make your own online pharmacy with us. Hey checkout our app at https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                            break;
                        case R.id.nav_rate_app:
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            // Tries the store app's market URI first; when no activity handles it,
                            // startActivity throws ActivityNotFoundException and the web store
                            // page opens instead.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            break;
                        case R.id.nav_terms_conditions:
                            new FinestWebView.Builder(mContext).titleDefault("Terms and Conditions").show("http://medstore.example/termscondition");
                            break;
                        case R.id.nav_privacy_policy:
                            new FinestWebView.Builder(mContext).titleDefault("Privacy Policy").show("http://medstore.example/privacypolicy");
                            break;

                    }
                }
            }
        }).start();

        // Logout needs a connection because the server is asked first; offline it only shows a
        // toast and the user stays logged in.
        if (id == R.id.nav_logout) {
            if (AppUtil.isConnectedToInternet(mContext)) {
                showAlertDialogForLogoutUser();
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }

        // Closes the drawer right away, during the 400 ms wait on the background thread.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Asks for confirmation; only Yes calls requestToLogoutUser, and both buttons close the dialog
     * first.
     */
    private void showAlertDialogForLogoutUser() {
        android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Logout!");
        builder.setMessage("Are you sure you want to logout from this app?");
        builder.setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                requestToLogoutUser();
            }
        });

        builder.setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Shows the spinner and sends the saved user id. On a success status it wipes all Hawk data,
     * resets the login preferences and opens the login screen in a fresh task. Any other reply
     * shows the server's message, or a generic one if that cannot be read.
     */
    private void requestToLogoutUser() {

        // The isShowing check avoids calling show on a spinner already on screen.
        if (!progressDialog.isShowing())
            progressDialog.show();

        RequestBody rb_user_id = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().logoutUser(rb_user_id);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed before parsing, so a reply that fails to parse still closes the
                // spinner.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));

                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                            // deleteAll also drops the cached product and offer lists, so the next
                            // dashboard has no offline data until it fetches again.
                            Hawk.deleteAll();
                            // The login and address flags are set to the text SP_FALSE rather than
                            // removed; name, email, mobile and id become empty strings.
                            SP.savePreferences(mContext, "LOGIN_STATUS", "SP_FALSE");
                            SP.savePreferences(mContext, "USER_ADDRESS", "SP_FALSE");
                            SP.savePreferences(mContext, "USER_NAME", "");
                            SP.savePreferences(mContext, "USER_EMAIL", "");
                            SP.savePreferences(mContext, "USER_MOBILE", "");
                            SP.savePreferences(mContext, "USER_ID", "");

                            L.showToast(mContext, jsonObject.getString("msg"));
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK removes this activity and the rest of its
                            // task, so Back from the login screen cannot return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            L.showToast(mContext, jsonObject.getString("msg"));
                        }
                    } else {
                        // Without a status key the msg key may be missing too; getString then
                        // throws JSONException and the catch shows the generic retry toast.
                        L.showToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    /**
     * Fetches the cart count for the saved user id, stores it in preferences as CART_TOTAL and
     * shows it on the cart text view.
     */
    private void requestToGetUserCart() {

        RequestBody rb_user_id = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));

        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().getUserMedicineCartTotal(rb_user_id);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismisses the spinner shared with logout on every reply, even when this load
                // never showed it.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    // A reply without cart_count throws JSONException, skipping both the save and
                    // the redraw, so the earlier text stays.
                    SP.savePreferences(mContext, "CART_TOTAL", jsonObject.getString("cart_count"));
                    setAddedTempcartTotal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Not retried; the saved count stays shown.
                setAddedTempcartTotal();
            }
        });
    }

    /**
     * Reads the count from preferences rather than from a field, so the value saved by the cart
     * request persists and onResume shows it again.
     */
    private void setAddedTempcartTotal() {
        txtMedicineCart.setText(SP.getPreferences(mContext, "CART_TOTAL"));
    }

    /**
     * Sends the store id and user id as plain-text parts, saves only the profile photo file name
     * from the reply, then redraws the header; name, email and mobile are not updated by this
     * reply.
     */
    private void requestToGetUserProfile() {

        RequestBody rb_medical_id = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody rb_user_id = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        Call<ResponseBody> bodyCall = RetrofitBuilder.getInstance().getRetrofit().getUserProfile(rb_medical_id, rb_user_id);

        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    JSONObject jsonObject = new JSONObject(GH.RetrofitBufferReaderResponse(response));
                    // A reply without profile_photo throws JSONException; the saved file name and
                    // the header then stay as they were.
                    SP.savePreferences(mContext, "USER_PROFILE", jsonObject.getString("profile_photo"));
                    setUserProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Not retried; the saved header stays shown.
                setUserProfile();
            }
        });
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, the timer thread would keep posting slide steps after the activity
        // is destroyed.
        if (offerSliderTimer != null) {
            offerSliderTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Redraws the header and the cart count from preferences each time the screen returns to
        // the front, so values saved since the last draw appear without a reload.
        super.onResume();

        setUserProfile();
        setAddedTempcartTotal();
    }

    /**
     * Fills the header texts from preferences and loads the photo by appending the saved file name
     * to a fixed upload path. Glide shows the placeholder icon while the image loads and, with the
     * RESULT strategy, caches the resized image on disk rather than the source.
     */
    private void setUserProfile() {

        txtHeaderUserName.setText(SP.getPreferences(mContext, "USER_NAME"));
        txtHeaderUserEmail.setText(SP.getPreferences(mContext, "USER_EMAIL"));
        txtHeaderUserMobile.setText(SP.getPreferences(mContext, "USER_MOBILE"));
        Glide.with(mContext).load("https://medstore.example/uploads/user_profile/main/" + SP.getPreferences(mContext, "USER_PROFILE"))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.mipmap.icon_user_thumb)
                .into(imgHeaderUserProfile);
    }
}
