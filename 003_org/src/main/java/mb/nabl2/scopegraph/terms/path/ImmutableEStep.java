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
import mb.nabl2.util.collections.PSequence;

 /**
 * Immutable implementation of {@link EStep}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableEStep.of(source, label, target)}.
 * Use {@code ImmutableEStep.copyOf(instance).with*()} to construct a modified copy.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
final class ImmutableEStep<S extends IScope, L extends ILabel, O extends IOccurrence>
    extends EStep<S, L, O>
    implements Serializable {
  private final S source;
  private final L label;
  private final S target;
  private final int hashCode;

  private ImmutableEStep(
      S source,
      L label,
      S target) {
    this.source = Objects.requireNonNull(source, "source");
    this.label = Objects.requireNonNull(label, "label");
    this.target = Objects.requireNonNull(target, "target");
    this.hashCode = computeHashCode();
  }

  private ImmutableEStep(
      ImmutableEStep<S, L, O> original,
      S source,
      L label,
      S target) {
    this.source = source;
    this.label = label;
    this.target = target;
    this.hashCode = computeHashCode();
  }

  /**
   * The source scope.
   * @return the source
   */
  @Override
  public S getSource() {
    return source;
  }

  /**
   * The label.
   * @return the label
   */
  @Override
  public L getLabel() {
    return label;
  }

  /**
   * The target scope.
   * @return the target
   */
  @Override
  public S getTarget() {
    return target;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EStep#getSource() source} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for source
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEStep<S, L, O> withSource(S value) {
    if (this.source == value) return this;
    S newValue = Objects.requireNonNull(value, "source");
    return new ImmutableEStep<>(this, newValue, this.label, this.target);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EStep#getLabel() label} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for label
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEStep<S, L, O> withLabel(L value) {
    if (this.label == value) return this;
    L newValue = Objects.requireNonNull(value, "label");
    return new ImmutableEStep<>(this, this.source, newValue, this.target);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EStep#getTarget() target} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for target
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEStep<S, L, O> withTarget(S value) {
    if (this.target == value) return this;
    S newValue = Objects.requireNonNull(value, "target");
    return new ImmutableEStep<>(this, this.source, this.label, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEStep} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEStep<?, ?, ?>
        && equalTo((ImmutableEStep<?, ?, ?>) another);
  }

  private boolean equalTo(ImmutableEStep<?, ?, ?> another) {
    if (hashCode != another.hashCode) return false;
    return source.equals(another.source)
        && label.equals(another.label)
        && target.equals(another.target);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code source}, {@code label}, {@code target}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + source.hashCode();
    h += (h << 5) + label.hashCode();
    h += (h << 5) + target.hashCode();
    return h;
  }

  private static final long SIZE_LAZY_INIT_BIT = 0x1L;
  private static final long IMPORTS_LAZY_INIT_BIT = 0x2L;
  private static final long SCOPES_LAZY_INIT_BIT = 0x4L;
  private static final long LABELS_LAZY_INIT_BIT = 0x8L;
  private transient volatile long lazyInitBitmap;

  private transient int size;

  /**
   * {@inheritDoc}
   */
  @Override
  public int size() {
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

  private transient Set.Immutable<O> imports;

  /**
   * {@inheritDoc}
   */
  @Override
  public Set.Immutable<O> getImports() {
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

  private transient Set.Immutable<S> scopes;

  /**
   * {@inheritDoc}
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

  private transient PSequence<L> labels;

  /**
   * {@inheritDoc}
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
   * Construct a new immutable {@code EStep} instance.
   * @param <S> The S type scope
   * @param source The value for the {@code source} attribute
   * @param label The value for the {@code label} attribute
   * @param target The value for the {@code target} attribute
   * @return An immutable EStep instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableEStep<S, L, O> of(S source, L label, S target) {
    return new ImmutableEStep<>(source, label, target);
  }

  /**
   * Creates an immutable copy of a {@link EStep} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <S> The S type scope
   * @param instance The instance to copy
   * @return A copied immutable EStep instance
   */
  public static <S extends IScope, L extends ILabel, O extends IOccurrence> ImmutableEStep<S, L, O> copyOf(EStep<S, L, O> instance) {
    if (instance instanceof ImmutableEStep<?, ?, ?>) {
      return (ImmutableEStep<S, L, O>) instance;
    }
    return ImmutableEStep.of(instance.getSource(), instance.getLabel(), instance.getTarget());
  }

  private static final long serialVersionUID = 42L;
}
