/*
 * Limits default project action handling to make configurations whose customizer id contains
 * "tuxedo", deferring to the default factory for those and declining all others.
 */
package com.sun.tools.tuxedo.project;

import org.netbeans.modules.cnd.makeproject.api.DefaultProjectActionHandlerFactory;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.openide.util.Lookup;

public class RunActionHandlerFactory extends DefaultProjectActionHandlerFactory {

    @Override
    public boolean canHandle(ProjectActionEvent.Type type, Lookup context, Configuration configuration) {
        if (configuration instanceof MakeConfiguration) {
            MakeConfiguration makeCfg = (MakeConfiguration) configuration;
            String customizerId = makeCfg.getCustomizerId();
            // A null customizer id, or one without the substring, falls through to false.
            if (customizerId != null &&
                    customizerId.contains("tuxedo")) { // NOI18N
                return super.canHandle(type, context, configuration);
            }
        }
        return false;
    }
}
