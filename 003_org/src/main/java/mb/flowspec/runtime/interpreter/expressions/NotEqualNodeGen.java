/*
 * Evaluates a two-operand "not equal" test by picking, at run time, which typed comparison to use
 * from the operand types seen so far. The bits in state_ record each type pairing met so far: int,
 * boolean, String, ITerm, and a case for operands of different classes. executeBoolean reads
 * state_ to take an unboxed int or boolean fast path, or a generic path that tests the recorded
 * pairings in order. When the operands match no recorded pairing, executeAndSpecialize takes the
 * lock, adds the first pairing that fits, and returns its result; if none fits, it throws.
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

import mb.nabl2.terms.ITerm;

@GeneratedBy(NotEqualNode.class)
public final class NotEqualNodeGen extends NotEqualNode {

    /**
     * The left operand is always evaluated before the right one, on every path through this node.
     */
    @Child private ExpressionNode left_;
    @Child private ExpressionNode right_;

    /**
     * Bit 0 is set at construction and means no specialization has been chosen yet;
     * executeAndSpecialize clears it. Bits 1 to 5 mark the nequal(int,int),
     * nequal(boolean,boolean), nequal(String,String), nequal(ITerm,ITerm) and equal(Object,Object)
     * cases. Being compilation-final, a change must go with an invalidation.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private NotEqualNodeGen(ExpressionNode left, ExpressionNode right) {
        this.state_ = 1;
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    public boolean executeBoolean(VirtualFrame frameValue) {
        int state = state_;
        // The mask covers every bit except bit 1, so this holds only when int is the sole active
        // case, e.g. state 0b10. The start state 1 fails both masks and falls through to the
        // generic path.
        if ((state & 0b111101) == 0 /* is-active nequal(int, int) */) {
            return executeBoolean_int_int0(frameValue, state);
        } else if ((state & 0b111011) == 0 /* is-active nequal(boolean, boolean) */) {
            return executeBoolean_boolean_boolean1(frameValue, state);
        } else {
            return executeBoolean_generic2(frameValue, state);
        }
    }

    private boolean executeBoolean_int_int0(VirtualFrame frameValue, int state) {
        int leftValue_;
        try {
            leftValue_ = left_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            // The right child is still evaluated once, so both operands are computed before the
            // boxed values are handed to specialization.
            Object rightValue = right_.executeGeneric(frameValue);
            return executeAndSpecialize(ex.getResult(), rightValue);
        }
        int rightValue_;
        try {
            rightValue_ = right_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            return executeAndSpecialize(leftValue_, ex.getResult());
        }
        // Reaching here implies bit 1 is set, because the dispatch mask rejected every other bit.
        assert (state & 0b10) != 0 /* is-state_0 nequal(int, int) */;
        return nequal(leftValue_, rightValue_);
    }

    private boolean executeBoolean_boolean_boolean1(VirtualFrame frameValue, int state) {
        boolean leftValue_;
        try {
            leftValue_ = left_.executeBoolean(frameValue);
        } catch (UnexpectedResultException ex) {
            Object rightValue = right_.executeGeneric(frameValue);
            return executeAndSpecialize(ex.getResult(), rightValue);
        }
        boolean rightValue_;
        try {
            rightValue_ = right_.executeBoolean(frameValue);
        } catch (UnexpectedResultException ex) {
            return executeAndSpecialize(leftValue_, ex.getResult());
        }
        assert (state & 0b100) != 0 /* is-state_0 nequal(boolean, boolean) */;
        return nequal(leftValue_, rightValue_);
    }

    /**
     * Both operands are boxed, and each recorded case is tried in bit order. The first one whose
     * type test passes gives the result.
     */
    private boolean executeBoolean_generic2(VirtualFrame frameValue, int state) {
        Object leftValue_ = left_.executeGeneric(frameValue);
        Object rightValue_ = right_.executeGeneric(frameValue);
        if ((state & 0b10) != 0 /* is-state_0 nequal(int, int) */ ) {
            if (leftValue_ instanceof Integer && rightValue_ instanceof Integer) {
                int leftValue__ = (int) leftValue_;
                int rightValue__ = (int) rightValue_;
                return nequal(leftValue__, rightValue__);
            }
        }
        if ((state & 0b100) != 0 /* is-state_0 nequal(boolean, boolean) */ ) {
            if (leftValue_ instanceof Boolean && rightValue_ instanceof Boolean) {
                boolean leftValue__ = (boolean) leftValue_;
                boolean rightValue__ = (boolean) rightValue_;
                return nequal(leftValue__, rightValue__);
            }
        }
        if ((state & 0b1000) != 0 /* is-state_0 nequal(String, String) */ ) {
            if (leftValue_ instanceof String && rightValue_ instanceof String) {
                String leftValue__ = (String) leftValue_;
                String rightValue__ = (String) rightValue_;
                return nequal(leftValue__, rightValue__);
            }
        }
        if ((state & 0b10000) != 0 /* is-state_0 nequal(ITerm, ITerm) */ ) {
            if (leftValue_ instanceof ITerm && rightValue_ instanceof ITerm) {
                ITerm leftValue__ = (ITerm) leftValue_;
                ITerm rightValue__ = (ITerm) rightValue_;
                return nequal(leftValue__, rightValue__);
            }
        }
        if ((state & 0b100000) != 0 /* is-state_0 equal(Object, Object) */ ) {
            // The Object case fires only when the two runtime classes differ and returns
            // equal(left, right). Two values of the same unlisted class, such as two Doubles, skip
            // it.
            if (leftValue_.getClass() != rightValue_.getClass()) {
                return equal(leftValue_, rightValue_);
            }
        }
        // No recorded case fits these values, so compiled code built on the current state is
        // dropped before state_ is extended.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftValue_, rightValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        // The boolean result is boxed so callers that ask for a generic value get a Boolean.
        return (boolean) executeBoolean(frameValue);
    }

    private boolean executeAndSpecialize(Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Clearing bit 0 marks the node as specialized. Bits set earlier are kept, so the node
            // only gains cases over time.
            int state = state_ & ~0b1;
            if (leftValue instanceof Integer) {
                int leftValue_ = (int) leftValue;
                if (rightValue instanceof Integer) {
                    int rightValue_ = (int) rightValue;
                    state_ = state = state | 0b10 /* add-state_0 nequal(int, int) */;
                    // The lock is released before the comparison runs, and hasLock stops the
                    // finally block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return nequal(leftValue_, rightValue_);
                }
            }
            if (leftValue instanceof Boolean) {
                boolean leftValue_ = (boolean) leftValue;
                if (rightValue instanceof Boolean) {
                    boolean rightValue_ = (boolean) rightValue;
                    state_ = state = state | 0b100 /* add-state_0 nequal(boolean, boolean) */;
                    lock.unlock();
                    hasLock = false;
                    return nequal(leftValue_, rightValue_);
                }
            }
            if (leftValue instanceof String) {
                String leftValue_ = (String) leftValue;
                if (rightValue instanceof String) {
                    String rightValue_ = (String) rightValue;
                    state_ = state = state | 0b1000 /* add-state_0 nequal(String, String) */;
                    lock.unlock();
                    hasLock = false;
                    return nequal(leftValue_, rightValue_);
                }
            }
            if (leftValue instanceof ITerm) {
                ITerm leftValue_ = (ITerm) leftValue;
                if (rightValue instanceof ITerm) {
                    ITerm rightValue_ = (ITerm) rightValue;
                    state_ = state = state | 0b10000 /* add-state_0 nequal(ITerm, ITerm) */;
                    lock.unlock();
                    hasLock = false;
                    return nequal(leftValue_, rightValue_);
                }
            }
            // Example: Integer 3 and String "a" fail every typed pair test above, and their
            // classes differ, so bit 5 is added and equal(3, "a") is returned.
            if (leftValue.getClass() != rightValue.getClass()) {
                state_ = state = state | 0b100000 /* add-state_0 equal(Object, Object) */;
                lock.unlock();
                hasLock = false;
                return equal(leftValue, rightValue);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Reached when both operands share a class that has no case, e.g. two Doubles. The
            // exception carries both children and both values.
            throw new UnsupportedSpecializationException(this, new Node[] {left_, right_}, new Object[] {leftValue, rightValue});
        } finally {
            // Releases the lock only on the throwing path, because every return path has already
            // unlocked it.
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
            // state & (state - 1) clears the lowest set bit, so zero means exactly one case is
            // active. For example, 0b110 & 0b101 = 0b100, which gives POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-state_0 */ ) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * This is the only way to build the node because the constructor is private; state_ starts at
     * 1, the unspecialized state.
     */
    public static NotEqualNode create(ExpressionNode left, ExpressionNode right) {
        return new NotEqualNodeGen(left, right);
    }

}
