/*
 * Evaluates a two-operand boolean "or" by calling or on the unboxed results of both children, once
 * the node has seen a boolean pair. Both children are always evaluated, left then right, before or
 * is called. A non-boolean operand sends the boxed values to executeAndSpecialize, which throws
 * because only the boolean pair is supported.
 */
package mb.flowspec.runtime.interpreter.expressions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import java.util.concurrent.locks.Lock;

@GeneratedBy(OrNode.class)
public final class OrNodeGen extends OrNode {

    @Child private ExpressionNode left_;
    @Child private ExpressionNode right_;

    @CompilerDirectives.CompilationFinal private int state_;

    private OrNodeGen(ExpressionNode left, ExpressionNode right) {
        this.state_ = 1;
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    public boolean executeBoolean(VirtualFrame frameValue) {
        int state = state_;
        boolean leftValue_;
        try {
            // Each child is asked for an unboxed boolean. A mismatch carries the produced value
            // inside UnexpectedResultException.
            leftValue_ = left_.executeBoolean(frameValue);
        } catch (UnexpectedResultException ex) {
            // The right child is still evaluated so that both values reach specialization; the
            // evaluation is not short-circuited.
            Object rightValue = right_.executeGeneric(frameValue);
            return executeAndSpecialize(ex.getResult(), rightValue);
        }
        boolean rightValue_;
        try {
            rightValue_ = right_.executeBoolean(frameValue);
        } catch (UnexpectedResultException ex) {
            // At this point the left value is a valid boolean, and it is boxed together with the
            // right child's unexpected result.
            return executeAndSpecialize(leftValue_, ex.getResult());
        }
        // The first call has state 1 with bit 1 clear, so it always goes through
        // executeAndSpecialize once before this fast return is used.
        if ((state & 0b10) != 0 /* is-state_0 or(boolean, boolean) */) {
            return or(leftValue_, rightValue_);
        }
        // Compiled code assumed the boolean case was already active, so it is invalidated before
        // the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftValue_, rightValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        return (boolean) executeBoolean(frameValue);
    }

    private boolean executeAndSpecialize(Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Clears the unspecialized bit 0. Bit 1 is then added only when both operands are
            // Booleans.
            int state = state_ & ~0b1;
            if (leftValue instanceof Boolean) {
                boolean leftValue_ = (boolean) leftValue;
                if (rightValue instanceof Boolean) {
                    boolean rightValue_ = (boolean) rightValue;
                    state_ = state = state | 0b10 /* add-state_0 or(boolean, boolean) */;
                    // The lock is released before or is evaluated, and hasLock stops the finally
                    // block from unlocking again.
                    lock.unlock();
                    hasLock = false;
                    return or(leftValue_, rightValue_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Reached for any pair that is not all boolean, e.g. true and Integer 1. The exception
            // lists both children and both values.
            throw new UnsupportedSpecializationException(this, new Node[] {left_, right_}, new Object[] {leftValue, rightValue});
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_ & ~0b1;
        if (state == 0) {
            return NodeCost.UNINITIALIZED;
        } else {
            // Only the boolean case exists, so every specialized state is monomorphic.
            return NodeCost.MONOMORPHIC;
        }
    }

    public static OrNode create(ExpressionNode left, ExpressionNode right) {
        return new OrNodeGen(left, right);
    }

}
