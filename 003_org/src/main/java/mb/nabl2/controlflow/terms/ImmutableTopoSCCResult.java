package mb.nabl2.controlflow.terms;

import com.google.common.base.MoreObjects;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

/**
 * Immutable implementation of {@link Algorithms.TopoSCCResult}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableTopoSCCResult<N> implements Algorithms.TopoSCCResult<N> {
  /**
   * All four attributes are non-null in every instance. The SCC iterables are stored as given, so
   * their contents must not change after construction, or the cached hash code stops matching
   * equals.
   */
  @SuppressWarnings("Immutable")
  private final Iterable<Set<N>> topoSCCs;
  @SuppressWarnings("Immutable")
  private final Iterable<Set<N>> revTopoSCCs;
  private final io.usethesource.capsule.Set.Immutable<N> unreachables;
  private final io.usethesource.capsule.Set.Immutable<N> deadEnds;
  private final transient int hashCode;

  private ImmutableTopoSCCResult(Iterable<Set<N>> topoSCCs, Iterable<Set<N>> revTopoSCCs, io.usethesource.capsule.Set.Immutable<N> unreachables, io.usethesource.capsule.Set.Immutable<N> deadEnds) {
    this.topoSCCs = Objects.requireNonNull(topoSCCs, "topoSCCs");
    this.revTopoSCCs = Objects.requireNonNull(revTopoSCCs, "revTopoSCCs");
    this.unreachables = Objects.requireNonNull(unreachables, "unreachables");
    this.deadEnds = Objects.requireNonNull(deadEnds, "deadEnds");
    this.hashCode = computeHashCode();
  }

  /**
   * Only the with-methods call this. They pass fields of this instance or values they have already
   * null-checked, so no checks are repeated here.
   */
  private ImmutableTopoSCCResult(
      ImmutableTopoSCCResult<N> original,
      Iterable<Set<N>> topoSCCs,
      Iterable<Set<N>> revTopoSCCs,
      io.usethesource.capsule.Set.Immutable<N> unreachables,
      io.usethesource.capsule.Set.Immutable<N> deadEnds) {
    this.topoSCCs = topoSCCs;
    this.revTopoSCCs = revTopoSCCs;
    this.unreachables = unreachables;
    this.deadEnds = deadEnds;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code topoSCCs} attribute
   */
  @Override
  public Iterable<Set<N>> topoSCCs() {
    return topoSCCs;
  }

  /**
   * @return The value of the {@code revTopoSCCs} attribute
   */
  @Override
  public Iterable<Set<N>> revTopoSCCs() {
    return revTopoSCCs;
  }

  /**
   * @return The value of the {@code unreachables} attribute
   */
  @Override
  public io.usethesource.capsule.Set.Immutable<N> unreachables() {
    return unreachables;
  }

  /**
   * @return The value of the {@code deadEnds} attribute
   */
  @Override
  public io.usethesource.capsule.Set.Immutable<N> deadEnds() {
    return deadEnds;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Algorithms.TopoSCCResult#topoSCCs() topoSCCs} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for topoSCCs
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTopoSCCResult<N> withTopoSCCs(Iterable<Set<N>> value) {
    // The identity check runs before the null check. Passing the current reference returns this,
    // while null always throws NullPointerException naming the attribute.
    if (this.topoSCCs == value) return this;
    Iterable<Set<N>> newValue = Objects.requireNonNull(value, "topoSCCs");
    return new ImmutableTopoSCCResult<>(this, newValue, this.revTopoSCCs, this.unreachables, this.deadEnds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Algorithms.TopoSCCResult#revTopoSCCs() revTopoSCCs} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for revTopoSCCs
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTopoSCCResult<N> withRevTopoSCCs(Iterable<Set<N>> value) {
    if (this.revTopoSCCs == value) return this;
    Iterable<Set<N>> newValue = Objects.requireNonNull(value, "revTopoSCCs");
    return new ImmutableTopoSCCResult<>(this, this.topoSCCs, newValue, this.unreachables, this.deadEnds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Algorithms.TopoSCCResult#unreachables() unreachables} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unreachables
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTopoSCCResult<N> withUnreachables(io.usethesource.capsule.Set.Immutable<N> value) {
    if (this.unreachables == value) return this;
    io.usethesource.capsule.Set.Immutable<N> newValue = Objects.requireNonNull(value, "unreachables");
    return new ImmutableTopoSCCResult<>(this, this.topoSCCs, this.revTopoSCCs, newValue, this.deadEnds);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Algorithms.TopoSCCResult#deadEnds() deadEnds} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deadEnds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTopoSCCResult<N> withDeadEnds(io.usethesource.capsule.Set.Immutable<N> value) {
    if (this.deadEnds == value) return this;
    io.usethesource.capsule.Set.Immutable<N> newValue = Objects.requireNonNull(value, "deadEnds");
    return new ImmutableTopoSCCResult<>(this, this.topoSCCs, this.revTopoSCCs, this.unreachables, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTopoSCCResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only instances of this exact class compare equal. Another TopoSCCResult implementation with
    // the same values is unequal until it is passed through copyOf.
    return another instanceof ImmutableTopoSCCResult
        && equalTo((ImmutableTopoSCCResult<?>) another);
  }

  private boolean equalTo(ImmutableTopoSCCResult<?> another) {
    // Equal attribute values give equal cached hashes, so differing hashes rule out equality.
    // Equal hashes still need the full comparison below.
    if (hashCode != another.hashCode) return false;
    return topoSCCs.equals(another.topoSCCs)
        && revTopoSCCs.equals(another.revTopoSCCs)
        && unreachables.equals(another.unreachables)
        && deadEnds.equals(another.deadEnds);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code topoSCCs}, {@code revTopoSCCs}, {@code unreachables}, {@code deadEnds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step is h = 33 * h + attributeHash in wrapping int arithmetic. With hashes a, b, c, d,
    // 5381 * 33^4 = 6381440901 wraps to 2086473605, giving h = 2086473605 + 35937a + 1089b + 33c +
    // d, modulo 2^32. Order matters, so swapping topoSCCs and revTopoSCCs usually changes the
    // hash.
    int h = 5381;
    h += (h << 5) + topoSCCs.hashCode();
    h += (h << 5) + revTopoSCCs.hashCode();
    h += (h << 5) + unreachables.hashCode();
    h += (h << 5) + deadEnds.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TopoSCCResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("TopoSCCResult")
        .omitNullValues()
        .add("topoSCCs", topoSCCs)
        .add("revTopoSCCs", revTopoSCCs)
        .add("unreachables", unreachables)
        .add("deadEnds", deadEnds)
        .toString();
  }

  /**
   * Construct a new immutable {@code TopoSCCResult} instance.
   *
   * @param topoSCCs The value for the {@code topoSCCs} attribute
   * @param revTopoSCCs The value for the {@code revTopoSCCs} attribute
   * @param unreachables The value for the {@code unreachables} attribute
   * @param deadEnds The value for the {@code deadEnds} attribute
   * @return An immutable TopoSCCResult instance
   */
  public static <N> ImmutableTopoSCCResult<N> of(Iterable<Set<N>> topoSCCs, Iterable<Set<N>> revTopoSCCs, io.usethesource.capsule.Set.Immutable<N> unreachables, io.usethesource.capsule.Set.Immutable<N> deadEnds) {
    return new ImmutableTopoSCCResult<>(topoSCCs, revTopoSCCs, unreachables, deadEnds);
  }

  /**
   * Creates an immutable copy of a {@link Algorithms.TopoSCCResult} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TopoSCCResult instance
   */
  public static <N> ImmutableTopoSCCResult<N> copyOf(Algorithms.TopoSCCResult<N> instance) {
    // An existing instance is returned unchanged rather than rebuilt. The cast only relabels the
    // type parameter.
    if (instance instanceof ImmutableTopoSCCResult<?>) {
      return (ImmutableTopoSCCResult<N>) instance;
    }
    // This goes through of, so a null accessor result throws NullPointerException.
    return ImmutableTopoSCCResult.of(instance.topoSCCs(), instance.revTopoSCCs(), instance.unreachables(), instance.deadEnds());
  }
}
