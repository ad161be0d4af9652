/*
 * Draws a tree of call nodes as stacked horizontal bars, one row per call depth, where each bar's
 * width is proportional to its node's wall-clock nanoseconds and children are centered under their
 * parent's span. initializePanel builds the MethodBar components breadth-first, then the two axes,
 * a call-stack list, a split pane and a toolbar; BarCallGraphLayoutManager then places every bar
 * on each layout pass from the current zoom and horizontal scrollbar value. All zooming goes
 * through the setZoom methods and adjustHorizontalScroll, which rescale the scrollbar and trigger
 * a relayout. The toolbar, popup menu, combo box and marquee drag all zoom this way. Drilling into
 * a bar, resetting and moving back or forward each rebuild the whole panel through removeAll and
 * initializePanel, and the node lists shown are kept in the history vector at historyIndex.
 */
package com.sun.tools.profiler.awt.calltree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import org.openide.util.NbBundle;

/**
 * This class implements a UI component which lays out
 * the call nodes as a bar call graph.
 */
public class BarCallGraphPanel extends JPanel {
    /////////////////////////////////////////////////
    // Fields

    int width = 400;
    /**
     * width and height only give barPanel its first size; the layout manager always works from the
     * panel's actual size.
     */
    int height = 400;

    /**
     * Pixel gap kept before the first bar and at the right end; layoutContainer subtracts it twice
     * from the usable graph width.
     */
    static final int BAR_SPACER = 3; // left and right

    /** Popup menu for the bar panel **/
    JPopupMenu popup;

    /** Current zoom **/
    float zoom = 1.0f;

    /**
     * Holds every MethodBar plus the two axes; at zoom 1.0 the graph fits its width, and at zoom z
     * the virtual graph is z times wider and only the slice chosen by horScroll is laid out.
     */
    JPanel barPanel;
    JButton zoomInButton;
    JButton zoomOutButton;
    JButton backButton;
    JButton forwardButton;
    /**
     * Its value is the left pixel of the visible slice of the zoomed graph and its visible amount
     * is the panel width; it is hidden whenever zoom is 1.0 or less.
     */
    JScrollBar horScroll;
    /**
     * Shows the call stack of the selected bar, outermost call first and the selected method last.
     */
    JList list;
    JMenuItem zoomOutItem;
    JMenuItem zoomInItem;
    JSplitPane split_pane;
    /**
     * Static, so the last selected bar and its color are shared by every BarCallGraphPanel in the
     * JVM, while selectedBar belongs to this panel and is what View Source acts on.
     */
    static MethodBar lastBarSelected = null;
    MethodBar selectedBar = null;
    static Color lastSelectedColor = null;
    static final Color selectedColor = Color.cyan;
    CallTree tree;
    JScrollPane listScroll;
    /**
     * Each entry is the list of root nodes for one view and historyIndex is the entry shown now;
     * it is still null while the constructor's first initializePanel runs, which is why the button
     * setup tests for null.
     */
    Vector history = null;
    int historyIndex = 0;
    JComboBox zoomCombo;
    int maxZoomIndex = 0;
    /**
     * Press point in barPanel coordinates, recorded on every press and used as the fixed corner of
     * the zoom marquee.
     */
    int pressx = 0;
    int pressy = 0;
    /**
     * True once a marquee rectangle has been drawn in XOR mode and must be drawn again to erase
     * it; dragx and dragy hold that rectangle's moving corner.
     */
    boolean drug = false;
    int dragx = 1;
    int dragy = 1;
    /**
     * Written by layoutContainer: the plot height above the horizontal axis and the vertical axis
     * width, so marquee drawing and marquee zoom work in plot coordinates.
     */
    int barGraphHeight;
    int barGraphX;
    /**
     * Armed by the marquee toolbar button; while true, dragging draws a selection and the next
     * release zooms to it, after which it is cleared.
     */
    boolean interZoom = false;
    private static ImageIcon zoomInIcon, zoomOutIcon, zoomInterIcon, backIcon, forwardIcon,
    resetIcon;


    static {
        // Loads the toolbar icons once per class from the classpath; an exception prints a
        // localized message and leaves any icon not yet assigned as null.
        try {
            zoomInIcon = new ImageIcon(
            BarCallGraphPanel.class.getResource("/com/sun/tools/profiler/nonsource/ZoomIn16.gif")); // NOI18N


            zoomOutIcon = new ImageIcon(
            BarCallGraphPanel.class.getResource("/com/sun/tools/profiler/nonsource/ZoomOut16.gif")); // NOI18N


            zoomInterIcon = new ImageIcon(
            BarCallGraphPanel.class.getResource("/com/sun/tools/profiler/nonsource/zoommarque.gif")); // NOI18N


            backIcon = new ImageIcon(
            BarCallGraphPanel.class.getResource("/com/sun/tools/profiler/nonsource/Back16.gif")); // NOI18N


            forwardIcon = new ImageIcon(
            BarCallGraphPanel.class.getResource("/com/sun/tools/profiler/nonsource/Forward16.gif")); // NOI18N


            resetIcon = new ImageIcon(
            BarCallGraphPanel.class.getResource("/com/sun/tools/profiler/nonsource/fittopage.gif")); // NOI18N

        } catch (Exception ex) {
            System.out.println(ResourceBundle.getBundle("com/sun/tools/profiler/awt/calltree/Bundle").		// NOI18N
            getString("ICON_ERROR_MESSAGE")); // NOI18N

        }
    }


    /////////////////////////////////////////////////
    // Constructors

    /**
     * @param t Wrapper of the call node tree we represent
     **/
    public BarCallGraphPanel(CallTree t) {
        tree = t;

        // history is created only after this call returns, so during this first build it is null
        // and both back and forward buttons start disabled.
        initializePanel(tree.getRootNode().getChildren());
        history = new Vector();
        history.add(tree.getRootNode().getChildren());
    }


    /**
     * @param t Wrapper of the call node tree we represent
     * @param node Call node to display as the single root
     **/
    public BarCallGraphPanel(CallTree t, CallNode node) {
        tree = t;
        ArrayList l = new ArrayList();
        // The single node is wrapped in a one-element list so that this view uses the same build
        // path and history entry type (a list of roots) as the full tree.
        l.add(node);

        initializePanel(l);
        history = new Vector();
        history.add(l);
    }

    /**
     * @param nodes List of CallNodes which represent the initial
     *              roots that this Panel is to display
     **/
    public void initializePanel(AbstractList nodes) {
        // A new barPanel is made on each call, and callers that rebuild call removeAll first so
        // the old split pane and toolbar are dropped before new ones are added.
        barPanel = new JPanel();
        barPanel.setSize(width, height);
        barPanel.setBorder(new EtchedBorder());
        MethodBar.resetColor();
        MethodBar defaultBar = null;
        // The popup and its items are recreated as well, so zoomOutItem always refers to the item
        // in the current popup.
        setPopup();


        // With a null or empty list the rest is skipped: barPanel gets no layout, is never added,
        // and no list or toolbar is built.
        if ((nodes != null) && (nodes.size() != 0)) {
            barPanel.setLayout(new BarCallGraphLayoutManager());

            barPanel.addComponentListener(new ComponentListener() {

                public void componentHidden(ComponentEvent e) {
                }


                public void componentMoved(ComponentEvent e) {
                }
                // The old and new zoom are equal here, so adjustHorizontalScroll takes its resize
                // branch, which ignores the center point and rescales the scroll value to the new
                // width.
                public void componentResized(ComponentEvent e) {
                    Dimension d = barPanel.getSize();
                    int value = horScroll.getValue();
                    int half = horScroll.getVisibleAmount() / 2;
                    adjustHorizontalScroll(d, zoom, zoom, value + half);
                }

                public void componentShown(ComponentEvent e) {
                }
            });

            MouseListener barListener = new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                    // A single click moves the selection: the previous bar gets a raised border
                    // back and this bar gets a lowered cyan one.
                    if (e.getClickCount() == 1) {
                        if (lastBarSelected != null) {
                            lastBarSelected.setBorder(new BevelBorder(BevelBorder.RAISED));
                        }

                        MethodBar bar = (MethodBar) e.getComponent();
                        lastBarSelected = bar;
                        lastSelectedColor = bar.getBackground();
                        bar.setBorder(new BevelBorder(BevelBorder.LOWERED, selectedColor, selectedColor));
                        selectedBar = bar;

                        // Depth counts from the view's top row as 0, so a bar at depth d has d+1
                        // names in its stack; the loop fills the array from the end while walking
                        // up parents, e.g. a depth-2 bar gives [grandparent, parent, self] with
                        // self selected at index 2.
                        int stacksize = bar.getDepth() + 1;
                        Object[] listobjs = new Object[stacksize];
                        CallNode call = bar.getCallNode();

                        for (int i = stacksize - 1; i >= 0; i--) {
                            listobjs[i] = call.getMethod().fullName();
                            call = call.getParentNode();
                        }

                        list.setListData(listobjs);
                        list.setSelectedIndex(stacksize - 1);
                        list.ensureIndexIsVisible(stacksize - 1);
                        list.revalidate();

                        int scrollsize = 0;

                        // The divider moves to fit the whole stack: the list's preferred height
                        // plus 4 pixels, plus the horizontal scrollbar's height when that bar is
                        // showing, or the last row would sit under it.
                        if (listScroll.getHorizontalScrollBar().isShowing()) {
                            scrollsize = listScroll.getHorizontalScrollBar().getSize().height;
                        }

                        split_pane.setDividerLocation(list.getPreferredSize().height + 4 + scrollsize);
                        split_pane.revalidate();
                        revalidate();
                    } else if (e.getClickCount() == 2) {
                        // A double click drills in: the clicked node becomes the sole root of a
                        // new view, rebuilt from scratch at zoom 1.0.
                        MethodBar bar = (MethodBar) e.getSource();
                        ArrayList l = new ArrayList();
                        l.add(bar.getCallNode());

                        removeAll();
                        zoom = 1.0f;
                        initializePanel(l);

                        // We have to update the history so that we dont save the views that
                        // have already been traversed i.e. if we are back a few levels and if we
                        // go to a new view, we have to cleaR out the history up until the current one,
                        // so that we can move back from this new view

                        if (historyIndex < history.size()) {
                            // Drops every entry after the current one before the new view is
                            // pushed, e.g. history [A,B,C] at index 1 loses C, then D is appended
                            // giving [A,B,D] at index 2.
                            for (int i = history.size() - 1; i > historyIndex; i--) {
                                history.removeElementAt(i);
                            }

                            // The forward button was just rebuilt from the history as it was
                            // before the trim, so it is disabled here explicitly.
                            forwardButton.setEnabled(false);
                        }

                        history.add(l);
                        historyIndex++;
                        // The new view always has at least one entry before it, so back becomes
                        // usable.
                        backButton.setEnabled(true);
                        revalidate();
                    }
                }

                public void mouseEntered(MouseEvent e) {
                }

                public void mouseExited(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }
            };

            ArrayList children = new ArrayList();

            /* Create top row of bars */

            long start_time = 0;

            // Top-row bars sit end to end in list order, each spanning [start, start + time - 1]
            // nanoseconds, e.g. roots of 100 and 50 ns get 0..99 and 100..149.
            for (int i = 0; i < nodes.size(); i++) {
                CallNode node = (CallNode) nodes.get(i);
                node.getMethod();
                long max_time = node.getNanoWallClockTime();
                MethodBar topbar = new MethodBar(node, 0, start_time, start_time + max_time - 1);

                // The first top-level bar starts selected so the stack list and View Source have a
                // target from the start.
                if (i == 0) {
                    lastBarSelected = topbar;
                    lastSelectedColor = topbar.getBackground();
                    topbar.setBorder(new BevelBorder(BevelBorder.LOWERED, selectedColor, selectedColor));
                    selectedBar = topbar;
                    defaultBar = topbar;
                }

                start_time += max_time;
                topbar.addMouseListener(barListener);
                barPanel.add(topbar);
                children.add(topbar);
            }

            /* Fill in remaining bars layer by layer */

            while (children.size() != 0) {
                // Each pass turns the previous row's bars into the next row's, so barPanel
                // receives bars in breadth-first order and the loop ends on the first row with no
                // children.
                ArrayList new_bars = new ArrayList();

                for (int i = 0; i < children.size(); i++) {
                    MethodBar pbar = (MethodBar) children.get(i);
                    CallNode call = pbar.getCallNode();
                    AbstractList newcalls = call.getChildren();
                    long childtime = 0;

                    for (int j = 0; j < newcalls.size(); j++) {
                        childtime += ((CallNode) newcalls.get(j)).getNanoWallClockTime();
                    }

                    // Children are centered in the parent's span: their summed time is taken from
                    // the parent's duration and half the rest is the leading gap, e.g. a parent at
                    // 0 with duration 100 and children totaling 80 puts the first child at 10.
                    long childstart = pbar.getStartTime() + (pbar.getDuration() - childtime) / 2;

                    for (int j = 0; j < newcalls.size(); j++) {
                        CallNode childcall = (CallNode) newcalls.get(j);
                        long iend = childstart + childcall.getNanoWallClockTime();
                        MethodBar newbar = new MethodBar(childcall, pbar.getDepth() + 1, childstart, iend - 1);

                        newbar.addMouseListener(barListener);
                        // The next sibling starts right after this one's inclusive end.
                        childstart = iend;
                        barPanel.add(newbar);
                        new_bars.add(newbar);
                    }
                }

                children = new_bars;
            }

            // Created hidden; adjustHorizontalScroll shows it only when the zoom goes above 1.0.
            horScroll = new JScrollBar(JScrollBar.HORIZONTAL);
            horScroll.setVisible(false);
            horScroll.addAdjustmentListener(new AdjustmentListener() {
                // Any scroll change relays out barPanel, since layoutContainer reads the scrollbar
                // to decide which bars are visible and where.
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    barPanel.revalidate();
                }
            });

            list = new JList();

            // The list starts with only the default bar's method, matching the initial selection.
            Vector v2 = new Vector(1);
            v2.add(defaultBar.getCallNode().getMethod().fullName());
            list.setListData(v2);
            list.setSelectedIndex(0);
            list.revalidate();
            list.setBackground(barPanel.getBackground());
            list.setBorder(new EtchedBorder());

            // The axes are added after all bars; the layout manager finds them by type and treats
            // every other child as a MethodBar.
            barPanel.add(new HorizontalAxis(this));
            barPanel.add(new VerticalAxis(this, 2));

            // The scroll pane never scrolls horizontally; horScroll does that, because zoomed bars
            // are laid out clipped to the visible slice rather than on a wider panel.
            JScrollPane barScroll = new JScrollPane(barPanel,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            JPanel tmpPanel = new JPanel();
            tmpPanel.setLayout(new BorderLayout());
            tmpPanel.add(barScroll, BorderLayout.CENTER);
            tmpPanel.add(horScroll, BorderLayout.SOUTH);
            listScroll = new JScrollPane(list);
            split_pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, listScroll, tmpPanel);
            split_pane.setDividerLocation(listScroll.getMinimumSize().height + 4);
            setLayout(new BorderLayout());
            add(split_pane, BorderLayout.CENTER);

            JToolBar toolbar = new JToolBar();

            backButton = new JButton(backIcon);
            backButton.setToolTipText(NbBundle.getMessage(BarCallGraphPanel.class, "BACK_TOOLTIP")); // NOI18N

            // Callers update historyIndex before rebuilding, so these checks reflect the position
            // of the view being built.
            if ((history == null) || (historyIndex == 0)) {
                backButton.setEnabled(false);
            }

            backButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The index is decremented before initializePanel so the rebuilt buttons match
                    // the new position; back is disabled at index 0, so this click never reads
                    // below entry 0.
                    AbstractList l = (AbstractList) history.get(historyIndex - 1);
                    historyIndex--;
                    removeAll();
                    zoom = 1.0f;
                    initializePanel(l);
                    revalidate();
                }
            });

            toolbar.add(backButton);

            forwardButton = new JButton(forwardIcon);
            forwardButton.setToolTipText(NbBundle.getMessage(BarCallGraphPanel.class, "Forward")); // NOI18N

            if ((history == null) || (historyIndex == (history.size() - 1))) {
                forwardButton.setEnabled(false);
            }

            forwardButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Mirrors back: forward is disabled at the last entry, so historyIndex + 1
                    // stays inside the vector for this click.
                    AbstractList l = (AbstractList) history.get(historyIndex + 1);
                    historyIndex++;
                    removeAll();
                    zoom = 1.0f;
                    initializePanel(l);
                    revalidate();
                }
            });

            toolbar.add(forwardButton);

            zoomInButton = new JButton(zoomInIcon);
            zoomInButton.setToolTipText(NbBundle.getMessage(BarCallGraphPanel.class, "ZOOM_IN_TOOLTIP")); // NOI18N

            zoomInButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    zoomIn();
                }
            });

            toolbar.add(zoomInButton);

            zoomOutButton = new JButton(zoomOutIcon);
            zoomOutButton.setToolTipText(NbBundle.getMessage(BarCallGraphPanel.class, "ZOOM_OUT_TOOLTIP")); // NOI18N

            // Every build starts at zoom 1.0, the lowest zoom, so there is nothing to zoom out of
            // yet.
            zoomOutButton.setEnabled(false);
            zoomOutButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    zoomOut();
                }
            });
            toolbar.add(zoomOutButton);

            JButton button = new JButton(zoomInterIcon);
            button.setToolTipText(NbBundle.getMessage(BarCallGraphPanel.class, "ZOOM_MARQUE_TOOLTIP")); // NOI18N

            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Only arms marquee mode and shows a crosshair; the zoom itself happens on the
                    // next mouse release over barPanel.
                    interZoom = true;
                    barPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                }
            });

            toolbar.add(button);

            button = new JButton(resetIcon);
            button.setToolTipText(NbBundle.getMessage(BarCallGraphPanel.class, "RESET_TOOLTIP"));
            // Reset shows all of the root's children again at zoom 1.0 and records that as a new
            // view, trimming forward history the same way a drill-in does.
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    AbstractList l = tree.getRootNode().getChildren();
                    removeAll();
                    zoom = 1.0f;
                    initializePanel(l);

                    // We have to update the history so that we dont save the views that
                    // have already been traversed i.e. if we are back a few levels and if we
                    // go to a new view, we have to cleaR out the history up until the current one,
                    // so that we can move back from this new view

                    if (historyIndex < history.size()) {
                        for (int i = history.size() - 1; i > historyIndex; i--) {
                            history.removeElementAt(i);
                        }

                        forwardButton.setEnabled(false);
                    }

                    history.add(l);
                    historyIndex++;
                    backButton.setEnabled(true);
                    revalidate();
                }
            });
            toolbar.add(button);

            String[] zoomFactors = { "100%", "200%", "400%", "800%", "1600%", "3200%", "6400%", "12800%" };
            maxZoomIndex = zoomFactors.length;
            zoomCombo = new JComboBox(zoomFactors);
            zoomCombo.setSelectedIndex(0);
            zoomCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JComboBox cb = (JComboBox) e.getSource();
                    // Index i gives a factor of 2 to the power i, e.g. index 3 gives 8 for 800%.
                    int index = cb.getSelectedIndex();
                    int zoomfactor = 1;

                    for (int i = 0; i < index; i++) {
                        zoomfactor *= 2;
                    }

                    // zoomfactor is an int, so this one-argument call widens it to float and
                    // reaches setZoom(float), not the two-int marquee overload.
                    setZoom(zoomfactor);
                }
            });
            // The renderer makes the closed combo show the real zoom, which after a marquee or
            // repeated zoom-in need not be one of the listed factors.
            zoomCombo.setRenderer(new ZoomCellRenderer(this));
            toolbar.add(zoomCombo);

            // Horizontal glue keeps the toolbar items on the left
            toolbar.add(Box.createHorizontalGlue());

            add(toolbar, BorderLayout.NORTH);
            barPanel.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(MouseEvent e) {
                    // Drags draw nothing unless marquee mode is armed.
                    if (!interZoom) {
                        return;
                    }

                    // In XOR mode drawing the same rectangle twice restores the pixels, so when
                    // drug is set the previous rectangle is drawn again to erase it before the new
                    // one.
                    Graphics g = barPanel.getGraphics();
                    g.setXORMode(Color.black);
                    g.setColor(Color.white);

                    int startx;
                    int starty;
                    int width;
                    int height;

                    if (drug) {
                        if (dragx < pressx) {
                            startx = dragx;
                            width = pressx - dragx;
                        } else {
                            startx = pressx;
                            width = dragx - pressx;
                        }

                        if (dragy < pressy) {
                            starty = dragy;
                            height = pressy - dragy;
                        } else {
                            starty = pressy;
                            height = dragy - pressy;
                        }

                        // Only the x extent follows the mouse; the rectangle always spans y 1 for
                        // barGraphHeight pixels because zooming is horizontal only.
                        g.drawRect(startx, 1, width, barGraphHeight);
                    }

                    drug = true;
                    dragx = e.getX();
                    dragy = e.getY();

                    if (dragx < pressx) {
                        startx = dragx;
                        width = pressx - dragx;
                    } else {
                        startx = pressx;
                        width = dragx - pressx;
                    }

                    if (dragy < pressy) {
                        starty = dragy;
                        height = pressy - dragy;
                    } else {
                        starty = pressy;
                        height = dragy - pressy;
                    }

                    g.drawRect(startx, 1, width, barGraphHeight);
                    g.dispose();
                }

                public void mouseMoved(MouseEvent e) {
                }
            });
            barPanel.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                }

                public void mouseEntered(MouseEvent e) {
                }

                public void mouseExited(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                    // The popup trigger is checked on both press and release because platforms
                    // differ in which event carries it.
                    if (e.isPopupTrigger()) {
                        popup.show(e.getComponent(), e.getX(), e.getY());
                    }

                    if (!interZoom) {
                        return;
                    }

                    Graphics g = barPanel.getGraphics();
                    int startx;
                    int starty;
                    int width = 0;
                    int height;
                    g.setXORMode(Color.black);
                    g.setColor(Color.white);

                    // A release with no drag applies no zoom, but marquee mode and the cursor are
                    // still reset below.
                    if (drug) {
                        if (dragx < pressx) {
                            startx = dragx;
                            width = pressx - dragx;
                        } else {
                            startx = pressx;
                            width = dragx - pressx;
                        }

                        if (dragy < pressy) {
                            starty = dragy;
                            height = pressy - dragy;
                        } else {
                            starty = pressy;
                            height = dragy - pressy;
                        }

                        g.drawRect(startx, 1, width, barGraphHeight);
                        // The final rectangle is erased first; subtracting barGraphX turns its
                        // left edge into a plot coordinate that excludes the vertical axis.
                        setZoom(width, startx - barGraphX);
                    }

                    g.dispose();

                    drug = false;
                    interZoom = false;
                    barPanel.setCursor(Cursor.getDefaultCursor());
                }

                public void mousePressed(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        popup.show(e.getComponent(), e.getX(), e.getY());
                    }

                    requestFocus();
                    // Recorded on every press, armed or not, so a marquee drag always starts from
                    // where the button went down.
                    pressx = e.getX();
                    pressy = e.getY();
                }
            });
        }
    }

    /**
     * Shows depths 0 to callDepth as ticks spaced resolution pixels apart, measured up from its
     * bottom edge and shifted by offset, with the depth label written sideways.
     */
    static class VerticalAxis extends JComponent {
        private String label;
        static final int TICK_SIZE = 4;		// length of axis tick marks
        static final int TICK_SPACER = 1;	// pixels between ticks and text
        static final int TEXT_SPACER = 3;

        long maxTime; // size of resolution marker
        int callDepth; // the maximum depth
        int resolution; //separation between depths
        int offset;
        Dimension labelSize;
        private final BarCallGraphPanel panel;


        public VerticalAxis(BarCallGraphPanel panel, int depth) {
            this.panel = panel;
            resolution = 10;
            offset = 0;
            label = NbBundle.getMessage(BarCallGraphPanel.class, "CALLSTACK_DEPTH_AXIS_LABEL"); // NOI18N

            JLabel tempLabel = new JLabel(label);
            labelSize = tempLabel.getPreferredSize();
            // The label size is turned sideways: width becomes twice the label height plus
            // TEXT_SPACER and TICK_SIZE, and height becomes the label width.
            labelSize.setSize(labelSize.height * 2 + TEXT_SPACER + TICK_SIZE, labelSize.width);
            setPreferredSize(labelSize);
            setMinimumSize(labelSize);
            setSize(labelSize);
        }

        public void setMaxTime(long mt) {
            maxTime = mt;
        }

        public void setDepth(int d) {
            callDepth = d;
        }

        public void setResolution(int r) {
            resolution = r;
        }

        public void setOffset(int o) {
            offset = o;
        }

        protected void paintComponent(Graphics g) {
            if (isOpaque()) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            }

            g.setColor(Color.BLACK);
            // Axis line along the right edge, next to the bars.
            g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());

            FontMetrics metrics = g.getFontMetrics();
            Graphics2D g2 = (Graphics2D) g;
            int lh = metrics.getHeight();
            double rads = Math.toRadians(270.0);
            // Rotating by 270 degrees maps a drawing point (x, y) to device (y, -x), so text runs
            // bottom to top; the loop briefly undoes the rotation to draw each tick in device
            // coordinates.
            g2.rotate(rads);
            g2.setColor(Color.BLACK);

            for (int i = 0; i <= callDepth; i++) {
                g2.rotate(-rads);
                // With the values layoutContainer sets (offset 8, resolution 16), the depth 0 tick
                // is 8 pixels above the bottom, the middle of the lowest bar row.
                g2.drawLine((getWidth() - TICK_SIZE), (getHeight() - (offset + resolution * i)), getWidth(), (getHeight() - (offset + resolution * i)));
                g2.rotate(rads);

                String ns = "" + i; // NOI18N

                int lw = metrics.stringWidth(ns);
                // Through (x, y) to (y, -x), the baseline lands at device x = width - TICK_SIZE -
                // 1 and the text starts lw/2 below the tick going upward, so a 6-pixel-wide digit
                // spans 3 pixels either side of its tick.
                g2.drawString(ns, -((getHeight() - (offset + resolution * i - (lw / 2)))), (getWidth() - TICK_SIZE - 1));
            }

            int lw = metrics.stringWidth(label);
            g2.setColor(Color.BLACK);
            // Maps to device x = lh with the text starting lw + (height - lw)/2 from the top and
            // reading upward, so the label is centered vertically.
            g2.drawString(label, -lw - ((getHeight() - lw) / 2), lh);
        }
    }

    /**
     * Draws a line along its own top edge and the time label centered below it; its preferred
     * height is twice the label height plus TEXT_SPACER and TICK_SIZE.
     */
    static class HorizontalAxis extends JComponent {
        private String label;
        static final int TICK_SIZE = 4;		// length of axis tick marks
        static final int TICK_SPACER = 1;	// pixels between ticks and text
        static final int TEXT_SPACER = 3;

        long maxTime; // size of resolution marker
        Dimension labelSize;
        private final BarCallGraphPanel panel;

        public HorizontalAxis(BarCallGraphPanel panel) {
            this.panel = panel;
            label = NbBundle.getMessage(BarCallGraphPanel.class, "CALLSTACK_TIME_AXIS_LABEL"); // NOI18N

            JLabel tempLabel = new JLabel(label);
            labelSize = tempLabel.getPreferredSize();
            labelSize.setSize(labelSize.width, labelSize.height * 2 + TEXT_SPACER + TICK_SIZE);
            setPreferredSize(labelSize);
            setMinimumSize(labelSize);
            setSize(labelSize);
        }

        protected void paintComponent(Graphics g) {
            if (isOpaque()) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            }

            FontMetrics metrics = g.getFontMetrics();
            int lw = metrics.stringWidth(label);
            int lh = metrics.getHeight();
            g.setColor(Color.BLACK);
            g.drawLine(0, 0, getWidth() - 1, 0);

            // Centers using labelSize.width, the JLabel's preferred width, rather than the metrics
            // width lw.
            int x = (getWidth() - labelSize.width) / 2;
            int y = metrics.getHeight();
            g.drawString(label, x, TICK_SIZE + y);
        }
    }

    /**
     * Inner class: it reads the panel's zoom and horScroll and writes barGraphHeight and barGraphX
     * back for the marquee code.
     */
    class BarCallGraphLayoutManager implements LayoutManager {
        // minimum size when window becomes too small
        static final int DEFAULT_MIN_SPACE = 30;
        static final int DEFAULT_PREF_SPACE = 200;
        // space between depths
        static final int DEPTH_SPACER = 1;
        /**
         * Each depth row takes BAR_SIZE + DEPTH_SPACER = 16 pixels.
         */
        static final int BAR_SIZE = 15;

        int min_space = DEFAULT_MIN_SPACE;
        int pref_space = DEFAULT_PREF_SPACE;
        /**
         * Returned by preferredLayoutSize; it starts at 200 by 200 and is replaced at the end of
         * each layout pass, so the size reported comes from the previous pass.
         */
        Dimension preferredDimensions = new Dimension(pref_space, pref_space);

        void setMinimumSpace(int n) {
            min_space = n;
        }

        void setPreferredSpace(int n) {
            pref_space = n;
        }

        public void addLayoutComponent(String name, Component comp) {
        }

        public void
        removeLayoutComponent(Component comp) {
        }
        // compute prefered size
        public Dimension preferredLayoutSize(Container parent) {
            return preferredDimensions;
        }

        public Dimension minimumLayoutSize(Container parent) {
            // With the default min_space of 30 this is 60 by 60.
            return new Dimension(2 * min_space, 2 * min_space);
        }

        public void layoutContainer(Container parent) {
            Dimension d = parent.getSize();
            int height = d.height;
            // Virtual graph width: panel width times zoom minus the spacer on both sides, later
            // minus the axis width, e.g. 400 at zoom 2 with a 40-pixel axis gives 800 - 6 - 40 =
            // 754.
            int width = (int) (d.width * zoom) - BAR_SPACER - BAR_SPACER;
            HorizontalAxis haxis = null;
            VerticalAxis vaxis = null;
            int ncomponents = parent.getComponentCount();
            int max_depth = 0;
            long max_time = 0;
            MethodBar bc;
            Component comp;
            int axis_width = 0;
            int axis_height = 0;

            // Find maximum depth and time, as well as axis objects
            for (int i = 0; i < ncomponents; i++) {
                // Every child that is not an axis is cast to MethodBar; the largest end time and
                // depth set the time scale and the axis range.
                comp = parent.getComponent(i);

                if (comp instanceof HorizontalAxis) {
                    haxis = (HorizontalAxis) comp;
                    axis_height = comp.getHeight();
                } else if (comp instanceof VerticalAxis) {
                    vaxis = (VerticalAxis) comp;
                    axis_width = comp.getWidth();
                } else {
                    bc = (MethodBar) comp;

                    if (bc.getDepth() > max_depth) {
                        max_depth = bc.getDepth();
                    }

                    if (bc.getEndTime() > max_time) {
                        max_time = bc.getEndTime();
                    }
                }
            }

            // Set end points of axi by max info
            vaxis.setMaxTime(max_time);
            // initializePanel adds a VerticalAxis to every barPanel it gives this layout, so vaxis
            // is set by the loop above.
            vaxis.setDepth(max_depth);
            vaxis.setResolution(BAR_SIZE + DEPTH_SPACER);
            vaxis.setOffset((BAR_SIZE + DEPTH_SPACER) / 2);

            width -= axis_width;
            height -= axis_height;

            barGraphHeight = height;
            barGraphX = axis_width;

            // Layout Components from bottom up
            double nanosPerPixel = (double) max_time / (double) width;
            // For example, 1,508,000 ns over 754 pixels gives 2000 ns per pixel, so a bar from
            // 200,000 to 399,999 ns gets spoint 3 + 100 = 103 and epoint 3 + 199 = 202.
            int iview1;
            int iview2;

            // iview1 to iview2 is the on-screen window in virtual graph pixels: the whole panel at
            // zoom 1.0 or less, otherwise the scrollbar's current slice.
            if (zoom <= 1.0f) {
                iview1 = 0;
                iview2 = d.width - 1;
            } else {
                iview1 = horScroll.getValue();
                iview2 = iview1 + horScroll.getVisibleAmount() - 1;
            }

            int depth = 0;

            for (int i = 0; i < ncomponents; i++) {
                boolean isvis;
                comp = parent.getComponent(i);

                if (comp instanceof HorizontalAxis) {
                    // Put the horizontal axis at the bottom
                    int y = 0;
                    // The horizontal axis sits along the bottom, to the right of the vertical
                    // axis.
                    y = (d.height - axis_height);
                    comp.setLocation(axis_width, y);
                    comp.setBounds(axis_width, y, (d.width - axis_width), axis_height);
                } else if (comp instanceof VerticalAxis) {
                    // Put the vertical axis at the left
                    int y = 0;
                    y = height;
                    comp.setLocation(0, 0);
                    // The vertical axis fills the left column for the full plot height above the
                    // horizontal axis.
                    comp.setBounds(0, 0, axis_width, y);
                } else {
                    bc = (MethodBar) comp;

                    if (bc.callDepth > depth) {
                        depth++;
                    }

                    int spoint = BAR_SPACER + (int) (bc.getStartTime() / nanosPerPixel);
                    int epoint = BAR_SPACER + (int) (bc.getEndTime() / nanosPerPixel);

                    // Bars wholly outside the window are hidden; others are cut at the window's
                    // right edge and shifted left by iview1, with a start left of the window
                    // clamped to 0, e.g. window 300..699 and bar 250..320 give 0..20.
                    if ((spoint > iview2) || (epoint < iview1)) {
                        isvis = false;
                    } else {
                        isvis = true;

                        if (epoint > iview2) {
                            epoint = iview2;
                        }

                        epoint -= iview1;
                        spoint -= iview1;

                        if (spoint < 0) {
                            spoint = 0;
                        }
                    }

                    bc.setVisible(isvis);

                    if (isvis) {
                        // Rows stack upward from the top of the horizontal axis: depth 0 starts at
                        // height - 16, depth 1 at height - 32, each 15 pixels tall and shifted
                        // right by the axis width.
                        Point p = new Point(axis_width + spoint, height - (bc.callDepth + 1) * (BAR_SIZE + DEPTH_SPACER));
                        int w = epoint - spoint;
                        bc.setLocation(p);
                        bc.setPreferredSize(new Dimension(w, BAR_SIZE));
                        bc.setBounds(p.x, p.y, w, BAR_SIZE);
                    }
                }
            }

            // preferred height fits all depths plus the horizontal axis
            preferredDimensions = new Dimension(1, (max_depth + 1) * (BAR_SIZE + DEPTH_SPACER)
            + DEPTH_SPACER + 1 + axis_height);
        }
    }

    /**
     * Builds a fresh popup each time initializePanel runs, with zoom out starting disabled to
     * match zoom 1.0.
     */
    private void setPopup() {
        popup = new JPopupMenu();

        zoomInItem = new JMenuItem(NbBundle.getMessage(BarCallGraphPanel.class, "ZOOM_IN_MENU_ITEM")); // NOI18N

        zoomInItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoomIn();
            }
        });
        popup.add(zoomInItem);

        zoomOutItem = new JMenuItem(NbBundle.getMessage(BarCallGraphPanel.class, "ZOOM_OUT_MENU_ITEM")); // NOI18N

        zoomOutItem.setEnabled(false);
        zoomOutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                zoomOut();
            }
        });
        popup.add(zoomOutItem);

        JMenuItem menuItem = new JMenuItem(NbBundle.getMessage(BarCallGraphPanel.class, "RESET_DISPLAY_MENU_ITEM")); // NOI18N

        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same as the reset toolbar button: rebuild from the root's children and push that
                // as a new history entry.
                AbstractList l = tree.getRootNode().getChildren();
                removeAll();
                zoom = 1.0f;
                initializePanel(l);

                // We have to update the history so that we dont save the views that
                // have already been traversed i.e. if we are back a few levels and if we
                // go to a new view, we have to cleaR out the history up until the current one,
                // so that we can move back from this new view

                if (historyIndex < history.size()) {
                    for (int i = history.size() - 1; i > historyIndex; i--) {
                        history.removeElementAt(i);
                    }

                    forwardButton.setEnabled(false);
                }

                history.add(l);
                historyIndex++;
                backButton.setEnabled(true);
                revalidate();
            }
        });
        popup.add(menuItem);

        menuItem = new JMenuItem(NbBundle.getMessage(BarCallGraphPanel.class, "VIEW_SOURCE_MENU_ITEM")); // NOI18N

        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Acts on selectedBar, which each build sets to the first top-level bar until a
                // click changes it.
                selectedBar.getCallNode().getMethod().warpToSource();
            }
        });
        popup.add(menuItem);
    }

    /**
     * Makes the selected width fill the plot: new zoom = (panel width - barGraphX) / width * old
     * zoom, e.g. a 440-pixel panel with a 40-pixel axis and a 100-pixel selection at zoom 1 gives
     * 4; widths of 0 or less are ignored.
     */
    private void setZoom(int width, int xstart) {
        if (width <= 0) {
            return;
        }

        float oldzoom = zoom;
        zoom = ((float) (barPanel.getWidth() - barGraphX) / (float) width) * oldzoom;

        Dimension d = barPanel.getSize();
        // The selection's center in virtual pixels at the old zoom: the scroll offset, plus the
        // start in the plot, plus half the width.
        int value = horScroll.getValue() + xstart + (width / 2);
        adjustHorizontalScroll(d, oldzoom, zoom, value);
        barPanel.revalidate();
        // The combo is repainted so its renderer picks up the new zoom.
        zoomCombo.repaint();
    }

    /**
     * Sets an absolute zoom while keeping the center of the current visible slice in place.
     */
    private void setZoom(float zfactor) {
        float oldzoom = zoom;
        zoom = zfactor;
        Dimension d = barPanel.getSize();
        int value = horScroll.getValue();
        int half = horScroll.getVisibleAmount() / 2;
        adjustHorizontalScroll(d, oldzoom, zoom, value + half);
        barPanel.revalidate();
        zoomCombo.repaint();
    }

    private void zoomIn() {
        setZoom(zoom * 2.0f);
    }

    /**
     * Halves the zoom but never goes below 1.0, where the graph fits the panel.
     */
    private void zoomOut() {
        float z = zoom / 2.0f;

        if (z < 1.0f) {
            z = 1.0f;
        }

        setZoom(z);
    }

    /**
     * Three cases: zoom at 1.0 or below hides the scrollbar, an unchanged zoom above 1.0 rescales
     * it to a new width, and a changed zoom re-centers it on centerpoint.
     */
    private void adjustHorizontalScroll(Dimension d, float oldscale, float scale, int centerpoint) {
        if (scale > 1.0f) {
            if (oldscale == scale) {
                if (horScroll.getVisibleAmount() != d.width) {
                    int value = horScroll.getValue();
                    // A resize scales the offset by the new width over the old visible amount,
                    // e.g. value 200 with visible 400 resized to 500 becomes 250.
                    double resize = (double) d.width / (double) horScroll.getVisibleAmount();
                    horScroll.setValues((int) (value * resize), d.width, 0, (int) (d.width * scale));
                }
            } else {
                int value = horScroll.getValue();
                int half = horScroll.getVisibleAmount() / 2;
                int size = (int) (d.width * scale);
                // centerpoint is scaled from the old zoom to the new one, then half a width is
                // taken off, e.g. center 150 from zoom 1 to 4 is 600, minus 220 for a 440 width
                // gives 380, inside 0..1320 (1760 - 440).
                int start = (int) ((centerpoint * scale) / oldscale - (d.width / 2));

                if (start < 0) {
                    start = 0;
                }

                if (start > (size - d.width)) {
                    start = size - d.width;
                }

                horScroll.setValues(start, d.width, 0, size);
                horScroll.setVisible(true);
            }
        } else {
            horScroll.setValues(0, d.width, 0, d.width);
            horScroll.setVisible(false);
        }

        // Zoom out, in both the toolbar and the popup, is enabled only while the zoom is above
        // 1.0.
        if (zoom <= 1.0f) {
            zoomOutItem.setEnabled(false);
            zoomOutButton.setEnabled(false);
        } else {
            zoomOutItem.setEnabled(true);
            zoomOutButton.setEnabled(true);
        }
    }

    /**
     * Renders the zoom combo's entries, replacing the closed combo's text with the panel's current
     * zoom.
     */
    static class ZoomCellRenderer extends DefaultListCellRenderer {
        private final BarCallGraphPanel panel;

        ZoomCellRenderer(BarCallGraphPanel panel) {
            super();
            this.panel = panel;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel item = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // The combo box display shows the current zoom, which may not be one of the listed factors
            if (index == -1) {
                // Index -1 is the closed combo's own display; the zoom is truncated to a whole
                // percent, e.g. 2.5 shows 250%.
                item.setText(((int) (panel.zoom * 100)) + "%"); // NOI18N
            }

            return item;
        }
    }
}
