// Stand-in for io.realm.Realm (Realm Java, whose native library cannot run on the JVM): a handle on the
// in-memory store (io.realm.RealmStore) of the default configuration's file path, one handle per
// thread as Realm caches its instances. Realm's rules for what the app calls: data changes only inside
// a write transaction (IllegalStateException otherwise), no nested write transaction on a thread
// (IllegalStateException), a transaction that throws is cancelled, insertOrUpdate replaces the row with
// the same @PrimaryKey, each getDefaultInstance is matched by one close (the thread's instance closes at
// the last one) and a closed instance refuses use (IllegalStateException).
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> THREAD_INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    final RealmStore store;
    private final String path;
    private int openCount;

    private Realm(RealmStore store, String path) {
        this.store = store;
        this.path = path;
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
            realm = new Realm(RealmStore.forPath(configuration.path), configuration.path);
            instances.put(configuration.path, realm);
        }
        realm.openCount++;
        return realm;
    }

    /** Gives back one getDefaultInstance; the last one closes the thread's instance. */
    @Override
    public void close() {
        checkOpen();
        if (--openCount == 0) {
            THREAD_INSTANCES.get().remove(path);
        }
    }

    public boolean isClosed() {
        return openCount == 0;
    }

    private void checkOpen() {
        if (openCount == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Unmanaged copies of the given objects, in order; they stay readable after the Realm is closed. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.copyOf(object));
        }
        return copies;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the transaction and commits it; if it throws, the transaction is cancelled and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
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
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }
}
