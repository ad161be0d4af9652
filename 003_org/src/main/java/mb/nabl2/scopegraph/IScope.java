package mb.nabl2.scopegraph;

/**
 * A scope: a node of the scope graph.
 */
public interface IScope {

}
