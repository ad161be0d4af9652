package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IResolutionPath;
import mb.nabl2.util.collections.PSequence;

@SuppressWarnings({ "all", "deprecation", "unchecked", "ConstantConditions" })
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableNStep<S extends IScope, L extends ILabel, O extends IOccurrence> extends NStep<S, L, O>
        implements Serializable {

    private final S source;
    private final L label;
    private final IResolutionPath<S, L, O> importPath;
    private final S target;
    private final int hashCode;
    // Each bit marks one derived value as cached. It is volatile, so a thread that sees a bit set
    // also sees the field written before it. It is transient, so after deserialization every cache
    // starts empty and is recomputed.
    private transient volatile long lazyInitBitmap;

    private ImmutableNStep(S source, L label, IResolutionPath<S, L, O> importPath, S target) {
        this.source = Objects.requireNonNull(source, "source");
        this.label = Objects.requireNonNull(label, "label");
        this.importPath = Objects.requireNonNull(importPath, "importPath");
        this.target = Objects.requireNonNull(target, "target");
        this.hashCode = computeHashCode();
    }

    // Stores values without null checks. Every caller passes either a value it has just checked or
    // a field of this instance.
    private ImmutableNStep(ImmutableNStep<S, L, O> original, S source, L label, IResolutionPath<S, L, O> importPath,
            S target) {
        this.source = source;
        this.label = label;
        this.importPath = importPath;
        this.target = target;
        this.hashCode = computeHashCode();
    }

    /**
     * @return The value of the {@code source} attribute
     */
    @Override
    public S getSource() {
        return source;
    }

    /**
     * @return The value of the {@code label} attribute
     */
    @Override
    public L getLabel() {
        return label;
    }

    /**
     * @return The value of the {@code importPath} attribute
     */
    @Override
    public IResolutionPath<S, L, O> getImportPath() {
        return importPath;
    }

    /**
     * @return The value of the {@code target} attribute
     */
    @Override
    public S getTarget() {
        return target;
    }

    /**
     * Copy current immutable object by setting a value for the {@link NStep#getSource() source} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for source
     * @return A modified immutable object
     */
    public final ImmutableNStep<S, L, O> withSource(S value) {
        // Compares identity, not equals, so an equal but distinct value still yields a new
        // instance. A null value cannot match the non-null field and is rejected below.
        if (this.source == value)
            return this;
        S newValue = Objects.requireNonNull(value, "source");
        return new ImmutableNStep<>(this, newValue, this.label, this.importPath, this.target);
    }

    /**
     * Copy current immutable object by setting a value for the {@link NStep#getLabel() label} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for label
     * @return A modified immutable object
     */
    public final ImmutableNStep<S, L, O> withLabel(L value) {
        if (this.label == value)
            return this;
        L newValue = Objects.requireNonNull(value, "label");
        return new ImmutableNStep<>(this, this.source, newValue, this.importPath, this.target);
    }

    /**
     * Copy current immutable object by setting a value for the {@link NStep#getImportPath() importPath} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for importPath
     * @return A modified immutable object
     */
    public final ImmutableNStep<S, L, O> withImportPath(IResolutionPath<S, L, O> value) {
        if (this.importPath == value)
            return this;
        IResolutionPath<S, L, O> newValue = Objects.requireNonNull(value, "importPath");
        return new ImmutableNStep<>(this, this.source, this.label, newValue, this.target);
    }

    /**
     * Copy current immutable object by setting a value for the {@link NStep#getTarget() target} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for target
     * @return A modified immutable object
     */
    public final ImmutableNStep<S, L, O> withTarget(S value) {
        if (this.target == value)
            return this;
        S newValue = Objects.requireNonNull(value, "target");
        return new ImmutableNStep<>(this, this.source, this.label, this.importPath, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableNStep} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another)
            return true;
        // Only instances of this class can be equal; another NStep with the same values is not.
        return another instanceof ImmutableNStep && equalTo((ImmutableNStep<?, ?, ?>) another);
    }

    private boolean equalTo(ImmutableNStep<?, ?, ?> another) {
        // Fast reject only. Equal attributes always produce equal hashes, so this never rejects an
        // equal instance.
        if (hashCode != another.hashCode)
            return false;

        return source.equals(another.source) && label.equals(another.label) && importPath.equals(another.importPath)
                && target.equals(another.target);
    }

    /**
     * Returns a precomputed-on-construction hash code from attributes: {@code source}, {@code label}, {@code importPath}, {@code target}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    // Multiplies by 33 and adds each attribute (h = h * 33 + x), wrapping silently on overflow.
    // With a source hash of 0 the first step gives 5381 * 33 = 177573. It reads every field, so
    // constructors call it last.
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + source.hashCode();
        h += (h << 5) + label.hashCode();
        h += (h << 5) + importPath.hashCode();
        h += (h << 5) + target.hashCode();
        return h;
    }

    private static final long SIZE_LAZY_INIT_BIT = 0x1L;
    private transient int size;

    /**
     * @return The size, computed once on first access.
     */
    @Override
    public int size() {
        // Double-checked locking: the value is computed at most once, under the lock. The field
        // must be written before its bit is set, or another thread could read an unassigned size.
        if ((lazyInitBitmap & SIZE_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & SIZE_LAZY_INIT_BIT) == 0) {
                    this.size = super.size();
                    lazyInitBitmap |= SIZE_LAZY_INIT_BIT;
                }
            }
        }
        return size;
    }

    private static final long IMPORTS_LAZY_INIT_BIT = 0x2L;
    private transient Set.Immutable<O> imports;

    /**
     * @return path imports.
     */
    @Override
    public Set.Immutable<O> getImports() {
        if ((lazyInitBitmap & IMPORTS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & IMPORTS_LAZY_INIT_BIT) == 0) {
                    // If the value is null this throws before the bit is set, so the next call
                    // tries again.
                    this.imports = Objects.requireNonNull(super.getImports(), "imports");
                    lazyInitBitmap |= IMPORTS_LAZY_INIT_BIT;
                }
            }
        }
        return imports;
    }

    private static final long SCOPES_LAZY_INIT_BIT = 0x4L;
    private transient Set.Immutable<S> scopes;

    /**
     * @return scopes.
     */
    @Override
    public Set.Immutable<S> getScopes() {
        if ((lazyInitBitmap & SCOPES_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & SCOPES_LAZY_INIT_BIT) == 0) {
                    this.scopes = Objects.requireNonNull(super.getScopes(), "scopes");
                    lazyInitBitmap |= SCOPES_LAZY_INIT_BIT;
                }
            }
        }
        return scopes;
    }

    private static final long LABELS_LAZY_INIT_BIT = 0x8L;
    private transient PSequence<L> labels;

    /**
     * @return labels.
     */
    @Override
    public PSequence<L> getLabels() {
        if ((lazyInitBitmap & LABELS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & LABELS_LAZY_INIT_BIT) == 0) {
                    this.labels = Objects.requireNonNull(super.getLabels(), "labels");
                    lazyInitBitmap |= LABELS_LAZY_INIT_BIT;
                }
            }
        }
        return labels;
    }

    /**
     * Creates an immutable copy of a {@link NStep} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable NStep instance
     */
    public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableNStep<S, L, O> copyOf(
            NStep<S, L, O> instance) {
        // Returns the same object without copying or re-checking.
        if (instance instanceof ImmutableNStep<?, ?, ?>) {
            return (ImmutableNStep<S, L, O>) instance;
        }
        // Goes through of, so each accessor result is null-checked.
        return ImmutableNStep.<S, L, O>of(
                instance.getSource(),
                instance.getLabel(),
                instance.getImportPath(),
                instance.getTarget());
    }

    /**
     * Construct an immutable instance from given attributes.
     * @return An immutable NStep instance
     */
    public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableNStep<S, L, O> of(S source,
            L label, IResolutionPath<S, L, O> importPath, S target) {
        return new ImmutableNStep<>(source, label, importPath, target);
    }

    // Changing this makes previously serialized instances unreadable.
    private static final long serialVersionUID = 42L;

}
