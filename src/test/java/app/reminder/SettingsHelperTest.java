/*
 * Checks SettingsHelper's handling of globals.xml in the app's files directory: saving a
 * ReminderSettings and loading it back field by field, falling back to defaults when the file is
 * cut short, and the exception types parseSettings throws for a file of another kind or a broken
 * one.
 */
package app.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenvalia.ProfReminder.MyApp;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the settings jobs rest on: globals.xml round trip and what the import refuses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelperTest {
    /**
     * Builds settings whose fields assertChanged checks one by one after the round trip. The
     * version is set here but not checked there.
     */
    private static ReminderSettings changed() {
        ReminderSettings s = new ReminderSettings();
        s.active = false;
        s.language = "fr";
        s.theme = 3;
        s.rateRunDate = "2024-01-02";
        s.warningOptimizer = new ArrayList<>(Arrays.asList("a", "b"));
        s.extLockscreenApps = new String[] {"x", "y"};
        s.logEnabled = true;
        s.addIconStart = true;
        s.flashMode = 2;
        s.version = 5004;
        return s;
    }

    private static void assertChanged(ReminderSettings s) {
        assertFalse(s.active);
        assertEquals("fr", s.language);
        assertEquals(3, s.theme);
        assertEquals("2024-01-02", s.rateRunDate);
        assertEquals(Arrays.asList("a", "b"), s.warningOptimizer);
        assertArrayEquals(new String[] {"x", "y"}, s.extLockscreenApps);
        assertTrue(s.logEnabled);
        assertTrue(s.addIconStart);
        assertEquals(2, s.flashMode);
    }

    @Test
    public void saveThenLoadKeepsSettings() throws Exception {
        SettingsHelper.saveSettings(changed());
        assertTrue(MyApp.appContext.getFileStreamPath("globals.xml").exists());
        // loadSettings must return every changed field as it was saved.
        assertChanged(SettingsHelper.loadSettings());

        // an unreadable globals.xml gives the defaults
        try (FileOutputStream os = MyApp.appContext.openFileOutput("globals.xml", 0)) {
            os.write("<Globals".getBytes(StandardCharsets.UTF_8));
        }
        // loadSettings does not throw on the broken file. It returns settings with active true and
        // an empty language, the values checked here as defaults.
        ReminderSettings s = SettingsHelper.loadSettings();
        assertTrue(s.active);
        assertEquals("", s.language);
    }

    @Test
    public void parseRefusesWhatIsNoGlobalsFile() throws Exception {
        try {
            // A well-formed file whose root is Profiles is refused with AppException.
            SettingsHelper.parseSettings(new ByteArrayInputStream(
                "<Profiles Version=\"1\"/>".getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (AppException expected) {}
        try {
            // A Globals root cut off inside an attribute is refused with MessageException.
            SettingsHelper.parseSettings(new ByteArrayInputStream(
                "<Globals Version=".getBytes(StandardCharsets.UTF_8)));
            fail();
        } catch (MessageException expected) {}
    }
}
