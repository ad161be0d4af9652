/*
 * Multiplies the ints produced by two child expressions, specializing to an int, int fast path on
 * the first evaluation that yields two ints. The shared state_ word drives everything: 1 means
 * nothing chosen, and 0b10 means the int case is active. executeInt checks 0b10 before calling
 * multiply directly. Otherwise it defers to executeAndSpecialize, which sets the bit under the
 * node lock or throws UnsupportedSpecializationException for other operand types. getCost derives
 * its answer from the same word.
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

@GeneratedBy(MulNode.class)
public final class MulNodeGen extends MulNode {

    @Child private ExpressionNode left_;
    @Child private ExpressionNode right_;
    /**
     * Read as a constant by compiled code, so any write must come after
     * transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private MulNodeGen(ExpressionNode left, ExpressionNode right) {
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
            // The left child returned a non-int, yet the right child is still evaluated so both
            // values are checked together.
            Object rightValue = right_.executeGeneric(frameValue);
            return executeAndSpecialize(ex.getResult(), rightValue);
        }
        int rightValue_;
        try {
            rightValue_ = right_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            // Left is an int here; the right child's real result comes from the exception.
            return executeAndSpecialize(leftValue_, ex.getResult());
        }
        if ((state & 0b10) != 0 /* is-state_0 multiply(int, int) */) {
            return multiply(leftValue_, rightValue_);
        }
        // Only reached while unspecialized. Example: state_ 1 with operands 4 and 6 leads to
        // state_ 0b10 and a result of multiply(4, 6).
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftValue_, rightValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        // Boxes the int result for generic callers.
        return executeInt(frameValue);
    }

    private int executeAndSpecialize(Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Clearing bit 0b1 turns the initial 1 into 0 before 0b10 is added below.
            int state = state_ & ~0b1;
            if (leftValue instanceof Integer) {
                int leftValue_ = (int) leftValue;
                if (rightValue instanceof Integer) {
                    int rightValue_ = (int) rightValue;
                    this.state_ = state = state | 0b10 /* add-state_0 multiply(int, int) */;
                    // The lock covers only the state update; multiply runs unlocked, and hasLock
                    // prevents a second unlock in finally.
                    lock.unlock();
                    hasLock = false;
                    return multiply(leftValue_, rightValue_);
                }
            }
            // Reached by any operand that is not an Integer; finally releases the lock as the
            // exception leaves.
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
        // A state of zero after masking means no specialization yet, giving UNINITIALIZED; any set
        // bit gives MONOMORPHIC.
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    /**
     * Sole way to build the node, as the constructor is private.
     */
    public static MulNode create(ExpressionNode left, ExpressionNode right) {
        return new MulNodeGen(left, right);
    }

}
