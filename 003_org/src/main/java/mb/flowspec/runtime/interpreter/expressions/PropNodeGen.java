/*
 * Evaluates the rhs child and looks up the property named by propName on the result, which may be
 * a CFGNode or an ITerm. Bit 1 of state_ marks the CFGNode case and bit 2 the ITerm case. Bit 0,
 * set at construction, means no case is chosen yet. An operand of any other type causes an
 * exception during specialization.
 */
package mb.flowspec.runtime.interpreter.expressions;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;

import java.util.concurrent.locks.Lock;

import mb.nabl2.controlflow.terms.CFGNode;
import mb.nabl2.terms.ITerm;

@GeneratedBy(PropNode.class)
public final class PropNodeGen extends PropNode {

    @Child private ExpressionNode rhs_;

    @CompilerDirectives.CompilationFinal private int state_;

    private PropNodeGen(String propName, ExpressionNode rhs) {
        // propName is passed to PropNode's constructor, where the lookup methods can reach it;
        // this class keeps no copy.
        super(propName);
        this.state_ = 1;
        this.rhs_ = rhs;
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        int state = state_;
        // The child is evaluated exactly once per call. The value it produced is reused for
        // specialization on a miss.
        Object rhsValue_ = rhs_.executeGeneric(frameValue);
        // CFGNode is tested before ITerm, and executeAndSpecialize keeps the same order, so a
        // value that is an instance of both always goes to lookup(CFGNode).
        if ((state & 0b10) != 0 /* is-state_0 lookup(CFGNode) */ && rhsValue_ instanceof CFGNode) {
            CFGNode rhsValue__ = (CFGNode) rhsValue_;
            return lookup(rhsValue__);
        }
        if ((state & 0b100) != 0 /* is-state_0 lookup(ITerm) */ && rhsValue_ instanceof ITerm) {
            ITerm rhsValue__ = (ITerm) rhsValue_;
            return lookup(rhsValue__);
        }
        // A value whose case is not yet recorded invalidates compiled code and falls back to
        // specialization.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(rhsValue_);
    }

    private ITerm executeAndSpecialize(Object rhsValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Clears bit 0. Earlier bits stay set, so after a CFGNode and then an ITerm operand
            // the state is 0b110.
            int state = state_ & ~0b1;
            if (rhsValue instanceof CFGNode) {
                CFGNode rhsValue_ = (CFGNode) rhsValue;
                state_ = state = state | 0b10 /* add-state_0 lookup(CFGNode) */;
                // The lock is released before lookup runs, and hasLock prevents a second unlock in
                // the finally block.
                lock.unlock();
                hasLock = false;
                return lookup(rhsValue_);
            }
            if (rhsValue instanceof ITerm) {
                ITerm rhsValue_ = (ITerm) rhsValue;
                state_ = state = state | 0b100 /* add-state_0 lookup(ITerm) */;
                lock.unlock();
                hasLock = false;
                return lookup(rhsValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Any value that is neither a CFGNode nor an ITerm, including a String, ends here.
            throw new UnsupportedSpecializationException(this, new Node[] {rhs_}, new Object[] {rhsValue});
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
            // A single set bit gives MONOMORPHIC. Both bits set (0b110) gives POLYMORPHIC.
            if ((state & (state - 1)) == 0 /* is-single-state_0 */ ) {
                return NodeCost.MONOMORPHIC;
            }
            return NodeCost.POLYMORPHIC;
        }
    }

    public static PropNode create(String propName, ExpressionNode rhs) {
        return new PropNodeGen(propName, rhs);
    }

}
