package com.sun.tools.profiler.monitor.client;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.openide.util.NbBundle;

/**
 * Tells the user, once, where the load tool is and how its client is set up; the file
 * ${netbeans.user}/.slamdSetup marks that it was shown.
 */
public class SlamdSetupDialog {

    private volatile boolean inModalState = true;

    public SlamdSetupDialog(final String pathToSlamd) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(null, NbBundle.getMessage(SlamdSetupDialog.class, "SLAMD_SETUP_MSG", pathToSlamd));
                try {
                    new File(System.getProperty("netbeans.user"), ".slamdSetup").createNewFile(); // NOI18N
                } catch (IOException e) {
                    e.printStackTrace();
                }
                inModalState = false;
            }
        });
    }

    public boolean isInModalState() {
        return inModalState;
    }
}
