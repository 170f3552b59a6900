package com.velvatix.recruiter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.Utils;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.Predicate;

/** Helpers for the job screens: a signed-in recruiter, time passing, the pickers and lists. */
/* A tall screen, so that every row of the job history is laid out. */
@Config(qualifiers = "h2000dp")
abstract class JobTest extends AppTest {

    /** The post-job draft is static state that a new process would start without. */
    @Before
    public void clearDraft() {
        Utils.PostDataCler();
        Constant.adapterTags = null;
    }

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
        ListView list = find(dialog.getWindow().getDecorView(), v -> v instanceof ListView, ListView.class);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Picks a date in the date picker dialog that the screen shows, and presses its OK. */
    static void pickDate(FragmentActivity screen, LocalDate date) {
        settle();
        View root = ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("slide_date_time_picker")).getView();
        find(root, v -> v instanceof DatePicker, DatePicker.class)
                .updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        find(root, v -> v instanceof Button && "OK".contentEquals(((Button) v).getText()), Button.class).performClick();
        settle();
    }

    static <T extends View> T find(View root, Predicate<View> test, Class<T> type) {
        if (test.test(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), test, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
