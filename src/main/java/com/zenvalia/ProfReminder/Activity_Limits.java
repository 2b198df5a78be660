/*
 * Edits a LimitSettings object received as the serializable extra "." and returns it under "."
 * with RESULT_OK only if a field changed. The working copy comes from the retained configuration
 * instance or, failing that, a deep copy of the original. The checkboxes, list preference,
 * time-picker listeners and Activity_Filter's result (request 46) all write into that copy, and
 * back compares it field by field with the untouched original. Times are stored as
 * hour*100+minute, and the sign of batteryLevel stores whether the battery check is on.
 */
package com.zenvalia.ProfReminder;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.format.DateFormat;

import java.util.Arrays;

public class Activity_Limits extends BaseActivity implements Preference.OnPreferenceChangeListener
{
	private CheckBoxPreference timeLimitCheck;
    Preference timeFromPref;
    Preference timeToPref;

	private CheckBoxPreference batteryCheck;
	private Preference_SeekBar batteryLevelBar; 

	private ListPreference filterTypePref;
    private Preference filterListPref;

    /**
     * Package-visible so FromTimeSetListener and ToTimeSetListener can write into it.
     */
    LimitSettings settings;
	private LimitSettings originalSettings;

	// ////////////////////////////////////////////////////////////////////////////////////////////
	private final void updateFilterTypeSummary()
	{
		// Index 0 of FilterType_Array switches filtering off, so the list entry is disabled only
		// then.
		boolean enabled = (settings.filterType > 0);

		filterTypePref.setSummary(FormatUtils.arrayItem(this, R.array.FilterType_Array, settings.filterType));
		filterListPref.setEnabled(enabled);			
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	private final void updateFilterListSummary()
	{
		String listSummary = "";

		// Only the active parts are named, joined with ", "; e.g. unknown and contacts set gives
		// the two strings separated by a comma. With none set, the "empty" summary is shown.
		if (settings.filterUnknown) listSummary += getString(R.string.Filter_unknown);

		if (settings.filterHidden)
		{
			if (listSummary.length() > 0) listSummary += ", ";
			listSummary += getString(R.string.Filter_hidden);
		}
		
		if (settings.filterNumbers != null && settings.filterNumbers.length > 0)
		{
			if (listSummary.length() > 0) listSummary += ", ";
			listSummary += getString(R.string.Filter_numbers);
		}
		
		if (settings.filterContacts != null && settings.filterContacts.length > 0)
		{
			if (listSummary.length() > 0) listSummary += ", ";
			listSummary += getString(R.string.Filter_contacts);
		}

		if (listSummary.length() > 0) filterListPref.setSummary(listSummary);
		else filterListPref.setSummary(R.string.Filter_list_empty);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Additional preference item received
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

	    if (resultCode == RESULT_OK && requestCode == 46)
	    {
			settings.filterUnknown = data.getBooleanExtra(".", false);
        
			settings.filterHidden = data.getBooleanExtra(",", false);

			// These may be null, because Activity_Filter returns null for a list holding only its
			// placeholder.
			settings.filterNumbers = data.getStringArrayExtra("*");
			settings.filterContacts = data.getStringArrayExtra(":");

			updateFilterListSummary();
	    }
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	private TimePickerDialog.OnTimeSetListener fromTimeListener = new FromTimeSetListener(this);
	private TimePickerDialog.OnTimeSetListener toTimeListener = new ToTimeSetListener(this);
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// For back triggered close activity, not from any button.
	@Override
	public void onBackPressed()
	{
		settings.timeLimitEnabled = timeLimitCheck.isChecked();
		// Equal start and end times form an empty range, so the limit is stored as disabled
		// whatever the checkbox says.
		if (settings.timeFrom == settings.timeTo) settings.timeLimitEnabled = false; // an empty time range disables the limit
		
		settings.batteryLevel = batteryLevelBar.getValue();
		// The sign carries the checkbox state: checked with bar 20 stores 20, unchecked stores
		// -20, so the level survives while disabled.
		if (!batteryCheck.isChecked()) settings.batteryLevel = -settings.batteryLevel;

		Intent intent = new Intent();

		// Arrays.equals treats two nulls as equal, so unchanged empty filter lists do not count as
		// a change.
		if (originalSettings.timeLimitEnabled == settings.timeLimitEnabled && originalSettings.timeFrom == settings.timeFrom && originalSettings.timeTo == settings.timeTo &&
			originalSettings.batteryLevel == settings.batteryLevel && originalSettings.filterType == settings.filterType && 
			originalSettings.filterUnknown == settings.filterUnknown && originalSettings.filterHidden == settings.filterHidden && 
			Arrays.equals(originalSettings.filterNumbers, settings.filterNumbers) && Arrays.equals(originalSettings.filterContacts, settings.filterContacts)) 
		{
			setResult(RESULT_CANCELED, intent);
		} else {
			setResult(RESULT_OK, intent);
			intent.putExtra(".", settings);
		}

		finish();
	
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.limits);

		setTitle(FormatUtils.formatTitle(this, R.string.Limits));
        
		timeLimitCheck	 = (CheckBoxPreference)findPreference("key_time_limit");
		timeFromPref  	 = (Preference)findPreference("key_time_from");
		timeToPref  	 = (Preference)findPreference("key_time_to");
		batteryCheck 	 = (CheckBoxPreference)findPreference("key_battery_check");
		batteryLevelBar  = (Preference_SeekBar)findPreference("key_battery_level");
        filterTypePref   = (ListPreference)findPreference("key_filter_type");
        filterListPref   = (Preference)findPreference("key_filter_list");
        
		Intent intent = getIntent(); // gets the previously created intent
        originalSettings = (LimitSettings)intent.getSerializableExtra(".");
        // The retained copy is preferred so edits survive a configuration change. The fallback is
        // a deep copy, so edits never alter originalSettings, which the back comparison needs
        // intact.
        settings = (LimitSettings)getLastNonConfigurationInstance();
        if (settings == null)
        {
        	settings = (LimitSettings)FormatUtils.deepCopy(originalSettings);
        }
		
        timeLimitCheck.setChecked(settings.timeFrom == settings.timeTo ? false : settings.timeLimitEnabled);

        // Splits the hhmm value, e.g. 1730 becomes hour 17 and minute 30.
        timeFromPref.setSummary(FormatUtils.formatTime(getApplicationContext(), settings.timeFrom / 100, settings.timeFrom % 100));
        timeToPref.setSummary(FormatUtils.formatTime(getApplicationContext(), settings.timeTo / 100, settings.timeTo % 100));
        
  		updateFilterListSummary();
		       
		// Positive means checked with that level; zero or negative means unchecked, and the bar
		// shows the magnitude, e.g. -20 shows 20.
		if (settings.batteryLevel > 0) { batteryCheck.setChecked(true); batteryLevelBar.setValue(settings.batteryLevel); }
		else { batteryCheck.setChecked(false); batteryLevelBar.setValue(-settings.batteryLevel); }

		filterTypePref.setValueIndex(settings.filterType);
		updateFilterTypeSummary();
		filterTypePref.setOnPreferenceChangeListener(this);

		PreferenceScreen scrPref = (PreferenceScreen)findPreference("key_filter_scr");
		PreferenceCategory catPref = (PreferenceCategory)findPreference("key_filter_cat");
	    // The filter category is detached from the filter screen after inflation.
	    scrPref.removePreference(catPref);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Intercepts the changing event for every preference which set up with "setOnPreferenceChangeListener"
	@Override
    public boolean onPreferenceChange(Preference preference, Object newValue) 
	{
		if (preference == filterTypePref)
		{
			// The ListPreference value is parsed as an integer and used directly as filterType,
			// the index into FilterType_Array.
			int newIndex = Integer.valueOf(newValue.toString());
			
			if (settings.filterType != newIndex)
			{
				settings.filterType = newIndex;
				updateFilterTypeSummary();
			}
		}

		// Returning true lets the ListPreference store the new value.
		return true;
	}

    // ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	public boolean onPreferenceTreeClick(PreferenceScreen Scr, Preference pref) 
    {
		if (pref == timeFromPref)
		{
			int hour = settings.timeFrom / 100, minute = settings.timeFrom % 100;
			
            // A stored midnight (0) opens the picker at 00:01 instead of 00:00.
            if (hour == 0 && minute == 0) minute = 1;
            
        	TimePickerDialog mTimePickerDlg = new TimePickerDialog(this,fromTimeListener,hour, minute,DateFormat.is24HourFormat(this));
		    mTimePickerDlg.setTitle(getString(R.string.Time_from) +" "+ getString(R.string.hh_mm));
		    mTimePickerDlg.show();
		} 
		else if (pref == timeToPref)
		{
			int hour = settings.timeTo / 100, minute = settings.timeTo % 100;
			
            if (hour == 0 && minute == 0) minute = 1;
            
        	TimePickerDialog mTimePickerDlg = new TimePickerDialog(this,toTimeListener,hour, minute,DateFormat.is24HourFormat(this));
		    mTimePickerDlg.setTitle(getString(R.string.Time_to) +" "+ getString(R.string.hh_mm));
		    mTimePickerDlg.show();
		}
		else if (pref == filterListPref)
		{
			Intent intent = new Intent(this, Activity_Filter.class);

			intent.putExtra(".", settings.filterUnknown);
			intent.putExtra(",", settings.filterHidden);

			// Lists may be null here; Activity_Filter then shows its "None" placeholder.
			intent.putExtra("*", settings.filterNumbers);
			intent.putExtra(":", settings.filterContacts);

			startActivityForResult(intent, 46);
			
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}

		return super.onPreferenceTreeClick(Scr, pref);
	}

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        // Keeps the edited settings across configuration changes
    	return settings;
    }
}
