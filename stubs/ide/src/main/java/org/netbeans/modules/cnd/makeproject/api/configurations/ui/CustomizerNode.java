// Stand-in of the IDE host's API (native tools): CustomizerNode, a node of the project properties; its sheet is the
// given configuration's.
package org.netbeans.modules.cnd.makeproject.api.configurations.ui;

public abstract class CustomizerNode {
    private String name;
    private String displayName;
    public CustomizerNode() { }
    public CustomizerNode(String name, String displayName, Object children) {
        this.name = name;
        this.displayName = displayName;
    }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public org.openide.nodes.Sheet getSheet(org.netbeans.api.project.Project project,
            org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptor configurationDescriptor,
            org.netbeans.modules.cnd.makeproject.api.configurations.Configuration configuration) {
        return null;
    }
}
