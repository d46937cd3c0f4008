// Stand-in for io.realm.RealmObject (Realm Java): base class of the app's Realm models. An object read
// from the in-memory store (io.realm.RealmStore) is the stored row itself ("managed"); one made with
// `new` is unmanaged until written with Realm.insertOrUpdate, which copies it.
package io.realm;

public abstract class RealmObject {

    /** The store holding this row; null for an unmanaged object. */
    transient RealmStore realmStore;
    /** Set once the row has been removed from its store. */
    transient boolean deleted;

    /**
     * Removes this managed object from its store; only inside a write transaction. Afterwards the
     * object is no longer valid.
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm. The object has been deleted.");
        }
        realmStore.checkInTransaction();
        realmStore.delete(this);
    }

    /** False once a managed object has been deleted; an unmanaged object is always valid. */
    public final boolean isValid() {
        return realmStore == null || !deleted;
    }
}
