/*
 * Collects static helpers used across the recruiter screens: input checks, text and date
 * formatting, link parsing, file and image handling, dialogs, popups, height animations, a
 * rating-prompt gate and notification routing. Nothing is instantiated. Several helpers read or
 * replace shared static state in Constant, such as the view counters that IncreaseCounter raises
 * and RatingPopCond resets, and the job-post and search models that are reset before navigation.
 * Every image dialog wrapper funnels into messageDialog, passing a Runnable built by finish or
 * start that runs after OK. The talent-list helpers build Intents that carry a JSON request string
 * assembled from AppSettings, GCMManager and getAppVersion.
 */
package com.velvatix.recruiter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.velvatix.recruiter.activity.DashboardNew;
import com.velvatix.recruiter.activity.JobApplications;
import com.velvatix.recruiter.activity.NotificationListAll;
import com.velvatix.recruiter.activity.PackagePurchageHistory;
import com.velvatix.recruiter.activity.PaymentPackageActivity;
import com.velvatix.recruiter.activity.PostJobActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.SearchArtistA;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.enums.NotificationType;
import com.velvatix.recruiter.fragments.FragmemtRecruiterVerification;
import com.velvatix.recruiter.fragments.FragmentRecrStatus;
import com.velvatix.recruiter.interfaces.Displayable;
import com.velvatix.recruiter.postmodel.Postmodel;
import com.velvatix.recruiter.view.autolable.AutoLabelUISettings;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: validation, dialogs, images and navigation.
 */
public class Utils {

    /**
     * Number of contact or portfolio views after which RatingPopCond lets the prompt show when it
     * is called with direct false.
     */
    private static final int RATING_VIEW_THRESHOLD = 3;
    /**
     * Kept lower case because isValidFileForUpload lower-cases the file name before comparing
     * against these entries.
     */
    private static final String[] UPLOAD_EXTENSIONS = {"pdf", "doc", "docx", "txt", "rtf", "ppt", "pptx",
            "xls", "xlsx", "jpg", "jpeg", "png"};
    /**
     * Group 1 captures the 11-character id that follows the first of these markers: youtu.be/, v=,
     * /embed/, /v/ or /shorts/. find() is used, so the marker may sit anywhere in the text.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtu\\.be/|v=|/embed/|/v/|/shorts/)([A-Za-z0-9_-]{11})");
    /**
     * Matches an http or https scheme plus every character up to the next whitespace, so
     * punctuation glued to the end of a link stays part of the match.
     */
    private static final Pattern WEB_LINK = Pattern.compile("https?://\\S+");

    // ---------------------------------------------------------------- text checks

    /** True when the text is neither null nor blank. */
    public static boolean isNotBlank(String text) {
        // trim() drops leading and trailing characters up to the space code, so "  " or a lone tab
        // counts as blank.
        return text != null && text.trim().length() > 0;
    }

    /** True when the text is null or blank. */
    public static boolean isStringEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Gives the same result as isStringEmpty: true for null, empty or whitespace-only text.
     */
    public static boolean Nullorempty(String text) {
        return isStringEmpty(text);
    }

    /**
     * A second alias of isStringEmpty, with the same answer for every input.
     */
    public static boolean stringIsNullOrEmpty(String text) {
        return isStringEmpty(text);
    }

    /**
     * The comparison is case-sensitive. A null first value gives false even when the second is
     * also null, while a null second value simply fails equals.
     */
    public static boolean isSame(String first, String second) {
        return first != null && first.equals(second);
    }

    /** True when the text is not made only of digits (so it is no valid number). */
    public static boolean isStringContainInt(String text) {
        // The whole trimmed text must be digits for the result to be false. " 42 " gives false,
        // while null, "", "4a" and "-5" give true, because no sign or separator is accepted.
        return text == null || !text.trim().matches("[0-9]+");
    }

    /** True when the text holds any digit. */
    public static boolean isStringContainNumber(String text) {
        // The text is not trimmed and needs at least one digit anywhere: "abc1" gives true, while
        // null and "abc" give false.
        return text != null && text.matches(".*[0-9].*");
    }

    public static boolean isValidEmail(String email) {
        // The address is trimmed before it is matched against the platform email pattern, so
        // surrounding spaces do not cause a rejection.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidMobile(String phone) {
        // Accepts an optional leading plus followed by 10 to 13 digits with nothing between them.
        // "+123456789012" has 12 digits and passes, while spaces, dashes or brackets make the
        // match fail.
        return phone != null && phone.trim().matches("\\+?[0-9]{10,13}");
    }

    public static boolean isValidFileForUpload(File file) {
        // Locale.US keeps the lower-casing independent of the device language, so "REPORT.PDF"
        // becomes "report.pdf" on every device. The file must not be null.
        String name = file.getName().toLowerCase(Locale.US);
        // Only the text after the last dot counts: "cv.final.docx" gives "docx".
        int dot = name.lastIndexOf('.');
        // A name with no dot has no extension and is refused.
        if (dot < 0) {
            return false;
        }
        // A trailing dot leaves an empty extension, which matches no list entry, so the method
        // returns false.
        String ext = name.substring(dot + 1);
        for (String allowed : UPLOAD_EXTENSIONS) {
            if (allowed.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean regXUrlValidation(String value, String regex) {
        // The regex is compiled on each call and must match the whole value. A malformed regex
        // throws PatternSyntaxException to the caller, while a null value gives false.
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }

    // ---------------------------------------------------------------- text and dates

    /** Upper-cases the first letter of every word. */
    public static String getCapitalize(String text) {
        // Null gives an empty string rather than null.
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        // start is true for the first character and after each whitespace character, so "hello
        // world" gives "Hello  World". Other letters keep their case, so "aBC dEF" gives "ABC
        // DEF".
        boolean start = true;
        for (char c : text.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /** Lower-cases the first letter: "Male" gives "male". */
    public static String getSmallCharFirst(String text) {
        // Null and empty text both return "", so charAt(0) is never reached on an empty string.
        if (text == null || text.isEmpty()) {
            return "";
        }
        return Character.toLowerCase(text.charAt(0)) + text.substring(1);
    }

    public static String trimString(String text, int maxLength) {
        // Cuts to the first maxLength characters without adding any ellipsis: ("abcdef", 4) gives
        // "abcd". text must not be null.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /** True when end (dd-MM-yyyy) is not before start. */
    public static boolean datecompare(String start, String end) {
        // A new formatter is built per call because SimpleDateFormat keeps mutable state and is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            // Slashes are turned into dashes, so input in dd/MM/yyyy form parses the same way as
            // dd-MM-yyyy.
            Date startDate = format.parse(start.replace("/", "-"));
            Date endDate = format.parse(end.replace("/", "-"));
            // Equal dates count as valid, since only an end strictly before the start is refused.
            return !endDate.before(startDate);
        } catch (Exception e) {
            // Null input, or text that does not parse, lands here and counts as invalid.
            return false;
        }
    }

    /** True when the date is not in the future. */
    public static boolean datecompare_two(Date date) {
        // The date is compared against the clock at call time. A date equal to now passes, and
        // null gives false.
        return date != null && !date.after(new Date());
    }

    /** True when end is at least start, both as whole numbers. */
    public static boolean numbercompare(String start, String end) {
        try {
            // Both sides are trimmed first. (" 5", "10") gives true and ("7", "7") gives true.
            // Null, decimals or values outside the int range throw and give false.
            return Integer.parseInt(start.trim()) <= Integer.parseInt(end.trim());
        } catch (Exception e) {
            return false;
        }
    }

    /** "2020-05-12 10:30:00" gives "12 May 2020"; other text is returned as is. */
    public static String dateConvertDM(String date) {
        try {
            // parse reads only the leading yyyy-MM-dd part and ignores whatever follows, which is
            // why a trailing time is accepted.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim());
            // Month abbreviations come from Locale.US, so the output is in English whatever the
            // device language.
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed);
        } catch (Exception e) {
            // Unparseable text is passed back unchanged; null input also comes back as null
            // through this path.
            return date;
        }
    }

    /** The first http(s) link inside shared text, or the trimmed text when it holds none. */
    public static String getURl(String text) {
        // text must not be null, because the matcher needs a real string.
        Matcher m = WEB_LINK.matcher(text);
        // Only the first link is taken, so shared text holding several links yields the earliest
        // one.
        return m.find() ? m.group() : text.trim();
    }

    public static String getYoutubeid(String url) {
        // Null is turned into an empty string only for matching. With no match, the original
        // argument is returned unchanged, which may be null.
        Matcher m = YOUTUBE_ID.matcher(url == null ? "" : url);
        return m.find() ? m.group(1) : url;
    }

    /** Thumbnail image of a YouTube video link. */
    public static String getYoutubelink(String url) {
        // When no id is found, the whole input is inserted into the path. The result is therefore
        // a thumbnail address only for links the id pattern recognises.
        return "https://img.youtube.com/vi/" + getYoutubeid(url) + "/0.jpg";
    }

    // ---------------------------------------------------------------- device

    public static boolean checkConnectivity(Context context) {
        // A missing service or no active network both give false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isConnected reports that a network link is up, not that any particular server can be
        // reached.
        return info != null && info.isConnected();
    }

    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for the basic package record only.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception ignored) {
        }
        // This fallback is used when the lookup throws or the manifest gives no versionName. It is
        // also what talentList and applications send as app_version in that case.
        return "1.0";
    }

    public static int getWeidth(Context context) {
        // Returns the current width in pixels, so it changes with orientation. showPopupHelp sizes
        // its popup from this value.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Typeface typeface(Context context) {
        // Returns the platform sans-serif face in normal style on every call.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static void gaVisitScreen(Tracker tracker, String screenName, String label) {
        // The screen name is set first so the following screen-view hit carries it. The tracker
        // also keeps it for later hits.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // A second hit records an event with the screen name as category, the fixed action visit
        // and the caller's label.
        tracker.send(new HitBuilders.EventBuilder().setCategory(screenName).setAction("visit").setLabel(label).build());
    }

    // ---------------------------------------------------------------- images and files

    /** A new unique JPEG file name. */
    public static String createImageFile() {
        // Builds the name from the current time down to milliseconds, in the form
        // IMG_yyyyMMdd_HHmmss_SSS.jpg.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /** Saves the bitmap as JPEG under dirPath and returns the file's path, or null when it cannot be written. */
    public static String SaveImage(Context context, Bitmap bitmap, String dirPath) {
        File dir = new File(dirPath);
        // The mkdirs result is not checked. If the folder cannot be made, opening the stream below
        // throws and the method returns null.
        dir.mkdirs();
        File file = new File(dir, createImageFile());
        // try-with-resources closes the stream before the catch block runs, so the delete below
        // acts on a closed file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. A false return is turned into an exception so that the same
            // cleanup path handles it.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG could not be written");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written or empty file so that a failed save leaves no file behind.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** File system path behind a file or content Uri, or null when the provider gives none. */
    public static String getPath(Context context, Uri uri) {
        // The order of checks matters. File Uris are answered directly, document Uris are decoded
        // by provider, and other content Uris are queried for their data column.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // raw: ids already hold a full path after the four-character prefix.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            // Document ids have the form type:rest, so split[0] is the volume or media type and
            // split[1] is the id or relative path.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is resolved, against the external storage root. Other
                // volumes, and ids without a colon, give null.
                return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // The media type picks the table to query, and the row is found by its _id.
                // Unknown types fall back to the general external files table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                return dataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Document Uris from any other provider are not resolved.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried directly with no selection.
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        // The DATA column holds a file path only when the provider fills it. Otherwise the empty
        // value or a thrown error leads to null.
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every path. A null cursor is allowed here and is
        // simply skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception ignored) {
        }
        // Reached on a null or empty cursor or on any query error.
        return null;
    }

    /** Chooser of camera (writing to outputFileUri) and gallery images. */
    public static void openImageIntent(String fname, Uri outputFileUri, Activity activity, int requestCode) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        startPicker(activity, outputFileUri, gallery, requestCode);
    }

    /** Chooser of camera (writing to outputFileUri) and image or PDF files. */
    public static void openFileImgIntent(String fname, Uri outputFileUri, Activity activity, int requestCode) {
        Intent files = new Intent(Intent.ACTION_GET_CONTENT);
        files.setType("*/*");
        files.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        files.addCategory(Intent.CATEGORY_OPENABLE);
        startPicker(activity, outputFileUri, files, requestCode);
    }

    private static void startPicker(Activity activity, Uri outputFileUri, Intent picker, int requestCode) {
        // The camera writes its picture to outputFileUri, so a camera result may carry no data of
        // its own and the image is read from that Uri.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        Intent chooser = Intent.createChooser(picker, "Select Source");
        // EXTRA_INITIAL_INTENTS places the camera beside the picker apps in a single chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
        // The result returns to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(chooser, requestCode);
    }

    // ---------------------------------------------------------------- dialogs

    public static Dialog ProgressDialog(Context context) {
        // The dialog has no title and shows only a spinner on a transparent window. It is not
        // cancelable, so the caller must dismiss it.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // The null check keeps the background call from failing if no window is returned.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        return dialog;
    }

    public static void toashngts(Context context, String message) {
        // Shows a short toast with the given text, exactly like showToastMessage.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Message with an image (0 = none) and an OK button; onOk runs after OK. */
    private static void messageDialog(Context context, String message, int drawableRes, boolean cancelable,
                                      final Runnable onOk) {
        // Showing a dialog for a finishing activity can fail on a window that is going away, so
        // the message is dropped instead. A plain Context that is not an Activity skips this
        // check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // 16 dp is converted to pixels by dp(). The bottom padding is left at 0 because the button
        // bar follows.
        int pad = dp(context, 16);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(pad, pad, pad, 0);
        // drawableRes 0 means no image. A given image is shown at 48 dp square above the text.
        if (drawableRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(drawableRes);
            body.addView(image, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        // SP units make the text follow the user's font-size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setPadding(0, pad / 2, 0, 0);
        body.addView(text);
        new AlertDialog.Builder(context)
                .setView(body)
                .setCancelable(cancelable)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before onOk runs, so a Runnable that finishes the
                        // activity does not leave the dialog attached to it.
                        dialog.dismiss();
                        if (onOk != null) {
                            onOk.run();
                        }
                    }
                })
                .show();
    }

    /**
     * Rounds dp times screen density: 16 dp at density 2.0 gives 32 px, and at density 1.5 gives
     * 24 px.
     */
    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds a Runnable that closes the activity; it serves as the OK action of the non-cancelable
     * finish dialogs below.
     */
    private static Runnable finish(final Activity activity) {
        return new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    /**
     * startActivity runs before finish, so the new screen is launched while the current activity
     * is still alive. With finish false, the current screen stays under the new one.
     */
    private static Runnable start(final Activity activity, final Intent intent, final boolean finish) {
        return new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
                if (finish) {
                    activity.finish();
                }
            }
        };
    }

    public static void alertwith_image_dialog(Activity activity, String message, String title, int drawableRes) {
        // The dialog is cancelable and does nothing more on OK than close.
        messageDialog(activity, message, drawableRes, true, null);
    }

    /**
     * Takes any Context, so it also works for callers that are not activities; the finishing check
     * then does not apply.
     */
    public static void alertwith_image_dialog_context(Context context, String message, String title, int drawableRes) {
        messageDialog(context, message, drawableRes, true, null);
    }

    /** OK starts the intent (e.g. the Wi-Fi settings). */
    public static void alertwith_image_dialog_with_intent(Activity activity, String message, String title,
                                                          Intent intent, int drawableRes) {
        // The dialog is cancelable, so back or an outside tap closes it without starting the
        // intent.
        messageDialog(activity, message, drawableRes, true, start(activity, intent, false));
    }

    public static void alertwith_image_dialog_with_finish(Activity activity, String message, String title, int drawableRes) {
        // Not cancelable: the only way out is OK, which closes the activity.
        messageDialog(activity, message, drawableRes, false, finish(activity));
    }

    /**
     * Behaves exactly like alertwith_image_dialog_with_finish.
     */
    public static void alertwith_image_dialog_with_finish2(Activity activity, String message, String title, int drawableRes) {
        messageDialog(activity, message, drawableRes, false, finish(activity));
    }

    public static void alertwith_image_dialog_with_finish_image_gone(Activity activity, String message, String title,
                                                                     int drawableRes) {
        // Passes 0 instead of drawableRes, so no image is shown whatever the caller gives.
        messageDialog(activity, message, 0, false, finish(activity));
    }

    public static void alertwith_image_dialog_coming_soon(Activity activity, String message, String title,
                                                          int drawableRes, boolean cancelable) {
        // Cancelability is left to the caller, and OK does nothing more than close the dialog.
        messageDialog(activity, message, drawableRes, cancelable, null);
    }

    /** OK opens the package purchase screen. */
    public static void alertwith_image_dialog_getPackege_postJob(Activity activity, String message, String title,
                                                                 int drawableRes) {
        // The current screen stays open behind the purchase screen.
        messageDialog(activity, message, drawableRes, false,
                start(activity, new Intent(activity, PaymentPackageActivity.class), false));
    }

    /** OK starts the intent and closes this screen. */
    public static void alertwith_image_dialog_with_intent_with_finish_self(Activity activity, String message,
                                                                           String title, Intent intent, int drawableRes) {
        // Not cancelable. OK launches the intent and then finishes this activity.
        messageDialog(activity, message, drawableRes, false, start(activity, intent, true));
    }

    public static void alertwith_image_dialog_with_intent_with_finish_with_intent(Activity activity, String message,
                                                                                  String title, Intent intent,
                                                                                  int drawableRes) {
        // Behaves exactly like alertwith_image_dialog_with_intent_with_finish_self.
        messageDialog(activity, message, drawableRes, false, start(activity, intent, true));
    }

    /** Yes / no question; the answer comes back as callback.Data(tag, button text). */
    public static void alert_for_for_two_button(Activity activity, boolean cancelable, final String no,
                                                final String yes, String message,
                                                final Alert_return_interface callback, final String tag) {
        // The answer is the button's own text, so callers tell yes from no by comparing it with
        // the strings they passed; equal yes and no texts cannot be told apart. When the dialog is
        // cancelable, closing it by back or an outside tap sends no callback.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Data(tag, yes);
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Data(tag, no);
                    }
                })
                .show();
    }

    /** Yes / no question; yes calls callback.onSuccess(position, tag). */
    public static void alert_for_for_two_buttonss(Context context, boolean cancelable, String no, String yes,
                                                  String message, final int position, final Callback callback,
                                                  final String tag) {
        // Only the positive button reports back, with the position and tag given. The negative
        // button and cancel just close the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess(position, tag);
                    }
                })
                .setNegativeButton(no, null)
                .show();
    }

    /** Explains a permission request; "Continue" answers callback.Data("continue", ""). */
    public static void AlertDialogforPermission(Activity activity, String message, final Alert_return_interface callback) {
        // Not cancelable, so exactly one of "continue" or "cancel" reaches the callback as the
        // tag, each with an empty value.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Data("continue", "");
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.Data("cancel", "");
                    }
                })
                .show();
    }

    /** Update prompt opening the store page; a forced update offers no way to skip it. */
    public static void AlertDialogforAppUpdate(final Activity activity, String message, final boolean force) {
        // With force set, the dialog cannot be cancelled and has no Later button, so Update is the
        // only choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store opens first, and a forced update then finishes this activity.
                        openStore(activity);
                        if (force) {
                            activity.finish();
                        }
                    }
                });
        // Later has no listener and only closes the dialog.
        if (!force) {
            builder.setNegativeButton("Later", null);
        }
        builder.show();
    }

    /** Update notice; "Update" answers Data(tag, "yes") on the activity. */
    public static void one_button_google_update(final Activity activity, final String tag, String message) {
        // Not cancelable. The answer reaches the activity only when it implements
        // Alert_return_interface; otherwise Update just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof Alert_return_interface) {
                            ((Alert_return_interface) activity).Data(tag, "yes");
                        }
                    }
                })
                .show();
    }

    private static void openStore(Activity activity) {
        // The app's own package name serves as the store id.
        String id = activity.getPackageName();
        try {
            // The market scheme opens the installed store app. When no app handles it,
            // ActivityNotFoundException switches to the web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    // ---------------------------------------------------------------- popups

    private static PopupWindow dropDown(Activity activity, TextView anchor, List<String> names,
                                        final AdapterView.OnItemClickListener onPick) {
        // The dropdownmenu view of the current screen is passed as the inflation root.
        LinearLayout group = (LinearLayout) activity.findViewById(R.id.dropdownmenu);
        View layout = LayoutInflater.from(activity).inflate(R.layout.drop_down_menu_layout, group);
        final PopupWindow popup = new PopupWindow(activity);
        popup.setContentView(layout);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes touches and the back key closes it.
        popup.setFocusable(true);
        // The popup is shown below the anchor before the list is filled; the adapter set
        // afterwards still populates it.
        popup.showAsDropDown(anchor);
        ListView list = (ListView) layout.findViewById(R.id.dropdown_menu_listview);
        // Each row uses inflater_dropdown_menu_list with its text in inft_txt, and positions
        // follow the order of names.
        list.setAdapter(new ArrayAdapter<String>(activity, R.layout.inflater_dropdown_menu_list, R.id.inft_txt, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's handler runs first and then the popup closes, so every pick
                // dismisses it.
                onPick.onItemClick(parent, view, position, id);
                popup.dismiss();
            }
        });
        return popup;
    }

    /** Drop-down under the text view; the picked value becomes its text. */
    public static void showPopup(Activity activity, final TextView textView, final String[] values) {
        // Copies the array into a list for dropDown. The click looks the value up in the original
        // array, whose indexes are the same.
        List<String> names = new ArrayList<>();
        for (String v : values) {
            names.add(v);
        }
        dropDown(activity, textView, names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(values[position]);
            }
        });
    }

    /** Drop-down of display values under the text view; the picked one becomes its text. */
    public static void showPopupCategory(Activity activity, final TextView textView,
                                         ArrayList<? extends Displayable> list, String type) {
        // names keeps the list order, so each position maps back to the same entry. The text set
        // is the getDisplayValue string, not the object.
        final List<String> names = new ArrayList<>();
        for (Displayable d : list) {
            names.add(d.getDisplayValue());
        }
        dropDown(activity, textView, names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(names.get(position));
            }
        });
    }

    /** Help bubble under the icon; a non-empty url adds a "Know more" link. */
    public static void showPopupHelp(final Activity activity, ImageView anchor, String text, String title,
                                     final String url) {
        // Uses 12 dp of padding around a white vertical body.
        int pad = dp(activity, 12);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        body.setBackgroundColor(Color.WHITE);
        // The bold title row is added only for titles that are not null or empty.
        if (title != null && !title.isEmpty()) {
            TextView head = new TextView(activity);
            head.setText(title);
            head.setTypeface(Typeface.DEFAULT_BOLD);
            body.addView(head);
        }
        TextView message = new TextView(activity);
        message.setText(text);
        body.addView(message);
        // The popup is 80% of the screen width, so 1080 px gives 864. It is created before the
        // link so the link's listener can refer to it, and views added to body afterwards still
        // show.
        final PopupWindow popup = new PopupWindow(body, (int) (getWeidth(activity) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A null or blank url adds no link.
        if (url != null && !url.trim().isEmpty()) {
            TextView link = new TextView(activity);
            link.setText("Know more");
            link.setTextColor(Color.BLUE);
            link.setPadding(0, pad / 2, 0, 0);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the link opens. On a device with no app for the url,
                    // the click does nothing further.
                    popup.dismiss();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
            body.addView(link);
        }
        // A background drawable is set together with outside-touchable so that a tap outside
        // closes the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    public static void expand(final View view) {
        // Measures at the parent's exact width with unlimited height to learn the full height the
        // content needs. The parent must already be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        // The view starts at 1 pixel and visible, then grows with the animation.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, new HeightStep() {
            @Override
            public void apply(float t) {
                // At the last step the height goes back to WRAP_CONTENT so later content changes
                // resize the view. Earlier steps use target times progress, e.g. 400 px at t=0.5
                // gives 200.
                view.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * t);
            }
        }, target);
    }

    public static void collapse(final View view) {
        // Uses the last measured height, so the view should already have been laid out.
        final int initial = view.getMeasuredHeight();
        animateHeight(view, new HeightStep() {
            @Override
            public void apply(float t) {
                // At the end the view is hidden and its height reset to WRAP_CONTENT, so a later
                // expand measures it afresh.
                if (t == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // The height shrinks linearly: 400 px at t=0.25 gives 300.
                    view.getLayoutParams().height = initial - (int) (initial * t);
                }
            }
        }, initial);
    }

    /**
     * Applies the height update for one animation step, given progress from 0 to 1.
     */
    private interface HeightStep {
        void apply(float t);
    }

    private static void animateHeight(final View view, final HeightStep step, int distance) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation transformation) {
                step.apply(t);
                // requestLayout after each step makes the parent lay out the new height.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that bounds change, so the parent is laid out on each frame.
                return true;
            }
        };
        // The duration in ms is the distance in dp, with a minimum of 150. 600 px at density 3
        // gives 200 ms, while 300 px gives 100 and is raised to 150.
        animation.setDuration(Math.max(150, (int) (distance / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    public static AutoLabelUISettings setAutoLabelUISettings() {
        // Allows at most six labels, with no remove cross, no clickable labels, white text and a
        // label padding of 2.
        return new AutoLabelUISettings.Builder()
                .withBackgroundResource(R.drawable.graywithroundcornertxt)
                .withMaxLabels(6)
                .withShowCross(false)
                .withLabelsClickables(false)
                .withTextColor(android.R.color.white)
                .withTextSize(R.dimen.label_title_size)
                .withLabelPadding(2)
                .build();
    }

    // ---------------------------------------------------------------- rating prompt

    /** isContact: one more contact view, else one more portfolio view. */
    public static void IncreaseCounter(boolean isContact, AppSettings settings) {
        if (isContact) {
            // These are shared static counters in Constant; RatingPopCond reads them and resets
            // them to zero.
            Constant.CONTACT_VIEW_COUNT++;
        } else {
            Constant.PORTFOLIO_VIEW_COUNT++;
        }
    }

    /** isMyArtist: one more my-artist addition, else one more shortlist addition. */
    public static void IncreaseCountermyartis(boolean isMyArtist, AppSettings settings) {
        if (isMyArtist) {
            // RatingPopCond does not read these two counters.
            Constant.my_artist_count++;
        } else {
            Constant.short_artist_count++;
        }
    }

    /**
     * Whether the rating prompt may show: never after the user dismissed it, nor before the
     * 30-day mark saved after a rating. With direct false the prompt also waits for three
     * contact or portfolio views (the counters then restart).
     */
    public static boolean RatingPopCond(AppSettings settings, boolean direct) {
        // A saved cancel flag blocks the prompt for good, before any other check runs.
        if (settings.getBoolean("IS_RATING_POPUP_CANCEL")) {
            return false;
        }
        // The saved value is a time in milliseconds; until that time passes, the prompt stays
        // hidden.
        String until = settings.getString("RATING_POPUP_30DAY");
        try {
            // An empty value means no waiting period is stored. A value that is not a number is
            // ignored and the checks continue.
            if (!until.isEmpty() && System.currentTimeMillis() < Long.parseLong(until)) {
                return false;
            }
        } catch (NumberFormatException ignored) {
        }
        // direct skips the view counters and leaves them unchanged.
        if (direct) {
            return true;
        }
        // Either counter reaching 3 is enough. Contact 3 with portfolio 1 gives true and sets both
        // back to 0, while 2 and 2 gives false.
        if (Constant.CONTACT_VIEW_COUNT >= RATING_VIEW_THRESHOLD || Constant.PORTFOLIO_VIEW_COUNT >= RATING_VIEW_THRESHOLD) {
            Constant.CONTACT_VIEW_COUNT = 0;
            Constant.PORTFOLIO_VIEW_COUNT = 0;
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- navigation

    /** Resets the shared job-post state before a new post. */
    public static void PostDataCler() {
        // Each shared field gets a new empty instance rather than being cleared in place, so any
        // reference taken earlier still points to the old contents.
        Constant.postmodel = new Postmodel();
        Constant.attributes = new ArrayList<>();
        Constant.categorySelected = new HashSet<>();
        Constant.array_taglists = new HashSet<>();
        Constant.taglists = new ArrayList<>();
        Constant.gender_type = new ArrayList<>();
        // Selectedcat becomes an empty string, not null.
        Constant.Selectedcat = "";
    }

    /** Opens the dashboard as the only screen of the task. */
    public static void openDashBoard(Activity activity) {
        Intent intent = new Intent(activity, DashboardNew.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, leaving the
        // dashboard as its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Shows the quota sheet (FragmentRecrStatus), or closes it when it is showing. */
    public static void toggleBottomSheet_show_bottom(FragmentActivity activity, FragmentManager fm) {
        // A new sheet instance is built on every call, even when the call only closes the sheet
        // already shown.
        toggleSheet(fm, "FragmentRecrStatus", FragmentRecrStatus.newInstance());
    }

    /** Shows the recruiter verification sheet unless it is already showing. */
    public static void revruiterVerification(FragmentActivity activity, FragmentManager fm) {
        // The tag check prevents a second copy when the call repeats while one is already showing.
        if (fm.findFragmentByTag("FragmemtRecruiterVerification") == null) {
            new FragmemtRecruiterVerification().show(fm, "FragmemtRecruiterVerification");
        }
    }

    private static void toggleSheet(FragmentManager fm, String tag, android.support.v4.app.DialogFragment sheet) {
        // Looks up by tag. A DialogFragment already under that tag is dismissed; otherwise the new
        // sheet is shown under the same tag, so the next call finds it.
        Fragment shown = fm.findFragmentByTag(tag);
        if (shown instanceof android.support.v4.app.DialogFragment) {
            ((android.support.v4.app.DialogFragment) shown).dismiss();
        } else {
            sheet.show(fm, tag);
        }
    }

    /** Screen to open for a notification of the given NotificationType code and resource id. */
    public static Intent getNotificationIntent(Context context, int alertTypeId, String id) {
        // A null id becomes empty so the isEmpty check below cannot fail.
        String resource = id == null ? "" : id;
        // The numeric alert type is mapped through NotificationType; any type not listed in the
        // switch opens the dashboard.
        NotificationType type = NotificationType.None.value(alertTypeId);
        switch (type) {
            case SYSYTEM:
                return new Intent(context, NotificationListAll.class);
            case APPLICANT_RECEIPT:
            case ITA:
                // With a job id, the applications list for that job opens; without one, the
                // general job applications screen opens.
                return resource.isEmpty() ? new Intent(context, JobApplications.class) : applications(context, resource);
            case JOBS_HISTORY:
                return new Intent(context, JobApplications.class);
            case POSTJOBS:
                // The shared post state is reset before the post screen opens, so the form starts
                // blank.
                PostDataCler();
                return new Intent(context, PostJobActivity.class);
            case PACKAGE:
                return new Intent(context, PackagePurchageHistory.class);
            case TALENTRACKEXTERNALURL:
                // The id travels as the job_Id extra on the dashboard intent.
                return new Intent(context, DashboardNew.class).putExtra("job_Id", resource);
            case Fresh_Artist_NEW:
                return talentList(context, "FreshTalent", context.getString(R.string.new_artists),
                        context.getString(R.string.fresh_artists), null);
            case Search_Artist_Page:
                // The shared search model is reset before the search screen opens.
                Constant.clearSearcModel();
                return new Intent(context, SearchArtistA.class);
            case My_Artist_Page:
                return talentList(context, "MyTalent", context.getString(R.string.MyTalent), "myart", "mytalent");
            case SHOWCASE_ARTIST:
                return talentList(context, "TalentListFeatured", context.getString(R.string.featured_talent_title),
                        "featuredart", null);
            case PLATINUM_ARTIST:
                return talentList(context, "TalentListPlatinum", context.getString(R.string.platinum_tal_title),
                        "platinumart", null);
            default:
                return new Intent(context, DashboardNew.class);
        }
    }

    private static Intent talentList(Context context, String apicall, String title, String via, String pageName) {
        // Resets the shared search model and stores via in Constant.MYART before the list screen
        // opens.
        Constant.clearSearcModel();
        Constant.MYART = via;
        Intent intent = new Intent(context, TalentsList.class);
        intent.putExtra("title", title);
        intent.putExtra("isShowFilter", true);
        intent.putExtra("isPageRefreshAfterShortList", true);
        // pageName is attached only when given; the featured, platinum and fresh lists pass null.
        if (pageName != null) {
            intent.putExtra("pageName", pageName);
        }
        try {
            // The list screen receives its first request as a JSON string in the request extra,
            // built from the saved UserId, the registration id from GCMManager and the app
            // version.
            JSONObject request = new JSONObject();
            request.put("apicall", apicall);
            request.put("logged_user_id", new AppSettings(context).getString("UserId"));
            request.put("cat_id", "");
            request.put("device_id", new GCMManager(context).getRegistrationId());
            request.put("os_type", "2");
            request.put("offset", 1);
            request.put("app_version", getAppVersion(context));
            intent.putExtra("request", request.toString());
        } catch (Exception e) {
            // JSONObject.put declares JSONException. On failure, the intent goes out without the
            // request extra.
            e.printStackTrace();
        }
        return intent;
    }

    private static Intent applications(Context context, String jobId) {
        // The search model is reset so the applications list starts without earlier filters.
        Constant.clearSearcModel();
        Intent intent = new Intent(context, TalentsList.class);
        intent.putExtra("title", "View Applications");
        intent.putExtra("viewapp", "");
        intent.putExtra("job_ID", jobId);
        try {
            JSONObject request = new JSONObject();
            // Asks for the applications of jobId with filterBy all and an empty shortBy.
            request.put("apicall", "GetApplications");
            request.put("logged_user_id", new AppSettings(context).getString("UserId"));
            request.put("job_id", jobId);
            request.put("device_id", new GCMManager(context).getRegistrationId());
            request.put("os_type", "2");
            request.put("offset", 1);
            request.put("shortBy", "");
            request.put("filterBy", "all");
            request.put("app_version", getAppVersion(context));
            intent.putExtra("request", request.toString());
        } catch (Exception e) {
            // As in talentList, a failure here leaves out the request extra.
            e.printStackTrace();
        }
        return intent;
    }
}
