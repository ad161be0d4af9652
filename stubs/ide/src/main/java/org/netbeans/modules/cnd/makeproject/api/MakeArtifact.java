// Stand-in of the IDE host's API (native tools): MakeArtifact as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class MakeArtifact {
    public MakeArtifact() { }
    public MakeArtifact(Object a0, Object a1) { }
}
