/*
 * Sets up process-wide services once at app start: Firebase offline caching, server addresses in
 * Constants chosen by build flavor, the default Realm database and debug logging.
 */
package com.fenvitix.mmc;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;
import com.fenvitix.mmc.helper.Constants;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import timber.log.Timber;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any other FirebaseDatabase use in the process, or the library throws.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        // Any other flavor leaves Constants unchanged; these values must be in place before
        // ApiClient first reads Constants.API.
        if (BuildConfig.FLAVOR.equals("dpe")) {
            Constants.API = "https://dpe.mmcm.gov.bd/dev/api/";
            Constants.SOCKET_ENDPOINT = "https://dpe.mmcm.gov.bd:4000/";
        } else if (BuildConfig.FLAVOR.equals("dshe")) {
            Constants.API = "https://dshe.mmcm.gov.bd/dev/index.php/api/";
            Constants.SOCKET_ENDPOINT = "https://dshe.mmcm.gov.bd:4000/";
        }

        Realm.init(getApplicationContext());
        // If the schema changes without a migration, Realm deletes the stored data rather than
        // failing.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);

        if (BuildConfig.DEBUG) {
            Timber.plant(new Timber.DebugTree());
        }

    }
}
