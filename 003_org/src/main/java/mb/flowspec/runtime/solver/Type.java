package mb.flowspec.runtime.solver;

/**
 * The type of a data-flow value: a simple type, a set or a map.
 */
public interface Type {

}
