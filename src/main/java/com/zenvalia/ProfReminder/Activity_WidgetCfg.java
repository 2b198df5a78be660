/*
 * Configures one home-screen widget. onCreate reads the widget id and finishes if it is invalid.
 * onClick writes the chosen command, the profile id (mode 3 only) and the transparency to the
 * "widgets" preferences under keys prefixed with the widget id. It then asks MyWidget to update
 * and returns RESULT_OK with the id.
 */
package com.zenvalia.ProfReminder;

import app.reminder.BaseSettingsActivity;
import app.reminder.ModeSelectFragment;
import app.reminder.OnToggleListener;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class Activity_WidgetCfg extends BaseSettingsActivity implements OnToggleListener, View.OnClickListener {

    public int appWidgetId = 0;
    public Button okButton = null;;

    @Override
    public final Fragment createFragment() {
        // Uses the same ModeSelectFragment as Activity_Locale, here with fixed values 1 and 0 in
        // the positions where Activity_Locale passes its saved command code and profile id, and
        // false as the third argument.
        return ModeSelectFragment.newInstance(1, 0, false);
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

        int count = 0;
        if (fragment.mode == 3) {
            count = fragment.count;
        }

        final int widgetID = appWidgetId;
        final int cmdCode = fragment.mode;
        final int transparency = fragment.limit;

        // A mode of 0 writes nothing, but the widget is still updated and the result is still OK.
        // For example, widget 12 in mode 3 with profile 7 stores "12_Cmd"=3, "12_ProfileID"=7 and
        // "12_Transp" set to the fragment's limit.
        if (cmdCode > 0) {
            final SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("widgets", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            editor.putInt(widgetID + "_Cmd", cmdCode);
            // A profile id of 0 writes no key, so an earlier "_ProfileID" value for this widget
            // stays in place.
            if (count != 0) editor.putInt(widgetID + "_ProfileID", count);
            editor.putInt(widgetID + "_Transp", transparency);
            // commit writes synchronously, so the update requested next reads the new values.
            editor.commit();
        }
        MyWidget.requestUpdate(this);

        // Return the result
        final Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setResult(RESULT_CANCELED);

        // Get args passed from widget
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            appWidgetId = extra.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Without a valid widget id there is nothing to configure, and the result stays cancelled.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) finish();

        okButton = findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);
    }
}
