/*
 * Signs a user in against the login API and sends them on by user group. A sign-in click validates
 * the fields, then login() enqueues a Retrofit call behind a progress dialog. On a status-1 reply
 * the profile is copied into fields, written to Realm, saved through SharedPrefAssistant, pushed
 * to Firebase Realtime Database and set in Crashlytics before the next screen opens and this one
 * finishes. Realm is opened in onCreate and closed in onDestroy, and the no-internet dialog is
 * rebuilt on each resume and dismissed on pause. Logo clicks open sites, and a three-second hold
 * on one logo shows credits.
 */
package com.fenvitix.mmc.views.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.api.ApiInterface;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.models.UsersInfoModel;
import com.fenvitix.mmc.models.pojos.LoginPojo;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;

import io.realm.Realm;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    static final String TAG = "LoginActivity";

    /**
     * Retrofit API taken from ApiClient in onCreate; login() uses its doUserLogin call.
     */
    ApiInterface apiInterface;

    private Context context;
    private View thisView;

    private Realm realm;
    private DatabaseReference myRef;
    private NoInternetDialog noInternetDialog;

    /**
     * Profile values copied from the login reply in onResponse; the Realm transaction lambdas and
     * the UsersInfoModel constructors read them from these fields.
     */
    private int userId, userGroupId, instituteId, educationLevel, educationType, designationId;
    private String userName, nameBn, divId, zilaId, upazilaId, token, profile_name, instituteName, role, title, educationLevelName, educationTypeName, designationName, photo;
    private boolean isPrimary, isSecondary, isHigher;
    /**
     * Record pushed to Firebase; it is set only in the group 20 and group 13 branches, so for any
     * other group it stays null and nothing is written.
     */
    private UsersInfoModel userForFirebaseRealtimeDb;
    /**
     * Touch-down time and hold length, in milliseconds, for the long-press check on the d71 logo.
     */
    private long lastDown, lastDuration;
    /**
     * Set to 50 on each successful login and passed into the Firebase record.
     */
    private int versionCode;

//region UI views

    @BindView(R.id.user_name)
    EditText etUserName;
    @BindView(R.id.password)
    EditText etPassword;
    @BindView(R.id.sign_in_button)
    Button signInButton;
    @BindView(R.id.forget_password_button)
    Button forgetPasswordButton;
    @BindView(R.id.dshe_logo)
    ImageView dsheLogo;
    @BindView(R.id.dpe_logo)
    ImageView dpeLogo;
    @BindView(R.id.d71_logo)
    LinearLayout d71Logo;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.a2i_logo)
    ImageView a2iLogo;
    @BindView(R.id.login_form)
    ScrollView loginForm;
    /**
     * Snackbar anchor for server and network errors; thisView, found from the same id, anchors the
     * validation messages.
     */
    @BindView(R.id.activity_login)
    View mainContainer;
//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        context = this;
        thisView = findViewById(R.id.activity_login);
        apiInterface = ApiClient.getClient(this);

        // The instance is kept for the whole activity life and closed in onDestroy.
        realm = Realm.getDefaultInstance();
        myRef = FirebaseDatabase.getInstance().getReference();

        // Both sides are literals, so the first test is false and the second true: the DPE logo is
        // hidden and the DSHE logo stays.
        if ("dshe".equals("dpe")) {
            dsheLogo.setVisibility(View.GONE);
        } else if ("dshe".equals("dshe")) {
            dpeLogo.setVisibility(View.GONE);
        }

        // 3 sec long press instruction...
        d71Logo.setOnTouchListener((view, motionEvent) -> {
            // Down stores the time and up measures the hold. A hold of 3000 ms or more, e.g. 3200,
            // shows the credits toast and returns true, which consumes the up event so the d71
            // click handler does not open its link. A shorter hold, e.g. 500, returns false and
            // the click goes through.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                lastDown = System.currentTimeMillis();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                lastDuration = System.currentTimeMillis() - lastDown;
                if (lastDuration >= 3000) {
                    Util.showLongToast(this, Util.CREDITS);
                    return true;
                }
            }
            // Down events are not consumed here, so the view still receives the whole gesture.
            return false;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Null before the first onResume; dismissing here keeps the dialog from staying up while
        // the activity is paused.
        if (noInternetDialog != null) noInternetDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new dialog is built on every resume and replaces the previous reference, which onPause
        // has already dismissed.
        noInternetDialog = Util.getNoInternetDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onCreate.
        if (realm != null) realm.close();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tap outside the focused text field clears its focus and hides the keyboard. Raw
        // coordinates are screen-based, matching the global visible rect, and a tap inside the
        // field leaves focus alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows: empty user
     * name, then empty password, then connectivity.
     */
    private boolean validateCredentials(String userName, String password) {
        boolean isValid = true;

        if (userName.isEmpty()) {
            Util.showIndefiniteSnackbar(thisView, "অনুগ্রহ করে ইউজার নেম লিখুন");
            isValid = false;
        } else if (password.isEmpty()) {
            Util.showIndefiniteSnackbar(thisView, "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09b2\u09bf\u0996\u09c1\u09a8");
            isValid = false;
        } else if (!Util.isInternetAvailable(this)) {
            Util.showIndefiniteSnackbar(thisView, Util.noInternetMessage());
            isValid = false;
        }
        return isValid;
    }

    private void login(String username, String password) {
        // Non-cancelable dialog; every branch of both callbacks dismisses it, so any new path
        // added must do the same.
        ProgressDialog loading = ProgressDialog.show(this, null, "অনুগ্রহ করে অপেক্ষা করুন...", false, false);

        Call<LoginPojo> loginPojoCall = apiInterface.doUserLogin(username, password);
        // Retrofit runs the request off the main thread and delivers onResponse or onFailure on
        // the main thread, so the UI work below is done directly.
        loginPojoCall.enqueue(new Callback<LoginPojo>() {
            @Override
            public void onResponse(Call<LoginPojo> call, Response<LoginPojo> response) {
                // isSuccessful covers all 2xx codes, so e.g. a 204 still falls to the else branch
                // and is shown with its status code.
                if (response.isSuccessful() && response.code() == 200) {
                    LoginPojo loginPojo = response.body();

                    // Status 1 is the success case; any other value shows the server's message.
                    if (loginPojo.getStatus() == 1) {
                        userId = loginPojo.getUserId();
                        userName = loginPojo.getUserName();
                        nameBn = loginPojo.getNameBn();
                        divId = loginPojo.getDivisionId();
                        zilaId = loginPojo.getZilaId();
                        upazilaId = loginPojo.getUpazilaId();
                        userGroupId = loginPojo.getUserGroupId();
                        role = loginPojo.getRole();
                        title = loginPojo.getTitle();
                        educationLevel = loginPojo.getEducationLevel();
                        educationLevelName = loginPojo.getEducationLevelName();
                        educationType = loginPojo.getEducationType();
                        educationTypeName = loginPojo.getEducationTypeName();
                        designationId = loginPojo.getDesignationId();
                        designationName = loginPojo.getDesignationName();
                        photo = loginPojo.getPhoto();

                        token = loginPojo.getToken();
                        versionCode = 50;

                        // save credentials and server update...
                        if (userGroupId == 20) {
                            // Group 20 reads institute data. Each of the three flags is true only
                            // when the reply holds 1, e.g. isSecondary 1 and the others 0 gives a
                            // secondary-only record.
                            profile_name = loginPojo.getProfileName();
                            instituteId = loginPojo.getInstituteId();
                            instituteName = loginPojo.getInstituteName();
                            educationType = loginPojo.getEducationType();

                            isPrimary = loginPojo.getIsPrimary() == 1;
                            isSecondary = loginPojo.getIsSecondary() == 1;
                            isHigher = loginPojo.getIsHigher() == 1;

                            // The Firebase model is built outside the transaction; the Realm model
                            // carries the extra names and ids set below.
                            userForFirebaseRealtimeDb = new UsersInfoModel(userId, userGroupId, nameBn, instituteId, instituteName, educationType, divId, zilaId, upazilaId, isPrimary, isSecondary, isHigher, versionCode);
                            // executeTransaction runs the block synchronously and commits it.
                            // insertOrUpdate replaces an object stored with the same primary key
                            // rather than adding a second one.
                            realm.executeTransaction(realm -> {
                                UsersInfoRealmModel usersInfoRealmModel = new UsersInfoRealmModel(userId, userGroupId, nameBn, profile_name, instituteId, instituteName, educationType, divId, zilaId, upazilaId, isPrimary, isSecondary, isHigher);
                                usersInfoRealmModel.setUserName(userName);
                                usersInfoRealmModel.setRole(role);
                                usersInfoRealmModel.setTitle(title);
                                usersInfoRealmModel.setInstituteCode(loginPojo.getInstituteCode());
                                usersInfoRealmModel.setDivName(loginPojo.getDivisionName());
                                usersInfoRealmModel.setZilaName(loginPojo.getZilaName());
                                usersInfoRealmModel.setUpazilaName(loginPojo.getUpazilaName());
                                usersInfoRealmModel.setEducationLevelId(educationLevel);
                                usersInfoRealmModel.setEducationLevelName(educationLevelName);
                                usersInfoRealmModel.setEducationTypeId(educationType);
                                usersInfoRealmModel.setEducationTypeName(educationTypeName);
                                usersInfoRealmModel.setDesignationId(designationId);
                                usersInfoRealmModel.setDesignationName(designationName);
                                usersInfoRealmModel.setPhoto(photo);

                                realm.insertOrUpdate(usersInfoRealmModel);
                            });
                        } else if (userGroupId == 13) {
                            // Group 13 uses the shorter constructors; the institute fields and
                            // level flags are not set here.
                            profile_name = loginPojo.getProfileName();
                            userForFirebaseRealtimeDb = new UsersInfoModel(userId, userName, profile_name, userGroupId, nameBn, zilaId, versionCode);

                            realm.executeTransaction(realm -> {
                                UsersInfoRealmModel usersInfoRealmModel = new UsersInfoRealmModel(userId, userName, profile_name, userGroupId, nameBn, zilaId);
                                usersInfoRealmModel.setDivName(loginPojo.getDivisionName());
                                usersInfoRealmModel.setZilaName(loginPojo.getZilaName());
                                usersInfoRealmModel.setUpazilaName(loginPojo.getUpazilaName());

                                usersInfoRealmModel.setDivId(divId);
                                usersInfoRealmModel.setZilaId(zilaId);
                                usersInfoRealmModel.setUpazilaId(upazilaId);
                                usersInfoRealmModel.setRole(role);
                                usersInfoRealmModel.setTitle(title);
                                usersInfoRealmModel.setEducationLevelId(educationLevel);
                                usersInfoRealmModel.setEducationLevelName(educationLevelName);
                                usersInfoRealmModel.setEducationTypeId(educationType);
                                usersInfoRealmModel.setEducationTypeName(educationTypeName);
                                usersInfoRealmModel.setDesignationId(designationId);
                                usersInfoRealmModel.setDesignationName(designationName);
                                usersInfoRealmModel.setPhoto(photo);

                                realm.insertOrUpdate(usersInfoRealmModel);
                            });
                        }

                        // Runs for every status-1 login, including groups that get no Realm row or
                        // Firebase record.
                        SharedPrefAssistant.saveUser(context, username, password, userId, nameBn, userGroupId, token);

                        // set timestamp
                        if (userForFirebaseRealtimeDb != null) {
                            // Login time, network and device details are added just before the
                            // write, which goes under users at the formatted user name.
                            userForFirebaseRealtimeDb.setLoginTime(SharedPrefAssistant.getCurrentDateTime());
                            userForFirebaseRealtimeDb.setNetworkInformation(SharedPrefAssistant.getNetworkInfo(context));
                            userForFirebaseRealtimeDb.setDeviceInformation(SharedPrefAssistant.getDeviceInformation());

                            // firebase db
                            myRef.child("users").child(SharedPrefAssistant.formatUserName(username)).setValue(userForFirebaseRealtimeDb);
                        }

                        // firebase crashlytics
                        Crashlytics.setUserIdentifier(SharedPrefAssistant.formatUserName(username));

                        // Dismissed before finish() so the dialog is not left attached to a
                        // finished activity.
                        loading.dismiss();

                        // now we are delegating...
                        if (userGroupId == 20) {
                            // Group 20 opens InstituteActivity and group 13 opens OfficerActivity.
                            // Any other group opens nothing, yet finish() below still closes the
                            // login screen.
                            startActivity(new Intent(LoginActivity.this, InstituteActivity.class));
                        } else if (userGroupId == 13) {
                            startActivity(new Intent(LoginActivity.this, OfficerActivity.class));
                        }
                        finish();
                    } else {
                        loading.dismiss();
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + loginPojo.getMessage());
                    }
                } else {
                    loading.dismiss();

                    // Shows both the HTTP code and its reason phrase, e.g. 500 with its message.
                    int statusCode = response.code();
                    // handle request errors depending on status code
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + statusCode + " বার্তাঃ " + response.message());
                }
            }

            @Override
            public void onFailure(Call<LoginPojo> call, Throwable t) {
                loading.dismiss();

                // Network errors and replies that cannot be converted land here; Util builds the
                // message from the throwable.
                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });
    }

//region Click_listeners

    @OnClick({R.id.sign_in_button, R.id.forget_password_button, R.id.a2i_logo, R.id.bd_gov_logo, R.id.dshe_logo, R.id.dpe_logo, R.id.d71_logo})
    public void onViewClicked(View view) {
        // bd_gov_logo is bound only for this click and has no field.
        switch (view.getId()) {
            case R.id.sign_in_button:
                // Validation sees the raw text, but the request sends the user name with spaces
                // removed and lower-cased, e.g. "Ab C" becomes "abc"; the password is sent
                // unchanged.
                if (validateCredentials(etUserName.getText().toString(), etPassword.getText().toString())) {
                    login(etUserName.getText().toString().replace(" ", "").toLowerCase(), etPassword.getText().toString());
                }
                break;

            case R.id.forget_password_button:
                // The login screen stays beneath the reset screen.
                startActivity(new Intent(this, PasswordResetActivity.class));
                break;

            case R.id.a2i_logo:
                // Each logo passes a bare host name to Util.askAndOpenURL.
                Util.askAndOpenURL(this, "a2i.gov.bd");
                break;

            case R.id.bd_gov_logo:
                Util.askAndOpenURL(this, "bangladesh.gov.bd");
                break;

            case R.id.dpe_logo:
                Util.askAndOpenURL(this, "dpe.gov.bd");
                break;

            case R.id.dshe_logo:
                Util.askAndOpenURL(this, "dshe.gov.bd");
                break;

            case R.id.d71_logo:
                Util.askAndOpenURL(this, "dream71.com");
                break;
        }
    }
//endregion
}
