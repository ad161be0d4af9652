/*
 * Gives the logical opposite of its single boolean operand.
 */
package mb.flowspec.runtime.interpreter.expressions;

/**
 * The negated boolean.
 */
public abstract class NotNode extends ExpressionNode {

    protected boolean plus(boolean value) {
        return !value;
    }

}
