/*
 * Holds one scope-graph edge as an immutable path element: a source scope, the label on the edge,
 * and a target scope. Instances come from of(), copyOf() or the Builder, and the with-methods
 * return altered copies, so no instance is ever changed after construction. The hash code is
 * computed once in each constructor and used both by hashCode() and as a fast reject in equals().
 * size(), scopes(), scopeSet() and labels() each cache what the superclass computes. The first
 * call fills the cache under the instance lock, and later calls read it without locking.
 */
package mb.statix.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.util.collections.PSequence;

/**
 * Step of a path.
 *
 * @param <S>
 *            the type of scope in the scope graph
 * @param <L>
 *            the type of labels in the scope graph
 */
@ParametersAreNonnullByDefault
@Immutable
final class Step<S, L> extends AStep<S, L> implements Serializable {

    /**
     * The three attributes of the step, never null in any instance: the public entry points
     * null-check each value before it reaches a constructor.
     */
    private final S source;
    private final L label;
    private final S target;

    /**
     * Used by of(); the hash must be computed last because computeHashCode() reads all three
     * fields and would throw on an unset one.
     */
    private Step(S source, L label, S target) {
        this.source = Objects.requireNonNull(source, "source");
        this.label = Objects.requireNonNull(label, "label");
        this.target = Objects.requireNonNull(target, "target");
        this.hashCode = computeHashCode();
    }

    /**
     * Used by the with-methods and the Builder, which have already null-checked every value, so
     * this constructor does not check again.
     */
    private Step(Step<S, L> original, S source, L label, S target) {
        this.source = source;
        this.label = label;
        this.target = target;
        this.hashCode = computeHashCode();
    }

    /** @return the source scope, source(P) */
    @Override public S getSource() {
        return this.source;
    }

    /** @return the label of the edge, edge(P) */
    @Override public L getLabel() {
        return this.label;
    }

    /** @return the target scope, target(P) */
    @Override public S getTarget() {
        return this.target;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #getSource() source} attribute. A shallow
     * reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *            A new value for {@code source}
     */
    public final Step<S, L> withSource(S value) {
        // The identity test uses ==, not equals(), so an equal but distinct scope still yields a
        // new Step; passing the current value back returns this unchanged.
        if (this.source == value) {
            return this;
        }
        // Because source is never null, a null argument always fails the identity test and is
        // rejected here with an exception naming "source".
        S newValue = Objects.requireNonNull(value, "source");
        return new Step<S, L>(this, newValue, this.label, this.target);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #getLabel() label} attribute. A shallow
     * reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *            A new value for {@code label}
     */
    public final Step<S, L> withLabel(L value) {
        // Same identity shortcut as withSource: only the very same label object returns this.
        if (this.label == value) {
            return this;
        }
        L newValue = Objects.requireNonNull(value, "label");
        return new Step<S, L>(this, this.source, newValue, this.target);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link #getTarget() target} attribute. A shallow
     * reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value
     *            A new value for {@code target}
     */
    public final Step<S, L> withTarget(S value) {
        // Same identity shortcut as withSource, applied to the target scope.
        if (this.target == value) {
            return this;
        }
        S newValue = Objects.requireNonNull(value, "target");
        return new Step<S, L>(this, this.source, this.label, newValue);
    }

    /**
     * This instance is equal to all instances of {@code Step} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without reaching equalTo().
        return another instanceof Step && equalTo((Step<?, ?>) another);
    }

    private boolean equalTo(Step<?, ?> another) {
        // Equal steps always have equal cached hashes, so a hash mismatch proves inequality
        // without comparing the three attributes.
        if (hashCode != another.hashCode) {
            return false;
        }
        return source.equals(another.source)
                && label.equals(another.label)
                && target.equals(another.target);
    }

    /**
     * Returns a precomputed-on-construction hash code from attributes: {@code source}, {@code label}, {@code target}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * Set once in each constructor after the attributes are assigned; it is not transient, so it
     * is written out with the object when serialized.
     */
    private final int hashCode;

    /**
     * Each step computes h = h * 33 + attributeHash, starting from 5381, and int overflow wraps
     * silently. Example with attribute hashes 1, 2, 3: 5381*33+1 = 177574, then 177574*33+2 =
     * 5859944, then 5859944*33+3 = 193378155.
     */
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + source.hashCode();
        h += (h << 5) + label.hashCode();
        h += (h << 5) + target.hashCode();
        return h;
    }

    /**
     * One bit per cached value, set only after that value has been stored. It is volatile so a
     * reader that sees a bit also sees the stored value, and transient so a deserialized instance
     * starts at zero and recomputes everything.
     */
    private transient volatile long lazyInitBitmap;

    /**
     * Each cached value owns a distinct bit: size 0x1, scopes 0x2, scopeSet 0x4, labels 0x8.
     */
    private static final long SIZE_LAZY_INIT_BIT = 0x1L;

    private transient int size;

    /**
     * Returns the size of the path.
     *
     * @return size
     */
    @Override public int size() {
        // Double-checked locking: the unlocked test is the fast path, and the second test inside
        // the lock stops two threads that both saw 0 from computing twice.
        if ((lazyInitBitmap & SIZE_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & SIZE_LAZY_INIT_BIT) == 0) {
                    // The value is stored before the bit is set. Reversing the order would let
                    // another thread see the bit and read a stale size of 0.
                    this.size = super.size();
                    lazyInitBitmap |= SIZE_LAZY_INIT_BIT;
                }
            }
        }
        return size;
    }

    private static final long SCOPES_LAZY_INIT_BIT = 0x2L;

    private transient PSequence<S> scopes;

    /**
     * Returns the scopes traversed (with multiplicity).
     *
     * @return scopes
     */
    @Override public PSequence<S> scopes() {
        if ((lazyInitBitmap & SCOPES_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & SCOPES_LAZY_INIT_BIT) == 0) {
                    // If the superclass returns null, requireNonNull throws before the bit is set,
                    // so the cache stays empty and the next call tries again.
                    this.scopes = Objects.requireNonNull(super.scopes(), "scopes");
                    lazyInitBitmap |= SCOPES_LAZY_INIT_BIT;
                }
            }
        }
        return scopes;
    }

    private static final long SCOPE_SET_LAZY_INIT_BIT = 0x4L;

    private transient Set.Immutable<S> scopeSet;

    /**
     * Returns the set of scopes traversed.
     *
     * @return the set of scopes
     */
    @Override public Set.Immutable<S> scopeSet() {
        if ((lazyInitBitmap & SCOPE_SET_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & SCOPE_SET_LAZY_INIT_BIT) == 0) {
                    // Same pattern as scopes(); the |= on the volatile bitmap is only race-free
                    // because every write to it happens inside synchronized(this).
                    this.scopeSet = Objects.requireNonNull(super.scopeSet(), "scopeSet");
                    lazyInitBitmap |= SCOPE_SET_LAZY_INIT_BIT;
                }
            }
        }
        return scopeSet;
    }

    private static final long LABELS_LAZY_INIT_BIT = 0x8L;

    private transient PSequence<L> labels;

    /**
     * Returns the labels traversed.
     *
     * @return labels
     */
    @Override public PSequence<L> labels() {
        if ((lazyInitBitmap & LABELS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & LABELS_LAZY_INIT_BIT) == 0) {
                    // Same pattern as scopes(), using bit 0x8.
                    this.labels = Objects.requireNonNull(super.labels(), "labels");
                    lazyInitBitmap |= LABELS_LAZY_INIT_BIT;
                }
            }
        }
        return labels;
    }

    /**
     * Construct a new immutable {@code Step} instance.
     *
     * @param <S>
     *            generic parameter S
     * @param <L>
     *            generic parameter L
     * @param source
     *            The value for the {@code source} attribute
     * @param label
     *            The value for the {@code label} attribute
     * @param target
     *            The value for the {@code target} attribute
     * @return An immutable Step instance
     */
    public static <S, L> Step<S, L> of(S source, L label, S target) {
        // Null checks for all three arguments run in the constructor, so a missing attribute
        // throws NullPointerException naming it.
        return new Step<>(source, label, target);
    }

    /**
     * Creates an immutable copy of a {@link AStep} value. Uses accessors to get values to initialize the new immutable
     * instance. If an instance is already immutable, it is returned as is.
     *
     * @param <S>
     *            generic parameter S
     * @param <L>
     *            generic parameter L
     * @param instance
     *            The instance to copy
     * @return A copied immutable Step instance
     */
    public static <S, L> Step<S, L> copyOf(AStep<S, L> instance) {
        // An instance that is already a Step is returned as is. Any other AStep is read through
        // its accessors, and the builder throws NullPointerException if one of them returns null.
        if (instance instanceof Step<?, ?>) {
            return (Step<S, L>) instance;
        }
        return Step.<S, L>builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link Step Step}.
     *
     * <pre>
     * Step.&lt;S, L&gt;builder()
     *        .source(S) // required {@link AStep#getSource() source}
     *        .label(L) // required {@link AStep#getLabel() label}
     *        .target(S) // required {@link AStep#getTarget() target}
     *        .build();
     * </pre>
     *
     * @param <S>
     *            generic parameter S
     * @param <L>
     *            generic parameter L
     * @return A new Step builder
     */
    public static <S, L> Builder<S, L> builder() {
        return new Builder<>();
    }

    /**
     * Builds instances of type {@link Step Step}. Initialize attributes and then invoke the
     * {@link #build()} method to create an immutable instance.
     *
     * <p>
     * <em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection, but instead
     * used immediately to create instances.</em>
     *
     * @param <S>
     *            generic parameter S
     * @param <L>
     *            generic parameter L
     */
    @NotThreadSafe
    public static final class Builder<S, L> {

        /**
         * One bit per required attribute; a set bit means the attribute has not been given yet.
         */
        private static final long INIT_BIT_SOURCE = 0x1L;
        private static final long INIT_BIT_LABEL = 0x2L;
        private static final long INIT_BIT_TARGET = 0x4L;

        /**
         * 0x7 has all three bits set, so a fresh builder counts every attribute as missing.
         */
        private long initBits = 0x7L;

        private @Nullable S source;
        private @Nullable L label;
        private @Nullable S target;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code AStep} instance. Regular attribute values will
         * be replaced with those from the given instance.
         *
         * @param instance
         *            The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder<S, L> from(AStep<S, L> instance) {
            Objects.requireNonNull(instance, "instance");
            // Each value replaces anything set earlier on this builder, because the setters
            // overwrite their field.
            source(instance.getSource());
            label(instance.getLabel());
            target(instance.getTarget());
            return this;
        }

        /**
         * Initializes the value for the {@link AStep#getSource() source} attribute.
         *
         * @param source
         *            The value for source
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder<S, L> source(S source) {
            this.source = Objects.requireNonNull(source, "source");
            // Clears only this attribute's bit. Calling the setter twice is allowed, and the last
            // value wins.
            initBits &= ~INIT_BIT_SOURCE;
            return this;
        }

        /**
         * Initializes the value for the {@link AStep#getLabel() label} attribute.
         *
         * @param label
         *            The value for label
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder<S, L> label(L label) {
            this.label = Objects.requireNonNull(label, "label");
            initBits &= ~INIT_BIT_LABEL;
            return this;
        }

        /**
         * Initializes the value for the {@link AStep#getTarget() target} attribute.
         *
         * @param target
         *            The value for target
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder<S, L> target(S target) {
            this.target = Objects.requireNonNull(target, "target");
            initBits &= ~INIT_BIT_TARGET;
            return this;
        }

        /**
         * Builds a new {@link Step Step}.
         *
         * @return An immutable instance of Step
         * @throws IllegalStateException
         *             if any required attributes are missing
         */
        public Step<S, L> build() {
            // Any remaining bit blocks the build. Example: after only source() and target(),
            // initBits is 0x2 and the message lists [label].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            // The fields are known to be non-null here, because each setter null-checked its value
            // and cleared its bit.
            return new Step<S, L>(null, source, label, target);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // Missing names are listed in the fixed order source, label, target, whatever order
            // the setters were called in.
            if ((initBits & INIT_BIT_SOURCE) != 0) {
                attributes.add("source");
            }
            if ((initBits & INIT_BIT_LABEL) != 0) {
                attributes.add("label");
            }
            if ((initBits & INIT_BIT_TARGET) != 0) {
                attributes.add("target");
            }
            return "Cannot build Step, some of required attributes are not set " + attributes;
        }
    }

    /**
     * Fixed serialization version; changing it makes previously serialized Step objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = 42L;

}
