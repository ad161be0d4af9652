/*
 * Runs the module's first-boot setup through Main.start and checks the defaults it applies: file
 * extensions shown, an update period of 5, the property sheet colours, the native terminal
 * executor for C/C++, and the booting flag cleared. It then toggles the Java language action
 * twice. Each toggle switches modules on another thread, so the test waits for the switch, then
 * checks that the Java and form modules move together, that the disabler takes the opposite state,
 * and that the option follows.
 */
package com.sun.tools.swdev.sunstudio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.swdev.sunstudio.execution.NativeTerminalExecutor;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.netbeans.core.IDESettings;
import org.netbeans.core.NbTopManager;
import org.netbeans.core.modules.Module;
import org.netbeans.modules.autoupdate.Settings;
import org.netbeans.modules.cpp.settings.CppSettings;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.modules.Main;
import org.openide.util.SharedClassObject;

class SSInstallTest {

    /**
     * Maps each module's code name base to its enabled state. This module is removed so that the
     * map can be compared to the three expected entries.
     */
    private static Map<String, Boolean> javaModules() {
        Map<String, Boolean> states = new HashMap<>();
        for (Module m : NbTopManager.get().getModuleSystem().getManager().getModules()) {
            states.put(m.getCodeNameBase(), m.isEnabled());
        }
        states.remove("com.sun.tools.swdev.sunstudio");   // this module, from its manifest
        return states;
    }

    @Test
    void theFirstBootSetsTheStudioDefaultsAndTheJavaToggleSwitchesItsModules() throws Exception {
        Map<String, Object> changed = new HashMap<>();
        IDESettings ide = SharedClassObject.findObject(IDESettings.class, true);
        Settings autoupdate = SharedClassObject.findObject(Settings.class, true);
        // Each value is set opposite to the expected default. Because the settings persist between
        // runs, a value that was already right would fire no event to record.
        ide.setShowFileExtensions(false);   // the settings are kept across runs
        autoupdate.setPeriod(1);
        // The map keeps the last new value reported for each property name.
        ide.addPropertyChangeListener(e -> changed.put(e.getPropertyName(), e.getNewValue()));
        autoupdate.addPropertyChangeListener(e -> changed.put(e.getPropertyName(), e.getNewValue()));
        // This is a precondition: first boot must not have run yet.
        assertTrue(SSOptions.getInstance().getBooting());

        Main.start();   // the IDE start: restores the module's SSInstall, named by its manifest

        assertEquals(true, changed.get(IDESettings.PROP_SHOW_FILE_EXTENSIONS));
        assertEquals(5, changed.get(Settings.PROP_PERIOD));
        PropertySheetSettings sheet = SharedClassObject.findObject(PropertySheetSettings.class, true);
        assertEquals(new Color(85, 85, 85), sheet.getDisabledPropertyColor());
        assertEquals(Color.black, sheet.getValueColor());
        assertTrue(CppSettings.getDefault().getExecutor() instanceof NativeTerminalExecutor);
        assertFalse(SSOptions.getInstance().getBooting());

        JavaLanguageAction action = JavaLanguageAction.getInstance();
        assertTrue(action.getBooleanState());
        action.actionPerformed(null);
        // Polls until the Java module reaches the state or about 5 seconds pass, whichever comes
        // first.
        waitFor(false);
        // The disabler is enabled exactly when the Java modules are disabled.
        assertEquals(Map.of("org.netbeans.modules.java", false, "org.netbeans.modules.form", false,
                "com.sun.tools.swdev.javadisabler", true), javaModules());
        assertFalse(action.getBooleanState());
        assertFalse(SSOptions.getInstance().getJavaLanguageSupport());

        action.actionPerformed(null);
        waitFor(true);
        assertEquals(Map.of("org.netbeans.modules.java", true, "org.netbeans.modules.form", true,
                "com.sun.tools.swdev.javadisabler", false), javaModules());
        assertTrue(action.getBooleanState());
    }

    /** The toggle disables or enables the modules in a thread of its own. */
    private static void waitFor(boolean javaEnabled) throws InterruptedException {
        // Gives up after at most 100 tries of 50 ms each without failing, so the assertion that
        // follows reports the actual map. If the Java module is missing from the map, unboxing the
        // null value throws NullPointerException.
        for (int i = 0; i < 100 && javaModules().get("org.netbeans.modules.java") != javaEnabled; i++) {
            Thread.sleep(50);
        }
    }
}
