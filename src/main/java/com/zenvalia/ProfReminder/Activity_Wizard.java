/*
 * Walks the user through five flipper pages to build a new reminder profile and returns it to the
 * caller as a LimitSettings extra. The step field selects the visible page. Next, Prev and back
 * move it, and updateButtons recomputes the button text and enabled state after each move or
 * checkbox change. The ringtone and working-hours times come from a ringtone picker and
 * time-picker dialogs, and they survive a configuration change through WizardState. On the last
 * page, Next builds the profile from the checkboxes, the time range and the chosen template's
 * rules, then finishes with RESULT_OK.
 */
package com.zenvalia.ProfReminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.markupartist.android.widget.ActionBar;

public class Activity_Wizard extends Activity implements 
	View.OnClickListener, 
	CompoundButton.OnCheckedChangeListener, 
	android.widget.RadioGroup.OnCheckedChangeListener {
	/**
	 * Index of the shown page, 0 to 4; on page 4 the Next button reads Create.
	 */
	private int step = 0;
	private ViewFlipper flipper;
	private Button prevButton;
	private Button nextButton;
	private CheckBox checkCall;
	private CheckBox checkSms;
	private CheckBox checkMms;
	private CheckBox checkSound;
	private CheckBox checkVibra;
	private CheckBox checkScreen;
	private CheckBox checkFlash;
	private Button toneButton;
	Button timeFromButton;
	Button timeToButton;
	/**
	 * Working hours default to 08:00 to 23:00; these values preload the pickers and label the time
	 * buttons.
	 */
	int fromHour = 8;
	int fromMinute = 0;
	int toHour = 23;
	int toMinute = 0;
	private Spinner templateSpinner;
	private TextView templateDescView;
	/**
	 * Starts as the system default notification sound and is replaced only by an OK result from
	 * the picker.
	 */
	private Uri ringtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI;
	
	private TimePickerDialog.OnTimeSetListener timeFromListener = new TimeFromSetListener(this);
	private TimePickerDialog.OnTimeSetListener timeToListener = new TimeToSetListener(this);
	
	/**
	 * False when the device has no camera flash; otherwise read from the FlashWarning preference,
	 * which defaults to true.
	 */
	boolean showFlashWarning;
	
	/**
	 * Next is disabled on page 0 until call, SMS or MMS is ticked, and on page 2 until sound,
	 * vibration, screen or flash is ticked; no other page blocks it.
	 */
	private final void updateButtons() {
		prevButton.setEnabled(step > 0);

		if (step == 4) nextButton.setText(R.string.Create);
		else nextButton.setText(R.string.Next);

		boolean nextButtonEnabled = true;
		if (step == 0
			&& !checkCall.isChecked()
			&& !checkSms.isChecked()
			&& !checkMms.isChecked()) {
			nextButtonEnabled = false;
		}
		if (step == 2
			&& !checkSound.isChecked()
			&& !checkVibra.isChecked()
			&& !checkScreen.isChecked()
			&& !checkFlash.isChecked()) {
			nextButtonEnabled = false;
		}
		
		nextButton.setEnabled(nextButtonEnabled);
	}
	
	/**
	 * Positions 0 and 1 map to the two template descriptions; any other position returns early and
	 * leaves the previous text shown.
	 */
	private final void showTemplateDescription(int pos) {
		int id;
		switch (pos) {
		case 0:
			id = R.string.Template_Optimal_description;
			break;
		case 1:
			id = R.string.Template_Aggressive_description;
			break;
		default:
			return;
		}
		
		// The strings are parsed as HTML, so markup in them renders as formatted text.
		templateDescView.setText(Html.fromHtml(getString(id)));
	}
	
	/**
	 * Both templates put this rule, of type 0 with limit 30, ahead of their interval rules.
	 */
	private static final void addDefaultRule(LimitSettings limitSettings) {
		RuleEntry rule = new RuleEntry();
		rule.type = 0;
		rule.limit = 30;
		limitSettings.rules.add(rule);
	}
	
	/**
	 * Each alert flag has three states: a positive value forces it on, zero forces it off, and a
	 * negative value copies the matching checkbox from page 2. For example, (0,1,1,0) gives
	 * vibration and screen on and sound and flash off, whatever is ticked.
	 */
	private final void addRule(LimitSettings limitSettings, 
			int limit, int interval, 
			int soundOn, int vibraOn, int screenOn, int flashOn) {
		RuleEntry rule = new RuleEntry();
		rule.limit = limit;
		rule.interval = interval;
		
		if (soundOn > 0 || (soundOn < 0 && checkSound.isChecked())) rule.soundOn = true;
		else rule.soundOn = false;
		if (vibraOn > 0 || (vibraOn < 0 && checkVibra.isChecked())) rule.vibraOn = true;
		else rule.vibraOn = false;
		if (screenOn > 0 || (screenOn < 0 && checkScreen.isChecked())) rule.screenOn = true;
		else rule.screenOn = false;
		if (flashOn > 0 || (flashOn < 0 && checkFlash.isChecked())) rule.flashOn = true;
		else rule.flashOn = false;
		
		limitSettings.rules.add(rule);
	}
	
	/**
	 * No lower bound here; callers reach it only with step above 0, because Prev is disabled on
	 * page 0 and back there finishes instead.
	 */
	private final void goBack() {
		step--;
		flipper.setDisplayedChild(step);
		updateButtons();
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
			// 58 is the request code used when launching the ringtone picker in onClick.
			case 58:
				if (resultCode == Activity.RESULT_OK) {
					ringtoneUri = (Uri) data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
				}
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// On the first page, back cancels the whole wizard; on later pages it acts like Prev.
		if (step == 0) {
			setResult(RESULT_CANCELED, new Intent());
			finish();
		} else {
			goBack();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if (view == checkCall
			|| view == checkSms
			|| view == checkMms) {
			updateButtons();
		} else if (view == checkSound
					|| view == checkVibra
					|| view == checkScreen
					|| view == checkFlash) {
			updateButtons();
		}
		
		// Each tick of flash shows dialog 44, built in onCreateDialog, while the warning is
		// enabled; unticking never shows it.
		if (showFlashWarning && view == checkFlash && isChecked) showDialog(44);
		
		if (view == checkSound) {
			// The tone button follows the sound box, since a tone only matters when sound is on.
			toneButton.setEnabled(isChecked);
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// The enabled state of the time buttons also records that timed mode is on; the Create
		// branch reads timeFromButton.isEnabled().
		if (checkedId == R.id.radio_timed) {
			timeFromButton.setEnabled(true);
			timeToButton.setEnabled(true);
		} else {
			timeFromButton.setEnabled(false);
			timeToButton.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		TimePickerDialog dialog;
		
		switch (view.getId()) {
		case R.id.button_prev:
			goBack();
			break;
		case R.id.button_next:
			if (step == 4) {
				// Создаём и возвращаем профиль
				LimitSettings limitSettings = new LimitSettings();
				// Numbered after the existing profiles: with 2 in MyApp.profiles, the suffix is 3.
				limitSettings.name = getString(R.string.Profile) + " " + (MyApp.profiles.size() + 1);
				limitSettings.callEnabled = checkCall.isChecked();
				limitSettings.smsEnabled = checkSms.isChecked();
				limitSettings.mmsEnabled = checkMms.isChecked();
				
				if (timeFromButton.isEnabled()) {
					limitSettings.timeRangeEnabled = true;
					// Times are packed as hour*100+minute, so 8:00 becomes 800 and 23:00 becomes
					// 2300.
					limitSettings.fromTime = fromHour * 100 + fromMinute;
					limitSettings.toTime = toHour * 100 + toMinute;
				}
				
				// eсли времена одинаковые то что - сразу выключаем
				if (limitSettings.fromTime == limitSettings.toTime) limitSettings.timeRangeEnabled = false;
				
				limitSettings.ringtoneUri = ringtoneUri.toString();

				// Limits and intervals are written as multiples of 60, e.g. 9*60 = 540 with an
				// interval of 60; the trailing notes read these as minutes and seconds. A spinner
				// position other than 0 or 1 adds no rules at all.
				switch (templateSpinner.getSelectedItemPosition()) {
				case 0:
					addDefaultRule(limitSettings);
					addRule(limitSettings, 1*60, 10, 0,1,1,0);				// [1мин; 10 сек]
					addRule(limitSettings, 9*60, 60, -1,-1,-1,-1);			// [9мин; 1 минута]
					addRule(limitSettings, 50*60, 5*60, -1,-1,-1,-1);		// [50мин; 5 минут]
					addRule(limitSettings, 180*60, 10*60, -1,-1,-1,-1);		// [3 часа; 10 минут]
					break;
				case 1:
					addDefaultRule(limitSettings);
					addRule(limitSettings, 5*60, 30, -1,-1,-1,-1);			// [5мин; 30 сек]
					addRule(limitSettings, 25*60, 60, -1,-1,-1,-1);			// [25мин; 1 минута]
					addRule(limitSettings, 30*60, 3*60, -1,-1,-1,-1);		// [30мин; 3 минуты]
					break;
				}
				
				intent = new Intent();
				// The caller reads the profile from the ":" extra.
				intent.putExtra(":", limitSettings);

				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Переходим, куда надо
				step++;
				// Forward moves stay within 0 to 4 because at step 4 the Create branch runs
				// instead.
				flipper.setDisplayedChild(step);
				updateButtons();
			}
			break;
		case R.id.button_tone:
			intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Tone));
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
			// Both notification and alarm sounds are offered, with silent hidden and a default
			// entry that maps to the system notification sound.
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION | RingtoneManager.TYPE_ALARM);
			startActivityForResult(intent, 58);
			break;
		case R.id.button_time_from:
			// The picker opens at the current bound and follows the device's 12- or 24-hour
			// setting.
			dialog = new TimePickerDialog(this, timeFromListener, fromHour, fromMinute, DateFormat.is24HourFormat(this));
			dialog.setTitle(getString(R.string.Time_from) + " " + getString(R.string.hh_mm));
			dialog.show();
			break;
		case R.id.button_time_to:
			dialog = new TimePickerDialog(this, timeToListener, toHour, toMinute, DateFormat.is24HourFormat(this));
			dialog.setTitle(getString(R.string.Time_to) + " " + getString(R.string.hh_mm));
			dialog.show();
			break;
		}
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wizard);

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setDisplayShowHomeEnabled(true);

		// Home
		actionBar.a(actionBar.b(R.id.actionbar_item_home).a(R.drawable.ic_title_home));

		flipper = (ViewFlipper) findViewById(R.id.wizard_flipper);
		
		prevButton = (Button) findViewById(R.id.button_prev);
		nextButton = (Button) findViewById(R.id.button_next);

		checkCall = (CheckBox) findViewById(R.id.checkBox_call);
		checkSms = (CheckBox) findViewById(R.id.checkBox_sms);
		checkMms = (CheckBox) findViewById(R.id.checkBox_mms);

		checkSound = (CheckBox) findViewById(R.id.checkBox_sound);
		checkVibra = (CheckBox) findViewById(R.id.checkBox_vibra);
		checkScreen = (CheckBox) findViewById(R.id.checkBox_screen);
		checkFlash = (CheckBox) findViewById(R.id.checkBox_flash);
		toneButton = (Button) findViewById(R.id.button_tone);

		RadioGroup radioGroupTime = (RadioGroup) findViewById(R.id.radioGroup_working_time);
		timeFromButton = (Button) findViewById(R.id.button_time_from);
		timeToButton = (Button) findViewById(R.id.button_time_to);
		
		templateSpinner = (Spinner) findViewById(R.id.spinner_template);
		templateDescView = (TextView) findViewById(R.id.textView_template_desc);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		toneButton.setOnClickListener(this);
		
		checkCall.setOnCheckedChangeListener(this);
		checkSms.setOnCheckedChangeListener(this);
		checkMms.setOnCheckedChangeListener(this);

		checkSound.setOnCheckedChangeListener(this);
		checkVibra.setOnCheckedChangeListener(this);
		checkScreen.setOnCheckedChangeListener(this);
		checkFlash.setOnCheckedChangeListener(this);

		radioGroupTime.setOnCheckedChangeListener(this);
		
		timeFromButton.setOnClickListener(this);
		timeToButton.setOnClickListener(this);
		
		showTemplateDescription(0);
		templateSpinner.setOnItemSelectedListener(new TemplateSelectedListener(this));
		
		// Non-null only when the activity is recreated after a configuration change. Restoring
		// here, before setDisplayedChild and the time-button labels, brings back the same page and
		// times.
		WizardState ws = (WizardState) getLastNonConfigurationInstance();
		if (ws != null) {
			step = ws.step;
			ringtoneUri = ws.ringtoneUri;
			fromHour = ws.fromHour;
			fromMinute = ws.fromMinute;
			toHour = ws.toHour;
			toMinute = ws.toMinute;
		}

		flipper.setDisplayedChild(step);
		updateButtons();

		// Without a flash the checkbox is hidden, so it is never ticked and page 2 depends on the
		// other three boxes.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			// если вспышки нет - то там и выключить не надо
			showFlashWarning = false;
			checkFlash.setVisibility(View.GONE);
		} else {
			showFlashWarning = PrefsHelper.getBoolean(getApplicationContext(), "FlashWarning", true);
		}
		
		timeFromButton.setText(FormatUtils.format(this, fromHour, fromMinute));
		timeToButton.setText(FormatUtils.format(this, toHour, toMinute));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder;
		
		// Only id 44 builds a dialog; any other id returns null.
		switch (id) {
		case 44:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(R.string.Note);
			builder.setMessage(R.string.Camera_flash_warning);
			builder.setNegativeButton(R.string.Close, new FlashCancelListener(this));
			builder.setPositiveButton(R.string.Know, new FlashOkListener(this));
			return builder.create();
		default:
			return null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home item is consumed with no action, so the wizard stays open.
			case R.id.actionbar_item_home:
				break;
			case R.id.menu_item_info:
				startActivity(new Intent(this, Activity_Info.class));
				break;
			default:
				return false;
		}

		return true;
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// The page, ringtone and times go into WizardState; checkbox states are not stored in it.
		final WizardState ws = new WizardState();
		
		ws.step = step;
		ws.ringtoneUri = ringtoneUri;
		ws.fromHour = fromHour;
		ws.fromMinute = fromMinute;
		ws.toHour = toHour;
		ws.toMinute = toMinute;

		return ws;
	}
}
