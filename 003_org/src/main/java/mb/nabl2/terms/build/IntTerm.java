/*
 * Wraps an int as a term that equals another IntTerm exactly when the values are equal, and prints
 * in decimal, e.g. 42.
 */
package mb.nabl2.terms.build;

import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

@Value.Immutable
public abstract class IntTerm implements ITerm {

    @Value.Parameter public abstract int getValue();

    @Override public boolean equals(Object other) {
        return other instanceof IntTerm that && getValue() == that.getValue();
    }

    @Override public int hashCode() {
        return Integer.hashCode(getValue());
    }

    @Override public String toString() {
        return Integer.toString(getValue());
    }

}
