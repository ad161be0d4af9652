/*
 * Regular expression accepting only the empty string; its builder is its only parameter.
 */
package mb.nabl2.regexp.impl;

import mb.nabl2.regexp.IRegExp;
import mb.nabl2.regexp.IRegExpBuilder;

import org.immutables.value.Value;

/**
 * Matches the empty string alone.
 */
@Value.Immutable
abstract class EmptyString<S> implements IRegExp<S> {

    @Value.Parameter public abstract IRegExpBuilder<S> getBuilder();

    @Override public boolean isNullable() {
        // True by definition, since the empty string is the one string this expression accepts.
        return true;
    }

}
