/*
 * Searches medicines by name as the user types. On each text change while online, the watcher
 * cancels the pending request. From two characters up, it sends a new multipart search, and the
 * reply fills the RecyclerView through RefillSearchMedicineListAdapter. ButterKnife binding and
 * the layout manager are set up in onCreate before any text can arrive. The spinner, the list and
 * the result label are switched by both the watcher and the Retrofit callbacks, which run on the
 * main thread.
 */
package com.rentevel.medicalhub.refillMedicines;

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
import com.rentevel.medicalhub.refillMedicines.adapters.RefillSearchMedicineListAdapter;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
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

public class SearchRefillGeneralMedicineActivity extends AppCompatActivity {

    @Bind(R.id.rvMedicineSearchList)
    RecyclerView rvMedicineSearchList;
    @Bind(R.id.etMedicineName)
    EditText etMedicineName;
    @Bind(R.id.progressBar)
    CircularProgressBar progressBar;
    /**
     * Starts as an empty list and is replaced by the list from each successful reply.
     */
    private List<MedicineList> mMedicineLists;
    /** The latest search; each keystroke cancels it, so only the reply for the current text is shown. */
    private Call<MedicineSearchListInfo> medicineSearchListInfoCall;

    private Context mContext;
    @Bind(R.id.txtSearchResult)
    TextView txtSearchResult;

    /**
     * Runs when the back image is tapped and behaves like the system back key.
     */
    @OnClick(R.id.imgBack)
    void onBackImagePressed() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the bind lookups search this
        // layout.
        setContentView(R.layout.activity_search_and_buy_medicine);
        mContext = this;
        ButterKnife.bind(this);
        mMedicineLists = new ArrayList<>();
        setLayoutManagerToRecyclerView();

        etMedicineName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When offline, nothing is canceled and the list keeps what it showed; the
                // no-internet string is passed to L.showToast.
                if (AppUtil.isConnectedToInternet(mContext)) {
                    // The cancel also happens when the new text is too short. So a slow reply for
                    // "pa" cannot refill the list after the user erases back to "p".
                    if (medicineSearchListInfoCall != null) {
                        medicineSearchListInfoCall.cancel();
                    }
                    // A search is sent only from two characters up; shorter input hides the list
                    // and the spinner and clears the result label. Length is checked before
                    // trimming, so " a" still searches for "a".
                    if (s.length() > 1) {
                        // Surrounding spaces are removed, so "  para " is sent as "para".
                        requestToSearchMedicineName(s.toString().trim());
                    } else {
                        progressBar.setVisibility(View.GONE);
                        rvMedicineSearchList.setVisibility(View.GONE);
                        txtSearchResult.setText("");
                    }
                } else {
                    L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the name and a fixed medical id as plain-text parts and fills the list from the reply.
     * Each keystroke cancels the previous call, so only the reply for the latest text is applied.
     */
    private void requestToSearchMedicineName(String searchKey) {
        // The spinner stays visible across rapid keystrokes until a reply or a real failure hides
        // it.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Both values go as text/plain parts, and the same Constants.MEDICAL_ID is sent with every
        // search.
        RequestBody medicineNameBody = RequestBody.create(MediaType.parse("text/plain"), searchKey);
        RequestBody medicalIdBody = RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        // Storing the call in the field lets the next keystroke cancel it.
        medicineSearchListInfoCall = RetrofitBuilder.getInstance()
                .getRetrofit().searchGeneralMedicine(medicalIdBody, medicineNameBody);
        medicineSearchListInfoCall.enqueue(new Callback<MedicineSearchListInfo>() {
            @Override
            public void onResponse(Call<MedicineSearchListInfo> call, Response<MedicineSearchListInfo> response) {
                // The spinner is hidden for any reply. On a non-successful HTTP status, body() is
                // null, getStatus throws, and the catch below shows "No Medicine Found".
                progressBar.setVisibility(View.GONE);
                MedicineSearchListInfo medicineSearchListInfo = response.body();
                try {
                    // The status is compared ignoring case, so "SUCCESS" also counts.
                    if (medicineSearchListInfo.getStatus().equalsIgnoreCase("success")) {
                        mMedicineLists = medicineSearchListInfo.getMedicineList();
                        if (mMedicineLists.size() > 0) {
                            txtSearchResult.setText("Search Result");
                            rvMedicineSearchList.setVisibility(View.VISIBLE);
                            rvMedicineSearchList.setAdapter(new RefillSearchMedicineListAdapter(mContext, mMedicineLists));
                        } else {
                            txtSearchResult.setText("No Medicine Found");
                            rvMedicineSearchList.setVisibility(View.GONE);
                            // Even with no results, a new adapter over the empty list replaces the
                            // old one while the list stays hidden.
                            rvMedicineSearchList.setAdapter(new RefillSearchMedicineListAdapter(mContext, mMedicineLists));
                        }
                    } else {
                        rvMedicineSearchList.setVisibility(View.GONE);
                        txtSearchResult.setText("No Medicine Found");
                    }
                } catch (Exception e) {
                    rvMedicineSearchList.setVisibility(View.GONE);
                    txtSearchResult.setText("No Medicine Found");
                }

            }

            @Override
            public void onFailure(Call<MedicineSearchListInfo> call, Throwable t) {
                // A canceled call was replaced by a newer search or shorter text. Network or
                // conversion failures hide the list, set the result label and mark it with an error.
                if (call.isCanceled()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                rvMedicineSearchList.setVisibility(View.GONE);
                txtSearchResult.setText("No Medicine Found");
                txtSearchResult.setError("No Medicine Found");
            }
        });
    }

    private void setLayoutManagerToRecyclerView() {
        // A vertical LinearLayoutManager is set once here; without a layout manager the
        // RecyclerView shows no rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMedicineSearchList.setLayoutManager(layoutManager);
    }
}
