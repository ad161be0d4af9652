/*
 * Shows a terminal emulator inside a tab, or a read-only wrapped text area with an error message
 * when it has no emulator, and setTerm switches between the two. A right-click popup offers
 * flush-input, clear and find items, and actionPerformed routes them to the debugger object or the
 * terminal. On activation the window installs its own copy performer on the shared global copy
 * action. It also offers a paste type whenever the clipboard holds plain text, and checks this
 * again on each clipboard change through a listener; deactivation withdraws both. Pty activity can
 * bring the window to the front, depending on two debugging options.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.swdev.common.base.UnixPtyActivityEvent;
import com.sun.tools.swdev.common.base.UnixPtyActivityListener;
import com.sun.tools.swdev.common.nbtext.UnixTabTerm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.netbeans.lib.terminalemulator.Term;
import org.openide.actions.CopyAction;
import org.openide.actions.PasteAction;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ClipboardEvent;
import org.openide.util.datatransfer.ClipboardListener;
import org.openide.util.datatransfer.ExClipboard;
import org.openide.util.datatransfer.PasteType;

/**
 * The program input/output window component.
 */
public final class ProgramIOWindow extends UnixTabTerm 
                                          implements PropertyChangeListener,
                        ComponentListener, ActionListener, UnixPtyActivityListener {	
    static final long serialVersionUID = -3699930963876272495L;

    /**
     * The emulator currently shown. When it is null, the warning text is shown instead, once
     * setTerm(null) has run. Transient, so it is not written out with the window.
     */
    private transient Term term = null;
    /**
     * The debugger object the terminal came from; the flush-input menu item acts on it.
     */
    private Dbx dbx = null;
    /**
     * Cleared on the first componentShown, so the resize to the preferred size happens only once.
     */
    private boolean firstTime = true;
    /**
     * Debug session last hidden from view.
     */
    private DbxDebugSession lastHiddenSession = null;

    /**
     * If we are unable to connect to an IO channel we emit
     * a warning instead of an emulator.
     */
    private JTextArea warningText = null;

    /**
     * The 'Find' item on the popup menu.
     */
    private JMenuItem findItem = null;

    /**
     * The 'Clear' item on the popup menu.
     */
    private JMenuItem clearItem = null;

    /**
     * The 'Flush Input' item on the popup menu.
     */
    private JMenuItem flushItem = null;
        
    /**
    * Performer installed on the global copy action while this window is active.
    */
    private ActionPerformer copyActionPerformer = null;
    /**
     * Global copy action, looked up once in enableCopy together with the performer and shared by
     * every instance because it is static.
     */
    private static CopyAction copy = null;
    /**
     * Looked up lazily in updatePasteAction, so it stays null until the first activation.
     */
    private static PasteAction paste = null;    // paste from clipboard    
		
    /**
    * Needed for auto-enabling/disabling the paste action. Listener
    * is kept here so that it's not gc-ed.
    */
    private CBListener cblistener;		

    /**
     * Class objects cached by the lazy lookups below and filled on first use through classForName.
     */
    static Class copyActionClass;
    static Class pasteActionClass;
    
    /**
     * Create a new ProgramIO window.
     */
    public ProgramIOWindow(Dbx dbx) {
        // The terminal is read from the debugger object before createComponents runs, because
        // createComponents adds it only when it is non-null.
        super(DbxDebugger.getText("CTL_Process_output"));
        term = dbx.getPioTerm();
        this.dbx = dbx;
        createComponents();
        initializeA11y();
    }

    /** 
     * Create the window widgets.
     */
    private void createComponents() {
        setLayout(new BorderLayout());
        // The window and, below, the terminal canvas are both registered with addPopupListener, as
        // setTerm does for whichever component it shows.
        addPopupListener(this);
        // With no terminal, nothing is added here; the warning text appears only once
        // setTerm(null) is called.
        if (term != null) {
            add(term, BorderLayout.CENTER);
            addPopupListener(term.getCanvas());
        }
    }
    
    /**
     * Sizes the window to its preferred size and revalidates on the first show only; later shows
     * keep whatever size it has.
     */
    public void componentShown(ComponentEvent e) {
	if (firstTime) {
	    firstTime = false;
	    setSize(getPreferredSize());
	    validate();
	}
    }

    public void componentHidden(ComponentEvent e) {
    }
    
    public void componentResized(ComponentEvent e) {
    }
    
    public void componentMoved(ComponentEvent e) {
    }
    
    /**
     * Requests visibility only when FRONT_PIO is enabled and RUN_IO currently equals the string
     * "window"; otherwise the activity event is ignored.
     */
    public void ptyActivity(UnixPtyActivityEvent unused) {
	if (DebuggingOption.FRONT_PIO.isEnabled() &&
		DebuggingOption.RUN_IO.getCurrValue().equals("window"))
	    requestVisible();
    }
    
    /**
     * Set the ProgramIOWindow emulator component.
     * A null argument shows a warning text instead.
     */
    public void setTerm(Term newTerm) {
	// Passing the current terminal again is a no-op once it or the warning is shown, so nothing is removed and re-added.
	if (newTerm == term && (newTerm != null || warningText != null))
		return;
	// this means there was previously either an emulator or 
	// an error message present. Remove it.
	if (term != null) {
	    // Remove the old component and its popup listener before the swap, so the discarded canvas
	    // no longer carries the listener.
	    remove(term);
	    removePopupListener(term.getCanvas());
	} else if (warningText != null) {
	    remove(warningText);
	    removePopupListener(warningText);
	}
	// set up new emulator
	term = newTerm;
	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    addPopupListener(term.getCanvas());
	} else {
	    // The warning area is built once and reused. A first setTerm(null) with term already null
	    // removes nothing, builds the area and adds it. A second setTerm(null) takes the early
	    // return, because warningText is now set.
	    if (warningText == null) {
		warningText = new JTextArea();
		// The label background makes the read-only area look like a label rather than an input
		// field.
		warningText.setBackground(
		    (Color)UIManager.getDefaults().get("Label.background"));
		warningText.setWrapStyleWord(true);
		warningText.setLineWrap(true);
		warningText.setEditable(false);
		warningText.setText(
		    DbxDebugger.getText("MSG_InvalidIO"));
	    }
	    add(warningText, BorderLayout.CENTER);
	    addPopupListener(warningText);
	}
	// Children were swapped after layout, so the container is validated and repainted to show the
	// new one.
	validate();
	repaint();
    }

    /**
     * Returns copy, paste and a trailing null, which NetBeans action menus render as a separator.
     * The action classes are resolved on first use and cached in the static fields.
     */
    public SystemAction[] getSystemActions() {
        SystemAction[] termActions = new SystemAction[] {
                                        SystemAction.get(copyActionClass == null ? (copyActionClass = classForName("org.openide.actions.CopyAction")) : copyActionClass),                        
                                        SystemAction.get(pasteActionClass == null ? (pasteActionClass = classForName("org.openide.actions.PasteAction")) : pasteActionClass),
                                        null
                                    };
        return termActions;
    }

    /** Respond to popup menu selections */
    public void actionPerformed(ActionEvent actionEvent) {
	// Compares the event source by identity with the items populateMenu last created. Clear first
	// wipes the scroll history and then the screen. A find selection matches neither branch and
	// does nothing.
	if (actionEvent.getSource() == clearItem) {
            if (term != null) {
                term.clearHistory();
                term.clear();
            }
	} else if (actionEvent.getSource() == flushItem && dbx != null) {
            dbx.flushInput();
	}
    }

    /** Create a popup menu for this JComponent. Meant to be overrided. */
    protected void populateMenu(Object source, int xpos, int ypos, JPopupMenu popup) {
        // Creates new items on every call and overwrites the fields, so they always point at the
        // latest menu. The find item is added disabled, and addSystemActionsToMenu appends its
        // entries after the second separator.
        flushItem = new JMenuItem(DbxDebugger.getText("IFlush"));
        popup.add(flushItem);
        flushItem.addActionListener(this);
        clearItem = new JMenuItem(DbxDebugger.getText("TermClear"));
        popup.add(clearItem);
        clearItem.addActionListener(this);
        popup.addSeparator();
        findItem = new JMenuItem(DbxDebugger.getText("Find"));
        findItem.setEnabled(false);
        popup.add(findItem);
        findItem.addActionListener(this);
	popup.addSeparator();	
	addSystemActionsToMenu(popup);		
    }

    /**
     * Passes focus on to the terminal canvas as well, so key input goes to the emulator rather
     * than stopping at the tab.
     */
    public void requestFocus() {
        super.requestFocus();
	if (term != null)
            term.getCanvas().requestFocus();
    }
	
    /**
     * The clipboard listener is created once and kept in a field, so deactivation can remove the
     * same instance. It is attached only when the clipboard is an ExClipboard. Actions are enabled
     * before the superclass handles activation.
     */
    protected void componentActivated() {
		if (cblistener == null) {
			cblistener = new CBListener();
		}				
		Clipboard c = IpeUtils.getClipboard ();
		if (c instanceof ExClipboard) {
			ExClipboard clip = (ExClipboard)c;
			clip.addClipboardListener (cblistener);								                
		}				
		activateActions();
    	super.componentActivated();
    }
    
    /**
     * Mirrors componentActivated: it detaches the same listener instance, then clears the copy
     * performer and the paste types.
     */
    protected void componentDeactivated () {
		Clipboard c = IpeUtils.getClipboard ();
		if (c instanceof ExClipboard) {
			ExClipboard clip = (ExClipboard)c;
			clip.removeClipboardListener (cblistener);
		}					
		deactivateActions();
		super.componentDeactivated ();
    }    
    
    	
    private void activateActions() {
		enableCopy();
		updatePasteAction();
    }    

    /**
     * The copy performer is cleared only if this window ever created one, because enableCopy looks
     * up copy together with it. Null paste types leave the paste action with nothing to offer.
     */
    private void deactivateActions() {
		if (copyActionPerformer != null) 
	    	copy.setActionPerformer(null);
		
		if (paste != null)
	    	paste.setPasteTypes(null);
    }    
    
    /**
     * On first use, the performer and the global copy action are looked up together. After that,
     * the performer is installed again only when the action currently holds a different one.
     */
    private void enableCopy() {
		if (copyActionPerformer == null) {
	    	copyActionPerformer = new CopyActionPerformer();
	   		copy = (CopyAction)CopyAction.findObject (
			copyActionClass == null ? (copyActionClass = classForName("org.openide.actions.CopyAction")) : copyActionClass, true);
		}
	
		Object perf = copy.getActionPerformer();
		if (perf != copyActionPerformer)
	    	copy.setActionPerformer(copyActionPerformer);	
    }    

    /**
     * Clears the copy performer, exactly as the first half of deactivateActions does.
     */
    private void disableCutCopyDelete() {
		if (copyActionPerformer != null) 
	    	copy.setActionPerformer(null);
    }   
    
    /**
     * Offers paste only when some clipboard flavor's MIME type starts with text/plain. For
     * example, flavors [image/png, text/plain; charset=unicode] match at the second entry and
     * install one Paste bound to this window. Null contents, or contents with no matching flavor,
     * end by clearing the paste types.
     */
    private void updatePasteAction() {
		if (paste == null) {
	    	paste = (PasteAction)PasteAction.findObject (
			pasteActionClass == null ? (pasteActionClass = classForName("org.openide.actions.PasteAction")) : pasteActionClass, true);
		}
	
		Clipboard clipboard = IpeUtils.getClipboard();
		Transferable trans = clipboard.getContents(this);
		if (trans != null) {
	    	DataFlavor df[] = trans.getTransferDataFlavors();
	    	int n = 0;
	    	// A null flavor array is treated as an empty one, leaving n at zero so the loop is
	    	// skipped.
	    	if (df != null)
			n = df.length;
			for (int i = 0; i < n; ++i) {
		    	if (df[i].getMimeType().startsWith("text/plain")) {
					PasteType[] pasteTypes = new PasteType[] { new Paste(this) };
				    paste.setPasteTypes(pasteTypes);	    
		    	    return ;
				}
			}
		}
		paste.setPasteTypes(null);
	}
    
	/**
	 * Re-evaluates paste availability on each clipboard change that has not been consumed.
	 */
	private class CBListener implements ClipboardListener {
		public void clipboardChanged(ClipboardEvent ev) {
	    	if (!ev.isConsumed ()) {
				updatePasteAction();
			}
		}
	}        
    
    /**
     * Copies only when the terminal has a selection, then re-evaluates paste availability, since
     * the clipboard contents may have changed.
     */
    class CopyActionPerformer implements ActionPerformer {
		public CopyActionPerformer() {
		}

		public void performAction(SystemAction action) {
	    	if (term == null) return;
	    	String txt = term.getSelectedText();
	    	if (txt != null) {
				term.copy();
				updatePasteAction();
	   		 }
		}
	}   

	/**
	 * Static and bound to an explicit owner window. Pasting goes to the owner's current terminal
	 * if there is one and returns null as the transferable.
	 */
	private static class Paste extends PasteType {
		private final ProgramIOWindow owner;

		private Paste (ProgramIOWindow owner) {
	    	this.owner = owner;
		}

		public Transferable paste () throws IOException {	    
	    	if (owner.term != null)
	    		owner.term.paste();
	    	return null;
		}
	}  
        
    // ProperyChangeListener
    public void propertyChange(PropertyChangeEvent evt) {		
    }

	/**
	 * Resolves a class by name and turns the checked ClassNotFoundException into
	 * NoClassDefFoundError, so it can be used inside expressions. Only the message is carried
	 * over, not the original exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}    
}
