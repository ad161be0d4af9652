package mb.nabl2.constraints.relations;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.constraints.messages.IMessageInfo;
import mb.nabl2.relations.terms.RelationName;
import mb.nabl2.terms.ITerm;

/**
 * Immutable value of a CCheckRelation constraint. All four attributes are required. The instanceof
 * test in equals means it never equals a CBuildRelation that has the same attributes, even though
 * the hashes match.
 */
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableCCheckRelation extends CCheckRelation implements Serializable {

  private final ITerm left;
  private final RelationName relation;
  private final ITerm right;
  private final IMessageInfo messageInfo;

  /**
   * Computed once in each constructor and never updated. It stays correct only while the hash
   * codes of the attribute objects do not change after construction.
   */
  private final int hashCode; // Cached hash code.

  private ImmutableCCheckRelation(ITerm left, RelationName relation, ITerm right, IMessageInfo messageInfo) {
    this.left = Objects.requireNonNull(left, "left");
    this.relation = Objects.requireNonNull(relation, "relation");
    this.right = Objects.requireNonNull(right, "right");
    this.messageInfo = Objects.requireNonNull(messageInfo, "messageInfo");
    this.hashCode = computeHashCode();
  }

  /**
   * Skips the null checks because every caller passes values that were already checked or were
   * read from an existing instance. A new caller must check its arguments first.
   */
  private ImmutableCCheckRelation(ImmutableCCheckRelation original, ITerm left, RelationName relation, ITerm right, IMessageInfo messageInfo) {
    this.left = left;
    this.relation = relation;
    this.right = right;
    this.messageInfo = messageInfo;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code left} attribute
   */
  @Override public ITerm getLeft() {
    return left;
  }

  /**
   * @return The value of the {@code relation} attribute
   */
  @Override public RelationName getRelation() {
    return relation;
  }

  /**
   * @return The value of the {@code right} attribute
   */
  @Override public ITerm getRight() {
    return right;
  }

  /**
   * @return The value of the {@code messageInfo} attribute
   */
  @Override public IMessageInfo getMessageInfo() {
    return messageInfo;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CCheckRelation#getLeft() left} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for left
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCCheckRelation withLeft(ITerm value) {
    // The identity test runs before the null check. Passing the current reference returns this,
    // while a distinct but equal value still builds a new instance.
    if (this.left == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "left");
    return new ImmutableCCheckRelation(this, newValue, this.relation, this.right, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CCheckRelation#getRelation() relation} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for relation
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCCheckRelation withRelation(RelationName value) {
    if (this.relation == value) return this;
    final RelationName newValue = Objects.requireNonNull(value, "relation");
    return new ImmutableCCheckRelation(this, this.left, newValue, this.right, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CCheckRelation#getRight() right} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for right
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCCheckRelation withRight(ITerm value) {
    if (this.right == value) return this;
    final ITerm newValue = Objects.requireNonNull(value, "right");
    return new ImmutableCCheckRelation(this, this.left, this.relation, newValue, this.messageInfo);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CCheckRelation#getMessageInfo() messageInfo} attribute. A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for messageInfo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCCheckRelation withMessageInfo(IMessageInfo value) {
    if (this.messageInfo == value) return this;
    final IMessageInfo newValue = Objects.requireNonNull(value, "messageInfo");
    return new ImmutableCCheckRelation(this, this.left, this.relation, this.right, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCCheckRelation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCCheckRelation
        && equalTo((ImmutableCCheckRelation) another);
  }

  private boolean equalTo(ImmutableCCheckRelation another) {
    // When the attributes keep the equals/hashCode contract, equal instances have equal cached
    // hashes. A mismatch proves inequality without comparing attributes, and messageInfo takes
    // part in the final comparison.
    if (hashCode != another.hashCode) return false;
    return left.equals(another.left)
        && relation.equals(another.relation)
        && right.equals(another.right)
        && messageInfo.equals(another.messageInfo);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code left}, {@code relation}, {@code right}, {@code messageInfo}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    // Each step computes h = 33 * h + attribute hash, and int overflow wraps silently. With a left
    // hash of 1, the first step gives 5381 * 33 + 1 = 177574. Swapping left and right generally
    // changes the result.
    int h = 5381;
    h += (h << 5) + left.hashCode();
    h += (h << 5) + relation.hashCode();
    h += (h << 5) + right.hashCode();
    h += (h << 5) + messageInfo.hashCode();
    return h;
  }

  /**
   * Creates an immutable copy of a {@link CCheckRelation} value. Uses accessors to get values to initialize the new immutable instance. If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CCheckRelation instance
   */
  public static ImmutableCCheckRelation copyOf(CCheckRelation instance) {
    // Any other implementation goes through of(), so an accessor that returns null throws
    // NullPointerException naming that attribute.
    if (instance instanceof ImmutableCCheckRelation) {
      return (ImmutableCCheckRelation) instance;
    }
    return of(
      instance.getLeft(),
      instance.getRelation(),
      instance.getRight(),
      instance.getMessageInfo());
  }

  /**
   * Changing this value stops instances serialized under the old value from being read back.
   */
  private static final long serialVersionUID = 42L;

  /**
   * Construct a new immutable {@code CCheckRelation} instance.
   * @param left The value for the {@code left} attribute
   * @param relation The value for the {@code relation} attribute
   * @param right The value for the {@code right} attribute
   * @param messageInfo The value for the {@code messageInfo} attribute
   * @return An immutable CCheckRelation instance
   */
  public static ImmutableCCheckRelation of(ITerm left, RelationName relation, ITerm right, IMessageInfo messageInfo) {
    return new ImmutableCCheckRelation(left, relation, right, messageInfo);
  }

}
