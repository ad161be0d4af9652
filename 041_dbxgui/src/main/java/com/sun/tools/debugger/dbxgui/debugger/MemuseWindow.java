/*
 * Shows memory-use reports from the debugger engine in two ActiveTerm terminals, one on a Leaks
 * tab and one on a Blocks tab. The Dbx object fires property changes, and propertyChange routes
 * each to a begin, item or end handler. These handlers write a bold header, then one line per item
 * with its call stack, then a separator; frames with a known source become hyperlinks that open
 * the editor. Every appended string is also copied into saveAsString, which both tabs share and
 * which saveAs writes to a chosen file. The popup built by populateMenu picks the leaks or blocks
 * terminal and stores it in currentTerm, and actionPerformed uses that choice to ask the Dbx
 * object for new or all reports or to switch between detailed and summary mode.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.options.DebuggingOption;
import com.sun.tools.debugger.dbxgui.utils.UnixFileSystemView;
import com.sun.tools.swdev.glue.dbx.GPDbxFrame;
import com.sun.tools.swdev.glue.dbx.GPDbxMprofHeader;
import com.sun.tools.swdev.glue.dbx.GPDbxMprofItem;
import com.sun.tools.swdev.common.nbtext.Hyperlink;
import com.sun.tools.swdev.common.nbtext.UnixTabTerm;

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
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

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

/**  This is the Memory Use window with Leaks and Blocks tabs.
 * 
 *  It displays the memory leaks and blocks reports sent by dbx.
 */
public final class MemuseWindow extends UnixTabTerm 
     implements PropertyChangeListener,
                ComponentListener,
		ActionListener,
                FocusListener
{
    static final long serialVersionUID = 8415779626223L;
    /**
     * Engine passed to the constructor; the popup show commands, the suppress action and the
     * memuse-state title use it, while the report handlers use the Dbx carried by each event.
     */
    private Dbx dbx = null;

    /**
     * Terminal on the Leaks tab; it is registered with the Dbx object as its leaks terminal and
     * compared with currentTerm to decide which report a popup command targets.
     */
    private ActiveTerm currentLTerm = null;
    /**
     * Terminal on the Blocks tab; registered with the Dbx object as its blocks terminal, and
     * chosen by any popup command whose currentTerm is not the leaks terminal.
     */
    private ActiveTerm currentBTerm = null;
    /**
     * Plain-text copy of everything appended to either terminal, created on the first append or
     * separator with an initial capacity of 1000 characters; saveAs writes it out, and the clear
     * command leaves it untouched.
     */
    private StringBuffer saveAsString = null;
    
    /**  term action listener so that report stack frames can act as hyperlinks
     */
    private ActiveTermListener termListener = null;

    // remember the last Component that had focus so requestFocus() can set
    // focus on a component on a tab.
    private Component lastFocusOwner = null;

    private JTabbedPane jTabbedPane1;
    private JPanel leaksPanel;
    private JButton jButton1;
    private JPanel blocksPanel;
    private JPanel jPanel3;

    private boolean firstTime = true;
    
    /**
     * Per-tab detail flags, set from each report header's verbose field and by the popup radio
     * items, and passed back to the Dbx object by the show commands; in detailed mode the first
     * frame of each stack is indented with a tab.
     */
    private boolean reportBlocksDetailed = true;
    private boolean reportLeaksDetailed = true;
    /**
     * Type from the last leaks header; reportLeaksEnd draws a separator only when it is 0.
     */
    private int reportLeaksType;
      
    // Popup menu items
    private JMenuItem clearItem = null;
    /**
     * Popup items are recreated on every populateMenu call, so actionPerformed matches event
     * sources against the latest instances only.
     */
    private JMenuItem suppressItem = null;
    private JMenuItem showNewItem = null;
    private JMenuItem showAllItem = null;
    private JMenuItem detailedReportItem = null;
    private JMenuItem summaryReportItem = null;
    private JMenuItem saveAsItem = null;
     // the terminal where we are doing the pop up
    private ActiveTerm currentTerm = null;   
    
    /**
     * Creates the memory use window.
     * @param dbx - the dbx engine object
     */
    public MemuseWindow(Dbx dbx) {
        // The title starts as OFF; a memuse-state event later switches it to ON or OFF.
        super(DbxDebugger.getText("CTL_Memuse") + " (OFF)");
        
        this.dbx = dbx;

	this.currentLTerm = new ActiveTerm();
        dbx.setupTerm(currentLTerm, true);

        this.currentBTerm = new ActiveTerm();
        dbx.setupTerm(currentBTerm, true);

        // track focus so requestFocus() can restore it
        currentBTerm.getCanvas().addFocusListener(this);
        currentLTerm.getCanvas().addFocusListener(this);

	// Must run before the terminals are added below, because it creates leaksPanel and
	// blocksPanel.
	initComponents ();
		
	leaksPanel.add("Center", currentLTerm);
	blocksPanel.add("Center", currentBTerm);

        // Reads jButton1, so it has to follow initComponents.
        initializeA11y();

        jButton1.addFocusListener( this );
        jTabbedPane1.addFocusListener( this );
        leaksPanel.addFocusListener( this );
        blocksPanel.addFocusListener( this );

        // Popups are attached to every visible surface so populateMenu can tell from the source
        // which tab was clicked; sources that are neither a panel nor a terminal canvas fall back
        // to the selected tab.
        addPopupListener( currentLTerm.getCanvas() );
        addPopupListener( currentBTerm.getCanvas() );
        addPopupListener( this );
        addPopupListener( jPanel3 );
        addPopupListener( jButton1 );
        addPopupListener( leaksPanel );
        addPopupListener( blocksPanel );
        
     	// A click on an active region activates the Hyperlink that leaksItem or blocksItem stored
     	// as its user object; regions without one do nothing.
     	termListener = new ActiveTermListener() {
            public void action(ActiveRegion r, InputEvent e) {
                Hyperlink link = (Hyperlink) r.getUserObject();
		if (link != null) {
                    link.activate(this);
		}
            }
        };
	
        // Now register the action listener. 
	currentLTerm.setActionListener(termListener);
        // Registering the terminals lets the report handlers fetch them later through getLeaksTerm
        // and getBlocksTerm on the Dbx passed in each event.
        dbx.setLeaksTerm(currentLTerm);

	currentBTerm.setActionListener(termListener);
        dbx.setBlocksTerm(currentBTerm);
        
        // now initialize any hyperlink processors
        setupHyperlinkProcessing(currentLTerm);
        setupHyperlinkProcessing(currentBTerm);

    } // ctor
	
    
    /**
     * Focuses the window, then hands focus to whichever registered component gained it last, such
     * as the Blocks terminal canvas, so the user returns to the same element; with no recorded
     * owner only the window is focused.
     */
    public void requestFocus(){
        super.requestFocus();
        if (lastFocusOwner != null) {
            lastFocusOwner.requestFocus();
        }
        
    }

    /**
     * The terminal canvases, the button, the tabbed pane and both panels all report here, so
     * lastFocusOwner is the most recent of them to gain focus.
     */
    public void focusGained(FocusEvent event){
        lastFocusOwner = (Component)event.getSource();
    }

    public void focusLost(FocusEvent event){
    }
    
    /**
     * Callers bracket header text between setBold and setNormal so only the header changes
     * attribute.
     */
    private void setBold(ActiveTerm term) {
	term.setAttribute(1);
    }

    /**
     * Starts a fresh line if the cursor is mid-line, then fills one full row with underscores, so
     * 80 columns give 80 underscores; the saved text instead gets a fixed underscore line wrapped
     * in newlines.
     */
    private void addSeparator(ActiveTerm term) {
	if (term.getCursorCol() != 0) {
	    term.putChar('\r');
	    term.putChar('\n');
	}
	int width = term.getColumns();
	for (int i = 0; i < width; i++) {
	    term.putChar('_');
	}
	if (saveAsString == null) {
	    // add enough space to handle most stacks;
	    saveAsString = new StringBuffer(1000);
	}
	saveAsString.append("\n________________________________________________________________________________\n");
    }
		
    private void setNormal(ActiveTerm term) {
	term.setAttribute(0);
    }

    /**
     * Writes str to the terminal and saveStr to the saved text, so the two could differ, though
     * the shorter overloads pass the same string twice; repaint is forwarded to appendText.
     */
    private void append(ActiveTerm term, String str, String saveStr, boolean repaint) {
	term.appendText(str, repaint);
	if (saveAsString == null) {
	    // add enough space to handle most stacks;
	    saveAsString = new StringBuffer(1000);
	}
	saveAsString.append(saveStr);
    }

    private void append(ActiveTerm term, String str, boolean repaint) {
	append(term, str, str, repaint);
    }

    /**
     * Appends without a repaint request; callers use it for parts of a line and end each line or
     * header with a repaint-true call.
     */
    private void append(ActiveTerm term, String str) {
	append(term, str, str, false);
    }

    /** 
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The Leaks tab holds its terminal in the center and jPanel3 with the suppress button at
        // the bottom; the Blocks tab holds only its terminal.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        leaksPanel = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        blocksPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        leaksPanel.setLayout(new java.awt.BorderLayout());

        jButton1.setText(DbxDebugger.getText("SuppressLast"));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(java.awt.event.ActionEvent evt) {
                                           suppressLast(evt);
                                       }
                                   }
        );

        jPanel3.add(jButton1);

        leaksPanel.add(jPanel3, "South");

        jTabbedPane1.addTab(DbxDebugger.getText("Leaks"), leaksPanel);

        blocksPanel.setLayout(new java.awt.BorderLayout());

        jTabbedPane1.addTab(DbxDebugger.getText("Blocks"), blocksPanel);

        add(jTabbedPane1, "Center");

    }
    /**
     * With auto-suppression enabled it only tells the user the last error is already suppressed;
     * otherwise it asks the Dbx object to suppress the last error, and only while a session
     * exists. The popup calls it with a null event.
     */
    private void suppressLast(ActionEvent evt) {
        if (DebuggingOption.RTC_AUTO_SUPPRESS.isEnabled()) {
            DialogDisplayer.getDefault().notify(
                        new NotifyDescriptor.Message(DbxDebugger.getText("AlreadySuppressedLast")));
            return;
        }
        DbxDebugSession session = dbx.getSession();
        if (session != null) {
            if (dbx != null) {
                dbx.suppressLastError();
            }
        }    
    }
    
    // Allow for localization and custom icon
    private void additionalInitComponents(){
        setName(DbxDebugger.getText("TITLE_MemuseWindow"));	
        setIcon(Utilities.loadImage("com/sun/tools/dbxgui/icons/memuse.gif"));
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Handles leaks-start: records the header's detail mode and type, may raise the window,
     * switches to the Leaks tab and prints the header text in bold.
     */
    public void reportLeaksBegin(Dbx dbx, GPDbxMprofHeader hp) {
	ActiveTerm leaksTerm = dbx.getLeaksTerm();
	
        reportLeaksDetailed = hp.verbose;
        reportLeaksType = hp.type;
	// The FRONT_MEMUSE option decides whether each report brings the window forward.
	if (DebuggingOption.FRONT_MEMUSE.isEnabled()) {
	    requestVisible();
	}
        jTabbedPane1.setSelectedComponent(leaksPanel);
        // For the first report after leaksNew is set, a start line names the executable, or the
        // attached process id when the program has no executable name. The flag is cleared even
        // without a session, so later reports skip the line.
        if (dbx.leaksNew) {
            DbxDebugSession session = dbx.getSession();
            if (session != null) {
                DbxDebugProgram program = session.getConfig().getProgram();
                String path = program.getExecutableName();
                if (path == null) {
                    path = MessageFormat.format(DbxDebugger.getText("AttachedProcessPid"), new String[]{Long.toString(session.getPid())});
                }
                append(leaksTerm, MessageFormat.format(DbxDebugger.getText("MemleaksStarted"), new String[]{path}));
            }
            dbx.leaksNew = false;
        }
	setBold(leaksTerm);
	append(leaksTerm, hp.buf, true);
	setNormal(leaksTerm);
    }
    
    /**
     * Draws a separator only when the header type was 0; the empty append with repaint true then
     * repaints the terminal.
     */
    public void reportLeaksEnd(Dbx dbx) {
	ActiveTerm leaksTerm = dbx.getLeaksTerm();

        if (reportLeaksType == 0) {
            addSeparator(leaksTerm);
        }
	append(leaksTerm, "", true);
    }

    /**
     * Prints one leak: its text, then its stack on the same line with frames joined by "<-", then
     * a newline with repaint.
     */
    public void leaksItem(Dbx dbx, GPDbxMprofItem item) {
        ActiveTerm leaksTerm = dbx.getLeaksTerm();

	if (DebuggingOption.FRONT_MEMUSE.isEnabled()) {
	    requestVisible();
	}
	
	jTabbedPane1.setSelectedComponent(leaksPanel);

	append(leaksTerm, item.buf);
        
        // Pointer width decides how a frame without a function name is shown, and 32-bit is
        // assumed when there is no session or engine. A pc of 0x100002a3c prints as "100002a3c"
        // when 64-bit but as "2a3c" otherwise, because the int cast keeps only the low 32 bits.
        boolean sixtyfourbit = false;
        DbxDebugSession session = dbx.getSession();
        if (session != null) {
            DbxDebuggerEngine engine = session.getEngine();
            if (engine != null) {
                sixtyfourbit = engine.getState().is64bit();
            }
        }
        
	for (int i = 0; i < item.stack.nframes; i++) {
	    // When the source file is known, the frame is printed as a
	    // hyperlink to the source file and line.
	    if (i > 0) {
		append(leaksTerm, "<-");
	    } else {
		if (reportLeaksDetailed) {  // Only indent details first frame
		    append(leaksTerm, "\t");
		}
	    }
	    GPDbxFrame frame = item.stack.frame[i];
	    // A frame with a source file becomes an active region holding a Hyperlink whose target is
	    // "editor:" plus source, line and two trailing colons, such as "editor:main.c:42::".
	    // Frames without a source are plain text.
	    if (frame.source != null) {
		ActiveRegion region = leaksTerm.beginRegion(true);
		// Feedback and selection are turned off for the region; a click still reaches
		// termListener.
		region.setFeedbackEnabled(false);
		region.setSelectable(false);
		String text = null;
		if (frame.func != null) {
		    text = frame.func;
		} else {
                    if (sixtyfourbit) {
                        text = java.lang.Long.toHexString(frame.pc);
                    } else {
                        text = java.lang.Integer.toHexString((int)frame.pc);
                    }
		}
		append(leaksTerm, text);
		Hyperlink link = new Hyperlink(text, "editor:" + frame.source + ":" + frame.lineno + ":" + ":");
		region.setUserObject(link);
		// Closing the region right after the label keeps the link confined to that text, not the
		// following "<-".
		leaksTerm.endRegion();
	    } else if (frame.func != null) {
		append(leaksTerm, frame.func);
	    } else {
                if (sixtyfourbit) {
                    append(leaksTerm, java.lang.Long.toHexString(frame.pc));
                } else {
                    append(leaksTerm, java.lang.Integer.toHexString((int)frame.pc));
                }
	    }
	}
	append(leaksTerm, "\n", true);
    }

    /**
     * Same as reportLeaksBegin but for the Blocks terminal; it neither raises the window nor
     * switches tabs, and it records no header type.
     */
    public void reportBlocksBegin(Dbx dbx, GPDbxMprofHeader hp) {
        ActiveTerm blocksTerm = dbx.getBlocksTerm();
	
        reportBlocksDetailed = hp.verbose;
        if (dbx.blocksNew) {
            DbxDebugSession session = dbx.getSession();
            if (session != null) {
                DbxDebugProgram program = session.getConfig().getProgram();
                String path = program.getExecutableName();
                if (path == null) {
                    path = MessageFormat.format(DbxDebugger.getText("AttachedProcessPid"), new String[]{Long.toString(session.getPid())});
                }
                append(blocksTerm, MessageFormat.format (DbxDebugger.getText("MemuseStarted"), new String[] {path}));
            }
            dbx.blocksNew = false;
        }
	setBold(blocksTerm);
	append(blocksTerm, hp.buf, true);
	setNormal(blocksTerm);
    }
    
    /**
     * Unlike the leaks end, this always draws a separator before repainting.
     */
    public void reportBlocksEnd(Dbx dbx) {
	ActiveTerm blocksTerm = dbx.getBlocksTerm();

	addSeparator(blocksTerm);
	append(blocksTerm, "", true);
    }

    /**
     * Mirrors leaksItem on the Blocks terminal and switches to the Blocks tab; any change to frame
     * formatting has to be made in both methods.
     */
    public void blocksItem(Dbx dbx, GPDbxMprofItem item) {
        ActiveTerm blocksTerm = dbx.getBlocksTerm();
	
	if (DebuggingOption.FRONT_MEMUSE.isEnabled()) {
	    requestVisible();
	}
	
	jTabbedPane1.setSelectedComponent(blocksPanel);

	append(blocksTerm, item.buf);
        
        boolean sixtyfourbit = false;
        DbxDebugSession session = dbx.getSession();
        if (session != null) {
            DbxDebuggerEngine engine = session.getEngine();
            if (engine != null) {
                sixtyfourbit = engine.getState().is64bit();
            }
        }

	for (int i = 0; i < item.stack.nframes; i++) {
	    if (i > 0) {
		append(blocksTerm, "<-");
	    } else {
		if (reportBlocksDetailed) {  // Only indent details first frame
		    append(blocksTerm, "\t");
		}
	    }
	    GPDbxFrame frame = item.stack.frame[i];
	    if (frame.source != null) {
		ActiveRegion region = blocksTerm.beginRegion(true);
		region.setFeedbackEnabled(false);
		region.setSelectable(false);
		String text = null;
		if (frame.func != null) {
		    text = frame.func;
		} else {
                    if (sixtyfourbit) {
                        text = java.lang.Long.toHexString(frame.pc);
                    } else {
                        text = java.lang.Integer.toHexString((int)frame.pc);
                    }
		}
		append(blocksTerm, text);
		Hyperlink link = new Hyperlink(text, "editor:" + frame.source + ":" + frame.lineno + ":" + ":");
		region.setUserObject(link);
                blocksTerm.endRegion();
	    } else if (frame.func != null) {
		append(blocksTerm, frame.func);
	    } else {
                if (sixtyfourbit) {
                    append(blocksTerm, java.lang.Long.toHexString(frame.pc));
                } else {
                    append(blocksTerm, java.lang.Integer.toHexString((int)frame.pc));
                }
	    }
	}
	append(blocksTerm, "\n", true);
    }
    
    /**
     * The first argument to the Dbx show call picks all reports (true) or only new ones (false);
     * the current detail flag for that tab goes along with it.
     */
    public void showNewLeaks() {
	if (dbx != null) {
	    dbx.showLeaks(false, reportLeaksDetailed);
	}
    }

    public void showNewBlocks() {
	if (dbx != null) {
	    dbx.showBlocks(false, reportBlocksDetailed);
	}
    }

    public void showAllLeaks() {
        if (dbx != null) {
	    dbx.showLeaks(true, reportLeaksDetailed);
	}
    }

    public void showAllBlocks() {
	if (dbx != null) {
	    dbx.showBlocks(true, reportBlocksDetailed);
	}
    }

    /**
     * Only sets the flag; it takes effect at the next show command, and the next report header's
     * verbose value overwrites it.
     */
    public void showLeaksDetails() {
	reportLeaksDetailed = true;
    }

    public void showLeaksSummary() {
	reportLeaksDetailed = false;
    }

    public void showBlocksDetails() {
	reportBlocksDetailed = true;
    }

    public void showBlocksSummary() {
	reportBlocksDetailed = false;
    }

    /**
     * Asks for a single file with hidden files shown and writes the saved text of both tabs to it,
     * replacing any existing contents; with nothing saved yet the file is left empty. Failures are
     * reported through ErrorManager.
     */
    public void saveAs() {
	JFileChooser chooser = new JFileChooser();
	chooser.setDialogTitle(DbxDebugger.getText("Rtc_SaveAsText"));
	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	chooser.setMultiSelectionEnabled(false);
	chooser.setFileSystemView(
		new UnixFileSystemView(chooser.getFileSystemView()));
	chooser.setFileHidingEnabled(false);
	int returnVal = chooser.showSaveDialog(null); // parent
	if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
	    if (f != null) {
		try {
		    FileWriter fw = new FileWriter(f);
		    try {
			if (saveAsString != null) {
			    fw.write(saveAsString.toString());
			}
		    }
		    catch (IOException e) {
			ErrorManager.getDefault().notify(e);
		    }
		    finally {
			// The close runs even after a write failure; if close itself fails, the outer catch
			// reports it.
			fw.close();
		    }
		}
		catch (IOException e) {
		    ErrorManager.getDefault().notify(e);
		}
	    }
	}
    }
    /** Get system actions. Override to change system actions to be used in the node. */
    public SystemAction[] getSystemActions () {
        SystemAction[] rtcActions =  new SystemAction[1];
        rtcActions[0] = null;
        return rtcActions;
    }

    /**
     * Routes engine events by name. Start and item events carry the Dbx as the old value and the
     * header or item as the new value, while end events carry the Dbx as the new value.
     */
    public void propertyChange (PropertyChangeEvent evt) {
	if ("leaks-end" == evt.getPropertyName()) {
	    Dbx dbx = (Dbx) evt.getNewValue();
            reportLeaksEnd(dbx);
	}
	else if ("memuse-end" == evt.getPropertyName()) {
	    Dbx dbx = (Dbx) evt.getNewValue();
            reportBlocksEnd(dbx);
	}
	else if ("memuse-start" == evt.getPropertyName()) {
	    Dbx dbx = (Dbx) evt.getOldValue();
	    GPDbxMprofHeader hp = (GPDbxMprofHeader) evt.getNewValue();
            reportBlocksBegin(dbx, hp);
	}
	else if ("leaks-start" == evt.getPropertyName()) {
	    Dbx dbx = (Dbx) evt.getOldValue();
	    GPDbxMprofHeader hp = (GPDbxMprofHeader) evt.getNewValue();
            reportLeaksBegin(dbx, hp);
	}
	else if ("leak-item" == evt.getPropertyName()) {
	    Dbx dbx = (Dbx) evt.getOldValue();
	    GPDbxMprofItem item = (GPDbxMprofItem) evt.getNewValue();
	    leaksItem(dbx, item);
	}
	else if ("memuse-item" == evt.getPropertyName()) {
	    Dbx dbx = (Dbx) evt.getOldValue();	    
	    GPDbxMprofItem item = (GPDbxMprofItem) evt.getNewValue();
	    blocksItem(dbx, item);
	}
        else if ("memuse-state" == evt.getPropertyName()) {
            // Show the current memuse checking state in the title
            if (!dbx.isMemuseEnabled()) {
                setName(DbxDebugger.getText("CTL_Memuse") + " (OFF)");
            } else {
                setName(DbxDebugger.getText("CTL_Memuse") + " (ON)");
            }
        } 
    }

    /**
     * Popup commands act on currentTerm, which populateMenu sets before the menu is shown; any
     * terminal other than the leaks one counts as blocks. Clear empties the terminal and its
     * history.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() == clearItem) {
            currentTerm.clearHistory() ;
	    currentTerm.clear();
        } else if (actionEvent.getSource() == suppressItem) {
            suppressLast(null);
        } else if (actionEvent.getSource() == showNewItem) {
            if (currentTerm == currentLTerm) {
                showNewLeaks();
            } else {
                showNewBlocks();
            }
        } else if (actionEvent.getSource() == showAllItem) {
            if (currentTerm == currentLTerm) {
                showAllLeaks();
            } else {
                showAllBlocks();
            }
        } else if (actionEvent.getSource() == detailedReportItem) {
            if (currentTerm == currentLTerm) {
                showLeaksDetails();
            } else {
                showBlocksDetails();
            }
        } else if (actionEvent.getSource() == summaryReportItem) {
            if (currentTerm == currentLTerm) {
                showLeaksSummary();
            } else {
                showBlocksSummary();
            }
        } else if (actionEvent.getSource() == saveAsItem) {
            saveAs();
        }
    }
    

    /**
     * Cached by populateMenu on first use, so the action class is looked up once; loadClass turns
     * a missing class into NoClassDefFoundError.
     */
    static Class toggleMemuseChecksActionClass;
    /**
     * Rebuilds the popup on each request: the toggle action, suppress, show new or all for the
     * chosen tab, save and clear, then detailed and summary radio items reflecting that tab's
     * flag, and finally the system actions.
     */
    protected void populateMenu(Object source, int xpos, int ypos, JPopupMenu popup){
        boolean leaksMenu;


        CallableSystemAction tmca = (CallableSystemAction) SystemAction.get(
                (toggleMemuseChecksActionClass == null)
                ? (toggleMemuseChecksActionClass = loadClass(
                    "com.sun.tools.debugger.dbxgui.debugger.actions.ToggleMemuseChecksAction"))
                : toggleMemuseChecksActionClass);

        JMenuItem jmi = tmca.getPopupPresenter();
        popup.add(jmi);
        popup.addSeparator();



        suppressItem = new JMenuItem(DbxDebugger.getText("Rtc_Suppress"));
        popup.add(suppressItem);
        suppressItem.addActionListener(this);
        popup.addSeparator();

        boolean enabled = false;
        if (dbx != null) {
            if (dbx.isMemuseEnabled()) {
                enabled = true;
            }
        }
        
        // A click on a panel or its terminal canvas picks that tab; a click on the window, jPanel3
        // or jButton1 uses the selected tab, and leaks is the fallback.
        if (source == leaksPanel || (currentLTerm != null && source == currentLTerm.getCanvas())) {
            leaksMenu = true;
        } else if (source == blocksPanel || (currentBTerm != null && source == currentBTerm.getCanvas())) {
            leaksMenu = false;
        } else {
            Component tabSel = jTabbedPane1.getSelectedComponent();
            if (tabSel == leaksPanel) {
                leaksMenu = true;
            } else if (tabSel == blocksPanel) {
                leaksMenu = false;
            } else {
                leaksMenu = true; // anomaly
            }
        }
        

        if (leaksMenu) {
            currentTerm = currentLTerm ;
            showNewItem = new JMenuItem(DbxDebugger.getText("Memuse_ShowNewLeaks"));
            popup.add(showNewItem);
            showNewItem.addActionListener(this);
            showAllItem = new JMenuItem(DbxDebugger.getText("Memuse_ShowAllLeaks"));
            popup.add(showAllItem);
            showAllItem.addActionListener(this);
        } else {
            currentTerm = currentBTerm ;
            showNewItem = new JMenuItem(DbxDebugger.getText("Memuse_ShowNewBlocks"));
            popup.add(showNewItem);
            showNewItem.addActionListener(this);
            showAllItem = new JMenuItem(DbxDebugger.getText("Memuse_ShowAllBlocks"));
            popup.add(showAllItem);
            showAllItem.addActionListener(this);
        }
        popup.addSeparator();
        saveAsItem = new JMenuItem(DbxDebugger.getText("Rtc_SaveAsText"));
        popup.add(saveAsItem);
        saveAsItem.addActionListener(this);
        clearItem = new JMenuItem(DbxDebugger.getText("Rtc_Clear"));
        popup.add(clearItem);
        clearItem.addActionListener(this);

        popup.addSeparator();

        boolean details;
        if (leaksMenu) {
            details = reportLeaksDetailed;
        } else {
            details = reportBlocksDetailed;
        }

        detailedReportItem = new JRadioButtonMenuItem(DbxDebugger.getText("Memuse_DetailedReport"), details);
        popup.add(detailedReportItem);
        detailedReportItem.addActionListener(this);
        summaryReportItem = new JRadioButtonMenuItem(DbxDebugger.getText("Memuse_SummaryReport"), !details);
        popup.add(summaryReportItem);
        summaryReportItem.addActionListener(this);
        // The group keeps the two radio items exclusive; their initial state mirrors the chosen
        // tab's detail flag.
        ButtonGroup bg = new ButtonGroup();
        bg.add(detailedReportItem);
        bg.add(summaryReportItem);

        // When memuse checking is off or there is no engine, every item created here is disabled
        // except the toggle action and the system actions.
        if (!enabled) {
            clearItem.setEnabled(false);
            suppressItem.setEnabled(false);
            showNewItem.setEnabled(false);
            showAllItem.setEnabled(false);
            detailedReportItem.setEnabled(false);
            summaryReportItem.setEnabled(false);
            saveAsItem.setEnabled(false);
        }

        addSystemActionsToMenu(popup);
    }


    public HelpCtx getHelpCtx() {
        return new HelpCtx("Debugging_RTC");
    }

    
    public View2 getView() {
        return null;
    }

    public DelegatingView2 getDelegatingView() {
	return null;
    }

    protected void initializeA11y() {
        super.initializeA11y();
        jButton1.getAccessibleContext().setAccessibleDescription(DbxDebugger.getText("ACSD_SuppressLast"));
        // The mnemonic is the first character of the localized mnemonic text.
        jButton1.setMnemonic(DbxDebugger.getText("SuppressLastMnemonic").charAt(0));
    }

    /**
     * Wraps Class.forName so callers need not handle the checked exception; a missing class
     * surfaces as an error instead.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
