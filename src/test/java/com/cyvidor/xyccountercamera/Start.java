/*
 * Resolves the launcher activity from the app's own manifest, starts it under Robolectric, and
 * reports its name, title and whether it is finishing.
 */
package com.cyvidor.xyccountercamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (mvn -q test -Dtest=Start): launches the app as built and prints what became of it. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and then the next line
        // fails with a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so a finish() during startup shows in
        // isFinishing().
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Nothing is asserted, so the test passes either way.
        System.out.println("Started " + screen.getSimpleName() + " (" + activity.getTitle() + "): " + (activity.isFinishing()
                ? "the signature check refused this build (no maker certificate here), so the app closed every screen." : "open."));
    }
}
