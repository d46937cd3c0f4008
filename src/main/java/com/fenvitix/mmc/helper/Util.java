/*
 * Static helpers used across the app's screens: Bengali digit and date formatting, permission and
 * device-setting checks with prompts, dialogs and snackbars, notifications, background work
 * scheduling and camera photo processing. Most helpers keep no state, but a few share static
 * fields: the single tracked Snackbar that every show helper and fragment navigation dismiss, a
 * notification id counter, a lazily created FirebaseAnalytics instance and a cached color list.
 * The date formatters parse a fixed pattern, then build Bengali text through getBanglaDate,
 * getBanglaTime or getBanglaDateTime, which rely on toBanglaDigit and the month and AM/PM maps.
 * Photos flow from startCameraActivity, which returns a temp file, into receiveTheCapturedImage,
 * which reads EXIF rotation, downsamples through decodeImageFile and calculateInSampleSize,
 * rotates, scales, writes GPS EXIF and hands a Base64 string to the listener.
 */
package com.fenvitix.mmc.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.fenvitix.mmc.BuildConfig;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.exceptions.NoConnectivityException;
import com.fenvitix.mmc.listeners.OnImageProcessListener;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.views.activities.FaqActivity;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;
import com.fenvitix.mmc.workers.ReportSyncWorker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class Util {

    public static final String INTENT_EXTRA_KEY_NOTIFY_DIALOG_MESSAGE = "dlg_message";
    public static final String INTENT_EXTRA_KEY_NOTIFY_DIALOG_TITLE = "dlg_title";

    /**
     * Key for an int extra that selects which screen to open; the constants below are its distinct
     * values 1 to 10, so a new target needs an unused number.
     */
    public static final String INTENT_EXTRA_KEY_TARGET = "target";
    public static final int INTENT_EXTRA_VAL_TARGET_REPORT_HISTORY = 1;
    public static final int INTENT_EXTRA_VAL_TARGET_LIVE_SUPPORT = 2;
    public static final int INTENT_EXTRA_VAL_TARGET_NOTIFICATION = 3;
    public static final int INTENT_EXTRA_VAL_TARGET_INSTITUTE_MMC_INSPECTION = 4;
    public static final int INTENT_EXTRA_VAL_TARGET_MM_INSTRUMENTS_INSPECTION = 5;
    public static final int INTENT_EXTRA_VAL_TARGET_CLASS_RATING = 6;
    public static final int INTENT_EXTRA_VAL_TARGET_CLASS_RATING_DSHE = 7;
    public static final int INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE = 8;
    public static final int INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE_DSHE = 9;
    public static final int INTENT_EXTRA_VAL_TARGET_PERFORMANCE_REPORT = 10;

    private static final String TAG = "Util";
    /**
     * Request code passed to startResolutionForResult in requestForTurnOnLocation; the activity's
     * result callback receives this value when the user answers the system location-settings
     * dialog.
     */
    static final int REQUEST_CHECK_LOCATION_SETTINGS = 99;
    /**
     * Created on the first logToFirebaseAnalytics call that has a context, then reused for every
     * later event.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Index i holds the Bengali digit for ASCII digit i, so toBanglaDigit maps a char c through
     * banglaDigits[c - '0'].
     */
    private static final char[] banglaDigits = { '০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯' };
    /**
     * The one Snackbar this class tracks; each show helper dismisses it first and stores its
     * replacement here, and gotoFragment dismisses it on navigation.
     */
    private static Snackbar theSnackBar = null;
    public static String CREDITS = "Alex Doe\nJamie Roe\nSam Poe\nRobin Loe\nCasey Moe\nJordan Noe\nTaylor Koe\nMorgan Zoe";
    /**
     * Remote Config key whose value showErrorMessageDialog appends below error messages when it is
     * non-empty.
     */
    public static String REMOTE_CONF_ERROR_MESSAGE_FOOTER = "error_message_footer";
    public static String REMOTE_CONF_FAQ = "faq";
    /**
     * Fixed request code of the alarm PendingIntent; because it never changes, repeated calls to
     * startPerformanceMonitorAlarm resolve to the same PendingIntent, so the alarm is replaced
     * instead of duplicated.
     */
    public static final int REQUEST_CODE_PERFORMANCE_REPORT_BROADCAST = 101;
    /**
     * Unique work name used by startSyncWorker; with ExistingWorkPolicy.REPLACE a new request
     * cancels any pending one under this name.
     */
    public static final String TAG_SYNC_WORKER_CLASS_REPORT = "class_report";
    public static final String TAG_PERFORMANCE_REPORT_WORKER = "performance_report";
    /**
     * Selects the event name and parameter key in logToFirebaseAnalytics.
     */
    public enum FIREBASE_EVENT_TYPE { API, API_SERVER_ERROR, CONNECTION_ERROR }

    /**
     * Shared by all sendNotification calls; it is advanced before each use, so the first
     * notification gets id 1.
     */
    private static int notificationId = 0;

    /**
     * Keyed by the Calendar month constants, which are zero-based, so calendar.get(Calendar.MONTH)
     * indexes it directly.
     */
    private static Map<Integer, String> bnMonth = new HashMap<Integer, String>() {{
        this.put(Calendar.JANUARY, "\u099c\u09be\u09a8\u09c1\u09af\u09bc\u09be\u09b0\u09bf");
        this.put(Calendar.FEBRUARY, "\u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09af\u09bc\u09be\u09b0\u09bf");
        this.put(Calendar.MARCH, "মার্চ");
        this.put(Calendar.APRIL, "এপ্রিল");
        this.put(Calendar.MAY, "মে");
        this.put(Calendar.JUNE, "জুন");
        this.put(Calendar.JULY, "জুলাই");
        this.put(Calendar.AUGUST, "আগস্ট");
        this.put(Calendar.SEPTEMBER, "সেপ্টেম্বর");
        this.put(Calendar.OCTOBER, "অক্টোবর");
        this.put(Calendar.NOVEMBER, "নভেম্বর");
        this.put(Calendar.DECEMBER, "ডিসেম্বর");
    }};

    /**
     * Keyed by the Calendar.DAY_OF_WEEK constants.
     */
    private static Map<Integer, String> bnWeek = new HashMap<Integer, String>() {{
        this.put(Calendar.SATURDAY, "শনিবার");
        this.put(Calendar.SUNDAY, "রবিবার");
        this.put(Calendar.MONDAY, "সোমবার");
        this.put(Calendar.TUESDAY, "মঙ্গলবার");
        this.put(Calendar.WEDNESDAY, "বুধবার");
        this.put(Calendar.THURSDAY, "বৃহস্পতিবার");
        this.put(Calendar.FRIDAY, "শুক্রবার");
    }};

    /**
     * Keyed by Calendar.AM (0) and Calendar.PM (1), the values Calendar.AM_PM returns;
     * getBanglaTime and getBanglaDateTime look up their label here.
     */
    private static Map<Integer, String> bnAmPm = new HashMap<Integer, String>() {{
        this.put(Calendar.AM, "সকাল");
        this.put(Calendar.PM, "বিকাল");
    }};

    /**
     * Dialog and toast helpers call this first so they return early instead of attaching UI to an
     * activity that is gone or closing.
     */
    public static boolean isNullOrFinishingActivity(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * The int is formatted in decimal first, so a negative value keeps its '-' and only the digits
     * change.
     */
    public static String toBanglaDigit(int text) {
        return toBanglaDigit(String.valueOf(text));
    }

    /**
     * Replaces each ASCII digit and copies every other char, so separators such as '-', ':' or '.'
     * survive; null yields an empty string. Example: "12:05" keeps the colon and maps 1, 2, 0 and
     * 5 through banglaDigits.
     */
    public static String toBanglaDigit(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < text.length(); i++) {
                // Character.isDigit also accepts non-ASCII digits, whose code points lie far more
                // than 9 above '0'; the check below passes those through unchanged, so digits that
                // are already Bengali are left as they are.
                if (Character.isDigit(text.charAt(i))) {
                    if ((text.charAt(i) - '0') <= 9) {
                        builder.append(banglaDigits[text.charAt(i) - '0']);
                    } else {
                        builder.append(text.charAt(i));
                    }
                } else {
                    builder.append(text.charAt(i));
                }
            }
        } catch (Exception e) {
            //Don't Log Anything
            return "";
        }
        return builder.toString();
    }

    /**
     * Returns true whenever the system reports an active network; a null context counts as
     * offline.
     */
    public static boolean isInternetAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Both fine and coarse location must be granted for a true result.
     */
    public static boolean isLocationPermissionGranted(Context mContext) {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static String noInternetMessage() {
        return "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0995\u09cd\u09b0\u09bf\u09df \u09a8\u09df!";
    }
    public static String enterCorrectValueMessage() {
        return "অনুগ্রহ করে সঠিক তথ্য দিন!";
    }
    public static String formValidationMessage() {
        return "অনুগ্রহ করে সকল তথ্য দিন!";
    }
    public static String provideCorrectInformationMessage() {
        return "অনুগ্রহ করে সঠিক তথ্য দিন!";
    }
    public static String errorMessage() {
        return "\u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09df\u09c7\u099b\u09c7!\n\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09bf\u099b\u09c1\u0995\u09cd\u09b7\u09a3 \u09aa\u09b0 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964";
    }
    public static String invalidEmailMessage() {
        return "ভুল ইমেইল এড্রেস!";
    }

    /**
     * Streams the file through a Base64 encoder in 10240-byte chunks, so the raw file is never
     * held whole in memory; returns an empty string when the file can't be opened or read.
     */
    public static String getFileToBase64String(File file) {
        String encodedFile = "";

        try (InputStream inputStream = new FileInputStream(file.getAbsolutePath())) {

            byte[] buffer = new byte[10240];//specify the size to allow
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Base64.DEFAULT wraps the output with line breaks, so the returned text spans several
            // lines for larger files.
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
            // Closing flushes the last partial 3-byte group and its padding into output; reading
            // output before this would lose the tail.
            output64.close();
            encodedFile =  output.toString();

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return encodedFile;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap getBitmapFromBase64(String base64EncodedImage) {
        byte[] decodedString = Base64.decode(base64EncodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    /**
     * Encodes as JPEG at quality 100; flag 0 is Base64.DEFAULT, so the text contains line breaks.
     */
    public static String getBase64FromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), 0);
    }

    /**
     * Formats decimal degrees as the EXIF rational string
     * degrees/1,minutes/1,thousandths-of-seconds/1000. The sign is dropped;
     * receiveTheCapturedImage sets the hemisphere through the REF tags. Example: 10.5 gives
     * "10/1,30/1,0/1000"; for 12.25 the minutes are 0.25 * 60 = 15 with no remainder, giving
     * "12/1,15/1,0/1000".
     */
    private static String dec2DMS(double coord) {
        coord = coord > 0 ? coord : -coord;
        String sOut = (int)coord + "/1,";
        coord = (coord - (int)coord) * 60;
        sOut = sOut + (int) coord + "/1,";
        // The leftover minute fraction times 60 seconds times 1000, truncated, keeps seconds to
        // three decimals through the /1000 denominator.
        coord = (coord - (int)coord) * 60000;
        sOut = sOut + (int) coord + "/1000";
        return sOut;
    }

    /**
     * Only the network location provider is checked, not GPS.
     */
    public static boolean isLocationEnabled(Context mContext) {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private static boolean isAutomaticTimeEnabled(Context mContext) {
        // A missing setting reads as the default 1, so it counts as enabled.
        return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.AUTO_TIME, 1) == 1;
    }

    private static void checkAutomaticTime(Context mContext) {
        Timber.d("Automatic time: %s", isAutomaticTimeEnabled(mContext));
        if (!isAutomaticTimeEnabled(mContext)) {
            showAutoTimeSettingAlert(mContext, true);
        }
    }

    /**
     * Prompts with a cancelable alert when network location is off.
     */
    public static void checkLocationAccess(Activity activity) {
        if (!isLocationEnabled(activity)) {
            showGpsSettingAlert(activity, true);
        }
    }

    /**
     * Permissions are requested first, but the request returns at once, so the time and location
     * alerts below can appear while the permission prompt is still open.
     */
    public static void checkOfficersEnvironment(Activity activity) {
        askPermissionsOfficer(activity);
        checkAutomaticTime(activity);
        checkLocationAccess(activity);
    }

    /**
     * Same sequence as checkOfficersEnvironment, starting with askPermissions instead.
     */
    public static void checkSchoolEnvironment(Activity activity) {
        askPermissions(activity);
        checkAutomaticTime(activity);
        checkLocationAccess(activity);
    }

    /**
     * Reports readiness without prompting, the passive counterpart of checkSchoolEnvironment; all
     * three conditions must hold.
     */
    public static boolean isSchoolEnvironmentReady(Context mContext) {
        return isLocationEnabled(mContext) && isAutomaticTimeEnabled(mContext) && isAllPermissionsForSchoolGranted(mContext);
    }

    public static boolean isOfficerEnvironmentReady(Context mContext) {
        return isLocationEnabled(mContext) && isAutomaticTimeEnabled(mContext) && isAllPermissionsForOfficerGranted(mContext);
    }

    /**
     * Below API 23 permissions are granted at install, so the result is true without checking.
     */
    public static boolean isAllPermissionsForSchoolGranted(Context context) {
        if (Build.VERSION.SDK_INT < 23) return true;

        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        for (String s : permissions) {
            int res = context.checkCallingOrSelfPermission(s);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the same two permissions as isAllPermissionsForSchoolGranted, with the same API 23
     * shortcut.
     */
    public static boolean isAllPermissionsForOfficerGranted(Context context) {
        if (Build.VERSION.SDK_INT < 23) return true;

        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        for (String s : permissions) {
            int res = context.checkCallingOrSelfPermission(s);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-cancelable alert, so the user must press a button; the positive button opens the system
     * date settings, and the negative button is added only when cancelButton is true.
     */
    public static void showAutoTimeSettingAlert(Context mContext, Boolean cancelButton) {
        GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(mContext);

        alertDialog.setTitle("\u09b8\u09ae\u09df");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("\u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8\u09c7 \"Automatic Time\" \u09b8\u099a\u09b2 \u09a8\u09df\u0964 \u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b8\u09c7\u099f\u09bf\u0982\u09b8 \u09a5\u09c7\u0995\u09c7 \"Automatic Time\" \u09b8\u099a\u09b2 \u0995\u09b0\u09c7 \u09a6\u09bf\u09a8\u0964");

        alertDialog.setPositiveButton("সেটিংস", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            mContext.startActivity(intent);
        });

        if (cancelButton)
            alertDialog.setNegativeButton("বাতিল", (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }

    /**
     * Same pattern as showAutoTimeSettingAlert, but the positive button asks Play services to turn
     * location on in place through requestForTurnOnLocation.
     */
    public static void showGpsSettingAlert(Activity activity, Boolean cancelButton) {
        GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(activity);

        alertDialog.setTitle("জিপিএস");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("\u0986\u09aa\u09a8\u09be\u09b0 \u09ab\u09cb\u09a8\u09c7 \"Location\" \u0985\u09aa\u09b6\u09a8\u099f\u09bf \u09b8\u099a\u09b2 \u09a8\u09df\u0964 \u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09b2\u09cb\u0995\u09c7\u09b6\u09a8 \u09b8\u099a\u09b2 \u0995\u09b0\u09c7 \u09a6\u09bf\u09a8\u0964");

        alertDialog.setPositiveButton("লোকেশন সচল করুন", (dialog, which) -> requestForTurnOnLocation(activity));

        if (cancelButton)
            alertDialog.setNegativeButton("বাতিল", (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }

    /**
     * Asks Play services whether current settings satisfy a high-accuracy request every 30 s
     * (fastest 15 s). Only the failure path acts: a resolvable failure opens the system dialog,
     * whose outcome reaches the activity under REQUEST_CHECK_LOCATION_SETTINGS. When settings
     * already satisfy the request, nothing visible happens.
     */
    public static void requestForTurnOnLocation(Activity activity) {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(30000);
        mLocationRequest.setFastestInterval(15000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnFailureListener(exception -> {
            if (exception instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    resolvable.startResolutionForResult(activity, REQUEST_CHECK_LOCATION_SETTINGS);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            }
        });
    }

    /**
     * Non-cancelable generic problem alert whose only button closes it.
     */
    public static void showProblemOccurredAlert(Context mContext) {
        GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(mContext);
        alertDialog.setTitle("সমস্যা");
        alertDialog.setCancelable(false);

        alertDialog.setMessage("অনুগ্রহ করে কিছুক্ষণ পর আবার চেষ্টা করুন।");

        alertDialog.setPositiveButton("ঠিক আছে", (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    /**
     * Tries the store app's market: scheme first and falls back to the web page when no activity
     * handles that scheme.
     */
    public static void goToPlaystore(Context mContext) {
        final String appPackageName = mContext.getPackageName();
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Request code 200 is shared with askPermissionsOfficer, so a result handler cannot tell the
     * two requests apart; the list matches isAllPermissionsForSchoolGranted.
     */
    public static void askPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) return;

        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        final int requestCode = 200;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Same permissions and request code as askPermissions.
     */
    public static void askPermissionsOfficer(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) return;

        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        final int requestCode = 200;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Keeps the first 10 decimal digits; for a 13-digit millisecond timestamp this drops the last
     * three, giving seconds. The value needs at least 10 digits, or substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String trimTimestamp(long timestamp) {
        return (timestamp + "").substring(0, 10);
    }

    /**
     * Formats in the device's default time zone with English digits, unlike the Bengali helpers
     * below.
     */
    public static String timestampToDate(long timestamp) {
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date netDate = (new Date(timestamp));
        return sdf.format(netDate);
    }

    /**
     * Yields the Bengali day, month, year and 12-hour time built by getBanglaDateTime(Date).
     */
    public static String timestampToDateAndTime(long timestamp) {
        return getBanglaDateTime(new Date(timestamp));
    }

    /**
     * Acts only when focus is not on an EditText, and uses the decor view's window token so no
     * focused view is needed.
     */
    public static void hideKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (!(v instanceof EditText)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), 0);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer; any failure, including
     * no app for the URL, shows a toast instead of throwing.
     */
    public static void openURL(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "লিঙ্কটি খোলা যাচ্ছে না!", Toast.LENGTH_LONG).show();
        }
    }

    public static void askAndOpenURL(Context context, String url){
        new GeneralAlertDialog.Builder(context).setTitle("আপনি কি এই লিঙ্কে যেতে চান - " + url + "?")
                .setPositiveButton("হ্যাঁ", (dialogInterface, i) -> openURL(context, "http://" + url))
                .setNegativeButton("না", (dialogInterface, i) -> {

                })
                .show();
    }

    /**
     * Only CRLF pairs become <br/>; a lone line feed is left as it is.
     */
    public static String correctifyHtml(String html){
        html = html.replace("\r\n", "<br/>");
        return html;
    }

    /**
     * The toast tells the user whether copying happened; a null clipboard service is the only
     * failure path checked.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "\u09a4\u09a5\u09cd\u09af\u099f\u09bf \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7\u0964", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "\u09a4\u09a5\u09cd\u09af\u099f\u09bf \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Delegates with an empty body.
     */
    public static void sendEmail(Context context, String fromEmail, String subject) {
        sendEmail(context, fromEmail, subject, "");
    }

    /**
     * The fromEmail argument becomes the mailto recipient, with subject and body appended as query
     * parameters as passed; startActivity throws ActivityNotFoundException when no app handles
     * mailto.
     */
    public static void sendEmail(Context context, String fromEmail, String subject, String body){
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse("mailto:" + fromEmail + "?subject=" + subject + "&body=" + body);
        emailIntent.setData(data);
        context.startActivity(emailIntent);
    }

    /**
     * Builds an auto-cancelling notification on the default channel, using the app's full name
     * when messageTitle is null; without targetIntent the notification has no tap action.
     */
    public static void sendNotification(Context context, String messageTitle, String messageBody, Intent targetIntent) {

        if (messageTitle == null) messageTitle = context.getString(R.string.app_name_full_bn);

        String channelId = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);

        // Wraps to 0 instead of overflowing to a negative id. Because each call gets a fresh id,
        // notifications stack instead of replacing one another, each with a PendingIntent of its own
        // (the id is its request code).
        if (notificationId == Integer.MAX_VALUE){
            notificationId = 0;
        } else {
            notificationId++;
        }

        if (targetIntent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId /* Request code */, targetIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26+ the channel must exist before notify, or the notification is not shown;
        // registering an id that already exists leaves its user-facing behavior in place.
        createNotificationChannel(context);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "MMC Notification";
            String description = "MMC General Notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Uses the default error text and a plain dismiss button.
     */
    public static void showFailedSnackbarRetrofit(Throwable throwable, View container) {
        showFailedSnackbarRetrofit(throwable, container, null, null);
    }

    /**
     * Default error text with a retry button that runs listener.
     */
    public static void showFailedSnackbarRetrofit(Throwable throwable, View container, View.OnClickListener listener) {
        showFailedSnackbarRetrofit(throwable, container, null, listener);
    }

    /**
     * Picks the message in order: the caller's text or errorMessage(), then the exception's own
     * message for NoConnectivityException, then a fixed timeout text for SocketTimeoutException,
     * each later check overriding the earlier ones. A non-null listener turns the button into a
     * retry action.
     */
    public static void showFailedSnackbarRetrofit(Throwable throwable, View container, String message, View.OnClickListener listener) {
        throwable.printStackTrace();

        if (message == null)
            message = Util.errorMessage();

        if (throwable instanceof NoConnectivityException)
            message = throwable.getMessage();

        if (throwable instanceof SocketTimeoutException)
            message = "\u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09b8\u0982\u09af\u09cb\u0997 \u09a6\u09c7\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf!\n\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09bf\u099b\u09c1\u0995\u09cd\u09b7\u09a3 \u09aa\u09b0 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964";

        if (listener == null){
            Util.showIndefiniteSnackbar(container, message);
        } else {
            Util.showIndefiniteSnackbar(container, message, "আবার চেষ্টা করুন", listener);
        }
    }

    /**
     * Defaults: help button and Remote Config footer shown, and the OK button only dismisses.
     */
    public static void showErrorMessageDialog(Activity activity, String errorTitle, String errorMessage) {
        showErrorMessageDialog(activity, errorTitle, errorMessage, null);
    }

    public static void showErrorMessageDialog(Activity activity, String errorTitle, String errorMessage,
                                              View.OnClickListener positiveListener){
        showErrorMessageDialog(activity, errorTitle, errorMessage, true, true, positiveListener);
    }

    /**
     * Inflates dialog_alert_layout into a non-cancelable dialog, so only its buttons close it. The
     * Remote Config footer is appended after a blank line only when it is non-empty and
     * showRemoteConfigNoticeMessage is true; the help row holding the FAQ button is hidden when
     * showGeneralHelpButton is false.
     */
    public static void showErrorMessageDialog(Activity activity, String errorTitle, String errorMessage,
                                              boolean showGeneralHelpButton, boolean showRemoteConfigNoticeMessage,
                                              View.OnClickListener positiveListener){
        
        // When the activity is gone or closing, the message is logged to Crashlytics and Timber
        // instead of shown.
        if (Util.isNullOrFinishingActivity(activity)) {
            Crashlytics.log(Log.ERROR, "showErrorMessageDialog", "activity=null: " + errorMessage);
            Timber.e("showErrorMessageDialog: activity=null: " + errorMessage);
            return;
        }

        String title = "সমস্যা!";
        if (errorTitle != null) {
            title = errorTitle;
        }

        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
                .setView(dialogView)
                .setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        final View btnLayout = dialogView.findViewById(R.id.btn_layout);
        final TextView tvTitle = dialogView.findViewById(R.id.title);
        final TextView tvMessage = dialogView.findViewById(R.id.message);
        final Button btnFaq = dialogView.findViewById(R.id.btn_faq);
        final Button btnOk = dialogView.findViewById(R.id.btn_ok);

        tvTitle.setText(title);

        String messageFooter = FirebaseRemoteConfig.getInstance()
                .getString(Util.REMOTE_CONF_ERROR_MESSAGE_FOOTER);
        if (messageFooter.isEmpty()) {
            tvMessage.setText(errorMessage);
        } else {
            if (showRemoteConfigNoticeMessage)
                tvMessage.setText(errorMessage + "\n\n" + messageFooter);
            else
                tvMessage.setText(errorMessage);
        }

        if (showGeneralHelpButton) {
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }

        // The dialog is dismissed before the caller's listener runs, so the listener can open
        // another dialog without stacking.
        if (positiveListener == null) {
            btnOk.setOnClickListener(v -> alertDialog.dismiss());
        } else {
            btnOk.setOnClickListener(v -> {
                alertDialog.dismiss();
                positiveListener.onClick(v);
            });
        }

        // The FAQ button closes this dialog before starting FaqActivity.
        btnFaq.setOnClickListener(v -> {
            alertDialog.dismiss();
            activity.startActivity(new Intent(activity, FaqActivity.class));
        });

        // Any exception from show is printed and logged to Crashlytics rather than thrown to the
        // caller.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(Log.ERROR, "showErrorMessageDialog", "alertDialog.show(): Message: " + e.getMessage());
        }
    }

    /**
     * Reuses the error dialog with the help row and the Remote Config footer both turned off.
     */
    public static void showInfoMessageDialog(Activity activity, String infoTitle, String infoMessage,
                                             View.OnClickListener positiveListener){
        showErrorMessageDialog(activity, infoTitle, infoMessage, false, false, positiveListener);
    }

    /**
     * Like showErrorMessageDialog but on dialog_performance_info_layout with no footer or help
     * row; a null activity is logged, while a finishing one returns silently.
     */
    public static void showPerformanceMessageDialog(Activity activity, String title, String message,
                                                    View.OnClickListener positiveListener){

        if (activity == null) {
            Crashlytics.log(Log.ERROR, "showPerformanceMessageDialog", "activity=null: " + message);
            Timber.e("showPerformanceMessageDialog: activity=null: " + message);
            return;
        }

        if (activity.isFinishing()) return;

        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_performance_info_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
                .setView(dialogView)
                .setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        final TextView tvTitle = dialogView.findViewById(R.id.title);
        final TextView tvMessage = dialogView.findViewById(R.id.message);
        final Button btnOk = dialogView.findViewById(R.id.btn_ok);

        tvTitle.setText(title);
        tvMessage.setText(message);

        if (positiveListener == null){
            btnOk.setOnClickListener(v -> alertDialog.dismiss());
        } else {
            btnOk.setOnClickListener(v -> {
                alertDialog.dismiss();
                positiveListener.onClick(v);
            });
        }

        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(Log.ERROR, "showPerformanceMessageDialog", "alertDialog.show(): Message: " + e.getMessage());
        }
    }

    /**
     * Two passes: the first reads only the image bounds without allocating pixels, the second
     * decodes at the power-of-two sample size from calculateInSampleSize. Opening the file throws
     * FileNotFoundException to the caller, and decodeFile returns null when the file isn't a
     * decodable image.
     */
    private static Bitmap decodeImageFile(String filePath, int reqWidth, int reqHeight) throws FileNotFoundException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream boundsStream = new FileInputStream(filePath);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            try {
                boundsStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at or above the request.
     * Example: 4000 x 3000 with 350 x 350 requested gives halves 2000 and 1500; sizes 1, 2 and 4
     * pass (1500 / 4 = 375 >= 350), 8 fails (1500 / 8 = 187), so it returns 8 and the decode is
     * 500 x 375. An image no larger than the request keeps 1.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        Timber.d("in calculateInSampleSize():");
        Timber.d("height: " + height);
        Timber.d("width: " + width);
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        Timber.d("inSampleSize: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * A null context is ignored. API maps to event api_call with parameter api_url;
     * API_SERVER_ERROR to api_error and CONNECTION_ERROR to connection_error, both with
     * error_message.
     */
    public static void logToFirebaseAnalytics(Context context, FIREBASE_EVENT_TYPE eventType, String eventData) {
        if (context == null) {
            return;
        }
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle params = new Bundle();

        if (eventType == FIREBASE_EVENT_TYPE.API) {
            params.putString("api_url", eventData);
            firebaseAnalytics.logEvent("api_call", params);
        } else if (eventType == FIREBASE_EVENT_TYPE.API_SERVER_ERROR) {
            params.putString("error_message", eventData);
            firebaseAnalytics.logEvent("api_error", params);
        } else if (eventType == FIREBASE_EVENT_TYPE.CONNECTION_ERROR) {
            params.putString("error_message", eventData);
            firebaseAnalytics.logEvent("connection_error", params);
        }

    }

    /**
     * A null fragment does nothing. The tracked snackbar is dismissed first so it doesn't stay
     * over the new screen. When clearCurrentFragmentFromStack is true the top back-stack entry is
     * popped before the replace, so Back skips the screen being left; each transaction is added to
     * the back stack without a name.
     */
    public static void gotoFragment(
            AppCompatActivity activity,
            int containerViewId,
            Fragment fragment,
            String tag,
            boolean clearCurrentFragmentFromStack) {
        if (fragment != null) {

            dismissSnackBar();

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (clearCurrentFragmentFromStack) {
                fragmentManager.popBackStack();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_out, R.animator.slide_in, R.animator.slide_out);
            fragmentTransaction.replace(containerViewId, fragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    /**
     * Today's date as dd-MM-yyyy with English digits in the device time zone.
     */
    public static String getCurrentDateDDMMYYYY(){
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Reorders a yyyy-MM-dd date to dd-MM-yyyy with Bengali digits; unparseable input is returned
     * unchanged, still with English digits.
     */
    public static String getBanglaYMDtoDMY(String dateYear){
        Timber.e(dateYear);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(dateYear);
            DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            return Util.toBanglaDigit(sdf.format(date));
        } catch (ParseException e){
            e.printStackTrace();
            return dateYear;
        }
    }

    /**
     * Parses yyyy-MM-dd and returns day, Bengali month name and year; on a parse failure the input
     * comes back as given.
     */
    public static String getBanglaCurrentDateYYYYMMDD(String date){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date dateNew = dateFormat.parse(date);
            return Util.getBanglaDate(dateNew);
        } catch (ParseException e){
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Parses HH:mm, so only the time fields of the result matter, and formats them through
     * getBanglaTime.
     */
    public static String getBanglaCurrentTimeHHMM(String date){
        DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            Date dateNew = dateFormat.parse(date);
            return Util.getBanglaTime(dateNew);
        } catch (ParseException e){
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss; seconds are dropped by getBanglaDateTime.
     */
    public static String getBanglaFormattedDateYMDHMS(String date){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date dateNew = dateFormat.parse(date);
            return Util.getBanglaDateTime(dateNew);
        } catch (ParseException e){
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Same as getBanglaFormattedDateYMDHMS but without a seconds field in the input.
     */
    public static String getBanglaFormattedDateYMDHM(String date){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try {
            Date dateNew = dateFormat.parse(date);
            return Util.getBanglaDateTime(dateNew);
        } catch (ParseException e){
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The 'Z' is a quoted literal, so the text is read in the device's default time zone rather
     * than as UTC; a parse failure returns the input.
     */
    public static String getBanglaFormattedDateYMDTHMSZ(String date){
        Timber.e(date);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        try {
            Date dateNew = dateFormat.parse(date);
            return Util.getBanglaDateTime(dateNew);
        } catch (ParseException e){
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Builds day, month name and year with a comma before the year, all digits Bengali.
     */
    public static String getBanglaDate(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return toBanglaDigit(calendar.get(Calendar.DAY_OF_MONTH)) + " " +
                bnMonth.get(calendar.get(Calendar.MONTH)) + ", " +
                toBanglaDigit(calendar.get(Calendar.YEAR));
    }

    /**
     * 12-hour clock: Calendar.HOUR is 0 at midnight and noon, shown as 12. Example: 13:05 gives
     * HOUR 1, padded to 01, then :05 and the PM label from bnAmPm; 00:30 gives 12:30 with the AM
     * label.
     */
    public static String getBanglaTime(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return toBanglaDigit(String.format(Locale.ENGLISH, "%02d", calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR))) + ":" +
                toBanglaDigit(String.format(Locale.ENGLISH, "%02d", calendar.get(Calendar.MINUTE))) + " " +
                bnAmPm.get(calendar.get(Calendar.AM_PM));
    }

    /**
     * Combines the getBanglaDate and getBanglaTime pieces, but with a space instead of a comma
     * between month and year.
     */
    public static String getBanglaDateTime(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return  toBanglaDigit(calendar.get(Calendar.DAY_OF_MONTH)) + " " +
                bnMonth.get(calendar.get(Calendar.MONTH)) + " " +
                toBanglaDigit(calendar.get(Calendar.YEAR)) + ", " +
                toBanglaDigit(String.format(Locale.ENGLISH, "%02d", calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR))) + ":" +
                toBanglaDigit(String.format(Locale.ENGLISH, "%02d", calendar.get(Calendar.MINUTE))) + " " +
                bnAmPm.get(calendar.get(Calendar.AM_PM));
    }

    /**
     * Lowercases the whole text, then swaps English month, weekday and am/pm words for Bengali
     * ones before converting digits. Full names are replaced before the bare "am" and "pm", which
     * run last on what remains.
     */
    public static String getBanglaDateTime(String text){
        return toBanglaDigit(text.toLowerCase()
                .replace("january", "\u099c\u09be\u09a8\u09c1\u09af\u09bc\u09be\u09b0\u09bf")
                .replace("february", "\u09ab\u09c7\u09ac\u09cd\u09b0\u09c1\u09af\u09bc\u09be\u09b0\u09bf")
                .replace("march", "মার্চ")
                .replace("april", "এপ্রিল")
                .replace("may", "মে")
                .replace("june", "জুন")
                .replace("july", "জুলাই")
                .replace("august", "আগস্ট")
                .replace("september", "সেপ্টেম্বর")
                .replace("october", "অক্টোবর")
                .replace("november", "নভেম্বর")
                .replace("december", "ডিসেম্বর")
                .replace("saturday", "শনিবার")
                .replace("sunday", "রবিবার")
                .replace("monday", "সোমবার")
                .replace("tuesday", "মঙ্গলবার")
                .replace("wednesday", "বুধবার")
                .replace("thursday", "বৃহস্পতিবার")
                .replace("friday", "শুক্রবার")
                .replace("am", "সকাল")
                .replace("pm", "বিকাল")
        );
    }

    /**
     * Null or empty text is false; otherwise the platform email pattern must match the whole text.
     */
    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email)
                &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Enqueues ReportSyncWorker to run once a network is connected, passing the token under input
     * key "token". Unique work with REPLACE keeps only the latest request, and a failing run
     * retries with linear backoff starting at 60 seconds.
     */
    public static void startSyncWorker(Context context, String token) {

        if (context == null) return;

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("token", token);

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ReportSyncWorker.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 60, TimeUnit.SECONDS)
                .setInputData(dataBuilder.build())
                .build();

        WorkManager.getInstance(context)
                .beginUniqueWork(TAG_SYNC_WORKER_CLASS_REPORT, ExistingWorkPolicy.REPLACE, workRequest)
                .enqueue();
    }

    /**
     * Returns the index of the first map whose value under key equals value, compared with
     * Objects.equals so a null value matches a missing key; returns 0 when none matches.
     */
    public static int getPosition(List<Map<String, String>> data, String key, String value) {
        for (int i = 0; i < data.size(); i++) {
            if (Objects.equals(data.get(i).get(key), value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Lazily built cache for getColorList.
     */
    private static List<Integer> colorList = null;

    /**
     * Resolved colors in the same order as the colors array; built once from the first context
     * passed and returned as the same list afterwards.
     */
    public static List<Integer> getColorList(Context context){
        if (colorList == null) {
            colorList = new ArrayList<>();
            colorList.add(context.getResources().getColor(R.color.flat_awesome_green_1));
            colorList.add(context.getResources().getColor(R.color.flat_yellow_1));
            colorList.add(context.getResources().getColor(R.color.flat_green_1));
            colorList.add(context.getResources().getColor(R.color.flat_orange_1));
            colorList.add(context.getResources().getColor(R.color.flat_blue_1));
            colorList.add(context.getResources().getColor(R.color.flat_red_1));
            colorList.add(context.getResources().getColor(R.color.flat_pink_1));
            colorList.add(context.getResources().getColor(R.color.flat_grey_dark_1));
        }
        return colorList;
    }

    /**
     * Eight color resource ids; getRandomColorResource and getColorResByNumber depend on this
     * count.
     */
    private static final int[] colors = {
            R.color.flat_awesome_green_1,
            R.color.flat_yellow_1,
            R.color.flat_green_1,
            R.color.flat_orange_1,
            R.color.flat_blue_1,
            R.color.flat_red_1,
            R.color.flat_pink_1,
            R.color.flat_grey_dark_1
    };

    /**
     * nextInt(8) matches the eight entries of colors.
     */
    public static int getRandomColorResource() {
        Random rand = new Random();
        return colors[rand.nextInt(8)];
    }

    /**
     * Cycles through the eight colors: 9 maps to index 1. Java's % keeps the sign of number, so it
     * must not be negative.
     */
    public static int getColorResByNumber(int number) {
        return colors[number % 8];
    }

    /**
     * Starts the camera writing into a fixed cache file shared through a FileProvider, so each
     * capture overwrites the previous one. The caller keeps the returned File for
     * receiveTheCapturedImage; the result is null when the fragment's activity is null or
     * finishing.
     */
    public static File startCameraActivity(Fragment fragment, int CAMERA_REQUEST) {

        if (isNullOrFinishingActivity(fragment.getActivity())) return null;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            String path = fragment.getActivity().getCacheDir() + "/temp_img.jpg";
            photoFile = new File(path);
            Uri photoUri = FileProvider.getUriForFile(fragment.getActivity(),
                    "com.fenvitix.mmc.dshe.debug.provider",
                    photoFile
            );
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            fragment.startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), "Something wrong! Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return photoFile;
    }

    /**
     * Processes the photo written by startCameraActivity: reads its EXIF rotation, downsamples,
     * rotates, scales the long side to 350 px, saves to a second cache file, tags the GPS position
     * and fix time in EXIF, then gives the listener the bitmap and a Base64 copy of the tagged
     * file. Both temp files are deleted after a successful listener call.
     */
    public static void receiveTheCapturedImage(Activity activity, File photoFile, Location location, OnImageProcessListener listener) {

        if (isNullOrFinishingActivity(activity)) return;

        try {

            logExifData(photoFile);

            // Rotation is read from the original file before decoding, because the decoded Bitmap
            // carries no EXIF data.
            int targetAngle = getRotationAngle(photoFile);

            // Decoding at a power-of-two sample size keeps memory low while both sides stay at
            // least 350 px before the exact scale below.
            Bitmap resultBitmap = decodeImageFile(photoFile.getAbsolutePath(), 350, 350);

            Timber.d("after decodeImageFile():");
            Timber.d("resultBitmap.height: " + resultBitmap.getHeight());
            Timber.d("resultBitmap.width: " + resultBitmap.getWidth());

            //Rotate image
            if (targetAngle != 0) {
                resultBitmap = rotateImage(resultBitmap, targetAngle);
            }

            Timber.d("after rotateImage():");
            Timber.d("resultBitmap.height: " + resultBitmap.getHeight());
            Timber.d("resultBitmap.width: " + resultBitmap.getWidth());

            int targetWidth;
            int targetHeight;

            // Scales the longer side to 350 and the other in proportion with integer math.
            // Example: 500 x 375 gives 350 x (375 * 350 / 500) = 350 x 262, truncated from 262.5.
            if (resultBitmap.getWidth() > resultBitmap.getHeight()) {
                targetWidth = 350;
                targetHeight = resultBitmap.getHeight() * targetWidth / resultBitmap.getWidth();
            } else {
                targetHeight = 350;
                targetWidth = resultBitmap.getWidth() * targetHeight / resultBitmap.getHeight();
            }

            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, targetWidth, targetHeight, true);

            Timber.d("after createScaledBitmap():");
            Timber.d("resultBitmap.height: " + resultBitmap.getHeight());
            Timber.d("resultBitmap.width: " + resultBitmap.getWidth());

            // A separate file, so the EXIF tags below land on the resized JPEG rather than the
            // camera original.
            File imgFile = new File(activity.getCacheDir() + "/temp_img_resized.jpg");

            FileOutputStream out = new FileOutputStream(imgFile);

            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            Timber.d("Size of resultBitmap: " + (resultBitmap.getByteCount() / 1024) + "KB");

            out.flush();
            out.close();

            //Add Location Metadata to the image file
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());

            // location must be non-null; a null location throws NullPointerException here, which
            // the first catch turns into an error dialog.
            Timber.e("Location: %s", location.toString());

            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dec2DMS(location.getLatitude()));
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dec2DMS(location.getLongitude()));

            // A coordinate of exactly 0 takes the else branch, so it is tagged S for latitude or W
            // for longitude.
            if (location.getLatitude() > 0) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            } else {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "S");
            }

            if (location.getLongitude() > 0) {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            } else {
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
            }

            // The EXIF time comes from the location fix, not the capture, in the EXIF
            // colon-separated pattern and device time zone.
            exif.setAttribute(ExifInterface.TAG_DATETIME,
                    new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH).format(new Date(location.getTime())));

            // Saved before encoding, so the Base64 string sent to the listener includes the GPS
            // tags.
            exif.saveAttributes();

            listener.onSuccess(resultBitmap, getFileToBase64String(imgFile));

            logExifData(imgFile);

            imgFile.delete();
            photoFile.delete();

        } catch (NullPointerException e) {
            // A null location, or a null bitmap from decoding, ends here with an error dialog
            // instead of a listener callback.
            e.printStackTrace();
            Util.showErrorMessageDialog(activity, null, "\u099b\u09ac\u09bf \u09a4\u09c1\u09b2\u09a4\u09c7 \u09b8\u09ae\u09b8\u09cd\u09af\u09be \u09b9\u09df\u09c7\u099b\u09c7! \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964");
        } catch (FileNotFoundException e) {
            // The photo file could not be opened; an error dialog is shown and the listener is not
            // called.
            e.printStackTrace();
            Util.showErrorMessageDialog(activity, null, "\u09a4\u09cb\u09b2\u09be \u099b\u09ac\u09bf\u099f\u09bf \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf! \u0986\u09ac\u09be\u09b0 \u099b\u09ac\u09bf \u09a4\u09c1\u09b2\u09c1\u09a8\u0964");
        } catch (Exception e) {
            // Any other failure reaches the caller through listener.onFailed with the exception
            // message.
            e.printStackTrace();
            listener.onFailed(e.getMessage());
        }
    }

    /**
     * Rotates the whole bitmap through a Matrix with filtering; 90 and 270 swap width and height,
     * which is why the scale step reads dimensions after rotation.
     */
    private static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Maps the three EXIF rotation values to clockwise degrees; normal, missing, mirrored or
     * unreadable orientations all give 0.
     */
    private static int getRotationAngle(File imageFile) {
        try {
            ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Logs orientation, GPS and date tags for inspection; read failures are only printed.
     */
    private static void logExifData(File imageFile) {
        try {
            ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
            Timber.e("ExifInterface.TAG_ORIENTATION: %s", exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
            Timber.e("ExifInterface.TAG_GPS_LATITUDE: %s", exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            Timber.e("ExifInterface.TAG_GPS_LONGITUDE: %s", exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            Timber.e("ExifInterface.TAG_GPS_LATITUDE_REF: %s", exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            Timber.e("ExifInterface.TAG_GPS_LONGITUDE_REF: %s", exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            Timber.e("ExifInterface.TAG_DATETIME: %s", exifInterface.getAttribute(ExifInterface.TAG_DATETIME));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scale is densityDpi / 160, truncated to int. Example: 128 dp at 480 dpi gives 128 * 3 =
     * 384 px.
     */
    public static int convertDpToPixel(float dp, Context context) {
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Inverse of convertDpToPixel, kept as float.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertSpToPixel(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, matching convertSpToPixel.
     */
    public static float convertPixelsToSp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float spacing = metrics.scaledDensity;
        return px / spacing;
    }

    /**
     * Default title and a dismiss-only button.
     */
    public static void showSuccessDialog(Activity activity, String successMessage) {
        showSuccessDialog(activity, null, successMessage, null);
    }

    public static void showSuccessDialog(Activity activity, String successTitle, String successMessage) {
        showSuccessDialog(activity, successTitle, successMessage, null);
    }

    public static void showSuccessDialog(Activity activity, String successMessage,
                                         View.OnClickListener positiveListener){
        showSuccessDialog(activity, null, successMessage, positiveListener);
    }

    /**
     * Non-cancelable success dialog from dialog_success_layout with a default title when
     * successTitle is null; OK dismisses before calling the listener.
     */
    public static void showSuccessDialog(Activity activity, String successTitle, String successMessage,
                                         View.OnClickListener positiveListener) {
        if (isNullOrFinishingActivity(activity)) {
            Crashlytics.log(Log.ERROR, "showSuccessDialog", "isNullOrFinishingActivity() Msg: " + successMessage);
            Timber.e("showSuccessDialog: activity=null: " + successMessage);
            return;
        }
        String title = "সফল!";
        if (successTitle != null) title = successTitle;
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
                .setView(dialogView)
                .setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        final TextView tvTitle = dialogView.findViewById(R.id.title);
        final TextView tvMessage = dialogView.findViewById(R.id.message);
        final Button btnOk = dialogView.findViewById(R.id.btn_ok);

        tvTitle.setText(title);
        tvMessage.setText(successMessage);

        if (positiveListener == null){
            btnOk.setOnClickListener(v -> alertDialog.dismiss());
        } else {
            btnOk.setOnClickListener(v -> {
                alertDialog.dismiss();
                positiveListener.onClick(v);
            });
        }

        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(Log.ERROR, "showSuccessDialog", "alertDialog.show(): Message: " + e.getMessage());
        }
    }

    /**
     * Builds the same dialog as showSuccessDialog, with the same layout, default title and log
     * tags.
     */
    public static void showGenaralDialog(Activity activity, String successTitle, String successMessage,
                                         View.OnClickListener positiveListener) {
        if (isNullOrFinishingActivity(activity)) {
            Crashlytics.log(Log.ERROR, "showSuccessDialog", "isNullOrFinishingActivity() Msg: " + successMessage);
            Timber.e("showSuccessDialog: activity=null: " + successMessage);
            return;
        }
        String title = "সফল!";
        if (successTitle != null) title = successTitle;
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_success_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
                .setView(dialogView)
                .setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        final TextView tvTitle = dialogView.findViewById(R.id.title);
        final TextView tvMessage = dialogView.findViewById(R.id.message);
        final Button btnOk = dialogView.findViewById(R.id.btn_ok);

        tvTitle.setText(title);
        tvMessage.setText(successMessage);

        if (positiveListener == null){
            btnOk.setOnClickListener(v -> alertDialog.dismiss());
        } else {
            btnOk.setOnClickListener(v -> {
                alertDialog.dismiss();
                positiveListener.onClick(v);
            });
        }

        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(Log.ERROR, "showSuccessDialog", "alertDialog.show(): Message: " + e.getMessage());
        }
    }

    /**
     * The message is dropped when the activity is null or finishing.
     */
    public static void showLongToast(Activity activity, String message) {
        if (Util.isNullOrFinishingActivity(activity)) return;
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only one snackbar is tracked: the previous one is dismissed and the new one stored in
     * theSnackBar. Snackbar.make throws when container has no suitable parent; that is caught and
     * only printed.
     */
    public static void showIndefiniteSnackbar(View container, String message,
                                              String buttonText, View.OnClickListener listener) {
        dismissSnackBar();

        try {
            theSnackBar = Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE);
            theSnackBar.setAction(buttonText, listener);
            theSnackBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action listener is empty because Snackbar dismisses itself when its action is clicked,
     * so this indefinite snackbar lasts until then or until another replaces it.
     */
    public static void showIndefiniteSnackbar(View container, String message) {
        showIndefiniteSnackbar(container, message, "ঠিক আছে", v -> {
            //Dismissed only by pressing the button
        });
    }

    /**
     * Timed variant; it also replaces the tracked snackbar.
     */
    public static void showLongSnackbar(View container, String message) {
        dismissSnackBar();
        try {
            theSnackBar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);
            theSnackBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void areYouSureDialog(Activity activity, String title, DialogInterface.OnClickListener positiveListener) {
        areYouSureDialog(activity, title, null, positiveListener);
    }

    /**
     * Title and message are each optional; the positive button runs the caller's listener and the
     * negative button's handler does nothing.
     */
    public static void areYouSureDialog(Activity activity, String title, String message, DialogInterface.OnClickListener positiveListener) {

        if (isNullOrFinishingActivity(activity)) return;

        GeneralAlertDialog.Builder dialogBuilder = new GeneralAlertDialog.Builder(activity);

        if (title != null) dialogBuilder.setTitle(title);

        if (message != null) dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(activity.getString(R.string.yes), positiveListener);

        dialogBuilder.setNegativeButton(activity.getString(R.string.no), (dialogInterface, i) -> {
            //NO OP
        });

        dialogBuilder.show();
    }

    /**
     * Does nothing when no snackbar has been shown yet.
     */
    public static void dismissSnackBar() {
        if (theSnackBar != null)
            theSnackBar.dismiss();
    }

    /**
     * Sends the FCM token only for a logged-in user, authenticated with the stored user token. The
     * sent flag is set only on HTTP 200 with body status 1; any other response or a network
     * failure leaves it unset.
     */
    public static void sendRegistrationToServer(final Context context, String fcm_token) {
        if (context == null) {
            return;
        }
        if (!SharedPrefAssistant.isUserLoggedIn(context)) {
            return;
        }

        ApiClient.getClient(context)
                .sendFcmToken(SharedPrefAssistant.getUserToken(context), fcm_token)
                .enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                SharedPrefAssistant.setFcmTokenSent(context);
                            }
                        }
                        Timber.e("onResponse(): Code: %s", response.code());
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Returns the first char, so nameBn must be non-empty.
     */
    public static String getInitial(String nameBn) {
        return String.valueOf(nameBn.charAt(0));
    }

    /**
     * A null window is ignored; the dialog spans the screen width and wraps its height.
     */
    public static void makeAlertDialogFullWidth(Window dialogWindow) {
        if (dialogWindow == null) return;
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null window is ignored; the dialog fills the screen.
     */
    public static void makeAlertDialogFullWidthAndFullHeight(Window dialogWindow) {
        if (dialogWindow == null) return;
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Targets 6:00 today in the device time zone and repeats daily with RTC_WAKEUP. If 6:00 has
     * already passed, the first trigger lies in the past and AlarmManager fires it at once. The
     * fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a new call replaces
     * the earlier alarm and updates its extras.
     */
    public static void startPerformanceMonitorAlarm(Context context, AlarmManager alarmManager, Intent alarmIntent) {

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                Util.REQUEST_CODE_PERFORMANCE_REPORT_BROADCAST,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the alarm to start at 6 AM
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Timber.e("startPerformanceMonitorAlarm(): Calendar Time: " + calendar.getTimeInMillis());

        // Repeat every 24 hours
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }

    /**
     * Returns the configured dialog for the no-connection and airplane-mode cases, non-cancelable,
     * with buttons for turning connectivity on or airplane mode off.
     */
    public static NoInternetDialog getNoInternetDialog(Activity activity) {
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(activity);

        builder.setCancelable(false);
        builder.setNoInternetConnectionTitle("ইন্টারনেট সংযোগ নেই");
        builder.setNoInternetConnectionMessage("অনুগ্রহ করে ইন্টারনেট সংযোগ পরীক্ষা করে আবার চেষ্টা করুন।");
        builder.setShowInternetOnButtons(true);
        builder.setPleaseTurnOnText("অনুগ্রহ করে চালু করুন");
        builder.setWifiOnButtonText("\u0993\u09df\u09be\u0987\u09ab\u09be\u0987");
        builder.setMobileDataOnButtonText("মোবাইল ডেটা");

        builder.setOnAirplaneModeTitle("ইন্টারনেট সংযোগ নেই");
        builder.setOnAirplaneModeMessage("\u0986\u09aa\u09a8\u09bf \u098f\u09df\u09be\u09b0\u09aa\u09cd\u09b2\u09c7\u09a8 \u09ae\u09cb\u09a1 \u099a\u09be\u09b2\u09c1 \u0995\u09b0\u09c7 \u09b0\u09c7\u0996\u09c7\u099b\u09c7\u09a8\u0964");
        builder.setPleaseTurnOffText("অনুগ্রহ করে বন্ধ করুন");
        builder.setAirplaneModeOffButtonText("\u098f\u09df\u09be\u09b0\u09aa\u09cd\u09b2\u09c7\u09a8 \u09ae\u09cb\u09a1");
        builder.setShowAirplaneModeOffButtons(true);

        return builder.build();
    }

    /**
     * The label depends on the stored user's education-level flag.
     */
    public static String getEiinOrEmis(){
        boolean isUserEduLevelOnlyPrimary = SharedPrefAssistant.getUserFromDb().isEduLevelOnlyPrimary();
        return isUserEduLevelOnlyPrimary ? "EMIS" : "EIIN";
    }

    /**
     * Builds a full-width card 128 dp tall with 8 dp top margin, 10 dp corners and a centered
     * vertical column padded 4 dp that holds the bitmap. The context is wrapped in the card style
     * theme so MaterialCardView picks up its attributes.
     */
    public static MaterialCardView getNewImageField(Context context, Bitmap image) {

        MaterialCardView cardView = new MaterialCardView(new ContextThemeWrapper(context, R.style.MaterialCard_Bordered_Input));

        LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Util.convertDpToPixel(128, context));
        cardViewParams.topMargin = Util.convertDpToPixel(8, context);
        cardView.setLayoutParams(cardViewParams);
        cardView.setRadius(Util.convertDpToPixel(10, context));

        cardView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), android.R.color.transparent, null));

        cardView.setClickable(true);
        cardView.setFocusable(true);

        LinearLayout imgPreviewLayout = new LinearLayout(context);
        LinearLayout.LayoutParams imgPreviewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imgPreviewLayout.setLayoutParams(imgPreviewLayoutParams);
        imgPreviewLayout.setPadding(Util.convertDpToPixel(4, context), Util.convertDpToPixel(4, context),
                Util.convertDpToPixel(4, context), Util.convertDpToPixel(4, context));
        imgPreviewLayout.setGravity(Gravity.CENTER);
        imgPreviewLayout.setOrientation(LinearLayout.VERTICAL);
        cardView.addView(imgPreviewLayout);

        ImageView img_report_photo = new ImageView(context);
        LinearLayout.LayoutParams img_report_photoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        img_report_photo.setLayoutParams(img_report_photoParams);
        img_report_photo.setImageBitmap(image);
        imgPreviewLayout.addView(img_report_photo);

        return cardView;
    }

    /**
     * Same card as the Bitmap overload, but Glide loads imageUrl asynchronously and shows
     * ic_picture until it arrives.
     */
    public static MaterialCardView getNewImageField(Context context, String imageUrl) {

        MaterialCardView cardView = new MaterialCardView(new ContextThemeWrapper(context, R.style.MaterialCard_Bordered_Input));

        LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Util.convertDpToPixel(128, context));
        cardViewParams.topMargin = Util.convertDpToPixel(8, context);
        cardView.setLayoutParams(cardViewParams);
        cardView.setRadius(Util.convertDpToPixel(10, context));

        cardView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), android.R.color.transparent, null));

        cardView.setClickable(true);
        cardView.setFocusable(true);

        LinearLayout imgPreviewLayout = new LinearLayout(context);
        LinearLayout.LayoutParams imgPreviewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imgPreviewLayout.setLayoutParams(imgPreviewLayoutParams);
        imgPreviewLayout.setPadding(Util.convertDpToPixel(4, context), Util.convertDpToPixel(4, context),
                Util.convertDpToPixel(4, context), Util.convertDpToPixel(4, context));
        imgPreviewLayout.setGravity(Gravity.CENTER);
        imgPreviewLayout.setOrientation(LinearLayout.VERTICAL);
        cardView.addView(imgPreviewLayout);

        ImageView img_report_photo = new ImageView(context);
        LinearLayout.LayoutParams img_report_photoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        img_report_photo.setLayoutParams(img_report_photoParams);

        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.ic_picture)
                .into(img_report_photo);

        imgPreviewLayout.addView(img_report_photo);

        return cardView;
    }

    public static Typeface getDefaultTypeface(Context context) {
        return ResourcesCompat.getFont(context, R.font.kalpurush);
    }

    /**
     * While the view has focus, asks its parent not to intercept touches, so the view scrolls its
     * own content instead of the enclosing scroll container. ACTION_SCROLL hands interception back
     * and is consumed; every other event returns false so the view still handles it.
     */
    public static void fixScrollBug(final View view){
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (view.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Locale.ENGLISH fixes '.' as separator and ASCII digits, which toBanglaDigit needs. Example:
     * 3.14159 becomes "3.14" before conversion, and 2 becomes "2.00".
     */
    @SuppressLint("DefaultLocale")
    public static String formatDecimalPointNumberAndConvertToBn(double val) {
        return toBanglaDigit(String.format(Locale.ENGLISH,"%.2f", val));
    }

    /**
     * On a resolvable error, shows the Play services error dialog with request code 9000 and
     * returns false; context must then be an Activity, since it is cast.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        final int result = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {

            if (googleApiAvailability.isUserResolvableError(result)) {
                googleApiAvailability.getErrorDialog((Activity) context, result, 9000).show();
            } else {
                Timber.i("Play service unavailable");
            }

            return false;
        } else {
            Timber.i("Play service available");
            return true;
        }
    }

    /**
     * Null in gives null out. Values come in SparseArray index order, which is ascending key
     * order. In debug builds each String value is logged with its SHA-256.
     */
    public static <C> List<C> asList(SparseArray<C> sparseArray) {
        if (sparseArray == null) return null;
        List<C> arrayList = new ArrayList<C>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            if (BuildConfig.DEBUG && sparseArray.valueAt(i) instanceof String) {
                Timber.d("Image: " + (i+1) + " --> Hash: " + Util.sha256((String) sparseArray.valueAt(i)));
            }
            arrayList.add(sparseArray.valueAt(i));
        }
        return arrayList;
    }

    /**
     * Hex SHA-256 of the UTF-8 bytes, 64 lowercase digits; an empty string is returned if SHA-256
     * is unavailable.
     */
    @NonNull
    public static String sha256(@NonNull String input) {
        try {
            // Create a MessageDigest instance for SHA-256
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");

            // Convert the input string to bytes
            byte[] hashBytes = messageDigest.digest(input.getBytes(StandardCharsets.UTF_8));

            // Convert the hash bytes to a hexadecimal string
            return toHexString(hashBytes);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * BigInteger with signum 1 reads the bytes as unsigned, and toString(16) drops leading zero
     * digits; a hash whose first byte is 0x00 yields at most 62 digits, padded back to 64 below.
     */
    private static String toHexString(byte[] hash) {
        // Convert byte array to hexadecimal string
        BigInteger number = new BigInteger(1, hash);
        StringBuilder hexString = new StringBuilder(number.toString(16));

        // Pad with leading zeros to the full SHA-256 length
        while (hexString.length() < 64) {
            hexString.insert(0, '0');
        }

        return hexString.toString();
    }
}
