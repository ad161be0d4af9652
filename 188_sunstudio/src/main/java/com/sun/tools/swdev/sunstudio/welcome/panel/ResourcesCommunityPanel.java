/*
 * Builds a white start-page panel with a language filter combo box above a two-tab pane of links
 * to developer-network pages and forums, and rebuilds the tab content when the filter changes. The
 * constructor fills the combo box and sets it from the filter index held by StartPageBridge.
 * Picking an item writes the index back to the bridge and calls createLinks. createLinks compares
 * the bridge value with the filter it last built for, drops the old tab pane when they differ, and
 * builds a new one only when none is current. Labels come from a lazily loaded bundle through
 * getString.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

public class ResourcesCommunityPanel extends JPanel {
    /**
     * True while the tab pane in scrollPanel matches selectedFilter; createLinks clears it on a
     * filter change and sets it after building, so repeated calls with an unchanged filter add
     * nothing.
     */
    private boolean linksCreated = false;
    private TabbedPaneInnerTop tabbedPaneInnerTop = null;
    /**
     * Starts at -1, which is not one of the four combo indices, so the first createLinks call
     * treats the bridge value as a change and builds content.
     */
    private int selectedFilter = - 1;
    
    /** Creates new form ResourcesCommunityPanel */
    public ResourcesCommunityPanel() {
        initComponents();
        
        // Items are added in this order because the selected index is what gets stored in the
        // bridge and later compared with the MainPanel filter constants, so the order must stay in
        // step with those constants.
        filterComboBox.addItem(getString("NO_FILTER"));
        filterComboBox.addItem(getString("C_FILTER"));
        filterComboBox.addItem(getString("CPP_FILTER"));
        filterComboBox.addItem(getString("FORTRAN_FILTER"));
        
        // The selection is set before the listener is attached, so this initial sync neither
        // writes back to the bridge nor triggers a build.
        filterComboBox.setSelectedIndex(StartPageBridge.getInstance().getDocFilterType());

        filterComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The bridge is updated first so that createLinks, which reads the bridge, sees
                // the new value as differing from selectedFilter and rebuilds.
                StartPageBridge.getInstance().setDocFilterType(filterComboBox.getSelectedIndex());
                createLinks();
            }
        });
    }
    
    public void createLinks() {
        // Compares the shared bridge filter with the one the current tabs were built for; another
        // view may have changed the bridge, so this also catches external changes.
        if(selectedFilter != StartPageBridge.getInstance().getDocFilterType()) {
            if(tabbedPaneInnerTop != null) {
                // Only the tab pane is removed; the filter row in row 0 of scrollPanel stays in
                // place.
                scrollPanel.remove(tabbedPaneInnerTop);
            }
            linksCreated = false;
            // selectedFilter is updated before the combo box is set, so a call back into
            // createLinks from the combo box listener finds the filters equal and does not remove
            // anything again.
            selectedFilter = StartPageBridge.getInstance().getDocFilterType();
            filterComboBox.setSelectedIndex(selectedFilter);
        }
        if(! linksCreated) {
            GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Row 1 places the tab pane under the filter row that initComponents put in row 0, and
            // the weights let it take all the spare space.
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(0, 0, 8, 8);
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;

            tabbedPaneInnerTop = new TabbedPaneInnerTop();
            scrollPanel.add(tabbedPaneInnerTop, gridBagConstraints);
            
            JPanel developerNetworkPanel = new JPanel();
            developerNetworkPanel.setBackground(Color.WHITE);
            developerNetworkPanel.setLayout(new java.awt.GridBagLayout());
            
            JPanel forumsPanel = new JPanel();
            forumsPanel.setBackground(Color.WHITE);
            forumsPanel.setLayout(new java.awt.GridBagLayout());
            
            tabbedPaneInnerTop.addTab(getString("SND_TAB_LBL"), developerNetworkPanel);
            tabbedPaneInnerTop.addTab(getString("FORUMS_TAB_LBL"), forumsPanel);

            // create developer network content
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(12, 8, 0, 0);

            JLabel sndLabel = new JLabel(getString("SND_LBL"));
            sndLabel.setFont(sndLabel.getFont().deriveFont(Font.BOLD));
            
            // gridy starts at 0 and is increased before each add, so the bold heading lands in row
            // 1 and each link in the next row.
            gridBagConstraints.gridy++;
            developerNetworkPanel.add(sndLabel, gridBagConstraints);

            gridBagConstraints.insets = new java.awt.Insets(8, 8, 0, 0);
            gridBagConstraints.gridy++;
            developerNetworkPanel.add(new LinkPanel(getString("SND_LINK_1_LBL"),
                                            getString("SND_LINK_1_TXT"),
                                            "http://developers.vendor.example/prodtech/cc/"), gridBagConstraints);

            gridBagConstraints.insets = new java.awt.Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            developerNetworkPanel.add(new LinkPanel(getString("SND_LINK_2_LBL"),
                                            getString("SND_LINK_2_TXT"),
                                            "http://developers.vendor.example/prodtech/cc/compilers_index.html"),
                gridBagConstraints);
            gridBagConstraints.insets = new java.awt.Insets(6, 8, 0, 0);
            // gridy is increased twice here, but the skipped row holds nothing and takes no
            // height; weighty 1.0 with NORTHWEST makes this last link absorb the extra height
            // while staying at the top.
            gridBagConstraints.gridy++;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.gridy++;
            developerNetworkPanel.add(new LinkPanel(getString("SND_LINK_3_LBL"),
                                            getString("SND_LINK_3_TXT"),
                                            "http://developers.vendor.example/prodtech/cc/debug_index.html"),
                gridBagConstraints);

            // create forums content
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new java.awt.Insets(12, 8, 0, 0);

            JLabel label = new JLabel(getString("FORUMS_LBL"));
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            
            gridBagConstraints.gridy++;
            forumsPanel.add(label, gridBagConstraints);

            // Each of the three language forums shows for its own filter or for NO_FILTER; for
            // example, the C++ filter yields the heading, the forumID=5 link, then the two shared
            // links and the filler, while NO_FILTER shows all three language links.
            if(selectedFilter == MainPanel.NO_FILTER || selectedFilter == MainPanel.C_FILTER) {
                gridBagConstraints.insets = new java.awt.Insets(6, 8, 0, 0);
                gridBagConstraints.gridy++;
                forumsPanel.add(new LinkPanel(getString("FORUMS_LINK_2_LBL"),
                                                getString("FORUMS_LINK_2_TXT"),
                                                "http://forum.vendor.example/forum.jspa?forumID=4"),
                    gridBagConstraints);
            }

            if(selectedFilter == MainPanel.NO_FILTER || selectedFilter == MainPanel.CPP_FILTER) {
                gridBagConstraints.insets = new java.awt.Insets(8, 8, 0, 0);
                gridBagConstraints.gridy++;
                forumsPanel.add(new LinkPanel(getString("FORUMS_LINK_1_LBL"),
                                                getString("FORUMS_LINK_1_TXT"),
                                                "http://forum.vendor.example/forum.jspa?forumID=5"),
                    gridBagConstraints);
            }

            if(selectedFilter == MainPanel.NO_FILTER || selectedFilter == MainPanel.FORTRAN_FILTER) {
                gridBagConstraints.insets = new java.awt.Insets(6, 8, 0, 0);
                gridBagConstraints.gridy++;
                forumsPanel.add(new LinkPanel(getString("FORUMS_LINK_3_LBL"),
                                                getString("FORUMS_LINK_3_TXT"),
                                                "http://forum.vendor.example/forum.jspa?forumID=3"),
                    gridBagConstraints);
            }

            // The two links here and below are added for every filter.
            gridBagConstraints.insets = new java.awt.Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            forumsPanel.add(new LinkPanel(getString("FORUMS_LINK_4_LBL"),
                                            getString("FORUMS_LINK_4_TXT"),
                                            "http://forum.vendor.example/forum.jspa?forumID=257"),
                gridBagConstraints);
            gridBagConstraints.insets = new java.awt.Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            forumsPanel.add(new LinkPanel(getString("FORUMS_LINK_5_LBL"),
                                            getString("FORUMS_LINK_5_TXT"),
                                            "http://forum.vendor.example/forum.jspa?forumID=256"),
                gridBagConstraints);
            // An empty label with weighty 1.0 in the last row takes up the leftover height, which
            // keeps the forum links packed at the top of the tab.
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints.gridy++;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            forumsPanel.add(new JLabel(), gridBagConstraints);

            // Components are added after the panel may already be showing, so the layout has to be
            // recomputed and repainted.
            scrollPanel.revalidate();
            scrollPanel.repaint();
            linksCreated = true;
            
            // scroll back to the top once the new content is laid out
            Runnable adjust = new Runnable() {
                public void run() {
                    // Resets the view to the top so a rebuilt, possibly shorter list is not shown
                    // scrolled down.
                    scrollPane.getVerticalScrollBar().setValue(0);
                }
            };
            
            // Deferred so that it runs after the layout queued by revalidate, which could
            // otherwise adjust the scroll bar again.
            SwingUtilities.invokeLater(adjust);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints;

        scrollPane = new javax.swing.JScrollPane();
        scrollPanel = new javax.swing.JPanel();
        filterPanel = new javax.swing.JPanel();
        filterLabel = new javax.swing.JLabel();
        filterComboBox = new javax.swing.JComboBox<>();

        setLayout(new java.awt.GridBagLayout());

        setBackground(new java.awt.Color(255, 255, 255));
        scrollPane.setBorder(null);
        scrollPanel.setLayout(new java.awt.GridBagLayout());

        scrollPanel.setBackground(new java.awt.Color(255, 255, 255));
        filterPanel.setLayout(new java.awt.GridBagLayout());

        filterPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The mnemonic is the first character of the bundle entry, so that entry must be non-empty
        // or charAt throws.
        filterLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("FILTER_LABEL_MN").charAt(0));
        filterLabel.setLabelFor(filterComboBox);
        filterLabel.setText(ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("FILTER_LABEL_TXT"));
        // The label keeps default constraints, so it takes the first cell and the combo box
        // follows it in the same row, 4 pixels to the right.
        filterPanel.add(filterLabel, new java.awt.GridBagConstraints());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        filterPanel.add(filterComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 0, 8);
        // The filter row goes in the first cell of scrollPanel, anchored top-right, which is row 0
        // above the tab pane row that createLinks fills.
        scrollPanel.add(filterPanel, gridBagConstraints);

        scrollPane.setViewportView(scrollPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The scroll pane fills the whole panel except a 12-pixel left margin.
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 0, 0);
        add(scrollPane, gridBagConstraints);

    }

    
    // Variables declaration
    private javax.swing.JComboBox filterComboBox;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JPanel filterPanel;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Viewport content of scrollPane, holding the filter row and, after createLinks, the current
     * tab pane.
     */
    private javax.swing.JPanel scrollPanel;
    // End of variables declaration
    
    private static java.util.ResourceBundle bundle;
    
    /**
     * Loads the bundle once on first use and shares it across all instances; an unknown key throws
     * MissingResourceException from ResourceBundle.getString.
     */
    private static String getString(String key) {
        if (bundle == null) {
            bundle = NbBundle.getBundle(ResourcesCommunityPanel.class);
        }
        
        return bundle.getString(key);
    }
}
