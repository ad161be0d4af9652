/*
 * Regular expression for the empty language; its builder is its only parameter.
 */
package mb.nabl2.regexp.impl;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

import org.immutables.value.Value;

/**
 * Matches nothing.
 */
@Value.Immutable
abstract class EmptySet<S> implements IRegExp<S> {

    @Value.Parameter public abstract IRegExpBuilder<S> getBuilder();

    /**
     * False: a language with no strings at all cannot contain the empty string.
     */
    @Override public boolean isNullable() {
        return false;
    }

}
