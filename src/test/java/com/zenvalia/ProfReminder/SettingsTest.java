/*
 * Robolectric tests of the settings screen and of settings export and import from the drawer menu.
 * Each test launches the main activity through MainScreenTest.launch and drives menu listeners
 * with raw item ids. It then idles the main looper so that posted dialogs, fragment transactions
 * and delivered results take effect. Export and import go through a picker dialog and a document
 * request, which is answered with one fixed content Uri whose stream is registered on the shadow
 * content resolver. Some saves finish off the main thread, so tests poll the files for up to about
 * three seconds before checking them.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.reminder.FilePickerDialog;
import app.reminder.MainMenuClickListener;
import app.reminder.NamedList;
import app.reminder.NotificationSettings;
import app.reminder.ProfileStore;
import app.reminder.SettingsFragment2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every picked document resolves to this Uri; a test registers an output or input stream for
     * it before calling transfer, so reads and writes stay in memory.
     */
    final Uri file = Uri.parse("content://test/ProfReminder.settings");

    /**
     * Runs the tasks queued on the main looper, which otherwise wait, so the next lookup or
     * assertion sees their effects.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads app.xml from the app's private files directory as UTF-8, giving an empty string while
     * the file does not exist yet, so polling loops can call it before the first save.
     */
    static String appXml(Application app) throws Exception {
        File f = app.getFileStreamPath("app.xml");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** The drawer row opens the picker; choice 0 exports, 1 imports, to or from the picked file. */
    void transfer(Activity_Main a, int choice) {
        // Only the item id carries a value here; the parent and view arguments are null.
        new MainMenuClickListener(a).onItemClick(null, null, 0, 2131362059);
        idle();
        // The picker is found by fragment tag 9, which exists only after idle has committed the
        // show.
        FilePickerDialog picker = (FilePickerDialog) a.getSupportFragmentManager().findFragmentByTag("9");
        picker.onClick(picker.getDialog(), choice);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Export must request creating a document and import must request opening one, so a wrong
        // choice fails here.
        assertEquals(choice == 0 ? Intent.ACTION_CREATE_DOCUMENT : Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Answers the pending request as though the user had picked file; idle then runs the work
        // that this result starts.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        idle();
    }

    static AlertDialog dialog(Activity_Main a, String tag) {
        // A missing fragment for the tag throws NullPointerException here, which fails the test at
        // this point.
        return (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Appends each name followed by ';', so profiles A and B give "A;B;", and order and count are
     * compared as one string.
     */
    static String names(Activity_Main a) {
        StringBuilder b = new StringBuilder();
        for (Object p : a.viewModel.repo.profiles.getValue()) b.append(((NotificationSettings) p).name).append(';');
        return b.toString();
    }

    @Test
    public void themeChangeIsKeptInAppXmlForTheNextStart() throws Exception {
        Activity_Main main = MainScreenTest.launch();
        // The menu click only starts an intent, which is then built into a real Activity_Settings.
        new MainMenuClickListener(main).onItemClick(null, null, 0, 2131362066);
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity_Settings a = Robolectric.buildActivity(Activity_Settings.class, open).setup().get();
        idle();
        SettingsFragment2 f = (SettingsFragment2) a.findFragment(0);
        // Proves that 3 was not already selected, so finding it later shows that a change was
        // written.
        assertNotEquals(3, f.countPref.selection);
        f.countPref.selection = 3;
        // Setting the selection field alone does nothing; onItemChecked applies and saves it.
        f.onItemChecked(f.countPref);
        // The save is asynchronous: polls up to 300 times at 10 ms for the attribute.
        for (int i = 0; i < 300 && !appXml(app).contains("Theme=\"3\""); i++) Thread.sleep(10);
        assertTrue(appXml(app), appXml(app).contains("Theme=\"3\""));

        // Clearing the static and rerunning onCreate means the theme can only come from the saved
        // app.xml, as on a new start.
        MyApp.themeResId = 0;
        ((MyApp) app).onCreate();
        assertEquals(R.style.AppTheme3, MyApp.themeResId);
    }

    @Test
    public void languageRowShowsTheChosenLanguageWhenTheScreenOpensAgain() throws Exception {
        MainScreenTest.launch();
        SettingsFragment2 f = (SettingsFragment2) Robolectric.buildActivity(Activity_Settings.class).setup().get().findFragment(0);
        idle();
        // Takes the index of "de" in localeCodes, so the test follows whatever order that array
        // has.
        f.localePref.selection = java.util.Arrays.asList(f.localeCodes).indexOf("de");
        f.onItemChecked(f.localePref);

        // A second, new activity stands for reopening the screen; its row has to get the summary
        // from stored state.
        f = (SettingsFragment2) Robolectric.buildActivity(Activity_Settings.class).setup().get().findFragment(0);
        idle();
        // A manual measure and layout makes the RecyclerView bind view holders; the row is looked
        // up at the position of localePref in visibleItems.
        f.recyclerView.measure(0, 0);
        f.recyclerView.layout(0, 0, 1000, 10000);
        View row = f.recyclerView.findViewHolderForAdapterPosition(f.visibleItems.indexOf(f.localePref)).itemView;
        assertEquals("Deutsch", ((TextView) row.findViewById(R.id.summary)).getText().toString());
    }

    @Test
    public void exportThenImportIntoEmptiedAppRestoresProfilesAndGlobals() throws Exception {
        Activity_Main a = MainScreenTest.launch();
        String exported = names(a);
        // Changes a global before export so that the import has to restore 1 rather than the
        // default 0.
        a.settings.flashIndex = 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(file, out);
        transfer(a, 0);
        assertTrue(out.size() > 0);
        // After export, dialog 10 shows a given string resource.
        assertTrue(MainScreenTest.texts(dialog(a, "10").getWindow().getDecorView()).contains(a.getString(2131951633)));

        // Empty the app: no profiles, default globals.
        a.viewModel.repo.profiles.getValue().clear();
        // Deleting both files means the restored data cannot come from disk.
        a.settings.flashIndex = 0;
        app.deleteFile("profiles.xml");
        app.deleteFile("globals.xml");

        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(out.toByteArray()));
        transfer(a, 1);
        // Import first asks for confirmation in dialog 11; the positive button starts it.
        dialog(a, "11").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(exported, names(a));
        assertEquals(1, a.settings.flashIndex);
        // The profile file is written asynchronously, so the test polls before reading it back.
        for (int i = 0; i < 300 && !app.getFileStreamPath("profiles.xml").exists(); i++) Thread.sleep(10);
        NamedList saved = new NamedList();
        ProfileStore.loadProfiles(saved);
        assertEquals(2, saved.size());
    }

    @Test
    public void fileThatIsNoExportIsRefusedAndChangesNothing() throws Exception {
        Activity_Main a = MainScreenTest.launch();
        String before = names(a);
        shadowOf(app.getContentResolver()).registerInputStream(file,
                new ByteArrayInputStream("<Profiles/>".getBytes(StandardCharsets.UTF_8)));
        transfer(a, 1);
        dialog(a, "11").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String shown = MainScreenTest.texts(dialog(a, "10").getWindow().getDecorView());
        // Only the first ten characters of that string resource are matched.
        assertTrue(shown, shown.contains(a.getString(2131951815).substring(0, 10)));
        assertEquals(before, names(a));
    }
}
