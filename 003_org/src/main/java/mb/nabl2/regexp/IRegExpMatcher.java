package mb.nabl2.regexp;

/**
 * Regular expression matcher.
 *
 * To determine whether the input is accepted by the regular expression, start with the matcher based on the regular
 * expression, then pipe all tokens into {@link #match(Object)} or {@link #match(Iterable)}. When the end of input is
 * reached, check {@link #isAccepting()} to find out whether the input was accepted, and check {@link #isEmpty()} to
 * find out if any more input is possible.
 */
public interface IRegExpMatcher<S> {

    IRegExpMatcher<S> match(S s);

    IRegExpMatcher<S> match(Iterable<S> ss);

    boolean isAccepting();

    boolean isFinal();

    default boolean isEmpty() {
        // Empty means no further input can lead to acceptance: the matcher is final and does not
        // accept.
        if(isFinal() && !isAccepting()) { return true; }
        return false;
    }

}
