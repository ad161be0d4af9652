// Stand-in of the IDE host's API (native tools): MakeExecSupport as its callers use it.
package org.netbeans.modules.cpp.builds;

public class MakeExecSupport {
    public static void setBuildCustomizer(Object customizer) {  }
}
