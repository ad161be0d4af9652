/*
 * Drives the host properties panel that the default lookup's HostPropertiesPanelProvider gives for
 * one host: it selects a custom cache location, enters a temporary folder and ticks removal on
 * exit, then applies the changes. A fresh FSCachePreferences, made through its private
 * constructor, then reads the stored data for the same host to show that each choice survived.
 */
package com.sun.tools.ide.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.ide.remote.cacheprovider.FSCacheData;
import com.sun.tools.ide.remote.cacheprovider.FSCachePreferences;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.ui.util.ValidateablePanel;
import org.netbeans.modules.nativeexecution.spi.ui.HostPropertiesPanelProvider;
import org.netbeans.modules.nativeexecution.support.ui.api.FileSelectorField;
import org.openide.util.Lookup;

class HostSecuritySettingsPanelTest {

    /**
     * Searches only the direct children of root and returns the first of the type; a component
     * nested deeper is not found, and if none matches the test fails with an AssertionError.
     */
    private static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    @Test
    void customCacheLocationChosenInTheHostPropertiesIsStoredAndComesBack() throws Exception {
        ExecutionEnvironment env = ExecutionEnvironmentFactory.createNew("tester", "settingshost", 22);
        // An absolute, existing folder, so the panel has nothing to report as a problem.
        String custom = Files.createTempDirectory("cache").toFile().getAbsolutePath();
        ValidateablePanel panel = Lookup.getDefault().lookup(HostPropertiesPanelProvider.class).getHostPropertyPanel(env);

        // Index 1 is the choice that the checks below read back as CUSTOM.
        find(panel, JComboBox.class).setSelectedIndex(1);
        find(panel, FileSelectorField.class).setText(custom);
        JCheckBox removeOnExit = find(panel, JCheckBox.class);
        if (!removeOnExit.isSelected()) {
            // (already ticked where an earlier run of this test stored it)
            removeOnExit.doClick();
        }
        // Checked before applyChanges, which stores the settings for env.
        assertFalse(panel.hasProblem());
        panel.applyChanges(env);

        // The next IDE start reads them from the preferences.
        Constructor<FSCachePreferences> c = FSCachePreferences.class.getDeclaredConstructor();
        // The constructor is private; a new object holds none of the state left by the panel's
        // run.
        c.setAccessible(true);
        FSCacheData stored = c.newInstance().getData(env);
        assertEquals(FSCacheData.CacheLocationType.CUSTOM, stored.getLocationType());
        assertEquals(custom, stored.getBaseDir());
        assertTrue(stored.isRemoveOnExit());
        // Even with a custom location, the default base directory is still given as an absolute
        // path.
        assertTrue(new File(stored.getDefaultBaseDir()).isAbsolute());
    }
}
