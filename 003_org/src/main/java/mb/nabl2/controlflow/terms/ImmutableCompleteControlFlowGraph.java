package mb.nabl2.controlflow.terms;

import com.google.common.base.MoreObjects;

import io.usethesource.capsule.BinaryRelation;
import io.usethesource.capsule.Map;
import io.usethesource.capsule.Set;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import mb.nabl2.stratego.TermIndex;

/**
 * Immutable implementation of {@link CompleteControlFlowGraph}.
 */
@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@javax.annotation.concurrent.Immutable
public final class ImmutableCompleteControlFlowGraph<N extends ICFGNode>
    extends CompleteControlFlowGraph<N> {
  // Immutable complete control flow graph. Every attribute is checked non-null on construction.
  // equals, hashCode and toString use only edges and the start, end, entry, exit and normal node
  // sets, so graphs that differ only in unreachable or dead-end nodes or in the SCC orders are
  // equal.
  private final BinaryRelation.Immutable<N, N> edges;
  private final Set.Immutable<N> startNodes;
  private final Set.Immutable<N> endNodes;
  private final Set.Immutable<N> entryNodes;
  private final Set.Immutable<N> exitNodes;
  private final Set.Immutable<N> normalNodes;
  private final Set.Immutable<N> unreachableNodes;
  private final Set.Immutable<N> deadEndNodes;
  // Stored by reference and not copied, so the SCC order is whatever the given iterable yields.
  private final Iterable<java.util.Set<N>> topoSCCs;
  private final Iterable<java.util.Set<N>> revTopoSCCs;
  // Computed once per constructor from the six attributes used by equals. Changing an attribute
  // always produces a new instance, so this value never goes stale.
  private final int hashCode;

  // Used by of and copyOf. A null argument fails with a NullPointerException whose message is the
  // attribute name.
  private ImmutableCompleteControlFlowGraph(
      BinaryRelation.Immutable<N, N> edges,
      Set.Immutable<N> startNodes,
      Set.Immutable<N> endNodes,
      Set.Immutable<N> entryNodes,
      Set.Immutable<N> exitNodes,
      Set.Immutable<N> normalNodes,
      Set.Immutable<N> unreachableNodes,
      Set.Immutable<N> deadEndNodes,
      Iterable<java.util.Set<N>> topoSCCs,
      Iterable<java.util.Set<N>> revTopoSCCs) {
    this.edges = Objects.requireNonNull(edges, "edges");
    this.startNodes = Objects.requireNonNull(startNodes, "startNodes");
    this.endNodes = Objects.requireNonNull(endNodes, "endNodes");
    this.entryNodes = Objects.requireNonNull(entryNodes, "entryNodes");
    this.exitNodes = Objects.requireNonNull(exitNodes, "exitNodes");
    this.normalNodes = Objects.requireNonNull(normalNodes, "normalNodes");
    this.unreachableNodes = Objects.requireNonNull(unreachableNodes, "unreachableNodes");
    this.deadEndNodes = Objects.requireNonNull(deadEndNodes, "deadEndNodes");
    this.topoSCCs = Objects.requireNonNull(topoSCCs, "topoSCCs");
    this.revTopoSCCs = Objects.requireNonNull(revTopoSCCs, "revTopoSCCs");
    // Must stay last, because computeHashCode reads the fields assigned above.
    this.hashCode = computeHashCode();
  }

  // Used by the with* methods. They null-check the one new value and take the rest from an
  // instance that was already checked, so no checks are repeated here. The copy starts with a zero
  // lazy bitmap, so nodes and the node maps are recomputed from the new attributes instead of
  // being shared.
  private ImmutableCompleteControlFlowGraph(
      ImmutableCompleteControlFlowGraph<N> original,
      BinaryRelation.Immutable<N, N> edges,
      Set.Immutable<N> startNodes,
      Set.Immutable<N> endNodes,
      Set.Immutable<N> entryNodes,
      Set.Immutable<N> exitNodes,
      Set.Immutable<N> normalNodes,
      Set.Immutable<N> unreachableNodes,
      Set.Immutable<N> deadEndNodes,
      Iterable<java.util.Set<N>> topoSCCs,
      Iterable<java.util.Set<N>> revTopoSCCs) {
    this.edges = edges;
    this.startNodes = startNodes;
    this.endNodes = endNodes;
    this.entryNodes = entryNodes;
    this.exitNodes = exitNodes;
    this.normalNodes = normalNodes;
    this.unreachableNodes = unreachableNodes;
    this.deadEndNodes = deadEndNodes;
    this.topoSCCs = topoSCCs;
    this.revTopoSCCs = revTopoSCCs;
    // Recomputed because the copy differs in one attribute. It stays after all field assignments.
    this.hashCode = computeHashCode();
  }

  /**
   * Control flow edges.
   */
  @Override
  public BinaryRelation.Immutable<N, N> edges() {
    return edges;
  }

  /**
   * The start nodes of the control flow graph.
   */
  @Override
  public Set.Immutable<N> startNodes() {
    return startNodes;
  }

  /**
   * The end nodes of the control flow graph.
   */
  @Override
  public Set.Immutable<N> endNodes() {
    return endNodes;
  }

  /**
   * The entry nodes ({@code in} used in dataflow analysis) of the control flow graph.
   */
  @Override
  public Set.Immutable<N> entryNodes() {
    return entryNodes;
  }

  /**
   * The exit nodes ({@code out} used in dataflow analysis) of the control flow graph.
   */
  @Override
  public Set.Immutable<N> exitNodes() {
    return exitNodes;
  }

  /**
   * The normal nodes ({@code normal} used in dataflow analysis) of the control flow graph.
   */
  @Override
  public Set.Immutable<N> normalNodes() {
    return normalNodes;
  }

  /**
   * Unreachable nodes in the control flow graph.
   */
  @Override
  public Set.Immutable<N> unreachableNodes() {
    return unreachableNodes;
  }

  /**
   * Dead end nodes in the control flow graph.
   */
  @Override
  public Set.Immutable<N> deadEndNodes() {
    return deadEndNodes;
  }

  /**
   * SCCs in the control flow graph in topological(-ish) order.
   */
  @Override
  public Iterable<java.util.Set<N>> topoSCCs() {
    return topoSCCs;
  }

  /**
   * SCCs in the control flow graph in reverse order.
   */
  @Override
  public Iterable<java.util.Set<N>> revTopoSCCs() {
    return revTopoSCCs;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#edges() edges} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for edges
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withEdges(BinaryRelation.Immutable<N, N> value) {
    // This compares identity, not equals, so an equal but distinct value still yields a new
    // instance. A null value never matches, since fields are never null, and the next line rejects
    // it.
    if (this.edges == value) return this;
    BinaryRelation.Immutable<N, N> newValue = Objects.requireNonNull(value, "edges");
    return new ImmutableCompleteControlFlowGraph<>(this, newValue, this.startNodes, this.endNodes, this.entryNodes, this.exitNodes, this.normalNodes, this.unreachableNodes, this.deadEndNodes, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#startNodes() startNodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startNodes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withStartNodes(Set.Immutable<N> value) {
    if (this.startNodes == value) return this;
    Set.Immutable<N> newValue = Objects.requireNonNull(value, "startNodes");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, newValue, this.endNodes, this.entryNodes, this.exitNodes, this.normalNodes, this.unreachableNodes, this.deadEndNodes, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#endNodes() endNodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endNodes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withEndNodes(Set.Immutable<N> value) {
    if (this.endNodes == value) return this;
    Set.Immutable<N> newValue = Objects.requireNonNull(value, "endNodes");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, newValue, this.entryNodes, this.exitNodes, this.normalNodes, this.unreachableNodes, this.deadEndNodes, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#entryNodes() entryNodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for entryNodes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withEntryNodes(Set.Immutable<N> value) {
    if (this.entryNodes == value) return this;
    Set.Immutable<N> newValue = Objects.requireNonNull(value, "entryNodes");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, this.endNodes, newValue, this.exitNodes, this.normalNodes, this.unreachableNodes, this.deadEndNodes, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#exitNodes() exitNodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for exitNodes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withExitNodes(Set.Immutable<N> value) {
    if (this.exitNodes == value) return this;
    Set.Immutable<N> newValue = Objects.requireNonNull(value, "exitNodes");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, this.endNodes, this.entryNodes, newValue, this.normalNodes, this.unreachableNodes, this.deadEndNodes, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#normalNodes() normalNodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for normalNodes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withNormalNodes(Set.Immutable<N> value) {
    if (this.normalNodes == value) return this;
    Set.Immutable<N> newValue = Objects.requireNonNull(value, "normalNodes");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, this.endNodes, this.entryNodes, this.exitNodes, newValue, this.unreachableNodes, this.deadEndNodes, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#unreachableNodes() unreachableNodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unreachableNodes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withUnreachableNodes(Set.Immutable<N> value) {
    // The copy is equal to this instance and has the same hash, because unreachableNodes is not
    // part of equality. The same holds for the dead-end and SCC setters.
    if (this.unreachableNodes == value) return this;
    Set.Immutable<N> newValue = Objects.requireNonNull(value, "unreachableNodes");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, this.endNodes, this.entryNodes, this.exitNodes, this.normalNodes, newValue, this.deadEndNodes, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#deadEndNodes() deadEndNodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deadEndNodes
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withDeadEndNodes(Set.Immutable<N> value) {
    if (this.deadEndNodes == value) return this;
    Set.Immutable<N> newValue = Objects.requireNonNull(value, "deadEndNodes");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, this.endNodes, this.entryNodes, this.exitNodes, this.normalNodes, this.unreachableNodes, newValue, this.topoSCCs, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#topoSCCs() topoSCCs} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for topoSCCs
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withTopoSCCs(Iterable<java.util.Set<N>> value) {
    // Only this order changes. revTopoSCCs is not derived from it, so the caller must keep the two
    // consistent.
    if (this.topoSCCs == value) return this;
    Iterable<java.util.Set<N>> newValue = Objects.requireNonNull(value, "topoSCCs");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, this.endNodes, this.entryNodes, this.exitNodes, this.normalNodes, this.unreachableNodes, this.deadEndNodes, newValue, this.revTopoSCCs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link CompleteControlFlowGraph#revTopoSCCs() revTopoSCCs} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for revTopoSCCs
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompleteControlFlowGraph<N> withRevTopoSCCs(Iterable<java.util.Set<N>> value) {
    if (this.revTopoSCCs == value) return this;
    Iterable<java.util.Set<N>> newValue = Objects.requireNonNull(value, "revTopoSCCs");
    return new ImmutableCompleteControlFlowGraph<>(this, this.edges, this.startNodes, this.endNodes, this.entryNodes, this.exitNodes, this.normalNodes, this.unreachableNodes, this.deadEndNodes, this.topoSCCs, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCompleteControlFlowGraph} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCompleteControlFlowGraph<?>
        && equalTo((ImmutableCompleteControlFlowGraph<?>) another);
  }

  private boolean equalTo(ImmutableCompleteControlFlowGraph<?> another) {
    // Cheap early reject. The hash is built from exactly the attributes compared below, so
    // different hashes mean unequal graphs, while equal hashes still need the full comparison.
    if (hashCode != another.hashCode) return false;
    // unreachableNodes, deadEndNodes, topoSCCs and revTopoSCCs are not compared.
    return edges.equals(another.edges)
        && startNodes.equals(another.startNodes)
        && endNodes.equals(another.endNodes)
        && entryNodes.equals(another.entryNodes)
        && exitNodes.equals(another.exitNodes)
        && normalNodes.equals(another.normalNodes);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code edges}, {@code startNodes}, {@code endNodes}, {@code entryNodes}, {@code exitNodes}, {@code normalNodes}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Each step is h = 33*h + x, starting from 5381, with silent int wraparound. If all six
  // attribute hashes were 0, h would go 177573, 5859909, 193376997 and then wrap, ending at
  // 132056261. Reordering the lines changes every hash.
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + edges.hashCode();
    h += (h << 5) + startNodes.hashCode();
    h += (h << 5) + endNodes.hashCode();
    h += (h << 5) + entryNodes.hashCode();
    h += (h << 5) + exitNodes.hashCode();
    h += (h << 5) + normalNodes.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CompleteControlFlowGraph} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Shows the same six attributes that define equality. The node classification and the SCCs are
    // not printed.
    return MoreObjects.toStringHelper("CompleteControlFlowGraph")
        .omitNullValues()
        .add("edges", edges)
        .add("startNodes", startNodes)
        .add("endNodes", endNodes)
        .add("entryNodes", entryNodes)
        .add("exitNodes", exitNodes)
        .add("normalNodes", normalNodes)
        .toString();
  }

  /*
   * Condition encoding for lazy attributes
   */
  private static final long NODES_LAZY_INIT_BIT = 0x1L;

  // One bit per lazy attribute. A bit is set only after its field is written, and the volatile
  // write of the bit makes the field visible, so a thread that sees the bit also sees the value. A
  // new lazy attribute needs the next free power of two, 0x10.
  private transient volatile long lazyInit_bitmap;

  // Not volatile, because visibility comes from lazyInit_bitmap.
  private transient Set.Immutable<N> nodes;

  @Override
  public Set.Immutable<N> nodes() {
    // Double-checked initialization. The unlocked test skips locking once the value is set, and
    // the test under the lock stops two threads from both computing. The |= is a read-modify-write
    // done only under this lock, so bits set by the other lazy attributes are not lost.
    long bit = NODES_LAZY_INIT_BIT;
    if ((lazyInit_bitmap & bit) == 0) {
      synchronized (this) {
        if ((lazyInit_bitmap & bit) == 0) {
          // The field must be assigned before the bit is set. If super.nodes() returns null or
          // throws, the bit stays clear and the next call tries again.
          this.nodes = Objects.requireNonNull(super.nodes(), "nodes");
          lazyInit_bitmap |= bit;
        }
      }
    }
    return this.nodes;
  }

  private static final long START_NODE_MAP_LAZY_INIT_BIT = 0x2L;

  private transient Map.Immutable<TermIndex, N> startNodeMap;

  @Override
  public Map.Immutable<TermIndex, N> startNodeMap() {
    // Same scheme as nodes, with its own bit. The cached maps take no part in equals or hashCode.
    long bit = START_NODE_MAP_LAZY_INIT_BIT;
    if ((lazyInit_bitmap & bit) == 0) {
      synchronized (this) {
        if ((lazyInit_bitmap & bit) == 0) {
          this.startNodeMap = Objects.requireNonNull(super.startNodeMap(), "startNodeMap");
          lazyInit_bitmap |= bit;
        }
      }
    }
    return this.startNodeMap;
  }

  private static final long END_NODE_MAP_LAZY_INIT_BIT = 0x4L;

  private transient Map.Immutable<TermIndex, N> endNodeMap;

  @Override
  public Map.Immutable<TermIndex, N> endNodeMap() {
    long bit = END_NODE_MAP_LAZY_INIT_BIT;
    if ((lazyInit_bitmap & bit) == 0) {
      synchronized (this) {
        if ((lazyInit_bitmap & bit) == 0) {
          this.endNodeMap = Objects.requireNonNull(super.endNodeMap(), "endNodeMap");
          lazyInit_bitmap |= bit;
        }
      }
    }
    return this.endNodeMap;
  }

  private static final long NORMAL_NODE_MAP_LAZY_INIT_BIT = 0x8L;

  private transient Map.Immutable<TermIndex, N> normalNodeMap;

  @Override
  public Map.Immutable<TermIndex, N> normalNodeMap() {
    long bit = NORMAL_NODE_MAP_LAZY_INIT_BIT;
    if ((lazyInit_bitmap & bit) == 0) {
      synchronized (this) {
        if ((lazyInit_bitmap & bit) == 0) {
          this.normalNodeMap = Objects.requireNonNull(super.normalNodeMap(), "normalNodeMap");
          lazyInit_bitmap |= bit;
        }
      }
    }
    return this.normalNodeMap;
  }

  /**
   * Construct a new immutable {@code CompleteControlFlowGraph} instance.
   * @param <N> generic parameter N
   * @param edges The value for the {@code edges} attribute
   * @param startNodes The value for the {@code startNodes} attribute
   * @param endNodes The value for the {@code endNodes} attribute
   * @param entryNodes The value for the {@code entryNodes} attribute
   * @param exitNodes The value for the {@code exitNodes} attribute
   * @param normalNodes The value for the {@code normalNodes} attribute
   * @param unreachableNodes The value for the {@code unreachableNodes} attribute
   * @param deadEndNodes The value for the {@code deadEndNodes} attribute
   * @param topoSCCs The value for the {@code topoSCCs} attribute
   * @param revTopoSCCs The value for the {@code revTopoSCCs} attribute
   * @return An immutable CompleteControlFlowGraph instance
   */
  public static <N extends ICFGNode> ImmutableCompleteControlFlowGraph<N> of(BinaryRelation.Immutable<N, N> edges, Set.Immutable<N> startNodes, Set.Immutable<N> endNodes, Set.Immutable<N> entryNodes, Set.Immutable<N> exitNodes, Set.Immutable<N> normalNodes, Set.Immutable<N> unreachableNodes, Set.Immutable<N> deadEndNodes, Iterable<java.util.Set<N>> topoSCCs, Iterable<java.util.Set<N>> revTopoSCCs) {
    return new ImmutableCompleteControlFlowGraph<>(edges, startNodes, endNodes, entryNodes, exitNodes, normalNodes, unreachableNodes, deadEndNodes, topoSCCs, revTopoSCCs);
  }

  /**
   * Creates an immutable copy of a {@link CompleteControlFlowGraph} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <N> generic parameter N
   * @param instance The instance to copy
   * @return A copied immutable CompleteControlFlowGraph instance
   */
  public static <N extends ICFGNode> ImmutableCompleteControlFlowGraph<N> copyOf(CompleteControlFlowGraph<N> instance) {
    // An instance that is already immutable is returned as is. The unchecked cast matches the
    // parameter's declared N.
    if (instance instanceof ImmutableCompleteControlFlowGraph<?>) {
      return (ImmutableCompleteControlFlowGraph<N>) instance;
    }
    // Each accessor is read once, and the values are stored as returned, so the SCC iterables stay
    // shared with the source instance.
    return ImmutableCompleteControlFlowGraph.<N>of(instance.edges(), instance.startNodes(), instance.endNodes(), instance.entryNodes(), instance.exitNodes(), instance.normalNodes(), instance.unreachableNodes(), instance.deadEndNodes(), instance.topoSCCs(), instance.revTopoSCCs());
  }
}
