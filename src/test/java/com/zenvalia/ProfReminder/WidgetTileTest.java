/*
 * Robolectric tests of three ways to switch the reminder service outside the main screen: a
 * home-screen widget configured through Activity_WidgetCfg, a Quick Settings tile, and a plug-in
 * whose editor stores a command and profile in a Bundle that Receiver_Locale later fires. Each
 * path ends in a started Service_Reminder intent whose int extra ":" holds a command and ";" a
 * profile id, read from the shadow application. The saved ReminderSettings active flag is set
 * directly by the tests and decides which command the widget and tile send.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.view.View;


import app.reminder.ModeSelectFragment;
import app.reminder.ReminderSettings;
import app.reminder.SettingsHelper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTileTest {
    /**
     * Extra key under which the host passes the stored Bundle, to the editor and to the fire
     * receiver alike.
     */
    static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    final Context app = RuntimeEnvironment.getApplication();

    static void setActive(boolean active) {
        // Loads, changes and saves, so the other saved settings stay as they were.
        ReminderSettings s = SettingsHelper.loadSettings();
        s.active = active;
        SettingsHelper.saveSettings(s);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the fragment's load thread has delivered the profiles and the rows exist. */
    static ModeSelectFragment modeFragment(Activity a) throws Exception {
        ModeSelectFragment f = (ModeSelectFragment) ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // startSwitch stays null until the background load is delivered; polls up to 300 times at
        // 10 ms, idling each time so the posted result can run.
        for (int i = 0; i < 300 && f.startSwitch == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return f;
    }

    static Intent tap(AppWidgetManager awm, int id) {
        // Views the shadow manager holds for this widget id; clicking the button fires its intent.
        View widget = shadowOf(awm).getViewFor(id);
        widget.findViewById(R.id.widget_btn).performClick();
        idle();
        // Takes the next recorded service start, consuming it, so each tap's intent is read only
        // once.
        return shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void switchWidgetTurnsServiceOnAndRedraws() throws Exception {
        setActive(false);
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        // Creates a widget id backed by the MyWidget provider with the button layout.
        int id = shadowOf(awm).createWidget(MyWidget.class, R.layout.msg_widget_btn);

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, Activity_WidgetCfg.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity_WidgetCfg cfg = Robolectric.buildActivity(Activity_WidgetCfg.class, configure).setup().get();
        // A new widget's configuration starts in mode 1.
        assertEquals(1, modeFragment(cfg).mode);
        cfg.findViewById(R.id.ok_btn).performClick();
        idle();
        // A widget configuration activity has to return RESULT_OK, otherwise the widget is not
        // kept.
        assertEquals(Activity.RESULT_OK, shadowOf(cfg).getResultCode());

        Intent command = tap(awm, id);
        assertEquals(Service_Reminder.class.getName(), command.getComponent().getClassName());
        // While the service is off, the button sends command 45.
        assertEquals(45, command.getIntExtra(":", -1));

        // The service switches itself on and has the widgets redrawn: the button now switches off.
        Robolectric.buildService(Service_Reminder.class, command).create().startCommand(0, 1);
        // The switch is saved asynchronously; polls the stored flag with idles in between.
        for (int i = 0; i < 300 && !SettingsHelper.loadSettings().active; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(SettingsHelper.loadSettings().active);
        // A short pause and an idle before the second tap let the redraw that follows the switch
        // run.
        Thread.sleep(50);
        idle();
        // Once the service is on, the same button sends 58.
        assertEquals(58, tap(awm, id).getIntExtra(":", -1));
    }

    @Test
    public void tileOpensAppWithoutSettingsThenToggles() {
        Service_Tile tile = Robolectric.setupService(Service_Tile.class);
        // A fresh test has no saved settings, so the tap opens Activity_Main and starts no
        // service.
        tile.onClick();
        assertEquals(Activity_Main.class.getName(),
                shadowOf((android.app.Application) app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf((android.app.Application) app).getNextStartedService());

        setActive(false);
        // onStartListening reads the saved flag and sets the tile state from it.
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        // The click flips the state at once and starts the service with 45.
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        assertEquals(45, shadowOf((android.app.Application) app).getNextStartedService().getIntExtra(":", -1));

        setActive(true);
        tile.onClick();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        // When active, a click shows inactive and sends 58.
        assertEquals(58, shadowOf((android.app.Application) app).getNextStartedService().getIntExtra(":", -1));
    }

    @Test
    public void pluginBundleFiredSendsCommandForProfile() throws Exception {
        // Loads the profiles the editor lists, profile 2 among them.
        AppListTest.loadProfiles(app);
        Intent edit = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING").setClass(app, Activity_Locale.class);
        Activity_Locale a = Robolectric.buildActivity(Activity_Locale.class, edit).setup().get();
        ModeSelectFragment f = modeFragment(a);
        // Command 4 switches a profile off; profile 2 is "Home messages".
        f.startSwitch.selection = 4;
        // onItemChecked stores each choice; after reopening, startSwitch's value comes back as
        // mode and endSwitch's as count.
        f.onItemChecked(f.startSwitch);
        f.endSwitch.selection = 2;
        f.onItemChecked(f.endSwitch);
        // OK sets the result, which carries a blurb naming the chosen profile and the Bundle.
        a.findViewById(R.id.ok_btn).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getStringExtra("com.twofortyfouram.locale.intent.extra.BLURB").contains("Home messages"));

        Bundle bundle = result.getBundleExtra(BUNDLE);
        // Reopened with its saved bundle, the editor shows that command and profile again.
        ModeSelectFragment again = modeFragment(Robolectric.buildActivity(Activity_Locale.class,
                new Intent(edit).putExtra(BUNDLE, bundle)).setup().get());
        assertEquals(4, again.mode);
        assertEquals(2, again.count);
        Intent fire = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .setClass(app, Receiver_Locale.class).putExtra(BUNDLE, bundle);
        // The explicit class sends FIRE_SETTING with the bundle to Receiver_Locale.
        app.sendBroadcast(fire);
        idle();
        Intent sent = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(Service_Reminder.class.getName(), sent.getComponent().getClassName());
        // The stored command 4 for profile 2 arrives as service command 35, with the profile id in
        // ";".
        assertEquals(35, sent.getIntExtra(":", -1));
        assertEquals(2, sent.getIntExtra(";", -1));

        // A bundle that is not this plug-in's (no version key) sends nothing.
        bundle.remove("com.zenvalia.ProfReminder.extra.INT_VERSION_CODE");
        // The copy of fire keeps the action and target; putExtra replaces the bundle with the
        // edited one.
        app.sendBroadcast(new Intent(fire).putExtra(BUNDLE, bundle));
        idle();
        assertNull(shadowOf((android.app.Application) app).getNextStartedService());
    }
}
