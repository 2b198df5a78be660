/*
 * Shows NotificationFragment for the profile id in extra "1" and the notification index in extra
 * "2", passing both as fragment arguments. onCreate enables Up navigation and finishes when the
 * profile id is not positive or the index is negative. The defaults of 0 and -1 make missing
 * extras fail that check. It also echoes both values back with RESULT_OK.
 */
package com.zenvalia.ProfReminder;

import androidx.appcompat.app.ActionBar;

import app.reminder.BaseSettingsActivity;
import reminder.NotificationFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class Activity_Notification extends BaseSettingsActivity {

    @Override
    public final Fragment createFragment() {
        int profileId = getIntent().getIntExtra("1", 0);
        int notificationId = getIntent().getIntExtra("2", -1);
        final Fragment fragment = new NotificationFragment();
        final Bundle args = new Bundle();
        args.putInt("1", profileId);
        args.putInt("2", notificationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.title_notification);

        final int profileId = getIntent().getIntExtra("1", 0);
        final int notificationId = getIntent().getIntExtra("2", -1);
        if ((profileId <= 0) || (notificationId < 0)) {
            finish();
        }

        final Intent resultIntent = new Intent();
        resultIntent.putExtra("1", profileId);
        resultIntent.putExtra("2", notificationId);
        setResult(RESULT_OK, resultIntent);
    }
}
