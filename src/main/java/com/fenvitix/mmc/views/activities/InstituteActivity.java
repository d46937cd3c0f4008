/*
 * Runs the institute user's main screen: a drawer activity that swaps fragments in content_frame
 * through Util.gotoFragment and serves as the OnFragmentInteractionListener its fragments call for
 * navigation, the loading overlay, the shared view model and live-support socket emits. onCreate
 * sets up the toolbar and drawer, fills the drawer header from the stored user, and asks the
 * server for the daily notification unless one was already shown today. On a fresh start it opens
 * the home fragment and then an optional target from the intent. The socket connects in every
 * onResume and disconnects in onDestroy. New chat messages go to the visible live-support fragment
 * or else become a system notification.
 */
package com.fenvitix.mmc.views.activities;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.api.ApiInterface;
import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.helper.LiveSupportSocketController;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.ChatMessage;
import com.fenvitix.mmc.models.pojos.NotificationPojo;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.viewmodels.DataViewModel;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;
import com.fenvitix.mmc.views.fragments.common.NotificationFragment;
import com.fenvitix.mmc.views.fragments.common.ProfileFragment;
import com.fenvitix.mmc.views.fragments.institute.ClassReportFragment;
import com.fenvitix.mmc.views.fragments.institute.InstituteHomeFragment;
import com.fenvitix.mmc.views.fragments.institute.LiveSupportMessagesFragment;
import com.fenvitix.mmc.views.fragments.institute.MessageFragment;
import com.fenvitix.mmc.views.fragments.institute.NoticeBoardFragment;
import com.fenvitix.mmc.views.fragments.institute.PreviousClassReportFragment;
import com.fenvitix.mmc.views.fragments.institute.ReportSyncFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InstituteActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        OnFragmentInteractionListener,
        LiveSupportSocketController.OnLiveSupportInteractionListener {
    static final String TAG = "InstituteActivity";

    /**
     * context and mContext both point at this activity; the code uses them interchangeably.
     */
    private Context context = this;
    private Context mContext;
    /**
     * All fragment transactions target this container. onNewChatMessage looks fragments up by the
     * same id, so the two must match.
     */
    private int fragmentContainerId = R.id.content_frame;
    private int userID;

    private NoInternetDialog noInternetDialog;

    @BindView(R.id.loading_layout)
    View loadingLayout;

    /**
     * Set by the first back press at the root fragment and cleared after two seconds or on resume;
     * a second press while it is set finishes the activity.
     */
    private boolean isBackPressed;

    private ApiInterface apiService;
    TextView userDisplayName;
    TextView userDesignation;
    TextView instituteName;
    ImageView imgProfile;
    DataViewModel dataViewModel;

    /**
     * A shared instance from LiveSupportSocketController.getInstance, initialised in onCreate with
     * this activity as its listener.
     */
    LiveSupportSocketController liveSupportSocketController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute);
        ButterKnife.bind(this);

        // Scoped to this activity, so every fragment that calls getDataViewModel gets the same
        // instance.
        dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);

        mContext = this;

        // The return value is ignored. The permission request runs asynchronously and onCreate
        // carries on either way.
        askPermission();

        // init runs here, before onResume calls connect, so the controller has the user id, Bangla
        // name and group before it opens the socket.
        liveSupportSocketController = LiveSupportSocketController.getInstance()
                .init(SharedPrefAssistant.getUserID(context),
                        SharedPrefAssistant.getUserNameBN(context),
                        SharedPrefAssistant.getUserGroupID(context),
                        this);

        apiService = ApiClient.getClient(this);

        if (!Util.isSchoolEnvironmentReady(this))
            Util.checkSchoolEnvironment(this);

        /*
          Toolbar
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The user info views live in the drawer's first header view.
        userDisplayName = navigationView.getHeaderView(0).findViewById(R.id.tv_user_display_name);
        userDesignation = navigationView.getHeaderView(0).findViewById(R.id.tv_user_designation);
        instituteName = navigationView.getHeaderView(0).findViewById(R.id.tv_institute_name);
        imgProfile = navigationView.getHeaderView(0).findViewById(R.id.img_profile);

        // initialize navigation drawer header with user info
        initNavigationDrawerHeader();

        // Must be read before getNotification below, which sends userID to the server.
        userID = SharedPrefAssistant.getUserID(context);

        SharedPreferences pref = getSharedPreferences("isNotification", MODE_PRIVATE);
        // The empty default never equals a formatted date, so the first run always asks the
        // server.
        String save_date = pref.getString("date", "");

        // Compares "yyyy/MM/dd" strings: a date saved yesterday differs from today's string and
        // triggers a fetch. The date is saved only when a message is actually shown, so days
        // without a message ask again on each onCreate.
        if (!save_date.equals(getCurrentDate())) {
            getNotification();
        }

        // A restored state already holds its fragments and back stack.
        if (savedInstanceState != null)
            return;

        // open institute home fragment
        gotoFragment(InstituteHomeFragment.newInstance(), "InstituteHomeFragment", true);

        Intent intent = getIntent();
        // A missing extra reads as 0, which matches no case, so only the home fragment stays open.
        switch (intent.getIntExtra(Util.INTENT_EXTRA_KEY_TARGET, 0)) {
            case Util.INTENT_EXTRA_VAL_TARGET_REPORT_HISTORY:
                gotoFragment(ReportSyncFragment.newInstance(), "ReportSyncFragment");
                break;
            case Util.INTENT_EXTRA_VAL_TARGET_LIVE_SUPPORT:
                gotoFragment(LiveSupportMessagesFragment.newInstance(), "LiveSupportMsgFragment");
                break;
            case Util.INTENT_EXTRA_VAL_TARGET_NOTIFICATION:
                gotoFragment(NotificationFragment.newInstance(), "NotificationFragment");
                break;
        }
        // The performance report target opens no fragment. It shows a dialog over home whose title
        // and message come from the intent extras, and either may be null if the extra is absent.
        if (intent.getIntExtra(Util.INTENT_EXTRA_KEY_TARGET, 0) == Util.INTENT_EXTRA_VAL_TARGET_PERFORMANCE_REPORT) {
            String title = intent.getStringExtra(Util.INTENT_EXTRA_KEY_NOTIFY_DIALOG_TITLE);
            String message = intent.getStringExtra(Util.INTENT_EXTRA_KEY_NOTIFY_DIALOG_MESSAGE);
            Util.showPerformanceMessageDialog(this, title, message, null);
        }
    }

    /**
     * Initialize navigation drawer header with user info
     */
    private void initNavigationDrawerHeader() {
        // With no stored user the header cannot be filled. logout only asks for confirmation, so
        // if the user declines, the header labels keep their layout text.
        UsersInfoRealmModel user = SharedPrefAssistant.getUserFromDb();
        if (user == null) {
            Util.showLongToast(this, "Session Expired");
            logout();
            return;
        }
        // The selected state is what lets a TextView with marquee ellipsizing scroll a long name.
        userDisplayName.setSelected(true);
        // Institute admins see their institute code in Bangla digits after the name, plus
        // education type and level. Other users see the institute name and their title.
        if (user.isInstituteAdmin()) {
            userDisplayName.setText(user.getNameBn() + " (" + Util.toBanglaDigit(user.getInstituteCode()) + ")");
            userDesignation.setText(user.getEducationTypeName());
            instituteName.setText(user.getEducationLevelName());
        } else {
            userDisplayName.setText(user.getNameBn());
            userDesignation.setText(user.getInstituteName());
            instituteName.setText(user.getTitle());
        }

        // Loads the photo as a circle, showing the default profile drawable until it arrives or if
        // it fails.
        Glide.with(this)
                .load(user.getPhoto())
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.ic_profle_default)
                .into(imgProfile);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears any pending double-press state so a press made before leaving doesn't count
        // toward exiting.
        isBackPressed = false;

        // A new dialog is made on every resume and destroyed in onPause, so each dialog lives only
        // while the activity is in front.
        noInternetDialog = Util.getNoInternetDialog(this);
        // Connects on every resume but disconnects only in onDestroy, so the socket stays open
        // while the activity is paused.
        liveSupportSocketController.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (noInternetDialog != null)
            noInternetDialog.destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        liveSupportSocketController.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns true only if both permissions are already granted. Otherwise it starts a request
     * with code 1 and returns false.
     */
    private boolean askPermission() {
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WAKE_LOCK, "com.android.alarm.permission.SET_ALARM"}, 1);
            return false;
        }
        return true;
    }

    private boolean hasPermission() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(this, "com.android.alarm.permission.SET_ALARM") == PackageManager.PERMISSION_GRANTED);
    }

    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps ASCII digits in the date, so saved and compared strings match
        // whatever the device locale.
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        return date.format(calendar.getTime());
    }

    public void getNotification() {
        // Sends the saved token and userID; the response is handled asynchronously on the
        // callback.
        apiService.dogetNotification(SharedPrefAssistant.getUserToken(getApplicationContext()), userID).enqueue(new Callback<NotificationPojo>() {
            @Override
            public void onResponse(Call<NotificationPojo> call, Response<NotificationPojo> response) {
                // Only an HTTP 200 success is read. Other codes and network failures are just
                // printed, and the date stays unsaved.
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        // A null body throws inside this try and is only printed.
                        if (!response.body().getError()) {
                            // An empty or null message saves and shows nothing. A non-empty one is
                            // stored in Realm under a fixed Bangla title and then posted as a
                            // system notification.
                            if (response.body().getMessage() != null && !response.body().getMessage().equals("")) {
                                RealmHelper.Notification.saveNewNotification("দৈনিক মূল্যায়ন", response.body().getMessage());
                                createNotification(response.body().getMessage());
                            }
                        } else {
                            Timber.e("getNotification: onResponse: Error");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<NotificationPojo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void createNotification(String message) {
        // Saving today's date first marks the day as done, so later onCreate calls today skip the
        // fetch.
        SharedPreferences pref = getSharedPreferences("isNotification", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("date", getCurrentDate());
        editor.apply();

        // Tapping the notification clears the task and starts again from SplashActivity.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Util.sendNotification(this, null, message, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused EditText, the field loses focus and the keyboard
        // hides. The event is still passed on as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Compares the touch's raw position with the field's visible rectangle; a touch
                // inside it keeps focus and keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Any snackbar is dismissed first, whatever the back press then does.
        Util.dismissSnackBar();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press and closes; nothing else happens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With exactly one back-stack entry, exiting needs two presses within 2000 ms. With
            // more entries, super pops the top fragment.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                if (isBackPressed) {
                    finish();
                    return;
                }
                isBackPressed = true;
                Toast.makeText(this, R.string.press_back_button_to_exit, Toast.LENGTH_LONG).show();
                // Handler() uses the current thread's looper, so the reset runs on the main thread
                // two seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isBackPressed = false;
                    }
                }, 2000);
            } else
                super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // logout only shows a dialog; the item is still passed to super afterwards.
        if (id == R.id.action_logout)
            logout();

        return super.onOptionsItemSelected(item);
    }

    /**
     * A fragment that exists but is hidden or not added doesn't count as open, so choosing it from
     * the drawer creates a new instance.
     */
    private boolean isFragmentOpened(String fragmentTag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (f != null && f.isVisible())
            return true;
        else
            return false;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // About opens as a separate activity; the drawer still closes below.
        if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_home) {
            if (!isFragmentOpened("InstituteHomeFragment")) {
                gotoFragment(InstituteHomeFragment.newInstance(), "InstituteHomeFragment");
            }
        } else if (id == R.id.nav_history) {
            if (!isFragmentOpened("ReportSyncFragment")) {
                gotoFragment(ReportSyncFragment.newInstance(), "ReportSyncFragment");
            }
        } else if (id == R.id.nav_report_form) {
            if (!isFragmentOpened("ClassReportFragment")) {
                gotoFragment(ClassReportFragment.newInstance(), "ClassReportFragment");
            }
        } else if (id == R.id.nav_notification) {
            if (!isFragmentOpened("NotificationFragment")) {
                gotoFragment(NotificationFragment.newInstance(), "NotificationFragment");
            }
        } else if (id == R.id.nav_report) {
            if (!isFragmentOpened("PreviousClassReportFragment")) {
                gotoFragment(PreviousClassReportFragment.newInstance(), "PreviousClassReportFragment");
            }
        } else if (id == R.id.nav_logout) {
            logout();
        } else if (id == R.id.nav_profile) {
            if (!isFragmentOpened("ProfileFragment")) {
                gotoFragment(ProfileFragment.newInstance(), "ProfileFragment");
            }
        } else if (id == R.id.nav_message) {
            if (!isFragmentOpened("MessageFragment")) {
                gotoFragment(MessageFragment.newInstance(), "MessageFragment");
            }
        } else if (id == R.id.nav_notice_board) {
            if (!isFragmentOpened("NoticeBoardFragment")) {
                gotoFragment(NoticeBoardFragment.newInstance(), "NoticeBoardFragment");
            }
        } else if (id == R.id.nav_live_support) {
            if (!isFragmentOpened("LiveSupportMsgFragment")) {
                gotoFragment(LiveSupportMessagesFragment.newInstance(), "LiveSupportMsgFragment");
            }
        } else {
            if (!isFragmentOpened("InstituteHomeFragment")) {
                gotoFragment(InstituteHomeFragment.newInstance(), "InstituteHomeFragment");
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item unhighlighted in the drawer.
        return false;
    }

    private void logout() {
        // Nothing changes until the user confirms. Yes clears the session with logoutUser, opens
        // LoginActivity and finishes this activity; No just closes the dialog.
        new GeneralAlertDialog.Builder(mContext)
                .setTitle("লগ আউট")
                .setMessage("আপনি কি লগ আউট করতে চান?")
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    SharedPrefAssistant.logoutUser(mContext);

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                })
                .show();
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    @Override
    public void gotoFragment(Fragment fragment, String tag) {
        // The overlay fades in before the transaction and stays until hideLoading is called;
        // nothing here hides it.
        showLoading();
        // This overload always passes false for clearCurrentFragmentFromStack.
        Util.gotoFragment(this, fragmentContainerId, fragment, tag, false);
    }

    @Override
    public void gotoFragment(Fragment fragment, String tag, boolean clearCurrentFragmentFromStack) {
        showLoading();
        Util.gotoFragment(this, fragmentContainerId, fragment, tag, clearCurrentFragmentFromStack);
    }

    /**
     * The socket methods below only forward to the shared controller, so fragments never hold it
     * directly unless they call getLiveSupportSocketController.
     */
    @Override
    public void emitToSocket(String event, JSONObject data) {
        liveSupportSocketController.emit(event, data);
    }

    @Override
    public void emitNewMessage(String message) {
        liveSupportSocketController.emitNewMessage(message);
    }

    @Override
    public void emitOldMessages() {
        liveSupportSocketController.emitOldMessages();
    }

    @Override
    public LiveSupportSocketController getLiveSupportSocketController() {
        return liveSupportSocketController;
    }

    @Override
    public void showLoading() {
        // The overlay fades to full opacity over 500 ms. onAnimationStart first sets alpha to 0
        // and makes it visible, so it always fades in from transparent.
        loadingLayout.animate().alpha(1f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                loadingLayout.setAlpha(0f);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    public void hideLoading() {
        // Fades out over 500 ms and sets GONE only when the animation ends, so the overlay takes
        // no space once hidden.
        loadingLayout.animate().alpha(0f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    @Override
    public DataViewModel getDataViewModel() {
        return dataViewModel;
    }

    @Override
    public void goBack() {
        // Goes through onBackPressed, so at the root fragment a fragment's goBack also triggers
        // the double-press exit.
        onBackPressed();
    }

    @Override
    public void updateNavigationDrawerHeader() {
        // Re-reads the stored user, so fragments can refresh the header after profile changes. A
        // missing user leads to the logout prompt.
        initNavigationDrawerHeader();
    }

    @Override
    public void onNewChatMessage(ChatMessage chatMessage) {
        // Hands the message over only if the live-support fragment is visible and is the fragment
        // in content_frame. Otherwise it posts a notification whose tap opens live support through
        // SplashActivity.
        if (isFragmentOpened("LiveSupportMsgFragment")) {
            // update UI
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (currentFragment instanceof LiveSupportMessagesFragment)
                ((LiveSupportMessagesFragment) currentFragment).addNewMessage(chatMessage);
        } else {
            // show notification with new message
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra(Util.INTENT_EXTRA_KEY_TARGET, Util.INTENT_EXTRA_VAL_TARGET_LIVE_SUPPORT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Util.sendNotification(context, "New support message!", chatMessage.getMessage(), intent);
        }
    }

    @Override
    public void onNewChatMessages(List<ChatMessage> chatMessages) {
        // Logs the batch size at error level.
        Timber.e("onNewChatMessages: chatMessages size: %s", chatMessages.size());
        // A batch goes only to a visible live-support fragment. Unlike single messages, no
        // notification is raised when that fragment isn't shown.
        if (isFragmentOpened("LiveSupportMsgFragment")) {
            // update UI
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (currentFragment instanceof LiveSupportMessagesFragment)
                ((LiveSupportMessagesFragment) currentFragment).addNewMessages(chatMessages);
        }
    }
}
