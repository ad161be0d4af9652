package mb.nabl2.regexp;

/**
 * The symbols that regular expressions of type S are written over.
 */
public interface IAlphabet<S> {

}
