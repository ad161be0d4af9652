// Stand-in of the IDE host's API (native tools): SourceFileInfoProvider as its callers use it.
package org.netbeans.modules.dlight.spi;

public class SourceFileInfoProvider {
    public static class SourceFileInfo {
        public SourceFileInfo() { }
        public SourceFileInfo(String a0, int a1, int a2) { }
        public int getColumn() { return 0; }
        public String getFileName() { return null; }
        public int getLine() { return 0; }
        public boolean isSourceKnown() { return false; }
    }
}
