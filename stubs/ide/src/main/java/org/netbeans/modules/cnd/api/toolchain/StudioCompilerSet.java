// Stand-in of the IDE host's API (native tools): the studio's tool collection of this machine, in the studio's bin
// folder (-Dspro.home). Its compilers' version is not read here: the collection is taken as the studio 12.4, the
// name of both the collection and its toolchain. Its C and C++ compilers are its folder's cc and CC; no studio compiler
// is on this machine to ask, so they report no include folders or predefined macros.
package org.netbeans.modules.cnd.api.toolchain;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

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
    @Override
    public Tool findTool(Object kind) { return getTool(kind); }
    @Override
    public AbstractCompiler getTool(Object kind) {
        final String name = kind == PredefinedToolKind.CCCompiler ? "CC" : kind == PredefinedToolKind.CCompiler ? "cc" : null; // NOI18N
        if (name == null) {
            return null;
        }
        return new AbstractCompiler() {
            @Override
            public List<String> getSystemIncludeDirectories() { return Collections.emptyList(); }
            @Override
            public List<String> getSystemPreprocessorSymbols() { return Collections.emptyList(); }
            @Override
            public String getName() { return name; }
            @Override
            public String getPath() { return new File(directory, name).getPath(); }
            @Override
            public String getDirectory() { return directory; }
            @Override
            public CompilerFlavor getCompilerFlavor() { return flavor; }
            @Override
            public CompilerSet getCompilerSet() { return StudioCompilerSet.this; }
        };
    }
}
