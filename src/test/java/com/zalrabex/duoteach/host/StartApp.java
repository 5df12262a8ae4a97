/*
 * Walks the app's screens and prints them instead of asserting anything. After the backend starts,
 * a loop of at most four rounds runs each screen's main looper, prints its view tree and any
 * dialog still showing through the recursive dump, then builds the activity whose start was
 * recorded next. The walk stops early when no recorded start names a component class.
 */
package com.zalrabex.duoteach.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (`bash build.sh start`): starts the backend stand-in, then the real
 * application from the manifest and its launcher under Robolectric, follows the screens it opens
 * and prints what each shows (the view tree with ids, texts and visibility). Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        // setup() takes the activity through create, start, resume and a first layout before its
        // tree is read.
        Activity activity = Robolectric.buildActivity(mcom.jduo.SplashActivity.class).setup().get();
        // The bound of four ends a chain of screens that keep starting one another.
        for (int screen = 0; screen < 4 && activity != null; screen++) {
            // Runs the main-looper tasks due within the next six seconds of simulated time, so
            // delayed steps have run before the tree is printed.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            System.out.println("== " + activity.getClass().getName());
            dump(activity.getWindow().getDecorView(), "");
            // getLatestDialog can return a dialog that was already dismissed, which is why
            // isShowing is checked too.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "");
            }
            // Starts made through the application context are recorded on the application's
            // shadow, and starts made by the activity are recorded on its own shadow.
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            // An implicit intent has no component to build by class, so the walk ends there.
            if (next == null || next.getComponent() == null) break;
            System.out.println("-> " + next.getComponent().getClassName());
            Class<? extends Activity> target =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent lets the new screen read its extras through getIntent().
            activity = Robolectric.buildActivity(target, next).setup().get();
        }
    }

    /**
     * Prints one line per view, indented two more spaces per level of depth. A GONE view is
     * skipped along with its whole subtree, while an INVISIBLE view is still printed and marked.
     */
    static void dump(View view, String indent) {
        if (view.getVisibility() == View.GONE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Prints the id's resource entry name; an id with no resource entry, such as one
                // made at runtime, throws, and its number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() == View.INVISIBLE) line.append(" (invisible)");
        // Text views with empty text print no quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed depth-first, in child order, right after their parent.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
