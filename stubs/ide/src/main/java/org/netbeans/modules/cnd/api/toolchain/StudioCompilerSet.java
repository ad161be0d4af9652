// Stand-in of the IDE host's API (native tools): the studio's tool collection of this machine, in the studio's bin
// folder (-Dspro.home). Its compilers' version is not read here: the collection is taken as the studio 12.4, the
// name of both the collection and its toolchain. Its tools themselves are not looked up.
package org.netbeans.modules.cnd.api.toolchain;

import java.nio.charset.Charset;

final class StudioCompilerSet extends CompilerSet {
    static final String NAME = "OracleSolarisStudio_12.4"; // NOI18N
    private final String directory;
    private final CompilerFlavor flavor = new CompilerFlavor() {
        @Override
        public boolean isSunStudioCompiler() { return true; }
        @Override
        public ToolchainDescriptor getToolchainDescriptor() {
            return new ToolchainDescriptor() {
                @Override
                public String getName() { return NAME; }
            };
        }
    };

    StudioCompilerSet(String directory) {
        this.directory = directory;
    }

    @Override
    public String getName() { return NAME; }
    @Override
    public CompilerFlavor getCompilerFlavor() { return flavor; }
    @Override
    public String getDirectory() { return directory; }
    @Override
    public Charset getEncoding() { return Charset.defaultCharset(); }
}
