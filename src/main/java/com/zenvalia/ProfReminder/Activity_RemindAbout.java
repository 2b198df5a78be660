/*
 * Lets the user choose which events a reminder covers (calls, SMS, MMS) and a call-duration
 * threshold, then reports the choice to the activity that started it. onCreate reads the current
 * values from the launching intent's extras, keeps copies of them, and fills the preferences.
 * onBackPressed reads the preferences back, folds the skip-short-call flag into the duration's
 * sign, and returns RESULT_OK under the same extra keys only when something differs.
 * onPreferenceChange warns when a change would leave no event type selected.
 */
package com.zenvalia.ProfReminder;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

public class Activity_RemindAbout extends BaseActivity implements Preference.OnPreferenceChangeListener {
	private CheckBoxPreference callPref;
	private CheckBoxPreference skipShortCallPref;
	private Preference_SeekBar callDurationPref;
	private CheckBoxPreference smsPref;
	private CheckBoxPreference mmsPref;
	/**
	 * Values received at launch; onBackPressed compares against them to choose between RESULT_OK
	 * and RESULT_CANCELED.
	 */
	private boolean callChecked;
	private boolean smsChecked;
	private boolean mmsChecked;
	private int callDuration;
	
	@Override
	public void onBackPressed() {
		boolean is_call = callPref.isChecked();
		int call_duration = callDurationPref.getValue();
		boolean is_sms = smsPref.isChecked();
		boolean is_mms = mmsPref.isChecked();

		Intent returnIntent = new Intent();

		// The sign carries the skip-short-call box: with it unchecked, a seek value of 30 is
		// returned as -30, which is how onCreate decodes it.
		if (!skipShortCallPref.isChecked()) call_duration *= -1;

		// Toggling a box and back again still counts as unchanged, so the caller gets
		// RESULT_CANCELED.
		if (callChecked != is_call
			|| callDuration != call_duration
			|| smsChecked != is_sms
			|| mmsChecked != is_mms) {
			
			returnIntent.putExtra(":", is_call);
			returnIntent.putExtra(";", call_duration);
			returnIntent.putExtra(",", is_sms);
			returnIntent.putExtra(".", is_mms);

			setResult(RESULT_OK, returnIntent);
		} else {
			setResult(RESULT_CANCELED, returnIntent);
		}

		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.remind_about);
		
		setTitle(FormatUtils.format(this, R.string.Remind_about));

		Intent callingIntent = getIntent();
		callChecked = callingIntent.getBooleanExtra(":", false);
		smsChecked = callingIntent.getBooleanExtra(",", false);
		mmsChecked = callingIntent.getBooleanExtra(".", false);
		// Without this extra, the default -1000 decodes below as skip unchecked with a seek value
		// of 1000.
		callDuration = callingIntent.getIntExtra(";", -1000);

		callPref = (CheckBoxPreference) findPreference("key_is_call");
		skipShortCallPref = (CheckBoxPreference) findPreference("key_is_skip_short_call");
		callDurationPref = (Preference_SeekBar) findPreference("key_call_duration");
		smsPref = (CheckBoxPreference) findPreference("key_is_sms");
		mmsPref = (CheckBoxPreference) findPreference("key_is_mms");

		callPref.setChecked(callChecked);
		// Only a strictly positive duration turns skip on; zero leaves it off with a value of 0.
		if (callDuration > 0) {
			skipShortCallPref.setChecked(true);
			callDurationPref.setValue(callDuration);
		} else {
			skipShortCallPref.setChecked(false);
			callDurationPref.setValue(-callDuration);
		}
		smsPref.setChecked(smsChecked);
		mmsPref.setChecked(mmsChecked);

		// Only the three event boxes get this listener, because only they can empty the selection.
		callPref.setOnPreferenceChangeListener(this);
		smsPref.setOnPreferenceChangeListener(this);
		mmsPref.setOnPreferenceChangeListener(this);
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// isChecked() still returns the old value here; warn if nothing would remain selected
		boolean isOk = false;
		if (preference == callPref) {
			if (!callPref.isChecked() || smsPref.isChecked() || mmsPref.isChecked()) isOk = true;
		} else if (preference == smsPref) {
			if (callPref.isChecked() || !smsPref.isChecked() || mmsPref.isChecked()) isOk = true;
		} else if (preference == mmsPref) {
			if (callPref.isChecked() || smsPref.isChecked() || !mmsPref.isChecked()) isOk = true;
		} else {
			return true;
		}
		if (!isOk) {
			Toast.makeText(getApplicationContext(), R.string.Remind_none, Toast.LENGTH_LONG).show();
		}
		
		// The change is accepted even after the warning, so onBackPressed can still return all
		// three unchecked.
		return true;
	}
}
