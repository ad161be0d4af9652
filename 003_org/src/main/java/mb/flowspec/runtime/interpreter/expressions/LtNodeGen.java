/*
 * Evaluates two child expressions as ints and returns the boolean result of or on them, learning
 * on first use that both operands are ints. The state_ word is shared by every method. Bit 0b1 is
 * set only before the first specialization, and bit 0b10 marks the int, int case as active.
 * executeBoolean takes the fast path when that bit is set; otherwise it falls into
 * executeAndSpecialize, which sets the bit under the node lock or rejects the operands.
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

@GeneratedBy(LtNode.class)
public final class LtNodeGen extends LtNode {

    @Child private ExpressionNode left_;
    @Child private ExpressionNode right_;
    /**
     * Compiled code treats this as a constant, so each change is preceded by
     * transferToInterpreterAndInvalidate. The value 1 means no specialization has been chosen yet.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private LtNodeGen(ExpressionNode left, ExpressionNode right) {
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
            // The left child has already run, so the right child is still evaluated, generically,
            // keeping both children evaluated in order. The exception carries the left child's
            // actual result.
            Object rightValue = right_.executeGeneric(frameValue);
            return executeAndSpecialize(ex.getResult(), rightValue);
        }
        int rightValue_;
        try {
            rightValue_ = right_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            return executeAndSpecialize(leftValue_, ex.getResult());
        }
        if ((state & 0b10) != 0 /* is-state_0 or(int, int) */) {
            return or(leftValue_, rightValue_);
        }
        // Example: on the first call with 3 and 5, state_ is 1 and bit 0b10 is clear, so compiled
        // code is dropped and executeAndSpecialize turns state_ into 0b10. Later calls return at
        // the check above.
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
            // Masking off bit 0b1 means a successful specialization leaves only 0b10: 1 becomes 0,
            // then 2.
            int state = state_ & ~0b1;
            if (leftValue instanceof Integer) {
                int leftValue_ = (int) leftValue;
                if (rightValue instanceof Integer) {
                    int rightValue_ = (int) rightValue;
                    this.state_ = state = state | 0b10 /* add-state_0 or(int, int) */;
                    // The lock is released before or runs, and hasLock stops the finally block
                    // from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return or(leftValue_, rightValue_);
                }
            }
            // Any operand that is not an Integer ends here, and the finally block still releases
            // the lock after the throw.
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
        // Reports UNINITIALIZED until the first successful specialization, then MONOMORPHIC, since
        // a single case exists.
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static LtNode create(ExpressionNode left, ExpressionNode right) {
        return new LtNodeGen(left, right);
    }

}
