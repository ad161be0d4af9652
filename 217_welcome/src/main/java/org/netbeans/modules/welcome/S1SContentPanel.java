/*
 * Builds a welcome panel that draws a centred background image behind twelve flat, hand-cursor
 * buttons: four header buttons and two groups of four link buttons that start hidden. The
 * constructor first runs initComponents, which creates the buttons, places them absolutely and
 * wires their actions with texts from the Bundle_f4j bundle. It then runs initMore, which sets
 * fonts and hover colours and calls initialise to widen the buttons, attach one shared hover
 * listener and load every icon. Links open help topics through the Help service, web URLs through
 * the IDE browser, or local files under netbeans.home. Hover state lives only in each button's
 * foreground colour; paint re-centres the buttons on the image and picks icons from that colour
 * and group visibility before painting the children.
 */
package org.netbeans.modules.welcome;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.netbeans.api.javahelp.Help;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Main content panel for s1s mode.
 */
public class S1SContentPanel extends javax.swing.JPanel {
    
    /**
     * Resource bundle looked up for this class in initMore; initialise reads the background image
     * path from it, so it must be set before initialise runs.
     */
    private ResourceBundle bundle = null;
    
    /**
     * Directory prefix for the overview file opened by overviewActionPerformed. If the
     * netbeans.home property is unset, string concatenation yields the literal text null as the
     * first segment.
     */
    public static final String PATH_VIDEO =  System.getProperty ("netbeans.home") + File.separator + 
            "examples" + File.separator + "video" + File.separator;
    /**
     * Directory prefix for the what's-new file opened by whatNewActionHandler; it has the same
     * null-property behaviour as PATH_VIDEO.
     */
    public static final String PATH_WHATSNEW =  System.getProperty ("netbeans.home") + File.separator + 
            "docs" + File.separator;
    
    /**
     * Expanded state of the second group (button_2_1 to button_2_4); false matches the buttons
     * being created invisible, and each header click flips it.
     */
    private boolean showQuickStartGuides = false;
    
    /**
     * Expanded state of the first group (button_1_1 to button_1_4), kept in step with their
     * visibility by basicTasksButtonActionPerformed.
     */
    private boolean showBasicTasks = false;
    
    /**
     * Plain icons for the two collapsible headers; Expanded and Collapsed are chosen by whether
     * the header's group is showing.
     */
    ImageIcon quickstartIconExpanded;
    ImageIcon quickstartIconCollapsed;
    ImageIcon basicTasksIconExpanded;
    ImageIcon basicTasksIconCollapsed;

    /**
     * Highlighted variants of the header icons, used by updateIcons while the pointer is over the
     * header.
     */
    ImageIcon quickstartIconExpandedSelected;
    ImageIcon quickstartIconCollapsedSelected;
    ImageIcon basicTasksIconExpandedSelected;
    ImageIcon basicTasksIconCollapsedSelected;

    /**
     * Normal and highlighted icons for the two plain headers and the bullet shown on every link
     * button. All are loaded in initialise, so updateIcons must not run before it.
     */
    ImageIcon overviewIconSelected;
    ImageIcon overviewIcon;
    ImageIcon whatsNewIcon;
    ImageIcon whatsNewIconSelected;
    ImageIcon bulletIcon;
    ImageIcon bulletIconSelected;
    
    /**
     * Hover colours that MouseListener writes into a button's foreground. updateIcons compares
     * each foreground with mouseOverColor to decide whether to use a Selected icon.
     */
    private Color mouseOverColor;
    private Color mouseNotOverColor;
    
    /**
     * Twelve buttons. The _1_ buttons belong under basicTasksButton and the _2_ buttons under
     * quickStartGuidesButton; paint positions each group relative to its header.
     */
    private JButton basicTasksButton;
    private JButton button_1_1;
    private JButton button_1_2;
    private JButton button_1_3;
    private JButton button_1_4;
    private JButton button_2_1;
    private JButton button_2_2;
    private JButton button_2_3;
    private JButton button_2_4;
    private JButton overviewButton;
    private JButton quickStartGuidesButton;
    private JButton whatsNewButton;
    
    /**
     * Loaded from a bundle-named resource in initialise and painted first on every paint call.
     */
    private ImageIcon backgroundImage;
    
    /**
     * Size of the background image in pixels, matching the preferred size; drawBackgroundImage
     * uses it to centre the image and to fill the margins around it.
     */
    private static int IMAGE_HEIGHT = 631;
    private static int IMAGE_WIDTH = 663;

    /**
     * Top-left corner where the background image was last drawn. paint positions every button
     * relative to drawAtX, and drawAtY is always 0.
     */
    private int drawAtX;
    private int drawAtY;
    
    /** Creates a new instance of S1SContentPanel */
    public S1SContentPanel() {
        // The order matters: initMore needs the buttons that initComponents creates, and the
        // widths computed later depend on the fonts initMore sets.
        initComponents();
        initMore();
    }    
    
    /**
     * Sets two font sizes, defines the hover colours and then runs initialise, which sizes the
     * buttons from their preferred widths; the fonts must be in place first or those widths would
     * reflect the default font.
     */
    private void initMore() {
        // The lazily cached Class object is loaded on first use; if the class is missing,
        // loadClass turns the error into a NoClassDefFoundError.
        bundle = NbBundle.getBundle(s1sContentPanelClass == null ? (s1sContentPanelClass = loadClass("org.netbeans.modules.welcome.S1SContentPanel")) : s1sContentPanelClass);

        // Every font derives from the whats-new button's default font. With a 12-point default,
        // headers become 17-point bold and link buttons 14-point bold.
        Font defaultFont = whatsNewButton.getFont (); 
        Font font = defaultFont.deriveFont (Font.BOLD, defaultFont.getSize () + 5);
        whatsNewButton.setFont (font);
        overviewButton.setFont (font); 
        quickStartGuidesButton.setFont (font); 
        basicTasksButton.setFont (font); 
        
        font = defaultFont.deriveFont (Font.BOLD, defaultFont.getSize () + 2);
        button_1_1.setFont (font); 
        button_1_2.setFont (font); 
        button_1_3.setFont (font); 
        button_1_4.setFont (font); 
        button_2_1.setFont (font); 
        button_2_2.setFont (font); 
        button_2_3.setFont (font); 
        button_2_4.setFont (font); 
        
        // mouseNotOverColor equals the white foreground set in initComponents, so a button the
        // pointer has left compares exactly like one it never entered.
        mouseOverColor = new Color (255, 204, 0);
        mouseNotOverColor = new Color(255,255,255);
        // Must follow the font and colour setup above; see the constructor.
        initialise();
    }    
    
    /**
     * Creates each button as transparent, borderless and with a hand cursor, with a 10-pixel empty
     * border. Only the four headers start visible. Each button gets text, a tooltip and
     * accessibility strings from Bundle_f4j, plus an action listener that calls one handler
     * method. The setBounds positions here are only initial values, because paint moves every
     * button again and initialise replaces the widths.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        overviewButton = new javax.swing.JButton();
	overviewButton.setContentAreaFilled( false );
	overviewButton.setVisible(true );
	EmptyBorder bEmpty1 = new EmptyBorder( 10, 10, 10, 10 );
	overviewButton.setBorder( bEmpty1 );
	overviewButton.setFocusPainted( true );
	overviewButton.setBorderPainted( false );
	overviewButton.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        whatsNewButton = new javax.swing.JButton();
	
	whatsNewButton.setContentAreaFilled( false );
	whatsNewButton.setVisible(true );
	EmptyBorder bEmpty = new EmptyBorder( 10, 10, 10, 10 );
	whatsNewButton.setBorder( bEmpty );
	whatsNewButton.setFocusPainted( true );
	whatsNewButton.setBorderPainted( false );
	whatsNewButton.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        
        basicTasksButton = new javax.swing.JButton();
	
	basicTasksButton.setContentAreaFilled( false );
	basicTasksButton.setVisible(true );
	basicTasksButton.setBorder( bEmpty );
	basicTasksButton.setFocusPainted( true );
	basicTasksButton.setBorderPainted( false );
	basicTasksButton.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        button_1_1 = new javax.swing.JButton();
        
        button_1_1.setContentAreaFilled( false );
	button_1_1.setVisible( false );
	EmptyBorder bEmpty3 = new EmptyBorder( 10, 10, 10, 10 );
	button_1_1.setBorder( bEmpty3 );
	button_1_1.setFocusPainted( true );
	button_1_1.setBorderPainted( false );
	button_1_1.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        button_1_2 = new javax.swing.JButton();
	// Bullet icons are set here on most link buttons, but not button_1_1, so their preferred
	// widths in initialise include the icon; updateIcons later replaces all of them with the
	// shared bullet fields.
	javax.swing.ImageIcon bulletIcon2 = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	button_1_2.setContentAreaFilled( false );
	button_1_2.setVisible( false );
	button_1_2.setIcon( bulletIcon2 );
	EmptyBorder bEmpty4 = new EmptyBorder( 10, 10, 10, 10 );
	button_1_2.setBorder( bEmpty4 );
	button_1_2.setFocusPainted( true );
	button_1_2.setBorderPainted( false );
	button_1_2.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        button_1_3 = new javax.swing.JButton();
	javax.swing.ImageIcon bulletIcon3 = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	button_1_3.setContentAreaFilled( false );
	button_1_3.setVisible( false );
	button_1_3.setIcon( bulletIcon3 );
	EmptyBorder bEmpty5 = new EmptyBorder( 10, 10, 10, 10 );
	button_1_3.setBorder( bEmpty5 );
	button_1_3.setFocusPainted( true );
	button_1_3.setBorderPainted( false );
	button_1_3.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        button_1_4 = new javax.swing.JButton();	
	javax.swing.ImageIcon bulletIcon4 = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	button_1_4.setContentAreaFilled( false );
	button_1_4.setVisible( false );
	button_1_4.setIcon( bulletIcon4 );
	EmptyBorder bEmpty6 = new EmptyBorder( 10, 10, 10, 10 );
	button_1_4.setBorder( bEmpty6 );
	button_1_4.setFocusPainted( true );
	button_1_4.setBorderPainted( false );
	button_1_4.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        quickStartGuidesButton = new javax.swing.JButton();


	quickStartGuidesButton.setContentAreaFilled( false );
	quickStartGuidesButton.setVisible( true );
	EmptyBorder bEmpty2 = new EmptyBorder( 10, 10, 10, 10 );
	quickStartGuidesButton.setBorder( bEmpty2 );
	quickStartGuidesButton.setFocusPainted( true );
	quickStartGuidesButton.setBorderPainted( false );
	quickStartGuidesButton.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        
	button_2_1 = new javax.swing.JButton();
	javax.swing.ImageIcon bulletIcon_2_1 = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	button_2_1.setContentAreaFilled( false );
	button_2_1.setVisible( false );
	button_2_1.setIcon( bulletIcon_2_1 );
	EmptyBorder bEmpty_2_1 = new EmptyBorder( 10, 10, 10, 10 );
	button_2_1.setBorder( bEmpty_2_1 );
	button_2_1.setFocusPainted( true );
	button_2_1.setBorderPainted( false );
	button_2_1.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        button_2_2 = new javax.swing.JButton();
	javax.swing.ImageIcon bulletIcon_2_2 = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	button_2_2.setContentAreaFilled( false );
	button_2_2.setVisible( false );
	button_2_2.setIcon( bulletIcon_2_2 );
	EmptyBorder bEmpty_2_2 = new EmptyBorder( 10, 10, 10, 10 );
	button_2_2.setBorder( bEmpty_2_2 );
	button_2_2.setFocusPainted( true );
	button_2_2.setBorderPainted( false );
	button_2_2.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        button_2_3 = new javax.swing.JButton();
	javax.swing.ImageIcon bulletIcon_2_3 = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	button_2_3.setContentAreaFilled( false );
	button_2_3.setVisible( false );
	button_2_3.setIcon( bulletIcon_2_3 );
	EmptyBorder bEmpty_2_3 = new EmptyBorder( 10, 10, 10, 10 );
	button_2_3.setBorder( bEmpty_2_3 );
	button_2_3.setFocusPainted( true );
	button_2_3.setBorderPainted( false );
	button_2_3.setCursor( new Cursor( Cursor.HAND_CURSOR ) );				
        button_2_4 = new javax.swing.JButton();	
	javax.swing.ImageIcon bulletIcon_2_4 = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	button_2_4.setContentAreaFilled( false );
	button_2_4.setVisible( false );
	button_2_4.setIcon( bulletIcon_2_4 );
	EmptyBorder bEmpty_2_4 = new EmptyBorder( 10, 10, 10, 10 );
	button_2_4.setBorder( bEmpty_2_4 );
	button_2_4.setFocusPainted( true );
	button_2_4.setBorderPainted( false );
	button_2_4.setCursor( new Cursor( Cursor.HAND_CURSOR ) );				
				

	// With a null layout, nothing arranges the children; their positions come only from setBounds
	// here and setLocation in paint.
	setLayout(null);

	setBackground(new java.awt.Color(255,255,255));

	// The minimum width (665) differs from the preferred width (663) by two pixels, while both
	// heights match IMAGE_HEIGHT.
	setMinimumSize(new java.awt.Dimension(665,631));

	setPreferredSize(new java.awt.Dimension(663,631));

	setAutoscrolls(true);

	// A non-opaque panel leaves its unpainted areas to whatever lies behind it; paint covers the
	// image rectangle and the margins itself.
	setOpaque(false);

        getAccessibleContext().setAccessibleName(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_Welcome_Panel")
	);

	getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_Welcome_Panel_Desc")
	);

	getAccessibleContext().setAccessibleParent(this);

	overviewButton.setForeground(new java.awt.Color(255, 255, 255));

	// The mnemonic is the first character of the bundle value, so each MNE_ key must hold a
	// non-empty string, or charAt(0) throws StringIndexOutOfBoundsException while the panel is
	// being built.
	overviewButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("MNE_OVERVIEW").charAt(0));

	overviewButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_OVERVIEW"));

	overviewButton.setToolTipText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_OVERVIEW_TOOLTIP"));

	// 2 is SwingConstants.LEFT, so text and icon sit at the left edge of each widened button.
	overviewButton.setHorizontalAlignment(2);

	overviewButton.setMaximumSize(new java.awt.Dimension(150, 29));

	overviewButton.setMinimumSize(new java.awt.Dimension(123, 29));

	overviewButton.setPreferredSize(null);

	overviewButton.setOpaque(false);

	// Each listener only forwards to a private handler, so the behaviour of a button can be
	// changed in its handler method without touching this setup.
	overviewButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		overviewActionPerformed(evt);
	    }
	}
	);

	add(overviewButton);
	// Initial x and y only; paint moves this button to drawAtX + 75, 295, and initialise sets the
	// width to the preferred width plus 35.
	overviewButton.setBounds(20, 220, 210, 28);
	overviewButton.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_OVERVIEW")
	);
	

	
	
	whatsNewButton.setForeground(new java.awt.Color(255, 255, 255));

	whatsNewButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("MNE_WHATS_NEW").charAt(0));

	whatsNewButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_Whats_New"));

	whatsNewButton.setToolTipText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_Whats_New_TOOLTIP"));

	whatsNewButton.setHorizontalAlignment(2);

	whatsNewButton.setOpaque(false);

	whatsNewButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		whatNewActionHandler(evt);
	    }
	}
	);

	add(whatsNewButton);
	// Placed here at x 510, but paint moves it to drawAtX + 370 so it lines up with
	// quickStartGuidesButton.
	whatsNewButton.setBounds(510, 220, 260, 28);
	whatsNewButton.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_WHATS_NEW")
	);

	basicTasksButton.setForeground(new java.awt.Color(255, 255, 255));

	basicTasksButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("MNE_BASIC_TASKS").charAt(0));

	basicTasksButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_BASIC_TASKS"));

	basicTasksButton.setToolTipText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_BASIC_TASKS_TOOLTIP"));

	basicTasksButton.setHorizontalAlignment(2);

	basicTasksButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		basicTasksButtonActionPerformed(evt);
	    }
	}
	);

	add(basicTasksButton);
	// The height of 28 set here is kept by initialise, which changes only the width.
	basicTasksButton.setBounds(20, 300, 260, 28);
	
	basicTasksButton.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_BASIC_TASKS")
	);

	
	button_1_1.setForeground(new java.awt.Color(255, 255, 255));

	button_1_1.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_BASICS_1"));

	button_1_1.setHorizontalAlignment(2);

	button_1_1.setOpaque(false);

	button_1_1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_1_1ActionPerformed(evt);
	    }
	}
	);

	add(button_1_1);
	// Link buttons are 21 pixels high. paint stacks them 22 pixels apart under their header, so
	// the y values set here are only initial.
	button_1_1.setBounds(40, 360, 300, 21);
	button_1_1.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_BASICS_1")
	);

	button_1_2.setForeground(new java.awt.Color(255, 255, 255));

	button_1_2.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_BASICS_2"));

	button_1_2.setHorizontalAlignment(2);

	button_1_2.setOpaque(false);

	button_1_2.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_1_2ActionPerformed(evt);
	    }
	}
	);

	add(button_1_2);
	button_1_2.setBounds(40, 400, 300, 21);

	button_1_2.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_BASICS_2")
	);

	button_1_3.setForeground(new java.awt.Color(255, 255, 255));

	button_1_3.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_BASICS_3"));

	button_1_3.setHorizontalAlignment(2);

	button_1_3.setOpaque(false);

	button_1_3.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_1_3ActionPerformed(evt);
	    }
	}
	);

	add(button_1_3);
	button_1_3.setBounds(40, 430, 300, 21);

	button_1_3.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_BASICS_3")
	);

	button_1_4.setForeground(new java.awt.Color(255, 255, 255));

	


	button_1_4.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_BASICS_4"));

	button_1_4.setHorizontalAlignment(2);

	button_1_4.setOpaque(false);

	button_1_4.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_1_4ActionPerformed(evt);
	    }
	}
	);

	add(button_1_4);
	button_1_4.setBounds(40, 460, 300, 21);

	button_1_4.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_BASICS_4")
	);	
				

	quickStartGuidesButton.setForeground(new java.awt.Color(255, 255, 255));

	quickStartGuidesButton.setMnemonic(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("MNE_QUICKSTART_GUIDES").charAt(0));

	quickStartGuidesButton.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_QUICK_START_GUIDES"));

	quickStartGuidesButton.setToolTipText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_QUICK_START_GUIDES_TOOLTIP"));

	quickStartGuidesButton.setHorizontalAlignment(2);

	quickStartGuidesButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		quickStartGuidesButtonActionPerformed(evt);
	    }
	}
	);

	add(quickStartGuidesButton);
	// This header is later widened by 40 instead of 35, the only difference from the other buttons
	// in initialise.
	quickStartGuidesButton.setBounds(510, 300, 270, 28);
	quickStartGuidesButton.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_QUICK_START_GUIDES")
	);

	
	
	button_2_1.setForeground(new java.awt.Color(255, 255, 255));

	button_2_1.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_CREATE_WEB_APPLICATION"));

	button_2_1.setHorizontalAlignment(2);

	button_2_1.setOpaque(false);

	button_2_1.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_2_1ActionPerformed(evt);
	    }
	}
	);

	add(button_2_1);
	button_2_1.setBounds(480, 360, 300, 21);
	button_2_1.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_WEB_APPL")
	);

				
	button_2_2.setForeground(new java.awt.Color(255, 255, 255));

	button_2_2.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_Create_SessionBean"));

	button_2_2.setHorizontalAlignment(2);

	button_2_2.setOpaque(false);

	button_2_2.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_2_2ActionPerformed(evt);
	    }
	}
	);

	add(button_2_2);
	button_2_2.setBounds(480, 400, 300, 21);

	button_2_2.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_SESSION_BEAN")
	);

	
				
	button_2_3.setForeground(new java.awt.Color(255, 255, 255));

	button_2_3.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_Create_Web_Service"));

	button_2_3.setHorizontalAlignment(2);

	button_2_3.setOpaque(false);

	button_2_3.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_2_3ActionPerformed(evt);
	    }
	}
	);

	add(button_2_3);
	button_2_3.setBounds(480, 430, 300, 21);

	button_2_3.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_WEB_SERVICE")
	);

	
				
	button_2_4.setForeground(new java.awt.Color(255, 255, 255));

	


	button_2_4.setText(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("LBL_MORE_GUIDES"));

	button_2_4.setHorizontalAlignment(2);

	button_2_4.setOpaque(false);

	button_2_4.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		button_2_4ActionPerformed(evt);
	    }
	}
	);

	add(button_2_4);
	button_2_4.setBounds(480, 460, 300, 21);

	// This is the only button whose accessible name is set explicitly, and the same
	// ACS_MORE_GUIDES text is also used as its description.
	button_2_4.getAccessibleContext().setAccessibleName(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_MORE_GUIDES"));
	button_2_4.getAccessibleContext().setAccessibleDescription(java.util.ResourceBundle.getBundle("org/netbeans/modules/welcome/Bundle_f4j").getString("ACS_MORE_GUIDES")
	);

    }//GEN-END:initComponents
    
    /**
     * Opens a web address read from the bundle that NbBundle finds for this class; showURL reports
     * a malformed value instead of throwing.
     */
    private void button_2_4ActionPerformed(ActionEvent evt) {
	showURL( NbBundle.getMessage( getClass(), "URL_MORE_GUIDES" ) );
    }
    
    /**
     * Shows or hides all four first-group links together and swaps the header's plus/minus icon.
     * The next paint recalculates the icon in updateIcons from button_1_1's visibility and the
     * hover colour, so that visibility is the state it actually reads.
     */
    private void basicTasksButtonActionPerformed(ActionEvent evt) {
	showBasicTasks = !showBasicTasks;
        button_1_1.setVisible( showBasicTasks );
        button_1_2.setVisible( showBasicTasks );
        button_1_3.setVisible( showBasicTasks );
        button_1_4.setVisible( showBasicTasks );
	if (showBasicTasks) {
	    basicTasksButton.setIcon(basicTasksIconExpanded);
	} else {
	    basicTasksButton.setIcon(basicTasksIconCollapsed);
	}
	
	
    }
    
    /**
     * The same toggle as for the basic tasks, for the second group and its quickstart icons;
     * updateIcons reads button_2_1's visibility.
     */
    private void quickStartGuidesButtonActionPerformed(ActionEvent evt) {
	showQuickStartGuides = !showQuickStartGuides;
        button_2_1.setVisible( showQuickStartGuides );
        button_2_2.setVisible( showQuickStartGuides );
        button_2_3.setVisible( showQuickStartGuides );
        button_2_4.setVisible( showQuickStartGuides );
	if (showQuickStartGuides) {
	    quickStartGuidesButton.setIcon(quickstartIconExpanded);
	} else {
	    quickStartGuidesButton.setIcon(quickstartIconCollapsed);
	}
	
	
    }
    
    /**
     * Like the other web links, the URL text comes from the class bundle under its own key and
     * goes through showURL.
     */
    private void button_2_2ActionPerformed(ActionEvent evt) {
	showURL( NbBundle.getMessage( getClass(), "URL_SESSION_BEAN" ) );
    }
    
    private void button_2_3ActionPerformed(ActionEvent evt) {
	showURL( NbBundle.getMessage( getClass(), "URL_WEB_SERVICE" ) );
    }
    
    private void button_2_1ActionPerformed(ActionEvent evt) {
	showURL( NbBundle.getMessage( getClass(), "URL_WEB_APPL" ) );
        
    }
    
    /**
     * Finds the Help service in the default Lookup, caching the Help class in helpClass, and opens
     * the help page for the given help ID. The other three first-group handlers differ only in
     * that ID.
     */
    private void button_1_4ActionPerformed(ActionEvent evt) {
        Help help = (Help) Lookup.getDefault ().lookup ( helpClass == null ? (helpClass = loadClass("org.netbeans.api.javahelp.Help")) : helpClass);
        help.showHelp (new HelpCtx ("debug.sessions.jump"));
    }
    
    private void button_1_3ActionPerformed(ActionEvent evt) {
        Help help = (Help) Lookup.getDefault ().lookup (helpClass == null ? (helpClass = loadClass("org.netbeans.api.javahelp.Help")) : helpClass);
        help.showHelp (new HelpCtx ("working_with_j2ee_apps_creating_a_j2ee_app_html"));
    }
    
    private void button_1_2ActionPerformed(ActionEvent evt) {
        Help help = (Help) Lookup.getDefault ().lookup (helpClass == null ? (helpClass = loadClass("org.netbeans.api.javahelp.Help")) : helpClass);
        help.showHelp (new HelpCtx ("gs.key"));
    }
    
    /**
     * The lookup expression is the same in all four handlers, so the first one to run fills
     * helpClass and the rest reuse it.
     */
    private void button_1_1ActionPerformed(ActionEvent evt) {
        Help help = (Help) Lookup.getDefault ().lookup (helpClass == null ? (helpClass = loadClass("org.netbeans.api.javahelp.Help")) : helpClass);
        help.showHelp (new HelpCtx ("gs.tour"));
    }
    
    /**
     * Opens a local file: the bundle value is appended to PATH_WHATSNEW and shown through
     * showFileUrl, which turns the path into a file URL.
     */
    private void whatNewActionHandler (ActionEvent ae) {
        showFileUrl(PATH_WHATSNEW + NbBundle.getMessage( getClass(), "URL_WHATS_NEW" ));
    }
    
    /**
     * Like whatNewActionHandler, but the file name is resolved under PATH_VIDEO.
     */
    private void overviewActionPerformed (ActionEvent ae) {
	showFileUrl(PATH_VIDEO + NbBundle.getMessage( getClass(), "URL_OVERVIEW" ) );
    }           
    
    /**
     * Runs once from initMore, after the bundle and fonts are set; it loads the background, widens
     * the buttons, attaches the hover listener and loads all icons.
     */
    private void initialise() {        
        // The image resource path is itself a bundle value, resolved relative to this class's
        // package; an image that fails to load would make drawBackgroundImage paint nothing.
        backgroundImage = new ImageIcon(getClass ().getResource ( bundle.getString("LBL_BackgroundImage")));
        // Width becomes the preferred width plus a margin, and the height from setBounds is kept.
        // For example, a preferred width of 120 gives 155 × 28. The header icons are not set yet,
        // so they are not counted in the preferred width.
        overviewButton.setSize((int)overviewButton.getPreferredSize().getWidth()+35, overviewButton.getHeight());
	whatsNewButton.setSize((int)whatsNewButton.getPreferredSize().getWidth()+35, whatsNewButton.getHeight());
        basicTasksButton.setSize((int)basicTasksButton.getPreferredSize().getWidth()+35, basicTasksButton.getHeight());
	quickStartGuidesButton.setSize((int)quickStartGuidesButton.getPreferredSize().getWidth()+40, quickStartGuidesButton.getHeight());
        button_1_1.setSize((int)button_1_1.getPreferredSize().getWidth()+35, button_1_1.getHeight());
	button_1_2.setSize((int)button_1_2.getPreferredSize().getWidth()+35, button_1_2.getHeight());
	button_1_3.setSize((int)button_1_3.getPreferredSize().getWidth()+35, button_1_3.getHeight());
	button_1_4.setSize((int)button_1_4.getPreferredSize().getWidth()+35, button_1_4.getHeight());
	button_2_1.setSize((int)button_2_1.getPreferredSize().getWidth()+35, button_2_1.getHeight());
	button_2_2.setSize((int)button_2_2.getPreferredSize().getWidth()+35, button_2_2.getHeight());
	button_2_3.setSize((int)button_2_3.getPreferredSize().getWidth()+35, button_2_3.getHeight());
	button_2_4.setSize((int)button_2_4.getPreferredSize().getWidth()+35, button_2_4.getHeight());                
	
        
        // One listener instance serves all twelve buttons; it tells them apart through the event's
        // source component, so adding a button here needs no new listener.
        MouseListener mouseListener = new MouseListener(this);
        
        overviewButton.addMouseListener(mouseListener);
        whatsNewButton.addMouseListener(mouseListener);
        basicTasksButton.addMouseListener(mouseListener);
        quickStartGuidesButton.addMouseListener(mouseListener);
        button_1_1.addMouseListener(mouseListener);
        button_1_2.addMouseListener(mouseListener);
        button_1_3.addMouseListener(mouseListener);
        button_1_4.addMouseListener(mouseListener);
        button_2_1.addMouseListener(mouseListener);
        button_2_2.addMouseListener(mouseListener);
        button_2_3.addMouseListener(mouseListener);
        button_2_4.addMouseListener(mouseListener);
        
	// The icon fields are filled only here, after the buttons exist; updateIcons in paint relies
	// on them being non-null.
	overviewIcon = new ImageIcon( getClass().getResource( "resources/highlights_off.png" ) );
	overviewIconSelected = new ImageIcon( getClass().getResource( "resources/highlights_on.png" ) );
	whatsNewIcon = new ImageIcon( getClass().getResource( "resources/new_off.png" ) );
	whatsNewIconSelected = new ImageIcon( getClass().getResource( "resources/new_on.png" ) );
	
	// In these file names, a minus marks the expanded icon and a plus the collapsed one, while off
	// and on mark the normal and hover variants.
	basicTasksIconExpanded = new ImageIcon( getClass().getResource( "resources/studio_off-.png" ) );
	basicTasksIconCollapsed = new ImageIcon( getClass().getResource( "resources/studio_off+.png" ) );
	basicTasksIconExpandedSelected = new ImageIcon( getClass().getResource( "resources/studio_on-.png" ) );
	basicTasksIconCollapsedSelected = new ImageIcon( getClass().getResource( "resources/studio_on+.png" ) );

	
	quickstartIconExpanded = new ImageIcon( getClass().getResource( "resources/quickstart_off-.png" ) );
	quickstartIconCollapsed = new ImageIcon( getClass().getResource( "resources/quickstart_off+.png" ) );
	quickstartIconExpandedSelected = new ImageIcon( getClass().getResource( "resources/quickstart_on-.png" ) );
	quickstartIconCollapsedSelected = new ImageIcon( getClass().getResource( "resources/quickstart_on+.png" ) );
			
	bulletIcon = new ImageIcon( getClass().getResource( "resources/bulletIcon.png" ) );
	bulletIconSelected = new ImageIcon( getClass().getResource( "resources/bulletIcon_on.png" ) );
    }        
    
    /**
     * Draws the background and records drawAtX, then moves every button relative to it and
     * refreshes icons before super.paint draws the children, so the children appear at their new
     * places in the same pass. For example, at width 863, drawAtX is 100: the overview button goes
     * to 175,295, basic tasks to 178,345, button_1_1 to 198,375 and button_1_2 to 198,397.
     */
    public void paint(Graphics g) {
        // This call must come first, because it sets drawAtX, which every setLocation below reads.
        drawBackgroundImage(this, g, getWidth(), getHeight());
	// Whats new and quickstart share x = drawAtX + 370, so the two right-hand headers line up in
	// one column.
	whatsNewButton.setLocation(drawAtX + 370, 295);
	overviewButton.setLocation(drawAtX + 75, 295);
	basicTasksButton.setLocation(drawAtX + 78, overviewButton.getY() + 50);        
	quickStartGuidesButton.setLocation(drawAtX + 370, basicTasksButton.getY());
	button_1_1.setLocation(basicTasksButton.getX() + 20, basicTasksButton.getY() + 30);	
	button_1_2.setLocation(button_1_1.getX(), button_1_1.getY() + 22);
	button_1_3.setLocation(button_1_1.getX(), button_1_2.getY() + 22);
	button_1_4.setLocation(button_1_1.getX(), button_1_3.getY() + 22);						                
	button_2_1.setLocation(quickStartGuidesButton.getX() + 20, quickStartGuidesButton.getY() + 30);	
	button_2_2.setLocation(button_2_1.getX(), button_2_1.getY() + 22);
	button_2_3.setLocation(button_2_1.getX(), button_2_2.getY() + 22);
	button_2_4.setLocation(button_2_1.getX(), button_2_3.getY() + 22);                     
        
        // This must precede super.paint so that hover and expand changes made since the last paint
        // show up on the buttons drawn in this pass.
        updateIcons();
        
        // This draws the panel and its children on top of the image already painted.
        super.paint(g);
    }
    
    /**
     * Centres the image horizontally when the panel is at least IMAGE_WIDTH wide and otherwise
     * pins it to the left edge; the image is always drawn at the top. For example, a width of 700
     * gives drawAtX = (700 - 663) / 2 = 18, and a width of 600 gives 0.
     */
    private void drawBackgroundImage (JPanel panel, Graphics g, int width, int height) {            
        
        if (width < IMAGE_WIDTH) {
            drawAtX = 0;
        } else {
            drawAtX = (width - IMAGE_WIDTH) / 2;
        }
            drawAtY = 0;

        // The image goes down before the margin fills; the fills below start outside the image
        // area.
        backgroundImage.paintIcon (panel, g, drawAtX, drawAtY);

	// fill the area around the centred image with the background colour
	g.setColor( new java.awt.Color( 102, 154, 211 ) );
	// The left strip is drawAtX wide, so with drawAtX = 0 this fill and the right-hand one cover
	// no width.
	g.fillRect( 0, 0, drawAtX, height );
	g.fillRect( ( drawAtX + IMAGE_WIDTH ), 0, drawAtX, height );
	g.fillRect( drawAtX, IMAGE_HEIGHT, drawAtX + IMAGE_WIDTH, height );
    }    
    
    /**
     * Sends the string to the IDE's default URL displayer. A malformed string is reported to the
     * ErrorManager at INFORMATIONAL level and nothing opens.
     */
    private void showURL(String s) {
        try {
            org.openide.awt.HtmlBrowser.URLDisplayer.getDefault ().showURL (new URL(s));
        } catch (MalformedURLException mfue) {
            org.openide.ErrorManager.getDefault ().notify (org.openide.ErrorManager.INFORMATIONAL, mfue);
        }
    }

    /**
     * Converts a file-system path to a URL with Utilities.toURL and shows it; if the conversion
     * throws, the method returns without opening anything or reporting the error.
     */
    private void showFileUrl( String filename ) {
        URL url = null;
        File f = new File( filename );
        if( null != f ){
            try {
                url = org.openide.util.Utilities.toURL( f );
            } catch( java.net.MalformedURLException mfue ) {
                return;
            }
        }
        if( null == url )
            return;

        org.openide.awt.HtmlBrowser.URLDisplayer.getDefault().showURL( url );
    }
    
    /**
     * Picks each button's icon from two inputs: whether its foreground equals mouseOverColor,
     * meaning the pointer is over it, and for the two headers, whether their first child button is
     * visible. As a result, icons set elsewhere are replaced on every paint.
     */
    private void updateIcons() {

	// Four cases. Hovered and expanded gives the on- icon, hovered and collapsed gives on+, not
	// hovered and expanded gives off-, and not hovered and collapsed gives off+.
	if ( basicTasksButton.getForeground().equals( mouseOverColor ) ) {
	    if ( button_1_1.isVisible() ) {
		basicTasksButton.setIcon( basicTasksIconExpandedSelected );
	    } else {
		basicTasksButton.setIcon( basicTasksIconCollapsedSelected );
	    }
	} else {
	    if ( button_1_1.isVisible() ) {
		basicTasksButton.setIcon( basicTasksIconExpanded );
	    } else {
		basicTasksButton.setIcon( basicTasksIconCollapsed );
	    }
	}

	if ( quickStartGuidesButton.getForeground().equals( mouseOverColor ) ) {
	    if ( button_2_1.isVisible() ) {
		quickStartGuidesButton.setIcon( quickstartIconExpandedSelected );
	    } else {
		quickStartGuidesButton.setIcon( quickstartIconCollapsedSelected );
	    }
	} else {
	    if ( button_2_1.isVisible() ) {
		quickStartGuidesButton.setIcon( quickstartIconExpanded );
	    } else {
		quickStartGuidesButton.setIcon( quickstartIconCollapsed );
	    }
	}
        
	// Plain headers and bullets have only two states, selected while hovered and normal otherwise.
	overviewButton.setIcon( overviewButton.getForeground().equals( mouseOverColor ) ?
            overviewIconSelected : overviewIcon );
	whatsNewButton.setIcon( whatsNewButton.getForeground().equals( mouseOverColor ) ?
            whatsNewIconSelected : whatsNewIcon );
	
	button_1_1.setIcon( button_1_1.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );
	button_1_2.setIcon( button_1_2.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );
	button_1_3.setIcon( button_1_3.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );
	button_1_4.setIcon( button_1_4.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );
	button_2_1.setIcon( button_2_1.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );
	button_2_2.setIcon( button_2_2.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );
	button_2_3.setIcon( button_2_3.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );
	button_2_4.setIcon( button_2_4.getForeground().equals( mouseOverColor ) ?
            bulletIconSelected : bulletIcon );        
    }
    
    
    /**
     * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError with the
     * original message, so callers need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError ( e.getMessage() );
        }
    }
    
    /**
     * Lazily filled caches for loadClass results; they start null and are set by the first lookup
     * that needs them.
     */
    static Class s1sContentPanelClass;
    static Class helpClass;

    /**
     * Hover tracker shared by every button: entering sets the button's foreground to the panel's
     * mouseOverColor and leaving restores mouseNotOverColor. The colour change is the only hover
     * state; updateIcons turns it into icon changes. The casts assume the listener is only added
     * to JButtons.
     */
    static class MouseListener extends MouseAdapter {
        
        private final S1SContentPanel panel;
        
        /**
         * It keeps the panel so it can read the current colour fields at event time rather than
         * copies taken when it was built.
         */
        MouseListener(S1SContentPanel panel) {
            super();
            this.panel = panel;
        }
        
        // mouse event handler methods
        public void mouseEntered (MouseEvent e) {
            ((JButton) e.getComponent ()).setForeground (panel.mouseOverColor);
        }
        
        /**
         * Restores the non-hover colour, which makes updateIcons switch the button back to its
         * normal icon.
         */
        public void mouseExited (MouseEvent e) {
            ((JButton) e.getComponent()).setForeground (panel.mouseNotOverColor);            
        }        
    }
}
