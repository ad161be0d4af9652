package mb.flowspec.runtime.interpreter.expressions;

/**
 * The product of two integers.
 */
public abstract class MulNode extends ExpressionNode {

    protected int multiply(int left, int right) {
        return left * right;
    }

}
