/*
 * Wraps any Java object as a term; equality, hash and printing all go to that object, and
 * attachments play no part.
 */
package mb.nabl2.terms.build;

import mb.nabl2.terms.ITerm;

import org.immutables.value.Value;

/**
 * A term that wraps any Java value.
 */
@Value.Immutable
public abstract class BlobTerm implements ITerm {

    @Value.Parameter public abstract Object getValue();

    @Override public boolean equals(Object other) {
        return other instanceof BlobTerm that && getValue().equals(that.getValue());
    }

    @Override public int hashCode() {
        return getValue().hashCode();
    }

    @Override public String toString() {
        return getValue().toString();
    }

}
