package com.velvatix.recruiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.SignActivity;
import com.velvatix.recruiter.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Runs the app's screens under Robolectric against the backend replacement, started once on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("recruiter.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static AppSettings settings() {
        return new AppSettings(RuntimeEnvironment.getApplication());
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the sign-in screen and signs in with the e-mail and password. */
    protected static SignActivity signInWith(String email, String password) {
        SignActivity sign = launch(SignActivity.class);
        View form = sign.getWindow().getDecorView();
        type(form, R.id.editText_email, email);
        type(form, R.id.editText_password, password);
        click(form, R.id.linerlayout_signin);
        return sign;
    }

    /** Signs in through SignActivity with the seed password and waits until it moves on. */
    protected static SignActivity signIn(String email) {
        SignActivity sign = signInWith(email, "secret123");
        waitUntil(sign::isFinishing);
        return sign;
    }

    /** Opens a screen as DashboardNew's banner does, with the extras that it reads added. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openByName(String name, Intent extras) throws Exception {
        Class<T> cls = (Class<T>) Class.forName("com.velvatix.recruiter.activity." + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Asserts that {@code from} started {@code screen}, and starts it with the same intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    protected static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds, while replies come back from the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a user can: one that is shown (it and every parent visible) with a size, and that lies in
     * the window once its scrolling parents have scrolled it into view.
     */
    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        assertNotNull("no view " + name, view);
        shadowOf(Looper.getMainLooper()).idle();
        String unreachable = unreachable(view);
        for (int waited = 0; unreachable != null && waited < 1000; waited += 10) { // a menu or sheet coming in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20); // while a reply that brings it in comes back from the server
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            unreachable = unreachable(view);
        }
        assertTrue(name + unreachable, unreachable == null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Why a user can't tap the view, once its scrolling parents have scrolled to it; null when one can. */
    private static String unreachable(View view) {
        if (!view.isShown()) {
            return " is not shown";
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return " has no size";
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return view.getGlobalVisibleRect(new Rect()) ? null : " lies outside the window";
    }

    /** Runs a call from page script as the web engine makes it: on the engine's own thread, not the main one. */
    protected static void fromPageScript(Runnable call) {
        Thread engine = new Thread(call);
        engine.start();
        try {
            engine.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The texts of the dialog shown last. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts of every shown TextView under a view (none inside a hidden container), in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
