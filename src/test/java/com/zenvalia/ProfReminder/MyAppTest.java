/*
 * Checks how MyApp.onCreate reads app.xml from the files directory. With a valid file, its Theme
 * and Lang attributes set the static themeResId and language and the resources' locale. With no
 * file or a truncated one, they fall back to AppTheme4 and an empty language. The JVM default
 * locale is reset after each test so a language from one test does not carry into the next.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MyApp's start: theme and language from app.xml, the defaults without a usable one. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /** Puts app.xml in place (or removes it) and runs the Application's onCreate as at start. */
    private static MyApp start(String appXml) throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        File f = app.getFileStreamPath("app.xml");
        // Deleted first, so start(null) tests the missing-file case even after another test wrote
        // one.
        f.delete();
        if (appXml != null)
            try (FileOutputStream os = new FileOutputStream(f)) {
                os.write(appXml.getBytes(StandardCharsets.UTF_8));
            }
        // onCreate runs again on the already created application; the assertions read the statics
        // this second run leaves.
        app.onCreate();
        return app;
    }

    @Test
    public void appXmlSetsThemeAndLanguage() throws Exception {
        MyApp app = start("<?xml version='1.0' encoding='UTF-8'?><Root FileVersion=\"1\"><App Theme=\"2\" Lang=\"de\"/></Root>");
        assertEquals(R.style.AppTheme2, MyApp.themeResId);
        assertEquals("de", MyApp.language);
        assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void noAppXmlGivesDefaults() throws Exception {
        start(null);
        assertEquals(R.style.AppTheme4, MyApp.themeResId);
        assertEquals("", MyApp.language);
    }

    @Test
    public void malformedAppXmlGivesDefaults() throws Exception {
        // Truncated XML whose parse fails, so both values must stay at the defaults.
        start("<Root FileVersion=\"1\"><App Theme=\"2\" Lang=\"de\"/><App");
        assertEquals(R.style.AppTheme4, MyApp.themeResId);
        assertEquals("", MyApp.language);
    }
}
