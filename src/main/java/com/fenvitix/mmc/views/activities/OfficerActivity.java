/*
 * Sets up the officer shell once in onCreate: it binds the views, gets the shared DataViewModel,
 * checks the officer environment, wires the toolbar and drawer, and fills the drawer header from
 * the stored user. On a fresh start it then pushes the home screen, plus any screen asked for in
 * the launch intent. Every screen change goes through gotoFragment, which first fades in the
 * loading overlay. Fragments call back through OnFragmentInteractionListener to hide that overlay,
 * go back, refresh the header or reach the view model. Back presses close the drawer, pop a
 * screen, or need a second press within two seconds before the activity finishes.
 */
package com.fenvitix.mmc.views.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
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
import com.fenvitix.mmc.helper.LiveSupportSocketController;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.viewmodels.DataViewModel;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;
import com.fenvitix.mmc.views.fragments.common.ContactFragment;
import com.fenvitix.mmc.views.fragments.common.NotificationFragment;
import com.fenvitix.mmc.views.fragments.common.ProfileFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.PreviousReportsFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;
import org.json.JSONObject;

/**
 * Main screen for education officers (user group 13): a drawer, fragments swapped in
 * content_frame. Officers have no live support screen, so the socket calls do nothing here.
 */
public class OfficerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        OnFragmentInteractionListener {
    static final String TAG = "OfficerActivity";

    /**
     * Set to this in onCreate. The logout dialog and its button callbacks use it.
     */
    private Context mContext;
    /**
     * The container that every screen change passes to Util.gotoFragment.
     */
    private int fragmentContainerId = R.id.content_frame;

    /**
     * Built anew on each resume and destroyed on each pause, so each visible period has its own
     * dialog.
     */
    private NoInternetDialog noInternetDialog;

    /**
     * ButterKnife fills this in onCreate; showLoading fades it in and hideLoading fades it out.
     */
    @BindView(R.id.loading_layout)
    View loadingLayout;

    /**
     * True only for the 2000 ms after a first back press with one back-stack entry left, and
     * cleared on every resume.
     */
    private boolean isBackPressed;

    TextView userDisplayName;
    TextView userDesignation;
    ImageView imgProfile;
    /**
     * Scoped to this activity by ViewModelProvider, so it survives configuration changes and every
     * fragment gets the same instance through getDataViewModel.
     */
    DataViewModel dataViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officer);
        // Must follow setContentView, or ButterKnife finds no loading_layout to bind.
        ButterKnife.bind(this);

        dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);

        mContext = this;

        // checkOfficersEnvironment runs only when isOfficerEnvironmentReady returns false.
        if (!Util.isOfficerEnvironmentReady(this))
            Util.checkOfficersEnvironment(this);

        /*
          Toolbar
         */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer indicator match whether the drawer is open.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // All three header views come from the navigation view's first header, at index 0.
        userDisplayName = navigationView.getHeaderView(0).findViewById(R.id.tv_user_display_name);
        userDesignation = navigationView.getHeaderView(0).findViewById(R.id.tv_user_designation);
        imgProfile = navigationView.getHeaderView(0).findViewById(R.id.img_profile);

        // initialize navigation drawer header with user info
        initNavigationDrawerHeader();

        // A restored state already holds its fragments and back stack.
        if (savedInstanceState != null)
            return;

        // open officer home fragment
        gotoFragment(OfficerHomeFragment.newInstance(), OfficerHomeFragment.TAG, true);

        // The launch intent is read only on a fresh start, because a restored state returned
        // above.
        Intent intent = getIntent();
        // Extra "target" picks a screen pushed on top of home: 3 notifications; 4 to 9 an
        // inspection form, reached through the institute lookup, which opens the form for the same
        // code. 0 or any other value leaves home.
        int target = intent.getIntExtra(Util.INTENT_EXTRA_KEY_TARGET, 0);
        // Home goes first with clearCurrentFragmentFromStack true; the chosen target then goes on
        // top through the two-argument gotoFragment, which passes false. So target 3 opens
        // notifications over home.
        switch (target) {
            case Util.INTENT_EXTRA_VAL_TARGET_NOTIFICATION:
                gotoFragment(NotificationFragment.newInstance(), "NotificationFragment");
                break;
            case Util.INTENT_EXTRA_VAL_TARGET_INSTITUTE_MMC_INSPECTION:
            case Util.INTENT_EXTRA_VAL_TARGET_MM_INSTRUMENTS_INSPECTION:
            case Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING:
            case Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING_DSHE:
            case Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE:
            case Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE_DSHE:
                // The same target value is handed to the lookup fragment, so it knows which of the
                // six forms to open.
                gotoFragment(RichEiinFragment.newInstance(target, false), RichEiinFragment.TAG);
                break;
            case Util.INTENT_EXTRA_VAL_TARGET_PERFORMANCE_REPORT:
                // Keeps home and shows a dialog built from the dlg_title and dlg_message extras.
                String title = intent.getStringExtra(Util.INTENT_EXTRA_KEY_NOTIFY_DIALOG_TITLE);
                String message = intent.getStringExtra(Util.INTENT_EXTRA_KEY_NOTIFY_DIALOG_MESSAGE);
                // getStringExtra gives null when an extra is missing, so title or message can
                // reach the dialog as null.
                Util.showPerformanceMessageDialog(this, title, message, null);
                break;
        }
    }

    /**
     * Initialize navigation drawer header with user info
     */
    private void initNavigationDrawerHeader() {
        // With no stored user, a toast appears and logout shows its confirmation dialog. The
        // session is cleared only if the user says yes.
        UsersInfoRealmModel user = SharedPrefAssistant.getUserFromDb();
        if (user == null) {
            Util.showLongToast(this, "Session Expired");
            logout();
            return;
        }
        // Being selected lets a marquee-ellipsized TextView scroll a long name.
        userDisplayName.setSelected(true);
        userDisplayName.setText(user.getNameBn());
        // The designation line is built as on the officer home screen: the area of the admin level
        // (or the education type for the ministry), then the designation. Other roles get none.
        userDesignation.setVisibility(View.VISIBLE);
        // The first matching role wins. A user who is both ministry and division admin shows the
        // education type, not the division.
        if (user.isMinistryAdmin()) {
            userDesignation.setText(user.getEducationTypeName() + ", " + user.getDesignationName());
        } else if (user.isDivisionAdmin()) {
            userDesignation.setText(user.getDivName() + ", " + user.getDesignationName());
        } else if (user.isZillaAdmin()) {
            userDesignation.setText(user.getZilaName() + ", " + user.getDesignationName());
        } else if (user.isUpazillaAdmin()) {
            userDesignation.setText(user.getUpazilaName() + ", " + user.getDesignationName());
        } else {
            // GONE removes the line and its space from the header.
            userDesignation.setVisibility(View.GONE);
        }

        // Glide ties the load to this activity's lifecycle, shows the placeholder until the photo
        // arrives, then center-crops and circle-crops it.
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

        // Clears a pending first press from before the pause, so returning never finishes the
        // activity on a single press.
        isBackPressed = false;

        // Paired with destroy in onPause, so dialogs do not pile up across resumes.
        noInternetDialog = Util.getNoInternetDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (noInternetDialog != null)
            noInternetDialog.destroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the visible bounds of a focused EditText, focus is cleared and
        // the keyboard hidden. The event still goes on to super, so the touched view gets it as
        // usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // getRawX and getRawY are the raw touch position, compared against the field's
                // global visible rectangle.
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
        // Any snackbar is dismissed on every back press, before the drawer or back stack is
        // handled.
        Util.dismissSnackBar();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With one entry left, back does not pop it. Example: a press at 0 s shows the toast,
            // a press at 1.5 s finishes, but a press at 2.5 s finds the flag cleared and shows the
            // toast again.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                if (isBackPressed) {
                    finish();
                    return;
                }
                isBackPressed = true;
                Toast.makeText(this, R.string.press_back_button_to_exit, Toast.LENGTH_LONG).show();
                // The Handler is built on the main thread, so the reset runs there, 2000 ms later.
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
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // logout only opens the confirmation dialog, and super still handles the item afterwards.
        if (id == R.id.action_logout)
            logout();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only a fragment that is both found by tag and visible counts. A tagged fragment that is kept
     * but hidden lets a new copy be pushed.
     */
    private boolean isFragmentOpened(String fragmentTag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        return f != null && f.isVisible();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Any id not matched below, home included, falls through to the home screen.
        if (id == R.id.nav_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_previous_reports) {
            if (!isFragmentOpened("PreviousReportsFragment")) {
                gotoFragment(PreviousReportsFragment.newInstance(), "PreviousReportsFragment");
            }
        } else if (id == R.id.nav_notification) {
            if (!isFragmentOpened("NotificationFragment")) {
                gotoFragment(NotificationFragment.newInstance(), "NotificationFragment");
            }
        } else if (id == R.id.nav_profile) {
            if (!isFragmentOpened("ProfileFragment")) {
                gotoFragment(ProfileFragment.newInstance(), "ProfileFragment");
            }
        } else if (id == R.id.nav_contact) {
            if (!isFragmentOpened("ContactFragment")) {
                gotoFragment(ContactFragment.newInstance(), "ContactFragment");
            }
        } else if (id == R.id.nav_logout) {
            logout();
        } else {
            if (!isFragmentOpened(OfficerHomeFragment.TAG)) {
                gotoFragment(OfficerHomeFragment.newInstance(), OfficerHomeFragment.TAG);
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }

    /**
     * Asks first. Yes clears the session through SharedPrefAssistant.logoutUser, opens
     * LoginActivity and finishes this activity; No leaves everything as is.
     */
    private void logout() {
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
        // The overlay stays visible until some caller runs hideLoading.
        showLoading();
        // The two-argument form never clears the current fragment from the stack.
        Util.gotoFragment(this, fragmentContainerId, fragment, tag, false);
    }

    @Override
    public void gotoFragment(Fragment fragment, String tag, boolean clearCurrentFragmentFromStack) {
        showLoading();
        Util.gotoFragment(this, fragmentContainerId, fragment, tag, clearCurrentFragmentFromStack);
    }

    @Override
    public void emitToSocket(String event, JSONObject data) {
    }

    @Override
    public void emitNewMessage(String message) {
    }

    @Override
    public void emitOldMessages() {
    }

    @Override
    public LiveSupportSocketController getLiveSupportSocketController() {
        // Callers get null instead of a socket controller.
        return null;
    }

    @Override
    public void showLoading() {
        // Each call resets alpha to 0 when the fade starts. A show during a fade-out therefore
        // jumps to transparent and fades in again over 500 ms.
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
        // The overlay stays VISIBLE, and so still takes touches, until the 500 ms fade ends and it
        // is set to GONE.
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
        // Goes through the same path as the back button, including the two-press exit at the last
        // back-stack entry.
        onBackPressed();
    }

    @Override
    public void updateNavigationDrawerHeader() {
        // Re-reads the stored user. If none is found, this again shows the toast and the logout
        // dialog.
        initNavigationDrawerHeader();
    }
}
