/*
 * Shows the debugger's run-time access-checking errors in a terminal pane, with clickable source
 * links, and keeps a plain-text copy that can be saved to a file. Property-change events drive it:
 * "access-item" renders one error through accessItem, while "access-state" and "access-end" may
 * call checkEnd to print an end marker. The accessNew flag on the Dbx object is shared by both
 * methods, so the start header and the end marker each appear once per checking run. Text written
 * to the terminal is mirrored into saveAsString through append and addSeparator. Popup menu items
 * call back into actionPerformed to clear, suppress or save.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.actions.ToggleAccessChecksAction;
import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView;
import com.sun.tools.swdev.glue.dbx.GPDbxFrame;
import com.sun.tools.swdev.glue.dbx.GPDbxRtcItem;
import com.sun.tools.swdev.common.nbtext.Hyperlink;
import com.sun.tools.swdev.common.nbtext.UnixTabTerm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.netbeans.lib.terminalemulator.ActiveRegion;
import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.ActiveTermListener;
import org.netbeans.modules.debugger.support.DelegatingView2;
import org.netbeans.modules.debugger.support.View2;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public final class AccessWindow extends UnixTabTerm implements PropertyChangeListener, ComponentListener, ActionListener, FocusListener
{
    static final long serialVersionUID = 8415779626223096166L;

    /**
     * Terminal created in the constructor and registered with dbx as its access term, so the
     * dbx.getAccessTerm() writes in accessItem and checkEnd land here.
     */
    private ActiveTerm currentTerm = null;
    private Dbx dbx = null;

    /**
     * Plain-text mirror of the output, created lazily with capacity 1000; append and addSeparator
     * add to it, and saveAs reads it.
     */
    private StringBuffer saveAsString = null;

    private ActiveTermListener termListener = null;

    /**
     * Whichever of the canvas or the suppress button gained focus last; requestFocus restores it.
     */
    private Component lastFocusOwner = null;

    private JPanel jPanel41;
    private JButton suppressButton;
    private ButtonGroup buttonGroup;

    // State flags
    private boolean firstTime = true;

    /**
     * Rebuilt on every populateMenu call; actionPerformed matches event sources against these by
     * identity, so they always refer to the latest popup.
     */
    private JMenuItem clearItem = null;
    private JMenuItem suppressItem = null;
    private JMenuItem saveAsItem = null;

    public AccessWindow(Dbx dbx)
    {
	// The title starts with the OFF suffix, and propertyChange switches it to ON or OFF on
	// "access-state".
	super(DbxDebugger.getText("CTL_AccessError") + " (OFF)");
	currentTerm = new ActiveTerm();
	currentTerm.getCanvas().addFocusListener(this);
	dbx.setupTerm(currentTerm, true);

	initComponents();
	add("Center", currentTerm);
	suppressButton.addFocusListener(this);

	initializeA11y();
	addPopupListener(currentTerm.getCanvas());
	addPopupListener(this);
	addPopupListener(jPanel41);
	addPopupListener(suppressButton);

	// accessItem stores a Hyperlink as each clickable region's user object; regions with no user
	// object do nothing when clicked.
	termListener = new ActiveTermListener() {
	    public void action(ActiveRegion r, InputEvent e) {
		Hyperlink link = (Hyperlink)r.getUserObject();
		if (link != null)
		    link.activate(this);
	    }
	};

	currentTerm.setActionListener(termListener);
	// Makes dbx.getAccessTerm() return this terminal.
	dbx.setAccessTerm(currentTerm);

	// The constructor parameter shadows this field, so the lines above use the parameter; the
	// field is only set here.
	this.dbx = dbx;

	setupHyperlinkProcessing(currentTerm);
    }

    public void requestFocus()
    {
	// Passes focus on to the child that last had it, or to the terminal canvas if none has yet.
	super.requestFocus();
	if (lastFocusOwner != null)
	    lastFocusOwner.requestFocus();
	else
	    currentTerm.getCanvas().requestFocus();
    }

    // FocusListener

    public void focusGained(FocusEvent event)
    {
	// The source is either the terminal canvas or suppressButton, the only components this
	// listener is added to.
	lastFocusOwner = (Component)event.getSource();
    }
    public void focusLost(FocusEvent event)
    {
    }

    private void setBold(ActiveTerm term)
    {
	// Used around the variable-name line in accessItem; setNormal restores the attribute with 0.
	term.setAttribute(1);
    }

    private void addSeparator(ActiveTerm term)
    {
	// ensure we actually start at column 0
	if (term.getCursorCol() != 0) {
	    // Moves to a fresh line so the rule starts at column 0.
	    term.putChar('\r');
	    term.putChar('\n');
	}

	// The on-screen rule is as wide as the terminal, but the saved text always gets the same
	// fixed-length underscore line.
	int width = term.getColumns();
	for (int i = 0; i < width; i++)
	    term.putChar('_');

	if (saveAsString == null)
	    saveAsString = new StringBuffer(1000);
	saveAsString.append("\n");
	saveAsString.append("________________________________________________________________________________");
	saveAsString.append("\n");
    }

    private void setNormal(ActiveTerm term)
    {
	term.setAttribute(0);
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
	buttonGroup = new ButtonGroup();

	jPanel41 = new JPanel();
	suppressButton = new JButton();

	setLayout(new BorderLayout());

	suppressButton.setText(DbxDebugger.getText("SuppressLast"));
	suppressButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		suppressLast(evt);
	    }
	});
	jPanel41.add(suppressButton);

	add(jPanel41, BorderLayout.SOUTH);

    }//GEN-END:initComponents

    private void suppressLast(ActionEvent evt)//GEN-FIRST:event_suppressLast
    {
	// With auto-suppress on, the user is only told and dbx is not asked to suppress anything.
	if (DebuggingOption.RTC_AUTO_SUPPRESS.isEnabled()) {
	    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
		DbxDebugger.getText("AlreadySuppressedLast")));
	    return;
	}
	DbxDebugSession session = dbx.getSession();
	// Suppression is requested only while a debug session exists.
	if (session != null && dbx != null)
	    dbx.suppressLastError();
    }//GEN-LAST:event_suppressLast

    private void additionalInitComponents()
    {
	setName(DbxDebugger.getText("TITLE_AccessWindow"));
	setIcon(Utilities.loadImage("com/sun/tools/dbxgui/icons/access.gif"));
    }

    // ComponentListener

    public void componentShown(ComponentEvent e)
    {
	// adjust size first time it is shown
	if (firstTime) {
	    // Sizes to the preferred size on the first show only, so later shows keep the current
	    // size.
	    firstTime = false;
	    setSize(getPreferredSize());
	    validate();
	}
    }
    public void componentHidden(ComponentEvent e) {}
    public void componentResized(ComponentEvent e) {}

    public void componentMoved(ComponentEvent e) {}

    /**
     * str goes to the screen and saveStr to the saved text; they differ for stack frames, e.g. the
     * screen shows "<-" between frames while the file gets a newline and tab.
     */
    private void append(ActiveTerm term, String str, String saveStr, boolean repaint)
    {
	term.appendText(str, repaint);
	if (saveAsString == null)
	    saveAsString = new StringBuffer(1000);
	saveAsString.append(saveStr);
    }

    private void append(ActiveTerm term, String str, boolean repaint)
    {
	append(term, str, str, repaint);
    }

    private void append(ActiveTerm term, String str)
    {
	append(term, str, str, true);
    }

    public void accessItem(Dbx dbx, GPDbxRtcItem item)
    {
	// Output goes to the terminal dbx holds as its access term.
	ActiveTerm accessTerm = dbx.getAccessTerm();

	// With the FRONT_ACCESS option on, every new error brings the window forward.
	if (DebuggingOption.FRONT_ACCESS.isEnabled())
	    requestVisible();

	// new errors found by access begin here
	if (dbx.accessNew) {
	    // The header names the executable or, when there is none, the attached process's pid;
	    // without a session no header is written, but the flag is still cleared.
	    DbxDebugSession session = dbx.getSession();
	    if (session != null) {
		DbxDebugProgram program = session.getConfig().getProgram();
		String path = program.getExecutableName();
		if (path == null)
		    path = MessageFormat.format(DbxDebugger.getText("AttachedProcessPid"),
			new String[] { Long.toString(session.getPid()) });
		append(accessTerm,
		    MessageFormat.format(DbxDebugger.getText("AccessStarted"),
			new String[] { path }));
	    }
	    // Once cleared, later items skip the header, and checkEnd will print the end marker.
	    dbx.accessNew = false;
	}
	addSeparator(accessTerm);

	// function stack
	append(accessTerm, "\n");
	append(accessTerm, item.buf);

	// Chooses how a pc is printed when a frame has no function name; without a session it stays
	// false and the pc is cut to 32 bits, e.g. 0x100001234 prints as 1234.
	boolean sixtyfourbit = false;
	DbxDebugSession session = dbx.getSession();
	if (session != null)
	    sixtyfourbit = dbx.getState().is64bit();

	int i;
	for (i = 0; i < item.stack.nframes; i++) {
	    // The screen shows "\tf<-g<-main" on one line, while the saved text puts each frame on its
	    // own tab-indented line.
	    if (i > 0)
		append(accessTerm, "<-", "\n\t", false);
	    else
		append(accessTerm, "\t");
	    GPDbxFrame frame = item.stack.frame[i];

	    // Frames with a source file become a link to "editor:<source>:<line>::", which
	    // termListener activates when clicked.
	    if (frame.source != null) {
		// region without feedback that can't be selected
		ActiveRegion region = accessTerm.beginRegion(true);
		region.setFeedbackEnabled(false);
		region.setSelectable(false);

		String text = null;
		String st = null;
		String saveText = null;

		// The label is the function name if known, else the pc in hex; st adds "()" to function
		// names and appears only in the saved text.
		if (frame.func != null) {
		    text = frame.func;
		    st = text + "()";
		} else if (sixtyfourbit) {
		    text = Long.toHexString(frame.pc);
		    st = text;
		} else {
		    text = Integer.toHexString((int)frame.pc);
		    st = text;
		}

		// The saved text uses the RtcStackDesc pattern with frame number, label, line and source
		// base name; the screen shows only the label.
		saveText = MessageFormat.format(
		    DbxDebugger.getText("RtcStackDesc"),
		    new String[] {
			Integer.toString(frame.frameno), st,
			Integer.toString(frame.lineno),
			IpeUtils.getBaseName(frame.source)
		    }
		);
		append(accessTerm, text, saveText, false);
		Hyperlink link = new Hyperlink(text, "editor:" +
		    frame.source + ":" + frame.lineno + "::");
		region.setUserObject(link);
		accessTerm.endRegion();		// completes region
	    } else {
		String text = null;
		String st = null;
		String saveText = null;

		if (frame.func != null) {
		    text = frame.func;
		    st = text + "()";
		} else if (sixtyfourbit) {
		    text = Long.toHexString(frame.pc);
		    st = text;
		} else {
		    text = Integer.toHexString((int)frame.pc);
		    st = text;
		}
		// Frames without a source are saved as e.g. "[3] 7f00a0" and get no link.
		saveText = "[" + frame.frameno + "] " + st;

		// there is no associated object/region
		append(accessTerm, text, saveText, false);
	    }
	}
	// Ends the stack line, and repaints, only when at least one frame was printed.
	if (i > 0) {
	    append(accessTerm, "\n");
	}

	// var_name
	String var = item.var_name;
	if (var != null && var.length() > 0) {
	    setBold(accessTerm);
	    append(accessTerm, MessageFormat.format(DbxDebugger.getText("VariableIs"),
		new String[] { var }));
	    setNormal(accessTerm);
	}

	// source location indicating error
	if (item.err_location.src == null) {
	    // With no error location, an empty append just forces the repaint that the frame writes
	    // deferred, and the item ends without a location line or blank line.
	    append(accessTerm, "", true);
	    return;
	}

	append(accessTerm, DbxDebugger.getText("ErrorLoc"));

	// Only the base name is displayed; the full path stays in the link target.
	String fileName = IpeUtils.getBaseName(item.err_location.src);
	// hyperlink region for the error location
	ActiveRegion region = accessTerm.beginRegion(true);
	region.setFeedbackEnabled(false);
	region.setSelectable(false);
	String text = MessageFormat.format(DbxDebugger.getText("RtcFileLine"),
	 new String[] { fileName, Integer.toString(item.err_location.line) } );
	append(accessTerm, text);
	Hyperlink link = new Hyperlink(text, "editor:" + item.err_location.src +
	    ":" + item.err_location.line + "::");
	region.setUserObject(link);
	accessTerm.endRegion();		// completes region

	// The function name is written after endRegion, so it is not part of the link.
	if (item.err_location.func != null && item.err_location.func.length() > 0)
	    append(accessTerm, ", " + item.err_location.func + "()");

	append(accessTerm, "\n\n", true);
    }

    public void checkEnd(Dbx dbx)
    {
	// accessNew still true means nothing has been reported since the last start or end, so
	// repeated end events print the marker only once.
	if (dbx.accessNew) {
	    // no new accesses since end
	    return;
	}

	ActiveTerm accessTerm = dbx.getAccessTerm();
	if (accessTerm != null) {
	    append(accessTerm, DbxDebugger.getText("AccessEnded"), true);
	    addSeparator(accessTerm);
	}

	// Makes the next accessItem print a fresh start header.
	dbx.accessNew = true;
    }

    // Not shown through the window system.
    public void show(Object foo) {}

    public SystemAction[] getSystemActions()
    {
	// no actions currently
        SystemAction[] rtcActions = {
            null,
        };
        return rtcActions;
    }
    
    // PropertyChangeListener

    public void propertyChange(PropertyChangeEvent evt)
    {
	// Names are compared by reference; "access-item" carries the Dbx as old value and the item as
	// new value, the other two carry the Dbx as new value.
	if ("access-item" == evt.getPropertyName()) {
	    Dbx dbx = (Dbx)evt.getOldValue();
	    GPDbxRtcItem item = (GPDbxRtcItem)evt.getNewValue();
	    accessItem(dbx, item);
	} else if ("access-state" == evt.getPropertyName()) {
	    // state tells us if access checking is enabled or not
	    Dbx dbx = (Dbx)evt.getNewValue();
	    // Turning checking off also writes the end marker before the title changes.
	    if (!dbx.isAccessCheckingEnabled()) {
		checkEnd(dbx);
		setName(DbxDebugger.getText("CTL_AccessError") + " (OFF)");
	    } else {
		setName(DbxDebugger.getText("CTL_AccessError") + " (ON)");
	    }
	} else if ("access-end" == evt.getPropertyName()) {
	    // access checking has ended
	    Dbx dbx = (Dbx)evt.getNewValue();
	    checkEnd(dbx);
	}
    }

    // Save as .txt action

    public void saveAs()
    {
	JFileChooser chooser = new JFileChooser();
	chooser.setDialogTitle(DbxDebugger.getText("Rtc_SaveAsText"));
	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	chooser.setMultiSelectionEnabled(false);
	chooser.setFileSystemView(new UnixFileSystemView(chooser.getFileSystemView()));
	chooser.setFileHidingEnabled(false);
	int returnVal = chooser.showSaveDialog(null);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
	    File f = chooser.getSelectedFile();
	    if (f != null) {
		try {
		    // FileWriter replaces any existing file; a write error is reported and the writer
		    // still closed, while open or close errors reach the outer catch. With nothing
		    // recorded, an empty file is written.
		    FileWriter fw = new FileWriter(f);
		    try {
			if (saveAsString != null) {
			    fw.write(saveAsString.toString());
			}
		    } catch (IOException e) {
			ErrorManager.getDefault().notify(e);
		    } finally {
			fw.close();
		    }
		} catch (IOException e) {
		    ErrorManager.getDefault().notify(e);
		}
	    }
	}
    }


    // ActionListener for JMenuItem in popup menu

    public void actionPerformed(ActionEvent actionEvent)
    {
	// Menu clicks are ignored while there is no terminal.
	if (currentTerm == null)
	    return;

	if (actionEvent.getSource() == clearItem) {
	    // Clears both scrollback history and the visible screen.
	    currentTerm.clearHistory();
	    currentTerm.clear();
	} else if (actionEvent.getSource() == suppressItem) {
	    // suppressLast does not use its event, so null is passed.
	    suppressLast(null);
	} else if (actionEvent.getSource() == saveAsItem) {
	    saveAs();
	}
    }

    // popup menu

    protected void populateMenu(Object source, int xpos, int ypos, javax.swing.JPopupMenu popup) {

	// The toggle action is placed first so checking can be turned on even while the other items
	// are disabled.
	CallableSystemAction tmca = (CallableSystemAction) SystemAction.get(ToggleAccessChecksAction.class);
	JMenuItem jmi = tmca.getPopupPresenter();
	popup.add(jmi);
	popup.addSeparator();

	suppressItem = new JMenuItem(DbxDebugger.getText("Rtc_Suppress"));
	popup.add(suppressItem);
	suppressItem.addActionListener(this);
	popup.addSeparator();

	saveAsItem = new JMenuItem(DbxDebugger.getText("Rtc_SaveAsText"));
	popup.add(saveAsItem);
	saveAsItem.addActionListener(this);

	clearItem = new JMenuItem(DbxDebugger.getText("Rtc_Clear"));
	popup.add(clearItem);
	clearItem.addActionListener(this);

	// Clear, suppress and save are disabled unless dbx is set and access checking is on.
	boolean enabled = false;
	if (dbx != null && dbx.isAccessCheckingEnabled())
	    enabled = true;
	if (!enabled) {
	    clearItem.setEnabled(false);
	    suppressItem.setEnabled(false);
	    saveAsItem.setEnabled(false);
	}

	addSystemActionsToMenu(popup);
    }

    // Help Context
    public HelpCtx  getHelpCtx() {
	return new HelpCtx("Debugging_RTC");
    }

    public View2 getView()
    {
	return null;
    }

    public DelegatingView2 getDelegatingView()
    {
	return null;
    }

    protected void initializeA11y()
    {
	super.initializeA11y();

	suppressButton.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_SuppressLast"));
	// The mnemonic is the first character of the localized mnemonic text.
	suppressButton.setMnemonic(DbxDebugger.getText("SuppressLastMnemonic").charAt(0));
    }
}
