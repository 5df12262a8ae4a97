package com.talletia.zgtclive.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the live pages: reads the intent, builds the views, then starts loading, in this order.
 */
public abstract class ZgTcBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        readIntentExtras();
        initViews();
        startLoading();
    }

    /** Reads the page's extras. */
    public abstract void readIntentExtras();

    /** Builds the page's views. */
    public abstract void initViews();

    /** Starts the page's requests. */
    public abstract void startLoading();
}
