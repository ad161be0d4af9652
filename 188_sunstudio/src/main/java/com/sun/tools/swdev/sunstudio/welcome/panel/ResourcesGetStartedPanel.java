/*
 * Builds a scrollable white welcome panel with three headed sections: a demo link, a tutorial link
 * and a column of sample-project links. initComponents stacks the headings and three empty
 * subpanels in one column inside a scroll pane, and the constructor then bolds the headings and
 * fills each subpanel with link entries wired to inner listeners. The demo listener opens a local
 * file URL built from the spro.home system property plus a bundled path. The tutorial listener
 * opens a URL taken whole from the bundle. Each sample listener hands its archive path to
 * StartPageBridge. Localized text comes through getString, which loads the bundle once and caches
 * it in a static field.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import org.openide.awt.HtmlBrowser;
import org.openide.util.NbBundle;

/* ResourcesGetStartedPanel contains the Getting Started Tutorial, Demos and Samples
panels */

public class ResourcesGetStartedPanel extends javax.swing.JPanel {

    private static String SPROHOME = "spro.home"; //NOI18N
    /**
     * Fallback used unchanged when spro.home is not set, so the built demo URL then contains this
     * literal text in place of an install path.
     */
    private static String SPROHOMEDEF = "$(spro.home)"; //NOI18N
    private static String urlPrefix = "file://"; //NOI18N
    
    /**
     * initComponents must run first, because it creates the labels and the three empty subpanels
     * that the rest of the constructor styles and fills.
     */
    public ResourcesGetStartedPanel() {
        initComponents();
        // One bold font is derived from the demos heading and applied to all three headings, so
        // they share its family and size.
        Font font = demosLabel.getFont().deriveFont(Font.BOLD);
        demosLabel.setFont(font);
        tutorialLabel.setFont(font);
        samplelabel.setFont(font);
        
        GridBagConstraints gridBagConstraints;
        
        // demos
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // A fresh GridBagConstraints has gridy set to RELATIVE (-1), so the increment gives row 0;
        // the demo panel holds only this one entry.
        gridBagConstraints.gridy++;
        // Pairs a localized title and text with a thumbnail resource path; clicks go to
        // FlashDemoActionListener.
        flashDemoPanel.add (new LinkIconPanel(getString("FLASH_DEMO_LBL"),
                            getString("FLASH_DEMO_TXT"),
                            "/com/sun/tools/swdev/sunstudio/welcome/panel/resources/flashDemoThumb.jpg", //NOI18N
                            new FlashDemoActionListener()), gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        // The tutorial entry is placed the same way, at row 0 of its own panel, and its clicks
        // open the bundled tutorial URL.
        gridBagConstraints.gridy++;
        tutorialPanel.add(new LinkIconPanel(getString("GETTING_STARTED_TUTORIAL_LBL"),
                          getString("GETTING_STARTED_TUTORIAL_TXT"),
                          "/com/sun/tools/swdev/sunstudio/welcome/panel/resources/tutorialThumb.jpg", //NOI18N
                          new TutorialActionListener()), gridBagConstraints);
        
        // One constraints object is reused for all seven sample links; GridBagLayout copies the
        // constraints when a component is added, so later gridy changes do not move links that
        // were already added.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        // No fill is set here, so each link keeps its preferred width instead of stretching across
        // the panel.
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        LinkLabel ll = new LinkLabel(getString("TUTORIAL_1_LBL"));
        // Each link carries the archive path of one sample, and that path is passed on unchanged
        // when the link is clicked.
        ll.addActionListener(new SampleActionListener("Samples/CCPP/welcome.zip")); //NOI18N
        // gridy goes from -1 to 0 here, then to 1 through 6 for the following links, giving one
        // row per sample in the order they are added.
        gridBagConstraints.gridy++;
        samplePanel.add(ll, gridBagConstraints);
        
        ll = new LinkLabel(getString("TUTORIAL_2_LBL"));
        ll.addActionListener(new SampleActionListener("Samples/Applications/vnc.zip")); //NOI18N
        gridBagConstraints.gridy++;
        samplePanel.add(ll, gridBagConstraints);
        
        ll = new LinkLabel(getString("TUTORIAL_3_LBL"));
        ll.addActionListener(new SampleActionListener("Samples/Applications/freeway.zip")); //NOI18N
        gridBagConstraints.gridy++;
        samplePanel.add(ll, gridBagConstraints);
        
        ll = new LinkLabel(getString("TUTORIAL_4_LBL"));
        ll.addActionListener(new SampleActionListener("Samples/CCPP/args.zip")); //NOI18N
        gridBagConstraints.gridy++;
        samplePanel.add(ll, gridBagConstraints);
        
        ll = new LinkLabel(getString("TUTORIAL_5_LBL"));
        ll.addActionListener(new SampleActionListener("Samples/CCPP/io.zip")); //NOI18N
        gridBagConstraints.gridy++;
        samplePanel.add(ll, gridBagConstraints);
        
        ll = new LinkLabel(getString("TUTORIAL_6_LBL"));
        ll.addActionListener(new SampleActionListener("Samples/CCPP/lexyacc.zip")); //NOI18N
        gridBagConstraints.gridy++;
        samplePanel.add(ll, gridBagConstraints);
        
        ll = new LinkLabel(getString("TUTORIAL_7_LBL"));
        ll.addActionListener(new SampleActionListener("Samples/Makefilebased/args-m.zip")); //NOI18N
        gridBagConstraints.gridy++;
        samplePanel.add(ll, gridBagConstraints);    
    }
    
    /**
     * Opens the demo page from the local install directory in the IDE's URL displayer.
     */
    class FlashDemoActionListener implements ActionListener{
        
        public FlashDemoActionListener(){
        }
        
        public void actionPerformed(ActionEvent evt) {
            String sprohome =  System.getProperty(SPROHOME, SPROHOMEDEF);
            String flashdemohtml = sprohome + getString("FLASH_DEMO_URL"); //NOI18N
            String urlString = urlPrefix + flashdemohtml;
            
            URL url = null;
            // A malformed result ends the action silently: no page is opened and nothing is
            // reported.
            try {
                url = new URL(urlString);
            } catch (MalformedURLException mue1) {
                return;
            }
            // The NetBeans default URL displayer decides where and how the page is shown.
            HtmlBrowser.URLDisplayer.getDefault().showURL(url);
        }
    }
    
    /**
     * The URL comes entirely from the bundle, so that entry must be an absolute URL with a
     * protocol; otherwise new URL throws and the click does nothing.
     */
    class TutorialActionListener implements ActionListener{
        
        public TutorialActionListener(){
        }
        
        public void actionPerformed(ActionEvent evt) {
            String urlString = getString("GETTING_STARTED_TUTORIAL_URL"); //NOI18N
            
            URL url = null;
            try {
                url = new URL(urlString);
            } catch (MalformedURLException mue1) {
                return;
            }
            HtmlBrowser.URLDisplayer.getDefault().showURL(url);
        }
    }
    
    
    /**
     * Keeps one sample archive path per link, set once in the constructor.
     */
    class SampleActionListener implements ActionListener{
        private String template = null;
        
        public SampleActionListener(String template){
            this.template = template;
        }
        
        public void actionPerformed(ActionEvent evt) {
            // Opening the sample is left to StartPageBridge, which forwards the path by reflection
            // to a performSampleProjectAction(String) method.
            StartPageBridge.getInstance().performSampleProjectAction(template);
        }
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds a single column in scrollPanel: rows 0, 2 and 4 hold the headings, and rows 1, 3
        // and 5 hold the subpanels the constructor fills.
        java.awt.GridBagConstraints gridBagConstraints;

        scrollPane = new javax.swing.JScrollPane();
        scrollPanel = new javax.swing.JPanel();
        demosLabel = new javax.swing.JLabel();
        flashDemoPanel = new javax.swing.JPanel();
        tutorialLabel = new javax.swing.JLabel();
        tutorialPanel = new javax.swing.JPanel();
        samplelabel = new javax.swing.JLabel();
        samplePanel = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        // Every container gets a white background, so the scroll pane, inner panel and subpanels
        // read as one surface.
        setBackground(new java.awt.Color(255, 255, 255));
        scrollPane.setBackground(new java.awt.Color(255, 255, 255));
        scrollPane.setBorder(null);
        scrollPanel.setLayout(new java.awt.GridBagLayout());

        scrollPanel.setBackground(new java.awt.Color(255, 255, 255));
        // Heading texts are read here straight from the named bundle, not through getString.
        demosLabel.setText(java.util.ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("DEMOS_LABEL_TXT"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Headings sit 12 pixels from the top and left and keep their preferred size.
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 0);
        scrollPanel.add(demosLabel, gridBagConstraints);

        flashDemoPanel.setLayout(new java.awt.GridBagLayout());

        flashDemoPanel.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Subpanels stretch horizontally between 12-pixel side margins, 8 pixels below their
        // heading.
        gridBagConstraints.insets = new java.awt.Insets(8, 12, 0, 12);
        scrollPanel.add(flashDemoPanel, gridBagConstraints);

        tutorialLabel.setText(java.util.ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("TUTORIALS_LABEL_TXT"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 0);
        scrollPanel.add(tutorialLabel, gridBagConstraints);

        tutorialPanel.setLayout(new java.awt.GridBagLayout());

        tutorialPanel.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(8, 12, 0, 12);
        scrollPanel.add(tutorialPanel, gridBagConstraints);

        samplelabel.setText(java.util.ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("SAMPLES_LABEL_TXT"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 0, 0);
        scrollPanel.add(samplelabel, gridBagConstraints);

        samplePanel.setLayout(new java.awt.GridBagLayout());

        samplePanel.setBackground(new java.awt.Color(255, 255, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Only the samples panel has nonzero weights, so it takes all spare width and height and
        // the sections stay packed at the top-left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 12, 0, 12);
        scrollPanel.add(samplePanel, gridBagConstraints);

        // scrollPanel becomes the viewport view, so it scrolls when it is taller than the visible
        // area.
        scrollPane.setViewportView(scrollPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // The scroll pane fills the whole panel in both directions.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(scrollPane, gridBagConstraints);

    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel demosLabel;
    /**
     * The demo, tutorial and sample panels are created empty here and receive their entries in the
     * constructor.
     */
    private javax.swing.JPanel flashDemoPanel;
    private javax.swing.JPanel samplePanel;
    private javax.swing.JLabel samplelabel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JPanel scrollPanel;
    private javax.swing.JLabel tutorialLabel;
    private javax.swing.JPanel tutorialPanel;
    // End of variables declaration//GEN-END:variables
    
    private static ResourceBundle bundle;
    
    /**
     * Loads the bundle for this class on the first call and reuses it afterwards; an unknown key
     * makes ResourceBundle.getString throw MissingResourceException.
     */
    private static String getString(String key) {
        if (bundle == null) {
            bundle = NbBundle.getBundle(ResourcesGetStartedPanel.class);
        }
        return bundle.getString(key);
    }
    
}
