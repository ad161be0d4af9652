/*
 * A tab that hosts a terminal emulator for talking to a running program, with a popup menu and IDE
 * copy and paste wiring. The Term fills the center of a BorderLayout; setTerm swaps it, and shows
 * a read-only warning text area when given null. On activation the window adds a clipboard
 * listener and installs its own copy performer and paste type into the static CopyAction and
 * PasteAction. On deactivation it takes them out again, so these actions act on whichever such
 * window is active. Paste is offered only while the clipboard holds a text/plain flavor.
 */
package com.sun.tools.swdev.sunstudio.execution;

import com.sun.tools.swdev.common.base.UnixPtyActivityEvent;
import com.sun.tools.swdev.common.base.UnixPtyActivityListener;
import com.sun.tools.swdev.common.nbtext.UnixTabTerm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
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
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.netbeans.lib.terminalemulator.Term;
import org.openide.actions.CopyAction;
import org.openide.actions.PasteAction;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ClipboardEvent;
import org.openide.util.datatransfer.ClipboardListener;
import org.openide.util.datatransfer.ExClipboard;
import org.openide.util.datatransfer.PasteType;

/** The Program Input/Output Window, used to communicate
 * with running processes.
 *
 */
public class ProgramIOWindow extends UnixTabTerm
			      implements PropertyChangeListener,
			      ComponentListener,
                              ActionListener, UnixPtyActivityListener 
{
    static final long serialVersionUID = -3692837474737272495L;
    /**
     * May be null, in which case the center shows the warning text once setTerm has run; it is
     * transient, so it is not serialized with the window.
     */
    private transient Term term = null;
    /**
     * Makes componentShown resize the window to its preferred size only on the first showing.
     */
    private boolean firstTime = true;
    private JTextArea warningText = null;
    private JMenuItem clearItem = null;
    private ActionPerformer copyActionPerformer = null;
    /**
     * Static, so every window shares one copy action and one paste action; both are looked up
     * lazily.
     */
    private static CopyAction copy = null;
    private static PasteAction  paste = null;
    private CBListener cblistener;
    /** Localized bundle. */
    private ResourceBundle bundle;

    /**
     * With a null term the constructor adds nothing to the center; the warning text appears only
     * through setTerm.
     */
    public ProgramIOWindow(Term term, String title) {
	super(title);
	this.term = term;
	createComponents();
	initializeA11y();
    }

    private void createComponents() {
	setLayout(new BorderLayout());
	addPopupListener(this);
	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    // The popup listener is also attached to the canvas, so a right-click inside the terminal
	    // text opens the menu too.
	    addPopupListener(term.getCanvas());
	}
    }

    public void componentShown(ComponentEvent e) {
	if (firstTime) {
	    firstTime = false;
	    setSize(getPreferredSize());
	    validate();
	}
    }
    public void componentHidden(ComponentEvent e) { }
    public void componentResized(ComponentEvent e) { }
    public void componentMoved(ComponentEvent e) { }
    public void ptyActivity(UnixPtyActivityEvent e) {
    }

    public void setTerm(Term new_term) {
	// Passing the current term does nothing, so components and listeners are not removed and added
	// again.
	if (new_term == this.term)
	    return;

	// Only one of the term and the warning text sits in the center, and its popup listener is
	// removed before the new component is added, so listeners are not doubled.
	if (this.term != null) { 
	    remove(this.term);
	    removePopupListener(term.getCanvas());
	} else if (this.warningText != null) {
	    remove(this.warningText);
	    removePopupListener(this.warningText);
	}

	this.term = new_term;

	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    addPopupListener(term.getCanvas());
	} else {
	    // The warning area is built once and reused by later swaps to null.
	    if (this.warningText == null) {
		this.warningText = new JTextArea();
		this.warningText.setBackground((Color)UIManager.getDefaults().get("Label.background"));
		this.warningText.setWrapStyleWord(true);
		this.warningText.setLineWrap(true);
		this.warningText.setEditable(false);
		this.warningText.setText("Internal Error: term == null");
	    }
	    add(this.warningText, BorderLayout.CENTER);
	    addPopupListener(this.warningText);
	}
	// Validating and repainting make the layout pick up the swapped center component.
	validate();
	repaint();
    }

    public SystemAction[] getSystemActions () {
	// The trailing null entry marks a menu separator after Copy and Paste.
	SystemAction [] termActions = new SystemAction[] {
	    SystemAction.get(copyActionClass == null ? (copyActionClass = classForName("org.openide.actions.CopyAction")) : copyActionClass),
	    SystemAction.get(pasteActionClass == null ? (pasteActionClass = classForName("org.openide.actions.PasteAction")) : pasteActionClass),
	    null,
	};
	return termActions;
    }

    public void actionPerformed(ActionEvent e) {
	// Only the window's own Clear item triggers this; it drops the scrollback history, then the
	// visible screen.
	if (e.getSource() == this.clearItem && term != null) {
	    term.clearHistory(); 
	    term.clear();
	}
    }

  protected void populateMenu(Object  source,
                                int     xpos,
                                int     ypos,
                                JPopupMenu popup) {
    // A new Clear item is made each time the popup is filled, and the field keeps the newest one
    // so actionPerformed can match it.
    this.clearItem = new JMenuItem(getString("TermClear"));
    this.clearItem.addActionListener(this);
    addSystemActionsToMenu(popup);
    popup.add(this.clearItem);
  }


    protected void componentActivated() {
	// One listener instance is kept so that componentDeactivated removes the same object it added.
	if (cblistener == null) {
	    cblistener = new CBListener();
	}
	Clipboard c = getClipboard();
	// try to attach clipboard listener to clipboard
	if (c instanceof ExClipboard) {
	    ExClipboard clip = (ExClipboard)c;
	    clip.addClipboardListener(cblistener);
	}

	activateActions();
	super.componentActivated();
    }

    protected void componentDeactivated() {
	Clipboard c = getClipboard();
	// try to remove clipboard listener from clipboard
	if (c instanceof ExClipboard) {
	    ExClipboard clip = (ExClipboard)c;
	    clip.removeClipboardListener(cblistener);
	}

	deactivateActions();
	super.componentDeactivated();
    }

  // Actions

  // Activations, Deactivations, Updates

  private void activateActions() {
    enableCopy();
    updatePasteAction();
  }

   private void deactivateActions() {
     // The copy performer is cleared only if this window has created one, which also means the
     // static copy action has been looked up.
     if (copyActionPerformer != null)
       copy.setActionPerformer(null);

     if (paste != null)
       paste.setPasteTypes(null);
   }
  
   
   private void enableCopy() {

       // On first activation the performer is created and the shared copy action is found.
       if (copyActionPerformer == null) {
	   copyActionPerformer = new CopyActionPerformer();
	   copy = (CopyAction)CopyAction.findObject(copyActionClass == null ? (copyActionClass = classForName("org.openide.actions.CopyAction")) : copyActionClass,true);
       }

       Object perf = copy.getActionPerformer();
       // The performer is set only when another one is installed, which avoids needless updates.
       if (perf != copyActionPerformer) {
	   copy.setActionPerformer(copyActionPerformer);
       }
   }

  /** Disables the copy action.
  */
  private void disableCutCopyDelete() {
    // Clears the copy performer if this window has set one up, just as deactivateActions does for
    // copy.
    if (copyActionPerformer != null)
      copy.setActionPerformer(null);
  }

    /**
     * Showing the tab opens it and asks for it to be made visible; hiding only closes it.
     */
    public void setTabVisible(boolean visible) {
	if (visible) {
	    openTab();
	    requestVisible();
	} else {
	    closeTab();
	}
    }

    /**
     * Scans the clipboard's flavors: the first one whose MIME type starts with text/plain enables
     * one Paste type bound to this window, and if there is none, or the clipboard is empty, the
     * paste types are set to null.
     */
    private void updatePasteAction() {
	if (paste == null)
          paste = (PasteAction)PasteAction.findObject(pasteActionClass == null ? (pasteActionClass = classForName("org.openide.actions.PasteAction")) : pasteActionClass,true);

        final Clipboard clipboard = getClipboard();
        Transferable trans=clipboard.getContents(this);
        if( trans != null ) {
        	final DataFlavor[] df=trans.getTransferDataFlavors();
        	// A null flavor array counts as zero flavors, so the loop is skipped.
        	final int n=(df != null ? df.length : 0);
        	for(int i=0;i<n;i++) {
        		if (df[i].getMimeType().startsWith("text/plain") ) {
        			PasteType [] pasteTypes = new PasteType [] {
        					new Paste (ProgramIOWindow.this) 
        			};
        			paste.setPasteTypes(pasteTypes);        		
        			return;
        		}
        	}
        }
        paste.setPasteTypes(null);        
    }

    // Internal classes
    private class CBListener implements ClipboardListener {

	public void clipboardChanged(ClipboardEvent ev) {
	    // Events already consumed by another listener do not trigger a refresh.
	    if (!ev.isConsumed()) 
		updatePasteAction();
	}
    }

    public void propertyChange(PropertyChangeEvent evt)  {
    }

    public static Clipboard getClipboard () {
	// A clipboard registered in the global Lookup is preferred, and the system clipboard is the
	// fallback; the method is static, so it works without an instance.
	Clipboard c = (Clipboard) Lookup.getDefault().lookup(clipboardClass == null ? (clipboardClass = classForName("java.awt.datatransfer.Clipboard")) : clipboardClass);
	if (c == null) c = Toolkit.getDefaultToolkit ().getSystemClipboard ();
	return c;
    }

    class CopyActionPerformer implements ActionPerformer {
	public CopyActionPerformer() { }

	/**
	 * Copies only when the terminal has a selection, then refreshes the paste action, since the
	 * clipboard now holds new text.
	 */
	public void performAction (SystemAction action) {
	    if (term == null)
		return;
	    String txt = term.getSelectedText();
	    if (txt != null) {
		term.copy(); 
		updatePasteAction();
	    }
	}
    }

  /** Paste type which pastes the clipboard into the terminal */
  private static class Paste extends PasteType {
      final private ProgramIOWindow  programIOWindow;
      private Paste(ProgramIOWindow  programIOWindow) {
	  this.programIOWindow = programIOWindow;
      }
      /**
       * Reads the window's term when paste runs, so after setTerm it targets the current terminal;
       * it returns null because it produces no new transferable.
       */
      public Transferable paste() throws IOException {
	  Term t = programIOWindow.term;
	  if (t != null)
	      t.paste();
	  return null;
      }
  }

    /**
     * The bundle is loaded on the first lookup and cached per instance.
     */
    private String getString (String s) {
	if (bundle == null)
	    bundle = NbBundle.getBundle(programIOWindowClass == null ? (programIOWindowClass = classForName("com.sun.tools.swdev.sunstudio.execution.ProgramIOWindow")) : programIOWindowClass);
	return bundle.getString (s);
    }
    static Class copyActionClass;
static Class pasteActionClass;
static Class clipboardClass;
static Class programIOWindowClass;
static Class classForName(String className) {
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException exc) {
    throw new NoClassDefFoundError(exc.getMessage());
  }
}
}
