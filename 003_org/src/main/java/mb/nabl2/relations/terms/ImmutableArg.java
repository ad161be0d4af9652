/*
 * Pairs a variance with a term as an immutable argument value for variant matching, with null
 * checks at creation and value equality over both fields. The hash is computed once in the
 * constructor and compared first in equals, so most unequal pairs are rejected without comparing
 * terms. The with methods and copyOf reuse the existing object where they can, and toString
 * renders both fields under the label Arg.
 */
package mb.nabl2.relations.terms;

import com.google.common.base.MoreObjects;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.relations.variants.IVariance;
import mb.nabl2.terms.ITerm;

@ParametersAreNonnullByDefault
@Immutable
final class ImmutableArg extends VariantMatchers.Arg {

  private final IVariance variance;
  private final ITerm value;

  private final int hashCode;

  private static final long serialVersionUID = 42L;

  private ImmutableArg(IVariance variance, ITerm value) {
    this.variance = Objects.requireNonNull(variance, "variance");
    this.value = Objects.requireNonNull(value, "value");
    this.hashCode = this.computeHashCode();
  }

  /**
   * Copy path for the with methods; it skips null checks because the caller has already run them.
   */
  private ImmutableArg(ImmutableArg original, IVariance variance, ITerm value) {
    this.variance = variance;
    this.value = value;
    this.hashCode = this.computeHashCode();
  }

  @Override
  public IVariance getVariance() {
    return variance;
  }

  @Override
  public ITerm getValue() {
    return value;
  }

  public final ImmutableArg withVariance(IVariance value) {
    if (this.variance == value)
      return this;
    final IVariance newValue = Objects.requireNonNull(value, "variance");
    return new ImmutableArg(this, newValue, this.value);
  }

  public final ImmutableArg withValue(ITerm value) {
    // Identity comparison: a term that is equal to but distinct from the current one still
    // produces a new instance.
    if (this.value == value)
      return this;
    final ITerm newValue = Objects.requireNonNull(value, "value");
    return new ImmutableArg(this, this.variance, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another)
      return true;
    return another instanceof ImmutableArg && equalTo((ImmutableArg) another);
  }

  private boolean equalTo(ImmutableArg another) {
    // Equal objects always have equal hashes, so a mismatch proves inequality cheaply; a match
    // still needs the field comparison.
    if (hashCode != another.hashCode)
      return false;
    return variance.equals(another.variance)
        && value.equals(another.value);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + variance.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  @Override
  public String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("Arg").omitNullValues();
    helper.add("variance", variance);
    helper.add("value", value);
    return helper.toString();
  }

  public static ImmutableArg of(IVariance variance, ITerm value) {
    return new ImmutableArg(variance, value);
  }

  public static ImmutableArg copyOf(VariantMatchers.Arg instance) {
    if (instance instanceof ImmutableArg) {
      return (ImmutableArg) instance;
    }
    return of(instance.getVariance(),
        instance.getValue());
  }
}
