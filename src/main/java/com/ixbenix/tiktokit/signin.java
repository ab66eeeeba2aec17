/*
 * Signs an existing user in with email and password through Firebase Authentication. Text watchers
 * on both fields call checkinputs after every edit, so the button is live only while both fields
 * hold text. A click runs verify, which checks the email pattern, disables the button while the
 * request is in flight and opens home on success. On failure it re-enables the button and toasts
 * the exception message. The register link opens MainActivity instead.
 */
package com.ixbenix.tiktokit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class signin extends AppCompatActivity {
    /**
     * These static view fields are reassigned in every onCreate, so they always point at the views
     * of the most recently created instance.
     */
    public static TextView loginemail;
    public static TextView loginpass;
    public static Button signinb;
    private FrameLayout parentf;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+";
    private TextView newuser;
    private FirebaseAuth firebaseauth;
    public static Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        firebaseauth = FirebaseAuth.getInstance();
        loginpass = findViewById(R.id.signin_pass);
        loginemail = findViewById(R.id.signin_email1);
        signinb = findViewById(R.id.signin);
        newuser = findViewById(R.id.register);

        newuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerintent = new Intent(signin.this.getBaseContext(), MainActivity.class);
                startActivity(registerintent);
            }
        });

        loginemail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkinputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkinputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        signinb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }

    /**
     * Enables the button only when both fields are non-empty. Otherwise it disables it and dims
     * its text to white at alpha 50 of 255.
     */
    private void checkinputs() {
        if (!TextUtils.isEmpty(loginemail.getText().toString())) {
            if (!TextUtils.isEmpty(loginpass.getText().toString())) {
                signinb.setEnabled(true);
                signinb.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                signinb.setEnabled(false);
                signinb.setTextColor(Color.argb(50, 255, 255, 255));
            }
        } else {
            signinb.setEnabled(false);
            signinb.setTextColor(Color.argb(50, 255, 255, 255));
        }
    }

    /**
     * Checks run in order, email format first and then a non-empty password, so a click sets at
     * most one field error.
     */
    public void verify() {
        if (loginemail.getText().toString().matches(emailPattern)) {
            if (!TextUtils.isEmpty(loginpass.getText().toString())) {
                // Disabling the button before the asynchronous call stops repeated taps from
                // starting a second sign-in while the first is pending.
                signinb.setEnabled(false);
                signinb.setTextColor(Color.argb(50, 255, 255, 255));
                firebaseauth.signInWithEmailAndPassword(loginemail.getText().toString(), loginpass.getText().toString())
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // On success home is started, but this activity is not finished,
                                // so it stays on the back stack.
                                if (task.isSuccessful()) {
                                    Intent login = new Intent(signin.this.getBaseContext(), home.class);
                                    startActivity(login);
                                } else {
                                    // Restores the enabled look that was removed before the
                                    // request, so the user can retry.
                                    signinb.setEnabled(true);
                                    signinb.setTextColor(getResources().getColor(R.color.colorAccent));
                                    String error = task.getException().getMessage();
                                    Toast.makeText(signin.this, error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                loginpass.setError("Enter Valid Password");
            }
        } else {
            loginemail.setError("Invalid Email");
        }
    }
}
