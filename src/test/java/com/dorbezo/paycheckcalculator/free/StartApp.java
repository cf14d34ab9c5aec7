/*
 * Launches the app the way the system launcher would. It asks the package manager for the launch
 * intent, builds that activity with Robolectric, prints a tree of its visible views, and asserts
 * that the activity is Home.
 */
package com.dorbezo.paycheckcalculator.free;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's MAIN / LAUNCHER activity, as Android's launcher does, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void launcherOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent only names the activity class, so the class is loaded by name to hand
        // to buildActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "");
        assertEquals(Home.class, launcher);
    }

    private static void print(View view, String indent) {
        // A hidden view returns before its children are visited, so its whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) return;
        // Every TextView gets a quoted part, even an empty one (" \"\""), so every visible
        // TextView is printed.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Other views print only when they carry an id above 0x7f000000, the range of the app's
        // own resources, or when their class is outside android.*.
        if (view.getId() > 0x7f000000 || !text.isEmpty() || !view.getClass().getName().startsWith("android.")) {
            System.out.println(indent + view.getClass().getSimpleName() + (view.getId() > 0x7f000000 ? " " + view.getResources().getResourceEntryName(view.getId()) : "") + text);
        }
        if (view instanceof ViewGroup) {
            // Each level down indents two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
