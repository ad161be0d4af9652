/*
 * Describes a relation by three properties, reflexivity, symmetry and transitivity, as an
 * immutable value that rejects nulls at creation. Instances come from of, which checks each
 * argument, or from copyOf, which returns an existing immutable instance unchanged and otherwise
 * reads the three getters. Each with method replaces one property and returns the same object when
 * handed the identical reference, so an unchanged update allocates nothing. Equality compares all
 * three properties with equals, and the hash is recomputed on each call rather than cached.
 */
package mb.nabl2.relations;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableRelationDescription extends RelationDescription implements Serializable {

  private final Reflexivity reflexivity;
  private final Symmetry symmetry;
  private final Transitivity transitivity;

  private static final long serialVersionUID = 42L;

  private ImmutableRelationDescription(Reflexivity reflexivity, Symmetry symmetry, Transitivity transitivity) {
    this.reflexivity = Objects.requireNonNull(reflexivity, "reflexivity");
    this.symmetry = Objects.requireNonNull(symmetry, "symmetry");
    this.transitivity = Objects.requireNonNull(transitivity, "transitivity");
  }

  /**
   * Used only by the with methods, which have already null-checked the changed value; the other
   * two values come from an instance that was checked when it was built.
   */
  private ImmutableRelationDescription(
      ImmutableRelationDescription original, Reflexivity reflexivity, Symmetry symmetry, Transitivity transitivity) {
    this.reflexivity = reflexivity;
    this.symmetry = symmetry;
    this.transitivity = transitivity;
  }

  @Override
  public Reflexivity getReflexivity() {
    return reflexivity;
  }

  @Override
  public Symmetry getSymmetry() {
    return symmetry;
  }

  @Override
  public Transitivity getTransitivity() {
    return transitivity;
  }

  public final ImmutableRelationDescription withReflexivity(Reflexivity value) {
    // Identity, not equals, decides the shortcut, so an equal but distinct value still yields a
    // new, equal instance.
    if (this.reflexivity == value)
      return this;
    final Reflexivity newValue = Objects.requireNonNull(value, "reflexivity");
    return new ImmutableRelationDescription(this, newValue, this.symmetry, this.transitivity);
  }

  public final ImmutableRelationDescription withSymmetry(Symmetry value) {
    if (this.symmetry == value)
      return this;
    final Symmetry newValue = Objects.requireNonNull(value, "symmetry");
    return new ImmutableRelationDescription(this, this.reflexivity, newValue, this.transitivity);
  }

  public final ImmutableRelationDescription withTransitivity(Transitivity value) {
    if (this.transitivity == value)
      return this;
    final Transitivity newValue = Objects.requireNonNull(value, "transitivity");
    return new ImmutableRelationDescription(this, this.reflexivity, this.symmetry, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another)
      return true;
    return another instanceof ImmutableRelationDescription && equalTo((ImmutableRelationDescription) another);
  }

  private boolean equalTo(ImmutableRelationDescription another) {
    return reflexivity.equals(another.reflexivity)
        && symmetry.equals(another.symmetry)
        && transitivity.equals(another.transitivity);
  }

  @Override
  public int hashCode() {
    // Computes h = h * 33 + field hash three times, starting from 5381 and wrapping on int
    // overflow. With hashes 1, 2 and 3 this gives 177574, then 5859944, then 193378155.
    int h = 5381;
    h += (h << 5) + reflexivity.hashCode();
    h += (h << 5) + symmetry.hashCode();
    h += (h << 5) + transitivity.hashCode();
    return h;
  }

  public static ImmutableRelationDescription of(Reflexivity reflexivity, Symmetry symmetry,
      Transitivity transitivity) {
    return new ImmutableRelationDescription(reflexivity, symmetry, transitivity);
  }

  /**
   * A null from any getter of a foreign instance fails here through the constructor's checks.
   */
  public static ImmutableRelationDescription copyOf(RelationDescription instance) {
    if (instance instanceof ImmutableRelationDescription) {
      return (ImmutableRelationDescription) instance;
    }
    return of(instance.getReflexivity(),
        instance.getSymmetry(),
        instance.getTransitivity());
  }
}
