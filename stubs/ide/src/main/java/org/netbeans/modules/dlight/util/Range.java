// Stand-in of the IDE host's API (native tools): Range as its callers use it.
package org.netbeans.modules.dlight.util;

public class Range {
    public Range() { }
    public Range(int a0, int a1) { }
    public Number getEnd() { return null; }
    public Number getStart() { return null; }
}
