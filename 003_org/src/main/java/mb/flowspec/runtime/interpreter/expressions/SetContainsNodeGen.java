/*
 * Evaluates a membership test whose left operand is an ITerm and whose right operand is either an
 * ISet or an IMap, calling the contains overload that matches. Both children are always evaluated
 * generically, left then right. The boxed results are checked against the cases recorded in
 * state_, where bit 1 marks the ISet case and bit 2 the IMap case. On a miss, executeAndSpecialize
 * takes the lock, records the case that fits and returns its result, or throws when the left
 * operand is not an ITerm or the right is neither an ISet nor an IMap.
 */
package mb.flowspec.runtime.interpreter.expressions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import mb.flowspec.runtime.interpreter.values.IMap;
import mb.flowspec.runtime.interpreter.values.ISet;
import mb.nabl2.terms.ITerm;

@GeneratedBy(SetContainsNode.class)
public final class SetContainsNodeGen extends SetContainsNode {

    @Child private ExpressionNode left_;
    @Child private ExpressionNode right_;

    /**
     * Bit 0 is set at construction and means no case has been chosen yet. Later bits are only ever
     * added, never removed.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private SetContainsNodeGen(ExpressionNode left, ExpressionNode right) {
        this.state_ = 1;
        this.left_ = left;
        this.right_ = right;
    }

    @Override
    public boolean executeBoolean(VirtualFrame frameValue) {
        int state = state_;
        // Unlike the boolean nodes, this node asks both children for generic values, so the
        // operands are never unboxed here.
        Object leftValue_ = left_.executeGeneric(frameValue);
        Object rightValue_ = right_.executeGeneric(frameValue);
        // The combined mask 0b110 tests whether either ITerm case is active, so the ITerm check on
        // the left value is made once for both right-hand kinds.
        if ((state & 0b110) != 0 /* is-state_0 contains(ITerm, ISet) || contains(ITerm, IMap) */ && leftValue_ instanceof ITerm) {
            ITerm leftValue__ = (ITerm) leftValue_;
            // The ISet case is tried before the IMap case. A right value that is both an ISet and
            // an IMap goes to contains(ITerm, ISet).
            if ((state & 0b10) != 0 /* is-state_0 contains(ITerm, ISet) */ && rightValue_ instanceof ISet<?>) {
                ISet<?> rightValue__ = (ISet<?>) rightValue_;
                return contains(leftValue__, rightValue__);
            }
            if ((state & 0b100) != 0 /* is-state_0 contains(ITerm, IMap) */ && rightValue_ instanceof IMap<?, ?>) {
                IMap<?, ?> rightValue__ = (IMap<?, ?>) rightValue_;
                return contains(leftValue__, rightValue__);
            }
        }
        // Reached on the first call, when only bit 0 is set, and whenever the value types match no
        // recorded case; compiled code is invalidated before the state grows.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftValue_, rightValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        // The boolean result is boxed for callers that evaluate the node generically.
        return (boolean) executeBoolean(frameValue);
    }

    private boolean executeAndSpecialize(Object leftValue, Object rightValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Clears bit 0 while keeping existing case bits. For example, with the ISet case
            // already recorded, a later IMap operand gives state 0b110.
            int state = state_ & ~0b1;
            if (leftValue instanceof ITerm) {
                ITerm leftValue_ = (ITerm) leftValue;
                if (rightValue instanceof ISet<?>) {
                    ISet<?> rightValue_ = (ISet<?>) rightValue;
                    state_ = state = state | 0b10 /* add-state_0 contains(ITerm, ISet) */;
                    // The lock is released before contains runs, and hasLock keeps the finally
                    // block from unlocking a second time.
                    lock.unlock();
                    hasLock = false;
                    return contains(leftValue_, rightValue_);
                }
                if (rightValue instanceof IMap<?, ?>) {
                    IMap<?, ?> rightValue_ = (IMap<?, ?>) rightValue;
                    state_ = state = state | 0b100 /* add-state_0 contains(ITerm, IMap) */;
                    lock.unlock();
                    hasLock = false;
                    return contains(leftValue_, rightValue_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Raised, for example, when the left value is a String, or when the right value is an
            // ITerm rather than a collection. The exception lists both children and both values.
            throw new UnsupportedSpecializationException(this, new Node[] {left_, right_}, new Object[] {leftValue, rightValue});
        } finally {
            // This unlock runs only on the throwing path. Each successful return has already
            // released the lock.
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
            // Exactly one of bits 1 and 2 set gives MONOMORPHIC; both set gives POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-state_0 */ ) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    /**
     * This is the only way to create the node because the constructor is private, so each new
     * instance starts unspecialized with state 1.
     */
    public static SetContainsNode create(ExpressionNode left, ExpressionNode right) {
        return new SetContainsNodeGen(left, right);
    }

}
