/*
 * Tracks in one flag whether onSaveInstanceState has run since the activity was created or its
 * fragments last resumed; isStateSaved exposes the flag so callers can hold back fragment
 * transactions that would fail after a save.
 */
package me.bolo.android.client.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity that knows whether its state has been saved, after which fragment transactions
 * must wait.
 */
public abstract class AuthenticatedActivity extends AppCompatActivity {

    private boolean mStateSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateSaved = false;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        mStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    public boolean isStateSaved() {
        return mStateSaved;
    }
}
