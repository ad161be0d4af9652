package mb.nabl2.scopegraph;

/**
 * A reference, declaration or import of a name in a namespace.
 */
public interface IOccurrence {

}
