// Stand-in for io.realm.RealmConfiguration (Realm Java): names the Realm file, default.realm in the
// application's files directory, which selects the in-memory store (io.realm.RealmStore) used.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final File directory;

        public Builder() {
            Context context = Realm.applicationContext;
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        /** The store is built from the model classes in memory, so there is no file schema to compare. */
        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        /** Nothing is ever migrated in memory, so there is nothing to delete. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, "default.realm").getAbsolutePath());
        }
    }
}
