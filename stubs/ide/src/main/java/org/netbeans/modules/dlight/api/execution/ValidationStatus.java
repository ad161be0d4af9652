// Stand-in of the IDE host's API (native tools): the result of validating a target or collector: valid, invalid with
// its reason, or not known yet (with the actions, such as connecting to the host, that would let it be known).
package org.netbeans.modules.dlight.api.execution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import org.netbeans.modules.nativeexecution.api.util.AsynchronousAction;

public final class ValidationStatus {

    private final Boolean valid;
    private final String reason;
    private final List<AsynchronousAction> requiredActions;

    private ValidationStatus(Boolean valid, String reason, List<AsynchronousAction> requiredActions) {
        this.valid = valid;
        this.reason = reason;
        this.requiredActions = Collections.unmodifiableList(requiredActions);
    }

    public static ValidationStatus initialStatus() {
        return new ValidationStatus(null, null, Collections.<AsynchronousAction>emptyList());
    }

    public static ValidationStatus validStatus() {
        return new ValidationStatus(Boolean.TRUE, null, Collections.<AsynchronousAction>emptyList());
    }

    public static ValidationStatus invalidStatus(String reason) {
        return new ValidationStatus(Boolean.FALSE, reason, Collections.<AsynchronousAction>emptyList());
    }

    public static ValidationStatus unknownStatus(String reason, AsynchronousAction requiredAction) {
        return new ValidationStatus(null, reason, requiredAction == null ? Collections.<AsynchronousAction>emptyList()
                : Collections.singletonList(requiredAction));
    }

    public String getReason() {
        return reason;
    }

    public Collection<AsynchronousAction> getRequiredActions() {
        return requiredActions;
    }

    public boolean isValid() {
        return Boolean.TRUE.equals(valid);
    }

    public boolean isInvalid() {
        return Boolean.FALSE.equals(valid);
    }

    public boolean isKnown() {
        return valid != null;
    }

    /** Invalid if either is, else unknown if either is, else valid; the reasons and actions of both. */
    public ValidationStatus merge(ValidationStatus other) {
        Boolean merged = isInvalid() || other.isInvalid() ? Boolean.FALSE : isKnown() && other.isKnown() ? Boolean.TRUE : null;
        String mergedReason = reason == null ? other.reason : other.reason == null ? reason : reason + "\n" + other.reason; // NOI18N
        List<AsynchronousAction> actions = new ArrayList<AsynchronousAction>(requiredActions);
        actions.addAll(other.requiredActions);
        return new ValidationStatus(merged, mergedReason, actions);
    }
}
