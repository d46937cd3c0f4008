// Stand-in for io.realm.RealmResults (Realm Java): the live result of a RealmQuery. It looks again
// whenever the in-memory store (io.realm.RealmStore) has changed; iterating walks over a snapshot, so
// rows may be deleted while iterating.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version;

    RealmResults(RealmStore store, RealmQuery<E> query) {
        this.store = store;
        this.query = query;
    }

    private synchronized List<E> rows() {
        long current = store.version();
        if (rows == null || current != version) {
            rows = query.evaluate();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    /** The store answers at once, so the results are always loaded. */
    public boolean load() {
        return true;
    }

    /** Deletes every row of these results from the store; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        List<E> snapshot = new ArrayList<>(rows());
        for (E row : snapshot) {
            store.delete(row);
        }
        return !snapshot.isEmpty();
    }
}
