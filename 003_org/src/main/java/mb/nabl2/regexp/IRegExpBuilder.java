/*
 * Declares a factory for regular expressions over symbols of type S, built from the empty set, the
 * empty string, single symbols, and combining operations.
 */
package mb.nabl2.regexp;

public interface IRegExpBuilder<S> {

    IAlphabet<S> getAlphabet();

    IRegExp<S> emptySet();

    IRegExp<S> emptyString();

    IRegExp<S> symbol(S s);

    IRegExp<S> concat(IRegExp<S> l, IRegExp<S> r);

    IRegExp<S> closure(IRegExp<S> r);

    IRegExp<S> or(IRegExp<S> l, IRegExp<S> r);

    IRegExp<S> and(IRegExp<S> l, IRegExp<S> r);

    IRegExp<S> complement(IRegExp<S> r);

}
