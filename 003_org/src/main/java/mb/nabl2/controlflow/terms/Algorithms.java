package mb.nabl2.controlflow.terms;

import java.util.Set;

import org.immutables.value.Value;

public class Algorithms {

    /**
     * The strongly connected components of a graph in topological order and in reverse, with the nodes that cannot
     * be reached and those that lead nowhere.
     */
    @Value.Immutable public interface TopoSCCResult<N> {

        @Value.Parameter Iterable<Set<N>> topoSCCs();

        @Value.Parameter Iterable<Set<N>> revTopoSCCs();

        @Value.Parameter io.usethesource.capsule.Set.Immutable<N> unreachables();

        @Value.Parameter io.usethesource.capsule.Set.Immutable<N> deadEnds();

    }

}
