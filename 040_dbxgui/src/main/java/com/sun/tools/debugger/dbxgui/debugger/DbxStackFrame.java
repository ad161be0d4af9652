package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.ImageLabel;
import com.sun.tools.swdev.glue.dbx.GPDbxFrame;
import com.sun.tools.swdev.glue.dbx.GPDbxLocalItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.Location;
import org.netbeans.modules.debugger.VariablesFilter;
import org.netbeans.modules.debugger.VariablesProducer;
import org.openide.text.Line;
import org.openide.util.NbBundle;

/**
 * Wraps a dbx frame. Special frames (a hidden range, a debugger call, a signal handler) show no
 * number, location, options or PC.
 */
public final class DbxStackFrame implements Location, VariablesProducer { 

    private GPDbxFrame frame = null;
    private Object location = null;
    private String address = null;
    private Boolean optimized = null;
    private ImageLabel function = null;
    private String signal = null;
    private VariablesFilter filter = null;

    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    
    DbxDebugger debugger;

    /**
     * A null frame is replaced by an empty GPDbxFrame, so the frame field is never null after
     * construction.
     */
    DbxStackFrame(DbxDebugger debugger, GPDbxFrame frame) {
	this.debugger = debugger;
	this.frame = frame;

	if (this.frame == null)
	    this.frame = new GPDbxFrame();
    }
    
    DbxStackFrame(DbxDebugger debugger) {
	this(debugger,null);
    }

    /**
     * Get the given message from the bundle.
     */
    private static String getText(String key) {
    return NbBundle.getMessage(DbxDebugger.class, key);
    }
    
    GPDbxFrame getFrame() {
	return frame;
    }

    /** Return true if frame element represents a range of hidden frames */
    public boolean isHidden() {
	return frame.range_of_hidden;
    }

    /** Return true if frame element represents special frames like
	---- HIDDEN ALL FRAMES ---- */
    public boolean isSpecial() {
	return ( frame.range_of_hidden ||
		 frame.attr_user_call ||
		 frame.attr_sig != 0);
    }

    /** Return either stack item or some special front element */
    public String getLocationName() {
	// what kind of frame?
	if (frame.range_of_hidden) {
	    // Checks run in the order hidden, debugger call, then signal. A frame with several flags
	    // is labelled by the first match.
	    return "---- " + 
		getText("MSG_HIDDDEN_FRAMES") +
		" ----";
	}
	if (frame.attr_user_call) {
	    return "---- " +
		getText("MSG_DEBUGGER_CALL") +
		" ----";
	}
	if (frame.attr_sig != 0) {
	    return "---- " + 
		MessageFormat.format(getText("MSG_SIGNAL_HANDLER"),new String[] { frame.attr_signame, frame.attr_sig+""}) +
		" ----";
	}

	// or just regular
	if (frame.func == null) {
	    return "?()";
	}

	if (frame.args == null) {
	    // args already carries its parentheses, for example "main" plus "(argc=1)" gives
	    // "main(argc=1)".
	    return frame.func + "(?)";
	}

	return frame.func + frame.args;

    }

    
    
    /** Returns true if frame has debugging info */
    private boolean hasDebuggingInfo() {
	// An empty source name counts as no debugging info, the same as null.
	if ( (frame.source == null) || frame.source.length() == 0) {
	    return false;
	}

	return true;
    }

    /** Return variable location or "" if there is none */
    public String getLocation() {

	// special frames have no location
	if (isSpecial())
	    return "";

	if (hasDebuggingInfo()) {
	    // Gives "file:line", for example "foo.c:42".
	    return frame.source + ":" + frame.lineno;
	}
	
	return "";
    }

    /** Return frame number, if frames is special or hidden then return empty string */
    public String getNumber() {

	// A hidden range is also special, so this check and the next give the same result.
	if (isHidden()) {
	    return "";
	}
	
	if (isSpecial())  {
	    return "";
	}

	return Integer.toString(frame.frameno);
	
    }
	
    /** Returns "-g/-O" or "-g" if frame has debugging info, otherwise "" */
    public String getOptimized() {

	// special frames have no debugging info
	if (isSpecial())
	    return "";

	if (hasDebuggingInfo()) {
	    if (frame.optimized) {
		return "-g/-O";
	    }
	    return "-g";
	}
	
	return "";
    }
    
    /** Returns the current PC in hex, or "" for special frames */
    public String getCurrentPC() {
	
	// special frames have no current PC
	if (isSpecial())
	    return "";

	// Unpadded lower-case hex, for example a pc of 4096 gives "0x1000". A negative pc prints as
	// its unsigned 64-bit value.
	return "0x" + Long.toHexString(frame.pc);
    
    }

    /** Return signal name or "" if there is none */
    public String getSignal() {
	// Cached after the first call, so later changes to the frame's signal name are not seen.
	if (signal == null) {
	    
	    if(frame != null && frame.attr_signame == null) {
		signal = "";	
	    } else {
		signal = frame.attr_signame;
	    }
	}
	return signal;
    }
    
    public int getFrameNo()
    {
        if(frame == null)
        {
            return -1;
        } else
        {
            return frame.frameno;
        }
    }

    public Line getLine() {
        return null;
    }

    /**
     * A frame's own filter overrides the debugger's; setting null reverts to the debugger's.
     */
    public VariablesFilter getVariablesFilter () {
        if (filter != null) return filter;
        return debugger.getVariablesFilter ();
    }

    public void setVariablesFilter (VariablesFilter filter) {
        // Identical or equal filters are ignored. No property event is fired in either case.
        if (filter == this.filter) return;
        if ((filter != null) && filter.equals (this.filter)) return;
        this.filter = filter;
    }
    
    public String getInfo () {
        return "DbxStackFre.getInfo(): NOT IMPLEMENTED";
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.pcs.addPropertyChangeListener (listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.pcs.removePropertyChangeListener (listener);
    }

    public boolean isLeaf () {
        return false;
    }

    /**
     * Returns an empty array when there is no engine, or when any step throws. The exception is
     * printed in that case.
     */
    public AbstractVariable[] getVariables() {
	if (debugger.getEngine() == null) {
	    return new AbstractVariable[0];
	}

        try {

	    if (frame == null) {
		return new AbstractVariable[0];
	    }
	
	    GPDbxLocalItem[] locals = debugger.getEngine().getLocalVars();
	    if (locals != null) {
		// The result holds one entry for each locals entry.
		DbxVariable[] variables = new DbxVariable[locals.length];
		for (int i = 0; i < variables.length; i++) {
		    
		    
		    if (locals[i] != null) {
			// A flags value of 0 is a normal variable. Bit 8 gives a "<TOO_BIG>" placeholder, and
			// any other nonzero value gives "<ERROR>". A null entry still gets a blank variable,
			// so indices stay aligned.
			if (locals[i].flags == 0) {
			    variables[i] = new DbxVariable(debugger,
							   locals[i].plain_lhs, locals[i].plain_lhs, null, null,
							   locals[i].rhs, getLocationName(),
							   locals[i].plain_lhs);
			    variables[i].setRHS(locals[i].rhs,
						locals[i].rhs_vdl);
			    
			} else if ((locals[i].flags & 8) != 0) {
			    variables[i] = new DbxVariable(debugger,
							   locals[i].plain_lhs, null, null, null,
							   "<TOO_BIG>", getLocationName(), null);
			} else {
			    variables[i] = new DbxVariable(debugger,
							   locals[i].plain_lhs, null, null, null,
							   "<ERROR>", getLocationName(), null);
			}
		    } else {
			variables[i] = new DbxVariable(debugger, null, null, null, null, null, getLocationName(), null);
		    }
		    
		}

		// Re-expansion is queued, so it runs after this array has been returned.
		delayTraverseLocals(variables);
		return variables;
	    }
        }
	catch (Exception e) {
	    e.printStackTrace();
	}
        
	return new AbstractVariable[0];    
    }

    
    /**
     * Runs later on the Swing event thread. It requests children again for every expanded open
     * node. Each element must be a DbxVariable, and one exception ends the whole traversal.
     */
    public void delayTraverseLocals(final AbstractVariable[] vv) {
	
	SwingUtilities.invokeLater(
	    new Runnable() {
		public void run() {
		    try {
			for (int i = 0; i < vv.length; i++) {
			    ArrayList openlist = ((DbxVariable)vv[i]).getOpenNode();
				int size = (openlist == null) ? 0 : openlist.size();
			    if (openlist != null && size != 0) {
				DbxVariable[] ol = new DbxVariable[size];
				ol = (DbxVariable[]) openlist.toArray(ol);
				for (int j = 0; j < size; j++) {
				    if (ol[j].isExpanded())
						ol[j].requestChildren();
				}
			    }
			}
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	    );
    }
}
