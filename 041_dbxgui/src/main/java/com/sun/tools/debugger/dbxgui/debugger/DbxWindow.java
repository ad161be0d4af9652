/*
 * Hosts the debugger's terminal emulator as a console tab and ties the IDE's shared Copy and Paste
 * system actions to that terminal while the window is active. The constructor takes the Term from
 * the given Dbx and places it in the centre of a BorderLayout. Activation registers a clipboard
 * listener, installs this window's copy performer and sets paste types. Deactivation undoes each
 * of those steps. The CopyAction and PasteAction instances and their Class objects are static, so
 * every window shares them and the most recently activated window drives them. Property changes
 * named dbxbusy switch the frame's wait cursor.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.swdev.common.nbtext.UnixTabTerm;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.netbeans.lib.terminalemulator.Term;
import org.openide.actions.CopyAction;
import org.openide.actions.PasteAction;
import org.openide.util.actions.ActionPerformer;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ClipboardEvent;
import org.openide.util.datatransfer.ClipboardListener;
import org.openide.util.datatransfer.ExClipboard;
import org.openide.util.datatransfer.PasteType;

public final class DbxWindow extends UnixTabTerm implements PropertyChangeListener, ComponentListener {
    static final long serialVersionUID = -659344684076746769L;

    /** Terminal shown in this window. */
    transient private Term term = null;
    /**
     * Lets componentShown size the window only on its first showing.
     */
    private boolean firstTime = true;

    /**
     * Last cursor state applied by blockInput, so repeated requests for the same state do nothing.
     */
    private boolean oldBlock = false;

    /**
     * Created lazily by enableCopy; once non-null, the static copy field has also been looked up.
     */
    private ActionPerformer copyActionPerformer = null;
    private static CopyAction copy = null;
    private static PasteAction paste = null;

    private CBListener cblistener;

    public DbxWindow(Dbx dbx) {
        super(DbxDebugger.getText("CTL_Debugger_console")); // NOI18N

        term = dbx.getTerm();

        createComponents();
        initializeA11y();
    }

    /** Creates window content. */
    private void createComponents() {
        // The same popup listener is added to the term's canvas, so right-clicking inside the
        // terminal also opens the window popup.
        addPopupListener(this);

	setLayout(new BorderLayout());
	// add terminal emulation window
	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    addPopupListener(term.getCanvas());
	}
    }

    //
    // Window virtual overrides
    //

    public SystemAction[] getSystemActions() {
        // Copy, Paste and a trailing null separator; the Class objects are loaded on the first
        // call and cached in static fields.
        SystemAction[] termActions = {
            SystemAction.get(copyActionClass == null?
                             copyActionClass = loadClass("org.openide.actions.CopyAction"):
                             copyActionClass),
            SystemAction.get(pasteActionClass == null?
                             pasteActionClass = loadClass("org.openide.actions.PasteAction"):
                             pasteActionClass),
            null,
	};
        return termActions;
    }

    //
    // ComponentListener methods
    //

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

    //
    // Other methods
    //

    /**
     * Turn on/off busy watch cursor
     */
    private void blockInput(boolean block) {
	// Returning early keeps the frame cursor from being reset when the busy state has not changed.
	if (block == oldBlock) {
	    return;
	}
	oldBlock = block;
	if (block) {
	    // Sets the cursor on the enclosing frame, not this component, so the whole frame shows the
	    // wait cursor.
	    JOptionPane.getFrameForComponent(this).setCursor(
		Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	} else {
	    JOptionPane.getFrameForComponent(this).setCursor(
		Cursor.getDefaultCursor());
	}
    }

    /**
     * Removes and returns the Term from the tabterm.
     */
    public JComponent removeTerm() {
	Term result = term;
	// Detaching goes through setTerm so the canvas popup listener is removed as well; the result
	// may be null.
	setTerm(null);
	return result; 
    }

    public void setTerm(Term newTerm) {
	// Passing the current term, including null when none is shown, changes nothing.
	if (newTerm == term) {
	    return;
	}
	// The old term and its popup listener are removed before the new term is added, so only one
	// canvas is in the layout.
	if (term != null) {
	    remove(term);
	    removePopupListener(term.getCanvas());
	    term = null;
	}
        
	term = newTerm;
	if (term != null) {
	    add(term, BorderLayout.CENTER);
	    addPopupListener(term.getCanvas());
	}

	// The container's children changed, so layout and painting must be redone.
	validate();
	repaint();
    }

    public void requestFocus() {
	super.requestFocus();
	if (term != null) {
	    // Forwards focus to the canvas so keystrokes reach the terminal rather than the
	    // surrounding tab.
	    term.getCanvas().requestFocus();
	}
    }

  private class CBListener implements ClipboardListener {
    public void clipboardChanged(ClipboardEvent ev) {
	// Events already consumed by another listener do not refresh paste state.
	if (!ev.isConsumed())
	  updatePasteAction();
    }
  }


    protected void componentActivated() {
      // One listener is kept per window, so componentDeactivated removes the same instance that
      // was added.
      if (cblistener == null) {
	cblistener = new CBListener();
      }
      
      Clipboard c = IpeUtils.getClipboard();
      // Only an ExClipboard accepts listeners; with any other clipboard, paste state refreshes
      // only on activation and after a copy.
      if (c instanceof ExClipboard) {
	ExClipboard clip = (ExClipboard) c;
	clip.addClipboardListener(cblistener);
      }

      activateActions();

      super.componentActivated();
    }

    protected void componentDeactivated() {
      Clipboard c = IpeUtils.getClipboard();
      if (c instanceof ExClipboard) {
	ExClipboard clip = (ExClipboard) c;
	clip.removeClipboardListener(cblistener);
      }
      
      deactivateActions();

      super.componentDeactivated();
    }

    private void activateActions() {
      // enable copy; update paste types
      enableCopy();
      updatePasteAction();
    }

    private void deactivateActions() {
      // Clears the shared copy performer if this window ever created one, and clears paste types
      // so Paste is off while inactive.
      if (copyActionPerformer != null)
	copy.setActionPerformer(null);
	
      if (paste != null) {
	paste.setPasteTypes(null);
      }
    }

    class CopyActionPerformer implements ActionPerformer {  
	public CopyActionPerformer() {
	}

	public void performAction(SystemAction action) {

	  // With no terminal attached there is nothing to copy.
	  if (term == null)
	    return;

	  String txt = term.getSelectedText();
	  // Copies only when there is a selection, then refreshes Paste because the clipboard now
	  // holds text.
	  if (txt != null) {
	    term.copy();
	    updatePasteAction();
	  }
	  return;
	}
    }

    private void enableCopy() {
        
      if (copyActionPerformer == null) {

	copyActionPerformer = new CopyActionPerformer();

        copy = (CopyAction) CopyAction.findObject(copyActionClass == null?
                                                  copyActionClass = loadClass("org.openide.actions.CopyAction"):
                                                  copyActionClass, true);
      }
	
      Object perf = copy.getActionPerformer();
      // The performer is replaced only when another window installed its own or none is set.
      if (perf != copyActionPerformer) {
	copy.setActionPerformer(copyActionPerformer);
      }
    }	  

  private void disableCutCopyDelete() {
    if (copyActionPerformer != null) {
      copy.setActionPerformer(null);
    }
  }

  private void updatePasteAction() {
  
    if (paste == null)
        paste = (PasteAction) PasteAction.findObject(pasteActionClass == null?
                                                     pasteActionClass = loadClass("org.openide.actions.PasteAction"):
                                                     pasteActionClass, true);

    // first check what's on the clipboard    
    Clipboard clipboard = IpeUtils.getClipboard();
    // If nothing is on the clipboard, the code falls through and disables Paste.
    Transferable trans = clipboard.getContents(this);
    if (trans != null) {
	
      // a lazy check - see if text/plain in there...

      DataFlavor[] df = trans.getTransferDataFlavors();
      int n = 0; if (df != null) n = df.length;
      for(int i = 0; i < n; i++) {
	// A prefix match also accepts MIME types with parameters, such as text/plain; charset=unicode.
	if (df[i].getMimeType().startsWith("text/plain")) {

	  // aha, we found plain text, we can paste.
	  PasteType[] pasteTypes = { new Paste(this) };
	  // The first plain-text flavor found enables a single Paste type, and the scan stops.
	  paste.setPasteTypes(pasteTypes);
	  return;
	}
      }
    }
    // else
    paste.setPasteTypes(null);
  }
  
  public void propertyChange(PropertyChangeEvent evt) {
    // Only the dbxbusy property is handled; its new value must be a Dbx, and a null value leaves
    // the cursor unchanged.
    if ("dbxbusy" == evt.getPropertyName()) { //NOI18N
      Dbx dbx = (Dbx) evt.getNewValue();
      if (dbx != null)
	blockInput(dbx.isDbxBusy());
      return;
    }
  }
  
  /** Loads a class by name, turning a missing class into NoClassDefFoundError. */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  /**
   * Null until first needed by getSystemActions, enableCopy or updatePasteAction.
   */
  static Class copyActionClass;
  static Class pasteActionClass;

  /** A paste type that pastes the clipboard text into the terminal.
  * Only plain text can be pasted.
  */
  private static class Paste extends PasteType {
      /**
       * The window is held instead of a term, so paste uses whichever term the window holds at
       * paste time.
       */
      private final DbxWindow window;

    private Paste(DbxWindow window) {
      this.window = window;
    }

    public Transferable paste() throws IOException {
      // Nothing is pasted when no term is attached, and no Transferable is returned in either
      // case.
      if (window.term != null)
        window.term.paste();
      return null;
    }
  }

}// DbxWindow
