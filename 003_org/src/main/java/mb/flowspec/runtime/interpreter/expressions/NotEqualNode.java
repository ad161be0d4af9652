package mb.flowspec.runtime.interpreter.expressions;

import mb.nabl2.terms.ITerm;

/**
 * Whether two values differ.
 */
public abstract class NotEqualNode extends ExpressionNode {

    protected boolean nequal(int left, int right) {
        return left != right;
    }

    protected boolean nequal(boolean left, boolean right) {
        return left != right;
    }

    protected boolean nequal(String left, String right) {
        return !left.equals(right);
    }

    protected boolean nequal(ITerm left, ITerm right) {
        return !left.equals(right);
    }

    /**
     * Whether values of different classes differ, as their own equals tells it.
     */
    protected boolean equal(Object left, Object right) {
        return !left.equals(right);
    }

}
