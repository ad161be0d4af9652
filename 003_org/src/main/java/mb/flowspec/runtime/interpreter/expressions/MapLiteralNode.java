/*
 * Builds an immutable map from a list of child expressions, each of which must evaluate to a
 * two-element tuple term giving one key and its value. match turns a MapLiteral term with a list
 * argument into this node. init passes initialization values down to every child, and executeIMap
 * does the evaluation at run time.
 */
package mb.flowspec.runtime.interpreter.expressions;

import static mb.nabl2.terms.matching.TermMatch.M;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import io.usethesource.capsule.Map;

import mb.flowspec.runtime.interpreter.InitValues;
import mb.flowspec.runtime.interpreter.values.IMap;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.matching.TermMatch.IMatcher;
import mb.nabl2.util.ImmutableTuple2;
import mb.nabl2.util.Tuple2;

public class MapLiteralNode extends ExpressionNode {
  private final ExpressionNode[] values;

  public MapLiteralNode(ExpressionNode[] values) {
    this.values = values;
  }

  @Override
  public Object executeGeneric(VirtualFrame frame) {
    return executeIMap(frame);
  }

  @Override
  public IMap<ITerm, ITerm> executeIMap(VirtualFrame frame) {

    // A transient map is filled in place and frozen once at the end, so no intermediate immutable
    // maps are built. An empty values array yields an empty map.
    Map.Transient<ITerm, ITerm> m = Map.Transient.of();

    for (ExpressionNode expr : values) {
      try {
        ITerm keyValue = expr.executeITerm(frame);
        // each element must evaluate to a (key, value) tuple
        Tuple2<ITerm, ITerm> tuple =
            M.tuple2(M.term(), M.term()).match(keyValue)
                .map(t -> ImmutableTuple2.of(t.getArgs().get(0), t.getArgs().get(1)))
                .orElseThrow(() -> new UnexpectedResultException(keyValue));
        // With a repeated key, the later element's value replaces the earlier one.
        m.__put(tuple._1(), tuple._2());
      } catch (
          UnexpectedResultException e) {
        // A failing executeITerm and an element that is not a pair both end here, so evaluation
        // stops at the first bad element.
        throw new RuntimeException(e);
      }
    }

    return new mb.flowspec.runtime.interpreter.values.Map<>(m.freeze());
  }

  public static IMatcher<MapLiteralNode> match(FrameDescriptor frameDescriptor) {
    // Each list element is matched with ExpressionNode.matchExpr against the same frame
    // descriptor. The collected list is copied into the array that the node keeps.
    return M.appl1(
        "MapLiteral",
        M.listElems(ExpressionNode.matchExpr(frameDescriptor)),
        (appl, exprs) ->
            new MapLiteralNode(exprs.toArray(new ExpressionNode[exprs.size()])));
  }

  @Override
  public void init(InitValues initValues) {
    for(ExpressionNode value : values) {
      value.init(initValues);
    }
  }
}
