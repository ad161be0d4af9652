/*
 * Builds a white, scrollable panel listing documentation links as LinkPanel rows in two tabs of a
 * TabbedPaneInnerTop, with a combo box that narrows the compiler tab to one language section. The
 * chosen filter lives in the shared StartPageBridge instance: the combo's listener writes it there
 * and calls createLinks, which reads it back, removes the old tab pane when the value differs from
 * the one last built, and builds a new one. The fields selectedFilter and linksCreated together
 * make repeated createLinks calls do nothing when the filter is unchanged. All visible text comes
 * from the package resource bundle through getString.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * The constructor never calls createLinks, so until a caller does, the scroll area holds only the
 * filter row.
 */
public class ResourcesDocPanel extends JPanel {

    /**
     * True once the current tab pane has been filled; reset to false whenever the filter changes
     * so the next pass rebuilds.
     */
    private boolean linksCreated = false;
    /**
     * Kept so a rebuild can remove exactly the previous tab pane from scrollPanel; stays null
     * before the first build, which is why the removal is guarded.
     */
    private TabbedPaneInnerTop tabbedPaneInnerTop = null;
    /**
     * Filter value the current links were built for; starting at -1 sends the first createLinks
     * call down the filter-change branch unless the bridge itself reports -1.
     */
    private int selectedFilter = -1;

    /**
     * Static, so one bundle is shared by every instance; filled lazily by getString.
     */
    private static ResourceBundle bundle;
    
    /**
     * Creates new form ResourcesDocPanel
     */
    public ResourcesDocPanel() {
        // Must run first: filterComboBox, scrollPanel and scrollPane stay null until
        // initComponents creates them.
        initComponents();

        // filter
        filterComboBox.addItem(getString("NO_FILTER"));
        // Items are added in the order NO, C, CPP, FORTRAN, so a combo index is what gets stored
        // in the bridge and later compared against the MainPanel filter constants.
        filterComboBox.addItem(getString("C_FILTER"));
        filterComboBox.addItem(getString("CPP_FILTER"));
        filterComboBox.addItem(getString("FORTRAN_FILTER"));
        // Setting the initial selection before the listener is attached keeps this call from
        // writing the value back to the bridge or triggering a build.
        filterComboBox.setSelectedIndex(StartPageBridge.getInstance().getDocFilterType());
        filterComboBox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                // The bridge is updated before createLinks runs, because createLinks reads the
                // filter from the bridge rather than from the combo.
                StartPageBridge.getInstance().setDocFilterType(filterComboBox.getSelectedIndex());
                createLinks();
            }
        });
    }

    /**
     * Builds the tab pane only when needed: first the stored filter is compared with the bridge,
     * then links are built if none exist for it. Calling it again with an unchanged filter leaves
     * the existing components alone.
     */
    public void createLinks() {

        if (selectedFilter != StartPageBridge.getInstance().getDocFilterType()) {
            // filter changed -> remove available links
            if (tabbedPaneInnerTop != null) {
                // Only the tab pane is removed; the filter row added by initComponents stays in
                // place.
                scrollPanel.remove(tabbedPaneInnerTop);
            }
            linksCreated = false;
            // selectedFilter is updated before setSelectedIndex, so any action event the combo
            // fires re-enters createLinks through the listener with the filter already matching.
            // That inner call may do the build, after which this call finds linksCreated true and
            // skips it.
            selectedFilter = StartPageBridge.getInstance().getDocFilterType();
            filterComboBox.setSelectedIndex(selectedFilter);
        }

        if (!linksCreated){
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Row 1 puts the tabs below the filter row; fill BOTH with both weights at 1.0 lets
            // the tab pane take all remaining space.
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(0, 0, 8, 8);
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;

            tabbedPaneInnerTop = new TabbedPaneInnerTop();
            scrollPanel.add(tabbedPaneInnerTop,  gridBagConstraints);
            JPanel compilerManpanel = new JPanel();
            compilerManpanel.setBackground(Color.WHITE);
            compilerManpanel.setLayout(new GridBagLayout());

            JPanel librariesManPanel = new JPanel();
            librariesManPanel.setBackground(Color.WHITE);
            librariesManPanel.setLayout(new GridBagLayout());

            tabbedPaneInnerTop.addTab(getString("COMPILER_MANUALS_LBL"), compilerManpanel);
            tabbedPaneInnerTop.addTab(getString("LIBRARIES_MANUALS_LBL"), librariesManPanel);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(8, 8, 0, 0);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;

            // Rows in the compiler tab come from one running gridy. With NO_FILTER the C header is
            // row 0 and its link row 1, the C++ header row 2 with links 3 to 5, the Fortran header
            // row 6 with links 7 to 10, and the filler row 11. With only C++ selected, gridy
            // starts at 0 and is incremented first, so the header lands on row 1, the links on 2
            // to 4 and the filler on 5. GridBagLayout gives the empty row 0 no height.
            if (selectedFilter==MainPanel.NO_FILTER ||
                selectedFilter == MainPanel.C_FILTER) {
                // Section headers get 10 pixels above them, the first link directly under a header
                // gets none, and later links in a section get 6.
                gridBagConstraints.insets = new Insets(10, 8, 0, 0);
                JLabel cLabel = new JLabel(getString("COMPILER_MANUALS_C_LBL"));
                cLabel.setFont(cLabel.getFont().deriveFont(Font.BOLD));
                // Only this section resets gridy to 0, since it is always the first one added when
                // it is shown.
                gridBagConstraints.gridy = 0;
                compilerManpanel.add(cLabel, gridBagConstraints);
                gridBagConstraints.insets = new Insets(0, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_C_LINK1_LBL"),
                                                   getString("COMPILER_MANUALS_C_LINK1_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0494"), // NOI18N
                                                   gridBagConstraints);
            }

            // The C++ and Fortran blocks start with gridy++, so each section continues below
            // whatever earlier sections were added.
            if (selectedFilter==MainPanel.NO_FILTER ||
                selectedFilter == MainPanel.CPP_FILTER) {
                
                gridBagConstraints.insets = new Insets(10, 8, 0, 0);
                JLabel cppLabel = new JLabel(getString("COMPILER_MANUALS_CPP_LBL"));
                cppLabel.setFont(cppLabel.getFont().deriveFont(Font.BOLD));
                gridBagConstraints.gridy++;
                compilerManpanel.add(cppLabel, gridBagConstraints);
                gridBagConstraints.insets = new Insets(0, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_CPP_LINK1_LBL"),
                                                   getString("COMPILER_MANUALS_CPP_LINK1_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0496"), // NOI18N
                                                   gridBagConstraints);
                gridBagConstraints.insets = new Insets(6, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_CPP_LINK2_LBL"),
                                                   getString("COMPILER_MANUALS_CPP_LINK2_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0495"), // NOI18N
                                                   gridBagConstraints);
                gridBagConstraints.insets = new Insets(6, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_CPP_LINK3_LBL"),
                                                   getString("COMPILER_MANUALS_CPP_LINK3_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0505"), // NOI18N
                                                   gridBagConstraints);
            }

            if (selectedFilter==MainPanel.NO_FILTER ||
                selectedFilter == MainPanel.FORTRAN_FILTER) {
                                        
                gridBagConstraints.insets = new Insets(10, 8, 0, 0);
                JLabel fortranLabel = new JLabel(getString("COMPILER_MANUALS_FORTRAN_LBL"));
                fortranLabel.setFont(fortranLabel.getFont().deriveFont(Font.BOLD));
                gridBagConstraints.gridy++;
                compilerManpanel.add(fortranLabel, gridBagConstraints);
                gridBagConstraints.insets = new Insets(0, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_FORTRAN_LINK1_LBL"),
                                                   getString("COMPILER_MANUALS_FORTRAN_LINK1_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0492"), // NOI18N
                                                   gridBagConstraints);
                gridBagConstraints.insets = new Insets(6, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_FORTRAN_LINK2_LBL"),
                                                   getString("COMPILER_MANUALS_FORTRAN_LINK2_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0491"), // NOI18N
                                                   gridBagConstraints);
                gridBagConstraints.insets = new Insets(6, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_FORTRAN_LINK3_LBL"),
                                                   getString("COMPILER_MANUALS_FORTRAN_LINK3_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0490"), // NOI18N
                                                   gridBagConstraints);
                gridBagConstraints.insets = new Insets(6, 8, 0, 0);
                gridBagConstraints.gridy++;
                compilerManpanel.add(new LinkPanel(getString("COMPILER_MANUALS_FORTRAN_LINK4_LBL"),
                                                   getString("COMPILER_MANUALS_FORTRAN_LINK4_TXT"),
                                                   "http://docs.vendor.example/app/docs/doc/819-0503"), // NOI18N
                                                   gridBagConstraints);
            }

            // An empty label with weighty 1.0 in the last row absorbs leftover vertical space, so
            // the links stay packed at the top instead of spreading out.
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.gridy++;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            compilerManpanel.add(new JLabel(), gridBagConstraints);


            // The libraries tab ignores the filter and always gets the same seven links.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new Insets(8, 8, 0, 0);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;

            gridBagConstraints.insets = new Insets(10, 8, 0, 0);
            // gridy goes from 0 to 1 before the first link, so the library links occupy rows 1 to
            // 7 and the filler below takes row 8.
            gridBagConstraints.gridy++;
            librariesManPanel.add(new LinkPanel(getString("LIBRARIES_MANUALS_LINK1_LBL"),
                                                getString("LIBRARIES_MANUALS_LINK1_TXT"),
                                                "http://docs.vendor.example/app/docs/doc/819-0489"), // NOI18N
                                                gridBagConstraints);
            gridBagConstraints.insets = new Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            librariesManPanel.add(new LinkPanel(getString("LIBRARIES_MANUALS_LINK2_LBL"),
                                                getString("LIBRARIES_MANUALS_LINK2_TXT"),
                                                "http://docs.vendor.example/app/docs/doc/819-0506"), // NOI18N
                                                gridBagConstraints);
            gridBagConstraints.insets = new Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            librariesManPanel.add(new LinkPanel(getString("LIBRARIES_MANUALS_LINK3_LBL"),
                                                getString("LIBRARIES_MANUALS_LINK3_TXT"),
                                                "http://docs.vendor.example/app/docs/doc/819-0499"), // NOI18N
                                                gridBagConstraints);
            gridBagConstraints.insets = new Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            librariesManPanel.add(new LinkPanel(getString("LIBRARIES_MANUALS_LINK4_LBL"),
                                                getString("LIBRARIES_MANUALS_LINK4_TXT"),
                                                "http://docs.vendor.example/app/docs/doc/819-0501"), // NOI18N
                                                gridBagConstraints);
            gridBagConstraints.insets = new Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            librariesManPanel.add(new LinkPanel(getString("LIBRARIES_MANUALS_LINK5_LBL"),
                                                getString("LIBRARIES_MANUALS_LINK5_TXT"),
                                                "http://docs.vendor.example/app/docs/doc/819-0493"), // NOI18N
                                                gridBagConstraints);
            gridBagConstraints.insets = new Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            librariesManPanel.add(new LinkPanel(getString("LIBRARIES_MANUALS_LINK6_LBL"),
                                                getString("LIBRARIES_MANUALS_LINK6_TXT"),
                                                "http://docs.vendor.example/app/docs/doc/819-0498"), // NOI18N
                                                gridBagConstraints);
            gridBagConstraints.insets = new Insets(6, 8, 0, 0);
            gridBagConstraints.gridy++;
            librariesManPanel.add(new LinkPanel(getString("LIBRARIES_MANUALS_LINK7_LBL"),
                                                getString("LIBRARIES_MANUALS_LINK7_TXT"),
                                                "http://docs.vendor.example/app/docs/doc/819-0497"), // NOI18N
                                                gridBagConstraints);
            
                    
            // Same filler technique as the compiler tab, keeping the library links at the top.
            gridBagConstraints.insets = new Insets(0, 0, 0, 0);
            gridBagConstraints.gridy++;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            librariesManPanel.add(new JLabel(), gridBagConstraints);

            // Components were added to a container that may already be showing, so layout and
            // painting are requested explicitly.
            scrollPanel.revalidate();
            scrollPanel.repaint();
            // Set only after the tab pane is fully populated, so a later call with the same filter
            // returns without rebuilding.
            linksCreated  = true;

            // scroll back to the top once the new links are laid out
            Runnable adjust = new Runnable() {
                public void run() {
                    scrollPane.getVerticalScrollBar().setValue(0);
                }
            };
            // The scroll reset is queued on the event thread rather than run here, so it runs
            // after this event and the work already queued before it have been handled.
            SwingUtilities.invokeLater(adjust);
        }
    }


    /**
     * Creates the scroll structure: scrollPane shows scrollPanel, which holds the filter row at
     * its top-right; createLinks later adds the tab pane below it.
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        scrollPanel = new JPanel();
        filterPanel = new JPanel();
        filterLabel = new JLabel();
        filterComboBox = new JComboBox<String>();

        setLayout(new GridBagLayout());
        setBackground(new Color(255, 255, 255));
        // Removing the scroll pane border lets the white content blend with the white panel
        // background.
        scrollPane.setBorder(null);

        scrollPanel.setLayout(new GridBagLayout());
        scrollPanel.setBackground(new Color(255, 255, 255));

        filterPanel.setLayout(new GridBagLayout());
        filterPanel.setBackground(new Color(255, 255, 255));

        // The mnemonic is the first character of the FILTER_LABEL_MN value, so that bundle value
        // must not be empty or charAt(0) throws StringIndexOutOfBoundsException.
        filterLabel.setDisplayedMnemonic(ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("FILTER_LABEL_MN").charAt(0));
        // Linking the label to the combo box makes the label's mnemonic move focus to the combo
        // box.
        filterLabel.setLabelFor(filterComboBox);
        filterLabel.setText(ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("FILTER_LABEL_TXT")); // NOI18N
        filterPanel.add(filterLabel, new GridBagConstraints());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 4, 0, 0);
        filterPanel.add(filterComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // NORTHEAST anchoring with no weights keeps the filter row at its preferred size in the
        // top-right corner of scrollPanel.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(4, 0, 0, 8);
        scrollPanel.add(filterPanel, gridBagConstraints);

        scrollPane.setViewportView(scrollPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The 12-pixel left inset is the only spacing between this panel's edge and the scrolled
        // content.
        gridBagConstraints.insets = new Insets(0, 12, 0, 0);
        add(scrollPane, gridBagConstraints);
    }

    /**
     * Loads the bundle for this class's package on first use and reuses it for later calls;
     * ResourceBundle.getString throws MissingResourceException for an absent key.
     */
    private static String getString (String key) {
        if (bundle == null) {
            bundle = NbBundle.getBundle (ResourcesDocPanel.class);
        }
        return bundle.getString (key);
    }

    /**
     * Built once by initComponents and never replaced; createLinks only adds to or removes from
     * scrollPanel.
     */
    private JComboBox filterComboBox;
    private JLabel filterLabel;
    private JPanel filterPanel;
    private JScrollPane scrollPane;
    private JPanel scrollPanel;
}
