/*
 * Supplies DiscoverProjectActionHandler instances to the make project framework, claiming only
 * custom actions whose context carries a DiscoverConfiguration, and only while the enable flag is
 * on.
 */
package com.sun.tools.ide.analysis.discover.impl;

import org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionHandler;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionHandlerFactory;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.dlight.util.Util;
import org.openide.util.Lookup;

public class DiscoverProjectActionHandlerFactory implements ProjectActionHandlerFactory {        
    /**
     * Read once, when the class is initialized, with a default of true. A false value makes every
     * canHandle call refuse.
     */
    private static final boolean ENABLE = Util.getBoolean("ide.discover.prof.enable", true);

    public boolean canHandle(ProjectActionEvent.Type type, Lookup context, Configuration configuration) {
        if (type == ProjectActionEvent.PredefinedType.CUSTOM_ACTION && context.lookup(DiscoverConfiguration.class) != null) {
            return ENABLE;
        }
        return false;
    }

    @Override
    public ProjectActionHandler createHandler() {
        return new DiscoverProjectActionHandler();
    }

    @Override
    public boolean canHandle(ProjectActionEvent pae) {
        // Delegates to the three-argument form using the event's type, context and configuration.
        return canHandle(pae.getType(), pae.getContext(), pae.getConfiguration());
    }
    
}
