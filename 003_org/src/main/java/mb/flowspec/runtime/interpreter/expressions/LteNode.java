package mb.flowspec.runtime.interpreter.expressions;

/**
 * Whether the left integer is at most the right.
 */
public abstract class LteNode extends ExpressionNode {

    protected boolean or(int left, int right) {
        return left <= right;
    }

}
