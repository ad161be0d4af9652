package com.lanronia.netbeans.actions;

import com.lanronia.netbeans.GDDiagramTopComponent;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The button to use on a tool bar for a mode-changing action. A single
 * click fires the action; multiple clicks lock or unlock the action state.
 */
public class NbSmartButton extends JButton
{
    private NbToolbar toolbar = null;
    private MouseWatcher mouseWatcher = new MouseWatcher();
    private PropertyWatcher propertyWatcher = new PropertyWatcher();
    /**
     * locked holds the mode after a multi-click, pressed tracks a mouse button held down, and
     * hasmouse tracks the pointer being inside.
     */
    private boolean locked = false;
    private boolean pressed = false;
    private boolean hasmouse = false;
    private Action action;
    /**
     * Keeps the model armed and pressed while the button is locked or held, so Swing does not
     * redraw it raised.
     */
    private Disarmer armChange = new Disarmer();
    
    public NbSmartButton()
    {
        init();
    }
    
    /**
     * Creates a new button and hooks up relevant properties to the action.
     */
    public NbSmartButton(Action action)
    {
        // Requires a non-null action, since a property listener is attached to it.
        super(action);
        action.addPropertyChangeListener(propertyWatcher);
        this.action = action;
        init();
    }
    
    /**
     * The button does not manage listing to the toolbar, except in the case of locking.
     */
    public void setToolbar(NbToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    /**
     * Does nothing; called by <code>fireActionPerformed</code>(ActionEvent, boolean)
     * when override is false.
     */
    protected void fireActionPerformed(ActionEvent e) {}
    
    /**
     * Allow bypassing the <code>fireActionPerformed</code>(ActionEvent) call for
     * window raise and focus management.
     */
    protected void fireActionPerformed(ActionEvent e, boolean override)
    {
        if (override)
        {
            // The active diagram is captured before firing, so focus returns to the diagram that
            // was active at the click.
            GDDiagramTopComponent comp = GDDiagramTopComponent.getActiveDiagram();
            
            super.fireActionPerformed(e);
            if (comp != null)
            {
                comp.getCurrentDiagram().setFocus();
            }
        }
        else
            fireActionPerformed(e);
    }
    
    /**
     * setIcon() calls the base method plus makes sure the button is
     * correctly sized.
     *
     * @param icon The new Icon value
     */
    public void setIcon(Icon icon)
    {
        super.setIcon(icon);
        if (icon == null)
            return;
        // Adds a 40% margin and squares to the larger side. A 16x16 icon gives 22x22 (16*14/10 =
        // 22). A 16x20 icon gives 22x28, then 28x28.
        int width = icon.getIconWidth() * 14 / 10;
        int height = icon.getIconHeight() * 14 / 10;
        
        if (height > width)
            width = height;
        else
            height = width;
        
        // Make the size match the preferred size.
        setSize(width,height);
        setPreferredSize(new Dimension(width,height));
    }
    
    private void init()
    {
        // The border is painted only while the pointer is over the button or the button is locked.
        setBorderPainted(false);
        addMouseListener(mouseWatcher);
        setRaisedBorder();
        setFocusPainted(false);
        
        ButtonModel mod = getModel();
        mod.addChangeListener(armChange);
    }

    public void setBorderPainted(boolean painted)
    {
        // A locked button always paints its border.
        super.setBorderPainted(painted || locked);
    }
    
    // Queries
    
    public boolean isLocked()
    {
        return locked;
    }
    
    // Commands
    
    /**
     * Set the lock state. If the associated action is resettable,
     * it is told of the change instead.
     *
     * @param nlock true if the button is locked
     */
    public void setLocked(boolean nlock)
    {
        setLocked(nlock,true);
    }
    /**
     * When tellAction is set and there is an action, nothing changes locally. Only a resettable
     * action receives "locked" or "unlocked", and the lock follows when it reports modeLocked.
     */
    public void setLocked(boolean nlock, boolean tellAction)
    {
        if (locked == nlock)
            return;
        
        if (tellAction && action != null)
        {
            if ("true".equals(action.getValue("resettable")))
            {
                ActionEvent e = new ActionEvent(this,0, nlock ? "locked" : "unlocked");
                action.actionPerformed(e);
            }
        }
        else
        {
            locked = nlock;
            // Unlocking also clears pressed, so the border returns to raised.
            if (!locked) pressed = false;
            
            setBorder(pressed);
            // Passing hasmouse paints the border only while hovered. The override adds locked.
            setBorderPainted(hasmouse);
            // Passes null when unlocking, so no button is named as the locked one.
            if (toolbar != null)
                toolbar.resetOtherLockedButtons(locked ? this : null);
        }
    }    
    
    private void setBorder(boolean pressed)
    {
        // A locked button always shows as pressed.
        pressed = pressed || locked;
        if (!pressed)
            setRaisedBorder();
        else
            setDepressedBorder();
    }
    
    private void setRaisedBorder()
    {
        getModel().setPressed(false);
        getModel().setArmed(false);
    }
    
    private void setDepressedBorder()
    {
        getModel().setPressed(true);
        getModel().setArmed(true);
    }
    
    private class MouseWatcher extends MouseAdapter
    {
        protected void clicked(int clickCount)
        {
            if (clickCount <= 0)
                return;
            String eventType = "clicked";
            
            // One click on a locked button sends "unlocked", otherwise "clicked". Two or more
            // clicks toggle the lock.
            switch (clickCount)
            {
                case 1:
                    if (locked)
                        eventType = "unlocked";
                    break;
                default:
                    eventType = locked ? "unlocked" : "locked";
                    break;
            }
            
            // Don't allow unlocking if there's a "nounlock" action property.
            if (eventType.equals("unlocked") && action != null &&
                    action.getValue("nounlock") != null)
                return;
            
            ActionEvent ae = new ActionEvent(NbSmartButton.this,0,eventType);
            fireActionPerformed(ae, true);
        }
        
        /**
         * Multiple clicks toggle the lock state; single clicks are handled
         * on release.
         */
        public void mouseClicked(MouseEvent e)
        {
            // Only counts above one are handled here. mouseReleased has already fired a single
            // click for each release of a double click.
            if (!isEnabled())
                return;
            if (e.getClickCount() > 1)
                clicked(e.getClickCount());
        }
        
        public void mousePressed(MouseEvent e)
        {
            // Simulate a button group for locking.
            if (toolbar != null)
                toolbar.resetOtherLockedButtons(NbSmartButton.this);
            
            pressed = true;
            setBorder(pressed);
        }
        
        public void mouseReleased(MouseEvent e)
        {
            // Fires only if the press is still armed and the pointer is still inside, so dragging
            // off cancels the click.
            if (isEnabled() && model.isArmed() && hasmouse)
                clicked(1);
            pressed = false;
            setBorder(pressed);
        }
        
        public void mouseEntered(MouseEvent e)
        {
            hasmouse = true;
            if (isEnabled())
            {
                setBorderPainted(true);
                setBorder(pressed);
            }
        }
        
        public void mouseExited(MouseEvent e)
        {
            hasmouse = false;
            // On leaving, the border shows pressed only if the button is locked.
            setBorder(locked);
            if (isEnabled())
                setBorderPainted(false);
        }
    }
    
    /**
     * When the action reports a "modeLocked" change, match the lock state
     * without notifying the action again.
     */
    private class PropertyWatcher implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            if (e.getPropertyName().equals("modeLocked"))
            {
                // Only the string "true" locks. A Boolean value reads as unlocked.
                boolean didLock = "true".equals(e.getNewValue());
                
                // Sets one-shot flags so the model's next disarm and next release are undone,
                // keeping the locked look.
                armChange.cancelDisarm = didLock;
                armChange.cancelRelease = didLock;
                setLocked(didLock,false);
            }
        }
    }
    
    private class Disarmer implements ChangeListener
    {
        public boolean cancelDisarm = false;
        public boolean cancelRelease = false;
        
        public void stateChanged(ChangeEvent e)
        {
            // A pressed or locked button is re-armed whenever the model drops the armed state. The
            // cancel flags clear after one use.
            if ((cancelDisarm || pressed || locked) && !getModel().isArmed())
            {
                getModel().setArmed(true);
                cancelDisarm = false;
            }
            if (cancelRelease && !getModel().isPressed())
            {
                getModel().setPressed(true);
                cancelRelease = false;
            }
        }
    }
}
