/*
 * Static helper that returns an empty Iterable; the class cannot be instantiated.
 */
package org.metaborg.util.iterators;

import java.util.Collections;

public final class Iterables2 {

    private Iterables2() {
    }

    public static <T> Iterable<T> empty() {
        return Collections.emptyList();
    }

}
