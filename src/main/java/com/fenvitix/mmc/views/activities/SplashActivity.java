/*
 * Splash screen that checks for a Play Store update, copies class and subject reference data into
 * Realm when the server's versions differ from the stored ones, then routes the user by login
 * state and group. onCreate configures Remote Config and FCM topics and records any notification
 * carried in the launch extras. Each onResume runs the update check, and its completion leads to
 * startCheckingAll. That method observes the view model's versions and drives
 * checkAndFixAllDependency, which loads classes, then subjects, and runs again after each save
 * until both versions match. classFlag and subjectFlag are the shared gate: checkLogin runs only
 * when both are true.
 */
package com.fenvitix.mmc.views.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.fenvitix.mmc.BuildConfig;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.broadcasts.PerformanceReportBroadcast;
import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.models.ClassesModel;
import com.fenvitix.mmc.models.SubjectsModel;
import com.fenvitix.mmc.models.realmmodels.ClassesRealmModel;
import com.fenvitix.mmc.models.realmmodels.SubjectsRealmModel;
import com.fenvitix.mmc.viewmodels.DataViewModel;

import io.realm.Realm;

import java.util.List;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;

import timber.log.Timber;

public class SplashActivity extends AppCompatActivity {
    static final String TAG = "SplashActivity";
    /**
     * Passed to the update flow and matched in onActivityResult to recognise its result.
     */
    static final int APP_UPDATE_REQUEST_CODE = 71001;

    @BindView(R.id.tv_loading_status) TextView tvLoadingStatus;
    @BindView(R.id.tv_version) TextView tvVersion;
    /**
     * Milliseconds the splash waits after data is ready before checkLogin runs.
     */
    private int SPLASH_WAIT_DELAY = 1500;
    private Context context = this;
    private Realm realm;
    DataViewModel dataViewModel;
    private List<ClassesModel> classesModelList;
    /**
     * Latest versions reported by the view model; they are compared with those in shared
     * preferences and saved there after each successful Realm write.
     */
    private long classVersion =0, subjectVersion =0;
    /**
     * Both start true so a launch with nothing to copy passes the gate. Each is set false while
     * its load is pending and true again inside the save transaction.
     */
    private boolean classFlag = true, subjectFlag = true;
    /**
     * Keeps the observers in startCheckingAll from being registered again when onResume runs a
     * second time.
     */
    private boolean checkingStarted = false;
    private List<SubjectsModel> subjectsModelList;

    private NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        // Opened here and closed in onDestroy; the load methods write through this instance on the
        // main thread.
        realm = Realm.getDefaultInstance();
        dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);

        tvLoadingStatus.setText(getString(R.string.loading));
        tvVersion.setText(Util.toBanglaDigit("2.0.0.200000-dshe-debug"));

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Debug builds use a minimum fetch interval of 3600 seconds. fetchAndActivate is not
        // awaited, so fetched values apply whenever it completes.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        if(BuildConfig.DEBUG) {
            final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            builder.setMinimumFetchIntervalInSeconds(3600L);
            final FirebaseRemoteConfigSettings configSettings = builder.build();
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        }
        firebaseRemoteConfig.fetchAndActivate();

        //Sending and subscribing to FCM token for push notification
        if(!BuildConfig.DEBUG) {
            FirebaseMessaging.getInstance().subscribeToTopic("production");
        } else {
            // Get token
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Timber.w("getInstanceId failed: %s", task.getException().toString());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // Log
                        Timber.d("FCM Token: %s", token);
                    });

            FirebaseMessaging.getInstance().subscribeToTopic("debug");

        }

        // When a push opens the app with a non-empty title and message, the notification is stored
        // and a target extra is added to this intent. gotoNextActivity later copies that extra
        // into the next screen.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            final String title = bundle.getString("title","");
            final String message = bundle.getString("message","");
            if(!title.isEmpty() && !message.isEmpty()) {
                RealmHelper.Notification.saveNewNotification(title, message);
                getIntent().putExtra(Util.INTENT_EXTRA_KEY_TARGET, Util.INTENT_EXTRA_VAL_TARGET_NOTIFICATION);
            }
        }

    }

    /**
     * Skips the lookup when shared preferences say the token was already sent; otherwise it
     * fetches the instance token and hands it to Util to register. A failed lookup is only logged.
     */
    private void sentFcmTokenToServer(){

        if(!SharedPrefAssistant.isFcmTokenSent(getApplicationContext())) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Timber.w("getInstanceId failed: %s", task.getException().toString());
                            return;
                        }

                        String token = task.getResult().getToken();
                        Util.sendRegistrationToServer(getApplicationContext(), token);
                    });
        }
    }


    private void startCheckingAll(){
        tvLoadingStatus.setText("ডেটা লোড হচ্ছে...");
        if (checkingStarted) return;
        checkingStarted = true;

        // Any error from the view model is logged and shown in a dialog whose button closes the
        // splash.
        dataViewModel.getErrorMessage().observe(this, message-> {
            Crashlytics.log(Log.ERROR, SplashActivity.TAG, "Error getting data version from local db: " + message);
            Util.showErrorMessageDialog(this, null, message, v -> finish());
        });
        // Each new version pair runs the dependency check again.
        dataViewModel.getVersions().observe(this, versionModel -> {
            classVersion = versionModel.getClassVersion();
            subjectVersion = versionModel.getSubjectVersion();
            checkAndFixAllDependency();
        });
    }

    /**
     * Chooses one step per call in priority order: classes first, then subjects, then login.
     * Example: stored class version 3 and reported version 4 give step 1. After loadClassData
     * saves 4, this method runs again and falls to step 2 if subjects differ, or to step 3 if they
     * match.
     */
    private void checkAndFixAllDependency(){
        int step = 0;
        Timber.e("tag: 1");
        if (classVersion != SharedPrefAssistant.getClassVersion(context)) {
            step = 1;
            Timber.e("tag: 2");
        } else if (subjectVersion != SharedPrefAssistant.getSubjectVersion(context)) {
            step = 2;
            Timber.e("tag: 3");
        } else {
            step = 3;
            Timber.e("tag: 4");
        }

        switch (step) {
            case 1:
                tvLoadingStatus.setText("শ্রেণীর ডেটা লোড হচ্ছে...");
                // Keeps the login gate closed until loadClassData finishes its transaction.
                classFlag = false;
                dataViewModel.getTheClasses().observe(this, classesModels -> {
                    classesModelList = classesModels;
                    loadClassData();
                });
                break;

            case 2:
                tvLoadingStatus.setText("বিষয়ের ডেটা লোড হচ্ছে...");
                // Keeps the login gate closed until loadSubjectData finishes its transaction.
                subjectFlag = false;
                dataViewModel.getSubjects().observe(this, subjectsModels -> {
                    subjectsModelList = subjectsModels;
                    loadSubjectData();
                });
                break;

            case 3:
                checkLocalLoginData();
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(noInternetDialog!=null){
            noInternetDialog.dismiss();
        }
    }

    /**
     * Asks Play for update info every time the activity resumes. An available immediate update, or
     * an update the app already started, opens the immediate update flow. Every other outcome,
     * including a failed query or a failed flow launch, continues with startCheckingAll.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(SplashActivity.this);
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        Crashlytics.log(Log.ERROR, TAG, "onResume: play app update check step 1");
        tvLoadingStatus.setText("আপডেট পরীক্ষা হচ্ছে...");

        appUpdateInfoTask.addOnCompleteListener(task -> {
            Crashlytics.log(Log.ERROR, TAG, "onResume: play app update check step 6");
            if(task.isSuccessful()) {
                AppUpdateInfo appUpdateInfo = task.getResult();
                Crashlytics.log(Log.ERROR, TAG, "onResume: play app update check step 2.1: " + appUpdateInfo.updateAvailability());
                Crashlytics.log(Log.ERROR, TAG, "onResume: play app update check step 2.2: " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Crashlytics.log(Log.ERROR, TAG, "onResume: play app update check step 3");
                    //If immediate app update is allowed and available, just redirect the user to play store for update
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, APP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        Crashlytics.log(Log.ERROR, TAG, "App update request failed: " + e.getMessage());
                        startCheckingAll();
                    }
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    Crashlytics.log(Log.ERROR, TAG, "onResume: play app update check step 4");
                    // If an in-app update is already running, resume the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, APP_UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        Crashlytics.log(Log.ERROR, TAG, "App update resume failed: " + e.getMessage());
                        startCheckingAll();
                    }
                } else {
                    startCheckingAll();
                }
            } else {
                Crashlytics.log(Log.ERROR, TAG, "onResume: play app update check step 8: " + task.getException().toString());
                startCheckingAll();
            }
        });

        // Refreshed on each resume and dismissed in onPause.
        noInternetDialog = Util.getNoInternetDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance opened in onCreate.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

    }

    /**
     * Proceeds only when both flags are true, and after the delay any exception from checkLogin
     * falls back to the login screen. While a load is pending nothing is scheduled; that load's
     * own call to checkAndFixAllDependency reaches this method again once it saves.
     */
    public void checkLocalLoginData() {
        if (classFlag && subjectFlag) {
            Timber.e("checkLocalLoginData: I am Ready");
            new Handler().postDelayed(() -> {
                try {
                    checkLogin();

                } catch (Exception e) {
                    e.printStackTrace();

                    gotoNextActivity(LoginActivity.class);
                    finish();
                }
            }, SPLASH_WAIT_DELAY);
        } else {
            Timber.e("checkLocalLoginData: I am Not Ready");

        }
    }

    /**
     * Copies all extras of the launch intent, including the notification target added in onCreate,
     * so the next screen sees what opened the app.
     */
    private void gotoNextActivity(Class className) {

        Intent currentIntent = getIntent();
        Bundle bundle = currentIntent.getExtras();

        Intent intent = new Intent(SplashActivity.this, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * For a logged-in user this runs the FCM token check, writes login time, network info and a
     * version code under the formatted user name in the users node of Firebase Realtime Database,
     * and sets the daily report alarm before routing. Group 20 opens InstituteActivity and group
     * 13 opens OfficerActivity; any other group starts nothing and the splash stays open. A user
     * who is not logged in has the session cleared and goes to LoginActivity.
     */
    private void checkLogin() {

        tvLoadingStatus.setText("লগইন হচ্ছে...");
        if (SharedPrefAssistant.isUserLoggedIn(context)) {

            sentFcmTokenToServer();

            int userGroupId = SharedPrefAssistant.getUserGroupID(context);

            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users");
            databaseReference = databaseReference.child(SharedPrefAssistant.getFormattedUserName(context));
            databaseReference.child("loginTime").setValue(SharedPrefAssistant.getCurrentDateTime());
            databaseReference.child("networkInformation").setValue(SharedPrefAssistant.getNetworkInfo(context));
            databaseReference.child("versionCode").setValue(50);

            startScheduleForDailyPerformanceReport();

            if (userGroupId == 20) {
                gotoNextActivity(InstituteActivity.class);
                finish();
            } else if (userGroupId == 13) {
                gotoNextActivity(OfficerActivity.class);
                finish();
            }
        } else {
            SharedPrefAssistant.logoutUser(getApplicationContext());
            gotoNextActivity(LoginActivity.class);
            finish();
        }
    }

    //Creates or initialize performance report sender alarm
    private void startScheduleForDailyPerformanceReport(){
        Timber.e("startScheduleForDailyPerformanceReport() 1");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if(alarmManager!=null) {
            Timber.e("startScheduleForDailyPerformanceReport() 2");
            Intent alarmIntent = new Intent(this, PerformanceReportBroadcast.class);
            // FLAG_NO_CREATE returns null instead of creating an intent. A non-null result
            // therefore means a matching broadcast PendingIntent with request code 101 already
            // exists, and the alarm is not scheduled again.
            PendingIntent checkIntent = PendingIntent.getBroadcast(this,101, alarmIntent, PendingIntent.FLAG_NO_CREATE);
            if(checkIntent==null) { //Not already started
                Timber.e("startScheduleForDailyPerformanceReport() 3");
                Util.startPerformanceMonitorAlarm(this, alarmManager, alarmIntent);
            }

        }
        Timber.e("startScheduleForDailyPerformanceReport() 4");
    }


    /**
     * Writes the received classes into Realm in one transaction. It then records the class version
     * and reopens the gate inside that same transaction, so all three change together before the
     * check runs again.
     */
    private void loadClassData() {

        tvLoadingStatus.setText("শ্রেণীর ডেটা সংরক্ষণ হচ্ছে...");
        realm.executeTransaction(realm -> {
            for (ClassesModel cm : classesModelList) {
                // The two strings are equal, so this always skips classes whose education level id
                // is 5.
                if("dshe".equals("dshe") && cm.getEducation_level_id()==5)continue;
                ClassesRealmModel classesRealmModel = new ClassesRealmModel(cm.getId(), cm.getName(), cm.getEducation_type_id(), cm.getEducation_level_id());
                realm.insertOrUpdate(classesRealmModel);

            }
            classFlag = true;
            SharedPrefAssistant.setClassVersion(context, classVersion);
        });
        checkAndFixAllDependency();
    }

    /**
     * Follows the same pattern for subjects, with no filtering. Each subject is inserted or
     * updated, then the subject version is saved and subjectFlag is set.
     */
    public void loadSubjectData() {
        tvLoadingStatus.setText("বিষয়ের ডেটা সংরক্ষণ হচ্ছে...");
        realm.executeTransaction(realm -> {
            for (SubjectsModel sm : subjectsModelList) {
                SubjectsRealmModel srm = new SubjectsRealmModel(sm.getId(), sm.getName(), sm.getClass_id(), sm.getEducation_type_id(), sm.getEducation_level_id());
                realm.insertOrUpdate(srm);
            }
            subjectFlag = true;
            SharedPrefAssistant.setSubjectVersion(context, subjectVersion);
        });
        checkAndFixAllDependency();
    }

    /**
     * Handles only the update flow's request code. Any result other than RESULT_OK, such as the
     * user cancelling, logs the code and shows an info dialog; a failure to show the dialog is
     * only logged. The data checks are not started from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Crashlytics.log(Log.ERROR, TAG, "onActivityResult: play app update check step 5");
        if(requestCode==APP_UPDATE_REQUEST_CODE){
            Crashlytics.log(Log.ERROR, TAG, "onActivityResult: play app update check step 6");
            if(resultCode!=RESULT_OK){
                Crashlytics.log(Log.ERROR, TAG, "onActivityResult: play app update check step 7");
                Crashlytics.log(Log.ERROR, TAG, "App update flow failed! Result code: " + resultCode);
                try {
                    Util.showInfoMessageDialog(this, "অ্যাপ আপডেট সফল হয়নি!", "অ্যাপের সব কিছু ঠিক মত কাজ করার জন্য অ্যাপটি আপডেট করুন।", null);
                } catch(Exception exception){
                    Crashlytics.log(Log.ERROR, TAG, "Cannot show app update alert dialog: " + exception.getMessage());
                }
            }
        }
    }
}
