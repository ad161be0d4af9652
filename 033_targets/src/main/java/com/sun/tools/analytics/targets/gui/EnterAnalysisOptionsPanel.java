/*
 * Builds a collapsible options section made of a header strip with an arrow icon and a content
 * panel. The content panel holds a run command combo box with a browse button, an arguments field,
 * a working directory combo box with a browse button, and labels with info icons. The collapsed
 * flag drives both the arrow icon and whether the content panel is visible. It starts set only
 * when the AnalyticsRun uses neither dynamic nor coverage analysis, and each click on the header
 * flips it. All visible texts come from the resource bundle.
 */
package com.sun.tools.analytics.targets.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.openide.util.NbBundle;

class EnterAnalysisOptionsPanel extends JPanel {

    private final AnalyticsRun analyticsRun;
    /**
     * True means the content panel is hidden and the expand arrow is shown. The constructor and
     * the click handler always update the icon and the visibility together.
     */
    private boolean collapsed = false;
    /**
     * Both arrow icons are loaded once per panel from the classpath and swapped on each toggle.
     */
    private final ImageIcon collapseIcon = new ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/collapsearrowover.png")); //NOI18N
    private final ImageIcon expandeIcon = new ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/expandarrowover.png")); //NOI18N

    /**
     * Creates new form EnterAnalysisOptionsPanel
     */
    EnterAnalysisOptionsPanel(AnalyticsRun analyticsRun) {
        // This call must come first. It creates collapseLabel, contentPanel and collapsePanel,
        // which the following lines use, and sets a default icon that the next lines may replace.
        initComponents();
        this.analyticsRun = analyticsRun;
        // Example: with useDynamic() and useCoverage() both false, the section starts collapsed,
        // showing the expand arrow and hiding the content. If either is true, it starts open.
        collapsed = !analyticsRun.useDynamic() && !analyticsRun.useCoverage();
        collapseLabel.setIcon(collapsed ? expandeIcon : collapseIcon);
        contentPanel.setVisible(!collapsed);
        // The listener is on the whole header strip, so a click anywhere on the strip toggles the
        // section, not only a click on the arrow.
        collapsePanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // The handler repeats the constructor's update, applied to the flipped flag.
                collapsed = !collapsed;
                collapseLabel.setIcon(collapsed ? expandeIcon : collapseIcon);
                contentPanel.setVisible(!collapsed);
                // Hiding or showing a child changes the preferred size, so layout must be
                // recomputed for the enclosing containers to resize.
                revalidate();
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        collapsePanel = new JPanel();
        collapseLabel = new JLabel();
        contentPanel = new JPanel();
        jLabel6 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        cmbWorkingDir = new JComboBox<>();
        btnBrowseWorkDir = new JButton();
        jLabel7 = new JLabel();
        cmbRunCommand = new JComboBox<>();
        jLabel2 = new JLabel();
        argumentsTextField = new JTextField();
        btnBrowseRun = new JButton();
        jLabel4 = new JLabel();

        // Both children are added with default GridBagConstraints, so neither fills extra space
        // and each keeps its preferred size.
        setLayout(new GridBagLayout());

        // The collapse arrow is the starting icon, and the constructor then picks the icon from
        // the initial collapsed state.
        collapseLabel.setIcon(collapseIcon); // NOI18N
        collapseLabel.setText("");

        GroupLayout collapsePanelLayout = new GroupLayout(collapsePanel);
        collapsePanel.setLayout(collapsePanelLayout);
        // A stretchable gap of at least 616 pixels pushes the 22-pixel label to the trailing edge.
        // The strip is therefore about 638 pixels wide, with the arrow at its end.
        collapsePanelLayout.setHorizontalGroup(collapsePanelLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, collapsePanelLayout.createSequentialGroup().addContainerGap(616, Short.MAX_VALUE).addComponent(collapseLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)));
        // Vertically, the label is 15 pixels tall at the top, and any extra height is left below
        // it.
        collapsePanelLayout.setVerticalGroup(collapsePanelLayout.createParallelGroup(Alignment.LEADING).addGroup(collapsePanelLayout.createSequentialGroup().addComponent(collapseLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        add(collapsePanel, new GridBagConstraints());

        // Each of the three info labels gets its own ImageIcon of the same image. jLabel6, jLabel3
        // and jLabel5 line up with the run command, arguments and working directory rows.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/info.png"))); // NOI18N
        jLabel6.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.jLabel6.text")); // NOI18N

        jLabel3.setIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/info.png"))); // NOI18N
        jLabel3.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.jLabel3.text")); // NOI18N

        jLabel5.setIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/info.png"))); // NOI18N
        jLabel5.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.jLabel5.text")); // NOI18N

        btnBrowseWorkDir.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.btnBrowseWorkDir.text")); // NOI18N

        jLabel7.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.jLabel7.text")); // NOI18N

        jLabel2.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.jLabel2.text")); // NOI18N

        // The arguments field starts with the bundle text rather than empty.
        argumentsTextField.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.argumentsTextField.text")); // NOI18N

        btnBrowseRun.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.btnBrowseRun.text")); // NOI18N

        jLabel4.setText(NbBundle.getMessage(EnterAnalysisOptionsPanel.class, "EnterAnalysisOptionsPanel.jLabel4.text")); // NOI18N

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Columns, left to right: a 31-pixel indent, the right-aligned captions jLabel7 and
        // jLabel2, an 18-pixel gap, the inputs, then the info labels. The arguments field is fixed
        // at 413 pixels. The run command combo stretches beside an 82-pixel browse button, and the
        // working directory combo is 323 pixels with its own 82-pixel button. jLabel4 sits in a
        // parallel alternative indented 60 pixels.
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addGap(60, 60, 60).addComponent(jLabel4).addContainerGap(465, Short.MAX_VALUE)).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addGap(31, 31, 31).addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING).addComponent(jLabel7).addComponent(jLabel2)).addGap(18, 18, 18).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING, false).addComponent(argumentsTextField, GroupLayout.PREFERRED_SIZE, 413, GroupLayout.PREFERRED_SIZE).addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup().addComponent(cmbRunCommand, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(btnBrowseRun, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))).addGroup(contentPanelLayout.createSequentialGroup().addComponent(cmbWorkingDir, GroupLayout.PREFERRED_SIZE, 323, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(btnBrowseWorkDir, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))).addPreferredGap(ComponentPlacement.RELATED).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(jLabel5).addComponent(jLabel3).addComponent(jLabel6)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // Rows, top to bottom, after a 5-pixel gap: the run command combo with its button and
        // jLabel6, then an 18-pixel gap. Next comes the arguments field baseline-aligned with
        // jLabel2, beside jLabel3. Last is the working directory combo baseline-aligned with
        // jLabel7 and its button, beside jLabel5.
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addContainerGap().addComponent(jLabel4).addContainerGap(103, Short.MAX_VALUE)).addGroup(contentPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup().addGap(5, 5, 5).addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING).addComponent(cmbRunCommand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(btnBrowseRun).addComponent(jLabel6)).addGap(18, 18, 18).addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING).addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(argumentsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addComponent(jLabel3)).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(contentPanelLayout.createParallelGroup(Alignment.TRAILING).addGroup(contentPanelLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel7).addComponent(cmbWorkingDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(btnBrowseWorkDir)).addComponent(jLabel5)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));

        // This second child is the panel whose visibility the collapse toggle changes.
        add(contentPanel, new GridBagConstraints());
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField argumentsTextField;
    private javax.swing.JButton btnBrowseRun;
    private javax.swing.JButton btnBrowseWorkDir;
    private javax.swing.JComboBox cmbRunCommand;
    private javax.swing.JComboBox cmbWorkingDir;
    private javax.swing.JLabel collapseLabel;
    private javax.swing.JPanel collapsePanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    // End of variables declaration//GEN-END:variables
}
