package mb.nabl2.regexp;

/**
 * A regular expression over symbols of type S.
 */
public interface IRegExp<S> {

    /**
     * Whether the expression matches the empty string.
     */
    boolean isNullable();

}
