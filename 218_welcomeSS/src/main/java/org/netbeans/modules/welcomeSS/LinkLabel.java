package org.netbeans.modules.welcomeSS;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

/**
 * Label that looks like a link and has to implement action method which is
 * invoked after the label is clicked.
 *
 */
public class LinkLabel extends JLabel implements PropertyChangeListener {

    /** Foreground color. */
    private Color foregroundColor = null;

    /** Border drawn when the label has focus. */
    private LineBorder focusBorder = null;

    /** Border drawn when the label does not have focus. */
    private LineBorder unfocusBorder = null;

    /** Arrow cursor. */
    private Cursor defCursor = null;

    /** Hand cursor. */
    private Cursor handCursor = null;

    /**
     * Constructor
     */
    public LinkLabel() {
        super();
        init();
    } // end of constructor

    /**
     * Constructor
     */
    public LinkLabel(String text) {
        super(text);
        init();
    } // end of constructor

    /**
     * Both borders take their colors from the current foreground and background, so the colors
     * must be set before the borders are built. The setForeground and setBackground overrides
     * below rebuild the matching border on every later change.
     */
    private void init() {
        foregroundColor = new Color(89, 79, 191);
        setBackground(Color.white);
        setForeground(foregroundColor);
        focusBorder = new LineBorder(getForeground(), 1, true);
        unfocusBorder = new LineBorder(getBackground(), 1, true);
        setBorder(unfocusBorder);
        defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        handCursor = new Cursor(Cursor.HAND_CURSOR);
        addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                labelMouseExited(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                labelMouseEntered(evt);
            }
            // A click runs action() no matter the cursor or focus state. Subclasses decide what it
            // does.
            public void mouseClicked(MouseEvent evt) {
                // mouseClicked event.
                action();
            }
        });
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                labelFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                labelFocusLost(evt);
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                labelKeyReleased(evt);
            }
        });
        // Every label gets its own new button as its labelFor target.
        setLabelFor(new JButton());
        // The description is taken once from the text given at construction. A later setText does
        // not update it.
        getAccessibleContext().setAccessibleDescription(getText());
    } // end of init()

    /**
     * Calls super and changes focusBorder.
     */
    public void setForeground(Color fc) {
        super.setForeground(fc);
        focusBorder = new LineBorder(getForeground(), 1, true);
	// Shows the border that matches the current focus state, so changing the color while focused
	// repaints the visible focus border at once.
	setBorder(hasFocus() ? focusBorder : unfocusBorder);
    } // end of setForeground()

    /**
     * Calls super and changes unfocusBorder.
     */
    public void setBackground(Color bc) {
        super.setBackground(bc);
        unfocusBorder = new LineBorder(getBackground(), 1, true);
	// Same rule as setForeground: while unfocused, the new background border appears immediately.
	setBorder(hasFocus() ? focusBorder : unfocusBorder);
    } // end of setBackground()

    /**
     * Implement this method to support action button.
     */
    protected void action() {
    } // end of action()

    /**
     * Sets default cursor.
     */
    final void labelMouseExited(MouseEvent evt) {
        setCursor(defCursor);
    } // end of labelMouseExited()

    /**
     * Sets hand cursor.
     */
    final void labelMouseEntered(MouseEvent evt) {
        setCursor(handCursor);
    } // end of labelMouseEntered()

    /**
     * Sets focus border.
     */
    final void labelFocusGained(FocusEvent evt) {
        setBorder(focusBorder);
    } // end of labelFocusGained()

    /**
     * Sets unfocus border.
     */
    final void labelFocusLost(FocusEvent evt) {
        setBorder(unfocusBorder);
    } // end of labelFocusLost()

    /**
     * Listens for 'enter' or 'space' release and invokes the action.
     */
    final void labelKeyReleased(KeyEvent evt) {
	// A key already consumed by another listener must not fire a second action.
	if (evt.isConsumed())
	    return;
	// Only Enter and Space act as a click. Other keys are ignored.
	if (evt.getKeyChar()=='\n' || evt.getKeyChar()==' ') {
	    action();
	}
    } // end of labelKeyReleased()

    /**
     * Does nothing.
     */
    public void propertyChange(PropertyChangeEvent pe) {
    } // end of propertyChange()

} // end of LinkLabel
