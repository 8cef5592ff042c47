/*
 * Prefills name, email and mobile from the values stored under USER_NAME, USER_EMAIL and
 * USER_MOBILE, and shows the current photo when USER_PROFILE is non-empty. A photo change runs
 * through a permission check, a gallery pick, a path lookup and then, if online, a local preview
 * plus upload, with onRequestPermissionsResult and onActivityResult carrying the flow between
 * steps. The update button validates both fields, posts them with USER_ID, and on a success status
 * stores them under the same keys and closes the screen.
 */
package com.rentevel.medicalhub.userActivities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentevel.medicalhub.R;
import com.rentevel.medicalhub.generalHelper.AppUtil;
import com.rentevel.medicalhub.generalHelper.L;
import com.rentevel.medicalhub.generalHelper.SP;
import com.rentevel.medicalhub.generalHelper.SpinnerDialog;
import com.rentevel.medicalhub.generalHelper.URLs;
import com.rentevel.medicalhub.generalHelper.UploadUserProfileHelper;
import com.rentevel.medicalhub.retrofit.RetrofitBuilder;
import com.rentevel.medicalhub.userActivities.models.userDetails.UserDetailsInfo;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the user's name and email (medical/edit_user_details) and changes the profile photo: a
 * picked gallery image is uploaded by UploadUserProfileHelper, which saves USER_PROFILE itself.
 */
public class EditProfileActivity extends AppCompatActivity {
    /**
     * Request code for the gallery pick; onActivityResult acts only on this code, so other results
     * pass through untouched.
     */
    private static final int REQUEST_PICK_IMAGE = 0;

    private Context mContext;
    private Dialog progressDialog;
    private TextInputEditText etUsername, etEmail;
    private TextInputLayout tilUsername, tilEmail;
    private ImageView imgUserProfile;

    /**
     * Without storage read permission this asks for it and stops; onRequestPermissionsResult
     * resumes the flow by calling openGallery once permission is granted.
     */
    private void onChangePhotoClicked() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EditProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            openGallery();
        }
    }

    private void openGallery() {
        // ACTION_PICK on the external images collection returns a content URI in the result's
        // data, which onActivityResult resolves to a file path.
        Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(in, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked because this screen makes a single permission request; an
        // empty grantResults, as after an interrupted request, falls to the else branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
            L.showToast(mContext, "Enable Storage Permission To Access Image.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives RESULT_CANCELED or null data and is ignored; all four checks must
        // pass before getData is used.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String realPath = getRealPathFromURI(data.getData());
            // An unresolved path stops here with an error message instead of uploading an empty
            // file name.
            if (realPath == null || realPath.equals("")) {
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            } else if (AppUtil.isConnectedToInternet(mContext)) {
                // The preview is loaded from the local file before the upload starts, so the new
                // photo shows while the upload is still running.
                Glide.with(mContext).load(new File(realPath)).into(imgUserProfile);
                new UploadUserProfileHelper(mContext, realPath).uploadUserProfile();
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    /**
     * Maps a picked content URI to a file path through the media DATA column. If the resolver
     * returns no cursor, or the column is absent so the index is -1, the URI's own path is
     * returned instead.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = idx >= 0 ? cursor.getString(idx) : contentURI.getPath();
            cursor.close();
        }
        return result;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is set per
     * click. Example: name "Al" fails the length check (2 < 3) before email is looked at, and
     * email "a@b" has "@" but no "." so it is rejected. Both layouts' errors are turned off only
     * when every check passes.
     */
    private void onUpdateProfileClicked() {
        String name = etUsername.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (name.equals("")) {
            tilUsername.setErrorEnabled(true);
            tilUsername.setError("Name can't be empty.");
        } else if (name.length() < 3) {
            tilUsername.setErrorEnabled(true);
            tilUsername.setError("Your name is too short.");
        } else if (email.equals("")) {
            tilEmail.setErrorEnabled(true);
            tilEmail.setError("Email can't be empty.");
        } else if (!(email.contains("@") && email.contains("."))) {
            tilEmail.setErrorEnabled(true);
            tilEmail.setError("Your email seems invalid.");
        } else {
            tilUsername.setErrorEnabled(false);
            tilEmail.setErrorEnabled(false);
            if (AppUtil.isConnectedToInternet(mContext)) {
                requestToEditUserDetails(name, email);
            } else {
                L.showToast(mContext, getString(R.string.str_no_internet_connection_found));
            }
        }
    }

    /**
     * Each value is wrapped as its own text/plain RequestBody for editUserDetails; the user id is
     * the value stored under USER_ID at the moment of the call.
     */
    private void requestToEditUserDetails(final String userName, final String userEmail) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), SP.getPreferences(mContext, "USER_ID"));
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), userName);
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), userEmail);
        Call<UserDetailsInfo> bodyCall = RetrofitBuilder.getInstance().getRetrofit().editUserDetails(userId, name, email);
        bodyCall.enqueue(new Callback<UserDetailsInfo>() {
            @Override
            public void onResponse(Call<UserDetailsInfo> call, Response<UserDetailsInfo> response) {
                // Dismissed first, so every branch below, including the catch, leaves the spinner
                // closed.
                progressDialog.dismiss();
                try {
                    // body is null for a non-success HTTP code and getStatus may be null; either
                    // one throws inside the try and ends in the generic error message.
                    UserDetailsInfo userDetailsInfo = response.body();
                    // Status is compared case-insensitively, so "Success" also counts. Only then
                    // are the new values stored under the keys onCreate reads, so a failed edit
                    // leaves the old ones in place.
                    if (userDetailsInfo.getStatus().equalsIgnoreCase("success")) {
                        SP.savePreferences(mContext, "USER_NAME", userName);
                        SP.savePreferences(mContext, "USER_EMAIL", userEmail);
                        L.showToast(mContext, userDetailsInfo.getMsg());
                        finish();
                    } else {
                        L.showToast(mContext, userDetailsInfo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
                }
            }

            @Override
            public void onFailure(Call<UserDetailsInfo> call, Throwable t) {
                // Network and reply-conversion errors both land here; the entered text is kept, so
                // the user can retry.
                progressDialog.dismiss();
                L.showToast(mContext, getString(R.string.str_something_went_wrong_please_try_again));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        mContext = this;
        progressDialog = new SpinnerDialog(mContext);

        etUsername = (TextInputEditText) findViewById(R.id.etUsername);
        etEmail = (TextInputEditText) findViewById(R.id.etEmail);
        tilUsername = (TextInputLayout) findViewById(R.id.tilUsername);
        tilEmail = (TextInputLayout) findViewById(R.id.tilEmail);
        imgUserProfile = (ImageView) findViewById(R.id.imgUserProfile);

        etUsername.setText(SP.getPreferences(mContext, "USER_NAME"));
        etEmail.setText(SP.getPreferences(mContext, "USER_EMAIL"));
        ((TextView) findViewById(R.id.txtUserMobile)).setText(SP.getPreferences(mContext, "USER_MOBILE"));
        // An empty stored value skips the network load and leaves the layout's own image in place.
        if (!SP.getPreferences(mContext, "USER_PROFILE").equals("")) {
            // The photo URL is the IMG_USER_PROFILE base followed by the stored file name;
            // DiskCacheStrategy.RESULT keeps the final decoded image on disk, and the placeholder
            // shows while it loads.
            Glide.with(mContext).load(URLs.IMG_USER_PROFILE + SP.getPreferences(mContext, "USER_PROFILE"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.mipmap.icon_user_thumb)
                    .into(imgUserProfile);
        }

        // One listener serves both the photo and the change-photo button, so either one starts the
        // same permission-then-gallery flow.
        View.OnClickListener changePhoto = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangePhotoClicked();
            }
        };
        imgUserProfile.setOnClickListener(changePhoto);
        findViewById(R.id.btnChangePhoto).setOnClickListener(changePhoto);
        findViewById(R.id.btnUpdateProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateProfileClicked();
            }
        });
        toolBarImplementation();
    }

    /**
     * The edit is left to finish, so a changed name and email are still saved here; only its
     * spinner is closed with the screen.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void toolBarImplementation() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Edit Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
