// Stand-in for io.realm.RealmList (Realm Java): a list field of a Realm model. The in-memory store
// keeps its own copy of the list when the object is written.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    RealmList(Collection<? extends E> elements) {
        super(elements);
    }
}
