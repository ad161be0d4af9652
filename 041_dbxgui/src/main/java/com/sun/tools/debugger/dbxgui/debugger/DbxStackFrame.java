/*
 * Wraps one dbx stack frame (a DbxFrame) for the IDE's call-stack and variables views. Accessors
 * turn raw frame fields into display strings. Special frames (hidden ranges, debugger-initiated
 * calls, signal handlers) show a banner as their name and blanks for location, number,
 * optimization and PC. getVariables fetches locals from the debugger engine, wraps them as
 * DbxVariable, and then schedules delayTraverseLocals on the Swing event thread to re-request
 * children of nodes that are still expanded. A filter set on the frame overrides the debugger's
 * variables filter.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.ImageLabel;
import com.sun.tools.swdev.glue.dbx.DbxFrame;
import com.sun.tools.swdev.glue.dbx.DbxLocalItem;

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

public final class DbxStackFrame implements Location, VariablesProducer {
    // ******************************************************************
    // Variables
    // ******************************************************************

    DbxDebugger debugger;

    /**
     * Never null after construction, because the constructor substitutes an empty DbxFrame for
     * null.
     */
    private DbxFrame frame = null;
    private Object location = null;
    private String address = null;
    private Boolean optimized = null;

    private ImageLabel function = null;
    /**
     * Filled and cached by the first getSignal call.
     */
    private String signal = null;

    /**
     * Frame-specific override; null means the debugger-wide filter applies.
     */
    private VariablesFilter filter = null;
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    // ******************************************************************
    // Initialization
    // ******************************************************************

    DbxStackFrame(DbxDebugger debugger, DbxFrame frame) {
        this.debugger = debugger;

        this.frame = frame;
        if (this.frame == null) this.frame = new DbxFrame();
    }

    DbxStackFrame(DbxDebugger debugger) {
        this(debugger, null);
    }

    private static String getText(String key) {
        // Messages come from DbxDebugger's resource bundle; the class is resolved once and cached
        // in dbxDebuggerClass.
        return NbBundle.getMessage(dbxDebuggerClass == null ? (dbxDebuggerClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.DbxDebugger")) : dbxDebuggerClass, key);
    }

    // ******************************************************************
    // Accessors
    // ******************************************************************

    DbxFrame getFrame() {
        return frame;
    }

    public boolean isHidden() {
        return frame.range_of_hidden;
    }

    public boolean isSpecial() {
        // A frame is special when it is a hidden range, a debugger-initiated call, or has a
        // nonzero signal number.
        return frame.range_of_hidden || frame.attr_user_call || frame.attr_sig != 0;
    }

    public String getLocationName() {
        // The order of the checks sets priority: a hidden range wins over a user call, which wins
        // over a signal. A signal frame shows the formatted message with the signal name and
        // number between "---- " markers. An ordinary frame shows func with args appended
        // directly, or "(?)" when args are unknown, or "?()" when the function is unknown.
        if (frame.range_of_hidden)
            return "---- " + getText("MSG_HIDDDEN_FRAMES") + " ----";
        else if (frame.attr_user_call)
            return "---- " + getText("MSG_DEBUGGER_CALL") + " ----";
        else if (frame.attr_sig != 0) {
            return "---- "
            + MessageFormat.format(getText("MSG_SIGNAL_HANDLER"),
            new String[] {frame.attr_signame, "" + frame.attr_sig}) + " ----";
        } else if (frame.func == null) return "?()";
        else if (frame.args == null) return frame.func + "(?)";
        else return frame.func + frame.args;
    }

    private boolean hasDebuggingInfo() {
        // A null or empty source name is treated as a frame without debugging information.
        if ((frame.source == null) || (frame.source.length() == 0))
            return false; // NOI18N..
        else
            return true;
    }

    public String getLocation() {
        if (isSpecial()) return ""; // NOI18N
        if (! hasDebuggingInfo()) return "";
        // Gives "file:line", for example "foo.c:42".
        return frame.source + ":" + frame.lineno;
    }

    public String getNumber() {
        if (isHidden()) return "";
        if (isSpecial()) return "";
        // The dbx frame number is shown in decimal; special frames get an empty string.
        String index = Integer.toString(frame.frameno);
        return index;
    }

    public String getOptimized() {
        if (isSpecial()) return "";
        if (hasDebuggingInfo()){
            // Optimized code compiled with debug info shows "-g/-O", unoptimized code shows "-g",
            // and a frame without source shows nothing.
            if (frame.optimized) {
                return "-g/-O"; // NOI18N
            }
            else {
                return "-g"; // NOI18N
            }
        }
        else
            return "";
    }

    public String getCurrentPC() {
        if (isSpecial()) return "";
        // Hex program counter, for example pc 4096 gives "0x1000".
        String address = "0x"+ Long.toHexString(frame.pc);
        return address;
    }

    public String getSignal() {
        if (signal == null) {
            // Computed once; a null signal name is cached as an empty string.
            if (frame != null && frame.attr_signame == null)
                signal = "";  // NOI18N
            else
                signal = frame.attr_signame;
        }
        return signal;
    }

    // ******************************************************************

    public int getFrameNo() {
        if (frame == null) return -1;
        else return frame.frameno;
    }

    public Line getLine() {
        return null;
    }

    public VariablesFilter getVariablesFilter() {
        // A frame-specific filter takes priority over the debugger's filter.
        if (filter != null) return filter;
        return debugger.getVariablesFilter();
    }

    public void setVariablesFilter(VariablesFilter filter) {
        // Setting the same instance or an equal filter does nothing; null clears the override.
        if (filter == this.filter) return;
        if ( (filter != null) &&
        (filter.equals (this.filter))
        ) return;
        this.filter = filter;
    }

    public String getInfo() {
        return "DbxStackFre.getInfo(): NOT IMPLEMENTED";
    }

    // ******************************************************************
    // PropertyChangeListener support
    // ******************************************************************

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener (listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener (listener);
    }

    public boolean isLeaf() {
        return false;
    }

    static Class dbxDebuggerClass;

    public AbstractVariable[] getVariables () {
        // Without an engine there are no locals, so an empty array is returned.
        if (debugger.getEngine() == null) {
            return new AbstractVariable[0];
        }

        try {
            if (frame == null) {
                return new AbstractVariable[0];
            }
            // The locals come from the engine's getLocalVars call, which takes no frame argument.
            DbxLocalItem[] locals = debugger.getEngine().getLocalVars();

            if(locals != null) {
                // One slot for each locals entry.
                DbxVariable[] variables = new DbxVariable[locals.length];

                for(int i=0; i<variables.length; i++) {
                    if(locals[i] !=null) {
                        // Each slot matches the locals entry at the same position. Flags 0 gives a
                        // named variable with its value. Nonzero flags give a variable whose value
                        // is "<ERROR>". A null entry gives an all-null placeholder.
                        if (locals[i].flags == 0) {
                            variables[i] = new DbxVariable(debugger,
                                locals[i].plain_lhs,
                                locals[i].plain_lhs,
                                null, null,
                                locals[i].rhs,
                                getLocationName(), locals[i].plain_lhs);
                            // Sets the value again together with rhs_vdl, which the constructor
                            // does not receive.
                            variables[i].setRHS(locals[i].rhs, locals[i].rhs_vdl);
                        } else {
                            variables[i] = new DbxVariable(debugger,
                                locals[i].plain_lhs, null,
                                null, null,
                                "<ERROR>",
                                getLocationName(), null);

                        }
                    } else {
                        variables[i] = new DbxVariable(debugger,
                            null, null,
                            null, null, null,
                            getLocationName(), null);
                    }
                }
                // The re-expansion is queued, so it runs after this array has been returned to the
                // view.
                delayTraverseLocals(variables);
                return variables;
            }
        } catch (Exception e) {
            // Any exception is printed and an empty array returned; a null locals array also ends
            // there.
            e.printStackTrace();
        }
        return new AbstractVariable[0];
    }

    public void delayTraverseLocals(final AbstractVariable[] vars) {
        // Runs later on the event thread. For each variable, each node in its open-node list that
        // is still expanded asks for its children again, so expanded subtrees refresh. A failure,
        // including a variable that is not a DbxVariable, is printed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < vars.length; i++ ) {
                        ArrayList openlist = ((DbxVariable)vars[i]).getOpenNode();
                        int size = (openlist == null) ? 0 : openlist.size();
                        if (openlist == null || size == 0) {
                            continue;
                        }
                        DbxVariable[] ol = new DbxVariable[size];
                        // toArray copies the list into a new array, so the requests go through
                        // that copy rather than the list itself.
                        ol = (DbxVariable[]) openlist.toArray(ol);

                        // request children again for the nodes that are expanded
                        for (int j = 0; j < size; j ++) {
                            if (ol[j].isExpanded())
                                ol[j].requestChildren();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

        /**
         * Lazy-lookup helper: a missing class becomes NoClassDefFoundError.
         */
        static Class loadClass(String className) {
		try {
			return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
