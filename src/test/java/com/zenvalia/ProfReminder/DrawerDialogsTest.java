/*
 * Opens the main screen's drawer rows and its exit dialog, checking each dialog's text and the
 * intent its buttons start. Each test begins from MainScreenTest.launch. open() fires the drawer's
 * click listener for one row, drains the main looper so the DialogFragment is committed, and finds
 * it by tag. exitDialog() prepares the settings and presses back, and the tests then read the
 * settings' rateRunCount to tell which choice was taken.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.reminder.MainMenuClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerDialogsTest {
    /**
     * The row value goes into onItemClick's id parameter, with position 0 and a null parent and
     * view, so the listener must pick the dialog by id; idle() is needed because showing a
     * DialogFragment commits its transaction later on the main looper.
     */
    static AlertDialog open(Activity_Main a, int row, String tag) {
        new MainMenuClickListener(a).onItemClick(null, null, 0, row);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return (AlertDialog) f.getDialog();
    }

    /**
     * Text of every visible TextView in the dialog's window, one per line, as collected by
     * MainScreenTest.texts.
     */
    static String text(AlertDialog d) {
        return MainScreenTest.texts(d.getWindow().getDecorView());
    }

    @Test
    public void eachRowOpensItsDialog() throws Exception {
        Activity_Main a = MainScreenTest.launch();
        AlertDialog help = open(a, 2131362064, "8");
        assertTrue(text(help).contains(a.getString(2131951791)));
        assertFalse(text(help).contains(a.getString(2131951789)));
        help.findViewById(R.id.tvTitle).performClick(); // unfolds the HTML help text
        assertTrue(text(help).contains(a.getString(2131951789)));
        assertTrue(text(open(a, 2131362067, "7")).contains(a.getString(R.string.donate_link)));

        // The positive button must open the string it shows as ACTION_VIEW data, compared here
        // against the same resource.
        AlertDialog link = open(a, 2131362060, "12");
        assertTrue(text(link).contains(a.getString(2131951741)));
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(a.getString(2131951741), view.getDataString());

        // Robolectric's device ignores no battery optimisation: that row offers its settings page.
        AlertDialog battery = open(a, 2131362062, "14");
        assertTrue(text(battery).contains(a.getString(R.string.battery_optimization_title)));
        battery.findViewById(R.id.openBatteryOpt).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, page.getAction());
        // The data URI names the package the tests run under.
        assertEquals("package:com.zenvalia.ProfReminder", page.getDataString());
    }

    @Test
    public void feedbackSendsMailWithDebugReport() throws Exception {
        Activity_Main a = MainScreenTest.launch();
        AlertDialog feedback = open(a, 2131362061, "5");
        assertTrue(text(feedback).contains(a.getString(2131951691)));
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(a).getNextStartedActivity();
        // When the mail intent is wrapped in a chooser, EXTRA_INTENT holds the real one.
        if (mail.hasExtra(Intent.EXTRA_INTENT)) mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = Uri.decode(mail.getDataString()); // mailto:...?subject=...&body=<report>
        // "Work calls" is a profile name from MainScreenTest.PROFILES, so its presence shows that
        // the report lists the loaded profiles.
        assertTrue(body, body.startsWith("mailto:") && body.contains("&body=") && body.contains("Work calls"));
    }

    static AlertDialog exitDialog(Activity_Main a) {
        // rateRunCount starts from a known 6 because the outcomes below are read from its new
        // value.
        a.settings.active = true;
        a.settings.rateRunCount = 6;
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("6")).getDialog();
    }

    @Test
    public void exitDialogChoicesEndInFinishWithChoice() throws Exception {
        Activity_Main a = MainScreenTest.launch();
        exitDialog(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2, a.settings.rateRunCount);
        assertTrue(a.isFinishing());

        // Each choice needs a fresh launch, since the previous activity is already finishing.
        a = MainScreenTest.launch();
        exitDialog(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.settings.rateRunCount);
        assertTrue(a.isFinishing());

        a = MainScreenTest.launch();
        AlertDialog d = exitDialog(a);
        ((CheckBox) d.findViewById(R.id.checkboxView)).setChecked(true);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, a.settings.rateRunCount);
        assertTrue(a.isFinishing());
    }
}
