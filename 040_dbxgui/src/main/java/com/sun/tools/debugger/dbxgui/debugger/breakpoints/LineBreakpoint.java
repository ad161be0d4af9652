package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.props.PropFactory;

import java.io.File;
import javax.swing.JComponent;

import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.text.Line;

/** Line breakpoint: <pre>stop at "file":line</pre> Stops before the line runs. */
public class LineBreakpoint extends IpeBreakpointEvent implements StopEvent {

    public static final String TYPE_NAME = "FDLine"; // NOI18N
    public static final String PROP_LINE = "line"; // NOI18N
    public static final String PROP_FILE = "file"; // NOI18N

    private Line line = null;

    public LineBreakpoint() {
    }

    public LineBreakpoint(Line line) {
        this.line = line;
    }

    public String getTypeName() {
        return TYPE_NAME;
    }

    public String getTypeDisplayName() {
        return getText("CTL_Line_event_type_name"); // NOI18N
    }

    public Line getLine() {
        return line;
    }

    public void setLine(Line newLine) {
        Line old = line;
        line = newLine;
        firePropertyChange(PROP_LINE, old, line);
    }

    /** The path of the line's file on disk, or null. */
    public String getFileName() {
        if (line == null || line.getDataObject() == null)
            return null;
        File f = FileUtil.toFile(line.getDataObject().getPrimaryFile());
        return f == null ? null : f.getPath();
    }

    /** The number of the line, counted from 1; 0 with no line. */
    public int getLineNumber() {
        return line == null ? 0 : line.getLineNumber() + 1;
    }

    public Integer getPropLineNumber() {
        return new Integer(getLineNumber());
    }

    public Line[] getLines() {
        return line == null ? null : new Line[] { line };
    }

    public JComponent getCustomizer() {
        return new LineBreakpointPanel(this);
    }

    /** Define properties sheet: the file and the line are read-only. */
    public Node.Property[] getProperties() {
        PropFactory pf = new PropFactory(this, null);
        super.fillPropertiesPre(pf);
        pf.addString(PROP_FILE, "PROP_breakpoint_file_name", // NOI18N
                     "HINT_breakpoint_file_name", "getFileName", null); // NOI18N
        pf.addIntegerClass(PROP_LINE, "PROP_breakpoint_line_number", // NOI18N
                           "HINT_breakpoint_line_number", "getPropLineNumber", null); // NOI18N
        super.fillPropertiesPost(pf);
        return pf.getProperties();
    }
}
