package mb.flowspec.runtime.interpreter.expressions;

/**
 * Whether the left integer is less than the right.
 */
public abstract class LtNode extends ExpressionNode {

    protected boolean or(int left, int right) {
        return left < right;
    }

}
