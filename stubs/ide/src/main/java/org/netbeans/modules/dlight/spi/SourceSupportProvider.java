// Stand-in of the IDE host's API (native tools): SourceSupportProvider as its callers use it.
package org.netbeans.modules.dlight.spi;

public class SourceSupportProvider {
    public void showSource(Object sourceFileInfo) {  }
}
