/*
 * Stores a pair of values that must not be null; equality holds only against another
 * ImmutableTuple2 with equal elements, and printing comes from Tuple2.
 */
package mb.nabl2.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * Immutable implementation of {@link Tuple2}.
 */
public final class ImmutableTuple2<T1, T2> extends Tuple2<T1, T2> implements Serializable {

    private final T1 _1;
    private final T2 _2;

    private ImmutableTuple2(T1 _1, T2 _2) {
        // Either element being null throws NullPointerException, so neither accessor returns null.
        this._1 = Objects.requireNonNull(_1, "_1");
        this._2 = Objects.requireNonNull(_2, "_2");
    }

    @Override public T1 _1() {
        return _1;
    }

    @Override public T2 _2() {
        return _2;
    }

    @Override public boolean equals(Object another) {
        // Compares the elements with equals, e.g. a pair of 1 and "a" equals any other such pair.
        return another instanceof ImmutableTuple2<?, ?> that && _1.equals(that._1) && _2.equals(that._2);
    }

    @Override public int hashCode() {
        return Objects.hash(_1, _2);
    }

    public static <T1, T2> ImmutableTuple2<T1, T2> of(T1 _1, T2 _2) {
        return new ImmutableTuple2<>(_1, _2);
    }

}
