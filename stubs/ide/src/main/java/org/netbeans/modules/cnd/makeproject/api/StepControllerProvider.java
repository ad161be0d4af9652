// Stand-in of the IDE host's API (native tools): StepControllerProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public abstract class StepControllerProvider {
    public StepController getController() { return null; }
    public interface StepController {
        String getID();
        java.util.List<String> validate(org.netbeans.api.project.Project makeProject, String step, java.util.List<String> tailSteps);
    }
}
