package mb.flowspec.runtime.interpreter.expressions;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.VirtualFrame;

import mb.flowspec.runtime.interpreter.locals.ReadVarNode;
import mb.nabl2.terms.matching.TermMatch;

public abstract class RefNode extends ExprRefNode {


    /**
     * Redeclared abstract here, so every concrete reference node has to supply its own generic
     * evaluation.
     */
    @Override public abstract Object executeGeneric(VirtualFrame frame);

    /**
     * Accepts only a one-argument "Ref" application. The argument is parsed by ReadVarNode.match
     * against the frame descriptor, and that ReadVarNode is returned unchanged as the RefNode.
     */
    public static TermMatch.IMatcher<RefNode> matchRef(FrameDescriptor frameDescriptor) {
        return TermMatch.M.appl1("Ref", ReadVarNode.match(frameDescriptor),
                (t, rvn) -> rvn);
    }
}
