package org.metaborg.util.functions;

import java.util.Optional;

/**
 * A two-argument function that gives a result for some arguments only; empty for the others.
 */
@FunctionalInterface public interface PartialFunction2<T1, T2, R> {

    Optional<R> apply(T1 t1, T2 t2);

}
