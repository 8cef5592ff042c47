/*
 * Lets a user type a medicine name and lists the matches returned by a search request in a
 * vertical list. onCreate binds the views, sets the list's layout manager and attaches a text
 * watcher. For text of two or more characters the watcher calls requestToSearchMedicineName; for
 * shorter text it cancels the pending call and clears the result area. The single bodyCall field
 * holds the latest request so either path can cancel it, and its callbacks update the spinner,
 * result label and adapter.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.MedicineSearchListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.searchMedicine.MedicineList;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.searchMedicine.MedicineSearchListInfo;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that searches medicines as the user types and lists the matches. Each qualifying text
 * change sends its own request and cancels the one before, so only the latest term's reply shows.
 */
public class SearchAndBuyMedicineActivity  extends AppCompatActivity{
    @Bind(R.id.rvMedicineSearchList)
    RecyclerView rvMedicineSearchList;
    @Bind(R.id.etMedicineName)
    EditText etMedicineName;
    @Bind(R.id.progressBar)
    CircularProgressBar progressBar;
    @Bind(R.id.txtSearchResult)
    TextView txtSearchResult;


    /**
     * Holds this activity; it is used for connectivity checks, toasts and building adapters.
     */
    private Context mContext;
    /**
     * Replaced by each successful reply's list, never appended to.
     */
    private List<MedicineList> mMedicineLists;
    /**
     * Null until the first search is sent; afterwards it is always the most recent call.
     */
    private Call<MedicineSearchListInfo> bodyCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_and_buy_medicine);
        mContext=this;

        // Must follow setContentView so the views exist, and come before
        // setLayoutManagerToRecyclerView and the watcher, which both touch bound fields.
        ButterKnife.bind(this);
        mMedicineLists=new ArrayList<>();
        setLayoutManagerToRecyclerView();
        etMedicineName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Connectivity is checked on every keystroke. When offline, the toast repeats on
                // each change and nothing else happens, so earlier results and any running call
                // are left as they are.
                if (AppUtil.isConnectedToInternet(mContext))
                {
                    // Length is measured before trimming: "ab" (2) searches "ab", "a" (1) clears,
                    // and " a" (2) still searches, sending the trimmed "a".
                    if (s.length()>1)
                    {
                        requestToSearchMedicineName(s.toString().trim());
                    }
                    else
                    {
                        // Cancelling sends the pending call to onFailure with isCanceled true,
                        // which returns early, so a late reply cannot refill the list after the
                        // text was cleared.
                        if (bodyCall != null) {
                            bodyCall.cancel();
                        }
                        progressBar.setVisibility(View.GONE);
                        rvMedicineSearchList.setVisibility(View.GONE);
                        txtSearchResult.setText("");
                    }
                }
                else
                {
                    L.showToast(mContext,getString(R.string.str_no_internet_connection_found));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reached through the binder's listener on imgBack and acts like the system back button.
     */
    @OnClick(R.id.imgBack)
    void onBackImagePressed(){
        onBackPressed();
    }

    /**
     * Sends the trimmed term and Constants.MEDICAL_ID as text/plain parts. The spinner is hidden
     * again inside the callbacks, or when the text falls below two characters.
     */
    private void requestToSearchMedicineName(String medicineName) {
        if (progressBar.getVisibility()!= View.VISIBLE)
        progressBar.setVisibility(View.VISIBLE);

        RequestBody searchKey = RequestBody.create(MediaType.parse("text/plain"), medicineName);
        RequestBody medicalId = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        // The old call lands in onFailure's isCanceled branch and touches no views, leaving the
        // screen to the new call's callbacks.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        // The call is stored before enqueue so the next keystroke can cancel it.
        bodyCall=RetrofitBuilder.getInstance().getRetrofit().searchGeneralMedicine(medicalId,searchKey);
        bodyCall.enqueue(new Callback<MedicineSearchListInfo>() {
            @Override
            public void onResponse(Call<MedicineSearchListInfo> call, Response<MedicineSearchListInfo> response) {
                // Hidden first so every exit below, including the catch, leaves the spinner gone.
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-2xx reply. getStatus then throws into the
                // catch, which shows "No Medicine Found".
                final MedicineSearchListInfo medicineSearchListInfo=response.body();
                try {
                    // Compared ignoring case, so "Success" also passes; a null status or null list
                    // throws into the catch.
                    if (medicineSearchListInfo.getStatus().equalsIgnoreCase("success"))
                    {
                        mMedicineLists=medicineSearchListInfo.getMedicineList();
                        if (mMedicineLists.size()>0)
                        {
                            txtSearchResult.setText("Search Result");
                            rvMedicineSearchList.setVisibility(View.VISIBLE);
                            // A new adapter is built for each reply instead of updating the old
                            // one.
                            rvMedicineSearchList.setAdapter(new MedicineSearchListAdapter(mContext,mMedicineLists));
                            return;
                        }
                        else
                        {
                            txtSearchResult.setText("No Medicine Found");
                            rvMedicineSearchList.setVisibility(View.GONE);
                            rvMedicineSearchList.setAdapter(new MedicineSearchListAdapter(mContext,mMedicineLists));
                        }
                    }
                    else
                    {
                        rvMedicineSearchList.setVisibility(View.GONE);
                        txtSearchResult.setText("No Medicine Found");
                    }
                }
                catch (Exception e)
                {
                    rvMedicineSearchList.setVisibility(View.GONE);
                    txtSearchResult.setText("No Medicine Found");
                }
            }

            @Override
            public void onFailure(Call<MedicineSearchListInfo> call, Throwable t) {
                // Only cancelled calls skip this; a real failure hides the spinner and shows the
                // not-found text.
                if (call.isCanceled()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                rvMedicineSearchList.setVisibility(View.GONE);
                txtSearchResult.setText("No Medicine Found");
            }
        });
    }

    /**
     * Without a layout manager the RecyclerView lays out no items, so this runs in onCreate before
     * any reply sets an adapter.
     */
    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMedicineSearchList.setLayoutManager(mLayoutManager);
    }
}
