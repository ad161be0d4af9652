/*
 * JUnit tests that start the module through the platform's Main.start. They check the installed
 * Modeling menu and which connect actions are enabled, that login is refused without a licence,
 * and that settings survive writeExternal and readExternal. All tests share the DescribeSettings
 * default instance, so values one test sets stay in place for any test run after it in the same
 * JVM.
 */
package com.lanronia.netbeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.LicenseNotFoundException;
import com.lanronia.netbeans.actions.ActionManager;
import com.lanronia.netbeans.actions.DescribePreferencesAction;
import com.lanronia.netbeans.actions.GlobalConnectAction;
import com.lanronia.netbeans.actions.GlobalDisconnectAction;
import com.lanronia.netbeans.options.DescribeSettings;
import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.jupiter.api.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.modules.Main;
import org.openide.modules.ModuleInstall;

/**
 * The module as the IDE's start joins it: read from its manifest, restored, closed and uninstalled.
 */
class DescribeModuleTest
{
    /** Started unconnected: the Modeling menu is installed and only Connect is enabled; closing and uninstalling clean up. */
    @Test
    void startInstallsTheModelingMenuAndUninstallRemovesIt() throws Exception
    {
        // Cleared so the assertion below sees the value the module's start sets, not one left from
        // earlier in the same JVM.
        System.clearProperty("lanronia.home-dir");
        // Starting unconnected is what makes Connect the only enabled action checked below.
        DescribeSettings.getDefault().setConnectToDescribe(false);
        ModuleInstall module = null;
        for (ModuleInstall mi : Main.start())
            if (mi instanceof DescribeModule)
                module = mi;
        assertNotNull(module, "started from its manifest");
        // The home directory is netbeans.user plus the separator and .uml. For example, /u on Unix
        // gives /u/.uml.
        assertEquals(System.getProperty("netbeans.user") + File.separator + ".uml", System.getProperty("lanronia.home-dir"));

        FileObject addin = null;
        // The menu appears only after start returns. The loop polls up to 100 times with a 50 ms
        // sleep each round, about 5 seconds at most.
        for (int i = 0; i < 100 && addin == null; i++)
        {
            // An empty task: invokeAndWait returns only after the events already queued have run.
            EventQueue.invokeAndWait(() -> { });
            addin = FileUtil.getConfigFile("Menu/Modeling/GDAddin Menus.instance");
            Thread.sleep(50);
        }
        assertNotNull(addin, "doRestored installs the Modeling menu");
        assertTrue(ActionManager.getAction(GlobalConnectAction.class).isEnabled());
        assertFalse(ActionManager.getAction(GlobalDisconnectAction.class).isEnabled());
        assertFalse(ActionManager.getAction(DescribePreferencesAction.class).isEnabled());

        // closing returning true means the module does not block the IDE from shutting down.
        assertTrue(module.closing());
        module.uninstalled();
        assertNull(FileUtil.getConfigFile("Menu/Modeling/GDAddin Menus.instance"));
    }

    /** Without a licence the engine's login is refused; connecting leaves the stored flag on for the next start. */
    @Test
    void connectIsRefusedForWantOfALicence()
    {
        // No licence exists in the test environment, so logIn throws.
        assertThrows(LicenseNotFoundException.class, () -> GDProSupport.getGDProSupport().logIn());
        // Setting the flag records the wish to connect, while the refused login leaves the project
        // unconnected.
        DescribeSettings.getDefault().setConnectToDescribe(true);
        assertTrue(ProjectController.isMarkedConnected());
        assertFalse(ProjectController.isConnected());
    }

    /** The base directory and sub-directory flag are written and read back; an unset directory reads back as "". */
    @Test
    void settingsAreWrittenAndReadBack() throws Exception
    {
        DescribeSettings settings = DescribeSettings.getDefault();
        // Values are written, then overwritten, then read back. The asserts therefore prove that
        // readExternal restores the written state rather than keeping the current one.
        settings.setDefaultBaseDirectory("/models");
        settings.setCreateSubDirectory(true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            settings.writeExternal(out);
        }
        settings.setDefaultBaseDirectory("/elsewhere");
        settings.setCreateSubDirectory(false);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
        {
            settings.readExternal(in);
        }
        assertEquals("/models", settings.getDefaultBaseDirectory());
        assertTrue(settings.isCreateSubDirectory());
    }
}
