/*
 * Shows the activity_stats layout and has no behaviour of its own.
 */
package com.ixbenix.tiktokit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class stats extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
    }
}
