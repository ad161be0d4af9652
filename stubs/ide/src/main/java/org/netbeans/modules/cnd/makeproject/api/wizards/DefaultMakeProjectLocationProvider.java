// Stand-in of the IDE host's API (native tools): DefaultMakeProjectLocationProvider; new projects go to the host's
// projects folder.
package org.netbeans.modules.cnd.makeproject.api.wizards;

public class DefaultMakeProjectLocationProvider {
    private static final DefaultMakeProjectLocationProvider INSTANCE = new DefaultMakeProjectLocationProvider();
    public static DefaultMakeProjectLocationProvider getDefault() { return INSTANCE; }
    public String getDefaultProjectFolder() { return org.netbeans.spi.project.ui.support.ProjectChooser.getProjectsFolder().getPath(); }
}
