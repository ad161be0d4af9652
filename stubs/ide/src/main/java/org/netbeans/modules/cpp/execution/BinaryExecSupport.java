// Stand-in of the IDE host's API (native tools): BinaryExecSupport as its callers use it.
package org.netbeans.modules.cpp.execution;

public class BinaryExecSupport {
    public String getRunDirectory() { return null; }
}
