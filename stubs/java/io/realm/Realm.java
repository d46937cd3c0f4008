// Stand-in for io.realm.Realm (Realm Java, whose native library cannot run on the JVM): a handle on the
// in-memory store (io.realm.RealmStore) of the default configuration's file path, one handle per
// thread as Realm caches its instances. Realm's rules for what the app calls: data changes only inside
// a write transaction (IllegalStateException otherwise), no nested write transaction on a thread
// (IllegalStateException), a transaction that throws is cancelled, insertOrUpdate replaces the row with
// the same @PrimaryKey.
package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Realm {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Records the application context (whose files directory holds the Realm files) and sets the default configuration. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Map<String, Realm> instances = THREAD_INSTANCES.get();
        Realm realm = instances.get(configuration.path);
        if (realm == null) {
            realm = new Realm(RealmStore.forPath(configuration.path));
            instances.put(configuration.path, realm);
        }
        return realm;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the transaction and commits it; if it throws, the transaction is cancelled and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        store.beginTransaction();
        try {
            transaction.execute(this);
            store.commitTransaction();
        } catch (Throwable e) {
            if (store.isInTransaction()) {
                store.cancelTransaction();
            }
            throw e;
        }
    }

    public void insertOrUpdate(RealmObject object) {
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.insertOrUpdate(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }
}
