/*
 * Static helpers that store and read the signed-in user's account, an institution profile and
 * catalogue version counters in three private SharedPreferences files, and that collect device and
 * network details. Every write goes through Editor.apply, so the new value is visible in memory at
 * once and is written to disk in the background. Login state spans two stores: isUserLoggedIn
 * needs both a nonzero stored user id and a UsersInfoRealmModel row in Realm. logoutUser clears
 * the three files, deletes the Realm records and cancels the scheduled performance report alarm.
 * Getters fall back to 0, false, an empty string or null when a key is absent, which is what they
 * return after a logout.
 */
package com.fenvitix.mmc.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;

import com.fenvitix.mmc.broadcasts.PerformanceReportBroadcast;
import com.fenvitix.mmc.models.UsersInfoModel;
import com.fenvitix.mmc.models.realmmodels.NotificationRealmModel;
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;

import io.realm.Realm;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

import timber.log.Timber;

/**
 * Holds no state of its own; every method reads or writes through the given Context, the default
 * Realm or system services.
 */
public class SharedPrefAssistant {


    /**
     * Returns the Settings.Secure.ANDROID_ID string for this device as the platform reports it.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Writes all four counters in one editor, so they land together on a single apply. Each Long
     * is unboxed by putLong, so callers must pass non-null values or a NullPointerException is
     * thrown before anything is saved.
     */
    public static void saveVersion(Context context,
                                   Long classVersion,
                                   Long levelVersion,
                                   Long typeVersion,
                                   Long subjectVersion) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences("version", Context.MODE_PRIVATE).edit();
        editor.putLong("classVersion", classVersion);
        editor.putLong("levelVersion", levelVersion);
        editor.putLong("typeVersion", typeVersion);
        editor.putLong("subjectVersion", subjectVersion);
        editor.apply();
    }

    /**
     * Updates only classVersion and leaves the other three counters as they are.
     */
    public static void setClassVersion(Context context, Long newClassVersion) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences("version", Context.MODE_PRIVATE).edit();
        editor.putLong("classVersion", newClassVersion);
        editor.apply();
    }

    public static void setSubjectVersion(Context context, Long newSubjectVersion) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences("version", Context.MODE_PRIVATE).edit();
        editor.putLong("subjectVersion", newSubjectVersion);
        editor.apply();
    }

    /**
     * Reads 0 when nothing has been saved yet or after logoutUser has cleared the "version" file;
     * the other version getters below follow the same rule.
     */
    public static long getClassVersion(Context context) {
        return context.getSharedPreferences("version", Context.MODE_PRIVATE).getLong("classVersion", 0);
    }

    public static long getLevelVersion(Context context) {
        return context.getSharedPreferences("version", Context.MODE_PRIVATE).getLong("levelVersion", 0);
    }

    public static long getTypeVersion(Context context) {
        return context.getSharedPreferences("version", Context.MODE_PRIVATE).getLong("typeVersion", 0);
    }

    public static long getSubjectVersion(Context context) {
        return context.getSharedPreferences("version", Context.MODE_PRIVATE).getLong("subjectVersion", 0);
    }

    /**
     * Replaces each '.', '#', '$', '[' and ']' with '*', leaving every other character alone. For
     * example "john.doe#1" becomes "john*doe*1". A null input gives null instead of throwing.
     */
    public static String formatUserName(String username) {
        if (username != null)
            /*
            Replaces ".", "#", "$", "[" and "]" with "*".
            * */
            return username.replace(".", "*")
                    .replace("#", "*")
                    .replace("$", "*")
                    .replace("[", "*")
                    .replace("]", "*");
        else return null;
    }


    /**
     * Builds a NetworkInformation from the active connection. If there is no active network, ni is
     * null, the first call throws, the catch swallows it and an empty object is returned. Fields
     * are set in order, so a failure part way leaves the earlier fields filled and the later ones,
     * such as the subtype, unset.
     */
    public static UsersInfoModel.NetworkInformation getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        UsersInfoModel.NetworkInformation networkInformation = new UsersInfoModel.NetworkInformation();
        try {
            networkInformation.setConnectionType(ni.getTypeName());
            networkInformation.setConnectionExtraInfo(ni.getExtraInfo());
            // Only a type name of exactly "WIFI" takes this branch; any other type, mobile
            // included, reads its IP by scanning the network interfaces instead.
            if (ni.getTypeName().equals("WIFI")) {
                WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                String macAddr = wifiInfo.getMacAddress();
                String bssid = wifiInfo.getBSSID();
                networkInformation.setConnectionBSSID(bssid);
                networkInformation.setConnectionMacAddress(macAddr);
                networkInformation.setConnectionIP(GetDeviceipWiFiData(context));
            } else {
                networkInformation.setConnectionIP(GetDeviceipMobileData());
            }

            networkInformation.setConnectionSubtype(ni.getSubtypeName());
        } catch (Exception ignored) {
        }
        return networkInformation;

    }

    /**
     * Walks every interface and its addresses in enumeration order and returns the first address
     * that is not loopback. That address may be IPv4 or IPv6, depending on which one the system
     * lists first. It returns null when no such address exists or when enumeration throws, and in
     * that case the error is logged.
     */
    private static String GetDeviceipMobileData() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkinterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkinterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Timber.e("Current IP: " + ex.toString());
        }

        return null;
    }

    /**
     * Formatter.formatIpAddress takes the int from WifiInfo with its lowest byte as the first
     * octet. An int whose low byte is 192 and whose next byte is 168 therefore prints as
     * "192.168.x.y".
     */
    private static String GetDeviceipWiFiData(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        return ip;
    }

    /**
     * Copies Build constants into a DeviceInformation; nothing here depends on a Context or on
     * runtime permissions apart from what the Build fields themselves return.
     */
    public static UsersInfoModel.DeviceInformation getDeviceInformation() {
        String VERSION_RELEASE = Build.VERSION.RELEASE;
        String VERSION_SDK_NUMBER = String.valueOf(Build.VERSION.SDK_INT);

        String BRAND = Build.BRAND;
        // Arrays.toString turns the ABI array into one bracketed, comma-separated string, such as
        // "[arm64-v8a, armeabi-v7a]".
        String CPU_ABI = Arrays.toString(Build.SUPPORTED_ABIS);
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;

        String SERIAL = Build.SERIAL;


        UsersInfoModel.DeviceInformation deviceInformation = new UsersInfoModel.DeviceInformation();
        deviceInformation.setVERSION_RELEASE(VERSION_RELEASE);
        deviceInformation.setVERSION_SDK_NUMBER(VERSION_SDK_NUMBER);

        deviceInformation.setBRAND(BRAND);
        deviceInformation.setCPU_ABI(CPU_ABI);
        deviceInformation.setMANUFACTURER(MANUFACTURER);
        deviceInformation.setMODEL(MODEL);
        deviceInformation.setPRODUCT(PRODUCT);

        deviceInformation.setSERIAL(SERIAL);

        return deviceInformation;
    }


    /**
     * Formats the current time in the device's default time zone as zero-padded, 24-hour
     * "yyyy-MM-dd HH:mm:ss". Locale.ENGLISH keeps ASCII digits whatever the device language is. A
     * new formatter is made on each call, so concurrent callers do not share one.
     */
    public static String getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return date.format(calendar.getTime());
    }


    /**
     * Same as getCurrentDateTime but keeps only the date part.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return date.format(calendar.getTime());
    }


    /**
     * True only when a nonzero user id is stored and Realm holds at least one UsersInfoRealmModel
     * row; either store alone is not enough. After logoutUser both checks fail.
     */
    public static boolean isUserLoggedIn(Context context) {
        UsersInfoRealmModel user = getUserFromDb();
        return getUserID(context) != 0 && user != null;
    }

    /**
     * Writes the session fields under the keys that the getters below read, in one apply. The user
     * id is the value isUserLoggedIn tests against 0.
     */
    public static void saveUser(Context context,
                                String username,
                                String password,
                                int userID,
                                String name,
                                int groupID,
                                String token
    ) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences("user", Context.MODE_PRIVATE).edit();

        editor.putString("username", username);
        editor.putString("password", password);
        editor.putInt("user_id", userID);
        editor.putString("name", name);
        editor.putInt("group", groupID);
        editor.putString("token", token);

        editor.apply();
    }

    /**
     * Overwrites only the "name" key, the same key that saveUser sets and getUserNameBN reads.
     */
    public static void setNameBn(Context context, String name) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putString("name", name);
        editor.apply();
    }

    public static String getUserName(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", null);
    }

    /**
     * Applies formatUserName to the stored username, so it returns null when no user has been
     * saved.
     */
    public static String getFormattedUserName(Context context) {
        return formatUserName(context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", null));
    }

    public static String getUserNameBN(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", null);
    }

    /**
     * Sets a flag that only clearing the "user" file resets; logoutUser does this, so the flag is
     * false again after a logout.
     */
    public static void setFcmTokenSent(Context context) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putBoolean("fcm_token", true);
        editor.apply();
    }

    public static boolean isFcmTokenSent(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("fcm_token", false);
    }

    public static int getUserID(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("user_id", 0);
    }

    public static int getUserGroupID(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("group", 0);
    }

    /**
     * Unlike the other user getters, this one falls back to an empty string rather than null when
     * no token is stored.
     */
    public static String getUserToken(Context context){
        return context.getSharedPreferences("user",Context.MODE_PRIVATE).getString("token","");
    }

    /**
     * Synchronized on the class, so two logouts cannot interleave. The three preference files are
     * cleared first, then the Realm records are deleted in one transaction, so either all three
     * tables are emptied or none are. The finally block closes the Realm instance even if the
     * transaction throws. In that case the exception propagates and the alarm is not cancelled,
     * although the preferences are already cleared.
     */
    synchronized public static void logoutUser(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("eiin", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("version", Context.MODE_PRIVATE).edit().clear().apply();

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(realmDb ->
                    {
                        realmDb.where(ReportRealmModel.class).findAll().deleteAllFromRealm();
                        realmDb.where(UsersInfoRealmModel.class).findAll().deleteAllFromRealm();
                        realmDb.where(NotificationRealmModel.class).findAll().deleteAllFromRealm();
                    }
            );
        } finally {
            realm.close();
        }

        removeAllAlarms(context);

    }

    /**
     * FLAG_NO_CREATE only looks up an existing PendingIntent and returns null if there is none, so
     * no new one is created here. The lookup matches only when request code 101 and an Intent for
     * PerformanceReportBroadcast are the same as those used to schedule the alarm. Cancelling both
     * the alarm and the PendingIntent means a later lookup with FLAG_NO_CREATE returns null.
     */
    private static void removeAllAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent;
        PendingIntent checkIntent;
        if (alarmManager != null) {
            alarmIntent = new Intent(context, PerformanceReportBroadcast.class);
            checkIntent = PendingIntent.getBroadcast(context, 101, alarmIntent, PendingIntent.FLAG_NO_CREATE);
            if (checkIntent != null) {
                alarmManager.cancel(checkIntent);
                checkIntent.cancel();
            }

        }
    }

    /**
     * Empties the whole "eiin" file, so every getEIIN getter returns its default afterwards.
     */
    public static void deleteEIIN(Context context) {
        getEiinSharedPref(context).edit().clear().apply();
    }

    private static SharedPreferences getEiinSharedPref(Context context) {
        return context.getSharedPreferences("eiin", Context.MODE_PRIVATE);
    }

    /**
     * Stores the full institution profile in one editor and one apply, so a reader never sees a
     * mix of old and new fields from this call. The single setters below change one key each under
     * the same key names.
     */
    public static void saveEIIN(Context context,
                                String instituteId,
                                String instituteName,
                                String instituteAddress,
                                String instituteHead,
                                String designationOfHead,
                                int totalMMC,
                                int totalActiveMMC,
                                String EIIN,
                                int educationTypeID,
                                boolean isPrimary,
                                boolean isSecondary,
                                boolean isHigher,
                                String divisionId,
                                String zillaId,
                                String upazillaId,
                                String mobileNumber,
                                String emailAddress,
                                int totalLaptop,
                                int activeLaptop,
                                int totalProjector,
                                int activeProjector,
                                int totalDongle,
                                int activeDongle
    ) {
        SharedPreferences.Editor editor = getEiinSharedPref(context).edit();

        editor.putString("institute_id", instituteId);
        editor.putString("institute_name", instituteName);
        editor.putString("institute_address", instituteAddress);
        editor.putString("institute_head", instituteHead);
        editor.putString("designation_of_head", designationOfHead);
        editor.putInt("total_mmc", totalMMC);
        editor.putInt("total_active_mmc", totalActiveMMC);
        editor.putString("eiin", EIIN);
        editor.putInt("education_type_id", educationTypeID);
        editor.putBoolean("is_primary", isPrimary);
        editor.putBoolean("is_secondary", isSecondary);
        editor.putBoolean("is_higher", isHigher);
        editor.putString("division_id", divisionId);
        editor.putString("zilla_id", zillaId);
        editor.putString("upazilla_id", upazillaId);
        editor.putString("mobile_number", mobileNumber);
        editor.putString("email_address", emailAddress);
        editor.putInt("total_laptop", totalLaptop);
        editor.putInt("active_laptop", activeLaptop);
        editor.putInt("total_projector", totalProjector);
        editor.putInt("active_projector", activeProjector);
        editor.putInt("total_dongle", totalDongle);
        editor.putInt("active_dongle", activeDongle);

        editor.apply();
    }

    /**
     * Reads from the "eiin" file and falls back to an empty string when no profile has been saved;
     * the other String getters in this group do the same.
     */
    public static String getEIINInstituteId(Context context) {
        return getEiinSharedPref(context).getString("institute_id", "");
    }

    public static String getEIINInstituteAddress(Context context) {
        return getEiinSharedPref(context).getString("institute_address", "");
    }

    public static void setEIINInstituteAddress(Context context, String instituteAddress) {
        getEiinSharedPref(context).edit().putString("institute_address", instituteAddress).apply();
    }

    public static String getEIINInstituteHead(Context context) {
        return getEiinSharedPref(context).getString("institute_head", "");
    }

    public static void setEIINInstituteHead(Context context, String instituteHead) {
        getEiinSharedPref(context).edit().putString("institute_head", instituteHead).apply();
    }

    public static String getEIINDesignationOfHead(Context context) {
        return getEiinSharedPref(context).getString("designation_of_head", "");
    }

    public static void setEIINDesignationOfHead(Context context, String designationOfHead) {
        getEiinSharedPref(context).edit().putString("designation_of_head", designationOfHead).apply();
    }



    public static String getEIINDivisionId(Context context) {
        return getEiinSharedPref(context).getString("division_id", "");
    }

    public static void setEIINDivisionId(Context context, String divisionId) {
        getEiinSharedPref(context).edit().putString("division_id", divisionId).apply();
    }

    public static String getEIINZillaId(Context context) {
        return getEiinSharedPref(context).getString("zilla_id", "");
    }

    public static void setEIINZillaId(Context context, String zillaId) {
        getEiinSharedPref(context).edit().putString("zilla_id", zillaId).apply();
    }

    public static String getEIINUpazillaId(Context context) {
        return getEiinSharedPref(context).getString("upazilla_id", "");
    }

    public static void setEIINUpazillaId(Context context, String upazillaId) {
        getEiinSharedPref(context).edit().putString("upazilla_id", upazillaId).apply();
    }

    public static String getEIINMobileNumber(Context context) {
        return getEiinSharedPref(context).getString("mobile_number", "");
    }

    public static void setEIINMobileNumber(Context context, String mobileNumber) {
        getEiinSharedPref(context).edit().putString("mobile_number", mobileNumber).apply();
    }

    public static String getEIINEmailAddress(Context context) {
        return getEiinSharedPref(context).getString("email_address", "");
    }

    public static void setEIINEmailAddress(Context context, String emailAddress) {
        getEiinSharedPref(context).edit().putString("email_address", emailAddress).apply();
    }

    public static boolean getEIINIsPrimary(Context context) {
        return getEiinSharedPref(context).getBoolean("is_primary", false);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case. Any other text, such as
     * "1", "yes" or null, stores false. The Boolean setters for secondary and higher behave the
     * same way.
     */
    public static void setEIINIsPrimary(Context context, String isPrimary) {
        getEiinSharedPref(context).edit().putBoolean("is_primary", Boolean.parseBoolean(isPrimary)).apply();
    }

    public static boolean getEIINIsSecondary(Context context) {
        return getEiinSharedPref(context).getBoolean("is_secondary", false);
    }

    public static void setEIINIsSecondary(Context context, String isSecondary) {
        getEiinSharedPref(context).edit().putBoolean("is_secondary", Boolean.parseBoolean(isSecondary)).apply();
    }

    public static boolean getEIINIsHigher(Context context) {
        return getEiinSharedPref(context).getBoolean("is_higher", false);
    }

    public static void setEIINIsHigher(Context context, String isHigher) {
        getEiinSharedPref(context).edit().putBoolean("is_higher", Boolean.parseBoolean(isHigher)).apply();
    }

    public static String getEIINInstituteName(Context context) {
        return getEiinSharedPref(context).getString("institute_name", "");
    }

    public static void setEIINInstituteName(Context context, String instituteName) {
        getEiinSharedPref(context).edit().putString("institute_name", instituteName).apply();
    }

    /**
     * Returns 0 when no profile is saved, so callers cannot tell a stored 0 from a missing value;
     * the int getters below share this default.
     */
    public static int getEIINEducationTypeID(Context context) {
        return getEiinSharedPref(context).getInt("education_type_id", 0);
    }

    /**
     * Integer.parseInt runs before apply, so text such as "12" stores 12, but "12.0", "", or null
     * throws a NumberFormatException and nothing is written. The int setters below follow the same
     * pattern.
     */
    public static void setEIINEducationTypeID(Context context, String educationTypeID) {
        getEiinSharedPref(context).edit().putInt("education_type_id", Integer.parseInt(educationTypeID)).apply();
    }

    public static int getEIINTotalMMC(Context context) {
        return getEiinSharedPref(context).getInt("total_mmc", 0);
    }

    /**
     * Takes the count as text and parses it, whereas saveEIIN takes an int for the same key.
     */
    public static void setEIINTotalMMC(Context context,String totalMMC) {
        getEiinSharedPref(context).edit().putInt("total_mmc",Integer.parseInt(totalMMC)).apply();
    }

    public static int getEIINTotalActiveMMC(Context context) {
        return getEiinSharedPref(context).getInt("total_active_mmc", 0);
    }

    public static void setEIINTotalActiveMMC(Context context,String totalActiveMMC) {
        getEiinSharedPref(context).edit().putInt("total_active_mmc",Integer.parseInt(totalActiveMMC)).apply();
    }

    public static int getEIINTotalLaptop(Context context) {
        return getEiinSharedPref(context).getInt("total_laptop", 0);
    }

    public static void setEIINTotalLaptop(Context context,String totalLaptop) {
        getEiinSharedPref(context).edit().putInt("total_laptop",Integer.parseInt(totalLaptop)).apply();
    }

    public static int getEIINTotalActiveLaptop(Context context) {
        return getEiinSharedPref(context).getInt("active_laptop", 0);
    }

    public static void setEIINTotalActiveLaptop(Context context,String activeLaptop) {
        getEiinSharedPref(context).edit().putInt("active_laptop",Integer.parseInt(activeLaptop)).apply();
    }

    public static int getEIINTotalProjector(Context context) {
        return getEiinSharedPref(context).getInt("total_projector", 0);
    }

    public static void setEIINTotalProjector(Context context,String totalProjector) {
        getEiinSharedPref(context).edit().putInt("total_projector",Integer.parseInt(totalProjector)).apply();
    }

    public static int getEIINTotalActiveProjector(Context context) {
        return getEiinSharedPref(context).getInt("active_projector", 0);
    }

    public static void setEIINTotalActiveProjector(Context context,String activeProjector) {
        getEiinSharedPref(context).edit().putInt("active_projector",Integer.parseInt(activeProjector)).apply();
    }

    public static int getEIINTotalDongle(Context context) {
        return getEiinSharedPref(context).getInt("total_dongle", 0);
    }

    public static void setEIINTotalDongle(Context context,String totalDongle) {
        getEiinSharedPref(context).edit().putInt("total_dongle",Integer.parseInt(totalDongle)).apply();
    }

    public static int getEIINTotalActiveDongle(Context context) {
        return getEiinSharedPref(context).getInt("active_dongle", 0);
    }

    public static void setEIINTotalActiveDongle(Context context,String activeDongle) {
        getEiinSharedPref(context).edit().putInt("active_dongle",Integer.parseInt(activeDongle)).apply();
    }

    public static String getEIINNumber(Context context) {
        return getEiinSharedPref(context).getString("eiin", "");
    }

    /**
     * Writes the same "eiin" key that saveEIIN fills and getEIINNumber reads.
     */
    public static void setEIINNumber(Context context, String EIIN) {
        getEiinSharedPref(context).edit().putString("eiin", EIIN).apply();
    }

    /**
     * Opens the default Realm on the calling thread and returns the first UsersInfoRealmModel, or
     * null when the table is empty, as after logoutUser. The returned object is tied to that Realm
     * instance and is usable only on the thread that called this method.
     */
    public static UsersInfoRealmModel getUserFromDb() {
        return Realm.getDefaultInstance()
                .where(UsersInfoRealmModel.class)
                .findFirst();

    }

}
