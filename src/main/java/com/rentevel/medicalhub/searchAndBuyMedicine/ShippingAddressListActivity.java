/*
 * Loads the shipping addresses for the USER_ID value read through SP and shows them in a list, or
 * else an error panel whose button retries or opens the add-address screen. onCreate,
 * onActivityResult and the error button take the same route: when connected, show the list area
 * and call requestToGetUserShippingAddress; otherwise show the no-network panel. bodyCall and
 * progressDialog are shared between the request and onDestroy, which cancels one and dismisses the
 * other. The only_address_list and from_upload_prescription extras are passed to the list adapter,
 * and only_address_list also sets the toolbar title.
 */
package com.rentevel.medicalhub.searchAndBuyMedicine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.Constants;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.searchAndBuyMedicine.adapters.ShippingAddressListAdapter;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressInfo;
import com.rentevel.medicalhub.searchAndBuyMedicine.models.userAddress.UserAddressList;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShippingAddressListActivity extends AppCompatActivity {

    @Bind(R.id.rvShippingAddressList)
    RecyclerView rvShippingAddressList;
    @Bind(R.id.llError)
    LinearLayout llError;
    @Bind(R.id.txtError)
    TextView txtError;
    @Bind(R.id.imgError)
    ImageView imgError;
    @Bind(R.id.btnError)
    Button btnError;
    @Bind(R.id.llTop)
    LinearLayout llTop;

    private Context mContext;
    /**
     * Replaced by each reply's list, which is handed to a new adapter.
     */
    private List<UserAddressList> mUserAddressLists;

    /**
     * Created once in onCreate and reused for every load, so onDestroy can always dismiss it.
     */
    private Dialog progressDialog;
    /**
     * Holds the latest load so onDestroy can cancel it.
     */
    private Call<UserAddressInfo> bodyCall;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both startActivityForResult calls use 204, so a RESULT_OK return from the add-address
        // screen reloads the list. A cancelled return leaves the screen as it was.
        if (requestCode==204 && resultCode==RESULT_OK)
        {
            if (AppUtil.isConnectedToInternet(mContext))
            {
                // Runs before the request so a panel from an earlier attempt is hidden while the
                // dialog spins.
                onDataSuccess();
                requestToGetUserShippingAddress();
            }
            else
            {
                onErrorGettingNetwork();
            }
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_list);
        mContext=this;

        ButterKnife.bind(this);
        // Must exist before the first load below, since requestToGetUserShippingAddress shows it.
        progressDialog=new SpinnerDialog(mContext);
        toolbarImplementation();
        setLayoutManagerToRecyclerView();
        if (AppUtil.isConnectedToInternet(mContext))
        {
            onDataSuccess();
            requestToGetUserShippingAddress();
        }
        else
        {
            onErrorGettingNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        // A cancelled pending call takes onFailure's isCanceled branch, so its callback touches
        // neither the views nor the dialog of the destroyed activity.
        if (bodyCall != null) {
            bodyCall.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    @OnClick(R.id.btnAddAddress)
    void onAddAddressClicked(){
        startActivityForResult(new Intent(mContext,AddUserShippingAddressActivity.class),204);
    }

    private void requestToGetUserShippingAddress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
        RequestBody medicalId=RequestBody.create(MediaType.parse("text/plain"), Constants.MEDICAL_ID);
        RequestBody userId=RequestBody.create(MediaType.parse("text/plain"),SP.getPreferences(mContext, "USER_ID"));
        String onlyAddressList=getIntent().getStringExtra("only_address_list");
        String fromUploadPrescription=getIntent().getStringExtra("from_upload_prescription");
        // Missing or empty extras both become "", so the adapter always receives a non-null
        // string.
        if (onlyAddressList==null || onlyAddressList.equals(""))
            onlyAddressList="";
        if (fromUploadPrescription==null || fromUploadPrescription.equals(""))
            fromUploadPrescription="";
        bodyCall=RetrofitBuilder.getInstance().getRetrofit().getUserShippingAddressList(medicalId,userId);
        // Final copies are needed because the anonymous callback can only capture effectively
        // final locals, and both variables were reassigned above.
        final String finalOnlyAddressList = onlyAddressList;
        final String finalFromUploadPrescription = fromUploadPrescription;
        bodyCall.enqueue(new Callback<UserAddressInfo>() {
            @Override
            public void onResponse(Call<UserAddressInfo> call, Response<UserAddressInfo> response) {
                // Dismissed before parsing so every branch, including the catch, closes the
                // dialog.
                progressDialog.dismiss();
                try {
                    // Retrofit gives a null body for a non-2xx reply. The next line then throws
                    // into the catch, showing the fetch-error panel with a retry button.
                    UserAddressInfo userAddressInfo=response.body();
                    mUserAddressLists=userAddressInfo.getUserAddressList();
                    if (mUserAddressLists!=null)
                    {
                        // An empty list shows the no-address panel, whose button reads "Add New".
                        if (mUserAddressLists==null || mUserAddressLists.size()<=0)
                        {
                            onDataNotFound();
                        }
                        else
                        {
                            onDataSuccess();
                            // A new adapter replaces any earlier one and receives both extras as
                            // normalised above.
                            rvShippingAddressList.setAdapter(new ShippingAddressListAdapter(mContext,mUserAddressLists,finalOnlyAddressList,
                                    finalFromUploadPrescription));
                        }
                    }
                    else
                    {
                        onDataNotFound();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    onErrorFetchingData();
                }
            }

            @Override
            public void onFailure(Call<UserAddressInfo> call, Throwable t) {
                // The only cancel in this class is in onDestroy, so nothing is shown for a
                // cancelled call.
                if (call.isCanceled()) {
                    return;
                }
                progressDialog.dismiss();
                onErrorFetchingData();
            }
        });
    }

    /**
     * Each of the three panel methods hides llTop and the list and sets the button label, and
     * onAddNewOrder later reads that label to choose its action.
     */
    private void onErrorGettingNetwork() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_no_internet_connection_found));
        llError.setVisibility(View.VISIBLE);
        rvShippingAddressList.setVisibility(View.GONE);
        // onAddNewOrder matches this exact word, ignoring case; changing it here would break the
        // retry path.
        btnError.setText("retry");
    }
    private void onErrorFetchingData() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_error);
        txtError.setText(getString(R.string.str_something_went_wrong_please_try_again));
        llError.setVisibility(View.VISIBLE);
        rvShippingAddressList.setVisibility(View.GONE);
        btnError.setText("retry");
    }
    private void onDataNotFound() {
        llTop.setVisibility(View.GONE);
        imgError.setImageResource(R.drawable.icon_address);
        txtError.setText("No Address Found");
        llError.setVisibility(View.VISIBLE);
        rvShippingAddressList.setVisibility(View.GONE);
        // Any label other than "retry", such as this one, makes the button open the add-address
        // screen.
        btnError.setText("Add New");
    }
    /**
     * Only visibility changes; the panel's image, text and button label keep their last values.
     */
    private void onDataSuccess() {
        llTop.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        rvShippingAddressList.setVisibility(View.VISIBLE);
    }
    // the error button either retries loading or opens the add-address screen, depending on its label
    @OnClick(R.id.btnError)
    void onAddNewOrder(){
        if (btnError.getText().toString().equalsIgnoreCase("retry"))
        {
            if (AppUtil.isConnectedToInternet(mContext))
            {
                onDataSuccess();
                requestToGetUserShippingAddress();
            }
            else
            {
                onErrorGettingNetwork();
            }
        }
        else
        {
            // Uses request code 204, so a successful add reloads the list through
            // onActivityResult.
            startActivityForResult(new Intent(mContext,AddUserShippingAddressActivity.class),204);
        }
    }
    private void setLayoutManagerToRecyclerView() {
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShippingAddressList.setLayoutManager(mLayoutManager);
    }

    private void toolbarImplementation() {
        Toolbar mToolbar=(Toolbar)findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Select Address");
        // Only null is checked here, so an only_address_list extra of "" still gives "Manage
        // Address"; without the extra the title stays "Select Address".
        if (getIntent().getStringExtra("only_address_list")!=null){
            getSupportActionBar().setTitle("Manage Address");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow acts like the system back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
