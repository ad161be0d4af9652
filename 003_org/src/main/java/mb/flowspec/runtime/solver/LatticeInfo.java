package mb.flowspec.runtime.solver;

import io.usethesource.capsule.Map;

import mb.flowspec.runtime.lattice.CompleteLattice;

import org.immutables.value.Value;

/**
 * The lattices that a specification defines, by name.
 */
@Value.Immutable
public abstract class LatticeInfo {

    @SuppressWarnings("rawtypes") @Value.Parameter public abstract Map.Immutable<String, CompleteLattice> latticeDefs();

}
