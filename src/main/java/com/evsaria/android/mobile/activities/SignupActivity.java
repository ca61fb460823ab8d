package com.evsaria.android.mobile.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evsaria.android.mobile.R;
import com.evsaria.android.mobile.models.UserProfile;

/**
 * Sign-up: saves the username and password as a UserProfile, then closes.
 */
public class SignupActivity extends Activity {

    private EditText username;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signup);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);

        Button signupbtn = findViewById(R.id.btn_signup);
        signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are needed; an empty one only shows a prompt.
                if (username.getText().length() > 0 && password.getText().length() > 0) {

                    UserProfile up = new UserProfile();
                    up.setUsername(username.getText().toString());
                    up.setPassword(password.getText().toString());
                    up.save();
                    finish();

                } else {
                    showDialog("Message", "Please enter your username and password");
                }
            }
        });
    }

    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
