// Stand-in of the IDE host's API (native tools): Configuration as its callers use it; its base directory, name,
// run profile (run in the base directory) and the settings objects of the registered ConfigurationAuxObjectProviders; it is built on this
// machine (the development host) with the host's default compiler set unless another is named.
package org.netbeans.modules.cnd.makeproject.api.configurations;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import org.openide.util.Lookup;

public class Configuration {
    private String baseDir;
    private String name;
    private final org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile profile = new org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile();
    private List<ConfigurationAuxObject> auxObjects;
    private final DevelopmentHostConfiguration developmentHost = new DevelopmentHostConfiguration();
    private final CompilerSet2Configuration compilerSet = new CompilerSet2Configuration(developmentHost);
    public Configuration() { }
    public Configuration(String baseDir, String name) {
        this.baseDir = baseDir;
        this.name = name;
        profile.setRunDirectory(baseDir); // it runs in the project's folder unless set otherwise
    }
    public String getBaseDir() { return baseDir; }
    public String getName() { return name; }
    public CompilerSet2Configuration getCompilerSet() { return compilerSet; }
    public DevelopmentHostConfiguration getDevelopmentHost() { return developmentHost; }
    public org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile getProfile() { return profile; }
    public synchronized ConfigurationAuxObject getAuxObject(String id) {
        if (auxObjects == null) {
            auxObjects = new ArrayList<>();
            for (ConfigurationAuxObjectProvider p : Lookup.getDefault().lookupAll(ConfigurationAuxObjectProvider.class)) {
                auxObjects.add(p.factoryCreate(baseDir, new PropertyChangeSupport(this)));
            }
        }
        for (ConfigurationAuxObject o : auxObjects) {
            if (o.getId().equals(id)) {
                return o;
            }
        }
        return null;
    }
}
