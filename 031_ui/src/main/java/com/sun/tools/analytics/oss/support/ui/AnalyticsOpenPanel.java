/*
 * Stacks three bordered sections in column 0: host selection, the file rows panel, and a box
 * holding the run button. One provider instance is shared by the file rows panel and the open
 * action, so the files the panel saves are the ones the action sees. Two empty fillers take spare
 * space: one in row 3 below the sections, and one in column 2 spanning the three section rows.
 */
package com.sun.tools.analytics.oss.support.ui;

import com.sun.tools.analytics.oss.support.ui.actions.OpenAnalyticsFilesAction;
import com.sun.tools.analytics.utils.ui.AnalyticsRunUISupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class AnalyticsOpenPanel extends JPanel implements ActionListener {
    /**
     * Created with this panel and handed both to the file rows panel and to each open action.
     */
    private final AnalyticsOpenFilesProviderImpl analyticsOpenFileProvider = new AnalyticsOpenFilesProviderImpl();
    private AnalyticsOpenFilesPanel analyticsOpenFilePanel;

    public AnalyticsOpenPanel() {
        initComponents();
    }

    private void initComponents() {
        GridBagLayout gb = new GridBagLayout();
        setLayout(gb);
        GridBagConstraints gridBagConstraints;

        // Select Host
        SelectOpenHostPanel selectHost = new SelectOpenHostPanel();
        selectHost.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsOpenPanel.class, "Host.Title")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        gridBagConstraints.weightx = 1.0;
        add(selectHost, gridBagConstraints);

        // Select Analytics Files
        analyticsOpenFilePanel = new AnalyticsOpenFilesPanel(analyticsOpenFileProvider);
        analyticsOpenFilePanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsOpenPanel.class, "SelectAnalysisFiles")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(analyticsOpenFilePanel, gridBagConstraints);

        // Run Analytics
        JPanel runAnalyticsPanel = new JPanel(new GridBagLayout());
        runAnalyticsPanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsOpenPanel.class, "RunAnalysis")));


        JButton runAnalysis = new JButton();
        Mnemonics.setLocalizedText(runAnalysis, NbBundle.getMessage(AnalyticsOpenPanel.class, "RunAnalysis.Title"));
        // This panel handles the click itself in actionPerformed.
        runAnalysis.addActionListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        gridBagConstraints.weightx = 1.0;
        runAnalyticsPanel.add(runAnalysis, gridBagConstraints);

        // runAnalyticsPanel
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        add(runAnalyticsPanel, gridBagConstraints);

        // Filler in row 3 with weighty 1 that takes a share of the spare height below the
        // sections.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(new javax.swing.JPanel(), gridBagConstraints);

        // Filler in column 2 spanning rows 0 to 2. Its weightx of 1 matches the sections' weightx,
        // so spare width is split between the sections' column and this filler.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        add(new javax.swing.JPanel(), gridBagConstraints);

    }

    /**
     * Refreshes the provider from getFileNames before opening. That list trims names and drops
     * blank rows, while setPreferences pushes untrimmed names and keeps empty ones; rows " a.out "
     * and "" reach the action as just a.out. A new action is built on each click around the shared
     * provider.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        analyticsOpenFileProvider.setFiles(analyticsOpenFilePanel.getFileNames().toArray(new String[0]));
        new OpenAnalyticsFilesAction(analyticsOpenFileProvider).actionPerformed(e);
    }
}
