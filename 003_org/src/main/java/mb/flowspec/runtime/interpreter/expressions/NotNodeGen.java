/*
 * Evaluates a one-operand boolean expression by calling plus on the child's boolean value once the
 * node has seen a boolean, and throws for any other operand type. State bit 0 means not yet
 * specialized, and bit 1 marks the boolean case.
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

@GeneratedBy(NotNode.class)
public final class NotNodeGen extends NotNode {

    @Child private ExpressionNode expr_;

    @CompilerDirectives.CompilationFinal private int state_;

    private NotNodeGen(ExpressionNode expr) {
        this.state_ = 1;
        this.expr_ = expr;
    }

    @Override
    public boolean executeBoolean(VirtualFrame frameValue) {
        int state = state_;
        boolean exprValue_;
        try {
            // The child is asked for an unboxed boolean. If it produces something else, the boxed
            // result is carried in the exception and passed on to specialization.
            exprValue_ = expr_.executeBoolean(frameValue);
        } catch (UnexpectedResultException ex) {
            return executeAndSpecialize(ex.getResult());
        }
        // On the first call only bit 0 is set, so this test fails and the node specializes before
        // returning.
        if ((state & 0b10) != 0 /* is-state_0 plus(boolean) */) {
            return plus(exprValue_);
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(exprValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        // Boxes the boolean result for callers that want a generic value.
        return (boolean) executeBoolean(frameValue);
    }

    private boolean executeAndSpecialize(Object exprValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            // Bit 0 is cleared, and bit 1 is set when the operand is a Boolean.
            int state = state_ & ~0b1;
            if (exprValue instanceof Boolean) {
                boolean exprValue_ = (boolean) exprValue;
                state_ = state = state | 0b10 /* add-state_0 plus(boolean) */;
                // The lock is released before plus runs, and hasLock keeps the finally block from
                // releasing it twice.
                lock.unlock();
                hasLock = false;
                return plus(exprValue_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Any non-Boolean operand, e.g. an Integer, ends here with the child and the value
            // attached.
            throw new UnsupportedSpecializationException(this, new Node[] {expr_}, new Object[] {exprValue});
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
            // Only one case exists, so any specialized state counts as monomorphic.
            return NodeCost.MONOMORPHIC;
        }
    }

    public static NotNode create(ExpressionNode expr) {
        return new NotNodeGen(expr);
    }

}
