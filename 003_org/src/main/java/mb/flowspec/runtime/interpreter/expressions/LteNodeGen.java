/*
 * Evaluates two int child expressions and returns the boolean result of or, switching to an
 * int-only fast path after the first call in which both operands are ints. state_ ties the methods
 * together. It starts at 1, and executeAndSpecialize clears that bit and sets 0b10 while holding
 * the node lock. executeBoolean tests 0b10 before calling or directly, and getCost reads the same
 * word. Operands that are not ints make executeAndSpecialize throw
 * UnsupportedSpecializationException naming both children and their values.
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

@GeneratedBy(LteNode.class)
public final class LteNodeGen extends LteNode {

    @Child private ExpressionNode left_;
    @Child private ExpressionNode right_;
    /**
     * Treated as a constant by compiled code, which is why it is only changed after
     * transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private LteNodeGen(ExpressionNode left, ExpressionNode right) {
        this.state_ = 1;
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    public boolean executeBoolean(VirtualFrame frameValue) {
        int state = state_;
        int leftValue_;
        try {
            leftValue_ = left_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            // Even though the left value was not an int, the right child is still run so that both
            // values can go to the type check.
            Object rightValue = right_.executeGeneric(frameValue);
            return executeAndSpecialize(ex.getResult(), rightValue);
        }
        int rightValue_;
        try {
            rightValue_ = right_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            // Here the left value is already an int, and the right child's actual result comes
            // from the exception.
            return executeAndSpecialize(leftValue_, ex.getResult());
        }
        if ((state & 0b10) != 0 /* is-state_0 or(int, int) */) {
            return or(leftValue_, rightValue_);
        }
        // Reached only before specialization. Compiled code is invalidated because state_ is about
        // to change, e.g. from 1 to 0b10.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftValue_, rightValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        return executeBoolean(frameValue);
    }

    private boolean executeAndSpecialize(Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Starting from 1, this gives 0, and adding 0b10 below stores 2.
            int state = state_ & ~0b1;
            if (leftValue instanceof Integer) {
                int leftValue_ = (int) leftValue;
                if (rightValue instanceof Integer) {
                    int rightValue_ = (int) rightValue;
                    this.state_ = state = state | 0b10 /* add-state_0 or(int, int) */;
                    // Unlocking here lets or run outside the lock. Resetting hasLock keeps the
                    // finally block from unlocking twice.
                    lock.unlock();
                    hasLock = false;
                    return or(leftValue_, rightValue_);
                }
            }
            // A non-Integer left or right operand falls through to here; the lock is released by
            // the finally block.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new UnsupportedSpecializationException(this, new Node[] {this.left_, this.right_}, new Object[] {leftValue, rightValue});
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_ & ~0b1;
        // With bit 0b1 ignored, a zero state means no case has been chosen yet.
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    /**
     * Only construction path, since the constructor is private.
     */
    public static LteNode create(ExpressionNode left, ExpressionNode right) {
        return new LteNodeGen(left, right);
    }

}
