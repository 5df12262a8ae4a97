package com.zalrabex.duoteach.host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtarex.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.Accounts;
import standin.Backend;

/** Drives the sign-up screens as a user would: the signed-in session, taps, typing, the next screen. */
public final class Screens {

    private Screens() {
    }

    /** A new process: the app's static caches and its click throttles start afresh (NewProcess). */
    public static void newProcess() throws ReflectiveOperationException {
        NewProcess.begin();
    }

    /** An account of the stand-in, signed in as the teacher API's sign-in stores it. */
    public static Accounts.Archive signIn(Backend backend, String phone, String name) {
        Accounts.User user = backend.accounts.create(phone, "secret1");
        Accounts.Archive archive = backend.accounts.signedIn(user.accessToken);
        archive.name = name;
        UserSession session = UserSession.getInstance();
        session.setToken(user.accessToken);
        session.setUserId(archive.uid);
        session.setNewUserId(user.newUserId);
        session.setPhone(phone);
        session.setUserName(name);
        return archive;
    }

    /** Runs the main looper (and the network threads' replies) until the condition holds. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            // real time for the stand-in's and the SDKs' threads, which a loaded machine runs slowly
            Thread.sleep(100);
        }
        throw new AssertionError("never came: " + what);
    }

    /** Waits for the next screen the app starts, and starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent[] started = new Intent[1];
        until(screen.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!screen.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The shown views of this type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }

    /** The shown view whose text is exactly this, or null. */
    public static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (text.contentEquals(view.getText())) return view;
        }
        return null;
    }

    /** The shown view whose hint is exactly this. */
    public static TextView withHint(View root, String hint) {
        for (TextView view : views(root, TextView.class)) {
            if (view.getHint() != null && hint.contentEquals(view.getHint())) return view;
        }
        throw new AssertionError("nothing shows the hint " + hint);
    }

    /** The shown views whose hint is exactly this, in layout order (a form's rows that all ask the same). */
    public static List<TextView> withHints(View root, String hint) {
        List<TextView> found = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            if (view.getHint() != null && hint.contentEquals(view.getHint())) found.add(view);
        }
        return found;
    }

    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    public static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Lays out root, so that lists bind their rows. */
    public static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** A tap, a while after the last one (the screens drop taps that come too fast). */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    /** A tap a while after the last one by the wall clock too: some screens' guards (ClickUtil) read it. */
    public static void tapLater(View view) throws InterruptedException {
        Thread.sleep(600);
        tap(view);
    }

    /** Taps the shown view with this text. */
    public static void tap(View root, String text) {
        ShadowLooper.idleMainLooper();
        if (root.isAttachedToWindow()) laidOut(root);
        TextView view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        tap(view);
    }

    /**
     * Opens the main screen as the splash does (route /jduo/main), shows its teach tab and taps the function
     * grid's item with this text (scrolling the tab's list down to it).
     */
    public static void teachGridItem(String item) throws Exception {
        ARouter.getInstance().build("/jduo/main").navigation();
        Activity main = next(mcom.jduo.JDMainActivity.class);
        tap(views(root(main), com.melnodex.model_main.views.MainBottomTabLayout.class).get(1));
        until(item, () -> {
            if (withText(laidOut(root(main)), item) != null) return true;
            for (androidx.recyclerview.widget.RecyclerView list : views(root(main), androidx.recyclerview.widget.RecyclerView.class)) {
                list.scrollBy(0, 400);
            }
            return false;
        });
        View view = withText(root(main), item);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /**
     * Opens the main screen as the splash does, shows its teach tab and scans this code with the tab's scan button: the
     * scanner (QRActivity) reads it, since the camera is a device. Returns the main screen.
     */
    public static mcom.jduo.JDMainActivity teachTabScan(String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ARouter.getInstance().build("/jduo/main").navigation();
        mcom.jduo.JDMainActivity main = next(mcom.jduo.JDMainActivity.class);
        tapAfterPause(views(root(main), com.melnodex.model_main.views.MainBottomTabLayout.class).get(1));
        com.melnodex.model_main.fragments.MainFragmentTeach[] teach = new com.melnodex.model_main.fragments.MainFragmentTeach[1];
        until("the teach tab", () -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.melnodex.model_main.fragments.MainFragmentTeach && f.getView() != null) {
                    teach[0] = (com.melnodex.model_main.fragments.MainFragmentTeach) f;
                }
            }
            return teach[0] != null;
        });
        tapAfterPause(field(teach[0], "btnScan"));
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(cn.bertsir.zbar.QRActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return main;
    }

    /** A tap after a user's pause: some screens time taps by the wall clock and drop those within half a second. */
    public static void tapAfterPause(View view) throws InterruptedException {
        Thread.sleep(600);
        tap(view);
    }

    /** Taps the list row (the nearest view with a click listener) that shows this text. */
    public static void tapRow(View root, String text) {
        ShadowLooper.idleMainLooper();
        if (root.isAttachedToWindow()) laidOut(root);
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** Taps the shown view with this text in the topmost window that shows it (a dialog, a popup menu). */
    public static void tapInWindow(String text) {
        ShadowLooper.idleMainLooper();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = withText(windows.getRootView(names[i]), text);
            if (view == null) continue;
            // the view, or the row of a list (a popup menu's item), that takes the tap
            for (View row = view; row.getParent() instanceof View && !view.hasOnClickListeners(); row = (View) row.getParent()) {
                if (row.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    ShadowLooper.idleMainLooper();
                    return;
                }
                if (row.hasOnClickListeners()) {
                    view = row;
                }
            }
            tap(view);
            return;
        }
        throw new AssertionError("no window shows " + text);
    }

    /**
     * Taps a date row and, on the wheel picker it opens, turns the year wheel as a finger does (a drag down by this many
     * rows, which brings earlier years to the middle and stops at the wheel's end; none keeps the date it opens on), then
     * taps the picker's button with this text.
     */
    public static void pickYear(View date, int rows, String done) {
        tap(date);
        View picker = root(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        if (rows != 0) {
            com.library_picker_view.wheelview.view.WheelView wheel = views(picker, com.library_picker_view.wheelview.view.WheelView.class).get(0);
            float y = wheel.getChildAt(0).getLayoutParams().height * (float) rows;
            long now = android.os.SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        }
        tap(withText(picker, done));
    }

    /** Another user's app calling the stand-in: a form POST with that user's token, the reply's data. */
    public static JsonObject call(String path, String token, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("https://api.app.example" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    /** A view the screen holds in a field of its own (built in code, with no id or text to find it by). */
    public static View field(Object screen, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(screen);
    }

    /** A value the screen holds in a field of its own (a flag no view shows). */
    public static Object value(Object screen, String name) {
        try {
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen shows the text. */
    public static void shows(Activity screen, String text) throws InterruptedException {
        until(text, () -> withText(laidOut(root(screen)), text) != null);
    }

    /** The id of the organisation that the signed-in holder of the token belongs to. */
    public static String mechanism(String token) throws Exception {
        return call("/v1.0.0/auth/teacher/MechanismList", token, "userId", UserSession.getInstance().getUserId())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
    }

    /** A signed-in creator of a campus whose franchise contract is signed (the teach tab shows its grid then); the campus id. */
    public static String campusCreator(Backend backend, String phone) throws Exception {
        signIn(backend, phone, "Ann");
        String token = UserSession.getInstance().getToken();
        String campus = backend.organisations.found(token, "Org" + phone, "Nick" + phone, "Campus" + phone);
        backend.mainTabs.contractSigned(mechanism(token), campus);
        return campus;
    }
}
