/*
 * Registers a "Settings" customizer node in the project properties, but only for projects whose
 * active make configuration has one of three Tuxedo customizer ids. factoryCreate filters the
 * project, createSettingsNode builds the node, and the node's getPanel creates a new
 * SettingsPropertyNodePanel for the configuration being edited.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.project.component.ServicesPropertyNodePanel;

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

public class SettingsPropertyNodeProvider implements CustomizerNodeProvider {

    private ResourceBundle bundle;

    /**
     * Returns null, meaning no node, in three cases: the lookup holds no project, the project has
     * no ConfigurationDescriptorProvider, or the active configuration's customizer id is none of
     * tuxedo-component, tuxedo-atmi-client or tuxedo-atmi-server.
     */
    public CustomizerNode factoryCreate(final Lookup lookup) {
        // check its project
        final Project project = lookup.lookup(Project.class);
        if (project == null) {
            return null;
        }

        //provider
        final ConfigurationDescriptorProvider provider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (provider == null) {
            return null;
        }

        // only for Tuxedo component, ATMI client and ATMI server configurations
        final MakeConfigurationDescriptor mcd = provider.getConfigurationDescriptor();
        if (!"tuxedo-component".equals(mcd.getActiveConfiguration().getCustomizerId())   //NOI18N
                    && !"tuxedo-atmi-client".equals(mcd.getActiveConfiguration().getCustomizerId())   //NOI18N
                    && !"tuxedo-atmi-server".equals(mcd.getActiveConfiguration().getCustomizerId())) { //NOI18N
                    return null;
        }
        return createSettingsNode(lookup);
    }

    public CustomizerNode createSettingsNode(final Lookup lookup) {
        // The node has no children, and its display name comes from the bundle key
        // SETTINGS_NODE_TXT.
        return new RunSettingsCustomizerNode("Settings", getString("SETTINGS_NODE_TXT"), null, lookup);
    }

    private static class RunSettingsCustomizerNode extends CustomizerNode {

        private ServicesPropertyNodePanel servicesPanel;

        public RunSettingsCustomizerNode(String name, String displayName, CustomizerNode[] children, Lookup lookup) {
            super(name, displayName, children, lookup);        
        }

        public CustomizerNode.CustomizerStyle customizerStyle() {
            return CustomizerStyle.PANEL;
        }

        @Override
        public JPanel getPanel(final Configuration configuration) {
            // A new panel is built on each call. A null configuration makes the panel fall back to
            // the project's active configuration.
            return new SettingsPropertyNodePanel(lookup, (MakeConfiguration)configuration);
        }

        public HelpCtx getHelpCtx() {
            return new HelpCtx("ComponentServices");
        }
    }

    /**
     * Loads the bundle on first use and keeps it in the field. A missing key makes
     * ResourceBundle.getString throw MissingResourceException.
     */
    protected String getString(String key) {
        if (bundle == null) {
            bundle = NbBundle.getBundle(SettingsPropertyNodeProvider.class);
        }
        return bundle.getString(key);
    }
}
