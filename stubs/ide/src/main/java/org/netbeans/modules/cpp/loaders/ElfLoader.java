// Stand-in of the IDE host's API (native tools): ElfLoader as its callers use it.
package org.netbeans.modules.cpp.loaders;

public class ElfLoader {
    public static Object addAction(Object action) { return null; }
    public static Object removeAction(Object action) { return null; }
}
