/*
 * Info screen whose preference clicks are dispatched in onPreferenceTreeClick. The rate entry
 * opens a market link, the translate entry opens a link taken from a string resource, and the
 * others open dialogs: 59 (feedback), 44 (legal notes) and 46 (about). The feedback dialog's
 * listeners call the static sendFeedback, which builds a mailto intent whose subject carries the
 * version name and whose body can carry a settings report. onCreate removes the buy entry from the
 * "key_info" screen after looking it up.
 */
package com.zenvalia.ProfReminder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.Html;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;

public class Activity_Info extends PreferenceActivity
{
	private Preference buyPref;
	private Preference ratePref;
	private Preference feedbackPref;
	private Preference translatePref;
	private Preference legalNotesPref;
	private Preference aboutPref;

    // ////////////////////////////////////////////////////////////////////////////////////////////
 	final String getVersionName()
	{
	 	Context ctx = getApplicationContext();
	 	// Starts as an empty string, so a failed package lookup yields "" in the feedback subject
	 	// and the about dialog instead of an exception.
	 	String verName = "";

	    try
	    {
		    verName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
	    } catch (PackageManager.NameNotFoundException e) {}

	    return verName;
	}

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Opens a mail client with the feedback message, optionally carrying the settings as its body
 	static void sendFeedback(Activity_Info activity, boolean attachSettings)
 	{
 		// Subject and body are passed through Uri.encode so spaces and symbols survive inside the
 		// mailto query.
 		String uriText = "mailto:feedback@mail.example?subject=" + Uri.encode("Feedback ProfReminder " + activity.getVersionName());

 		if (attachSettings) uriText += "&body=" + Uri.encode(SettingsReport.build(MyApp.appContext));

 		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriText));

 		// The chooser lists mail apps; when no activity can handle it, the exception is swallowed
 		// and nothing happens.
 		try {
 			activity.startActivity(Intent.createChooser(intent, "Email:"));
 		} catch (ActivityNotFoundException e) {}
 	}
 	
    // ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.info);

		setContentView(R.layout.actionbar_preferences);
		ActionBar actionBar = (ActionBar)findViewById(R.id.actionbar);
		actionBar.setDisplayShowHomeEnabled(true);
        actionBar.a(actionBar.b(R.id.actionbar_item_home).a(R.drawable.ic_title_home));


		buyPref = findPreference("key_buy");
        feedbackPref = findPreference("key_feedback");
		ratePref = findPreference("key_rate");
        translatePref = findPreference("key_translate");
        legalNotesPref = findPreference("key_legal_notes");
        aboutPref = findPreference("key_about");

        PreferenceScreen scrPref = (PreferenceScreen)findPreference("key_info");

        // After this removal the buy preference is no longer on screen, though buyPref still holds
        // the object.
        scrPref.removePreference(buyPref);
    }

	// ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean handled = false;

        switch (item.getItemId()) 
        {
        // Home is reported as handled but does nothing here.
        case R.id.actionbar_item_home:
        	handled = true;
        	break;

	    case R.id.menu_item_info:
	    	// Starts a further copy of this same screen.
	    	Intent i = new Intent(this, Activity_Info.class);
	        startActivity(i);
	    	handled = true;
	    	break;
        }

        return handled;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
	
		switch (id)
		{
		case (59):
			{
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

				builder1.setTitle(R.string.Feedback);
				builder1.setMessage(R.string.Feedback_attach_settings);

				builder1.setPositiveButton(R.string.Yes, new FeedbackYesListener(this));
				builder1.setNegativeButton(R.string.No,  new FeedbackNoListener(this));

				dialog = builder1.create();
			}
			break;
		
		case (44):
			{
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

				builder2.setTitle(R.string.Legal_notes);

				// Two string resources are joined and rendered as HTML, so markup inside them
				// shows as formatting.
				String str_2 = getString(R.string.This_software_contains) + getString(R.string.LegalNotes);

				builder2.setMessage(Html.fromHtml(str_2));

				builder2.setNeutralButton(android.R.string.ok, new LegalNotesOkListener(this));

				dialog = builder2.create();
			}
			break;

		case (46):
			{
				dialog = new Dialog(this);

				// A plain Dialog with no title bar, laid out from R.layout.about; the version text
				// is prefixed with ": ".
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.about);

				dialog.setCancelable(true);

				TextView version = (TextView)dialog.findViewById(R.id.version_name);
				version.setText(": " + getVersionName());
			}
			break;
		}
		
		return dialog;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
	{
		if (preference == buyPref)
		{
			// Each market intent catches ActivityNotFoundException and shows a toast when no store
			// app can open the link.
			Uri uri = Uri.parse("market://details?id=com.zenvalia.ProfReminder_KEY");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.Launch_market_error, Toast.LENGTH_LONG).show();
			}
		}

		else if (preference == feedbackPref)
		{
			showDialog(59);
		}

		else if (preference == ratePref)
		{
			Uri uri = Uri.parse("market://details?id=com.zenvalia.ProfReminder");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.Launch_market_error, Toast.LENGTH_LONG).show();
			}
		}

		else if (preference == translatePref)
		{
			Uri uri = Uri.parse(getString(R.string.Link_short_Translation));
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			
			try {
				startActivity(browserIntent);
			} catch (ActivityNotFoundException e) {
			}
		}

		else if (preference == legalNotesPref)
		{
			showDialog(44);
		}

		else if (preference == aboutPref)
		{
			showDialog(46);
		}
		
		// Every branch falls through to super, whose return value is passed back unchanged.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
}
