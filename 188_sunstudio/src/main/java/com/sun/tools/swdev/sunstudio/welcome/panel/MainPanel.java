/*
 * Builds the welcome page, a BackgroundPanel filling this panel that holds a top tabbed pane with
 * Projects, Resources and My Profile tabs. The Resources tab holds a second tabbed pane with Get
 * Started, Online Documentation and Online Community tabs. Tab labels and mnemonics come from the
 * package Bundle through a lazily cached static bundle. The shared StartPageBridge instance can
 * ask for the profile tab to open first. One change listener tells the documentation and community
 * panels to create their links whenever they are selected. LinkLabel takes its normal and hover
 * colors from SUN_BLUE_DARK and SUN_RED here.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;

/**
 * The MainPanel class.
 * Contains the tabbed panes.
 */
public class MainPanel extends JPanel {

    // different blue combinations
    public static final Color SUN_BLUE_DARK = new Color(53, 85, 107);
    public static final Color SUN_BLUE_MEDIUM = new Color(153, 185, 207);
    public static final Color SUN_BLUE_MEDIUM_LEIGHT = new Color(173, 205, 227);
    public static final Color SUN_GREY_LEIGHT = new Color(189, 190, 192);
    public static final Color SUN_GREY_LEIGHT2 = new Color(244, 245, 247);
    public static final Color SUN_RED = new Color(232, 56, 0);

    // Filter types
    protected static int NO_FILTER = 0;
    protected static int C_FILTER = 1;
    protected static int CPP_FILTER = 2;
    protected static int FORTRAN_FILTER = 3;

    private TabbedPaneTop tabbedPaneTop;
    private TabbedPaneLeft tabbedPaneLeft;
    private ResourcesGetStartedPanel resourcesGetStartedPanel;
    private ResourcesDocPanel resourcesDocPanel;
    private ResourcesCommunityPanel resourcesCommunityPanel;
    private BackgroundPanel backgroundPanel;
    private static ResourceBundle bundle;
    
    /** Creates new form MainPanel. */
    public MainPanel() {
        // Must run first, because it creates backgroundPanel, which the end of this constructor
        // adds the tabs to.
        initComponents();

        tabbedPaneTop = new TabbedPaneTop();
        tabbedPaneLeft = new TabbedPaneLeft();

        // PROJECTS tab
        tabbedPaneTop.addTab(getString("PROJECTS_TAB_TXT"), 
            new ProjectsPanel());
        // Mnemonic indexes 0, 1 and 2 follow the order in which addTab is called. charAt(0) takes
        // the first character of the Bundle value, so an empty value would throw
        // StringIndexOutOfBoundsException.
        tabbedPaneTop.setMnemonicAt(0, getString(
            "PROJECTS_TAB_MNE").charAt(0));

        // RESOURCES tab
        tabbedPaneTop.addTab(getString("RESOURCES_TAB_TXT"), tabbedPaneLeft);
        tabbedPaneTop.setMnemonicAt(1, getString(
            "RESOURCES_TAB_MNE").charAt(0));

        // PROFILE tab
        tabbedPaneTop.addTab(getString("MYPROFILE_TAB_TXT"), 
            new ProfilePanel());
        tabbedPaneTop.setMnemonicAt(2, getString(
            "MYPROFILE_TAB_MNE").charAt(0));

        // select profile tab if the bridge asks for it, then reset the request
        if (StartPageBridge.getInstance().getSelectedTab() == 2) {
            // Index 2 is My Profile, the third tab added; any other bridge value leaves the first
            // tab selected.
            tabbedPaneTop.setSelectedIndex(2);
            StartPageBridge.getInstance().setSelectedTab(0);
        }

        // GET STARTED tab in RESOURCES tab
        tabbedPaneLeft.addTab(getString("GET_STARTED_TAB_TXT"), 
            resourcesGetStartedPanel = 
            new ResourcesGetStartedPanel());
        // ONLINE DOCUMENTATION tab in RESOURCES tab
        tabbedPaneLeft.addTab(getString("ONLINE_DOC_TAB_TXT"), 
            resourcesDocPanel = 
            new ResourcesDocPanel());
        // ONLINE COMMUNITY tab in RESOURCES tab
        tabbedPaneLeft.addTab(getString("ONLINE_COM_TAB_TXT"), 
            resourcesCommunityPanel = 
            new ResourcesCommunityPanel());       
        
        // The listener is not yet attached, so this selection triggers no createLinks call.
        tabbedPaneLeft.setSelectedIndex(0);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The 24-pixel top inset leaves a strip of the background image visible above the tabs.
        gridBagConstraints.insets = new Insets(24, 0, 0, 0);
        backgroundPanel.add(tabbedPaneTop, gridBagConstraints);

        // add a change listener for the tabbedpanes
        TabChangeListener tabChangeListener = new TabChangeListener();
        // Attaching the shared listener only after all tabs are added and selected means building
        // the page creates no links; the documentation and community panels get them only when the
        // user selects those tabs.
        tabbedPaneTop.addChangeListener(tabChangeListener);
        tabbedPaneLeft.addChangeListener(tabChangeListener);

    }
    
    // change listener for the tabbedpanes.
    class TabChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            JTabbedPane tabbedPane = (JTabbedPane)e.getSource();
            // Changes on the top pane are ignored. For example, switching to Resources while
            // Online Documentation is already selected inside it does not call createLinks.
            // createLinks runs on every selection of those two tabs, not just the first, and Get
            // Started triggers nothing.
            if (tabbedPane != tabbedPaneTop) {
                if (tabbedPane == tabbedPaneLeft) {
                    if (tabbedPaneLeft.getSelectedComponent() == resourcesDocPanel) {
                        resourcesDocPanel.createLinks();
                    } else if (tabbedPaneLeft.getSelectedComponent() == resourcesCommunityPanel) {
                        resourcesCommunityPanel.createLinks();
                    }
                }
            }
        } 
    }
    
    private void initComponents() {
        backgroundPanel = new BackgroundPanel();

        setLayout(new GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        // BOTH fill with both weights at 1 makes the background panel cover this whole panel.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(backgroundPanel, gridBagConstraints);
    }

    // returns the corresponding string from the Bundle
    private static String getString(String s) {
        if (bundle == null) {
            // Loaded once and kept in a static field shared by all instances. Looking it up
            // through ResourcesGetStartedPanel.class selects that class's package Bundle, which is
            // this package. A missing key makes getString throw MissingResourceException.
            bundle = NbBundle.getBundle(ResourcesGetStartedPanel.class);
        }
        return bundle.getString(s);
    }
    
}
