package com.lanronia.netbeans.actions;

import com.lanronia.integration.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Panel of JToolBars, one or more per registered ActionGroup, laid out in a wrapping flow row.
 * Every button is kept at one shared square size.
 */
public class NbToolbar extends JPanel{
    /**
     * Shared square size for every NbSmartButton, which only ever grows. It starts at width 5, so
     * the first square is at least 5x5.
     */
    private Dimension largestButton = new Dimension(5,0);
    /**
     * Maps each added ActionGroup to the ArrayList of JToolBars built for it.
     */
    private Hashtable groups = new Hashtable();
    /**
     * This one FlowLayout instance is set on every toolbar the panel creates.
     */
    private FlowLayout toolLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
    private Insets toolInsets = new Insets(0,0,0,0);
    private static final int TOOLBAR_GAP = 2;


    public NbToolbar() {
        super();
        setLayout(new FlowLayout(FlowLayout.LEFT, TOOLBAR_GAP, 0));
    }

    /**
     * Estimates the preferred height by walking the row boundaries just like the flow layout manager does
     * to count the number of rows at the current width, and multiplying the row count by the row height.
     *
     * @return The preferred size for the NbToolbar.
     */
    @Override
    public Dimension getPreferredSize()
    {
        // super's preferred width is the single-row width, so only the height is recomputed here.
        Dimension size = super.getPreferredSize();
        // An empty panel keeps super's size, since getComponent(-1) would throw.
        if (getComponentCount() == 0) return size;
        JComponent last = (JComponent)getComponent(getComponentCount()-1);

        int height = 0;
        int refw = getSize().width; // trigger is the last width passed into a sizing call
        // A width wider than one row needs cannot add rows, so clamp to the single-row width.
        if (refw > size.width)
        {
            refw = size.width;
        }

        // Until the panel has a width, super's height is kept.
        if( refw > 0 )
        {
            int cheight = last.getSize().height; // grab the last components vertical height
            // If the last child has no height yet, use the tallest of the others. If all are 0,
            // the height stays super's.
            if( cheight == 0 )
            {
                // last size not set yet, this is the first measure pass; we measure the next to highest
                for( int i = getComponentCount() - 2; i >= 0; i-- )
                {
                    int compHeight = getComponent(i).getHeight();
                    if( compHeight > cheight ) cheight = compHeight;
                }
            }
            int rows = 1; // always start with at least one row
            int cwidth = 0; // current row width starts with nothing
            int maxwidth = 0;
            int av = 0;
            for (int i = 0; i < getComponentCount(); i++)
            {
                // keep track of running average with initial value = sizeof first element
                int compWidth = getComponent(i).getWidth();
                if( compWidth > maxwidth ) maxwidth = compWidth;
                // Example: widths 40 and 60 seen, third is 0, gives (100/2 + 60)/2 = 55.
                if( compWidth == 0 && i > 0 ) compWidth = (av/i + maxwidth)/2; // if the component isn't inited, use a running average of preceeding, and largest, toolbars
                av += compWidth;

                // add the gap between components + the component
                cwidth += compWidth;
                // Example with refw 65 and widths 30, 30, 30: 30, then 60+2 = 62, then 92 > 65
                // starts a second row, so height = 2 * row height. The overflowing width starts
                // the new row.
                if( cwidth > refw )
                {
                    // we've exceeded the width, that means this is beyond the first row (all rows have contents)
                    // so add a row and start the new row with this component and its gap
                    rows++;
                    cwidth = compWidth + TOOLBAR_GAP;
                }
                else if( i > 0 )
                {
                    // if this is not the first component in the row, we need to check the gap
                    if( cwidth + TOOLBAR_GAP > refw )
                    {
                        // the gap breaks the row, wrap the row by starting a new row
                        rows++;
                        cwidth = 0;
                    }
                    else
                    {
                        // add the gap spacing
                        cwidth += TOOLBAR_GAP;
                    }
                }
            }
            // we walked the toolbars and counted the rows; the height is rows times the row height
            height = rows * cheight;
        }
        // set the returned height and return the updated dimension object
        if( height > 0 ) size.height = height;
        return size;
    }

    @Override
    public void addNotify()
    {
        // Gives the panel a nonzero width before the peer exists, so later getPreferredSize calls
        // have a width to wrap against.
        this.setSize(getPreferredSize());
        super.addNotify();
    }

    public void checkEnabling() {
        Enumeration e = groups.keys();
        while(e.hasMoreElements()) {
            ActionGroup group = (ActionGroup)e.nextElement();
            checkEnabling(group);
        }
    }

    private void checkEnabling(ActionGroup ag) {
        Object[] actions = ag.getActions();
        for(int i = 0; i < actions.length; i++) {
            if(actions[i] instanceof ActionGroup) {
                checkEnabling((ActionGroup)actions[i]);
            } else {
                Object obj = actions[i];
                // Passing isEnabled() back through setEnabled lets actions that compute their
                // state in isEnabled() notify their listeners. Nested groups are walked
                // recursively.
                if (obj instanceof Action) {
                    ((Action)obj).setEnabled(((Action)obj).isEnabled());
                } else if (obj instanceof JToggleButton) {
                    ((Component)obj).setEnabled(((JToggleButton)obj).getAction().isEnabled());
                }
            }
        }
    }

    public void addGroup(ActionGroup ag) {
        addGroup(ag,true);
    }

    public void addGroup(ActionGroup ag, boolean visible) {
        // Adding a group that is already present is a no-op.
        if(groups.containsKey(ag))
            return;
        ArrayList toolbars = doAddActionGroup(ag, visible);
        for (int i=0; i<toolbars.size(); i++) {
            add((JToolBar)toolbars.get(i));
        }
        groups.put(ag, toolbars);

        {
            // largestButton may have grown while this group was built, so every button in every
            // toolbar is resized to the current square, not only the new ones. Only buttons that
            // are direct children of a JToolBar child are reached.
            int i = 0;
            for(i = 0; i < getComponentCount(); i++)
            {
                Component c = getComponent(i);
                if(c instanceof JToolBar)
                {
                    JToolBar tool = (JToolBar)c;
                    Component[] cs = tool.getComponents();
                    for(int j = 0; j < cs.length; j++)
                    {
                        if(cs[j] instanceof NbSmartButton)
                        {
                            NbSmartButton b = (NbSmartButton)cs[j];
                            b.setSize(largestButton);
                            b.setPreferredSize(largestButton);
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns null for a null or unregistered group.
     */
    public ArrayList getToolBarsForGroup(ActionGroup ag) {
        if (ag == null)
            return null;
        return (ArrayList)(groups.get(ag));
    }

    public void resetOtherLockedButtons(NbSmartButton button) {
        resetOtherLockedButtons(this, button);
    }

    /**
     * Unlocks every NbSmartButton except button, recursing into JToolBars, so only the given
     * button can stay locked.
     */
    public void resetOtherLockedButtons(Container cont, NbSmartButton button) {
        Component[] c = cont.getComponents();
        for(int i = 0; i < c.length; i++) {
            if(c[i] instanceof NbSmartButton) {
                NbSmartButton b = (NbSmartButton)c[i];
                if(b != button)
                    b.setLocked(false);
                
            } else if (c[i] instanceof JToolBar) {
                resetOtherLockedButtons((Container)c[i], button);
            }
        }
    }

    /**
     * Returns the first visible component at or after index, or null.
     */
    private Component findNextVisibleComponent(Component[] c, int index){
        for(int i = index; i < c.length; i++){
            if(c[i].isVisible()){
                return c[i];
            }
        }
            
        return null;
    }
    
    @Override
    public void paint(Graphics g) {
    	// Separators are drawn after the children so they lie on top.
    	super.paint(g);
    	Component[] c = getComponents();
    	int fuzz = 3;
        Color cur = g.getColor();
        Color dark = UIManager.getColor("Separator.shadow");
        Color high = UIManager.getColor("Separator.highlight");
        for(int i = 0; i < c.length - 1; i++) {
            Component current = c[i];
            if (!current.isVisible()) {
                continue;
            }
            
            Component next = findNextVisibleComponent(c, i+1);
            if (next == null){
                break;
            }

            // A separator is drawn only between neighbours on the same row (tops within 3 px) that
            // sit close together (gap at most 9 px). Wrapped rows get none.
            if (Math.abs(current.getY()-next.getY()) <= fuzz &&
                Math.abs(next.getX()-(current.getX()+current.getWidth())) <= 3*fuzz) { // Inline the components
                int xRef = next.getX()-1;
                int y1 = current.getY();
                int y2 = current.getY()+current.getHeight()-1;
                int height = y2-y1+1;
                // Centres the line to the button height: a 30 px toolbar with 22 px buttons trims
                // 4 px from each end.
                if (largestButton.height < height) {
                	y1 += (height-largestButton.height)/2;
                	y2 -= (height-largestButton.height)/2;
                }
                // Two-pixel etched line: highlight in the column just left of next, shadow one
                // column further left.
                g.setColor(high);
                g.drawLine(xRef, y1, xRef, y2);
                xRef--;
                g.setColor(dark);
                g.drawLine(xRef, y1, xRef, y2);
            }
        }
        // Restores the caller's colour.
        g.setColor(cur);
    }

    protected ArrayList doAddActionGroup(ActionGroup ag, boolean visible) {
        ArrayList toolbars = new ArrayList();
        doAddActionGroup(ag, toolbars, 0, visible);
        return toolbars;
    }

    /**
     * Places ag's actions into toolbars starting at slot index. Consecutive plain actions share a
     * toolbar; each nested group starts a fresh toolbar, and the actions after it start another.
     * Returns the slot of the last toolbar used, so the caller's index++ lands on a fresh slot.
     * Example: [a, G(b), c] gives [a], [b], [c] and returns 2.
     */
    protected int doAddActionGroup(ActionGroup ag, ArrayList toolbars, int index, boolean visible) {
        Object[] acts = ag.getActions();
       int actionCount = 0;
        for (int i=0; i<acts.length; i++) {
            if (acts[i] instanceof ActionGroup) {
                // Move to a new slot only if this level already filled the current one.
                if (actionCount > 0) {
                    index++;
                }
                index = doAddActionGroup((ActionGroup)acts[i], toolbars, index, visible);
                index++;
                actionCount = 0;
            } else {
                JToolBar toolbar = null;
                // index can only be the next new slot or the last existing one. Anything else
                // leaves toolbar null, and addAction then drops the action.
                if (index == toolbars.size()) {
                    toolbar = new JToolBar();
                    toolbars.add(toolbar);
                    toolbar.setLayout(toolLayout);
                    toolbar.setMargin(toolInsets);
                    toolbar.setBorderPainted(false);
                    toolbar.setFloatable(false);
                    // Toolbars join this panel only after building finishes. So the first group
                    // ever added gets no leading separators, and each toolbar of every later group
                    // gets one.
                    if(getComponentCount() > 0)
                    	toolbar.add(new JSeparator(SwingConstants.VERTICAL));
                    toolbar.setVisible(visible);
                }
                else if (index == toolbars.size() - 1) {
                    toolbar = (JToolBar)toolbars.get(index);
                }
                if (toolbar == null) { // Shouldn't happen!
                    Log.err("Trouble! index is " + index + ", toolbar count is " + toolbars.size());
                }
         	if (acts [i] instanceof Action)
       	            addAction ((Action)acts [i],toolbar);
         	else if (acts [i] instanceof Component)
                    addAction ((Component)acts[i], toolbar);
                actionCount++;
            }
        }
        // No trailing actions: undo the advance made after the last nested group, so the return is
        // the last used slot.
        if (actionCount == 0) {
        	index--;
        }
        return index;
    }

    /**
     * Puts every action of ag and of its nested groups into the single given toolbar.
     */
    protected void doAddActionGroup(ActionGroup ag, JToolBar toolbar) {
        Object[] acts = ag.getActions();
        for (int i=0; i<acts.length; i++) {
            if (acts[i] instanceof ActionGroup)
                doAddActionGroup((ActionGroup)acts[i], toolbar);
            else if (acts[i] instanceof Action) 
                addAction ((Action)acts[i],toolbar);
            else if (acts[i] instanceof Component)
                addAction ((Component)acts[i], toolbar);
        }
    }

    /**
     * A null toolbar drops the action. Text is cleared so the button shows only its icon.
     */
    public void addAction(Action a, JToolBar t)
    {
        if (t == null)
            return;
        NbSmartButton b = new NbSmartButton(a);
        b.setText(null);
        b.setToolbar(this);
         Dimension d = b.getSize();
        if (d.height > largestButton.height) {
           largestButton.height = d.height;
        }
        if (d.width > largestButton.width) {
           largestButton.width = d.width;
        }
        // Square up, e.g. 24x18 becomes 24x24.
        if (largestButton.width > largestButton.height) {
           largestButton.height = largestButton.width;
        } else {
            largestButton.width = largestButton.height;
        }
        t.add(b);
    }

    /**
     * Same sizing as the Action overload, for a ready-made component.
     */
    public void addAction(Component b, JToolBar t)
    {
        if (t == null)
            return;
        Dimension d = b.getSize();
        if (d.height > largestButton.height) {
           largestButton.height = d.height;
        }
        if (d.width > largestButton.width) {
           largestButton.width = d.width;
        }
        if (largestButton.width > largestButton.height) {
           largestButton.height = largestButton.width;
        } else {
            largestButton.width = largestButton.height;
        }
        t.add(b);
    }

    /**
     * Removing a null or unknown group is a no-op.
     */
    public void removeGroup(ActionGroup ag) {
        if(ag == null)
            return;
        ArrayList toolbars = (ArrayList)groups.get(ag);
        if (toolbars != null) {
        	for (int i=0; i<toolbars.size(); i++) {
        		remove((JToolBar)toolbars.get(i));
        	}
        }
        groups.remove(ag);
    }

    public void setBounds(int x, int y, int h, int w) {
        super.setBounds(x, y, h, w);
        // Preferred height depends on width, so a bounds change marks the layout invalid for the
        // parent to ask again.
        invalidate();
    }
}
