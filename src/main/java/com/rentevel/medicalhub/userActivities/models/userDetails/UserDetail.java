/*
 * Holds one account record as Gson reads it from the JSON object of a reply's user list. Each
 * field maps one snake_case key, such as user_id to userId. The accessors only read and write the
 * fields, with no checks.
 */
package com.rentevel.medicalhub.userActivities.models.userDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One user's account fields. */
public class UserDetail {

    /**
     * The id is kept as a String, as the reply sends it. The tests pass it back into requests and
     * look up preferences with it unchanged.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * This holds the image's name as text, for example "face.jpg" in the tests. It stays null when
     * the reply has no profile_image key.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

}
