// Stand-in of the IDE host's API (native tools): NamedRunnable as its callers use it.
package org.netbeans.modules.cnd.utils;

public class NamedRunnable {
    public NamedRunnable() { }
    public NamedRunnable(String name) { }
    public void run() {  }
}
