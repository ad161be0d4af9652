/*
 * Union node of the regular-expression tree, holding two operands and the builder they belong to.
 */
package mb.nabl2.regexp.impl;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

import org.immutables.value.Value;

/**
 * Matches what either expression matches.
 */
@Value.Immutable
abstract class Or<S> implements IRegExp<S> {

    @Value.Parameter public abstract IRegExp<S> getLeft();

    @Value.Parameter public abstract IRegExp<S> getRight();

    @Value.Parameter public abstract IRegExpBuilder<S> getBuilder();

    /**
     * True when at least one operand accepts the empty string; the left operand is checked first
     * and the right is skipped once it is true.
     */
    @Value.Lazy @Override public boolean isNullable() {
        return getLeft().isNullable() || getRight().isNullable();
    }

}
