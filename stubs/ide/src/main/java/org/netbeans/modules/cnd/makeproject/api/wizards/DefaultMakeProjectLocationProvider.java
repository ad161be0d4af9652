// Stand-in of the IDE host's API (native tools): DefaultMakeProjectLocationProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.wizards;

public class DefaultMakeProjectLocationProvider {
    private static final org.netbeans.modules.cnd.makeproject.api.wizards.DefaultMakeProjectLocationProvider INSTANCE_ = new org.netbeans.modules.cnd.makeproject.api.wizards.DefaultMakeProjectLocationProvider();
    public static org.netbeans.modules.cnd.makeproject.api.wizards.DefaultMakeProjectLocationProvider getDefault() { return INSTANCE_; }
    public String getDefaultProjectFolder() { return null; }
}
