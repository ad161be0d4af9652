/*
 * Adds a "general properties" page to the project customizer, shown as a property sheet over one
 * leaf node built from the customizer lookup. When the sheet is built, the node reads the
 * application configuration from the project's lookup and a TuxedoApplicationProperties object
 * from the customizer lookup. Only when both are present does it fill two sets, storing the host,
 * compiler set, Tuxedo and environment-variable values it builds into that properties object,
 * where any holder of the same lookup can reach them. Environment variables are editable only when
 * the execution host is connected; otherwise a read-only placeholder is shown. The editor's
 * validator rejects maps that define APPDIR or TUXDIR.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.devplatform.management.api.EnvironmentVariablesPreviewProvider;
import com.sun.tools.devplatform.management.api.ui.EnvironmentVariablesEditorPanel;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.project.application.configuration.CompilerSet2Configuration;
import com.sun.tools.tuxedo.project.application.configuration.CompilerSetNodeProp;
import com.sun.tools.tuxedo.project.application.configuration.DevelopmentHostNodeProp;
import com.sun.tools.tuxedo.project.application.configuration.Tuxedo2Configuration;
import com.sun.tools.tuxedo.project.application.configuration.TuxedoNodeProp;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.validation.api.Problem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.CompilerSetManager;
import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.remote.api.ConnectionNotifier;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public final class TuxedoApplicationGeneralPropertiesCustomizer  implements ProjectCustomizer.CompositeCategoryProvider {

    /**
     * Category name used when the category is created; the visible label comes from the bundle key
     * LBL_ConfigGeneral.
     */
    final static String TOOLCHAIN = "Toolchain";

    @Override
    public ProjectCustomizer.Category createCategory(Lookup context) {
        // The category is created without an icon, which is what the null third argument means.
        ProjectCustomizer.Category category = ProjectCustomizer.Category.create(
                TOOLCHAIN,
                NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "LBL_ConfigGeneral"),
                null);
        return category;
    }

    @Override
    public JComponent createComponent(ProjectCustomizer.Category category, Lookup context) {
        // Each call makes a new panel and a new node. The node's sheet, and with it the writes
        // into the shared properties object, is built when the property sheet first asks the node
        // for its properties.
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEtchedBorder());
        PropertySheet propertySheet = new PropertySheet();
        propertySheet.setNodes(new Node[] { new TuxedoGeneralPropertiesNode(context) });
        panel.add(propertySheet);
        return panel;
    }

    /**
     * Leaf node with no children whose own lookup is the customizer context, so both Project and
     * TuxedoApplicationProperties are looked up there.
     */
    private static class TuxedoGeneralPropertiesNode extends AbstractNode {

        public TuxedoGeneralPropertiesNode(Lookup context) {
            super (Children.LEAF, context);
        }

        @Override
        protected Sheet createSheet() {
            // The configuration comes from the project's lookup, while props comes from the
            // customizer context. If either is missing, the node falls back to the default sheet
            // and props is not written.
            TuxedoApplicationConfiguration config = TuxedoProjectsUtils.getTuxedoApplicationConfiguration(getProjectLookup());
            TuxedoApplicationProperties props =  getLookup().lookup(TuxedoApplicationProperties.class);
            if(props != null && config != null) {
                Sheet sheet = Sheet.createDefault();
                sheet.put(createGeneralPropertiesSet(config, props));
                sheet.put(createRuntimePropertiesSet(config, props));
                return sheet;
            }
            return super.createSheet();
        }
        /**
         * Creates the configuration objects for host, compiler set and Tuxedo instance and stores
         * them in props. The three sheet properties edit those same objects, so user changes can
         * be read back from props. Any exception is printed, and the set is returned holding
         * whatever properties were added before the failure.
         */
        private Sheet.Set createGeneralPropertiesSet(TuxedoApplicationConfiguration config, TuxedoApplicationProperties props) {
            Sheet.Set ss = new Sheet.Set();
            ss.setName(NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.CommonPropertiesSet.name"));
            try {
                TuxedoInstance instance = config.getTuxedoInstance();
                ExecutionEnvironment execEnv = config.getExecutionEnvironment();
                CompilerSet cset = config.getCompilerSet();
                props.developmentHost = new DevelopmentHostConfiguration(execEnv);
                // When cset is the host's default compiler set, the configuration is built from
                // the host alone rather than pinned to cset; otherwise cset is passed explicitly.
                boolean defaultToolCollection = CompilerSetManager.get(execEnv).isDefaultCompilerSet(cset);
                props.compilerSetConfiguration = (defaultToolCollection ?  new CompilerSet2Configuration(props.developmentHost) : new CompilerSet2Configuration(props.developmentHost, cset));
                // A null instance counts as non-default, so it reaches the two-argument
                // constructor together with the host.
                boolean defaultTuxedoInstance = instance == null ?  false : DevPlatforms.isDefault(execEnv, instance);
                props.tuxedoConfiguration = (defaultTuxedoInstance ?  new Tuxedo2Configuration(props.developmentHost) : new Tuxedo2Configuration(props.developmentHost, instance));
                // The development host can be changed only when the source root lies on a local
                // file system.
                boolean canChangeHost = FileSystemProvider.getExecutionEnvironment(config.getSourceRoot()).isLocal();
                ss.put(new DevelopmentHostNodeProp(props.developmentHost, canChangeHost,
                        "DevelopmentHost",
                        NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.DevelopmentHostTxt"),
                        NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.DevelopmentHostHint")
                ));
                // The Tuxedo location and compiler collection properties are bound to the same
                // DevelopmentHostConfiguration object as the host property.
                ss.put(new TuxedoNodeProp(props.tuxedoConfiguration, props.developmentHost, true,
                        "TUXDIR",
                        NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.TuxedoLocationTxt"),
                        NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.TuxedoLocationHint")
                ));
                ss.put(new CompilerSetNodeProp(props.compilerSetConfiguration, props.developmentHost, true,
                        "CompilerSetCollection",
                        NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.CompilerCollectionTxt"),
                        NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.CompilerCollectionHint")
                ));
            } catch (Exception e) {
                Exceptions.printStackTrace (e);
            }
            return ss;
        }
        
        /**
         * Returns the lookup of the Project found in the node's lookup, or Lookup.EMPTY when there
         * is none, so callers always pass a non-null lookup on.
         */
        Lookup getProjectLookup() {
            Project prj = getLookup().lookup(Project.class);
            if(prj == null) {
                return Lookup.EMPTY;
            }
            return prj.getLookup();
        }
        
        /**
         * Chooses between an editable environment-variable property and a read-only placeholder,
         * based on whether a connection to the application's execution host is already open.
         */
        private Sheet.Set createRuntimePropertiesSet(TuxedoApplicationConfiguration config, TuxedoApplicationProperties props) {
            Sheet.Set ss = new Sheet.Set();
            
            TuxedoApplication app = TuxedoProjectsUtils.getTuxedoApplication(getProjectLookup());
            ss.setName(NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.RuntimePropertiesSet.name"));
            ExecutionEnvironment env = app.getConfiguration().getExecutionEnvironment();
            if (ConnectionManager.getInstance().isConnectedTo(env)) {

                // The variables are copied into an EnvMap, and that same map instance is both
                // stored in props and given to the property, so both refer to one object.
                EnvMap map = new EnvMap(app.getConfiguration().getEnvironmentVariables());
                props.environmentVariables = map;
                try {
                    ss.put(new EnvironmentVariableProperty(getLookup(), map));
                } catch (Exception e) {
                    Exceptions.printStackTrace(e);
                }
            } else {
                // Without a connection, props receives an empty immutable map and the sheet shows
                // a fixed message instead of the variables.
                props.environmentVariables = Collections.emptyMap();
                ss.put(new EnvironmentVariablePropertyNA());
                ConnectionNotifier.addTask(env, new ConnectionNotifier.NamedRunnable("") {
                    @Override
                    protected void runImpl() {
                    }
                });
            }
            
            return ss;
        }

    }
        
    /**
     * Environment variables map shown as a list of NAME=value pairs.
     */
    static public class EnvMap extends LinkedHashMap<String, String> {

        /**
         * LinkedHashMap keeps the source map's iteration order, so toString lists the variables in
         * that order.
         */
        public EnvMap(Map<String, String> environmentVariables) {
            super(environmentVariables);
        }
        
        @Override
        public String toString() {
            // For {A=1, B=2} the result is "A=1; B=2; " with a trailing separator; an empty map
            // gives an empty string.
            StringBuilder sb = new StringBuilder();
            for(Map.Entry<String,String> entry: entrySet()) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("; ");
            }
            return sb.toString();
        }
    }

    /**
     * Read-only placeholder whose value is always the same bundle message, used when the host is
     * not connected.
     */
    private static class EnvironmentVariablePropertyNA extends PropertySupport.ReadOnly<String> {

        public EnvironmentVariablePropertyNA() {
            super("EnvMap", 
                    String.class,
                    NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.EnvVarsTxt"),
                    NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.EnvVarsHint")
            );
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            return NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.EnvVarsNA");
        }

        /**
         * Property sheet hints: suppressCustomEditor hides the custom editor button and
         * canEditAsText false blocks inline typing. Any other name falls back to the default
         * attributes.
         */
        @Override
        public Object getValue(String attributeName) {
            if(attributeName.equals("suppressCustomEditor")) {
                return Boolean.TRUE;
            } else if(attributeName.equals("canEditAsText")) {
                return Boolean.FALSE;
            }
            return super.getValue(attributeName);
        }

    }
    
    /**
     * Readable and writable property whose value is the EnvMap given at construction.
     */
    private static class EnvironmentVariableProperty extends PropertySupport<EnvMap> {

        private final EnvMap envMap;
        private final Lookup context;

        private EnvironmentVariableProperty(Lookup context, EnvMap envMap) {
            super("EnvMap", EnvMap.class,
                    NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.EnvVarsTxt"),
                    NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class, "TuxedoGeneralProperties.EnvVarsHint"),
                    true, true);
            this.envMap = envMap;
            this.context = context;
        }

        @Override
        public EnvMap getValue() throws IllegalAccessException, InvocationTargetException {
            return envMap;
        }

        @Override
        public void setValue(EnvMap val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        }

        /**
         * Inline text editing is turned off, so the variables are edited only through the custom
         * editor.
         */
        @Override
        public Object getValue(String attributeName) {
            if(attributeName.equals("canEditAsText")) {
                return Boolean.FALSE;
            }
            return super.getValue(attributeName);
        }

        /**
         * A new editor is created on each call, and it reads envMap from the enclosing property.
         */
        @Override
        public PropertyEditor getPropertyEditor() {
            return new EnvironmentVariablesEditor();
        }

        private class EnvironmentVariablesEditor extends PropertyEditorSupport implements ExPropertyEditor {

            private PropertyEnv propenv;

            @Override
            public void setAsText(String text) {
            }

            @Override
            public String getAsText() {
                // The text shown in the sheet cell is the map's NAME=value list.
                return envMap.toString();
            }

            @Override
            public Component getCustomEditor() {
                // The panel edits envMap, checks it with EnvValidator and uses a preview provider
                // from the customizer context if one is present. propenv is null unless attachEnv
                // ran before this call.
                return new EnvironmentVariablesEditorPanel(envMap, propenv,
                        new EnvValidator(),
                        context.lookup(EnvironmentVariablesPreviewProvider.class));
            }

            @Override
            public boolean supportsCustomEditor() {
                return true;
            }

            @Override
            public void attachEnv(PropertyEnv propenv) {
                // Keeps the environment the property sheet supplies so that getCustomEditor can
                // pass it to the panel.
                this.propenv = propenv;
            }
        }
    }

    private final static class EnvValidator extends EnvironmentVariablesEditorPanel.EnvironmentVariablesValidator {

        /**
         * Variable names the user may not define here. Each is matched as an exact, case-sensitive
         * key.
         */
        private static final List<String> roEnv = Arrays.asList("APPDIR", "TUXDIR");

        @Override
        protected Problem validate(Map<String, String> envs) {
            for (String var : roEnv) {
                if (envs.containsKey(var)) {
                    return new Problem(NbBundle.getMessage(TuxedoApplicationGeneralPropertiesCustomizer.class,
                            "TuxedoApplicationGeneralPropertiesCustomizer.EnvironmentVariablesEditor.badVariableError.text",
                            var));
                }
            }
            return null;
        }
    }
}
