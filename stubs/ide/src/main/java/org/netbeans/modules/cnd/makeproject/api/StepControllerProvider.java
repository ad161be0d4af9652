// Stand-in of the IDE host's API (native tools): StepControllerProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public abstract class StepControllerProvider {
    public static class StepController {
    }
}
