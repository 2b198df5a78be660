/*
 * Runs the main screen: a toolbar with an on/off switch, a navigation drawer menu and a profile
 * list fragment. It also backs up and restores the profiles and global settings as an encrypted
 * zip. onCreate builds the views, attaches observers to the view model's LiveData, starts a
 * background load on a fresh start and registers a broadcast receiver, which onDestroy
 * unregisters. showTransferResult runs the export and stores the chosen Uri in pendingUri. The
 * import in onPositionChanged case 3 later reads from that Uri, or from the default file that both
 * paths share when it is null. Results and confirmations are shown through AlertDialogFragment2,
 * with this activity set as the dialog's listener.
 */
package com.zenvalia.ProfReminder;

import data.MainController;

import app.image.SystemEventReceiver;

import app.reminder.ReminderSettings;
import app.reminder.AppException;
import app.reminder.MessageException;
import app.reminder.PickerHost;
import app.reminder.SettingsHelper;
import app.reminder.ProfileStore;
import app.reminder.MainViewModel;
import reminder.NavigationHost;
import app.reminder.StoreLauncher;
import reminder.ExitDialog;
import app.reminder.ProfileListFragment;
import app.reminder.AlarmReceiver;
import app.reminder.PositionListener;
import app.reminder.NotificationSettings;
import app.reminder.AlertDialogFragment2;
import reminder.RowItem;
import app.reminder.MenuAdapter;
import app.reminder.StateSyncTask;
import app.reminder.PatternCodec;
import app.reminder.NamedList;
import app.reminder.MainMenuClickListener;
import app.reminder.MainObserver;
import app.reminder.ui.PrefBase;

import listeners.CheckedChangeListener;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.NoSuchPaddingException;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

/**
 * The PositionListener callback is onPositionChanged, which handles codes 1, 3, 4 and 5.
 * finishWithChoice records the answer from the exit dialog that onBackPressed shows.
 */
public class Activity_Main extends AppCompatActivity
        implements PositionListener, NavigationHost, PickerHost {
    public static final int ZERO_VALUE = 0;
    public MainViewModel viewModel;
    public ReminderSettings settings;
    public DrawerLayout drawerLayout;
    public View drawerContent;
    public ActionBarDrawerToggle drawerToggle;
    public MenuAdapter menuAdapter;
    public SwitchCompat toggleSwitch;
    public boolean useWideLayout;
    /**
     * Target of the last export or import choice. Null means the default file
     * ProfReminder.settings in the app's external files directory. It is saved under key "1" in
     * onSaveInstanceState and restored in onCreate, so an import confirmed after the activity is
     * recreated still reads the chosen document.
     */
    public Uri pendingUri;
    /**
     * Stays null when onCreate finishes early for a duplicate launch, because registration is
     * never reached. That is why onDestroy checks it before unregistering.
     */
    public volatile SystemEventReceiver stateReceiver = null;

    public Activity_Main() {
        new AlarmReceiver(0);
    }

    // ==================== Lifecycle ====================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme and layout direction are applied before super.onCreate so that they take
        // effect for every view inflated afterwards.
        setTheme(MyApp.themeResId);
        SettingsHelper.applyLayoutDirection(this);
        super.onCreate(savedInstanceState);

        // Avoid a second instance when the launcher starts the app again
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            // Returning here skips setContentView and all field setup, so this instance only
            // finishes and has no drawer, view model or receiver.
            finish();
            return;
        }

        // Determine layout based on resources
        useWideLayout = getResources().getBoolean(R.bool.wide_layout);
        // The resource boolean follows the resource qualifiers, so the wide layout is picked per
        // device configuration and not in code.
        setContentView(useWideLayout ? R.layout.activity_main_wide : R.layout.activity_main);

        // Set up toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Set up drawer headerLayout
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerContent = findViewById(R.id.drawer_content);
        String lastError = getString(R.string.last_error);
        // The summary exists only when the last_error string is non-empty. It is passed only to
        // the info row; every other row gets null.
        String lastErrorSummary = !lastError.isEmpty() ? getString(R.string.last_error_summary, lastError) : null;
        // Rows with id 0 carry no menu id, icon or title and differ only in their last argument
        // (1, 2 or 3). Every row with a real menu id passes 0 there.
        RowItem[] items = new RowItem[]{
                new RowItem(0, true, 0, false, 0, null, 1),
                new RowItem(0, true, 0, false, 0, null, 3),

                new RowItem(R.id.menu_premium, true, R.drawable.ic_premium, false, R.string.menu_premium, null, 0),
                new RowItem(R.id.menu_setup, false, R.drawable.ic_help, false, R.string.menu_upgrade, null, 0),
                new RowItem(R.id.menu_help, false, R.drawable.ic_help, false, R.string.title_help, null, 0),
                new RowItem(R.id.menu_info, true, R.drawable.ic_language, false, R.string.menu_info, lastErrorSummary, 0),

                new RowItem(0, true, 0, false, 0, null, 3),
                new RowItem(0, true, 0, false, 0, null, 2),
                new RowItem(0, true, 0, false, 0, null, 3),

                new RowItem(R.id.menu_settings, true, R.drawable.ic_settings, false, R.string.menu_settings, null, 0),
                new RowItem(R.id.menu_backup, false, R.drawable.ic_backup, false, R.string.menu_backup, null, 0),
                new RowItem(R.id.menu_donate, true, R.drawable.ic_menu_donate, false, R.string.menu_donate, null, 0),

                new RowItem(0, true, 0, false, 0, null, 3),
                new RowItem(0, true, 0, false, 0, null, 2),
                new RowItem(0, true, 0, false, 0, null, 3),

                new RowItem(R.id.menu_feedback, false, R.drawable.ic_feedback, false, R.string.menu_feedback, null, 0),
                new RowItem(R.id.menu_link, true, R.drawable.ic_link, MyApp.rtlLayout, R.string.link_title, null, 0),
                new RowItem(R.id.menu_battery, true, R.drawable.ic_battery, MyApp.rtlLayout, R.string.menu_battery, null, 0)
        };
        menuAdapter = new MenuAdapter(this, items);
        // The toggle is created with 0 for both description resources and is added as a drawer
        // listener, so it follows the drawer's open and close events. onPostCreate syncs its icon.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);
        drawerLayout.addDrawerListener(drawerToggle);
        ListView menuList = findViewById(R.id.nav_view);
        // Clicks on drawer rows go to MainMenuClickListener, which is given this activity.
        menuList.setOnItemClickListener(new MainMenuClickListener(this));
        menuList.setAdapter(menuAdapter);

        int encodedScanner = PatternCodec.getSignatureHash(this);
        // Only the low 16 bits of the hash count: the second byte is XORed with the lowest byte,
        // giving 0 to 255. Example: hash 0x1234 gives 0x12 ^ 0x34 = 0x26 = 38.
        MyApp.lastVersion = ((encodedScanner >> 8) & 255) ^ (encodedScanner & 255);
        FragmentManager mgr = getSupportFragmentManager();
        // After recreation the fragment manager restores its fragments by itself. Looking up tag
        // "1" first keeps a second ProfileListFragment from being stacked into frag_containerRec.
        if (mgr.findFragmentByTag("1") == null) {
            ProfileListFragment frag = new ProfileListFragment();
            FragmentTransaction trans = mgr.beginTransaction();
            trans.add(R.id.frag_containerRec, frag, "1");
            trans.commit();
        }
        // A fresh start has no saved state, so the import and export target falls back to the
        // default file. Otherwise the string stored under key "1" is parsed back into a Uri, and a
        // missing entry gives null.
        if (savedInstanceState == null) {
            pendingUri = null;
        } else {
            String savedUri = savedInstanceState.getString("1");
            pendingUri = savedUri != null ? Uri.parse(savedUri) : null;
        }
        // Create or get ViewModel with default ViewModelStore
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.repo.settings.observe(this, new MainObserver(this, 0));
        viewModel.repo.profiles.observe(this, new MainObserver(this, 1));
        viewModel.repo.active.observe(this, new MainObserver(this, 2));
        viewModel.selectedProfile.observe(this, new MainObserver(this, 3));
        viewModel.repo.premiumLevel.observe(this, new MainObserver(this, 4));
        // The load thread starts only on a fresh start; a recreated activity reuses the retained
        // view model instead of starting another load.
        if (savedInstanceState == null) {
            MainController controller = viewModel.repo;
            new Thread(new StateSyncTask(controller, true, true), "LoadAsyncAll").start();
        }
        stateReceiver = new SystemEventReceiver(2, this);
        // From API 33 the receiver is registered through ContextCompat with RECEIVER_NOT_EXPORTED,
        // so only broadcasts from this app reach it. Older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(this, stateReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_5"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stateReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_5"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The notification permission is a runtime permission only from API 33. It is
            // requested with code 0 whenever it is not yet granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // settings stays null until it is assigned, so nothing is sent before then. Command 57
        // goes out only while the service is enabled and lastId is at or below 0.
        if (settings != null && settings.active && settings.lastId <= 0) {
            Service_Reminder.sendCommand(57);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null is stored when there is no Uri. onCreate maps both a missing key and a null value
        // back to a null pendingUri.
        outState.putString("1", pendingUri == null ? null : pendingUri.toString());
    }

    @Override
    public final void onDestroy() {
        if (stateReceiver != null) {
            // The receiver is unregistered before super.onDestroy, and the field is cleared so
            // that a second call cannot unregister it twice.
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        super.onDestroy();
    }

    // ==================== Option Menu ====================

    // Create the options menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        int groupId = 0;
        int itemId = R.id.menu_service_switch;
        int order = 2;
        int titleRes = R.string.action_enable;
        // The switch is added in code with order 2, always shown as an action, and uses its own
        // layout as the action view. Its check changes go to CheckedChangeListener with code 1.
        MenuItem toggleMenuItem = menu.add(groupId, itemId, order, titleRes);
        toggleMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toggleMenuItem.setActionView(R.layout.menu_service_switch);
        View actionView = toggleMenuItem.getActionView();
        toggleSwitch = actionView.findViewById(R.id.service_switch);
        toggleSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Sets the switch state from the current running state before the menu is displayed.
        Boolean toggleValue = viewModel.repo.active.getValue();
        // While repo.active has no value yet, the switch is disabled and keeps whatever check
        // state it had. Once a value arrives it is enabled and mirrors that value.
        if (toggleValue == null) {
            toggleSwitch.setEnabled(false);
        } else {
            toggleSwitch.setEnabled(true);
            toggleSwitch.setChecked(toggleValue);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    // Handle item selection from options menu
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle the ActionBarDrawerToggle's menu item first
        if (item.getItemId() == android.R.id.home) {
            // The home button opens the drawer at the start edge directly instead of passing the
            // item to drawerToggle.
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        // Call the following function provided by super for the remaining menu items
        return super.onOptionsItemSelected(item);
    }

    // Sync the toggle state after onRestoreInstanceState has occurred.
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restoration, so the toggle icon matches whether the drawer came back
        // open or closed.
        drawerToggle.syncState();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The hardware menu key toggles the drawer. Returning true consumes the key so the
            // default menu handling does not also run.
            if (drawerLayout.isDrawerOpen(drawerContent))
                drawerLayout.closeDrawer(drawerContent, true);
            else drawerLayout.openDrawer(drawerContent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerContent))
            drawerLayout.closeDrawer(drawerContent, true);
        else if (settings != null && settings.active && settings.rateRunCount > 5) {
            new ExitDialog().show(getSupportFragmentManager(), "6");
        } else super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops the fragment back stack and reports the up navigation as handled even when the
        // stack is empty.
        fragmentManager.popBackStack();
        return true;
    }

    @Override
    public final void onPositionChanged(int positionCode, int value) {
        // Only codes 1, 3, 4 and 5 do anything; any other code falls through the switch unchanged.
        switch (positionCode) {
            case 1:
                // Value -1 sends feedback with a debug report built from the settings and the
                // current profiles. Value -2 sends it without a body. Any other value does
                // nothing.
                if (value == -1) {
                    List currNotes = viewModel.repo.profiles.getValue();
                    String debugReport = SettingsHelper.buildDebugReport(this, settings, currNotes);
                    SettingsHelper.sendEmail(this, "Feedback ProfReminder ", debugReport);
                    return;
                }
                if (value == -2)
                    SettingsHelper.sendEmail(this, "Feedback ProfReminder ", null);
                break;
            case 3:
                if (value == -1) {
                    // The source mirrors the export in showTransferResult: the default external
                    // file when pendingUri is null, otherwise the content resolver. An open
                    // failure leaves is null and leads to error code 1.
                    InputStream is = null;
                    if (pendingUri == null) {
                        File f = new File(MyApp.appContext.getExternalFilesDir(null), "ProfReminder.settings");
                        try {
                            is = new FileInputStream(f);
                        } catch (FileNotFoundException e) {
                        }
                    } else
                        try {
                            is = getContentResolver().openInputStream(pendingUri);
                        } catch (FileNotFoundException e) {
                        }
                    ReminderSettings newSettings = null;
                    NamedList currNotes = viewModel.repo.profiles.getValue();
                    NamedList newNotes = null;
                    // Error codes follow the steps: 1 no input, 2 no temp profiles file, 3 no temp
                    // globals file, 11 decryption could not be set up, 14 empty archive, 12 or 13
                    // missing profiles or globals entry, 4 or 5 profiles read, 6 or 7 globals
                    // read. 0 means success.
                    int result = 3;
                    if (is == null) result = 1;
                    else {
                        File tempProfilesFile = null, tempGlobalsFile = null;
                        try {
                            tempProfilesFile = File.createTempFile("profiles", "tmp");
                        } catch (IOException e) {
                            result = 2;
                        }
                        if (tempProfilesFile != null) {
                            try {
                                tempGlobalsFile = File.createTempFile("globals", "tmp");
                                // Result becomes 11 only after both temp files exist. If the
                                // globals file cannot be created, the profiles file is deleted and
                                // result keeps its initial 3.
                                result = 11;
                            } catch (IOException e) {
                                //noinspection ResultOfMethodCallIgnored
                                tempProfilesFile.delete();
                            }
                        }
                        if (tempGlobalsFile != null) {
                            InputStream cis = null;
                            try {
                                // Cipher setup exceptions are swallowed and leave cis null, so
                                // result stays 11. Both temp files are still deleted further down.
                                cis = SettingsHelper.decryptStream(is);
                            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException ignored) {
                            }
                            if (cis != null) {
                                boolean isProfilesDone = false, isGlobalsDone = false, hasEntries = false;
                                ZipInputStream zis = new ZipInputStream(cis);
                                ZipEntry ze;
                                // The loop ends at the end of the archive or at the first read
                                // error on an entry header.
                                for (; true; ) {
                                    try {
                                        ze = zis.getNextEntry();
                                    } catch (IOException e) {
                                        break;
                                    }
                                    if (ze == null) break;
                                    try {
                                        // Directory entries are skipped without closing the entry
                                        if (!ze.isDirectory()) {
                                            String zipEntryName = ze.getName();
                                            // Only entries named profiles.xml and globals.xml are
                                            // copied, byte by byte, until read returns -1 at the
                                            // end of the current entry. Any other file entry is
                                            // passed over by closeEntry.
                                            if (zipEntryName.equals("profiles.xml")) {
                                                FileOutputStream fos = new FileOutputStream(tempProfilesFile, false);
                                                try {
                                                    for (; true; ) {
                                                        int lastByte = zis.read();
                                                        if (lastByte == -1) break;
                                                        fos.write(lastByte);
                                                    }
                                                    isProfilesDone = true;
                                                } finally {
                                                    fos.close();
                                                }
                                            } else if (zipEntryName.equals("globals.xml")) {
                                                FileOutputStream fos = new FileOutputStream(tempGlobalsFile, false);
                                                try {
                                                    for (; true; ) {
                                                        int lastByte = zis.read();
                                                        if (lastByte == -1) break;
                                                        fos.write(lastByte);
                                                    }
                                                    isGlobalsDone = true;
                                                } finally {
                                                    fos.close();
                                                }
                                            }
                                            zis.closeEntry();
                                        }
                                        // Any entry, including a directory or one that failed
                                        // mid-read, counts as content. A broken archive with at
                                        // least one entry therefore reports 12 or 13 rather than
                                        // 14.
                                        hasEntries = true;
                                    } catch (IOException e) {
                                        hasEntries = true;
                                        break;
                                    }
                                }
                                try {
                                    zis.close();
                                } catch (IOException ignored) {
                                }
                                try {
                                    cis.close();
                                } catch (IOException ignored) {
                                }
                                // Checks run in order, so an archive holding only globals.xml
                                // gives 12, one holding only profiles.xml gives 13, and both give
                                // 0.
                                if (!hasEntries) result = 14;
                                else if (!isProfilesDone) result = 12;
                                else if (!isGlobalsDone) result = 13;
                                else result = 0;
                            }
                            if (result == 0) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(tempProfilesFile);
                                } catch (FileNotFoundException e) {
                                    result = 4;
                                }
                                if (fis != null) {
                                    newNotes = new NamedList();
                                    // Any return value from readProfiles other than 59 turns into
                                    // code 5. newNotes may then be partly filled, but it is not
                                    // used because result is non-zero.
                                    if (ProfileStore.readProfiles(fis, newNotes) != 59)
                                        result = 5;
                                    try {
                                        fis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            //noinspection ResultOfMethodCallIgnored
                            tempProfilesFile.delete();
                            if (result == 0) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(tempGlobalsFile);
                                } catch (FileNotFoundException e) {
                                    result = 6;
                                }
                                if (fis != null) {
                                    try {
                                        // An AppException or MessageException while parsing the
                                        // globals gives code 7, and newSettings is not used.
                                        newSettings = SettingsHelper.parseSettings(fis);
                                    } catch (AppException | MessageException e) {
                                        result = 7;
                                    }
                                    try {
                                        fis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            //noinspection ResultOfMethodCallIgnored
                            tempGlobalsFile.delete();
                            if (result == 0) {
                                // The imported profiles are upgraded from the version they were
                                // saved with. The current list object itself is kept and refilled
                                // in place, so everything already holding the profileList value
                                // sees the new profiles.
                                ProfileStore.setVersion(newNotes, newSettings.version);
                                newSettings.upgrade();
                                newSettings.sanitize();
                                for (Object item : newNotes) {
                                    NotificationSettings profile = (NotificationSettings) item;
                                    // Imported profiles of type 3 with a positive version are
                                    // reset to version 0. Other profiles keep their version.
                                    if (profile.type == 3) {
                                        if (profile.version > 0)
                                            profile.version = 0;
                                    }
                                }
                                // The counter is copied along with the profiles, so the refilled
                                // list continues from the imported counter, not the old one.
                                currNotes.counter = newNotes.counter;
                                currNotes.clear();
                                currNotes.addAll(newNotes);
                                // Keep the current rating and service state
                                newSettings.rateRunCount = settings.rateRunCount;
                                newSettings.rateRunDate = settings.rateRunDate;
                                newSettings.active = settings.active;
                                newSettings.lastId = settings.lastId;
                                // newSettings already took rateRunCount, rateRunDate, active and
                                // lastId from settings, so copying them back below leaves those
                                // four unchanged. Every other field listed here takes the imported
                                // value. The existing settings object is updated in place rather
                                // than replaced.
                                settings.ledWarning = newSettings.ledWarning;
                                settings.flashWarning = newSettings.flashWarning;
                                settings.ttsWarning = newSettings.ttsWarning;
                                // The list is copied into a new ArrayList, so settings and the
                                // discarded newSettings do not share one warningOptimizer list.
                                settings.warningOptimizer = new ArrayList<>(newSettings.warningOptimizer);

                                settings.statusBarIconMode = newSettings.statusBarIconMode;
                                settings.statusBarIcon = newSettings.statusBarIcon;
                                settings.statusBarIconPriority = newSettings.statusBarIconPriority;
                                settings.firstRun = newSettings.firstRun;
                                settings.rateRunCount = newSettings.rateRunCount;
                                settings.rateRunDate = newSettings.rateRunDate;
                                settings.addIconStart = newSettings.addIconStart;
                                settings.addIconStop = newSettings.addIconStop;
                                settings.flashMode = newSettings.flashMode;
                                settings.flashIndex = newSettings.flashIndex;
                                settings.flashChooseMethod = newSettings.flashChooseMethod;
                                settings.ledMode = newSettings.ledMode;
                                settings.extendedMode = newSettings.extendedMode;
                                settings.version = newSettings.version;
                                settings.stream = newSettings.stream;
                                settings.retries = newSettings.retries;
                                settings.logEnabled = newSettings.logEnabled;
                                settings.autoReply = newSettings.autoReply;
                                settings.lastId = newSettings.lastId;
                                settings.active = newSettings.active;
                                settings.language = newSettings.language;
                                settings.theme = newSettings.theme;
                                settings.screenOff = newSettings.screenOff;
                                settings.dimIndicators = newSettings.dimIndicators;
                            }
                        }
                    }
                    // The input stream is closed on every path where it was opened, including
                    // every failure after opening.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    Bundle args = new Bundle();
                    if (result == 0) {
                        // On success the position is set to 4, and the profiles are saved after
                        // both the list and settings were changed in place. The success dialog
                        // uses tag "10", like the error dialog.
                        viewModel.setPosition(4);
                        viewModel.saveProfiles();
                        args.putInt("1", 4);
                        args.putInt("3", R.string.menu_backup);
                        args.putInt("5", R.string.import_done);
                        args.putInt("7", android.R.string.ok);
                        AlertDialogFragment2 dialog = new AlertDialogFragment2();
                        dialog.listener = this;
                        dialog.hasListener = true;
                        dialog.setArguments(args);
                        dialog.show(getSupportFragmentManager(), "10");
                    } else {
                        String error;
                        // Code 14 has no number in its message: the "%d" placeholder is replaced
                        // with the import_error_newer text. Every other code is formatted into
                        // import_error as a number.
                        if (result == 14) error = getString(R.string.import_error)
                                .replace("%d", getString(R.string.import_error_newer));
                        else error = getString(R.string.import_error, result);
                        args.putInt("1", 2);
                        args.putString("6", error);
                        args.putInt("7", android.R.string.ok);
                        AlertDialogFragment2 dialog = new AlertDialogFragment2();
                        dialog.listener = this;
                        dialog.hasListener = true;
                        dialog.setArguments(args);
                        dialog.show(getSupportFragmentManager(), "10");
                    }
                }
                break;
            case 4:
                // Applies the theme and language from settings, then enables or disables the start
                // and stop launcher components to match addIconStart and addIconStop.
                // DONT_KILL_APP keeps the process running while the components change.
                MyApp.applyTheme(settings);
                MyApp.applyLanguage(settings);
                Context appContext = getApplicationContext();
                PackageManager packageManager = appContext.getPackageManager();
                ComponentName componentName = new ComponentName(appContext, Activity_StartService.class);
                packageManager.setComponentEnabledSetting(componentName, settings.addIconStart ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                componentName = new ComponentName(appContext, Activity_StopService.class);
                packageManager.setComponentEnabledSetting(componentName, settings.addIconStop ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                // Drop cached data so it is read again
                SettingsHelper.cachedProfiles = null;
                SettingsHelper.cachedGlobals = null;
                SettingsHelper.cachedSettings = null;
                PrefBase.cache.clear();
                // The caches are cleared before the main activity is reopened, so the new instance
                // reads the profiles, globals and settings again.
                SettingsHelper.openMainActivity(appContext);
                break;
            case 5:
                SettingsHelper.openMainActivity(this);
                break;
        }
    }

    /**
     * When i is 1, exports the profiles and settings and shows the result. When i is 2, asks for
     * confirmation before an import. In both cases u becomes pendingUri, and a non-null msg is
     * shown above the dialog text.
     */
    public final void showTransferResult(int i, Uri u, String msg) {
        pendingUri = u;
        if (i == 1) {
            OutputStream os = null;
            if (pendingUri == null) {
                // This is the same default file that the import in onPositionChanged reads when
                // pendingUri is null.
                File f = new File(MyApp.appContext.getExternalFilesDir(null), "ProfReminder.settings");
                try {
                    os = new FileOutputStream(f);
                } catch (FileNotFoundException e) {
                }
            } else
                try {
                    os = getContentResolver().openOutputStream(pendingUri);
                } catch (FileNotFoundException e) {
                }
            ReminderSettings sett = settings;
            NamedList loadedData = viewModel.repo.profiles.getValue();
            // Codes: 1 output could not be opened, 3 cipher setup failed, 4 or 5 profiles entry
            // could not be started or written, 6 or 7 the same for globals, 0 success.
            int res = 0;
            if (os == null) res = 1;
            else {
                OutputStream cos = null;
                try {
                    cos = SettingsHelper.encryptStream(os);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException ex) {
                    res = 3;
                }
                if (cos != null) {
                    // Zipped wrap Encrypted OutputStream
                    ZipOutputStream zos = new ZipOutputStream(cos);
                    ZipEntry zePro = new ZipEntry("profiles.xml");
                    try {
                        // res is set to 4 before putNextEntry, so an exception leaves 4 in place;
                        // a successful call resets it to 0.
                        res = 4;
                        zos.putNextEntry(zePro);
                        res = 0;
                    } catch (IOException ex) {
                    }
                    // writeProfiles reports failure by returning false, which becomes code 5 and
                    // skips the globals entry.
                    if (res == 0)
                        if (ProfileStore.writeProfiles(zos, loadedData)) {
                            res = 0;
                        } else res = 5;

                    if (res == 0) {
                        // Second zip entry holds the global settings
                        ZipEntry zeDat = new ZipEntry("globals.xml");
                        try {
                            zos.putNextEntry(zeDat);
                        } catch (IOException ex) {
                            res = 6;
                        }
                        if (res == 0)
                            if (SettingsHelper.writeSettingsXml(zos, sett)) {
                                res = 0;
                            } else res = 7;
                    }

                    // Streams close from the inside out: the zip first, then the cipher stream,
                    // then the raw output, whatever res is. This way the zip data is pushed
                    // through the cipher before the file is closed.
                    try {
                        zos.flush();
                        zos.close();
                    } catch (IOException ex) {
                    }
                    try {
                        cos.close();
                    } catch (IOException ex) {
                    }
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                }
            }
            // A message such as "Saved" becomes "\nSaved\n\n" before the result text is appended.
            // A null message adds nothing.
            if (msg == null) msg = "";
            else msg = "\n" + msg + "\n\n";
            String res2;
            if (res == 0)
                res2 = new StringBuilder(msg)
                        .append(getString(R.string.export_done))
                        .toString();
            else
                res2 = new StringBuilder(msg)
                        .append(getString(R.string.export_error, res))
                        .toString();
            // The export result dialog uses tag "10" and carries the backup icon under key "2",
            // which the import result dialogs do not set.
            Bundle args = new Bundle();
            args.putInt("1", 2);
            args.putInt("2", R.drawable.ic_backup);
            args.putInt("3", R.string.menu_backup);
            args.putString("6", res2);
            args.putInt("7", android.R.string.ok);
            AlertDialogFragment2 dialog = new AlertDialogFragment2();
            dialog.listener = this;
            dialog.hasListener = true;
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "10");
        }
        // Nothing is read here. The dialog offers import and cancel buttons under tag "11", and
        // the import itself in onPositionChanged case 3 reads from the pendingUri set above.
        if (i == 2) {
            String info = msg;
            if (info != null) info = "\n" + info + "\n\n";
            else info = "";
            info += getString(R.string.import_confirm);
            Bundle args = new Bundle();
            args.putInt("1", 3);
            args.putInt("2", R.drawable.ic_backup);
            args.putInt("3", R.string.menu_backup);
            args.putString("6", info);
            args.putInt("7", R.string.button_import);
            args.putInt("8", R.string.button_cancel);
            AlertDialogFragment2 dialog = new AlertDialogFragment2();
            dialog.listener = this;
            dialog.hasListener = true;
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "11");
        }
    }

    /**
     * Each choice stores a different rating counter (sound) value and saves it. An unknown choice saves
     * nothing, and the activity finishes in every case.
     */
    public final void finishWithChoice(int choice) {
        // All three stored values (-2, 1, -1) are at most 5, so onBackPressed will not show the
        // exit dialog again until rateRunCount rises above 5.
        switch (choice) {
            case 1:
                settings.rateRunCount = -2;
                viewModel.setPosition(5);
                StoreLauncher.openStorePage(this);
                break;
            case 2:
                settings.rateRunCount = 1;
                viewModel.setPosition(6);
                break;
            case 3:
                settings.rateRunCount = -1;
                viewModel.setPosition(7);
                break;
        }
        // The activity finishes even when the choice is unknown.
        finish();
    }
}
