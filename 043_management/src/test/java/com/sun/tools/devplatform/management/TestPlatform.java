/*
 * Supplies a platform configuration type for the tests whose only data is an installation
 * directory, together with the discovery and customizer factories the framework finds in the
 * default lookup. Discovery reads the shared INSTALLED map for the host it is given. It makes one
 * configuration per directory and names it after the path's last segment. The wizard page names a
 * configuration in the same way from the text the user types. When the framework stores and
 * restores a configuration, the path goes through Properties under the key "PATH". Tests fill
 * INSTALLED before they trigger discovery, so that map is the state they share with the factory.
 */
package com.sun.tools.devplatform.management;

import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;
import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationFactory;
import com.sun.tools.devplatform.management.spi.DevPlatformDiscoverer;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformCustomizerUIFactory;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformPropertiesPanel;
import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.Lookup;

/** The tests' platform: an installation directory; its configurations are named after the directory. */
public final class TestPlatform extends DevPlatformConfiguration<TestPlatform> {

    /** What discovery finds on each host: installation directories. */
    public static final Map<ExecutionEnvironment, List<String>> INSTALLED = new ConcurrentHashMap<>();

    /**
     * Starts empty, and restoreDataFromProperties falls back to "" when the key is missing.
     */
    private String path = "";

    public TestPlatform(String name) {
        super(name);
    }

    public String getPath() {
        return path;
    }

    @Override
    protected void storeDataToProperties(Properties p) {
        // The key must match the one read in restoreDataFromProperties, or a stored path comes
        // back as "".
        p.setProperty("PATH", path);
    }

    @Override
    protected void restoreDataFromProperties(Properties p) {
        path = p.getProperty("PATH", "");
    }

    /**
     * The name is the text after the last '/': "/opt/tux12b/tux12" gives "tux12". A path without
     * '/' keeps its whole text, because lastIndexOf returns -1 and substring then starts at 0.
     */
    private static TestPlatform installed(String path) {
        TestPlatform cfg = new TestPlatform(path.substring(path.lastIndexOf('/') + 1));
        cfg.path = path;
        return cfg;
    }

    /** Registered in the default lookup by the tests' META-INF/services. */
    public static final class Factory extends DevPlatformConfigurationFactory<TestPlatform> {

        @Override
        public TestPlatform createNewConfiguration() {
            // Every new configuration starts as "new"; the wizard page renames it once a path is
            // entered.
            return new TestPlatform("new");
        }

        @Override
        public DevPlatformDiscoverer<TestPlatform> getInstancesDiscoverer() {
            return new DevPlatformDiscoverer<TestPlatform>() {
                @Override
                protected List<TestPlatform> discoverConfigurationsImpl(ExecutionEnvironment env) {
                    // Builds a fresh list on each call. A host with no INSTALLED entry yields an
                    // empty list rather than null.
                    List<TestPlatform> found = new ArrayList<>();
                    for (String path : INSTALLED.getOrDefault(env, Collections.emptyList())) {
                        found.add(installed(path));
                    }
                    return found;
                }
            };
        }
    }

    /** Registered in the default lookup by the tests' META-INF/services. */
    public static final class UI extends DevPlatformCustomizerUIFactory<TestPlatform> {

        @Override
        @SuppressWarnings("unchecked")
        public DevPlatformWizardPanel<TestPlatform>[] getNewConfigurationWizardPanels() {
            // A generic array cannot be created directly, so a raw array is returned under the
            // unchecked suppression above.
            return new DevPlatformWizardPanel[]{new PathPanel()};
        }

        @Override
        public DevPlatformPropertiesPanel<TestPlatform> getPropertiesPanel(Lookup context) {
            return new DevPlatformPropertiesPanel<TestPlatform>() {
                @Override
                public void updateConfiguration() {
                }

                @Override
                public void updatePanel() {
                }

                @Override
                public Settings<TestPlatform> getSettings() {
                    // Only the rename setting differs from the defaults. The update methods above
                    // do nothing, so this panel never changes the path.
                    Settings<TestPlatform> settings = new Settings<>();
                    settings.allowInstantRename = true;
                    return settings;
                }
            };
        }
    }

    /** A wizard page asking for the installation directory; the configuration takes its name. */
    public static final class PathPanel extends DevPlatformWizardPanel<TestPlatform> {

        private final JTextField field = new JTextField();
        private TestPlatform cfg;
        /**
         * Reports a problem only while the field is empty. Text made only of spaces still passes.
         */
        private final Validator validator = new Validator() {
            @Override
            protected Problem validate() {
                return field.getText().isEmpty() ? new Problem("No installation directory") : null;
            }
        };

        @Override
        protected JPanel createPanel(ExecutionEnvironment env, TestPlatform cfg) {
            // Kept so that updateDevPlatformProperties can write into it later. That method relies
            // on createPanel having run first.
            this.cfg = cfg;
            // The wizard test finds this field by the name "path".
            field.setName("path");
            // Insertions and removals mark the validator stale so it runs again. Attribute changes
            // leave the text as it was, so they are ignored.
            field.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    validator.invalidate();
                }

                public void removeUpdate(DocumentEvent e) {
                    validator.invalidate();
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
            JPanel panel = new JPanel();
            panel.add(field);
            return panel;
        }

        @Override
        protected void updateDevPlatformProperties() {
            cfg.path = field.getText();
            // Names the configuration the same way discovery does: "/opt/tux12" gives "tux12",
            // which the wizard test reads back as the configuration's name.
            updateConfigurationName(cfg.path.substring(cfg.path.lastIndexOf('/') + 1));
        }

        @Override
        protected List<Validator> getValidators() {
            return Collections.singletonList(validator);
        }

        @Override
        public String getDescription() {
            return "Installation";
        }
    }
}
