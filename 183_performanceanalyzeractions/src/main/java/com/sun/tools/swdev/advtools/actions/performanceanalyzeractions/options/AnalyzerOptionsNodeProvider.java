/*
 * Supplies the project customizer node for these options: the node is named with AnalyzerOptions'
 * ID string and carries a localized display name. When asked for a property sheet, it looks up the
 * configuration's aux object stored under that same ID, casts it to AnalyzerOptions and returns
 * that object's sheet.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import java.util.ResourceBundle;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerNode;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public class AnalyzerOptionsNodeProvider {

    private ResourceBundle bundle;

    public CustomizerNode createProfileNode() {
        return new OptionsCustomizerNode(AnalyzerOptions.getIDString(), getString("ADVANCEDPROFILING"), null); // NOI18N
    }

    class OptionsCustomizerNode extends CustomizerNode {

        public OptionsCustomizerNode(String name, String displayName, CustomizerNode[] children) {
            super(name, displayName, children);
        }

        public Sheet getSheet(Project project, ConfigurationDescriptor configurationDescriptor, Configuration configuration) {
            // The cast relies on the aux object registered under this ID being an AnalyzerOptions
            // instance.
            AnalyzerOptions options = (AnalyzerOptions) configuration.getAuxObject(AnalyzerOptions.getIDString());
            return options.getSheet();
        }
    }

    protected String getString(String s) {
        // The bundle is loaded on the first lookup and cached in the field for later calls.
        if (bundle == null) {
            bundle = NbBundle.getBundle(AnalyzerOptionsNodeProvider.class);
        }
        return bundle.getString(s);
    }
}
