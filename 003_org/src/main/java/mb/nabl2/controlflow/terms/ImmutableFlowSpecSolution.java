package mb.nabl2.controlflow.terms;

import com.google.common.base.MoreObjects;

import io.usethesource.capsule.Map;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import mb.nabl2.terms.ITerm;
import mb.nabl2.util.Tuple2;

import org.metaborg.util.Ref;

/**
 * Immutable implementation of {@link FlowSpecSolution}.
 */
@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableFlowSpecSolution<N extends ICFGNode>
    extends FlowSpecSolution<N> {
  // Immutable flow specification solution: the graph, plus transfer function applications and pre
  // and post values keyed by a (CFGNode, String) pair. All four attributes take part in equals,
  // hashCode and toString.
  private final ICompleteControlFlowGraph.Immutable<N> controlFlowGraph;
  private final Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> tfAppls;
  private final Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> preProperties;
  private final Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> postProperties;
  // Computed once per constructor, after all fields are set. The graph's own hashCode feeds into
  // it.
  private final int hashCode;

  private ImmutableFlowSpecSolution(
      ICompleteControlFlowGraph.Immutable<N> controlFlowGraph,
      Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> tfAppls,
      Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> preProperties,
      Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> postProperties) {
    this.controlFlowGraph = Objects.requireNonNull(controlFlowGraph, "controlFlowGraph");
    this.tfAppls = Objects.requireNonNull(tfAppls, "tfAppls");
    this.preProperties = Objects.requireNonNull(preProperties, "preProperties");
    this.postProperties = Objects.requireNonNull(postProperties, "postProperties");
    this.hashCode = computeHashCode();
  }

  // Used by the with* methods, which null-check only the new value. The other values come from an
  // instance that was already checked. This class has no lazy state to reset.
  private ImmutableFlowSpecSolution(
      ImmutableFlowSpecSolution<N> original,
      ICompleteControlFlowGraph.Immutable<N> controlFlowGraph,
      Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> tfAppls,
      Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> preProperties,
      Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> postProperties) {
    this.controlFlowGraph = controlFlowGraph;
    this.tfAppls = tfAppls;
    this.preProperties = preProperties;
    this.postProperties = postProperties;
    this.hashCode = computeHashCode();
  }

  /**
   * The control flow graph.
   */
  @Override
  public ICompleteControlFlowGraph.Immutable<N> controlFlowGraph() {
    return controlFlowGraph;
  }

  /**
   * Transfer functions applied to this node.
   */
  @Override
  public Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> tfAppls() {
    return tfAppls;
  }

  @Override
  public Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> preProperties() {
    return preProperties;
  }

  @Override
  public Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> postProperties() {
    return postProperties;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlowSpecSolution#controlFlowGraph() controlFlowGraph} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for controlFlowGraph
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFlowSpecSolution<N> withControlFlowGraph(ICompleteControlFlowGraph.Immutable<N> value) {
    // This is an identity check only, so an equal but distinct graph still yields a new instance.
    // Null is rejected on the next line.
    if (this.controlFlowGraph == value) return this;
    ICompleteControlFlowGraph.Immutable<N> newValue = Objects.requireNonNull(value, "controlFlowGraph");
    return new ImmutableFlowSpecSolution<>(this, newValue, this.tfAppls, this.preProperties, this.postProperties);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlowSpecSolution#tfAppls() tfAppls} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tfAppls
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableFlowSpecSolution<N> withTfAppls(Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> value) {
    if (this.tfAppls == value) return this;
    Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> newValue = Objects.requireNonNull(value, "tfAppls");
    return new ImmutableFlowSpecSolution<>(this, this.controlFlowGraph, newValue, this.preProperties, this.postProperties);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlowSpecSolution#preProperties() preProperties} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for preProperties
   * @return A modified copy of the {@code this} object
   */
  @Override
  public final ImmutableFlowSpecSolution<N> withPreProperties(Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> value) {
    // Overrides the FlowSpecSolution declaration, so updating properties through the abstract type
    // still yields an ImmutableFlowSpecSolution.
    if (this.preProperties == value) return this;
    Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> newValue = Objects.requireNonNull(value, "preProperties");
    return new ImmutableFlowSpecSolution<>(this, this.controlFlowGraph, this.tfAppls, newValue, this.postProperties);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FlowSpecSolution#postProperties() postProperties} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for postProperties
   * @return A modified copy of the {@code this} object
   */
  @Override
  public final ImmutableFlowSpecSolution<N> withPostProperties(Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> value) {
    if (this.postProperties == value) return this;
    Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> newValue = Objects.requireNonNull(value, "postProperties");
    return new ImmutableFlowSpecSolution<>(this, this.controlFlowGraph, this.tfAppls, this.preProperties, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableFlowSpecSolution} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFlowSpecSolution<?>
        && equalTo((ImmutableFlowSpecSolution<?>) another);
  }

  private boolean equalTo(ImmutableFlowSpecSolution<?> another) {
    // Early reject on the stored hash, which covers all four attributes compared below.
    if (hashCode != another.hashCode) return false;
    return controlFlowGraph.equals(another.controlFlowGraph)
        && tfAppls.equals(another.tfAppls)
        && preProperties.equals(another.preProperties)
        && postProperties.equals(another.postProperties);
  }

  /**
   * Returns a precomputed-on-construction hash code from attributes: {@code controlFlowGraph}, {@code tfAppls}, {@code preProperties}, {@code postProperties}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  // Same h = 33*h + x scheme from 5381, with silent int wraparound. If all four attribute hashes
  // were 0, h would go 177573, 5859909, 193376997, then 6381440901, which wraps to 2086473605.
  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + controlFlowGraph.hashCode();
    h += (h << 5) + tfAppls.hashCode();
    h += (h << 5) + preProperties.hashCode();
    h += (h << 5) + postProperties.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FlowSpecSolution} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("FlowSpecSolution")
        .omitNullValues()
        .add("controlFlowGraph", controlFlowGraph)
        .add("tfAppls", tfAppls)
        .add("preProperties", preProperties)
        .add("postProperties", postProperties)
        .toString();
  }

  /**
   * Construct a new immutable {@code FlowSpecSolution} instance.
   * @param <N> generic parameter N
   * @param controlFlowGraph The value for the {@code controlFlowGraph} attribute
   * @param tfAppls The value for the {@code tfAppls} attribute
   * @param preProperties The value for the {@code preProperties} attribute
   * @param postProperties The value for the {@code postProperties} attribute
   * @return An immutable FlowSpecSolution instance
   */
  public static <N extends ICFGNode> ImmutableFlowSpecSolution<N> of(ICompleteControlFlowGraph.Immutable<N> controlFlowGraph, Map.Immutable<Tuple2<CFGNode, String>, TransferFunctionAppl> tfAppls, Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> preProperties, Map.Immutable<Tuple2<CFGNode, String>, Ref<ITerm>> postProperties) {
    return new ImmutableFlowSpecSolution<>(controlFlowGraph, tfAppls, preProperties, postProperties);
  }

  /**
   * Creates an immutable copy of a {@link FlowSpecSolution} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <N> generic parameter N
   * @param instance The instance to copy
   * @return A copied immutable FlowSpecSolution instance
   */
  public static <N extends ICFGNode> ImmutableFlowSpecSolution<N> copyOf(FlowSpecSolution<N> instance) {
    // An instance that is already immutable is returned as is. Otherwise the four accessor values
    // go through of, which null-checks each one.
    if (instance instanceof ImmutableFlowSpecSolution<?>) {
      return (ImmutableFlowSpecSolution<N>) instance;
    }
    return ImmutableFlowSpecSolution.<N>of(instance.controlFlowGraph(), instance.tfAppls(), instance.preProperties(), instance.postProperties());
  }
}
