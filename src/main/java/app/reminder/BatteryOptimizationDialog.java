/*
 * Shows a checklist dialog of device settings that can keep reminders from firing, numbering only
 * the rows that apply and marking each one as pending or done. onCreateDialog inflates the layout
 * and stores every row, status and button view in fields. It also puts a manufacturer-specific key
 * into the info text. onResume relies on those fields being set: it reads the current power-saver,
 * battery-optimization, exact-alarm and installed-cleaner state and passes each through bindRow.
 * onClick opens the matching system screen or app, and the rows are worked out again on the next
 * resume, so a change made there shows when the user returns.
 */
package app.reminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;


import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BatteryOptimizationDialog extends DialogFragment implements View.OnClickListener
{
	/**
	 * The packages are checked in this order. Each one that is installed adds its icon and label
	 * to the cleaner row, and the first installed one becomes launchablePackage.
	 */
	public static final String[] CLEANER_PACKAGES = new String[] {
		"com.cleanmaster.mguard",
		"com.cleanmaster.mguard_x86",
		"com.cmcm.lite",
		"com.oasisfeng.greenify",
		"com.oasisfeng.greenify.pro"			
	};
	
	public View powerSaveRow, batteryOptRow, alarmRow, appsRow, otherRow;
	public TextView powerSaveStatus, batteryOptStatus, alarmStatus, appsStatus, otherStatus, appsText;
	public ImageButton powerSaveButton, batteryOptButton, alarmButton, appsButton;
	
	/**
	 * onResume sets this to the first installed entry of CLEANER_PACKAGES, or leaves it null when
	 * none is installed; with null, the open-cleaner click does nothing.
	 */
	public String launchablePackage = null;
	
	@SuppressLint({"BatteryLife"})
	@Override
	public final void onResume()
	{
		super.onResume();
		
		PowerManager powerManager = (PowerManager) MyApp.appContext.getSystemService(Context.POWER_SERVICE);
		// The states below use bindRow's codes. Power saver switched on gives 1, so the row offers
		// its settings screen; off, or no PowerManager, gives 2.
		int powerSaveState = (powerManager != null && powerManager.isPowerSaveMode()) ? 1 : 2;
		// An exemption from battery optimization counts as done (2); otherwise, or without a
		// PowerManager, the row stays actionable (1).
		int batteryOptState = (powerManager != null && powerManager.isIgnoringBatteryOptimizations("com.zenvalia.ProfReminder")) ? 2 : 1;
		// Below Android 12 the exact-alarm row stays hidden. From Android 13 it is hidden once
		// exact alarms are allowed and shown as actionable while they are not. On Android 12
		// itself it shows as either done or actionable.
		int alarmState = -1;
		int vendorState = 1;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			AlarmManager mgr = (AlarmManager) MyApp.appContext.getSystemService(Context.ALARM_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				alarmState = mgr.canScheduleExactAlarms() ? -1 : 1;
			else
				alarmState = mgr.canScheduleExactAlarms() ? 2 : 1;
		}

		{
			// The cleaner sentence is built as plain text first, recording where each icon goes,
			// and is turned into a span only after all labels are appended.
			StringBuilder vendorText = new StringBuilder(getString(R.string.battery_optimization_text_vendor));
			String separator = getString(R.string.text_separator);
			vendorText.append(" ");
			
			int vendorsFound = 0;
			launchablePackage = null;
			
			List<Integer> offsets = new ArrayList<Integer>();
			List<Drawable> icons = new ArrayList<Drawable>();
			
			{
				PackageManager pm = MyApp.appContext.getPackageManager();
				
				for (String packageName : CLEANER_PACKAGES)
				{
					PackageItemInfo info;
					try {
						info = pm.getApplicationInfo(packageName, 0);
					}
					catch (PackageManager.NameNotFoundException e) {
						// A package that is not installed is skipped before anything is added, so
						// the icons and offsets lists stay aligned with vendorsFound.
						continue;
					}
					
					if (launchablePackage == null)
						launchablePackage = packageName;
					
					icons.add(info.loadIcon(pm));
					
					if (vendorsFound > 0)
					{
						vendorText.append(separator);
						vendorText.append(" ");
					}
					
					// The offset is taken before appending, so it points at the '#' placeholder,
					// and the non-breaking space keeps the icon on the same line as its label.
					// With a 20-character prefix, the first '#' is at 20, and a second app's '#'
					// is at 20 + 2 + first label length + separator length + 1.
					offsets.add(vendorText.length());
					vendorText.append("#\u00A0"); // place icon here
					vendorText.append(info.loadLabel(pm));
					
					vendorsFound += 1;
				}
			}
			
			SpannableString vendorSpan = null;
			
			if (vendorsFound > 0)
			{
				vendorText.append(getString(R.string.dot_at_end));
				
				vendorSpan = new SpannableString(vendorText);
				// Icons are drawn 16 dp square; at density 2.0 that is 32 px. The bounds must be
				// set because ImageSpan draws the drawable at its bounds.
				int sizePx = (int) (16 * getResources().getDisplayMetrics().density);
				
				for (int i = 0; i < vendorsFound; i++)
				{
					Drawable icon = icons.get(i);
					int offset = offsets.get(i);
					
					icon.setBounds(0, 0, sizePx, sizePx);
					// Each span covers only the '#' at its recorded offset, so the icon replaces
					// that character and the label follows after the non-breaking space.
					vendorSpan.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), offset, offset + 1, 0);
				}
			}
			
			// With no cleaner installed, the row is hidden and appsText keeps its layout text.
			if (vendorSpan != null) {
				appsText.setText(vendorSpan);
			}
			else
				vendorState = -1;
		}
		
		// Numbers go up only for shown rows. For example, power saver 1 and battery 2, with alarm
		// and cleaner hidden, give the other row the number 3. The other row always shows, with
		// state 0 and no button.
		int index = 1;
		index = bindRow(index, powerSaveState, powerSaveRow, powerSaveStatus, powerSaveButton);
		index = bindRow(index, batteryOptState, batteryOptRow, batteryOptStatus, batteryOptButton);
		index = bindRow(index, alarmState, alarmRow, alarmStatus, alarmButton);
		index = bindRow(index, vendorState, appsRow, appsStatus, appsButton);
		index = bindRow(index, 0, otherRow, otherStatus, null);
	}
	
	// state: -1 hides the row, 0 hides the button, 1 offers to open the settings, 2 marks the step as done
	public final int bindRow(int index, int state, View layout, TextView textView, ImageButton button)
	{
		if (state == -1)
		{
			layout.setVisibility(View.GONE);
		}
		else
		{
			layout.setVisibility(View.VISIBLE);
			textView.setText(String.format("%d", index) + getString(R.string.number_suffix));
			
			if (button != null)
			{
				switch (state)
				{
				case 1:
					{
						button.setVisibility(View.VISIBLE);
						button.setImageResource(R.drawable.ic_open_in_new_18dp);
						button.setContentDescription(getString(R.string.open_settings));
						button.setEnabled(true);
					}
					break;
					
				case 2:
					{
						button.setVisibility(View.VISIBLE);
						button.setImageResource(R.drawable.ic_done_18dp);
						button.setContentDescription(getString(android.R.string.ok));
						// A done step keeps its button visible as a disabled check mark, so it
						// cannot be clicked.
						button.setEnabled(false);
					}
					break;
					
				case 0:
					{
						button.setVisibility(View.GONE);
					}
					break;
				}
			}
			
			index += 1;
		}
		
		return index;
	}
	
	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Activity host = requireActivity();		
		LayoutInflater inflater = host.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.battery_optimization_layout, null);
		
		powerSaveRow = dialogView.findViewById(R.id.layoutPowerSave);
		powerSaveStatus = dialogView.findViewById(R.id.powerSaveStatus);
		powerSaveButton = dialogView.findViewById(R.id.openPowerSave);
		// These button ids are the ones onClick dispatches on.
		powerSaveButton.setOnClickListener(this);
		
		batteryOptRow = dialogView.findViewById(R.id.layoutBatteryOpt);
		batteryOptStatus = dialogView.findViewById(R.id.batteryOptStatus);
		batteryOptButton = dialogView.findViewById(R.id.openBatteryOpt);
		batteryOptButton.setOnClickListener(this);
		
		alarmRow = dialogView.findViewById(R.id.layoutAlarm);
		alarmStatus = dialogView.findViewById(R.id.alarmStatus);
		alarmButton = dialogView.findViewById(R.id.openAlarm);
		alarmButton.setOnClickListener(this);
		
		appsRow = dialogView.findViewById(R.id.layoutCleaners);
		appsStatus = dialogView.findViewById(R.id.appsStatus);
		appsText = dialogView.findViewById(R.id.txtCleaners);
		appsButton = dialogView.findViewById(R.id.openCleaner);
		appsButton.setOnClickListener(this);	
		
		otherRow = dialogView.findViewById(R.id.layoutOtherBugs);
		otherStatus = dialogView.findViewById(R.id.otherBugsStatus);
		
		// The manufacturer, and for some brands the model or MIUI version, becomes a key that is
		// passed as the format argument of the info text. An unmatched manufacturer gets the
		// generic key.
		String brand = Build.MANUFACTURER.toLowerCase();
		String model = Build.MODEL;
		
		switch (brand)
		{
		case "huawei":
			brand = "huawei"; break;
			
		case "xiaomi":
			{
				String uiVersion;
				// If the build properties cannot be loaded, the version is empty and the model
				// check below decides.
				Properties props = SettingsHelper.loadBuildProperties();
				if (props == null)
					uiVersion = "";
				else
					uiVersion = props.getProperty("ro.miui.ui.version.name", "");
				
				switch (uiVersion)
				{
				case "V11": brand = "xiaomi-miui-11"; break;
				case "V10": brand = "xiaomi-miui-10"; break;
				case "V9": brand = "xiaomi-miui-9"; break;
				case "V8": brand = "xiaomi-miui-8"; break;
				case "V4": brand = "xiaomi-miui-4"; break;
				default:
					// Unknown or empty MIUI versions land here. The listed Mi A models get the
					// generic key and other Xiaomi devices the plain one.
					if (model.contains("Mi A1") || model.contains("Mi A2") || model.contains("Mi A3"))
						brand = "category/brand";
					else
						brand = "xiaomi";
					break;
				}
			}
			break;

		case "samsung":
			switch (model)
			{
			case "SM-G930F": brand = "samsung-s7"; break;
			case "SM-G973F": brand = "samsung-s10"; break;
			default: brand = "category/brand/samsung"; break;
			}
			break;
			
		case "blackview":
			switch (model)
			{
			case "BV6000": brand = "blackview-bv6000"; break;
			case "BV7000": brand = "blackview-bv7000"; break;
			case "BV9500": brand = "blackview-bv9500"; break;
			default: brand = "category/brand/blackview"; break;
			}
			break;
			
		case "sony":
			// For Sony the key depends on the running Android version: 8 and up, or older.
			brand = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? "sony-android-8" : "sony-android-6";
			break;
			
		case "oppo":
		case "realme":
			brand = "category/brand/oppo"; break;
			
		case "motorola":
			brand = "category/brand/motorola"; break;
			
		case "hmd global":
			brand = "category/brand/nokia"; break;
			
		case "lemobile":
			brand = "category/brand/leeco"; break;
			
		default:
			brand = "category/brand"; break;
		}
		
		TextView txtInfo = dialogView.findViewById(R.id.txtInfo);
		txtInfo.setText(getString(R.string.battery_optimization_text, brand));
		
		EditDialogBuilder builder = new EditDialogBuilder(requireActivity());		
		builder.setIconResource(R.drawable.ic_battery_32dp);
		builder.setTitle(R.string.battery_optimization_title);
		builder.setView(dialogView);
		builder.setPositiveButton(android.R.string.ok, new DismissClickListener());
		
		return builder.create();
	}
	
	@SuppressLint({"BatteryLife", "InlineApi"})
	@Override
	public final void onClick(View v)
	{
		Context context;
		int id = v.getId();
		
		if (id == R.id.openPowerSave)
		{
			// The three settings intents go through the fragment's startActivity, while the
			// cleaner app is started through the context.
			Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
			startActivity(intent, null);
		}
		else if (id == R.id.openBatteryOpt)
		{
			Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
			intent.setData(Uri.parse("package:com.zenvalia.ProfReminder"));
			startActivity(intent, null);
		}
		else if (id == R.id.openAlarm)
		{				
			// The exact-alarm request action exists only from Android 12, and below that the row
			// is hidden anyway.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
			{
				Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
				intent.setData(Uri.parse("package:com.zenvalia.ProfReminder"));
				startActivity(intent, null);
			}
		}
		else if (id == R.id.openCleaner)
		{
			if ((context = getContext()) != null && launchablePackage != null)
			{
				// getLaunchIntentForPackage returns null for a package with no launcher activity,
				// and then nothing starts.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(launchablePackage);
				if (intent != null) {
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					context.startActivity(intent);
				}
			}
		}
	}
}
