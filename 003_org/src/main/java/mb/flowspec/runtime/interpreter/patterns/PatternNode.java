package mb.flowspec.runtime.interpreter.patterns;

import com.oracle.truffle.api.frame.FrameDescriptor;
import com.oracle.truffle.api.nodes.Node;

import mb.flowspec.runtime.interpreter.InitValues;
import mb.nabl2.terms.matching.TermMatch.IMatcher;
import mb.nabl2.terms.matching.TermMatch.M;

/**
 * A pattern that a value is matched against.
 */
public abstract class PatternNode extends Node {

    public void init(InitValues initValues) {
    }

    /**
     * Matches a pattern term. The code names no pattern shape, so no term is one.
     */
    public static IMatcher<PatternNode> matchPattern(FrameDescriptor frameDescriptor) {
        return M.cases();
    }

}
