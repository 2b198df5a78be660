/*
 * Drives the app-list and notification screens under Robolectric and checks what they save.
 * loadProfiles writes profiles.xml and syncs it into MainController's state, and install fakes
 * launchable packages in the shadow package manager. Each test then builds its activities, hands
 * the bound Service_Helper the command the screen sent, and reads the results back through
 * ProfileStore. Loading and saving also run on real threads beside the main looper, so the tests
 * poll in bounded loops of Thread.sleep and idle() rather than asserting right away.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.reminder.AppListDialogFragment;
import app.reminder.NamedList;
import app.reminder.PackageListFragment;
import app.reminder.ProfileSettingsFragment;
import app.reminder.ProfileStore;
import app.reminder.StateSyncTask;
import app.reminder.ui.PrefBase;

import data.MainController;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import reminder.NotificationFragment;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    /**
     * Three profiles with IDs 1 to 3 and NextProfileID 4; profile 3 is of type 3 and names
     * org.example.mail as its only app, which is why Mail arrives already checked in the first
     * test.
     */
    static final String PROFILES = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>\n"
            + "<Profiles Version=\"1\" NextProfileID=\"4\">"
            + "<Profile Name=\"Work calls\" ID=\"1\" Type=\"1\"><Why Call=\"true\" SMS=\"true\" MMS=\"true\" /><Common /></Profile>"
            + "<Profile Name=\"Home messages\" ID=\"2\" Type=\"1\"><Why Call=\"true\" SMS=\"true\" MMS=\"true\" /><Common /></Profile>"
            + "<Profile Name=\"Chats\" ID=\"3\" Type=\"3\"><Why><App>org.example.mail</App></Why><Common /></Profile>"
            + "</Profiles>";

    /**
     * The application of the current test; install registers its packages on this application's
     * package manager.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Two profiles in profiles.xml, loaded into the app's repository as at the app's start. */
    static void loadProfiles(Context app) throws Exception {
        // MODE_PRIVATE replaces any profiles.xml already in the files directory, so every load
        // starts from exactly PROFILES.
        try (FileOutputStream out = app.openFileOutput("profiles.xml", Context.MODE_PRIVATE)) {
            out.write(PROFILES.getBytes("UTF-8"));
        }
        // run() is called directly, so the sync's own work happens on the calling thread; idle()
        // then drains whatever it left queued on the main looper.
        new StateSyncTask(MainController.getInstance(), true, true).run();
        idle();
    }

    /**
     * Registers pkg both as an installed package and as the answer to a MAIN/LAUNCHER intent
     * limited to that package, so a lookup of launchable apps finds it; system adds FLAG_SYSTEM,
     * which puts Dialer on the system tab while Notes and Mail go to the user tab.
     */
    void install(String pkg, String label, boolean system) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // nonLocalizedLabel gives a label without a string resource, so the lists show Notes, Mail
        // or Dialer exactly as passed.
        ai.nonLocalizedLabel = label;
        ai.flags = ApplicationInfo.FLAG_HAS_CODE | ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA
                | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
    }

    /**
     * Runs the tasks due on the main looper at its current time; it does not move the looper clock
     * forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the titles of visible rows in list order but only for rows whose position is above 0,
     * so the expected lists such as [Mail, Notes] hold nothing but app labels.
     */
    static ArrayList<String> titles(PackageListFragment f) {
        ArrayList<String> t = new ArrayList<>();
        for (PrefBase p : f.visibleItems) if (p.position > 0) t.add(p.title);
        return t;
    }

    @Test
    public void listsAppsOnTheirTabsSearchesAndReturnsThePick() throws Exception {
        install("org.example.notes", "Notes", false);
        install("org.example.mail", "Mail", false);
        install("org.example.dialer", "Dialer", true);
        // The helper is created here and its binder registered for its component, so the screen's
        // bindService reaches this instance and the test can drive it directly.
        Service_Helper helper = Robolectric.buildService(Service_Helper.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Service_Helper.class), helper.binder);

        // The apps profile "Chats" (Mail chosen) opens the app list from its settings tab.
        loadProfiles(app);
        // Extra "1" carries the profile ID, here 3, the Chats profile.
        Activity_Profile profile = Robolectric.buildActivity(Activity_Profile.class,
                new Intent(app, Activity_Profile.class).putExtra("1", 3)).setup().get();
        idle();
        ((ProfileSettingsFragment) profile.findFragment(0)).openAppList();
        // openAppList starts the list screen for a result; that same intent builds the activity
        // under test and is later passed to receiveResult.
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity_AppList a = Robolectric.buildActivity(Activity_AppList.class, open).setup().get();
        idle();
        // The screen asked the helper for the lists (command 49); the helper runs it.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(49, command.getIntExtra("1", 0));
        // Robolectric does not run started services, so the command goes to onStartCommand by
        // hand; the lists load on another thread, hence up to 500 rounds of 10 ms until listReady.
        helper.onStartCommand(command, 0, 1);
        for (int i = 0; i < 500 && !a.listReady; i++) {
            Thread.sleep(10);
            idle();
        }

        // Fragment 0 is the user tab and fragment 1 the system tab; Mail comes before Notes
        // although Notes was installed first.
        PackageListFragment user = (PackageListFragment) a.findFragment(0);
        PackageListFragment system = (PackageListFragment) a.findFragment(1);
        assertEquals("[Mail, Notes]", titles(user).toString());
        assertEquals("[Dialer]", titles(system).toString());

        // "not" keeps Notes although its label starts with a capital N, and it drops Mail.
        a.onQueryTextChange("not");
        idle();
        assertEquals("[Notes]", titles(user).toString());

        // Notes is picked besides the preselected Mail; the up button returns both to the profile.
        PrefBase notes = user.visibleItems.get(0);
        // The test sets the flag itself as a tap would, then reports the change through
        // onItemChecked.
        notes.checked = true;
        user.onItemChecked(notes);
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Extra "2" of the result lists the picked packages, the preselected Mail first and Notes
        // after it.
        assertArrayEquals(new String[]{"org.example.mail", "org.example.notes"},
                shadowOf(a).getResultIntent().getStringArrayExtra("2"));
        helper.timeoutAt = 0; // lets the helper's load thread end

        // Handing the result back makes the profile screen save it; the loop reloads the file for
        // at most 300 rounds of 10 ms until profile 3 names two apps.
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        NamedList saved = new NamedList();
        for (int i = 0; i < 300 && (saved.isEmpty() || saved.findById(3).apps.length != 2); i++) {
            Thread.sleep(10);
            idle();
            // Cleared before each reload so every round checks only what the file holds at that
            // moment.
            saved.clear();
            ProfileStore.loadProfiles(saved);
        }
        assertArrayEquals(new String[]{"org.example.mail", "org.example.notes"}, saved.findById(3).apps);
    }

    @Test
    public void bannerOfPickedSystemAppShowsItsDetails() throws Exception {
        install("org.example.dialer", "Dialer", true);
        Service_Helper helper = Robolectric.buildService(Service_Helper.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Service_Helper.class), helper.binder);
        loadProfiles(app);
        // Started without a profile ID extra, unlike the list opened from the profile screen.
        Activity_AppList a = Robolectric.buildActivity(Activity_AppList.class, new Intent(app, Activity_AppList.class)).setup().get();
        idle();
        // The first started service is the list command the screen sent when it was created.
        helper.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        for (int i = 0; i < 500 && !a.listReady; i++) {
            Thread.sleep(10);
            idle();
        }
        helper.timeoutAt = 0;

        // Picking Dialer on the system tab shows the banner; tapping it lists Dialer with its settings button.
        a.onItemClick(1);
        PackageListFragment system = (PackageListFragment) a.findFragment(1);
        PrefBase dialer = system.visibleItems.get(0);
        dialer.checked = true;
        system.onItemChecked(dialer);
        assertTrue(a.bottomBar.performClick());
        idle();
        // The dialog fragment is found under tag "1"; its container holds one row per picked app,
        // here only Dialer.
        AppListDialogFragment d = (AppListDialogFragment) a.getSupportFragmentManager().findFragmentByTag("1");
        assertEquals("Dialer", ((TextView) d.container.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        // Back from the app's settings page (request 1) the row's button shows its enabled state.
        a.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.app_disable), ((TextView) d.container.getChildAt(0).findViewById(R.id.button_action)).getText().toString());
        // OK with the box checked turns the banner off in the settings.
        ((CheckBox) d.getDialog().findViewById(R.id.checkboxView)).setChecked(true);
        ((AlertDialog) d.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        // The banner flag is read straight from MainController's settings after idle().
        assertFalse(MainController.getInstance().settings.getValue().enabled);
        // A worker thread saves the settings and then sends the service command 94: it ends here, not
        // in the next test's app.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("SaveAsyncSettings")) t.join();
    }

    @Test
    public void ruleEditedInNotificationScreenIsSavedInProfile() throws Exception {
        loadProfiles(app);
        NamedList before = new NamedList();
        ProfileStore.loadProfiles(before);
        // Reads rule 1 of profile 1 before the change, so the test flips whatever value the file
        // gave instead of assuming a default.
        boolean vibrate = before.findById(1).rules.get(1).screenOn;

        // Extra "1" set to 1 comes back unchanged in the result intent, as the last assertion
        // checks.
        Intent open = new Intent(app, Activity_Notification.class).putExtra("1", 1).putExtra("2", 1);
        Activity_Notification a = Robolectric.buildActivity(Activity_Notification.class, open).setup().get();
        idle();
        NotificationFragment f = (NotificationFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The opposite value, reported through onItemChecked, ends up in that rule's screenOn
        // field, which the loop below watches.
        f.vibratePref.checked = !vibrate;
        f.onItemChecked(f.vibratePref);

        NamedList after = new NamedList();
        // Unlike the other polls, this loop never idles the main looper, so the save has to reach
        // the file without it; the loop stops early once the value has changed.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            after.clear();
            ProfileStore.loadProfiles(after);
            if (after.findById(1).rules.get(1).screenOn != vibrate) break;
        }
        assertEquals(!vibrate, after.findById(1).rules.get(1).screenOn);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("1", 0));
    }
}
