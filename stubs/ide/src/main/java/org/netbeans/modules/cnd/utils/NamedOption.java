// Stand-in of the IDE host's API (native tools): NamedOption as its callers use it.
package org.netbeans.modules.cnd.utils;

public class NamedOption {
    public CharSequence getName() { return null; }
}
