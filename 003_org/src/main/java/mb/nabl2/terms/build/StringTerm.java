/*
 * Wraps a string as a term compared by its value; it prints between double quotes with no
 * escaping, so a quote inside the value prints as it is.
 */
package mb.nabl2.terms.build;

import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

@Value.Immutable
public abstract class StringTerm implements ITerm {

    @Value.Parameter public abstract String getValue();

    @Override public boolean equals(Object other) {
        return other instanceof StringTerm that && getValue().equals(that.getValue());
    }

    @Override public int hashCode() {
        return getValue().hashCode();
    }

    @Override public String toString() {
        return "\"" + getValue() + "\"";
    }

}
