// Stand-in of the IDE host's API (native tools): DatabaseProjectProviderEx, what a database support adds to a make
// project: the settings of its new configurations and the variables, compile sources and rules of its makefile.
package org.netbeans.modules.cnd.makeproject.api.ui;

import java.io.IOException;
import java.io.Writer;
import org.netbeans.modules.cnd.makeproject.api.configurations.Item;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;

public interface DatabaseProjectProviderEx {
    void setupReleaseConfiguration(MakeConfiguration release);
    void setupDebugConfiguration(MakeConfiguration debug);
    void writePrelude(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, Writer bw) throws IOException;
    void writePrivateVariables(MakeConfiguration makeConf, Writer bw) throws IOException;
    void writeProCTargets(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf, Writer bw) throws IOException;
    String getProCOutput(Item item, MakeConfiguration conf);
    String getCompileOptions(Item item, MakeConfiguration conf);
    String getLibraryOptionsPrefix(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf);
    String getLibraryOptionsPostfix(MakeConfigurationDescriptor projectDescriptor, MakeConfiguration conf);
    boolean isProCItem(Item item);
}
