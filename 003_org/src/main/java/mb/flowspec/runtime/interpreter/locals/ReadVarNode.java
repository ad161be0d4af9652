package mb.flowspec.runtime.interpreter.locals;

import static mb.nabl2.terms.matching.TermMatch.M;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.frame.FrameSlot;
import com.oracle.truffle.api.frame.VirtualFrame;

import mb.flowspec.runtime.interpreter.expressions.RefNode;
import mb.nabl2.terms.matching.TermMatch.IMatcher;

/**
 * Reads a variable from its slot in the frame.
 */
public class ReadVarNode extends RefNode {

    private final FrameSlot slot;

    public ReadVarNode(FrameSlot slot) {
        this.slot = slot;
    }

    @Override public Object executeGeneric(VirtualFrame frame) {
        return frame.getValue(slot);
    }

    /**
     * Matches a variable name; the descriptor gives its slot, the same for each read and write of the name.
     */
    public static IMatcher<ReadVarNode> match(FrameDescriptor frameDescriptor) {
        return (term, unifier) -> M.stringValue().match(term, unifier)
                .map(name -> new ReadVarNode(frameDescriptor.findOrAddFrameSlot(name)));
    }

}
