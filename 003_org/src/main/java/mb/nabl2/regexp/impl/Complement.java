/*
 * Negation node of the regular-expression tree, holding one operand and its builder.
 */
package mb.nabl2.regexp.impl;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

import org.immutables.value.Value;

/**
 * Matches what the expression does not match.
 */
@Value.Immutable
abstract class Complement<S> implements IRegExp<S> {

    @Value.Parameter public abstract IRegExp<S> getRE();

    @Value.Parameter public abstract IRegExpBuilder<S> getBuilder();

    /**
     * Inverts the operand's answer: the complement holds the empty string exactly when the operand
     * does not. The answer is cached after the first call.
     */
    @Value.Lazy @Override public boolean isNullable() {
        return !getRE().isNullable();
    }

}
