/*
 * Starts whatever activity the launch intent names rather than a fixed class, so the check follows
 * the manifest's launcher entry; InAppBillingService is registered first, as in the billing test.
 * print walks the view tree depth first and writes each TextView's text, or its hint in brackets
 * when the text is empty, skipping views of other kinds. The test then requires the launcher to be
 * signin.
 */
package com.ixbenix.tiktokit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start under Robolectric: does the host's part, launches the manifest's launcher
// activity and prints what its screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InAppBillingService.register(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so its views exist before
        // printing.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView());
        assertTrue(screen instanceof signin);
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
