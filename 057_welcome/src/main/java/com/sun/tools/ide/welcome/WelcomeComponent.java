/*
 * Builds a welcome page panel that is its own layout manager and paints its own backdrop. The
 * constructor creates buttons, logo links, an RSS feed view and two null-layout link panels.
 * layoutContainer first runs calculateSizes and then places every child inside a box of totalWidth
 * by totalHeight, centred in the panel. paintComponent draws the white bands from the same x0, y0
 * and size fields and reads the label positions, so it relies on a layout pass having run first.
 * Button clicks go through actionPerformed to repository actions found by path, to a browser URL,
 * or to a local file. The recent-project links come from a menu taken by reflection from the
 * recent-projects action, and they are rebuilt on refresh.
 */
package com.sun.tools.ide.welcome;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;

import org.openide.ErrorManager;
import org.openide.awt.HtmlBrowser;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.util.Utilities;

/**
 * Because setLayout(this) is called in the constructor, the LayoutManager callbacks below run on
 * this same object, and the Scrollable methods govern how it behaves inside a scroll pane.
 */
public class WelcomeComponent extends JPanel implements LayoutManager, 
    LayoutConstants, IconsFontsColors, ActionListener, Scrollable {
    
    ImageIcon tutorialsIcon = new ImageIcon(
            Utilities.loadImage("com/sun/tools/ide/welcome/resources/tutorials_icon.png", true));
    
    ImageIcon recentIcon = new ImageIcon(
            Utilities.loadImage("com/sun/tools/ide/welcome/resources/recent_projects_icon.png", true));    
    
    ImageIcon background = new ImageIcon(
            Utilities.loadImage("com/sun/tools/ide/welcome/resources/welcome_background.png", true));    
    
    private RSSFeedHeader rssFeedHeader;
    private RSSFeed rssFeed;    

    JButton create;
    JButton open;
    JButton refresh;
    JButton whatsNew;
    JButton getSupport;
    JButton javaLogo;
    JButton sunLogo;
    JLabel jse8;
    
    JLabel tutorials;
    JLabel recent;

    JPanel tutorialsPanel;
    JPanel recentPanel;        
    
    /**
     * These geometry fields are recomputed by calculateSizes on every layout pass and stay zero
     * until the first one.
     */
    int buttonWidth;
    int buttonHeight;
    int rssWidth;    
    int headerFooterHeight;
    int centerHeight;
    int totalWidth;
    int totalHeight;
    /**
     * x0 and y0 are the top-left corner of the centred content box and are never less than
     * PADDING_X and PADDING_Y.
     */
    int x0, y0;
    
    Link [] tutorialsLinks;
    /**
     * Holds only the links that fitted in recentPanel, and createProjectsLinks clears it before
     * refilling it.
     */
    List<RecentProjectLink> recentProjectsLinks = new ArrayList<RecentProjectLink>();
    
    
    public static final int PADDING_TITLE = 40;
    public static final int PADDING_Y = 10;
    public static final int PADDING_X = 12;    
    // the minimum width of the buttons
    public static final int BUTTON_WIDTH = 200;
    public static final int DEFAULT_HEIGHT = 500;
    
    /**
     * These are bundle keys that BundleSupport turns into label text, accessibility properties or
     * URLs.
     */
    private static final String WELCOME_SCREEN = "WelcomeScreen";
    private static final String CREATE_NEW_PROJECT = "CreateNewProject";
    private static final String OPEN_EXISTING_PROJECT = "OpenExistingProject";
    private static final String WHATS_NEW = "WhatsNew";
    private static final String GET_SUPPORT = "GetSupport";
    private static final String REFRESH = "Refresh";
    private static final String PRODUCT_TOUR = "ProductTour";
    private static final String QUICK_START_GUIDES = "QuickStartGuides";
    private static final String MORE = "More";
    
    private static final String RECENT_PROJECTS = "RecentProjects";
    private static final String TUTORIALS = "Tutorials";
    
    private static final String WELCOME_TO_JSE = "WelcomeToJSE";
    private static final String JAVA = "Java";
    private static final String SUN = "Sun";    
    
    /**
     * Paths in the default file system that findAction resolves into action instances.
     */
    private static final String NEW_PROJECT_ACTION = 
            "Actions/Project/org-netbeans-modules-project-ui-NewProject.instance";
    private static final String OPEN_PROJECT_ACTION = 
            "Actions/Project/org-netbeans-modules-project-ui-OpenProject.instance";
    private static final String RECENT_PROJECTS_ACTION = 
            "Actions/Project/org-netbeans-modules-project-ui-RecentProjects.instance";    
    

    
    /**
     * Creates a new WelcomeComponent
     */
    public WelcomeComponent() {
        // The panel is marked non-opaque, but paintComponent still fills its whole bounds with a
        // solid colour before drawing anything else.
        setOpaque(false);
        setBackground(BACKGROUND_COLOR);
        
        create=new Button(CREATE_NEW_PROJECT);
        create.addActionListener(this);
        open=new Button(OPEN_EXISTING_PROJECT);
        open.addActionListener(this);
        refresh=new Button(REFRESH);
        refresh.addActionListener(this);
        whatsNew=new Button(WHATS_NEW);
        whatsNew.addActionListener(this);
        getSupport=new Button(GET_SUPPORT);
        getSupport.addActionListener(this);
        jse8=new JLabel(new ImageIcon(Utilities.loadImage(
                "com/sun/tools/ide/welcome/resources/jse_8.png",true)));
        jse8.setBorder(new EmptyBorder(6,0,0,0));
        jse8.setToolTipText(BundleSupport.getLabel(WELCOME_TO_JSE));
        BundleSupport.setAccessibilityProperties(jse8,WELCOME_TO_JSE);
        javaLogo= new ImageLink(new ImageIcon(Utilities.loadImage(
                "com/sun/tools/ide/welcome/resources/java_logo.png",true)), JAVA);
        sunLogo= new ImageLink(new ImageIcon(Utilities.loadImage(
                "com/sun/tools/ide/welcome/resources/sun_logo.png",true)), SUN);
        recentPanel = new JPanel(null);
        recentPanel.setOpaque(false);
        BundleSupport.setAccessibilityProperties(recentPanel,RECENT_PROJECTS);
        tutorialsPanel = new JPanel(null);
        tutorialsPanel.setOpaque(false);
        BundleSupport.setAccessibilityProperties(tutorialsPanel,TUTORIALS);
        recent= createLabel(RECENT_PROJECTS, recentPanel);
        recent.setIcon(recentIcon);
        tutorials= createLabel(TUTORIALS, tutorialsPanel);       
        tutorials.setIcon(tutorialsIcon);
        rssFeed = new RSSFeed();
        rssFeedHeader = new RSSFeedHeader();
        // Ties the header label to the feed's HTML viewer so that assistive tools announce them
        // together.
        rssFeedHeader.setLabelFor(rssFeed.getHTMLViewer());
        
        // layoutContainer positions each child through its field reference, so the order of these
        // add calls does not decide where a child is placed.
        add(jse8);
        add(create);
        add(open);
        add(javaLogo);
        add(rssFeedHeader);
        add(rssFeed);
        add(recent);
        add(recentPanel);
        add(tutorials);
        add(tutorialsPanel);
        add(whatsNew);
        add(getSupport);
        add(refresh);        
        add(sunLogo);
        setLayout(this);
                
        // Both link panels are filled only after they have been created above, and
        // createProjectsLinks runs again on each refresh.
        createTutorialsLinks();
        createProjectsLinks();
        
        BundleSupport.setAccessibilityProperties(this,WELCOME_SCREEN);
    }    

    /** Creates a label for the specified bundle key.
     */
    public JLabel createLabel(String bundleKey, java.awt.Component forComponent) {
        // The same bundle key supplies the label text and its accessibility properties, and
        // forComponent becomes the labelled component.
        JLabel label = new JLabel(BundleSupport.getLabel(bundleKey));
        
        BundleSupport.setAccessibilityProperties(label,bundleKey);
        
        label.setLabelFor(forComponent);
        
        // Apply formatting
        label.setFont(LABEL_FONT);
        label.setForeground(LABEL_COLOR);
        return label;
    }
       
    
    /**
     * Calculates the layout sizes. Buttons get the width of the widest
     * button, at least BUTTON_WIDTH, and the height of the create button.
     */
    private void calculateSizes() {
        // Worked example: if the widest of the four buttons prefers 230 pixels and refresh prefers
        // 200, then buttonWidth is 230, rssWidth is max(250, 224) = 250, and totalWidth is 460 + 1
        // + 36 + 250 = 747.
        buttonWidth = BUTTON_WIDTH;
        buttonWidth = Math.max(buttonWidth, create.getPreferredSize().width);
        buttonWidth = Math.max(buttonWidth, open.getPreferredSize().width);
        buttonWidth = Math.max(buttonWidth, whatsNew.getPreferredSize().width);
        buttonWidth = Math.max(buttonWidth, getSupport.getPreferredSize().width);
        buttonHeight = create.getPreferredSize().height;
        rssWidth = 250; //minimum width
        rssWidth = Math.max(rssWidth, refresh.getPreferredSize().width + 24);
        // The +1 is the one-pixel gap between the left column and the RSS column that
        // paintComponent leaves unfilled.
        totalWidth = 2 * buttonWidth + 1 + 3 * PADDING_X + rssWidth;
        totalHeight = 540;
        // Centring uses the current size of the panel, so a 600-pixel-high panel gives y0 = (600 -
        // 540) / 2 = 30, and anything under 560 pixels clamps y0 to PADDING_Y.
        y0 = Math.max(PADDING_Y,(getHeight() - totalHeight) / 2);
        x0 = Math.max(PADDING_X,(getWidth() - totalWidth) / 2);
        headerFooterHeight = 80;
    }
    
    private void createTutorialsLinks() {
        // The three links are stacked at x = 0 at their preferred heights, so heights of 20 give y
        // = 0, 20 and 40 inside tutorialsPanel.
        tutorialsLinks = new Link[3];
        tutorialsPanel.add(tutorialsLinks[0] = new Link(PRODUCT_TOUR));
        tutorialsPanel.add(tutorialsLinks[1] = new Link(QUICK_START_GUIDES));
        tutorialsPanel.add(tutorialsLinks[2]=new Link(MORE));
        int y=0;
        for(Link tutorial:tutorialsLinks) {
            Dimension size = tutorial.getPreferredSize();
            tutorial.setBounds(0, y,size.width, size.height);
            y+=size.height;
        }
    }
    
    public JButton getFirstButton() {
        return create;
    }
    
    /**
     * The action is found by path, popupMenuWillBecomeVisible is invoked reflectively with a null
     * event, and then getMenuPresenter is invoked. Only a JMenu result is returned, and any
     * reflective failure is printed and yields null.
     */
    private JMenu extractRecentProjectsMenu() {
        // obtains the recent projects menu from the action via reflection
        javax.swing.Action action = findAction(RECENT_PROJECTS_ACTION);
        if (action == null) {
            return null;
        }
        Class actionClass = action.getClass();
        try {
            actionClass.getMethod("popupMenuWillBecomeVisible", PopupMenuEvent.class).invoke(action, new Object[]{null});
            Method getMenuPresenter = actionClass.getMethod("getMenuPresenter");
            JMenuItem menuItem = (JMenuItem)getMenuPresenter.invoke(action);
            if (menuItem == null || !(menuItem instanceof JMenu)) {
                return null;
            }
            return (JMenu)menuItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }    
    
    private void createProjectsLinks() {
        // The panel and the list are cleared before the lookup, so a missing or empty menu leaves
        // the recent area empty rather than stale.
        recentPanel.removeAll();
        recentProjectsLinks.clear();
        JMenu menu = extractRecentProjectsMenu();
        if (menu == null || menu.getItemCount()<1) {
            return;
        }
        // A link is added only if its bottom edge stays below 170, while y keeps advancing for
        // skipped items. With 20-pixel links, y = 0 through 140 fit (140 + 20 = 160) and y = 160
        // does not, so at most 8 links appear.
        int h = 170;
        int y=0;
        for(int i=0;i<menu.getItemCount();i++) {
            RecentProjectLink projectLink = new RecentProjectLink(menu.getItem(i));
            Dimension size = projectLink.getPreferredSize();
            if (y+size.height<h) {
                recentPanel.add(projectLink);        
                projectLink.setBounds(0, y,size.width, size.height);
                recentProjectsLinks.add(projectLink);
            }
            y+=size.height;
        }
    }    

        
    /** Paint the background. */
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(new Color(0xAB6911));
        g2.fillRect(0,0,getWidth(),getHeight());   

        // The background image is centred, so when the panel is smaller than the image the offsets
        // go negative and it is cropped equally on both sides.
        background.paintIcon(this, g2, 
                (getWidth() - background.getIconWidth()) / 2,  
                (getHeight() - background.getIconHeight())/ 2);       
        
        int x = x0;
        int y = y0;
        int w = totalWidth;
        int h = headerFooterHeight;
        g2.setColor(Color.white);
        // The header is a rounded rectangle whose two bottom corners are squared off by 20 by 20
        // fills, so only its top corners look rounded.
        g2.fillRoundRect(x, y, w, h, 20, 20);
        g2.fillRect(x, y + h - 20, 20, 20);
        g2.fillRect(x + w - 20, y + h - 20, 20, 20);
        
        y = y0 + totalHeight - headerFooterHeight;
        // The footer mirrors the header: filling its top corners leaves only its bottom corners
        // rounded.
        g2.fillRoundRect(x, y, w, h, 20, 20);
        g2.fillRect(x, y, 20, 20);
        g2.fillRect(x + w - 20, y, 20, 20);
                
        // The middle band sits one pixel below the header and one pixel above the footer. With
        // totalHeight 540 and a header of 80 it starts at y0 + 81 and is 540 - 162 = 378 high.
        y = y0 + headerFooterHeight + 1;
        h = totalHeight - (headerFooterHeight+1) * 2;
        w = w - (rssWidth + 1);                     
        // The left column is filled with translucent white (alpha 0x99 in ARGB), and its width
        // excludes the RSS column and the separator pixel.
        g2.setColor(new Color(0x99FFFFFF, true));
        g2.fillRect(x, y, w, h);
        
        // The RSS column is filled opaque white at the right edge of the box, leaving the
        // separator pixel unfilled.
        x = x0 + totalWidth - rssWidth;
        w = rssWidth;
        g2.setColor(Color.white);
        g2.fillRect(x, y, w, h);
        
        // Draws white strips behind the section labels, using the positions layoutContainer gave
        // them, with a rule one pixel below each strip.
        x=x0;
        y=recent.getY();
        w = totalWidth - rssWidth - 1;
        h = recent.getHeight();
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.drawLine(x, y+h+1, x + w - 1, y + h + 1);
        
        y=tutorials.getY();
        g.fillRect(x, y, w, h);
        g.drawLine(x, y+h+1, x + w - 1, y + h + 1);
        
        // The composite is saved here and restored at the end so that only the two faint icons are
        // drawn at 5 percent opacity.
        Composite composite = g2.getComposite();
        w=64;
        h=64;
        // Each 64-pixel icon sits 17 pixels in from the bottom-right corner of its section:
        // tutorials above the footer, and recent above the tutorials label.
        x = x0 + totalWidth - rssWidth - 16 - 1 - w;
        y = y0 + totalHeight - headerFooterHeight - 16 - 1 - h;
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.05f) );
        g2.drawImage(tutorialsIcon.getImage(), x, y, w, h, null);
        y=tutorials.getY() - 16 - 1 - h;
        g2.drawImage(recentIcon.getImage(), x, y, w, h, null);
        g2.setComposite(composite);
    } 
    
    
    /**
     * Dummy 
     */
    @Override
    public void addLayoutComponent(String name, java.awt.Component comp) {
    }

    /**
     * Dummy 
     */    
    @Override
    public void removeLayoutComponent(java.awt.Component comp) {
    }

    /**
     * Preferred and minimum sizes are the same, so the panel never asks for more room than its
     * content box plus padding.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return minimumLayoutSize(parent);
    }

    /**
     * Before the first layoutContainer call the totals are zero, so this returns only 24 by 20.
     * After layout with totalWidth 747 it returns 771 by 560.
     */
    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(totalWidth + 2 * PADDING_X, totalHeight + 2 * PADDING_Y);
    }

    @Override
    public void layoutContainer(Container target) {
        // calculateSizes must run first because every bound below is derived from the fields it
        // sets, and it does so under the AWT tree lock as layout code expects.
        synchronized (target.getTreeLock()) {
            calculateSizes(); 
            
            // place the header label and the top buttons
            int x = x0 + PADDING_TITLE;
            int y = y0;
            jse8.setBounds(x, y, jse8.getPreferredSize().width, headerFooterHeight);
            x = x0 + PADDING_X;
            // The top button row starts one pixel plus PADDING_Y below the header band, with open
            // placed one padding to the right of create.
            y = y0 + 1 + headerFooterHeight + PADDING_Y; 
            create.setBounds(x, y, buttonWidth, buttonHeight);            
            x += PADDING_X + buttonWidth;
            open.setBounds(x, y, buttonWidth, buttonHeight);            

            x = x0 + PADDING_X;
            y = y0 + totalHeight - headerFooterHeight + PADDING_Y; 
            whatsNew.setBounds(x, y, buttonWidth, buttonHeight);
            x += buttonWidth + PADDING_X;
            getSupport.setBounds(x, y, buttonWidth, buttonHeight);
            // Continuing the example, refresh starts at x0 + 48 + 460 + 1 = x0 + 509, which is 12
            // pixels inside the RSS column at x0 + 497. Its width of rssWidth - 24 leaves 12
            // pixels on each side.
            x += buttonWidth + 2 * PADDING_X + 1;
            refresh.setBounds(x, y, rssWidth - 24, buttonHeight);

            x = x0 + PADDING_X;
            // The sunLogo link is vertically centred in the footer space left below the bottom
            // buttons.
            y = y0 + totalHeight - headerFooterHeight + PADDING_Y + buttonHeight + 
                    ((headerFooterHeight - PADDING_Y - buttonHeight) - sunLogo.getPreferredSize().height) / 2;
            sunLogo.setBounds(x, y, sunLogo.getPreferredSize().width, sunLogo.getPreferredSize().height);

            // The javaLogo link is right-aligned 40 pixels from the box edge and vertically
            // centred in the header, then moved down by 2 pixels.
            x = x0 + totalWidth - 40 - javaLogo.getPreferredSize().width;
            y = y0 + (headerFooterHeight - javaLogo.getPreferredSize().height) / 2 + 2;
            javaLogo.setBounds(x, y, javaLogo.getPreferredSize().width, javaLogo.getPreferredSize().height);
            
            x = x0 + PADDING_X;
            // The recent label sits below the top buttons, and the tutorials label sits a fixed
            // 210 pixels below it.
            y = y0 + headerFooterHeight + 2 * PADDING_Y + buttonHeight;
            recent.setBounds(x, y, recent.getPreferredSize().width, recent.getPreferredSize().height);
            y+=210;
            tutorials.setBounds(x, y, tutorials.getPreferredSize().width, tutorials.getPreferredSize().height);

            // recentPanel fills the gap between the two labels with PADDING_Y on each side. A
            // 30-pixel label gives h = 210 - 30 - 20 = 160.
            y = recent.getY() + recent.getHeight() + PADDING_Y;
            int h = tutorials.getY() - PADDING_Y - y;
            int w = totalWidth - rssWidth - 2 * PADDING_X - 1; 
            recentPanel.setBounds(x, y, w, h);
            
            // tutorialsPanel runs from below its label down to PADDING_Y above the footer band.
            y = tutorials.getY() + tutorials.getHeight() + PADDING_Y;
            h = y0 + totalHeight - headerFooterHeight - PADDING_Y - y;
            tutorialsPanel.setBounds(x, y, w, h);
            
            // The feed occupies the RSS column from the recent label's top edge down to one pixel
            // above the footer, and its header fills the space between the header band and that
            // point.
            x = x0 + totalWidth - rssWidth;
            y = recent.getY();
            w = rssWidth;
            h = y0 + totalHeight - headerFooterHeight - 1 - y;
            rssFeed.setBounds(x, y, w, h);            

            y = y0 + headerFooterHeight + 1;
            h = recent.getY() - y;
            rssFeedHeader.setBounds(x, y, w, h);
        }
    }
    
    /** Finds and tries to invoke an action.
     * @param key The path in the Repository where action may be found
     * @return true if the action has been found and invoked, false if not
     */
    private boolean performAction(String key) {
        javax.swing.Action action = findAction(key);
        if (action == null) {
            return false;
        }
        // The synthetic event uses this panel as its source. Any exception thrown by the action is
        // reported as a warning and turned into false.
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "foo");
        try {
            action.actionPerformed(event);
            return true;
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            return false;
        }
    }
    
    /** Finds the action specified by its key in Repository.
     * @param key The path to the action
     * @return action found or null if there's no this action in Repository
     */
    private javax.swing.Action findAction(String key) {
        // Returns null when the path is missing or invalid, when it has no instance cookie, or
        // when the instance is not an Action. Any exception is reported as a warning.
        FileObject fo = Repository.getDefault().getDefaultFileSystem().findResource(key);
        if (fo == null || !fo.isValid()) {
            return null;
        }
        try {
            DataObject dob = DataObject.find(fo);
            InstanceCookie ic = dob.getCookie(InstanceCookie.class);
            if (ic == null) {
                return null;
            }
            Object instance = ic.instanceCreate();
            if (!(instance instanceof javax.swing.Action)) {
                return null;
            }
            javax.swing.Action action = (javax.swing.Action)instance;
            // These two values are set on every action returned here, including the open and
            // recent-projects actions, not only the new-project one.
            action.putValue("PRESELECT_CATEGORY", "Samples/Standard");
            action.putValue("PRESELECT_TEMPLATE", null);
            return action;
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
            return null;
        }
    }

    /** The ActionListener implementation that's called when any of 
     * buttons are clicked.
     */
    public void actionPerformed(ActionEvent e) {
        // Buttons are matched by identity, and any other event source is ignored.
        Object source = e.getSource();
        if (source == refresh) {
            // Refresh rebuilds the recent links and reloads the feed, and revalidate is needed
            // because recentPanel's children changed.
            createProjectsLinks();
            rssFeed.reload();
            revalidate();
            repaint();
         } else if (source == create) {
            performAction(NEW_PROJECT_ACTION);
        } else if (source == open) {
            performAction(OPEN_PROJECT_ACTION);
        } else if (source == getSupport) {
            showURL(BundleSupport.getURL(GET_SUPPORT));
        } else if (source == whatsNew) {
            // The path is netbeans.home, then a parent step, then jse8/docs, then the bundle
            // value. If the property is unset, string concatenation makes the path begin with
            // "null".
            showFileUrl(System.getProperty("netbeans.home")+File.separator+".."+
                    File.separator+"jse8"+File.separator+"docs"+File.separator+BundleSupport.getURL(WHATS_NEW));
        }
    }
    
    /**
     * Open the specified URL in the web browser. 
     */
    public static void showURL(String href) {
        // A malformed href or a failure in the displayer is reported as a warning, and nothing
        // happens when no displayer is registered.
        try {
            HtmlBrowser.URLDisplayer displayer = HtmlBrowser.URLDisplayer.getDefault();
            if (displayer != null)  {
                displayer.showURL (new URL(href));
            }
        } catch (Exception e) {
            ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
        }
    }    

    /**
     * Open the specified file in the web browser. 
     */
    private void showFileUrl(String filename) {
        // The file is not checked for existence, and a conversion failure returns silently without
        // opening anything.
        URL url=null;
        File f=new File(filename);
        if (f!=null) {
            try {
                url=Utilities.toURL(f);
            } catch (MalformedURLException ex) {
                return;
            }
        }
        if (url==null) {
            return;
        }
        HtmlBrowser.URLDisplayer.getDefault().showURL(url);
    }
    
    
    /** Enable anti-aliasing and other graphics properties. */
    public static Graphics2D prepareGraphics(Graphics g) {
        // The hints are set on the Graphics object that was passed in and then returned through
        // the cast, not on a copy.
        Graphics2D g2 = (Graphics2D) g;
        
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        
        return g2;
    }
    
    public static ImageIcon convertTextToImageIcon(String text, Font font, Color color, Color bgColor, int preferredWidth) {
        return new ImageIcon(convertTextToImage(text, font, color, bgColor, preferredWidth));
    }
    
    /**
     * The text is drawn into a 500 by 50 scratch image on bgColor, so anything beyond those bounds
     * is lost. The result is then copied into an image whose width is capped at preferredWidth.
     */
    public static Image convertTextToImage(String text, Font font, Color color, Color bgColor, int preferredWidth) {
         // Measure the width and height of the text
        Image image1 = new BufferedImage(500, 50, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g1 = prepareGraphics(image1.getGraphics());
        
        g1.setColor(bgColor);
        g1.fillRect(0, 0, 500, 50);
        
        g1.setColor(color);
        g1.setFont(font);
        FontMetrics fontMetrics = g1.getFontMetrics();
        
        // The baseline sits at the font's maximum ascent, so the height is ascent plus descent and
        // covers the tallest glyphs.
        int y0 = fontMetrics.getMaxAscent();
        int height = y0 + fontMetrics.getMaxDescent();
        int width = fontMetrics.stringWidth(text) + 4;
        width = Math.min(width, preferredWidth);
        
        g1.drawString(text, 2, y0);

        Image image2 = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); 
        Graphics2D g2 = prepareGraphics(image2.getGraphics());

        g2.setColor(new Color(0xFFFFFF, true));
        g2.fillRect(0,0,width,height);
        
        // The source region is the full text width, so text wider than the cap is squeezed
        // horizontally rather than cut off. For example, a 304-pixel text region with
        // preferredWidth 200 is drawn into 200 pixels.
        g2.drawImage(image1, 0, 0, width, height, 0, 0, fontMetrics.stringWidth(text)+4, height, null);
        g2.dispose();
        g1.dispose();
        return image2;
    }    
    
    // Scrollable implementation
    
    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Fixed steps of 10 and 100 pixels are used for both orientations and both directions.
        return 10;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 100;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // Returns true only when the viewport is wider than the preferred size, for example a
        // 900-pixel viewport against 771. The panel then stretches to fit and layout re-centres
        // it, while a narrower viewport gets a horizontal scrollbar.
        if (getParent() instanceof JViewport) {
            return ((JViewport) getParent()).getWidth() > getPreferredSize().width;
        }
        return false;
    }
    
    @Override
    public boolean getScrollableTracksViewportHeight() {
        // Same rule vertically: the panel fills taller viewports and scrolls in shorter ones.
        if (getParent() instanceof JViewport) {
            return ((JViewport) getParent()).getHeight() > getPreferredSize().height;
        }
        return false;
    }
    
}
