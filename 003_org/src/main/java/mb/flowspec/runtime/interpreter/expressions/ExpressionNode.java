package mb.flowspec.runtime.interpreter.expressions;

import static mb.nabl2.terms.matching.TermMatch.M;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import mb.flowspec.runtime.interpreter.InitValues;
import mb.flowspec.runtime.interpreter.values.IMap;
import mb.nabl2.terms.ITerm;
import mb.nabl2.terms.matching.TermMatch.IMatcher;

/**
 * An expression of the interpreter. Each typed execute method gives the value of executeGeneric, or throws an
 * UnexpectedResultException that carries it where the value has another type.
 */
public abstract class ExpressionNode extends Node {

    public abstract Object executeGeneric(VirtualFrame frame);

    public int executeInt(VirtualFrame frame) throws UnexpectedResultException {
        Object value = executeGeneric(frame);
        if(value instanceof Integer) {
            return (int) value;
        }
        throw new UnexpectedResultException(value);
    }

    public boolean executeBoolean(VirtualFrame frame) throws UnexpectedResultException {
        Object value = executeGeneric(frame);
        if(value instanceof Boolean) {
            return (boolean) value;
        }
        throw new UnexpectedResultException(value);
    }

    public ITerm executeITerm(VirtualFrame frame) throws UnexpectedResultException {
        Object value = executeGeneric(frame);
        if(value instanceof ITerm) {
            return (ITerm) value;
        }
        throw new UnexpectedResultException(value);
    }

    @SuppressWarnings("unchecked") public IMap<ITerm, ITerm> executeIMap(VirtualFrame frame)
            throws UnexpectedResultException {
        Object value = executeGeneric(frame);
        if(value instanceof IMap) {
            return (IMap<ITerm, ITerm>) value;
        }
        throw new UnexpectedResultException(value);
    }

    /**
     * Hands the values on to the child expressions.
     */
    public void init(InitValues initValues) {
        for(Node child : getChildren()) {
            if(child instanceof ExpressionNode) {
                ((ExpressionNode) child).init(initValues);
            }
        }
    }

    /**
     * Matches an expression term; its variables take their slots in the frame descriptor. The matcher is made when
     * a term comes, since the expressions nest.
     */
    public static IMatcher<ExpressionNode> matchExpr(FrameDescriptor frameDescriptor) {
        return (term, unifier) -> M.<ExpressionNode>cases(MapLiteralNode.match(frameDescriptor),
                RefNode.matchRef(frameDescriptor)).match(term, unifier);
    }

}
