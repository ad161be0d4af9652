/*
 * Computes modulo of two int child expressions, switching to an int-only fast path once an
 * evaluation has produced two ints. All methods share state_. The value 1 means unspecialized, and
 * bit 0b10, set by executeAndSpecialize under the node lock, lets executeInt call modulo directly.
 * Until that bit is set, or whenever a child fails to return an int, control goes through
 * executeAndSpecialize. That method either records the int case or throws
 * UnsupportedSpecializationException with both children and values.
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

@GeneratedBy(ModNode.class)
public final class ModNodeGen extends ModNode {

    @Child private ExpressionNode left_;
    @Child private ExpressionNode right_;
    /**
     * Compiled code folds this as a constant, so it is only written after
     * transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private ModNodeGen(ExpressionNode left, ExpressionNode right) {
        this.state_ = 1;
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    public int executeInt(VirtualFrame frameValue) {
        int state = state_;
        int leftValue_;
        try {
            leftValue_ = left_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            // The right child still runs, generically, so that both operand values reach
            // specialization. The left one is taken from the exception.
            Object rightValue = right_.executeGeneric(frameValue);
            return executeAndSpecialize(ex.getResult(), rightValue);
        }
        int rightValue_;
        try {
            rightValue_ = right_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            return executeAndSpecialize(leftValue_, ex.getResult());
        }
        if ((state & 0b10) != 0 /* is-state_0 modulo(int, int) */) {
            return modulo(leftValue_, rightValue_);
        }
        // Example: the first call with 7 and 3 finds state_ at 1. It invalidates compiled code,
        // and executeAndSpecialize stores 0b10 and returns modulo(7, 3).
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftValue_, rightValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        // The int result is boxed for callers that ask for an Object.
        return executeInt(frameValue);
    }

    private int executeAndSpecialize(Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Bit 0b1 is cleared so that after success state_ is exactly 0b10.
            int state = state_ & ~0b1;
            if (leftValue instanceof Integer) {
                int leftValue_ = (int) leftValue;
                if (rightValue instanceof Integer) {
                    int rightValue_ = (int) rightValue;
                    this.state_ = state = state | 0b10 /* add-state_0 modulo(int, int) */;
                    // modulo runs after the lock is released. hasLock is cleared so the finally
                    // block does not unlock again.
                    lock.unlock();
                    hasLock = false;
                    return modulo(leftValue_, rightValue_);
                }
            }
            // Non-Integer operands land here, and the finally block unlocks after the throw.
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
        // UNINITIALIZED until bit 0b10 is set, then MONOMORPHIC, because only one case is tracked.
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    /**
     * Factory used instead of the private constructor.
     */
    public static ModNode create(ExpressionNode left, ExpressionNode right) {
        return new ModNodeGen(left, right);
    }

}
