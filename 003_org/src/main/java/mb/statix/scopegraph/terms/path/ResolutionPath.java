package mb.statix.scopegraph.terms.path;

import com.google.common.collect.ImmutableList;

import io.usethesource.capsule.Set;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import mb.nabl2.util.collections.PSequence;
import mb.statix.scopegraph.path.IScopePath;

/**
 * Immutable implementation of {@link AResolutionPath}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ResolutionPath.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ResolutionPath.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
final class ResolutionPath<V, L, R>
    extends AResolutionPath<V, L, R>
    implements Serializable {

  private final IScopePath<V, L> path;
  // This is kept as a nullable field rather than an Optional, because java.util.Optional is not
  // Serializable. getRelation wraps it in a new Optional on each call.
  private final @Nullable R relation;
  private final ImmutableList<V> datum;
  private final int hashCode;

  // A set bit means the matching cached field is filled. The bitmap is transient, so after
  // deserialization it is 0 and the values are recomputed.
  private transient volatile long lazyInitBitmap;

  private static final long SCOPES_LAZY_INIT_BIT = 0x1L;
  private transient PSequence<V> scopes;

  private static final long SCOPE_SET_LAZY_INIT_BIT = 0x2L;
  private transient Set.Immutable<V> scopeSet;

  private static final long LABELS_LAZY_INIT_BIT = 0x4L;
  private transient PSequence<L> labels;

  private static final long serialVersionUID = 42L;

  private ResolutionPath(IScopePath<V, L> path, Optional<? extends R> relation, Iterable<? extends V> datum) {
    this.path = Objects.requireNonNull(path, "path");
    // An empty Optional is stored as null.
    this.relation = relation.orElse(null);
    // This copy throws NullPointerException on a null element, so datum never holds null.
    this.datum = ImmutableList.copyOf(datum);
    // The hash is computed last because it reads all three fields.
    this.hashCode = computeHashCode();
  }

  // The withers and the builder use this constructor. It does no null checks or copying, so path
  // and datum must be non-null and datum already immutable.
  private ResolutionPath(
      ResolutionPath<V, L, R> original,
      IScopePath<V, L> path,
      @Nullable R relation,
      ImmutableList<V> datum) {
    this.path = path;
    this.relation = relation;
    this.datum = datum;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public IScopePath<V, L> getPath() {
    return path;
  }

  /**
   * @return The value of the {@code relation} attribute
   */
  @Override
  public Optional<R> getRelation() {
    return Optional.ofNullable(relation);
  }

  /**
   * @return The value of the {@code datum} attribute
   */
  @Override
  public ImmutableList<V> getDatum() {
    return datum;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AResolutionPath#getPath() path} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ResolutionPath<V, L, R> withPath(IScopePath<V, L> value) {
    // This is a reference check only. An equal but distinct path still produces a new copy.
    if (this.path == value) return this;
    IScopePath<V, L> newValue = Objects.requireNonNull(value, "path");
    return validate(new ResolutionPath<>(this, newValue, this.relation, this.datum));
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AResolutionPath#getRelation() relation} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for relation
   * @return A modified copy of {@code this} object
   */
  public final ResolutionPath<V, L, R> withRelation(R value) {
    // The null check runs before the reference check, so a null value always throws, even when
    // relation is absent.
    R newValue = Objects.requireNonNull(value, "relation");
    if (this.relation == newValue) return this;
    return validate(new ResolutionPath<>(this, this.path, newValue, this.datum));
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AResolutionPath#getRelation() relation} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for relation
   * @return A modified copy of {@code this} object
   */
  public final ResolutionPath<V, L, R> withRelation(Optional<? extends R> optional) {
    // An empty Optional clears relation. An Optional holding the same reference returns this.
    @Nullable R value = optional.orElse(null);
    if (this.relation == value) return this;
    return validate(new ResolutionPath<>(this, this.path, value, this.datum));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AResolutionPath#getDatum() datum}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  @SafeVarargs
  public final ResolutionPath<V, L, R> withDatum(V... elements) {
    // There is no sameness check here, so every call builds a new instance even when the elements
    // are identical.
    ImmutableList<V> newValue = ImmutableList.copyOf(elements);
    return validate(new ResolutionPath<>(this, this.path, this.relation, newValue));
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link AResolutionPath#getDatum() datum}.
   * A shallow reference equality check is used on unboxed collection or map to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of datum elements to set
   * @return A modified copy of {@code this} object
   */
  public final ResolutionPath<V, L, R> withDatum(Iterable<? extends V> elements) {
    // The copy is skipped only when this is the very list this instance holds. Any other iterable
    // is copied, even one with equal contents.
    if (this.datum == elements) return this;
    ImmutableList<V> newValue = ImmutableList.copyOf(elements);
    return validate(new ResolutionPath<>(this, this.path, this.relation, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ResolutionPath} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ResolutionPath<?, ?, ?>
        && equalTo((ResolutionPath<?, ?, ?>) another);
  }

  private boolean equalTo(ResolutionPath<?, ?, ?> another) {
    // Unequal cached hashes mean unequal values, so this rejects cheaply before the fields are
    // compared.
    if (hashCode != another.hashCode) return false;
    // relation may be null, which is why Objects.equals is used.
    return path.equals(another.path)
        && Objects.equals(relation, another.relation)
        && datum.equals(another.datum);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code path}, {@code relation}, {@code datum}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // h += (h << 5) + x is h = h * 33 + x, folded over the three fields, and int overflow wraps
    // silently. For example, with a path hash of 1, an absent relation (0) and an empty datum (1):
    // 5381*33+1 = 177574, 177574*33+0 = 5859942, and 5859942*33+1 = 193378087.
    int h = 5381;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Objects.hashCode(relation);
    h += (h << 5) + datum.hashCode();
    return h;
  }

  /**
   * @return The lazily computed value of the {@code scopes} attribute
   */
  @Override
  public PSequence<V> scopes() {
    // This is double-checked locking. The unsynchronized test skips the lock once the value is
    // filled, and the locked test prevents a second computation.
    if ((lazyInitBitmap & 0x1L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x1L) == 0) {
          this.scopes = Objects.requireNonNull(super.scopes(), "scopes");
          lazyInitBitmap |= 0x1L;
        }
      }
    }
    return scopes;
  }

  /**
   * @return The lazily computed value of the {@code scopeSet} attribute
   */
  @Override
  public Set.Immutable<V> scopeSet() {
    // This follows the same pattern, using bit 0x2.
    if ((lazyInitBitmap & 0x2L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x2L) == 0) {
          this.scopeSet = Objects.requireNonNull(super.scopeSet(), "scopeSet");
          lazyInitBitmap |= 0x2L;
        }
      }
    }
    return scopeSet;
  }

  /**
   * @return The lazily computed value of the {@code labels} attribute
   */
  @Override
  public PSequence<L> labels() {
    // This follows the same pattern, using bit 0x4.
    if ((lazyInitBitmap & 0x4L) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & 0x4L) == 0) {
          this.labels = Objects.requireNonNull(super.labels(), "labels");
          lazyInitBitmap |= 0x4L;
        }
      }
    }
    return labels;
  }

  /**
   * Construct a new immutable {@code ResolutionPath} instance.
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param <R> generic parameter R
   * @param path The value for the {@code path} attribute
   * @param relation The value for the {@code relation} attribute
   * @param datum The value for the {@code datum} attribute
   * @return An immutable ResolutionPath instance
   */
  public static <V, L, R> ResolutionPath<V, L, R> of(IScopePath<V, L> path, Optional<R> relation, List<V> datum) {
    // The List is widened to an Iterable so the call resolves to the general overload below rather
    // than to itself.
    return of(path, relation, (Iterable<? extends V>) datum);
  }

  /**
   * Construct a new immutable {@code ResolutionPath} instance.
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param <R> generic parameter R
   * @param path The value for the {@code path} attribute
   * @param relation The value for the {@code relation} attribute
   * @param datum The value for the {@code datum} attribute
   * @return An immutable ResolutionPath instance
   */
  public static <V, L, R> ResolutionPath<V, L, R> of(IScopePath<V, L> path, Optional<? extends R> relation, Iterable<? extends V> datum) {
    // Every public way of creating an instance goes through validate, so check() runs on each new
    // value.
    return validate(new ResolutionPath<>(path, relation, datum));
  }

  private static <V, L, R> ResolutionPath<V, L, R> validate(ResolutionPath<V, L, R> instance) {
    // Whatever check() returns replaces the instance. AResolutionPath.check returns this, so the
    // same object comes back.
    instance = (ResolutionPath<V, L, R>) instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link AResolutionPath} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param <R> generic parameter R
   * @param instance The instance to copy
   * @return A copied immutable ResolutionPath instance
   */
  public static <V, L, R> ResolutionPath<V, L, R> copyOf(AResolutionPath<V, L, R> instance) {
    // An instance of this class is immutable and is returned as is. Other subclasses are rebuilt
    // from their getters.
    if (instance instanceof ResolutionPath<?, ?, ?>) {
      return (ResolutionPath<V, L, R>) instance;
    }
    return ResolutionPath.<V, L, R>builder()
        .from(instance)
        .build();
  }

  private Object readResolve() throws ObjectStreamException {
    // Deserialization bypasses the constructors, so check() runs here instead. The cached hashCode
    // is kept as read from the stream.
    return validate(this);
  }

  /**
   * Creates a builder for {@link ResolutionPath ResolutionPath}.
   * <pre>
   * ResolutionPath.&amp;lt;V, L, R&amp;gt;builder()
   *    .path(mb.statix.scopegraph.path.IScopePath&amp;lt;V, L&amp;gt;) // required {@link AResolutionPath#getPath() path}
   *    .relation(R) // optional {@link AResolutionPath#getRelation() relation}
   *    .addDatum|addAllDatum(V) // {@link AResolutionPath#getDatum() datum} elements
   *    .build();
   * </pre>
   * @param <V> generic parameter V
   * @param <L> generic parameter L
   * @param <R> generic parameter R
   * @return A new ResolutionPath builder
   */
  public static <V, L, R> ResolutionPath.Builder<V, L, R> builder() {
    return new ResolutionPath.Builder<>();
  }

  /**
   * Builds instances of type {@link ResolutionPath ResolutionPath}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder<V, L, R> {
    private static final long INIT_BIT_PATH = 0x1L;
    /**
     * Only path is required. relation may stay absent, and datum defaults to an empty list.
     */
    private long initBits = 0x1L;

    private @Nullable IScopePath<V, L> path;
    private @Nullable R relation;
    /**
     * Elements accumulate across addDatum, addAllDatum and from. Only datum() starts the list
     * over.
     */
    private ImmutableList.Builder<V> datum = ImmutableList.builder();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AResolutionPath} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("unchecked")
    public final Builder<V, L, R> from(AResolutionPath<V, L, R> instance) {
      Objects.requireNonNull(instance, "instance");
      path(instance.getPath());
      Optional<R> relationOptional = instance.getRelation();
      // An absent relation is skipped, so it never clears one that was set earlier on this
      // builder.
      if (relationOptional.isPresent()) {
        relation(relationOptional);
      }
      // Elements are appended rather than replaced, so calling from twice doubles the datum list.
      addAllDatum(instance.getDatum());
      return this;
    }

    /**
     * Initializes the value for the {@link AResolutionPath#getPath() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L, R> path(IScopePath<V, L> path) {
      this.path = Objects.requireNonNull(path, "path");
      initBits &= ~INIT_BIT_PATH;
      return this;
    }

    /**
     * Initializes the optional value {@link AResolutionPath#getRelation() relation} to relation.
     * @param relation The value for relation
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L, R> relation(R relation) {
      // A null value throws here. Use relation(Optional) to leave relation absent.
      this.relation = Objects.requireNonNull(relation, "relation");
      return this;
    }

    /**
     * Initializes the optional value {@link AResolutionPath#getRelation() relation} to relation.
     * @param relation The value for relation
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L, R> relation(Optional<? extends R> relation) {
      // Unlike relation(R), an empty Optional here clears any earlier value.
      this.relation = relation.orElse(null);
      return this;
    }

    /**
     * Adds one element to {@link AResolutionPath#getDatum() datum} list.
     * @param element A datum element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L, R> addDatum(V element) {
      // Guava's list builder rejects a null element with NullPointerException.
      datum.add(element);
      return this;
    }

    /**
     * Adds elements to {@link AResolutionPath#getDatum() datum} list.
     * @param elements One or more datum elements
     * @return {@code this} builder for use in a chained invocation
     */
    @SafeVarargs
    public final Builder<V, L, R> addDatum(V... elements) {
      datum.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link AResolutionPath#getDatum() datum} list.
     * @param elements An iterable of datum elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L, R> datum(Iterable<? extends V> elements) {
      // A fresh builder drops earlier elements before the new ones are added.
      this.datum = ImmutableList.builder();
      return addAllDatum(elements);
    }

    /**
     * Adds elements to {@link AResolutionPath#getDatum() datum} list.
     * @param elements An iterable of datum elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<V, L, R> addAllDatum(Iterable<? extends V> elements) {
      this.datum.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ResolutionPath ResolutionPath}.
     * @return An immutable instance of ResolutionPath
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ResolutionPath<V, L, R> build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      // path is non-null once its bit is clear. relation may still be null, meaning absent.
      return ResolutionPath.validate(
          new ResolutionPath<>(
              (ResolutionPath<V, L, R>) null,
              path,
              relation,
              datum.build()));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      return "Cannot build ResolutionPath, some of required attributes are not set " + attributes;
    }
  }
}
