/* Stand-in for Realm's RealmResults: the objects a query found, in the order they were created. */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> found) {
        super(found);
    }

    public E last() {
        return get(size() - 1);
    }
}
