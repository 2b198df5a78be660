/*
 * Edits one command for a host automation app that passes a saved command in a bundle and receives
 * a new one back. onCreate reads the command code, and for codes 3 and 4 a profile id, from the
 * incoming bundle, falling back to 0 when the bundle is missing or fails
 * ProfileStore.isValidCommand. super.onCreate then builds ModeSelectFragment from those values.
 * The OK button is enabled through onToggle, and onClick returns the chosen mode, profile id and a
 * text blurb with RESULT_OK.
 */
package com.zenvalia.ProfReminder;

import app.reminder.BaseSettingsActivity;
import app.reminder.ModeSelectFragment;
import app.reminder.NotificationSettings;
import app.reminder.OnToggleListener;
import app.reminder.ProfileStore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class Activity_Locale extends BaseSettingsActivity implements OnToggleListener, View.OnClickListener {

    public Button okButton = null;;
    public int commandCode = 0, profileId = 0;

    @Override
    public final Fragment createFragment() {
        return ModeSelectFragment.newInstance(commandCode, profileId, true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_locale_plugin;
    }

    @Override
    public final void onToggle(boolean isChecked) {
        okButton.setEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        final ModeSelectFragment fragment = (ModeSelectFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            return;
        }

        // Holds the profile id, which stays 0 unless mode is 3 or 4.
        int count = 0;
        final String[] arrCmdText = getResources().getStringArray(R.array.commands);
        // The blurb is the command name from R.array.commands indexed by mode, so mode must lie
        // within that array. Modes 3 and 4 also carry a profile, and its name is appended in
        // quotes.
        String blurb = arrCmdText[fragment.mode];
        if ((fragment.mode == 3) || (fragment.mode == 4)) {
            count = fragment.count;
            final NotificationSettings profile = fragment.items.findById(count);
            // A profile id that is not found still goes into the bundle, only without a name in
            // the blurb.
            if (profile != null) {
                blurb += " ‘" + profile.name + "’";
            }
        }

        final Intent resultIntent = new Intent();
        final int cmdCode = fragment.mode;
        final Bundle resultBundle = new Bundle();
        resultBundle.putInt("com.zenvalia.ProfReminder.extra.INT_VERSION_CODE", 5004);
        resultBundle.putInt("com.zenvalia.ProfReminder.extra.INT_CMD_CODE", cmdCode);
        resultBundle.putInt("com.zenvalia.ProfReminder.extra.INT_PROFILE_ID", count);
        // The host expects the command under this bundle key; it hands the bundle back when the
        // setting is edited, and onCreate reads it from there.
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
        // Short description of the chosen command shown by the host app
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Cancelled by default, so backing out leaves the host's saved command unchanged.
        setResult(RESULT_CANCELED);

        // Drop extras that cannot be unparcelled
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    bundle.containsKey(null);
                } catch (Exception ex) {
                    bundle.clear();
                }
            }
        }

        final Bundle commandInfo = getIntent().getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
        if (commandInfo != null) {
            try {
                // The nested bundle is unparcelled on its own, so it gets the same check and is
                // emptied if reading it fails.
                commandInfo.containsKey(null);
            } catch (Exception ex) {
                commandInfo.clear();
            }
        }

        // A profile id is kept only for codes 3 and 4, the same codes onClick stores a profile
        // for; every other case resets it to 0.
        if (ProfileStore.isValidCommand(commandInfo)) {
            commandCode = commandInfo.getInt("com.zenvalia.ProfReminder.extra.INT_CMD_CODE");
            if ((commandCode == 3) || (commandCode == 4)) {
                profileId = commandInfo.getInt("com.zenvalia.ProfReminder.extra.INT_PROFILE_ID");
            } else {
                profileId = 0;
            }
        } else {
            commandCode = 0;
            profileId = 0;
        }

        // The saved command is read before super.onCreate, which creates the fragment from it.
        super.onCreate(savedInstanceState);

        // The button's enabled state is driven afterwards by onToggle.
        okButton = findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);
        okButton.setText(android.R.string.ok);
    }
}
