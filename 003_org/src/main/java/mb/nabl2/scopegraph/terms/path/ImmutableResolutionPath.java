package mb.nabl2.scopegraph.terms.path;

import io.usethesource.capsule.Set;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.scopegraph.ILabel;
import mb.nabl2.scopegraph.IOccurrence;
import mb.nabl2.scopegraph.IScope;
import mb.nabl2.scopegraph.path.IScopePath;
import mb.nabl2.util.collections.PSequence;

@SuppressWarnings({ "all", "deprecation", "unchecked", "ConstantConditions" })
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableResolutionPath<S extends IScope, L extends ILabel, O extends IOccurrence>
        extends ResolutionPath<S, L, O> implements Serializable {

    private final O reference;
    private final IScopePath<S, L, O> path;
    private final O declaration;
    private final int hashCode;
    // Bit assignments here are independent of other classes; a new cache needs the next unused
    // bit.
    private transient volatile long lazyInitBitmap;

    private ImmutableResolutionPath(O reference, IScopePath<S, L, O> path, O declaration) {
        this.reference = Objects.requireNonNull(reference, "reference");
        this.path = Objects.requireNonNull(path, "path");
        this.declaration = Objects.requireNonNull(declaration, "declaration");
        this.hashCode = computeHashCode();
    }

    private ImmutableResolutionPath(ImmutableResolutionPath<S, L, O> original, O reference, IScopePath<S, L, O> path,
            O declaration) {
        this.reference = reference;
        this.path = path;
        this.declaration = declaration;
        this.hashCode = computeHashCode();
    }

    /**
     * @return The value of the {@code reference} attribute
     */
    @Override
    public O getReference() {
        return reference;
    }

    /**
     * @return The value of the {@code path} attribute
     */
    @Override
    public IScopePath<S, L, O> getPath() {
        return path;
    }

    /**
     * @return The value of the {@code declaration} attribute
     */
    @Override
    public O getDeclaration() {
        return declaration;
    }

    /**
     * Copy current immutable object by setting a value for the {@link ResolutionPath#getReference() reference} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for reference
     * @return A modified immutable object
     */
    public final ImmutableResolutionPath<S, L, O> withReference(O value) {
        if (this.reference == value)
            return this;
        O newValue = Objects.requireNonNull(value, "reference");
        // Every copy is validated, and the object returned by check() is what the caller gets.
        return validate(new ImmutableResolutionPath<>(this, newValue, this.path, this.declaration));
    }

    /**
     * Copy current immutable object by setting a value for the {@link ResolutionPath#getPath() path} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for path
     * @return A modified immutable object
     */
    public final ImmutableResolutionPath<S, L, O> withPath(IScopePath<S, L, O> value) {
        if (this.path == value)
            return this;
        IScopePath<S, L, O> newValue = Objects.requireNonNull(value, "path");
        return validate(new ImmutableResolutionPath<>(this, this.reference, newValue, this.declaration));
    }

    /**
     * Copy current immutable object by setting a value for the {@link ResolutionPath#getDeclaration() declaration} attribute.
     * A reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for declaration
     * @return A modified immutable object
     */
    public final ImmutableResolutionPath<S, L, O> withDeclaration(O value) {
        if (this.declaration == value)
            return this;
        O newValue = Objects.requireNonNull(value, "declaration");
        return validate(new ImmutableResolutionPath<>(this, this.reference, this.path, newValue));
    }

    /**
     * This instance is equal to all instances of {@code ImmutableResolutionPath} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another)
            return true;
        // Only instances of this class can be equal.
        return another instanceof ImmutableResolutionPath && equalTo((ImmutableResolutionPath<?, ?, ?>) another);
    }

    private boolean equalTo(ImmutableResolutionPath<?, ?, ?> another) {
        // Fast reject only; equal attributes always hash equally.
        if (hashCode != another.hashCode)
            return false;

        return reference.equals(another.reference) && path.equals(another.path)
                && declaration.equals(another.declaration);
    }

    /**
     * Returns a precomputed-on-construction hash code from attributes: {@code reference}, {@code path}, {@code declaration}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    // Same scheme: h = h * 33 + x with silent overflow. A reference hash of 0 gives 5381 * 33 =
    // 177573. It must run after all three fields are set.
    private int computeHashCode() {
        int h = 5381;
        h += (h << 5) + reference.hashCode();
        h += (h << 5) + path.hashCode();
        h += (h << 5) + declaration.hashCode();
        return h;
    }

    private static final long IMPORTS_LAZY_INIT_BIT = 0x1L;
    private transient Set.Immutable<O> imports;

    /**
     * @return imports.
     */
    @Override
    public Set.Immutable<O> getImports() {
        // The field is assigned before the bit is set, so readers never see the bit without the
        // value. A null result throws and leaves the bit clear.
        if ((lazyInitBitmap & IMPORTS_LAZY_INIT_BIT) == 0) {
            synchronized (this) {
                if ((lazyInitBitmap & IMPORTS_LAZY_INIT_BIT) == 0) {
                    this.imports = Objects.requireNonNull(super.getImports(), "imports");
                    lazyInitBitmap |= IMPORTS_LAZY_INIT_BIT;
                }
            }
        }
        return imports;
    }

    private static final long SCOPES_LAZY_INIT_BIT = 0x2L;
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

    private static final long LABELS_LAZY_INIT_BIT = 0x4L;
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
     * Creates an immutable copy of a {@link ResolutionPath} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ResolutionPath instance
     */
    public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableResolutionPath<S, L, O> copyOf(
            ResolutionPath<S, L, O> instance) {
        // Returned without re-running check(); it was validated when created or deserialized.
        if (instance instanceof ImmutableResolutionPath<?, ?, ?>) {
            return (ImmutableResolutionPath<S, L, O>) instance;
        }
        // Other implementations are rebuilt through of, so they are null-checked and validated.
        return ImmutableResolutionPath.<S, L, O>of(
                instance.getReference(),
                instance.getPath(),
                instance.getDeclaration());
    }

    /**
     * Construct an immutable instance from given attributes.
     * @return An immutable ResolutionPath instance
     */
    public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableResolutionPath<S, L, O> of(
            O reference, IScopePath<S, L, O> path, O declaration) {
        return validate(new ImmutableResolutionPath<>(reference, path, declaration));
    }

    private static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableResolutionPath<S, L, O> validate(
            ImmutableResolutionPath<S, L, O> instance) {
        // check() may return a different instance, and that result replaces the argument. If it is
        // not of this class, the cast throws ClassCastException.
        instance = (ImmutableResolutionPath<S, L, O>) instance.check();
        return instance;
    }

    // Deserialization bypasses the constructors, so validation runs here, and the returned object
    // replaces the one read from the stream.
    private Object readResolve() throws ObjectStreamException {
        return validate(this);
    }

    // Changing this makes previously serialized instances unreadable.
    private static final long serialVersionUID = 42L;

}
