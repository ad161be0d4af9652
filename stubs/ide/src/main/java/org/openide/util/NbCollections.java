// Stand-in of the IDE host's API: typed views of untyped collections.
package org.openide.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NbCollections {

    private NbCollections() {
    }

    /**
     * This stub copies the matching elements into a new set now, while the NetBeans method gives a
     * live view backed by the raw set.
     */
    public static <E> Set<E> checkedSetByFilter(Set<?> raw, Class<E> type, boolean strict) {
        Set<E> r = new LinkedHashSet<>();
        for (Object o : raw) {
            if (type.isInstance(o)) {
                r.add(type.cast(o));
            } else if (strict) {
                throw new ClassCastException(o + " is not a " + type.getName());
            }
        }
        return r;
    }

    public static <E> Iterable<E> iterable(final Iterator<E> it) {
        return () -> it;
    }

    public static <E> Iterable<E> iterable(final Enumeration<E> en) {
        return () -> new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return en.hasMoreElements();
            }

            @Override
            public E next() {
                return en.nextElement();
            }
        };
    }
}
