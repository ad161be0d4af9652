// Stand-in of the IDE host's API (native tools): MakeArtifact, the output of a project's configuration that another
// project links.
package org.netbeans.modules.cnd.makeproject.api;

import java.io.File;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;

public class MakeArtifact {
    private String output;
    public MakeArtifact() { }
    public MakeArtifact(Object descriptor, Object configuration) {
        MakeConfiguration conf = (MakeConfiguration) configuration;
        String out = conf.getConfigurationType().getValue() == MakeConfiguration.TYPE_STATIC_LIB ? conf.getArchiverConfiguration().getOutput().getValue()
                : conf.getLinkerConfiguration().getOutput().getValue();
        output = new File(((MakeConfigurationDescriptor) descriptor).getBaseDir(), out).getPath();
    }
    /** The artifact's file. */
    @Override
    public String toString() { return output; }
}
