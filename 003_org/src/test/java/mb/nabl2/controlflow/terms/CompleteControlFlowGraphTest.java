/*
 * Builds an immutable complete control-flow graph from an edge relation and node sets. It checks
 * that start, end and normal nodes each appear in a map of their own kind, keyed by the node's
 * term index. It also checks that a null node set is refused with an exception that names the
 * missing attribute. The fields give one node of each kind, and each node has its own index.
 */
package mb.nabl2.controlflow.terms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.usethesource.capsule.BinaryRelation;
import io.usethesource.capsule.Set;

import java.util.List;
import java.util.Map;

import mb.nabl2.stratego.ImmutableTermIndex;
import mb.nabl2.stratego.TermIndex;

import org.junit.jupiter.api.Test;

class CompleteControlFlowGraphTest {

    /**
     * The three indices share the resource "a" but differ in number, so every node has a distinct
     * map key.
     */
    private final TermIndex i1 = ImmutableTermIndex.of("a", 1);
    private final TermIndex i2 = ImmutableTermIndex.of("a", 2);
    private final TermIndex i3 = ImmutableTermIndex.of("a", 3);
    private final CFGNode start = ImmutableCFGNode.of(i1, "f", ICFGNode.Kind.START);
    private final CFGNode end = ImmutableCFGNode.of(i2, "f", ICFGNode.Kind.END);
    private final CFGNode normal = ImmutableCFGNode.of(i3, null, ICFGNode.Kind.NORMAL);
    /**
     * An anonymous immutable binary relation used as the graph's edges; the tests only read the
     * node maps, never the edges.
     */
    private final BinaryRelation.Immutable<CFGNode, CFGNode> edges = new BinaryRelation.Immutable<>() {
    };
    /**
     * Empty set used for the node-set arguments that a test leaves unfilled.
     */
    private final Set.Immutable<CFGNode> none = Set.Immutable.of();

    @Test void theNodeMapsHoldEachNodeUnderItsIndexByKind() {
        // Arguments run edges, then seven node sets, then two lists; start and end each appear
        // twice and normal once.
        ImmutableCompleteControlFlowGraph<CFGNode> graph = ImmutableCompleteControlFlowGraph.of(edges,
                Set.Immutable.of(start), Set.Immutable.of(end), Set.Immutable.of(start), Set.Immutable.of(end),
                Set.Immutable.of(normal), none, none, List.of(), List.of());
        // Each map has a single entry, so i1 ↦ start, i2 ↦ end and i3 ↦ normal show that each node
        // is filed under its own index and kind.
        assertEquals(Map.of(i1, start), graph.startNodeMap());
        assertEquals(Map.of(i2, end), graph.endNodeMap());
        assertEquals(Map.of(i3, normal), graph.normalNodeMap());
    }

    @Test void aGraphWithoutANodeSetIsRefused() {
        // The first node set is null, and the exception message "startNodes" names it;
        // List.<java.util.Set<CFGNode>>of() fixes the list's element type for the compiler.
        NullPointerException e = assertThrows(NullPointerException.class, () -> ImmutableCompleteControlFlowGraph
                .of(edges, null, none, none, none, none, none, none, List.<java.util.Set<CFGNode>>of(), List.of()));
        assertEquals("startNodes", e.getMessage());
    }

}
