package mb.flowspec.runtime.interpreter.expressions;

import mb.flowspec.runtime.interpreter.values.IMap;
import mb.flowspec.runtime.interpreter.values.ISet;
import mb.nabl2.terms.ITerm;

/**
 * Whether a set holds a term, or a map holds it as a key.
 */
public abstract class SetContainsNode extends ExpressionNode {

    protected boolean contains(ITerm element, ISet<?> set) {
        return set.getSet().contains(element);
    }

    protected boolean contains(ITerm key, IMap<?, ?> map) {
        return map.getMap().containsKey(key);
    }

}
