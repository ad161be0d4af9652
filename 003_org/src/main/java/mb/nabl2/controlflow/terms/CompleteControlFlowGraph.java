/*
 * Holds a finished control-flow graph as immutable capsule collections: an edge relation, one node
 * set per classification and both SCC orderings, all given at construction. The lazily cached
 * nodes() union of the start, end, entry, exit and normal sets feeds nodeMap, which builds the
 * per-kind lookup maps from it. Unreachable and dead-end sets are not added to that union, so such
 * a node appears in nodes() and the maps only if it is also in one of the five sets.
 */
package mb.nabl2.controlflow.terms;

import io.usethesource.capsule.BinaryRelation;
import io.usethesource.capsule.Map;
import io.usethesource.capsule.Set;

import mb.nabl2.stratego.TermIndex;

import org.immutables.value.Value;

/**
 * The edges and the classified nodes of a control-flow graph, with its strongly connected components in topological
 * order and in reverse. The node maps find a node of a kind by the index of its term.
 */
@Value.Immutable
public abstract class CompleteControlFlowGraph<N extends ICFGNode> implements ICompleteControlFlowGraph.Immutable<N> {

    @Value.Parameter public abstract BinaryRelation.Immutable<N, N> edges();

    @Value.Parameter public abstract Set.Immutable<N> startNodes();

    @Value.Parameter public abstract Set.Immutable<N> endNodes();

    @Value.Parameter public abstract Set.Immutable<N> entryNodes();

    @Value.Parameter public abstract Set.Immutable<N> exitNodes();

    @Value.Parameter public abstract Set.Immutable<N> normalNodes();

    @Value.Parameter public abstract Set.Immutable<N> unreachableNodes();

    @Value.Parameter public abstract Set.Immutable<N> deadEndNodes();

    @Value.Parameter public abstract Iterable<java.util.Set<N>> topoSCCs();

    @Value.Parameter public abstract Iterable<java.util.Set<N>> revTopoSCCs();

    /**
     * Built once on first use and then shared by all three node maps, so the five-way union is not
     * recomputed per lookup; a node listed in several sets appears once.
     */
    @Value.Lazy public Set.Immutable<N> nodes() {
        return startNodes().__insertAll(endNodes()).__insertAll(entryNodes()).__insertAll(exitNodes())
                .__insertAll(normalNodes());
    }

    /**
     * The lookup maps select by the node's own Kind, not by which classified set it came from.
     */
    @Value.Lazy public Map.Immutable<TermIndex, N> startNodeMap() {
        return nodeMap(ICFGNode.Kind.START);
    }

    @Value.Lazy public Map.Immutable<TermIndex, N> endNodeMap() {
        return nodeMap(ICFGNode.Kind.END);
    }

    @Value.Lazy public Map.Immutable<TermIndex, N> normalNodeMap() {
        return nodeMap(ICFGNode.Kind.NORMAL);
    }

    /**
     * Scans every node in nodes() and keeps those whose kind matches, keyed by term index. If two
     * nodes of that kind share an index, the one visited later replaces the earlier, so each index
     * maps to exactly one node. An empty graph gives an empty map.
     */
    private Map.Immutable<TermIndex, N> nodeMap(ICFGNode.Kind kind) {
        Map.Transient<TermIndex, N> map = Map.Transient.of();
        for(N node : nodes()) {
            if(node.getKind() == kind) {
                map.__put(node.getIndex(), node);
            }
        }
        // Freezing turns the transient builder into the immutable map that the cached accessors
        // hand out.
        return map.freeze();
    }

}
