/*
 * Holds an immutable pair of a symbol value and the regular-expression builder it belongs to, with
 * value equality over both. The public constructor rejects nulls and fixes the hash code once, so
 * equals can turn away most unequal pairs by comparing cached hashes before calling equals on the
 * fields. The with methods return the same object when handed the identical reference and
 * otherwise build a copy, and copyOf hands back an existing instance instead of copying it.
 */
package mb.nabl2.regexp.impl;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.regexp.IRegExpBuilder;

@ParametersAreNonnullByDefault
@Immutable
final class ImmutableSymbol<S> extends Symbol<S> implements Serializable {

  private final S symbol;
  private final IRegExpBuilder<S> builder;

  /**
   * Cached at construction, since both fields are final and never change afterwards.
   */
  private final int hashCode;

  private static final long serialVersionUID = 42L;

  private ImmutableSymbol(S symbol, IRegExpBuilder<S> builder) {
    this.symbol = Objects.requireNonNull(symbol, "symbol");
    this.builder = Objects.requireNonNull(builder, "builder");
    this.hashCode = this.computeHashCode();
  }

  /**
   * Copy path for the with methods; it skips null checks because those methods check the new value
   * before calling it.
   */
  private ImmutableSymbol(ImmutableSymbol<S> original, S symbol, IRegExpBuilder<S> builder) {
    this.symbol = symbol;
    this.builder = builder;
    this.hashCode = this.computeHashCode();
  }

  @Override
  public S getSymbol() {
    return symbol;
  }

  @Override
  public IRegExpBuilder<S> getBuilder() {
    return builder;
  }

  public final ImmutableSymbol<S> withSymbol(S value) {
    if (this.symbol == value)
      return this;
    final S newValue = Objects.requireNonNull(value, "symbol");
    return new ImmutableSymbol<>(this, newValue, this.builder);
  }

  public final ImmutableSymbol<S> withBuilder(IRegExpBuilder<S> value) {
    if (this.builder == value)
      return this;
    final IRegExpBuilder<S> newValue = Objects.requireNonNull(value, "builder");
    return new ImmutableSymbol<>(this, this.symbol, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another)
      return true;
    return another instanceof ImmutableSymbol && equalTo((ImmutableSymbol<?>) another);
  }

  private boolean equalTo(ImmutableSymbol<?> another) {
    if (hashCode != another.hashCode)
      return false;
    return symbol.equals(another.symbol)
        && builder.equals(another.builder);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    // Same as h = h * 33 + hash, with int overflow wrapping. For symbol hash 1 and builder hash 2:
    // 5381 * 33 + 1 = 177574, then 177574 * 33 + 2 = 5859944.
    h += (h << 5) + symbol.hashCode();
    h += (h << 5) + builder.hashCode();
    return h;
  }

  public static <S> ImmutableSymbol<S> of(S symbol, IRegExpBuilder<S> builder) {
    return new ImmutableSymbol<>(symbol, builder);
  }

  public static <S> ImmutableSymbol<S> copyOf(Symbol<S> instance) {
    if (instance instanceof ImmutableSymbol) {
      return (ImmutableSymbol<S>) instance;
    }
    return of(instance.getSymbol(),
        instance.getBuilder());
  }
}
