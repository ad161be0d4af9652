// Stand-in of the IDE host's API (native tools): DefaultMakefileWriter as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.configurations;

public abstract class DefaultMakefileWriter {
    public void writePrelude(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {  }
    public void writeCompileTargets(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {  }
    public void writeLinkTarget(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {  }
    public void writeCleanTarget(MakeConfigurationDescriptor a0, MakeConfiguration a1, java.io.Writer a2) throws java.io.IOException {  }
    public void writeSubProjectCleanTargets(Object a0, Object a1, Object a2) {  }
}
