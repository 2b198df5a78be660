/*
 * Opens a battery profile in Activity_Profile under Robolectric, and each test edits one part of
 * its signal through the real rows and dialogs. The parts are the days mask, the recorded
 * vibration pattern, the ringtone, a custom interval, the LED colour, the time range, the alarm
 * volume, the preview length and the LED warning. Each test seeds MainController with a
 * one-profile list. It then works the dialogs using looper idles and fake time, and polls
 * profiles.xml until the save thread has written the change. Rows are reached through their index
 * in a fragment's visibleItems, and dialogs through the fragment manager.
 */
package app.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.reminder.ui.DurationPref;
import app.reminder.ui.PrefBase;
import app.reminder.ui.RingtonePref;
import app.reminder.ui.RowViewHolder;
import app.reminder.ui.SeekPreference;
import app.reminder.ui.VibrationPref;

import com.chiralcode.colorpicker.ColorPicker;
import com.zenvalia.ProfReminder.Activity_Profile;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.View_PressRecorder;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Predicate;

import data.MainController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Editing a profile's signal: vibration pattern, ringtone, interval, LED colour, time range, warnings; cancelling changes nothing. */
@RunWith(RobolectricTestRunner.class)
// The recorder times presses with System.currentTimeMillis(), which the fake clock drives only in
// instrumented packages.
@Config(instrumentedPackages = {"app.reminder", "com.zenvalia.ProfReminder"})
public class SignalEditTest {

    // The controller is kept so a test can pause and resume the activity around an open dialog.
    private ActivityController<Activity_Profile> controller;
    private Activity_Profile activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment shown() {
        // Most preference dialogs are shown under the tag "PrefDialogFr". The LED warning is
        // looked up by tag "5" instead.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrefDialogFr");
    }

    private AlertDialog dialog() {
        return (AlertDialog) shown().getDialog();
    }

    /** Returns the time of the touch, which is what the recorder's clock reads under Robolectric. */
    private long press(View_PressRecorder view, int action) {
        // The event is placed at 150,150, inside the 300 by 300 surface the pattern test gives the
        // recorder. The looper is idled so the recorder handles the touch before the next step.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 150, 150, 0));
        idle();
        return now;
    }

    private static void advance(long ms) {
        // idleFor moves the fake clock forward and runs what falls due. The gaps between presses
        // are made this way, not with real sleeps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private ProfileSettingsFragment openProfile() {
        return openProfile(p -> {});
    }

    /** Opens a battery profile, as edit sets it, in Activity_Profile; returns its settings tab (rows: sound, vibration ...). */
    private ProfileSettingsFragment openProfile(Consumer<NotificationSettings> edit) {
        NamedList profiles = new NamedList();
        profiles.counter = 1;
        // The template is handed to edit before its id is assigned, so an edit cannot change the
        // id.
        profile = ProfileStore.createBatteryProfile();
        edit.accept(profile);
        profile.id = profiles.generateId();
        profiles.add(profile);
        // The list, fresh settings and premium level 0 are set straight into MainController, which
        // the activity reads when it is set up.
        MainController.getInstance().profiles.setValue(profiles);
        MainController.getInstance().settings.setValue(new ReminderSettings());
        MainController.getInstance().premiumLevel.setValue(0); // loaded from the settings at start
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Profile.class).putExtra("1", profile.id);
        controller = Robolectric.buildActivity(Activity_Profile.class, start).setup();
        activity = controller.get();
        idle();
        return (ProfileSettingsFragment) activity.findFragment(0);
    }

    // The profile opened last. Tests read it after a dialog's OK to see the change in memory
    // before the file is polled.
    private NotificationSettings profile;

    /** Waits for the save thread and returns the profile as profiles.xml holds it. */
    private static NotificationSettings saved(Predicate<NotificationSettings> done) throws InterruptedException {
        // Polls profiles.xml up to 300 times, 10 ms apart. If done never holds, the last read is
        // still returned, so the caller's assert fails on that value.
        NamedList list = new NamedList();
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            idle();
            list = new NamedList();
            ProfileStore.loadProfiles(list);
            if (done.test(list.get(0))) break;
        }
        return list.get(0);
    }

    private static RowViewHolder holder(BaseItemFragment tab, PrefBase row) {
        // Lays out the list in a 1000 by 10000 box so that the row at its visibleItems index has a
        // bound holder.
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 1000, 10000);
        return (RowViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(tab.visibleItems.indexOf(row));
    }

    private void clickRow(BaseItemFragment tab, PrefBase row) {
        holder(tab, row).itemView.performClick();
        idle();
    }

    /** Opens the profile's rules tab and switches its time limit on, which the range and days rows hang on. */
    private ReminderSettingsFragment openRules() {
        openProfile();
        ReminderSettingsFragment rules = (ReminderSettingsFragment) ((Activity_Profile) activity).findFragment(1);
        // The time limit switch is the row_switch inside the row held as vibrateSetting. Clicking
        // it enables the days row used next.
        holder(rules, rules.vibrateSetting).itemView.findViewById(R.id.row_switch).performClick();
        idle();
        return rules;
    }

    @Test
    public void twoDaysToggledOnTheRulesTabSaveTheDaysMask() throws InterruptedException {
        ReminderSettingsFragment rules = openRules();
        // The days row is a ViewGroup with one child per weekday, and its first child must be
        // enabled by now.
        ViewGroup days = (ViewGroup) holder(rules, rules.lightSetting).itemView;
        assertTrue(days.getChildAt(0).isEnabled());
        days.getChildAt(0).performClick(); // Sunday, the first day of the default locale's week
        days.getChildAt(1).performClick(); // Monday
        // 254 has bits 1 to 7 set, one per day, with bit 0 unused. Clearing bit 1 for Sunday and
        // bit 2 for Monday gives 254 - 2 - 4 = 248.
        int everyDayButSundayAndMonday = 254 - (1 << 1) - (1 << 2);
        assertEquals(everyDayButSundayAndMonday, saved(p -> p.days == everyDayButSundayAndMonday).days);
    }

    @Test
    public void recordedPatternOfThreePressesIsSavedAndPlayedBack() throws InterruptedException {
        ProfileSettingsFragment tab = openProfile();
        VibrationPref row = tab.durationPref;

        clickRow(tab, row);
        // Clicking the row lists its choices, and the last index is picked.
        shadowOf(dialog().getListView()).performItemClick(row.choices.length - 1);
        idle();
        // The custom entry opens the recorder, seeded with the default pattern.
        PressRecorderDialog recorder = (PressRecorderDialog) shown();
        View_PressRecorder view = recorder.pressRecorder;
        // The surface change gives the recorder a 300 by 300 size, which the presses at 150,150
        // fall inside. The seeded default pattern shows as 8 entries in times, and OK is enabled.
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(0, 300, 300);
        assertEquals(8, view.times.size());
        assertTrue(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // Clear, then three presses of 100 ms, 200 ms apart.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(view.times.isEmpty());
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // at holds the touch times in turn: even indices are presses and odd indices releases.
        long[] at = new long[6];
        for (int i = 0; i < 3; i++) {
            if (i > 0) advance(200);
            at[2 * i] = press(view, MotionEvent.ACTION_DOWN);
            advance(100);
            at[2 * i + 1] = press(view, MotionEvent.ACTION_UP);
        }
        // Pauses and press lengths: {0, ~100, ~200, ~100, ~200, ~100}.
        long[] recorded = new long[6];
        // Each entry is the gap to the previous touch. Touches at 0, 100, 300, 400, 600 and 700 ms
        // give {0, 100, 200, 100, 200, 100}, and the first pause stays 0.
        for (int i = 1; i < 6; i++) recorded[i] = at[i] - at[i - 1];
        assertTrue(recorded[1] >= 100 && recorded[2] >= 200 && recorded[5] >= 100);
        // Stop: the pattern is played back on the vibrator.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator's shadow keeps the last pattern played, and it must equal the recorded gaps
        // exactly.
        assertArrayEquals(recorded, shadowOf(vibrator).getPattern());
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Without a surface no frame is drawn here, so the frame that reaches endAngle is done by hand.
        view.state = 0;
        // Setting state 0 and calling cancel ends the playback. Only after that is OK enabled
        // again.
        view.cancel();
        idle();
        assertTrue(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The profile object changes as soon as OK is clicked. The file is then polled until it
        // holds the six-entry pattern.
        assertArrayEquals(recorded, profile.vibratePattern);
        assertArrayEquals(recorded, saved(p -> p.vibratePattern != null && p.vibratePattern.length == 6).vibratePattern);
    }

    @Test
    public void chosenRingtoneIsSavedAndCancelChangesNothing() throws InterruptedException {
        String tone = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
        // The media player shadow needs info for this data source before it can prepare it. 800 is
        // the duration in ms and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(800, 0));
        ProfileSettingsFragment tab = openProfile();
        RingtonePref row = tab.profileSwitchPref;
        // uri is read before the picker opens, so the cancelled choice can be compared with it.
        String before = row.uri;

        // Cancel after choosing: the profile keeps its sound.
        clickRow(tab, row);
        RingtonePickerDialog picker = (RingtonePickerDialog) shown();
        // The default notification sound is listed first. getView builds row 0, and clicking that
        // row starts playback.
        assertEquals(tone, picker.uris.get(0));
        ListView list = picker.listView;
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(picker.viewModel.loader.player.isPlaying());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, row.uri);

        clickRow(tab, row);
        picker = (RingtonePickerDialog) shown();
        list = picker.listView;
        list.getAdapter().getView(0, null, list).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(tone, row.uri);
        // Polls until the ringtoneUri written to the file equals the chosen tone.
        assertEquals(tone, saved(p -> tone.equals(p.ringtoneUri)).ringtoneUri);
    }

    @Test
    public void customIntervalIsPickedAsATimeAndSaved() throws InterruptedException {
        ProfileSettingsFragment tab = openProfile();
        DurationPref row = tab.intervalPref;

        clickRow(tab, row);
        shadowOf(dialog().getListView()).performItemClick(row.choices.length - 1);
        idle();
        // The last ("custom") entry opens the time picker; a zero time keeps OK disabled.
        AlertDialog picker = dialog();
        NumberPicker minutes = picker.findViewById(R.id.minute_picker);
        NumberPicker seconds = picker.findViewById(R.id.second_picker);
        // NumberPicker.setValue does not call the change listener, so the test calls it by hand.
        // With hours, minutes and seconds all at 0, OK stays disabled.
        for (NumberPicker p : new NumberPicker[]{picker.findViewById(R.id.hour_picker), minutes, seconds}) p.setValue(0);
        shadowOf(seconds).getOnValueChangeListener().onValueChange(seconds, 0, 0);
        assertFalse(picker.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        minutes.setValue(1);
        seconds.setValue(30);
        // 1 minute and 30 seconds is 90 s. The row's selection holds 90, and so does the duration
        // of the rule with frequency 1.
        shadowOf(seconds).getOnValueChangeListener().onValueChange(seconds, 0, 30);
        assertTrue(picker.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(90, row.selection);
        assertEquals(90, alternate(saved(p -> alternate(p) != null && alternate(p).duration == 90)).duration);
    }

    private static ReminderSettings2 alternate(NotificationSettings p) {
        // Returns the first rule with frequency 1, or null when there is none. The poll predicate
        // checks for null before reading duration.
        for (ReminderSettings2 r : p.rules) if (r.frequency == 1) return r;
        return null;
    }

    @Test
    public void ledColourChosenThroughItsRowIsSaved() throws InterruptedException {
        ProfileSettingsFragment tab = openProfile();

        // The volumePref row opens the colour dialog, whose picker starts at the profile's current
        // colour.
        clickRow(tab, tab.volumePref);
        ColorPickerDialog picker = (ColorPickerDialog) shown();
        ColorPicker colorPicker = picker.getDialog().findViewById(R.id.color);
        assertEquals(profile.color, colorPicker.getColor());
        // 0xff00ff80 is an opaque ARGB colour. OK stores it on the profile first and then in the
        // file.
        colorPicker.setColor(0xff00ff80);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0xff00ff80, profile.color);
        assertEquals(0xff00ff80, saved(p -> p.color == 0xff00ff80).color);
    }

    @Test
    public void timeRangeRowIsEditedInTheTimePicker() throws InterruptedException {
        openProfile(p -> {
            p.timeLimit = true;
            // Times are stored as hours times 100 plus minutes, so 800 shows as 08:00 and 2000
            // opens the end picker at hour 20.
            p.timeStart = 800;
            p.timeStop = 2000;
        });
        ReminderSettingsFragment tab = (ReminderSettingsFragment) activity.findFragment(1);
        // notificationSetting is the time range row. Its minValue and maxValue hold the start and
        // the end.
        SeekPreference row = tab.notificationSetting;

        clickRow(tab, row);
        TimePicker end = dialog().findViewById(R.id.timePicker2);
        assertEquals(20, end.getHour());
        // Setting the end hour to 22 makes the stored end 2200 and the summary "08:00 – 22:00",
        // with an en dash between the times.
        end.setHour(22);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(800, row.minValue);
        assertEquals(2200, row.maxValue);
        assertEquals("08:00 – 22:00", ((TextView) holder(tab, row).itemView.findViewById(R.id.summary)).getText().toString());
        assertEquals(2200, saved(p -> p.timeStop == 2200).timeStop);
    }

    @Test
    public void checkedVolumeIsSavedAndTheStreamIsRestoredOnClose() throws InterruptedException {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The alarm stream starts at 6, so the level applied by the picker and the later restore
        // can both be seen.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 6, 0);
        ProfileSettingsFragment tab = openProfile(p -> {
            p.ringtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
            alternate(p).volume = -3; // level 3, box unchecked
        });
        RingtonePref row = tab.profileSwitchPref; // on the alarm stream, as the settings choose by default

        clickRow(tab, row);
        RingtonePickerDialog picker = (RingtonePickerDialog) shown();
        // With the box unchecked the picker leaves the stream at 6. Checking the box applies level
        // 3 at once.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        ((CheckBox) picker.getDialog().findViewById(R.id.chkVolume)).setChecked(true);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // Leaving the screen (as for the add entry's document picker) gives the stream back;
        // returning sets the chosen level again.
        controller.pause();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        controller.resume();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // mode takes the checked level 3. Closing the dialog gives the stream back its 6, and the
        // rule's volume in the file changes from -3 to 3.
        assertEquals(3, row.mode);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(3, alternate(saved(p -> alternate(p).volume == 3)).volume);
    }

    @Test
    public void previewStopsAfterTheToneLength() throws InterruptedException {
        String tone = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
        // The tone lasts 300 ms, and its playback must end by itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(300, 0));
        ProfileSettingsFragment tab = openProfile();
        clickRow(tab, tab.profileSwitchPref);
        RingtonePickerDialog picker = (RingtonePickerDialog) shown();
        picker.listView.getAdapter().getView(0, null, picker.listView).performClick();
        SoundPlayer player = picker.viewModel.loader;
        assertTrue(player.player.isPlaying());
        // Polls with real sleeps, at most 30 of 100 ms, until the player stops.
        for (int i = 0; i < 30 && player.player.isPlaying(); i++) Thread.sleep(100);
        assertFalse(player.player.isPlaying());
    }

    @Test
    public void warningIsShownUntilItsOnceADayBoxIsChecked() throws InterruptedException {
        ProfileSettingsFragment tab = openProfile();
        // The first pass leaves the once-a-day box unchecked, so ledWarning stays true. The second
        // pass checks it, so ledWarning becomes false.
        for (boolean once : new boolean[] {false, true}) {
            // Switching the LED colour row on shows its warning.
            holder(tab, tab.volumePref).checkView.performClick();
            idle();
            // The warning dialog is tagged "5". Its text must contain a string resource before the
            // box is set.
            AlertDialog d = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("5")).getDialog();
            assertTrue(((TextView) d.findViewById(R.id.__prf_notification)).getText().toString().contains(activity.getString(2131951730)));
            ((CheckBox) d.findViewById(R.id.onceday)).setChecked(once);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // ledWarning is the opposite of the box. An unchecked box keeps the warning for the
            // next time the row is switched on.
            assertEquals(!once, tab.settings.ledWarning);
            holder(tab, tab.volumePref).checkView.performClick(); // off again
            idle();
        }
        // The settings are saved on a worker thread: it ends here, not in the next test's app.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("SaveAsyncSettings")) t.join();
    }
}
