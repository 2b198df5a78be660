/*
 * Launches the main screen as the launcher does and checks three things: it lists the stored
 * profiles, it opens the drawer from the home button, and it sends Service_Reminder a start
 * command only when the switch differs from the service's state. launch() and texts() also serve
 * DrawerDialogsTest, so PROFILES and this launch sequence set the data those tests read.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Two profiles with IDs 1 and 2; their names are what the screen text and the feedback report
     * are searched for.
     */
    static final String PROFILES = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>\n"
            + "<Profiles Version=\"1\" NextProfileID=\"3\">"
            + "<Profile Name=\"Work calls\" ID=\"1\" Type=\"1\"><Why Call=\"true\" SMS=\"true\" MMS=\"true\" /><Common /></Profile>"
            + "<Profile Name=\"Home messages\" ID=\"2\" Type=\"1\"><Why Call=\"true\" SMS=\"true\" MMS=\"true\" /><Common /></Profile>"
            + "</Profiles>";

    /** The launcher start: MyApp, then Activity_Main from a MAIN/LAUNCHER intent, until the load thread has delivered. */
    static Activity_Main launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = app.openFileOutput("profiles.xml", Context.MODE_PRIVATE)) {
            out.write(PROFILES.getBytes("UTF-8"));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, Activity_Main.class);
        ActivityController<Activity_Main> c = Robolectric.buildActivity(Activity_Main.class, intent).setup();
        Activity_Main a = c.get();
        // Polls until both the settings and the repository's profiles have arrived, for at most
        // 200 rounds of 10 ms; a timeout is not asserted here, so callers notice it only through
        // their own checks.
        for (int i = 0; i < 200 && (a.settings == null || a.viewModel.repo.profiles.getValue() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the last delivery posted.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).clearNextStartedActivities(); // the notification permission request
        return a;
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, so text under GONE or INVISIBLE
     * parents is skipped; every TextView, buttons included as its subclasses, adds its text and a
     * newline.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void launcherStartListsProfilesOpensDrawerAndStartsService() throws Exception {
        Activity_Main a = launch();
        String screen = texts(a.findViewById(R.id.frag_containerRec));
        assertTrue(screen, screen.contains("Work calls") && screen.contains("Home messages"));

        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        for (int i = 0; i < 20; i++) { // animation frames: Robolectric draws none itself
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.drawerLayout.computeScroll();
        }
        assertTrue(a.drawerLayout.isDrawerOpen(a.drawerContent));
        assertTrue(texts(a.drawerContent).contains(a.getString(2131951827)));

        // The service is off: switching it on sends the start command 45.
        a.viewModel.repo.active.setValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing earlier starts lets getNextStartedService return only what the switch sent.
        shadowOf(a.getApplication()).clearStartedServices();
        a.toggleSwitch.setChecked(true);
        Intent started = shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(Service_Reminder.class.getName(), started.getComponent().getClassName());
        // Extra ":" carries the command number.
        assertEquals(45, started.getIntExtra(":", -1));
        // Setting the switch to the state the service already has (as the menu does) sends nothing.
        a.toggleSwitch.setChecked(false);
        assertNull(shadowOf(a.getApplication()).getNextStartedService());
    }
}
