/*
 * Supplies a build-step controller with the ID "remove-discover-instrumentation". Its validate
 * method returns the steps produced by undoing instrumentation only when the project has discover
 * support, its binary is instrumented and the user confirms the dialog. In every other case it
 * returns an empty list.
 */
package com.sun.tools.ide.analysis.discover.impl;

import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.StepControllerProvider;

public class DiscoverControllerStepProvider extends StepControllerProvider {

    private final static String ID = "remove-discover-instrumentation";  // NOI18N

    @Override
    public StepController getController() {
        return new StepController() {

            @Override
            public String getID() {
                return ID;
            }

            @Override
            public List<String> validate(Project makeProject, String step, List<String> tailSteps) {
                DiscoverProjectSupport support = DiscoverProjectSupport.getSupportFor(makeProject);
                if (support == null) {
                    return Collections.emptyList();
                }
                if (support.isBinaryInstrumented()) {
                    if (RemoveInstrumentationPanel.showDialog(makeProject)) {
                        // The tail steps are passed to undoInstrumentation, and its result becomes
                        // the validated step list.
                        return support.undoInstrumentation(tailSteps);
                    }
                }
                return Collections.emptyList();
            }
        };
    }
}
