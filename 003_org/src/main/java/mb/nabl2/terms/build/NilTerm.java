/*
 * Represents the empty list as one shared instance; every NilTerm equals every other and hashes to
 * 1.
 */
package mb.nabl2.terms.build;

import mb.nabl2.terms.IListTerm;

import org.immutables.value.Value;

@Value.Immutable(singleton = true)
public abstract class NilTerm implements IListTerm {

    @Override public boolean equals(Object other) {
        return other instanceof NilTerm;
    }

    @Override public int hashCode() {
        return 1;
    }

    @Override public String toString() {
        return "[]";
    }

}
