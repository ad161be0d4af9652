package mb.nabl2.scopegraph;

/**
 * A label on an edge of the scope graph.
 */
public interface ILabel {

}
