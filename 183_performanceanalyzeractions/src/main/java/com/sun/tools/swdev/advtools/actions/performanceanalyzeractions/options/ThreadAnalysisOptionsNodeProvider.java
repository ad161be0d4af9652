/*
 * Supplies the project customizer node for thread analysis options. createProfileNode names the
 * node with the ThreadAnalysisOptions id and a display name from the bundle. When asked for its
 * sheet, the node fetches the options stored in the configuration under that same id and returns
 * their property sheet.
 */
package com.sun.tools.swdev.advtools.actions.performanceanalyzeractions.options;

import java.util.ResourceBundle;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.configurations.ui.CustomizerNode;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public class ThreadAnalysisOptionsNodeProvider {

    /**
     * Loaded by getString on first use and reused afterwards.
     */
    private ResourceBundle bundle;

    public CustomizerNode createProfileNode() {
        return 
            new OptionsCustomizerNode(
                ThreadAnalysisOptions.getIDString(), getString("DATARACEDETECTION"), null);
    
    }

    class OptionsCustomizerNode extends CustomizerNode {

        public OptionsCustomizerNode(String name, String displayName, CustomizerNode[] children) {
            super(name, displayName, children);
        }

        /**
         * The configuration must hold a ThreadAnalysisOptions under this id. Another type fails
         * with ClassCastException, and a null result fails with NullPointerException at getSheet.
         */
        public Sheet getSheet(Project project, ConfigurationDescriptor configurationDescriptor, Configuration configuration) {
            ThreadAnalysisOptions options = (ThreadAnalysisOptions)configuration.getAuxObject(ThreadAnalysisOptions.getIDString());
            return options.getSheet();
        }

      
    }

  
    
    /**
     * A key that is missing from the bundle makes ResourceBundle.getString throw
     * MissingResourceException.
     */
    protected String getString(String s) {
        if (bundle == null) {
	    bundle = NbBundle.getBundle(ThreadAnalysisOptionsNodeProvider.class);
        }
        return bundle.getString(s);
    }
}
