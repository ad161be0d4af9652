package mb.flowspec.runtime.interpreter.expressions;

import com.oracle.truffle.api.nodes.Node;

import mb.flowspec.runtime.interpreter.InitValues;

/**
 * A predicate of a comprehension over the value of its expression.
 */
public abstract class CompPredicateNode extends Node {

    @Child protected ExpressionNode expr;

    public CompPredicateNode(ExpressionNode expr) {
        this.expr = expr;
    }

    public void init(InitValues initValues) {
        expr.init(initValues);
    }

}
