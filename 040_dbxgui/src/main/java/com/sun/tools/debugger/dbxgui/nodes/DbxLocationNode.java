package com.sun.tools.debugger.dbxgui.nodes;

import com.sun.tools.debugger.dbxgui.debugger.Dbx;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.debugger.DbxStackFrame;
import com.sun.tools.debugger.dbxgui.props.PropFactory;

import org.openide.nodes.Children;
import org.openide.nodes.AbstractNode;

/**
 * A frame of the call stack: the function and its arguments, with the frame's file and line.
 * Its default action makes it the frame the debugger looks at.
 */
public class DbxLocationNode extends AbstractNode {

    private final DbxStackFrame frame;

    public DbxLocationNode(DbxStackFrame frame) {
        super(Children.LEAF);
        this.frame = frame;
        setName(frame.getLocationName());
        String location = frame.getLocation();
        setDisplayName(location.length() == 0 ? frame.getLocationName()
                       : frame.getLocationName() + " - " + location); // NOI18N
        PropFactory pf = new PropFactory(this, frame);
        pf.addString("location", "PROP_frame_location", "HINT_frame_location", // NOI18N
                     "getLocation", null); // NOI18N
        pf.addString("number", "PROP_frame_number", "HINT_frame_number", // NOI18N
                     "getNumber", null); // NOI18N
        setSheet(pf.getSheet());
    }

    public DbxStackFrame getFrame() {
        return frame;
    }

    /** Asks the debugger to visit this frame. */
    public void makeCurrent() {
        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
        Dbx dbx = debugger == null ? null : debugger.getEngine();
        if (dbx != null && frame.getFrameNo() >= 0)
            dbx.selectStackFrame(frame.getFrameNo());
    }
}
