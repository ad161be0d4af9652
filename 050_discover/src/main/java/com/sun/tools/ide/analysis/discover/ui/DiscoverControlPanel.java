/*
 * Builds the toolbar for a discover session, holding the provider's stop action, a separator and a
 * status label. The label starts hidden with the preparing text. It switches to the stopped text
 * when the provider fires an action event whose command is "THAProfileStop".
 */
package com.sun.tools.ide.analysis.discover.ui;

import com.sun.tools.ide.analysis.discover.impl.DiscoverActionsProvider;
import com.sun.tools.ide.analysis.discover.impl.DiscoverConfiguration;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;

import org.netbeans.api.project.Project;
import org.openide.util.NbBundle;

final class DiscoverControlPanel extends JToolBar  {

    private final Project project;

    private static final Color RECORDING_COLOR = new Color(51, 153, 0);
    private static final Color PAUSED_COLOR = new Color(204, 0, 0);

    /**
     * Synchronized on the class and only delegates to the constructor.
     */
    static synchronized final DiscoverControlPanel create(
            DiscoverActionsProvider actionsSupport, Project project, DiscoverConfiguration discoverConfiguration) {
        return new DiscoverControlPanel(actionsSupport, project, discoverConfiguration);
    }

    DiscoverControlPanel(DiscoverActionsProvider actionsSupport, Project project, DiscoverConfiguration discoverConfiguration) {
        this.project = project;
        setFloatable(true);
        setRollover(true);
        setBorder(null);
        final JLabel statusLabel = new JLabel();
        String collectionKind = "";
        actionsSupport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Every other action command leaves the label unchanged.
                if ("THAProfileStop".equals(e.getActionCommand())) { //NOI18N
                    // An empty string is supplied as the message's single parameter.
                    statusLabel.setText(
                            getMessage("DiscoverControlPanel.Stopped", ""));
                    
                }
            }
        });
             
        statusLabel.setText(getMessage("DiscoverControlPanel.Preparing"));
        statusLabel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        statusLabel.setVisible(false);

        add(actionsSupport.getStopAction());
        add(new Separator());
        add(statusLabel);
    }

    /**
     * Looks up key in this package's bundle and substitutes params into it through NbBundle.
     */
    private static String getMessage(String key, Object ... params) {
        return NbBundle.getMessage(DiscoverControlPanel.class, key, params);
    }

}
