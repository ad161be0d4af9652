// Stand-in of the IDE host's API (native tools): Validateable as its callers use it.
package org.netbeans.modules.dlight.api.execution;

public interface Validateable<T> {
    ValidationStatus validate(T objectToValidate);
}
