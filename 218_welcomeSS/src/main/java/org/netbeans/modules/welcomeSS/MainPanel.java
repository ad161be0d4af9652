/*
 * Builds a welcome screen inside one scroll pane: a banner, a photo beside six task rows whose
 * link labels carry help tags, a tutorial box, a three-way external editor choice and a setup
 * button. The editor choice lives in a settings object whose class is loaded by name at run time,
 * and every access to it goes through reflection. When that class or its shared instance cannot be
 * found, the panel still works but offers only the built-in choice. The constructor reads the
 * current type once; addNotify reads it again and attaches a listener, and removeNotify detaches
 * it, so the listener is registered only while the panel is displayable. Radio button clicks write
 * 0, 1 or 2 through setType, and "type" property changes flow back to the buttons.
 */
package org.netbeans.modules.welcomeSS;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

import org.openide.options.SystemOption;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Besides its Swing components, the panel holds three pieces of state: the reflected settings
 * class, its instance, and a listener that is created only when the instance was found.
 */
public class MainPanel extends javax.swing.JPanel {
    /**
     * Settings class loaded by name in the constructor. It stays null if loading failed. Each
     * reflective helper below returns at once when it is null, and in that case getExternalEditor
     * reports 0.
     */
    private Class extEdSettingsClass = null;
    /**
     * Shared settings instance on which every reflective call is invoked. When it is null,
     * xemacsRadioButton and vimRadioButton are disabled and eeListener is never created.
     */
    private Object extEdSettingsObject = null;
    /**
     * Listener on the settings object; registered while the panel is displayed.
     */
    private PropertyChangeListener eeListener = null;
    /**
     * Default constructor of the panel.
     */
    public MainPanel() {
        // Every component field is created here, so it must run before any of the restyling and
        // wiring below touches the components.
        initComponents();
        // When the bundle value is non-null and non-empty, it names a classpath resource that
        // replaces the banner icon set in initComponents. Otherwise that default icon stays.
        String welcomegif = getString("WELCOME_IMAGE");//NOI18N
        if ((welcomegif != null) && (welcomegif.length() > 0))
            bannerLeft.setIcon(new ImageIcon(getClass().getResource(welcomegif)));
        
        // Lower-casing makes the match case-insensitive, and the empty default keeps the test from
        // failing when the property is unset.
        String os = System.getProperty("os.name", "").toLowerCase();
        if (os.indexOf("linux") >= 0) {
            // remove 'Analyzing panel' on Linux
            topPanel.remove(analyzingPanel); 
            // skip the removed panel in the focus chain
            debuggingLinkLabel.setNextFocusableComponent(tutorialLinkLabel);
        }
        // background color changing - 234, 234, 234
        Color panelBackground = new Color(234, 234, 234);
        // The gray applies to the bottom strip and its children. It replaces the white that
        // initComponents gave the labels and the 204-gray given to the two text areas. The top
        // area keeps its white background.
        buttonPanel.setBackground(panelBackground);
        buttomPanel.setBackground(panelBackground);
        tutorialLabel.setBackground(panelBackground);
        tutorialTextArea.setBackground(panelBackground);
        tutorialLinkLabel.setBackground(panelBackground);
        externalEditorLabel.setBackground(panelBackground);
        buttonPanel.setBackground(panelBackground);
        buildInRadioButton.setBackground(panelBackground);
        xemacsRadioButton.setBackground(panelBackground);
        vimRadioButton.setBackground(panelBackground);
        externalEditorLinkLabel.setBackground(panelBackground);
        configureLabel.setBackground(panelBackground);
        configureTextArea.setBackground(panelBackground);
        setupButton.setBackground(panelBackground);
        leftPanel.setBackground(panelBackground);
        leftFill.setBackground(panelBackground);
        middelPanel.setBackground(panelBackground);
        middelFill.setBackground(panelBackground);
        rightPanel.setBackground(panelBackground);
        rightFill.setBackground(panelBackground);
        // foreground and font for Labels
        Color headlineColor = new Color(89, 79, 191);
        // The headline font keeps the face of tutorialLinkLabel's font and makes it bold and four
        // points larger, so a 12-point base gives 16-point bold. The headline color matches the
        // one initComponents already set.
        Font font = tutorialLinkLabel.getFont();
        Font newFont = new Font(font.getFontName(), Font.BOLD, font.getSize() + 4);
        gettingStartedLabel.setFont(newFont);
        gettingStartedLabel.setForeground(headlineColor);
        tutorialLabel.setFont(newFont);
        tutorialLabel.setForeground(headlineColor);
        externalEditorLabel.setFont(newFont);
        externalEditorLabel.setForeground(headlineColor);
        configureLabel.setFont(newFont);
        configureLabel.setForeground(headlineColor);
        
        // tutorialLinkLabel's font has not been changed above, so the base is the same as before.
        // Task titles get bold at one point larger, for example 13-point from a 12-point base.
        font = tutorialLinkLabel.getFont();
        newFont = new Font(font.getFontName(), Font.BOLD, font.getSize() + 1);
        accessingLabel.setFont(newFont);
        creatingFilesLabel.setFont(newFont);
        creatingMakefileLabel.setFont(newFont);
        buildingProgramLabel.setFont(newFont);
        debuggingLabel.setFont(newFont);
        analyzingLabel.setFont(newFont);
        
        // make from External Editor radio buttons group
        ButtonGroup externalEditorButtonGroup = new ButtonGroup();
        // The group makes selection exclusive. A setSelected call on one button in
        // setExternalEditorRadioButtons therefore clears the other two without further code.
        externalEditorButtonGroup.add(buildInRadioButton);
        externalEditorButtonGroup.add(xemacsRadioButton);
        externalEditorButtonGroup.add(vimRadioButton);
        
        // request focus of accessingLinkLabel
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            // Runs later on the event thread, after the constructor has returned, so the focus
            // request comes after the rest of setup. The parent check skips the request when the
            // label is not in a container.
            public void run() {
                if (accessingLinkLabel.getParent() != null)
                    accessingLinkLabel.requestFocus();
            }
        });
        
        // The button's visible label is reused as its accessible description.
        setupButton.getAccessibleContext().setAccessibleDescription(getString("LBL_SETUP_WIZARD"));
        
        // init classes elements
        ClassLoader c = (ClassLoader) Lookup.getDefault().lookup(((classLoaderClass == null) ? (classLoaderClass = classForName("java.lang.ClassLoader")):classLoaderClass));
        Class cl = null;
        String name ="org.netbeans.modules.externaleditor.ExtEdSettings";//NOI18N
        try {
            // With no loader from the lookup, Class.forName uses this class's own loader.
            // Otherwise the found loader is used, and the true argument initializes the class on
            // load.
            if (c == null) {
                cl = Class.forName ( name );
            } else {
                cl = Class.forName ( name, true, c);
            }
        } catch (Exception e) {
            // class doesn't exist
        } 
        // Any Exception above, for example ClassNotFoundException, leaves cl null, so the class
        // field becomes null and no settings object is searched for.
        extEdSettingsClass = cl;
        // Passing true to findObject lets it create the shared option instance if none exists yet,
        // so a null result means lookup failed.
        if (extEdSettingsClass != null)    
            extEdSettingsObject = SystemOption.findObject(cl, true);
        
        // The current value is read and shown here; the listener is added while the panel is
        // displayed, so later changes arrive through EEPropertyChangeListener.
        if (extEdSettingsObject != null) {
            // get value from setting
            int extEd = getExternalEditor();
            // init value from setting
            setExternalEditorRadioButtons(extEd);
            // create listener, registered in addNotify
            eeListener = new EEPropertyChangeListener();
        }
        // if exist is false
        if ((extEdSettingsClass == null) || (extEdSettingsObject == null)) {
            // select build in and disable others
            buildInRadioButton.setSelected(true);
            // With no settings object there is nothing for setType to change, so only the built-in
            // choice stays usable; it was also preselected in initComponents.
            xemacsRadioButton.setEnabled(false);
            vimRadioButton.setEnabled(false);
        }
        // Accessible Description for radio buttons
        buildInRadioButton.getAccessibleContext().setAccessibleDescription(buildInRadioButton.getText());
        xemacsRadioButton.getAccessibleContext().setAccessibleDescription(xemacsRadioButton.getText());
        vimRadioButton.getAccessibleContext().setAccessibleDescription(vimRadioButton.getText());
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the whole component tree. The constructor restyles parts of it afterwards, so
        // some colors and fonts set here are replaced there.
        mainScrollPane = new javax.swing.JScrollPane();
        mainPanel = new javax.swing.JPanel();
        bannerLeftPanel = new javax.swing.JPanel();
        bannerLeft = new javax.swing.JButton();
        bannerRight = new javax.swing.JButton();
        topPanel = new javax.swing.JPanel();
        photoPanel = new javax.swing.JPanel();
        photo = new javax.swing.JButton();
        gettingStartedArrow = new javax.swing.JButton();
        gettingStartedLabel = new javax.swing.JLabel();
        gettingStartedTextArea = new javax.swing.JTextArea();
        accessingPanel = new javax.swing.JPanel();
        accessingIcon = new javax.swing.JButton();
        accessingLabel = new javax.swing.JLabel();
        // Each LinkLabelHelp below gets its text, a help tag and an explicit next focus target
        // before it is placed.
        accessingLinkLabel = new LinkLabelHelp();
        creatingFilesPanel = new javax.swing.JPanel();
        creatingFilesIcon = new javax.swing.JButton();
        creatingFilesLabel = new javax.swing.JLabel();
        creatingFilesLinkLabel = new LinkLabelHelp();
        creatingMakefilePanel = new javax.swing.JPanel();
        creatingMakefileIcon = new javax.swing.JButton();
        creatingMakefileLabel = new javax.swing.JLabel();
        creatingMakefileLinkLabel = new LinkLabelHelp();
        buildingProgrampanel = new javax.swing.JPanel();
        buildingProgramIcon = new javax.swing.JButton();
        buildingProgramLabel = new javax.swing.JLabel();
        buildingProgramLinkLabel = new LinkLabelHelp();
        debuggingPanel = new javax.swing.JPanel();
        debuggingIcon = new javax.swing.JButton();
        debuggingLabel = new javax.swing.JLabel();
        debuggingLinkLabel = new LinkLabelHelp();
        analyzingPanel = new javax.swing.JPanel();
        analyzingIcon = new javax.swing.JButton();
        analyzingLabel = new javax.swing.JLabel();
        analyzingLinkLabel = new LinkLabelHelp();
        buttomPanel = new javax.swing.JPanel();
        leftPanel = new javax.swing.JPanel();
        tutorialLabel = new javax.swing.JLabel();
        tutorialTextArea = new javax.swing.JTextArea();
        leftFill = new javax.swing.JPanel();
        tutorialLinkLabel = new LinkLabelHelp();
        middelPanel = new javax.swing.JPanel();
        externalEditorLabel = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        buildInRadioButton = new javax.swing.JRadioButton();
        xemacsRadioButton = new javax.swing.JRadioButton();
        vimRadioButton = new javax.swing.JRadioButton();
        middelFill = new javax.swing.JPanel();
        externalEditorLinkLabel = new LinkLabelHelp();
        rightPanel = new javax.swing.JPanel();
        configureLabel = new javax.swing.JLabel();
        configureTextArea = new javax.swing.JTextArea();
        rightFill = new javax.swing.JPanel();
        setupButton = new SetupButton();

        // The panel itself holds only mainScrollPane, which fills it with weight 1 in both
        // directions. Content larger than the window can therefore be scrolled.
        setLayout(new java.awt.GridBagLayout());

        setBackground(new java.awt.Color(255, 255, 255));
        mainScrollPane.setBorder(null);
        mainPanel.setLayout(new java.awt.GridBagLayout());

        mainPanel.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel.setFocusable(false);
        // FlowLayout with zero gaps keeps the banner image flush with the left edge of its yellow
        // strip.
        bannerLeftPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        bannerLeftPanel.setBackground(new java.awt.Color(251, 226, 73));
        // A preferred width of 0 lets the grid cell decide the width through the horizontal fill
        // below, while the height stays fixed at 58.
        bannerLeftPanel.setMinimumSize(new java.awt.Dimension(0, 58));
        bannerLeftPanel.setPreferredSize(new java.awt.Dimension(0, 58));
        bannerLeft.setBackground(new java.awt.Color(251, 226, 73));
        bannerLeft.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/banner-welcome.gif")));
        bannerLeft.setBorder(null);
        bannerLeft.setFocusable(false);
        bannerLeftPanel.add(bannerLeft);

        // In row 0 of mainPanel, the left banner stretches across column 0 (weightx 1, horizontal
        // fill), which pushes bannerRight to the right edge in column 1.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        mainPanel.add(bannerLeftPanel, gridBagConstraints1);

        bannerRight.setBackground(new java.awt.Color(89, 79, 191));
        bannerRight.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/banner-sun.gif")));
        bannerRight.setBorder(null);
        bannerRight.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 10);
        mainPanel.add(bannerRight, gridBagConstraints1);

        topPanel.setLayout(new java.awt.GridBagLayout());

        topPanel.setBackground(new java.awt.Color(255, 255, 255));
        // The photo is centered in a strip with a preferred size of 265 by 100 pixels. The
        // vertical fill below lets that strip grow taller.
        photoPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        photoPanel.setBackground(new java.awt.Color(255, 255, 255));
        photoPanel.setPreferredSize(new java.awt.Dimension(265, 100));
        photo.setBackground(new java.awt.Color(255, 255, 255));
        photo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/photo.jpg")));
        photo.setBorder(null);
        photo.setFocusable(false);
        photoPanel.add(photo);

        // No gridx or gridy is set, so GridBagLayout's relative defaults put the photo at column
        // 0, row 0. A gridheight of 8 spans rows 0 to 7: headline, text and the six task rows.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridheight = 8;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        topPanel.add(photoPanel, gridBagConstraints1);

        gettingStartedArrow.setBackground(new java.awt.Color(255, 255, 255));
        gettingStartedArrow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/ar_lg_red_r.gif")));
        gettingStartedArrow.setBorder(null);
        gettingStartedArrow.setFocusable(false);
        // The arrow sits in column 1 of topPanel, between the photo and the headline, with 17
        // pixels of left inset.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 17, 0, 0);
        topPanel.add(gettingStartedArrow, gridBagConstraints1);

        gettingStartedLabel.setBackground(new java.awt.Color(255, 255, 255));
        gettingStartedLabel.setForeground(new java.awt.Color(89, 79, 191));
        gettingStartedLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_GETTING_STARTED"));
        gettingStartedLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // weightx 1 on the headline makes column 2 take all extra width in topPanel, so the task
        // rows below it can widen.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        topPanel.add(gettingStartedLabel, gridBagConstraints1);

        // Thirty columns set the preferred width. Word-style wrapping breaks the bundle text
        // between words, and the area is read-only and skipped by focus.
        gettingStartedTextArea.setColumns(30);
        gettingStartedTextArea.setEditable(false);
        gettingStartedTextArea.setLineWrap(true);
        gettingStartedTextArea.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("TXT_GETTING_STARTED"));
        gettingStartedTextArea.setWrapStyleWord(true);
        gettingStartedTextArea.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        topPanel.add(gettingStartedTextArea, gridBagConstraints1);

        // Each task panel follows the same pattern: an icon button at (0,0), a title at (1,0)
        // stretched horizontally, and a help link under the title at (1,1). The panel then goes
        // into column 2 of topPanel at the next row.
        accessingPanel.setLayout(new java.awt.GridBagLayout());

        accessingPanel.setBackground(new java.awt.Color(255, 255, 255));
        accessingIcon.setBackground(new java.awt.Color(255, 255, 255));
        accessingIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/mount.gif")));
        accessingIcon.setBorder(null);
        // Icons and titles are not focusable, so keyboard focus moves only between the link labels
        // and the editor and setup controls.
        accessingIcon.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        accessingPanel.add(accessingIcon, gridBagConstraints1);

        accessingLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_ASSESSING_DIRECTORIES"));
        accessingLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 0);
        accessingPanel.add(accessingLabel, gridBagConstraints1);

        // All six task links read their text from the same bundle key. The help tag passed to
        // setHelpTag is the part that differs between them.
        accessingLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_ASSESSING_DIRECTORIES"));
        accessingLinkLabel.setHelpTag("filesystems.mount");
        // The explicit focus chain runs accessing, creatingFiles, creatingMakefile,
        // buildingProgram, debugging, analyzing, tutorial, buildIn. After that, vim goes to
        // externalEditorLink, then setup, and back to accessing, which closes the cycle.
        accessingLinkLabel.setNextFocusableComponent(creatingFilesLinkLabel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 7);
        accessingPanel.add(accessingLinkLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(13, 20, 0, 0);
        // The accessing row is row 2 of topPanel. The five task panels that follow use rows 3
        // through 7, each 13 pixels below the previous one.
        topPanel.add(accessingPanel, gridBagConstraints1);

        creatingFilesPanel.setLayout(new java.awt.GridBagLayout());

        creatingFilesPanel.setBackground(new java.awt.Color(255, 255, 255));
        creatingFilesIcon.setBackground(new java.awt.Color(255, 255, 255));
        creatingFilesIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/create.gif")));
        creatingFilesIcon.setBorder(null);
        creatingFilesIcon.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        creatingFilesPanel.add(creatingFilesIcon, gridBagConstraints1);

        creatingFilesLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_CREATING_FILES"));
        creatingFilesLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 0);
        creatingFilesPanel.add(creatingFilesLabel, gridBagConstraints1);

        creatingFilesLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_ASSESSING_DIRECTORIES"));
        creatingFilesLinkLabel.setHelpTag("Construct_source_create");
        creatingFilesLinkLabel.setNextFocusableComponent(creatingMakefileLinkLabel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 7);
        creatingFilesPanel.add(creatingFilesLinkLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(13, 20, 0, 0);
        topPanel.add(creatingFilesPanel, gridBagConstraints1);

        creatingMakefilePanel.setLayout(new java.awt.GridBagLayout());

        creatingMakefilePanel.setBackground(new java.awt.Color(255, 255, 255));
        creatingMakefileIcon.setBackground(new java.awt.Color(255, 255, 255));
        // This row uses the same icon resource as creatingFilesIcon.
        creatingMakefileIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/create.gif")));
        creatingMakefileIcon.setBorder(null);
        creatingMakefileIcon.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        creatingMakefilePanel.add(creatingMakefileIcon, gridBagConstraints1);

        creatingMakefileLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_CREATING_MAKEFILES"));
        creatingMakefileLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 0);
        creatingMakefilePanel.add(creatingMakefileLabel, gridBagConstraints1);

        creatingMakefileLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_ASSESSING_DIRECTORIES"));
        creatingMakefileLinkLabel.setHelpTag("Construct_make_create");
        creatingMakefileLinkLabel.setNextFocusableComponent(buildingProgramLinkLabel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 7);
        creatingMakefilePanel.add(creatingMakefileLinkLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(13, 20, 0, 0);
        topPanel.add(creatingMakefilePanel, gridBagConstraints1);

        buildingProgrampanel.setLayout(new java.awt.GridBagLayout());

        buildingProgrampanel.setBackground(new java.awt.Color(255, 255, 255));
        buildingProgramIcon.setBackground(new java.awt.Color(255, 255, 255));
        buildingProgramIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/make.gif")));
        buildingProgramIcon.setBorder(null);
        buildingProgramIcon.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        buildingProgrampanel.add(buildingProgramIcon, gridBagConstraints1);

        buildingProgramLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_Building_PROGRAM"));
        buildingProgramLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 0);
        buildingProgrampanel.add(buildingProgramLabel, gridBagConstraints1);

        buildingProgramLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_ASSESSING_DIRECTORIES"));
        buildingProgramLinkLabel.setHelpTag("Construct_executable_build");
        buildingProgramLinkLabel.setNextFocusableComponent(debuggingLinkLabel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 7);
        buildingProgrampanel.add(buildingProgramLinkLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(13, 20, 0, 0);
        topPanel.add(buildingProgrampanel, gridBagConstraints1);

        debuggingPanel.setLayout(new java.awt.GridBagLayout());

        debuggingPanel.setBackground(new java.awt.Color(255, 255, 255));
        debuggingIcon.setBackground(new java.awt.Color(255, 255, 255));
        debuggingIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/load.gif")));
        debuggingIcon.setBorder(null);
        debuggingIcon.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        debuggingPanel.add(debuggingIcon, gridBagConstraints1);

        debuggingLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_DEBUGGING_PROGRAM"));
        debuggingLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 0);
        debuggingPanel.add(debuggingLabel, gridBagConstraints1);

        debuggingLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_ASSESSING_DIRECTORIES"));
        debuggingLinkLabel.setHelpTag("Debugging_debugging_home");
        // On Linux the constructor redirects this label to tutorialLinkLabel, because
        // analyzingPanel is then removed from topPanel.
        debuggingLinkLabel.setNextFocusableComponent(analyzingLinkLabel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 7);
        debuggingPanel.add(debuggingLinkLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(13, 20, 0, 0);
        topPanel.add(debuggingPanel, gridBagConstraints1);

        analyzingPanel.setLayout(new java.awt.GridBagLayout());

        analyzingPanel.setBackground(new java.awt.Color(255, 255, 255));
        analyzingIcon.setBackground(new java.awt.Color(255, 255, 255));
        analyzingIcon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/netbeans/modules/welcomeSS/resources/collect.gif")));
        analyzingIcon.setBorder(null);
        analyzingIcon.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        analyzingPanel.add(analyzingIcon, gridBagConstraints1);

        analyzingLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_ANALYZING_PROGRAM"));
        analyzingLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 0);
        analyzingPanel.add(analyzingLabel, gridBagConstraints1);

        analyzingLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_ASSESSING_DIRECTORIES"));
        analyzingLinkLabel.setHelpTag("CollectAnalyzer");
        analyzingLinkLabel.setNextFocusableComponent(tutorialLinkLabel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 11, 0, 7);
        analyzingPanel.add(analyzingLinkLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(13, 20, 0, 0);
        // Row 7 is the last row covered by the photo's gridheight of 8. It is the row the
        // constructor removes when os.name contains "linux".
        topPanel.add(analyzingPanel, gridBagConstraints1);

        // topPanel spans both mainPanel columns and has weighty 1 with vertical fill. Extra height
        // therefore goes to this row, and the bottom strip stays at its preferred height.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(15, 15, 0, 10);
        mainPanel.add(topPanel, gridBagConstraints1);

        // The three bottom columns are added without gridx or gridy, so relative placement lines
        // leftPanel, middelPanel and rightPanel up in one row, in that order.
        buttomPanel.setLayout(new java.awt.GridBagLayout());

        leftPanel.setLayout(new java.awt.GridBagLayout());

        tutorialLabel.setBackground(new java.awt.Color(255, 255, 255));
        tutorialLabel.setForeground(new java.awt.Color(89, 79, 191));
        tutorialLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_TUTOTIAL"));
        tutorialLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        leftPanel.add(tutorialLabel, gridBagConstraints1);

        tutorialTextArea.setBackground(new java.awt.Color(204, 204, 204));
        tutorialTextArea.setEditable(false);
        tutorialTextArea.setLineWrap(true);
        tutorialTextArea.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("TXT_TUTOTIAL"));
        tutorialTextArea.setWrapStyleWord(true);
        tutorialTextArea.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 0);
        leftPanel.add(tutorialTextArea, gridBagConstraints1);

        // The preferred width of 185 and height of 0 widen the left column. weighty 1 lets this
        // filler take the vertical slack, which pushes the tutorial link to the bottom.
        leftFill.setMinimumSize(new java.awt.Dimension(0, 0));
        leftFill.setPreferredSize(new java.awt.Dimension(185, 0));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        leftPanel.add(leftFill, gridBagConstraints1);

        // The tutorial link sits in row 3 anchored EAST, so it lines up at the right edge of the
        // left column, under the filler.
        tutorialLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_TUTOTIAL"));
        tutorialLinkLabel.setHelpTag("gs.tutorial");
        tutorialLinkLabel.setNextFocusableComponent(buildInRadioButton);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 0);
        leftPanel.add(tutorialLinkLabel, gridBagConstraints1);

        // leftPanel has no weightx, so its column keeps its preferred width while the middle
        // column takes the rest.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        buttomPanel.add(leftPanel, gridBagConstraints1);

        middelPanel.setLayout(new java.awt.GridBagLayout());

        externalEditorLabel.setForeground(new java.awt.Color(89, 79, 191));
        externalEditorLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_EXTERNAL_EDITOR"));
        externalEditorLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 10);
        middelPanel.add(externalEditorLabel, gridBagConstraints1);

        // The three radio buttons share one row with zero gaps. The constructor then puts them in
        // a ButtonGroup.
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        // The mnemonic is the first character of the bundle value. The same approach is used for
        // the other two radio buttons and the setup button.
        buildInRadioButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("MNEMONIC_BUILT_IN").charAt(0));
        // Built-in is preselected here. The constructor may replace this with the stored type, or
        // keep it when no settings object exists.
        buildInRadioButton.setSelected(true);
        buildInRadioButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_BUILT_IN"));
        // Each radio button's action listener forwards to a handler that writes a fixed type
        // number to the setting.
        buildInRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buildInRadioButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(buildInRadioButton);

        xemacsRadioButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("MNEMONIC_XEMACS").charAt(0));
        xemacsRadioButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_XEMACS"));
        xemacsRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xemacsRadioButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(xemacsRadioButton);

        vimRadioButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("MNEMONIC_VIM").charAt(0));
        vimRadioButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_VIM"));
        // vimRadioButton hands focus to the external editor link. No next component is set here
        // for the other two buttons.
        vimRadioButton.setNextFocusableComponent(externalEditorLinkLabel);
        vimRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vimRadioButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(vimRadioButton);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 10);
        middelPanel.add(buttonPanel, gridBagConstraints1);

        // middelFill takes all vertical slack in the middle column, so externalEditorLinkLabel
        // ends up at the bottom right.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 10);
        middelPanel.add(middelFill, gridBagConstraints1);

        externalEditorLinkLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LINK_EXTERNAL_EDITOR"));
        externalEditorLinkLabel.setHelpTag("Welcome_externaleditor_home");
        externalEditorLinkLabel.setNextFocusableComponent(setupButton);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
        middelPanel.add(externalEditorLinkLabel, gridBagConstraints1);

        // Only middelPanel has weightx 1 in the bottom row, so all extra width goes to the middle
        // column. The outer columns stay at their preferred widths, which their fill panels help
        // set.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        buttomPanel.add(middelPanel, gridBagConstraints1);

        rightPanel.setLayout(new java.awt.GridBagLayout());

        configureLabel.setBackground(new java.awt.Color(255, 255, 255));
        configureLabel.setForeground(new java.awt.Color(89, 79, 191));
        configureLabel.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_CONFIGURE"));
        configureLabel.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 0, 10);
        rightPanel.add(configureLabel, gridBagConstraints1);

        configureTextArea.setBackground(new java.awt.Color(204, 204, 204));
        configureTextArea.setEditable(false);
        configureTextArea.setLineWrap(true);
        configureTextArea.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("TXT_CONFIGURE"));
        configureTextArea.setWrapStyleWord(true);
        configureTextArea.setFocusable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 0, 10);
        rightPanel.add(configureTextArea, gridBagConstraints1);

        // Like leftFill, this 185-wide filler widens the right column and takes its vertical
        // slack, which keeps setupButton at the bottom.
        rightFill.setMinimumSize(new java.awt.Dimension(0, 0));
        rightFill.setPreferredSize(new java.awt.Dimension(185, 0));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 10);
        rightPanel.add(rightFill, gridBagConstraints1);

        setupButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("MNEMONIC_SETUP_WIZARD").charAt(0));
        setupButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcomeSS/Bundle").getString("LBL_SETUP_WIZARD"));
        // Focus leaving the setup button returns to the first task link, which completes the cycle
        // started at accessingLinkLabel.
        setupButton.setNextFocusableComponent(accessingLinkLabel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(8, 0, 10, 10);
        rightPanel.add(setupButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        buttomPanel.add(rightPanel, gridBagConstraints1);

        // buttomPanel spans both mainPanel columns in row 2, fills horizontally and is anchored
        // SOUTHWEST under the stretched topPanel.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(15, 10, 10, 10);
        mainPanel.add(buttomPanel, gridBagConstraints1);

        // mainPanel is the scroll pane's view, so its preferred size decides when scroll bars
        // appear.
        mainScrollPane.setViewportView(mainPanel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(mainScrollPane, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Each handler writes a fixed type: vimRadioButton 2, xemacsRadioButton 1, buildInRadioButton
     * 0. These numbers must stay in step with the mapping in setExternalEditorRadioButtons.
     */
    private void vimRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vimRadioButtonActionPerformed
        setExternalEditor(2);
    }//GEN-LAST:event_vimRadioButtonActionPerformed

    private void xemacsRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xemacsRadioButtonActionPerformed
        setExternalEditor(1);
    }//GEN-LAST:event_xemacsRadioButtonActionPerformed

    private void buildInRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buildInRadioButtonActionPerformed
        setExternalEditor(0);
    }//GEN-LAST:event_buildInRadioButtonActionPerformed
    /** 
     * set selected value to setting  
     */
    private void setExternalEditor(int type) {
        Method method = null;
        // The int is passed boxed in an Integer, and Method.invoke unboxes it for the primitive
        // int parameter of setType.
        Integer typeInteger = new Integer(type);
        // check for null values
        if (extEdSettingsClass == null)
            return;
        try {
            // setType(int) is looked up on every call. Any failure, such as a missing method or an
            // exception thrown inside setType, is only printed to standard error, and the button
            // selection is not reverted.
            method = extEdSettingsClass.getMethod("setType", new Class[]{int.class});//NOI18N
            method.invoke(extEdSettingsObject, new Object[]{typeInteger});
        } catch (Exception e) {
            System.err.println("MainPanel - setExternalEditor - exception " + e); //NOI18N
        } 
    }
    /**
     * get selected value from setting
     */
    private int getExternalEditor() {
        Method method = null;
        Object ret = null;
        // 0 is the fallback result, so a missing class, a failed call or a non-Integer result all
        // show up as the built-in choice.
        int retValue = 0;
        // check for null values
        if (extEdSettingsClass == null)
            return 0;
        try {
            // getType takes no arguments. Method.invoke boxes a primitive int return into an
            // Integer, which is why the check below accepts Integer.
            method = extEdSettingsClass.getMethod("getType");//NOI18N
            ret = method.invoke(extEdSettingsObject);
        } catch (Exception e) {
            System.err.println("MainPanel - getExternalEditor - exception " + e); //NOI18N
        } 
        // instanceof is already false for null, so a null from a failed call also keeps the
        // fallback 0.
        if ((ret != null) && (ret instanceof Integer)) {
            retValue = ((Integer) ret).intValue();
        } 
        return retValue;
    }
    /** 
     * register a listener on the setting
     */ 
    private void addPropertyChangeListenerExternalEditor(PropertyChangeListener pcl) {
        Method method = null;
        // check for null values
        if (extEdSettingsClass == null)
            return;
        try {
            // The PropertyChangeListener Class object is cached lazily in
            // propertyChangeListenerClass and shared with the remove helper. getMethod needs the
            // exact parameter type to find addPropertyChangeListener.
            method = extEdSettingsClass.getMethod("addPropertyChangeListener", new Class[]{((propertyChangeListenerClass == null) ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")):propertyChangeListenerClass)});//NOI18N
            // Here pcl is eeListener, so events fired by the settings object arrive in
            // EEPropertyChangeListener.propertyChange.
            method.invoke(extEdSettingsObject, new Object[]{pcl});
        } catch (Exception e) {
            System.err.println("MainPanel - addPropertyChangeListenerExternalEditor - exception " + e); //NOI18N
        } 
    }
    /** 
     * unregister a listener from the setting
     */ 
    private void removePropertyChangeListenerExternalEditor(PropertyChangeListener pcl) {
        if (extEdSettingsClass == null)
            return;
        try {
            // Looked up with the same parameter type as registration, so the very instance added
            // in addNotify is the one passed here.
            Method method = extEdSettingsClass.getMethod("removePropertyChangeListener", new Class[]{((propertyChangeListenerClass == null) ? (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")):propertyChangeListenerClass)});//NOI18N
            method.invoke(extEdSettingsObject, new Object[]{pcl});
        } catch (Exception e) {
            System.err.println("MainPanel - removePropertyChangeListenerExternalEditor - exception " + e); //NOI18N
        } 
    }

    /**
     * Runs when the panel becomes displayable. It first re-reads the setting, because changes made
     * while no listener was attached would otherwise not be shown, and only then attaches
     * eeListener.
     */
    public void addNotify() {
        super.addNotify();
        // eeListener is non-null only when the settings object was found, so without it the panel
        // just keeps the built-in selection made in the constructor.
        if (eeListener != null) {
            setExternalEditorRadioButtons(getExternalEditor());
            addPropertyChangeListenerExternalEditor(eeListener);
        }
    }

    public void removeNotify() {
        // Detaches before the superclass teardown. EEPropertyChangeListener is an inner class, so
        // it holds this panel, and a listener left registered would keep the panel reachable from
        // the settings object. Each addNotify adds once and each removeNotify removes once.
        if (eeListener != null)
            removePropertyChangeListenerExternalEditor(eeListener);
        super.removeNotify();
    }
    /**
     * select the radio button matching the editor type
     */
    private void setExternalEditorRadioButtons(int sel) {
        // Maps 0 to built-in, 1 to xemacsRadioButton and 2 to vimRadioButton; any other value, for
        // example -1 or 5, selects built-in. setSelected fires no ActionEvent, so this never calls
        // setExternalEditor and cannot loop with the listener.
        if (sel == 0)
            buildInRadioButton.setSelected(true);
        else if (sel == 1)
            xemacsRadioButton.setSelected(true);
        else if (sel == 2)
            vimRadioButton.setSelected(true);
        else 
            buildInRadioButton.setSelected(true);
    }

    /** Property change: External Editor */
    public class EEPropertyChangeListener implements PropertyChangeListener {
        /** Listener/Event */
        public void propertyChange(PropertyChangeEvent evt) {
            // Only the "type" property is handled; any other property name is ignored.
            if ((evt.getPropertyName() != null) && evt.getPropertyName().equals("type")) { //NOI18N
                Integer newValue = (Integer) evt.getNewValue();
                // The new value is cast to Integer and unboxed. For example, a new value of 1
                // selects xemacsRadioButton, and the ButtonGroup clears the previous choice.
                int newIntValue = newValue.intValue();
                setExternalEditorRadioButtons(newIntValue);
            }
        }
    }

    /** 
     * Helper method
     */
    private static String getString(String res) {
        // NbBundle resolves the Bundle resource in MainPanel's package. The MainPanel Class object
        // is cached in mainPanelClass on first use, so the static helper can run before any
        // instance exists.
        return NbBundle.getBundle((mainPanelClass == null) ?  (mainPanelClass = classForName("org.netbeans.modules.welcomeSS.MainPanel")):mainPanelClass).getString(res); //NOI18N
    }

    // reflection modification
    static Class classForName(String className) {
        try {
            // Uses this class's own loader. A ClassNotFoundException becomes NoClassDefFoundError,
            // an unchecked error, so callers need no try block. It is called only with JDK class
            // names and with MainPanel's own name.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    // reflection modification
    static Class classLoaderClass;
    // reflection modification
    static Class propertyChangeListenerClass;
    // reflection modification
    static Class mainPanelClass;
    // Elements
    private javax.swing.JButton accessingIcon;
    private javax.swing.JLabel accessingLabel;
    private LinkLabelHelp accessingLinkLabel;
    private javax.swing.JPanel accessingPanel;
    private javax.swing.JButton analyzingIcon;
    private javax.swing.JLabel analyzingLabel;
    private LinkLabelHelp analyzingLinkLabel;
    /**
     * Always built and filled by initComponents, but on Linux the constructor removes it from
     * topPanel, so it is never shown there.
     */
    private javax.swing.JPanel analyzingPanel;
    private javax.swing.JButton bannerLeft;
    private javax.swing.JPanel bannerLeftPanel;
    private javax.swing.JButton bannerRight;
    /**
     * The fallback selection: chosen in initComponents, by any unknown type in
     * setExternalEditorRadioButtons, and when no settings object exists.
     */
    private javax.swing.JRadioButton buildInRadioButton;
    private javax.swing.JButton buildingProgramIcon;
    private javax.swing.JLabel buildingProgramLabel;
    private LinkLabelHelp buildingProgramLinkLabel;
    private javax.swing.JPanel buildingProgrampanel;
    /**
     * Holds the gray bottom strip of three columns, added as row 2 of mainPanel.
     */
    private javax.swing.JPanel buttomPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JLabel configureLabel;
    private javax.swing.JTextArea configureTextArea;
    private javax.swing.JButton creatingFilesIcon;
    private javax.swing.JLabel creatingFilesLabel;
    private LinkLabelHelp creatingFilesLinkLabel;
    private javax.swing.JPanel creatingFilesPanel;
    private javax.swing.JButton creatingMakefileIcon;
    private javax.swing.JLabel creatingMakefileLabel;
    private LinkLabelHelp creatingMakefileLinkLabel;
    private javax.swing.JPanel creatingMakefilePanel;
    private javax.swing.JButton debuggingIcon;
    private javax.swing.JLabel debuggingLabel;
    private LinkLabelHelp debuggingLinkLabel;
    private javax.swing.JPanel debuggingPanel;
    private javax.swing.JLabel externalEditorLabel;
    private LinkLabelHelp externalEditorLinkLabel;
    private javax.swing.JButton gettingStartedArrow;
    private javax.swing.JLabel gettingStartedLabel;
    private javax.swing.JTextArea gettingStartedTextArea;
    private javax.swing.JPanel leftFill;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JScrollPane mainScrollPane;
    private javax.swing.JPanel middelFill;
    private javax.swing.JPanel middelPanel;
    private javax.swing.JButton photo;
    private javax.swing.JPanel photoPanel;
    private javax.swing.JPanel rightFill;
    private javax.swing.JPanel rightPanel;
    /**
     * The last stop in the explicit focus cycle. Its accessible description is set from the same
     * bundle key as its text.
     */
    private SetupButton setupButton;
    private javax.swing.JPanel topPanel;
    private javax.swing.JLabel tutorialLabel;
    /**
     * Its font is the base from which the constructor derives both the headline and the task title
     * fonts, so changing it changes all of them.
     */
    private LinkLabelHelp tutorialLinkLabel;
    private javax.swing.JTextArea tutorialTextArea;
    private javax.swing.JRadioButton vimRadioButton;
    private javax.swing.JRadioButton xemacsRadioButton;
    // End of variables declaration//GEN-END:variables

}
