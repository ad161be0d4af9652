/*
 * Holds a set-comprehension predicate that pairs an expression, kept by CompPredicateNode, with an
 * array of pattern arms. match builds one from a "MatchPredicate" term, and init passes the init
 * values to the expression first and then to each arm in order.
 */
package mb.flowspec.runtime.interpreter.expressions;

import com.oracle.truffle.api.frame.FrameDescriptor;

import mb.flowspec.runtime.interpreter.InitValues;
import mb.flowspec.runtime.interpreter.patterns.PatternNode;
import mb.nabl2.terms.matching.TermMatch;

class SetCompMatchPredicateNode extends CompPredicateNode {

    /**
     * Kept in the order the patterns appear in the term's list. An empty list gives an empty
     * array.
     */
    public final PatternNode[] arms;

    public SetCompMatchPredicateNode(ExpressionNode expr, PatternNode[] arms) {
        super(expr);
        this.arms = arms;
    }

    public static TermMatch.IMatcher<SetCompMatchPredicateNode> match(FrameDescriptor frameDescriptor) {
        return TermMatch.M.appl2("MatchPredicate",
                ExpressionNode.matchExpr(frameDescriptor), TermMatch.M.listElems(PatternNode.matchPattern(frameDescriptor)),
                (t,expr,pattern) -> new SetCompMatchPredicateNode(expr, pattern.toArray(new PatternNode[pattern.size()])));
    }


    @Override
    public void init(InitValues initValues){
        // The superclass is initialized first, and then each arm, in array order.
        super.init(initValues);
        for(PatternNode arm : arms){
            arm.init(initValues);
        }
    }
}
