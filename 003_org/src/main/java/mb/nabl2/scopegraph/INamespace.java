package mb.nabl2.scopegraph;

/**
 * A namespace that occurrences belong to.
 */
public interface INamespace {

}
