/*
 * Menu screen reached after sign-in or registration: on creation it saves the current Firebase uid
 * through PrefManager, then makes each of three buttons open its own screen.
 */
package com.ixbenix.tiktokit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

public class home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Needs a signed-in user: with none, getCurrentUser returns null and this line throws
        // before any button is wired.
        new PrefManager(this).setCustomerId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        open(R.id.home_spend, spend.class);
        open(R.id.home_stats, stats.class);
        open(R.id.home_test, test.class);
    }

    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(home.this.getBaseContext(), screen));
            }
        });
    }
}
