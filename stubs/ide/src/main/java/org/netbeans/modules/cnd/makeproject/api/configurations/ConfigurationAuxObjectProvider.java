// Stand-in of the IDE host's API (native tools): ConfigurationAuxObjectProvider, registered in the default lookup; each configuration gets one object from each.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public interface ConfigurationAuxObjectProvider {
    ConfigurationAuxObject factoryCreate(String baseDir, java.beans.PropertyChangeSupport pcs);
}
