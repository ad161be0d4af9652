package mb.flowspec.runtime.interpreter.expressions;

/**
 * Whether either boolean is true.
 */
public abstract class OrNode extends ExpressionNode {

    protected boolean or(boolean left, boolean right) {
        return left || right;
    }

}
