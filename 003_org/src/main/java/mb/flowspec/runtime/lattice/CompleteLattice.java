package mb.flowspec.runtime.lattice;

/**
 * A complete lattice over values of type T, as a property's metadata names it.
 */
public interface CompleteLattice<T> {

}
