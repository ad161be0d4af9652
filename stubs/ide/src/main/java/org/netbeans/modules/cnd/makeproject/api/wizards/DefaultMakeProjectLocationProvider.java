// Stand-in of the IDE host's API (native tools): DefaultMakeProjectLocationProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.wizards;

public class DefaultMakeProjectLocationProvider {
    public static String getDefault() { return null; }
}
