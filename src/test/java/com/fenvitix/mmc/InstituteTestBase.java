/*
 * Shared setup and helpers for the institute-side tests. Before each test, the active network is
 * given validated internet capabilities. The helpers read the class reports the server holds and
 * post new ones through ApiClient as another device of the institute would. Others build JPEG
 * images, turn ASCII digits into Bangla digits, and find views and fragments, where a fragment
 * counts as visible only when it is resumed.
 */
package com.fenvitix.mmc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.api.ApiClient;
import com.google.android.material.navigation.NavigationView;


import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Collections;

import server.StandInServer;

/** What the institute jobs' tests share: the device's state, the drawer, the server's view. */
public abstract class InstituteTestBase extends AppTest {
    /**
     * Coordinates used when the device is made ready and sent with every posted class report.
     */
    static final double LATITUDE = 23.8441, LONGITUDE = 90.2564;

    /** A device on a working network: WorkManager's CONNECTED needs the network validated (API 26+). */
    @Before
    public void validatedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Triggers a drawer item by its id as if it were chosen from the menu, without opening the
     * drawer.
     */
    static void drawer(AppCompatActivity host, int item) {
        ((NavigationView) host.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Class reports of school1's institute that the server holds for a day. */
    static int reportsOn(LocalDate day) {
        // Counts only posts from user id 1 whose datetime starts with the day's yyyy-MM-dd text,
        // so any time on that day matches.
        int n = 0;
        for (StandInServer.Posted p : server().posted("mmc/school_report"))
            if (p.userId == 1 && p.get("datetime").startsWith(day.toString())) n++;
        return n;
    }

    /** Posts a class report of school1 through the app's API, as another phone of the institute would. */
    void post(String datetime, String subject, String students) throws Exception {
        // Logs in afresh for its own token, so it works whether or not the app under test is
        // logged in.
        String token = ApiClient.getClient(app).doUserLogin("school1", "123456").execute().body().getToken();
        // Attaches two copies of one small solid-colour JPEG as the report's images.
        ApiClient.getClient(app).submitMmcClassReport(token, "ষষ্ঠ শ্রেণী", "6", "601", subject, students, "1",
                "মোঃ রফিকুল ইসলাম", datetime, "1", "" + LATITUDE, "" + LONGITUDE,
                Collections.nCopies(2, jpegBase64(40, 30, 0xff336699))).execute();
    }

    static byte[] jpeg(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses at quality 90; the result is the JPEG bytes only, with no header added.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static String jpegBase64(int width, int height, int colour) {
        return Base64.encodeToString(jpeg(width, height, colour), Base64.DEFAULT);
    }

    static String bangla(Object text) {
        StringBuilder sb = new StringBuilder();
        // Shifts each ASCII digit to the Bangla digit at the same offset from Bangla zero and
        // leaves other characters as they are, so "12:05" becomes "১২:০৫".
        for (char c : text.toString().toCharArray()) sb.append(c >= '0' && c <= '9' ? (char) ('০' + (c - '0')) : c);
        return sb.toString();
    }

    static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in a list row. */
    static String text(RecyclerView list, int position, int id) {
        // Works only for rows that are laid out: for a row not bound,
        // findViewHolderForAdapterPosition gives null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static Fragment fragment(AppCompatActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * True only if a fragment is registered under that tag and resumed; one that is merely added
     * or stopped counts as not visible.
     */
    static boolean visible(AppCompatActivity activity, String tag) {
        Fragment f = fragment(activity, tag);
        return f != null && f.isResumed();
    }
}
