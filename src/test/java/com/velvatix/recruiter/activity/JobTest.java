package com.velvatix.recruiter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.velvatix.recruiter.AppTest;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** Helpers for the job screens (D1-D9): a signed-in recruiter, time passing, the pickers and lists. */
@Config(qualifiers = "h2000dp")
abstract class JobTest extends AppTest {

    static void signInAs(String userId) {
        settings().saveString("UserId", userId);
        settings().saveBoolean("login_or_not", true);
    }

    /** Lets delayed steps (fragment switches, layout) run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Ticks rows of the list dialog shown last, then presses its OK. */
    static void chooseInDialog(int... rows) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks a date in the date picker dialog that the screen shows. */
    static void pickDate(FragmentActivity screen, LocalDate date) {
        settle();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("slide_date_time_picker");
        View root = picker.getView();
        find(root, DatePicker.class).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        View ok = root.findViewWithTag(null);
        for (View b : buttons(root)) {
            ok = "OK".contentEquals(((android.widget.Button) b).getText()) ? b : ok;
        }
        ok.performClick();
        settle();
    }

    private static java.util.List<View> buttons(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (root instanceof android.widget.Button) {
            out.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(buttons(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
