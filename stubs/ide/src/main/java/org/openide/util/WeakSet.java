// Stand-in of the IDE host's API: a set that holds its elements weakly.
package org.openide.util;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class WeakSet<E> extends AbstractSet<E> {

    private final Set<E> set = Collections.newSetFromMap(new WeakHashMap<E, Boolean>());

    public WeakSet() {
    }

    /**
     * This stub ignores the capacity, whereas the platform's WeakSet sizes its table by it.
     */
    public WeakSet(int initialCapacity) {
    }

    @Override
    public boolean add(E e) {
        return set.add(e);
    }

    @Override
    public boolean remove(Object o) {
        return set.remove(o);
    }

    @Override
    public boolean contains(Object o) {
        return set.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
