/*
 * Kleene-star node of the regular-expression tree, holding the repeated expression and its
 * builder.
 */
package mb.nabl2.regexp.impl;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

import org.immutables.value.Value;

/**
 * Matches the expression repeated zero or more times.
 */
@Value.Immutable
abstract class Closure<S> implements IRegExp<S> {

    @Value.Parameter public abstract IRegExp<S> getRE();

    @Value.Parameter public abstract IRegExpBuilder<S> getBuilder();

    /**
     * Always true: zero repetitions give the empty string, whatever the inner expression accepts.
     */
    @Override public boolean isNullable() {
        return true;
    }

}
