// Stand-in of the IDE host's API: a project's configurations and the active one.
package org.netbeans.spi.project;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;

public interface ProjectConfigurationProvider<C extends ProjectConfiguration> {

    String PROP_CONFIGURATIONS = "configurations";
    String PROP_CONFIGURATION_ACTIVE = "activeConfiguration";

    Collection<C> getConfigurations();

    C getActiveConfiguration();

    void setActiveConfiguration(C configuration) throws IllegalArgumentException, IOException;

    boolean hasCustomizer();

    void customize();

    boolean configurationsAffectAction(String command);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
