package com.sun.tools.swdev.sunstudio.server;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

/**
 * What the advisor asks of the desktop distribution's creation: whether the script that creates one
 * is installed, and whether this IDE is itself a generated desktop distribution.
 */
final class CreateDesktopDistributionAction {

    private static final String SCRIPT = "bin/desktopdist.sh"; // NOI18N

    private CreateDesktopDistributionAction() {
    }

    static boolean doesScriptExist() {
        return InstalledFileLocator.getDefault().locate(SCRIPT, "com.sun.tools.swdev.sunstudio.server", false) != null; // NOI18N
    }

    /**
     * A generated distribution carries its remote host setup beside the IDE.
     */
    static boolean isWinDistGenerated() {
        return new File(System.getProperty("netbeans.home"), RebootOptionProcessor.CONFIGURATION_FILENAME).exists();
    }
}
