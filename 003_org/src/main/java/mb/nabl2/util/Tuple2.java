/*
 * Declares a two-element value; a pair of 1 and a prints as (1,a).
 */
package mb.nabl2.util;

import org.immutables.value.Value;

@Value.Immutable
public abstract class Tuple2<T1, T2> {

    @Value.Parameter public abstract T1 _1();

    @Value.Parameter public abstract T2 _2();

    @Override public String toString() {
        return "(" + _1() + "," + _2() + ")";
    }

}
