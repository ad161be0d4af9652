/*
 * Uses the same single-instance accessor scheme as for configurations, here letting outside code
 * set a DevPlatformWizardPanel's execution environment, add validation listeners, and set its
 * OK-to-finish and OK-to-next flags. getDefault initializes the panel class when nothing is set
 * yet, and setDefault accepts only one non-null accessor.
 */
package com.sun.tools.devplatform.management.access;

import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;
import com.sun.tools.validation.api.ValidationListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

public abstract class DevPlatformWizardPanelAccessor {

    private static volatile DevPlatformWizardPanelAccessor DEFAULT;

    public static DevPlatformWizardPanelAccessor getDefault() {
        DevPlatformWizardPanelAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        try {
            // Passing true runs the panel class's static initializers; a loading failure is
            // swallowed, and DEFAULT may stay null.
            Class.forName(DevPlatformWizardPanel.class.getName(), true, DevPlatformWizardPanel.class.getClassLoader());
        } catch (Exception ex) {
        }
        return DEFAULT;
    }

    public static void setDefault(DevPlatformWizardPanelAccessor accessor) {
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }

    public abstract void setExecEnv(DevPlatformWizardPanel p, ExecutionEnvironment env);
    public abstract void addValidationListener(DevPlatformWizardPanel devPlatformWizardPanel, ValidationListener validator);
    public abstract void setOKToFinish(DevPlatformWizardPanel devPlatformWizardPanel, boolean value);
    public abstract void setOKToNext(DevPlatformWizardPanel devPlatformWizardPanel, boolean value);
    
}
