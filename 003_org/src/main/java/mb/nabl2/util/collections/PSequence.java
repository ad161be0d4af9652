/*
 * Keeps its elements in a Guava ImmutableList; AbstractList supplies iteration, equals and
 * hashCode, and calls that would change the list throw UnsupportedOperationException.
 */
package mb.nabl2.util.collections;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

/**
 * A persistent sequence: appending gives a new sequence and leaves this one as it is.
 */
public final class PSequence<E> extends AbstractList<E> {

    private final ImmutableList<E> elements;

    private PSequence(ImmutableList<E> elements) {
        this.elements = elements;
    }

    @SafeVarargs public static <E> PSequence<E> of(E... elements) {
        // Copies the given array, so later changes to it do not show here; a null element throws
        // NullPointerException.
        return new PSequence<>(ImmutableList.copyOf(elements));
    }

    public PSequence<E> appendAll(Iterable<? extends E> more) {
        // Copies every current element into a new list, so each append costs time linear in the
        // total length.
        return new PSequence<>(ImmutableList.<E>builder().addAll(elements).addAll(more).build());
    }

    @Override public E get(int index) {
        return elements.get(index);
    }

    @Override public int size() {
        return elements.size();
    }

}
