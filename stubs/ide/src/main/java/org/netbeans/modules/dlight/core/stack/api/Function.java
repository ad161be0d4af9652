// Stand-in of the IDE host's API (native tools): Function, the function of a stack frame, as its callers use it.
package org.netbeans.modules.dlight.core.stack.api;

public class Function {
    private final String name;
    private final long contextID;
    private final String sourceFile;
    public Function(String name, long contextID) {
        this(name, contextID, null);
    }
    public Function(String name, long contextID, String sourceFile) {
        this.name = name;
        this.contextID = contextID;
        this.sourceFile = sourceFile;
    }
    public String getName() { return name; }
    public long getContextID() { return contextID; }
    public String getSourceFile() { return sourceFile; }
}
