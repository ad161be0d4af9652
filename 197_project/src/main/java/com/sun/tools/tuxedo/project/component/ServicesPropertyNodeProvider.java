/*
 * Adds a "Services" page to a project's properties dialog, but only for projects whose active
 * configuration uses the "tuxedo-component" customizer. factoryCreate checks the project and its
 * configuration, then builds the node through createServicesNode. The node shows its page as a
 * single panel, ServicesPropertyNodePanel, built for the selected configuration.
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

public class ServicesPropertyNodeProvider implements CustomizerNodeProvider {

    private java.util.ResourceBundle bundle;

    /**
     * Returns null, which means no node, when the lookup has no Project, when the project has no
     * ConfigurationDescriptorProvider, or when the active configuration's customizer id is
     * anything other than "tuxedo-component".
     */
    public CustomizerNode factoryCreate(Lookup lookup) {
        Project project = lookup.lookup(Project.class);
        if (project == null)
        {
            return null;
        }
        ConfigurationDescriptorProvider configurationDescriptorProvider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (configurationDescriptorProvider == null)
        {
            return null;
        }
        MakeConfigurationDescriptor makeConfigurationDescriptor = configurationDescriptorProvider.getConfigurationDescriptor();
        if (!"tuxedo-component".equals(makeConfigurationDescriptor.getActiveConfiguration().getCustomizerId()))
        {
            return null;
        }
        return createServicesNode(lookup);
    }

    public CustomizerNode createServicesNode(Lookup lookup) {
        // The display name comes from the bundle key SERVICES_NODE_TXT, and passing null children
        // makes this a leaf in the customizer tree.
        return new RunServicesCustomizerNode("Services", getString("SERVICES_NODE_TXT"), null, lookup);
    }
    
    private static class RunServicesCustomizerNode extends CustomizerNode {
        
        private ServicesPropertyNodePanel servicesPanel;

        public RunServicesCustomizerNode(String name, String displayName, CustomizerNode[] children, Lookup lookup) {
            super(name, displayName, children, lookup);
        }

        @Override
        public CustomizerStyle customizerStyle()
        {
            return CustomizerStyle.PANEL;
        }

        @Override
        public JPanel getPanel(Configuration configuration)
        {
            // Builds a new panel on every call and casts the configuration, so it expects a
            // MakeConfiguration.
            return new ServicesPropertyNodePanel(lookup, (MakeConfiguration) configuration);
        }

        @Override
        public HelpCtx getHelpCtx()
        {
            return new HelpCtx("ComponentServices");
        }
    }
    
    /**
     * Loads the bundle on first use and keeps it for later calls; a missing key throws
     * MissingResourceException from ResourceBundle.getString.
     */
    protected String getString(String s)
    {
        if (bundle == null)
        {
            bundle = NbBundle.getBundle(ServicesPropertyNodeProvider.class);
        }
        return bundle.getString(s);
    }

}
