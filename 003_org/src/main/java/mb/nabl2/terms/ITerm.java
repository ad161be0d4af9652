package mb.nabl2.terms;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMultiset;

/**
 * A term: an application, list, string, integer, blob or variable. Attachments travel with a term
 * but take no part in its equality.
 */
public interface ITerm {

    /**
     * The variables in this term; none for a constant.
     */
    default ImmutableMultiset<ITermVar> getVars() {
        return ImmutableMultiset.of();
    }

    /**
     * A term is ground when it holds no variables.
     */
    default boolean isGround() {
        return getVars().isEmpty();
    }

    /**
     * The attachments a new term starts with: none.
     */
    default ImmutableClassToInstanceMap<Object> getAttachments() {
        return ImmutableClassToInstanceMap.of();
    }

    ITerm withAttachments(ImmutableClassToInstanceMap<Object> value);

}
