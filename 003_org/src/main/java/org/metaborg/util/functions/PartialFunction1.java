package org.metaborg.util.functions;

import java.util.Optional;

/**
 * A function that gives a result for some arguments only; empty for the others.
 */
@FunctionalInterface public interface PartialFunction1<T, R> {

    Optional<R> apply(T t);

}
