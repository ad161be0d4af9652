/*
 * Builds a Swing panel with an editable property sheet for three settings of a Tuxedo project: the
 * Tuxedo location, the development host and the compiler collection. The constructor picks a
 * MakeConfiguration (the one passed in, else the project's active one), looks up the project's
 * Tuxedo application, and calls init to derive the host, compiler-set and Tuxedo wrappers from
 * those two sources. getSheet calls init again before it builds the properties, so each sheet it
 * returns uses freshly derived wrappers. The sheet is attached to a single leaf node, and that
 * node is what the PropertySheet displays.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.project.application.configuration.CompilerSet2Configuration;
import com.sun.tools.tuxedo.project.application.configuration.CompilerSetNodeProp;
import com.sun.tools.tuxedo.project.application.configuration.DevelopmentHostNodeProp;
import com.sun.tools.tuxedo.project.application.configuration.Tuxedo2Configuration;
import com.sun.tools.tuxedo.project.application.configuration.TuxedoNodeProp;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationDescriptorProvider;
import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class SettingsPropertyNodePanel extends JPanel {
    private final TuxedoApplication application;//application that corresponds to the project
    /**
     * These three wrappers are rebuilt on every init call, and the node properties built in
     * getSheet receive these same instances.
     */
    private Tuxedo2Configuration tuxedoDir;
    private DevelopmentHostConfiguration developmentHost;
    private CompilerSet2Configuration compilerSet;
    /**
     * May be null when no configuration is passed and the project has no
     * ConfigurationDescriptorProvider; init then takes its values from the application's own
     * configuration.
     */
    private final MakeConfiguration makeConfiguration;

    /**
     * A null conf means the active configuration is used. init must run after makeConfiguration
     * and application are assigned, because it reads both.
     */
    SettingsPropertyNodePanel(final Lookup lookup, final MakeConfiguration conf) {
        final Project project = lookup.lookup(Project.class);
        //we need the project to get Tux dir
        MakeConfiguration activeconf = null;
        ConfigurationDescriptorProvider provider = project.getLookup().lookup(ConfigurationDescriptorProvider.class);
        if (provider != null) {
            final MakeConfigurationDescriptor mcd = provider.getConfigurationDescriptor();
            activeconf = mcd.getActiveConfiguration();
        }
        makeConfiguration = (conf == null)? activeconf: conf;
        application = TuxedoProjectsUtils.getTuxedoApplication(project.getLookup());
        // This check runs only when the JVM has assertions enabled.
        assert application != null: "TuxedoSCAApplication is not found in project lookup";
        init();

        this.setLayout(new GridBagLayout());
        this.setBorder(new EtchedBorder());
        PropertySheet propertySheet = new PropertySheet();
        List<DummyNode> nodes = new ArrayList<DummyNode>();
        // The PropertySheet shows the properties of the nodes it is given, so the settings sheet
        // is wrapped in one leaf node.
        nodes.add(new DummyNode(getSheet(), "xxx")); // NOI18N
        propertySheet.setNodes(nodes.toArray(new DummyNode[nodes.size()]));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // REMAINDER spans, BOTH fill and weights of 1.0 make the property sheet fill the whole
        // panel and follow it when it is resized.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(propertySheet, gridBagConstraints);
    }
    /**
     * Each value comes from makeConfiguration when there is one, otherwise from the application's
     * configuration. For example, with a null makeConfiguration the host is built from
     * conf.getExecutionEnvironment() and the compiler set is taken from conf.getCompilerSet().
     */
    private void init() {
        final TuxedoApplicationConfiguration conf = application.getConfiguration();
        developmentHost = (makeConfiguration != null) ? makeConfiguration.getDevelopmentHost():
                new DevelopmentHostConfiguration ( conf.getExecutionEnvironment() );
        CompilerSet hostCS = (makeConfiguration != null)
                ? makeConfiguration.getCompilerSet().getCompilerSet()
                : conf.getCompilerSet ();
        // When the application uses the default compiler set, the wrapper is given only the host
        // and hostCS is ignored. Otherwise the chosen set is bound explicitly.
        boolean isDefault = conf.isDefaultCompilerSet();
        if (isDefault) {
            compilerSet = new CompilerSet2Configuration ( developmentHost );
        }
        else {
            compilerSet = new CompilerSet2Configuration( developmentHost , hostCS );
        }

        final TuxedoInstance tuxedoInstance = conf.getTuxedoInstance();
        // A missing Tuxedo instance counts as the default. Otherwise DevPlatforms decides whether
        // the instance is the default one for the application's execution environment.
        isDefault = tuxedoInstance == null
                ? true
                : DevPlatforms.isDefault(conf.getExecutionEnvironment(), tuxedoInstance);
        if (isDefault) {
            tuxedoDir = new Tuxedo2Configuration( developmentHost );
        }
        else {
            tuxedoDir = new Tuxedo2Configuration( developmentHost , tuxedoInstance);
        }
    }

    public CompilerSet2Configuration getCompilerSet(){
        return compilerSet;
    }
    /**
     * A value set here stays only until the next init call, and getSheet makes that call.
     */
    public void setCompilerSet(final CompilerSet2Configuration cs2Conf){
        compilerSet = cs2Conf;
    }

    public DevelopmentHostConfiguration getDevelopmentHost(){
        return developmentHost;
    }
    public void setDevelopmentHost(final DevelopmentHostConfiguration dhc){
        developmentHost = dhc;
    }

    public Tuxedo2Configuration getTuxdir(){
        return tuxedoDir;
    }

    /**
     * Recomputes the wrappers through init, then adds three properties to the default PROPERTIES
     * set. Both the Tuxedo location property and the compiler property are tied to the same host
     * object as the host property. If any exception occurs, it is printed, and the sheet is
     * returned with the properties added before the failure.
     */
    public Sheet getSheet() {
        init();
        Sheet sheet = Sheet.createDefault();
        Sheet.Set ss = null;
        try {
            ss = sheet.get(Sheet.PROPERTIES);
            ss.put(new TuxedoNodeProp(tuxedoDir, developmentHost, false,
                        "TUXDIR", // NOI18N
                        NbBundle.getMessage(SettingsPropertyNodePanel.class,"MSG_TuxedoLocation"), // NOI18N
                        NbBundle.getMessage(SettingsPropertyNodePanel.class,"HINT_TuxedoLocation") // NOI18N
                        ));
            ss.put(new DevelopmentHostNodeProp(getDevelopmentHost(), false,
                    "DevelopmentHost",
                    NbBundle.getMessage(SettingsPropertyNodePanel.class,"DevelopmentHostTxt"), // NOI18N
                    NbBundle.getMessage(SettingsPropertyNodePanel.class,"DevelopmentHostHint") // NOI18N
                    ));
            ss.put(new CompilerSetNodeProp(getCompilerSet(), getDevelopmentHost(), false, "CompilerSetCollection", // NOI18N
                    NbBundle.getMessage(SettingsPropertyNodePanel.class, "CompilerCollectionTxt"), // NOI18N
                    NbBundle.getMessage(SettingsPropertyNodePanel.class, "CompilerCollectionHint"))); // NOI18N
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        return sheet;
    }

    /**
     * A leaf node with no children that only carries the given sheet. A null sheet leaves the
     * node's own default sheet in place.
     */
    private static final class DummyNode extends AbstractNode {

        public DummyNode(Sheet sheet, String name) {
            super(Children.LEAF);
            if (sheet != null) {
                setSheet(sheet);
            }
            setName(name);
        }
    }
}
