// Stand-in of the IDE host's API (native tools): ValidationStatus as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public class ValidationStatus {
    public String getReason() { return null; }
    public java.util.Collection<org.netbeans.modules.nativeexecution.api.util.AsynchronousAction> getRequiredActions() { return null; }
    public static ValidationStatus initialStatus() { return null; }
    public static ValidationStatus invalidStatus(String a0) { return null; }
    public boolean isInvalid() { return false; }
    public boolean isKnown() { return false; }
    public boolean isValid() { return false; }
    public ValidationStatus merge(Object a0) { return null; }
    public static ValidationStatus unknownStatus(String a0, Object a1) { return null; }
    public static ValidationStatus validStatus() { return null; }
}
