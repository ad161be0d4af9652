/*
 * Presents a Tuxedo2Configuration's instance name as a property sheet property, reading and
 * writing through that configuration's StringConfiguration. The constructor registers this
 * property with the configuration so that host switches can call repaint. The inline editor lists
 * the host's default instance first, labelled with DEFAULT_CS, and then every instance name. The
 * custom editor embeds the platform configuration panel and writes the chosen instance back when
 * the property environment asks for validation.
 */
package com.sun.tools.tuxedo.project.application.configuration;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.devplatform.management.api.ui.DevPlatformConfigurationPanel;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

public class TuxedoNodeProp extends Node.Property<String> {

    private final Tuxedo2Configuration configuration;
    private final DevelopmentHostConfiguration hostConfiguration;
    /**
     * Set to true when the tag list is built and to false when the custom editor opens, so
     * default-value support depends on which editor was last used.
     */
    private volatile boolean supportDefault; 
    private final boolean canWrite;
    private final String txt1, txt2, txt3;
    /**
     * Snapshot of the stored name at construction; later changes do not update it.
     */
    private final String oldname;
    private final TuxedoInstanceEditor editor = new TuxedoInstanceEditor();

    public TuxedoNodeProp(Tuxedo2Configuration configuration, DevelopmentHostConfiguration hostConf, boolean canWrite, String txt1, String txt2, String txt3) {
        super(String.class);
        supportDefault = true;
        this.configuration = configuration;
        hostConfiguration = hostConf;
        this.canWrite = canWrite;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
        this.oldname = configuration.getOption();
        // Lets Tuxedo2Configuration reach this property to repaint it after a remote host switch.
        configuration.setTuxedoNodeProp(this);
    }

    public String getOldname() {
        return oldname;
    }

    @Override
    public String getName() {
        return txt1;
    }

    @Override
    public String getDisplayName() {
        return txt2;
    }

    @Override
    public String getShortDescription() {
        return txt3;
    }

    /**
     * Returns null when the name is unmodified, so the plain display name is used. A modified name
     * gets a bold prefix only while the host is set up.
     */
    public String getHtmlDisplayName() {
        if (configuration.getTuxedoName().getModified()) {
            return configuration.isDevHostSetUp() ? "<b>" + getDisplayName() : getDisplayName(); // NOI18N
        } else {
            return null;
        }
    }

    @Override
    public String getValue() {
        return configuration.getTuxedoName().getValue();
    }

    @Override
    public void setValue(String v) {
        configuration.setValue(v);
    }

    @Override
    public void restoreDefaultValue() {
        // Resets the underlying StringConfiguration rather than writing a name through
        // Tuxedo2Configuration.setValue.
        configuration.getTuxedoName().reset();
    }

    @Override
    public boolean supportsDefaultValue() {
        return supportDefault;
    }

    @Override
    public boolean isDefaultValue() {
        return !configuration.getTuxedoName().getModified();
    }

    @Override
    public boolean canWrite() {
        return canWrite;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    /**
     * Fires a property change from the shared editor so the sheet reads getAsText again.
     */
    public void repaint() {
        ((TuxedoNodeProp.TuxedoInstanceEditor) getPropertyEditor()).repaint();
    }

    
    @Override
    public PropertyEditor getPropertyEditor() {
        return editor;
    }
    
    /**
     * One editor instance per property; every text it shows comes from the outer configuration.
     */
    private class TuxedoInstanceEditor extends PropertyEditorSupport implements ExPropertyEditor {

        private PropertyEnv env;

        @Override
        public String getJavaInitializationString() {
            return getAsText();
        }

        @Override
        public String getAsText() {            
            // Passes true so an unresolved name shows the not-found message instead of a blank, as
            // long as the host is configured.
            return configuration.getDisplayName(true);
        }

        @Override
        public void setAsText(String text) throws IllegalArgumentException {
            // Stores the text only in the editor's own value; the configuration is not changed
            // here.
            super.setValue(text);
        }

        /**
         * Example: with instances A and B and default A, the tags are DEFAULT_CS + " (A)", "A" and
         * "B". An unconfigured host yields an empty array.
         */
        @Override
        public String[] getTags() {
            supportDefault = true;
            List<String> list = new ArrayList<String>();
            if (configuration.isDevHostSetUp()) {
                ExecutionEnvironment cfgEnv = configuration.getEnv();
                TuxedoInstance defaultTuxedoConfiguration = DevPlatforms.getDefault(TuxedoInstance.class, cfgEnv);
                List<TuxedoInstance> all = DevPlatforms.getAll(TuxedoInstance.class, cfgEnv);
                for(TuxedoInstance tc : all) {
                    list.add(tc.getName());
                }
                if (defaultTuxedoConfiguration != null) {
                    // Inserted at index 0 after the loop so the default entry is listed first.
                    list.add(0, DEFAULT_CS + " (" + defaultTuxedoConfiguration.getName() + ")"); // NOI18N
                }
            }
            return list.toArray(new String[list.size()]);
        }

        public void repaint() {
            firePropertyChange();
        }

        @Override
        public boolean supportsCustomEditor() {
            return true;
        }

        /**
         * Each call builds a fresh panel bound to the environment given in attachEnv.
         */
        @Override
        public Component getCustomEditor() {
            supportDefault = false;
            return new TuxedoInstanceEditorCustomizer(env);
        }

        @Override
        public void attachEnv(PropertyEnv env) {
            this.env = env;
        }
    }

    private final class TuxedoInstanceEditorCustomizer extends JPanel implements VetoableChangeListener {

        private final DevPlatformConfigurationPanel tuxedoPlatformsPanel;

        /**
         * The panel is opened with the current host and the instance matching the stored name. The
         * dialog title uses the host configuration's environment display name.
         */
        public TuxedoInstanceEditorCustomizer(PropertyEnv propertyEnv) {
            setLayout(new BorderLayout());
            setBorder(new EmptyBorder(6, 6, 0, 6));
            ExecutionEnvironment env = configuration.getEnv();
            TuxedoInstance tuxedoInstance = DevPlatforms.get(TuxedoInstance.class, env, getValue());
            tuxedoPlatformsPanel = DevPlatformConfigurationPanel.getConfigurationPanel(TuxedoInstance.class, Lookups.fixed(env, tuxedoInstance));
            add(tuxedoPlatformsPanel, BorderLayout.CENTER);
            putClientProperty("title",  NbBundle.getMessage(TuxedoNodeProp.class, "TuxedoInstanceEditorCustomizerTitle", hostConfiguration.getExecutionEnvironment().getDisplayName())); // NOI18N
            // Requesting validation makes the property environment fire vetoable changes, so
            // vetoableChange below runs when the dialog is confirmed.
            propertyEnv.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
            propertyEnv.addVetoableChangeListener(this);
        }

        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            // Applies the panel's edits before reading its selection, so the selection reflects
            // those edits.
            tuxedoPlatformsPanel.applyChanges();
            TuxedoInstance selectedInstance = (TuxedoInstance)tuxedoPlatformsPanel.getSelectedInstance();
            // A selection that is the host default is stored as the DEFAULT_CS marker, so it keeps
            // following the host default; any other selection is stored by its name.
            String name = DevPlatforms.isDefault(configuration.getEnv(), selectedInstance) ? Tuxedo2Configuration.DEFAULT_CS : selectedInstance.getName();
            if (name != null) {
                setValue(name);
            }
        }
    };

    /**
     * Localized label prefix for the default entry in tags and display names; the stored marker is
     * Tuxedo2Configuration.DEFAULT_CS.
     */
    public final static String DEFAULT_CS = NbBundle.getBundle(TuxedoNodeProp.class).getString("default_cs"); // NOI18N

}
