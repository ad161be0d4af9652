/*
 * Negates an int; Integer.MIN_VALUE wraps around and negates to itself.
 */
package mb.flowspec.runtime.interpreter.expressions;

/**
 * The negated integer.
 */
public abstract class NegNode extends ExpressionNode {

    protected int negate(int number) {
        return -number;
    }

}
