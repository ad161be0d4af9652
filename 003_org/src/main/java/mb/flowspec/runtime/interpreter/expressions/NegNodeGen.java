/*
 * Negates the int produced by a single child expression, switching to an int-only fast path after
 * the first call whose operand is an int. The methods share state_. It starts at 1, and
 * executeAndSpecialize clears that bit and sets 0b10 under the node lock. executeInt then tests
 * that bit before calling negate directly. An operand that is not an int makes
 * executeAndSpecialize throw UnsupportedSpecializationException, naming the child and its value.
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

@GeneratedBy(NegNode.class)
public final class NegNodeGen extends NegNode {

    @Child private ExpressionNode number_;
    /**
     * Compiled code treats this as constant, so writes happen only after
     * transferToInterpreterAndInvalidate.
     */
    @CompilerDirectives.CompilationFinal private int state_;

    private NegNodeGen(ExpressionNode number) {
        this.state_ = 1;
        this.number_ = number;
    }

    @Override
    public int executeInt(VirtualFrame frameValue) {
        int state = state_;
        int numberValue_;
        try {
            numberValue_ = number_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            // The exception carries the child's actual result, which goes on to the type check.
            return executeAndSpecialize(ex.getResult());
        }
        if ((state & 0b10) != 0 /* is-state_0 negate(int) */) {
            return negate(numberValue_);
        }
        // Reached only while unspecialized, for example on the very first call, with state_ still
        // 1.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(numberValue_);
    }

    @Override
    public Object executeGeneric(VirtualFrame frameValue) {
        return executeInt(frameValue);
    }

    private int executeAndSpecialize(Object numberValue) {
        Lock lock = getLock();
        boolean hasLock = true;
        lock.lock();
        try {
            int state = state_ & ~0b1;
            if (numberValue instanceof Integer) {
                int numberValue_ = (int) numberValue;
                // Example: state_ 1 becomes (1 & ~1) | 0b10 = 2, after which getCost reports
                // MONOMORPHIC.
                this.state_ = state = state | 0b10 /* add-state_0 negate(int) */;
                // negate runs outside the lock, and clearing hasLock stops the finally block from
                // unlocking twice.
                lock.unlock();
                hasLock = false;
                return negate(numberValue_);
            }
            // Reached for any non-Integer value; the lock is still released by finally.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            throw new UnsupportedSpecializationException(this, new Node[] {this.number_}, new Object[] {numberValue});
        } finally {
            if (hasLock) {
                lock.unlock();
            }
        }
    }

    @Override
    public NodeCost getCost() {
        int state = state_ & ~0b1;
        if (state == 0b0) {
            return NodeCost.UNINITIALIZED;
        }
        return NodeCost.MONOMORPHIC;
    }

    /**
     * The constructor is private, so this factory is the only way to create the node.
     */
    public static NegNode create(ExpressionNode number) {
        return new NegNodeGen(number);
    }

}
