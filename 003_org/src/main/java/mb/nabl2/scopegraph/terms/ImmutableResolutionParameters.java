package mb.nabl2.scopegraph.terms;

import com.google.common.base.MoreObjects;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IAlphabet;
import mb.nabl2.regexp.IRegExp;
import mb.nabl2.relations.IRelation;

/**
 * Immutable implementation of {@link ResolutionParameters}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableResolutionParameters.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableResolutionParameters extends ResolutionParameters implements Serializable {
  private final IAlphabet<Label> labels;
  private final Label labelD;
  private final IRegExp<Label> pathWf;
  private final IRelation.Immutable<Label> specificityOrder;
  // Cached once, because every field is final. The field is not transient, so it travels with the
  // serialized form.
  private final int hashCode;

  // Fixed serial version. Changing it makes previously serialized parameters unreadable.
  private static final long serialVersionUID = 0x2aL;
  private ImmutableResolutionParameters(
      IAlphabet<Label> labels,
      Label labelD,
      IRegExp<Label> pathWf,
      IRelation.Immutable<Label> specificityOrder) {
    this.labels = Objects.requireNonNull(labels, "labels");
    this.labelD = Objects.requireNonNull(labelD, "labelD");
    this.pathWf = Objects.requireNonNull(pathWf, "pathWf");
    this.specificityOrder = Objects.requireNonNull(specificityOrder, "specificityOrder");
    // Must stay after the four assignments, since computeHashCode reads the fields directly and
    // would hit null otherwise.
    this.hashCode = computeHashCode();
  }

  // Stores its arguments unchecked. Every with method rejects null before calling it.
  private ImmutableResolutionParameters(
      ImmutableResolutionParameters original,
      IAlphabet<Label> labels,
      Label labelD,
      IRegExp<Label> pathWf,
      IRelation.Immutable<Label> specificityOrder) {
    this.labels = labels;
    this.labelD = labelD;
    this.pathWf = pathWf;
    this.specificityOrder = specificityOrder;
    this.hashCode = computeHashCode();
  }

  /**
   * The alphabet of statement labels, used in path construction.
   * @return The value of the {@code labels} attribute
   */
  @Override
  public IAlphabet<Label> getLabels() {
    return labels;
  }

  @Override
  public Label getLabelD() {
    return labelD;
  }

  /**
   * The regular expression for a well-formed scope-graph path, used in path construction.
   * @return The value of the {@code pathWf} attribute
   */
  @Override
  public IRegExp<Label> getPathWf() {
    return pathWf;
  }

  @Override
  public IRelation.Immutable<Label> getSpecificityOrder() {
    return specificityOrder;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ResolutionParameters#getLabels() labels} attribute. A shallow reference
   * equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for labels
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableResolutionParameters withLabels(IAlphabet<Label> value) {
    // Reference comparison only. An equal but distinct alphabet still produces a new validated
    // copy.
    if (this.labels == value) return this;
    IAlphabet<Label> newValue = Objects.requireNonNull(value, "labels");
    return validate(new ImmutableResolutionParameters(this, newValue, this.labelD, this.pathWf, this.specificityOrder));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ResolutionParameters#getLabelD() labelD} attribute. A shallow reference
   * equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for labelD
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableResolutionParameters withLabelD(Label value) {
    if (this.labelD == value) return this;
    Label newValue = Objects.requireNonNull(value, "labelD");
    return validate(new ImmutableResolutionParameters(this, this.labels, newValue, this.pathWf, this.specificityOrder));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ResolutionParameters#getPathWf() pathWf} attribute. A shallow reference
   * equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for pathWf
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableResolutionParameters withPathWf(IRegExp<Label> value) {
    if (this.pathWf == value) return this;
    IRegExp<Label> newValue = Objects.requireNonNull(value, "pathWf");
    return validate(new ImmutableResolutionParameters(this, this.labels, this.labelD, newValue, this.specificityOrder));
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ResolutionParameters#getSpecificityOrder() specificityOrder} attribute. A shallow reference
   * equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for specificityOrder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableResolutionParameters withSpecificityOrder(IRelation.Immutable<Label> value) {
    if (this.specificityOrder == value) return this;
    IRelation.Immutable<Label> newValue = Objects.requireNonNull(value, "specificityOrder");
    return validate(new ImmutableResolutionParameters(this, this.labels, this.labelD, this.pathWf, newValue));
  }

  /**
   * This instance is equal to all instances of {@code ImmutableResolutionParameters} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // The class is final, so only another ImmutableResolutionParameters can be equal. Other
    // ResolutionParameters implementations never are.
    return another instanceof ImmutableResolutionParameters
        && equalTo((ImmutableResolutionParameters) another);
  }

  private boolean equalTo(ImmutableResolutionParameters another) {
    // Differing cached hashes reject cheaply. Equal hashes still need all four fields compared.
    if (hashCode != another.hashCode) return false;
    return labels.equals(another.labels)
        && labelD.equals(another.labelD)
        && pathWf.equals(another.pathWf)
        && specificityOrder.equals(another.specificityOrder);
  }

  /**
   * Computes a hash code from attributes: {@code labels}, {@code labelD}, {@code pathWf}, {@code specificityOrder}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Each step is h = 33 * h + fieldHash, in wrapping int arithmetic. With a labels hash of 0, h
  // becomes 5381 + 172192 = 177573. Reordering the fields changes every hash.
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + labels.hashCode();
    h += (h << 5) + labelD.hashCode();
    h += (h << 5) + pathWf.hashCode();
    h += (h << 5) + specificityOrder.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ResolutionParameters} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // All four fields are non-null, so omitNullValues never drops any of them.
    return MoreObjects.toStringHelper("ResolutionParameters")
        .omitNullValues()
        .add("labels", labels)
        .add("labelD", labelD)
        .add("pathWf", pathWf)
        .add("specificityOrder", specificityOrder)
        .toString();
  }

  /**
   * Construct a new immutable {@code ResolutionParameters} instance.
   * @param labels The value for the {@code labels} attribute
   * @param labelD The value for the {@code labelD} attribute
   * @param pathWf The value for the {@code pathWf} attribute
   * @param specificityOrder The value for the {@code specificityOrder} attribute
   * @return An immutable ResolutionParameters instance
   */
  public static ImmutableResolutionParameters of(IAlphabet<Label> labels, Label labelD, IRegExp<Label> pathWf, IRelation.Immutable<Label> specificityOrder) {
    return validate(new ImmutableResolutionParameters(labels, labelD, pathWf, specificityOrder));
  }

  private static ImmutableResolutionParameters validate(ImmutableResolutionParameters instance) {
    // The return value of check is ignored, and the same instance is returned.
    instance.check();
    return instance;
  }

  /**
   * Creates an immutable copy of a {@link ResolutionParameters} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ResolutionParameters instance
   */
  public static ImmutableResolutionParameters copyOf(ResolutionParameters instance) {
    if (instance instanceof ImmutableResolutionParameters) {
      return (ImmutableResolutionParameters) instance;
    }
    // A null from any of the source accessors is rejected by the constructor.
    return ImmutableResolutionParameters.of(instance.getLabels(), instance.getLabelD(), instance.getPathWf(), instance.getSpecificityOrder());
  }

  // The hash comes back from the stream rather than being recomputed. check runs again on the
  // deserialized instance.
  private Object readResolve() throws ObjectStreamException {
    return validate(this);
  }
}
