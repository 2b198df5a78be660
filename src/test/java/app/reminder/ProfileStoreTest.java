/*
 * Checks ProfileStore's static model rules under Robolectric: writing a NamedList to profiles.xml
 * in the app's files directory and reading it back, the three profile templates, repair or refusal
 * in isValidProfile and readProfiles, the version upgrade in setVersion, and isValidCommand on
 * plug-in bundles. Each test builds its own list or bundle. The round-trip test writes the real
 * file. The parse test hands readProfiles a temporary file made by stream.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zenvalia.ProfReminder.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The profile model rules the jobs rest on: profiles.xml, the templates, repair and upgrade, plug-in bundles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {

    @Test
    public void profilesXmlRoundTripKeepsEveryField() {
        NamedList list = new NamedList();
        // Starting the counter at 5 makes generateId give 5 to apps and 6 to battery, leaving 7.
        // That is why the list read back has counter 7 and findById(5) returns the apps profile.
        list.counter = 5;
        NotificationSettings apps = ProfileStore.createAppsProfile();
        apps.id = list.generateId();
        // These fields are set away from the template's values, so the equality checks after the
        // read cover them too.
        apps.apps = new String[] {"com.whatsapp", "org.telegram.messenger"};
        apps.dayNames = new String[] {"urgent"};
        apps.filterOn = true;
        apps.muted = true;
        apps.timeLimit = true;
        apps.timeStart = 2200;
        apps.timeStop = 700;
        apps.version = 1;
        list.add(apps);
        NotificationSettings battery = ProfileStore.createBatteryProfile();
        battery.id = list.generateId();
        battery.enabled = false;
        list.add(battery);

        // saveProfiles and loadProfiles are both expected to return 59. The read goes into a fresh
        // NamedList, so equality is checked between separate objects.
        assertEquals(59, ProfileStore.saveProfiles(list));
        assertTrue(new File(MyApp.appContext.getFilesDir(), "profiles.xml").exists());
        NamedList read = new NamedList();
        assertEquals(59, ProfileStore.loadProfiles(read));

        assertEquals(2, read.size());
        assertEquals(apps, read.get(0));
        assertEquals(battery, read.get(1));
        assertEquals(7, read.counter);
        assertEquals(apps, read.findById(5));
    }

    @Test
    public void templatesHaveTheirTypeAndStartWithADelay() {
        NotificationSettings[] templates = {ProfileStore.createAppsProfile(),
                ProfileStore.createFlashProfile(), ProfileStore.createBatteryProfile()};
        // Expected types in the same order as the templates array: apps 3, flash 2, battery 4.
        int[] types = {3, 2, 4};
        for (int i = 0; i < 3; i++) {
            NotificationSettings p = templates[i];
            assertEquals(types[i], p.type);
            // Each template has two rules: the first with frequency 0, the leading delay, and the
            // second with frequency 1.
            assertEquals(2, p.rules.size());
            assertEquals(0, p.rules.get(0).frequency);
            assertEquals(1, p.rules.get(1).frequency);
            assertTrue(ProfileStore.isValidProfile(p));
            assertTrue(p.enabled);
        }
    }

    @Test
    public void validationRepairsOrDropsAProfile() throws Exception {
        // isValidProfile changes the profile it is given, so the fields checked after the call
        // show its repair.
        NotificationSettings calls = new NotificationSettings();
        calls.type = 1;
        calls.rules.add(new ReminderSettings2());
        assertTrue(ProfileStore.isValidProfile(calls));
        // no trigger left: Call is switched on, a leading delay is added, and the profile is off
        assertTrue(calls.calls);
        assertFalse(calls.enabled);
        assertEquals(0, calls.rules.get(0).frequency);
        assertEquals(2, calls.rules.size());
        // A bare NotificationSettings with nothing set is refused rather than repaired.
        assertFalse(ProfileStore.isValidProfile(new NotificationSettings()));

        // Both profiles carry ID 1. The type 0 one with an OnCall trigger comes back as type 2.
        // The list ends with a single profile, so the type 9 entry is left out.
        String xml = "<Profiles Version=\"1\" NextProfileID=\"2\"><Profile Name=\"x\" ID=\"1\" Type=\"0\">"
                + "<Why OnCall=\"true\"/></Profile><Profile Name=\"y\" ID=\"1\" Type=\"9\"/></Profiles>";
        NamedList read = new NamedList();
        assertEquals(59, ProfileStore.readProfiles(stream(xml), read));
        assertEquals(1, read.size());
        assertEquals(2, read.get(0).type);
        // A file whose Version is 2 gives status 46 instead of 59.
        assertEquals(46, ProfileStore.readProfiles(stream("<Profiles Version=\"2\"/>"), new NamedList()));
    }

    @Test
    public void upgradeAddsTheBatteryProfileOnlyForOldVersions() {
        NamedList list = new NamedList();
        list.add(ProfileStore.createBatteryProfile());
        // Although the list already holds a battery profile, version 602 still appends a second
        // one, disabled and of type 4, and returns true. Version 603 leaves the list at one entry
        // and returns false.
        assertFalse(ProfileStore.setVersion(list, 603));
        assertEquals(1, list.size());
        assertTrue(ProfileStore.setVersion(list, 602));
        assertEquals(2, list.size());
        assertEquals(4, list.get(1).type);
        assertFalse(list.get(1).enabled);
    }

    @Test
    public void pluginBundleNeedsThreeIntExtras() {
        Bundle good = new Bundle();
        good.putInt("com.zenvalia.ProfReminder.extra.INT_VERSION_CODE", 5004);
        good.putInt("com.zenvalia.ProfReminder.extra.INT_CMD_CODE", 3);
        good.putInt("com.zenvalia.ProfReminder.extra.INT_PROFILE_ID", 2);
        assertTrue(ProfileStore.isValidCommand(good));
        // The copy keeps the version and profile id extras as ints. Only the command code changes,
        // to a String, and that alone fails the check. A null bundle fails as well.
        Bundle bad = new Bundle(good);
        bad.putString("com.zenvalia.ProfReminder.extra.INT_CMD_CODE", "3");
        assertFalse(ProfileStore.isValidCommand(bad));
        assertFalse(ProfileStore.isValidCommand(null));
    }

    /**
     * readProfiles takes a FileInputStream, so the XML is written to a temporary file in UTF-8 and
     * that file is opened. The caller gets the open stream.
     */
    static FileInputStream stream(String xml) throws Exception {
        File f = File.createTempFile("profiles", ".xml");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(xml.getBytes("UTF-8"));
        }
        return new FileInputStream(f);
    }
}
