package com.evsaria.android.mobile.models;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * The activated code, or the username and password given at sign-up.
 */
public class UserProfile extends BaseModel {

    UUID id = UUID.randomUUID();

    private String activationcode;

    private String username;

    private String password;

    public UserProfile() {
    }

    public UserProfile(String activationcode) {
        this.activationcode = activationcode;
    }

    public String getActivationcode() {
        return activationcode;
    }

    public void setActivationcode(String activationcode) {
        this.activationcode = activationcode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
