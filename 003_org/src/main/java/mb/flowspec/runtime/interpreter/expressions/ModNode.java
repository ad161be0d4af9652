package mb.flowspec.runtime.interpreter.expressions;

/**
 * The remainder of the left integer divided by the right.
 */
public abstract class ModNode extends ExpressionNode {

    protected int modulo(int left, int right) {
        return left % right;
    }

}
