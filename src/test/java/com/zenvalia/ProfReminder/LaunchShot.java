/*
 * Starts Activity_Main from a launcher intent on a 360x640 dp xhdpi screen with native graphics,
 * lets the main looper run for about a second of real time, then draws the window's decor view
 * into an ARGB bitmap and writes it as a PNG for viewing.
 */
package com.zenvalia.ProfReminder;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start under Robolectric: MyApp, then Activity_Main as the launcher starts it; the screen goes to target/screens/main.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchShot {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Activity_Main.class);
        Activity_Main a = Robolectric.buildActivity(Activity_Main.class, launcher).setup().get();
        // 100 rounds of 10 ms sleep and idle give background loading time to post its results
        // before the capture; with no assertion, the test fails only on an exception.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = a.getWindow().getDecorView();
        // Native graphics mode makes draw() produce real pixels; the bitmap takes the decor view's
        // laid-out size, which follows from the configured qualifiers.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory of the test run.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
