package com.fenvitix.mmc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkManagerImpl;

import com.fenvitix.mmc.helper.Constants;
import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.SplashActivity;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import server.StandInServer;

/**
 * Runs the app as a device would: MyApplication has started, the stand-in server answers at
 * Constants.API and Constants.SOCKET_ENDPOINT, and WorkManager is started by its start-up provider.
 * One server serves the whole run, as ApiClient keeps its first client.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    private static StandInServer server;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, 0, new File("stubs/server-data.json"));
        }
        Constants.API = server.apiUrl();
        Constants.SOCKET_ENDPOINT = server.socketUrl();
        WorkManagerStatics.reset();
        forgetStatics();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.fenvitix.mmc.androidx-startup");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Statics that outlive a test in this sandbox, as a new process would not have them: FileProvider's
     * roots of an earlier test's cache dir, and ButterKnife's click guard waiting for a post that never ran.
     */
    private static void forgetStatics() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** The device as the field jobs need it: permissions granted, location on, a fix just taken there. */
    protected Location deviceReady(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return fix;
    }

    protected static StandInServer server() {
        return server;
    }

    /**
     * Lets the start delay or back-off of the queued runs among the given ones pass. WorkManager times
     * them by the wall clock, which a test can't move: the queued work is dated back by the given hours
     * instead and handed to the schedulers again.
     */
    protected static void letDelaysPass(List<WorkInfo> runs, long hours) {
        WorkManagerImpl impl = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        CountDownLatch handedOver = new CountDownLatch(1);
        impl.getWorkTaskExecutor().executeOnTaskThread(() -> {
            for (WorkInfo run : runs)
                if (run.getState() == WorkInfo.State.ENQUEUED)
                    impl.getWorkDatabase().workSpecDao().setLastEnqueuedTime(run.getId().toString(),
                            System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours));
            Schedulers.schedule(impl.getConfiguration(), impl.getWorkDatabase(), impl.getSchedulers());
            handedOver.countDown();
        });
        try {
            if (!handedOver.await(10, TimeUnit.SECONDS)) fail("the queued work was not handed to the schedulers");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for ten seconds at most. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started next, waited for. */
    protected static Intent nextStarted(Activity activity) {
        waitFor("an activity to start", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a session token as the app stores the one it logs in with. */
    protected void setToken(String token) {
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /** Launches the app from its launcher activity with the given extras; returns the intent it routes to. */
    protected static Intent launch(Intent extras) {
        // what earlier screens started is behind us
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        if (extras != null) intent.putExtras(extras);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return nextStarted(splash.get());
    }

    /** Logs in through LoginActivity as a user would, and returns the host activity it opened. */
    protected static <T extends Activity> T logIn(String userName, String password) {
        Intent toLogin = launch(null);
        LoginActivity login = open(toLogin);
        ((TextView) login.findViewById(R.id.user_name)).setText(userName);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return open(nextStarted(login));
    }

    /** The text of the snackbar shown in the activity, waited for. */
    protected static String snackbarText(Activity activity) {
        waitFor("a snackbar", () -> findSnackbarText(activity.getWindow().getDecorView()) != null);
        return findSnackbarText(activity.getWindow().getDecorView());
    }

    private static String findSnackbarText(View view) {
        if (view instanceof Snackbar.SnackbarLayout) {
            TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
            assertNotNull(text);
            return text.getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = findSnackbarText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
