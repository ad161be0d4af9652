/*
 * Provides a "References" customizer node, but only for projects whose active make configuration
 * has the customizer id "tuxedo-component". For a missing project, a missing descriptor provider
 * or any other customizer id it returns null. The node uses the panel style, builds a new
 * ReferencesPropertyNodePanel for each request, and names a help context.
 */
package com.sun.tools.tuxedo.project.component;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNode;
import org.netbeans.modules.cnd.makeproject.api.ui.configurations.CustomizerNodeProvider;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class ReferencesPropertyNodeProvider implements CustomizerNodeProvider {
    
    /**
     * Holds the node from the most recent qualifying call; it is replaced on each call.
     */
    private CustomizerNode customizerNode = null;
    /**
     * Loaded on the first getString call and reused after that.
     */
    private ResourceBundle bundle;
    
    public CustomizerNode factoryCreate(Lookup lookup) {
        Project project = lookup.lookup(Project.class);
        if (project == null) {
            return null;
        }
        ConfigurationDescriptorProvider configurationDescriptorProvider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (configurationDescriptorProvider == null) {
            return null;
        }
        MakeConfigurationDescriptor makeConfigurationDescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
        MakeConfiguration makeConfiguration = makeConfigurationDescriptor.getActiveConfiguration();
        if (!"tuxedo-component".equals(makeConfiguration.getCustomizerId())) { //NOI18N
            return null;
        }
        // The node is built on every call that qualifies, with that call's lookup, so each
        // project's customizer shows that project's references.
        customizerNode = createServicesNode(lookup);
        return customizerNode;
    }
    
    public CustomizerNode createServicesNode(Lookup lookup) {
        // "References" is the node's internal name, the visible text comes from the
        // REFERENCES_NODE_TXT key, and the node has no child nodes.
        return new RunServicesCustomizerNode("References", getString("REFERENCES_NODE_TXT"), null, lookup); //NOI18N
    }
    
    /**
     * Keeps the lookup it was created with and uses it for every panel it builds.
     */
    private static class RunServicesCustomizerNode extends CustomizerNode {
        private ReferencesPropertyNodePanel referencesPanel;
        
        public RunServicesCustomizerNode(String name, String displayName, CustomizerNode children[], Lookup lookup) {
            super(name, displayName, children, lookup);
        }
        
        public CustomizerStyle customizerStyle() {
            return CustomizerStyle.PANEL;
        }
        
        /**
         * Each call builds a new panel from the stored lookup; the configuration must be a
         * MakeConfiguration, or the cast throws.
         */
        public JPanel getPanel(Configuration configuration) {
            return new ReferencesPropertyNodePanel(lookup, (MakeConfiguration)configuration);
        }
        
        public HelpCtx getHelpCtx() {
            return new HelpCtx("ComponentReferences");
        }
    }
    
    /**
     * ResourceBundle.getString throws MissingResourceException when the key is absent.
     */
    protected String getString(String key) {
        if (bundle == null) {
            bundle = NbBundle.getBundle(ReferencesPropertyNodeProvider.class); //NOI18N
        }
        return bundle.getString(key);
    }
}
