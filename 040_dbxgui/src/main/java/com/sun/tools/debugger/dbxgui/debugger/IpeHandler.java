package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.debugger.breakpoints.AccessBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ClassMethodBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.CondBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.EventBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.FunctionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.InstructionBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.LineBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.ObjectBreakpoint;
import com.sun.tools.debugger.dbxgui.debugger.breakpoints.VariableBreakpoint;
import com.sun.tools.debugger.dbxgui.props.AccessBA;
import com.sun.tools.debugger.dbxgui.props.Action;
import com.sun.tools.debugger.dbxgui.props.FunctionSubEvent;
import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.swdev.glue.dbx.GPDbxHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.DebuggerAnnotation;
import org.openide.filesystems.FileUtil;
import org.openide.text.Line;

/**
 * A debugger event handler joined to the breakpoint it stands for. The breakpoint is sent to the
 * debugger as the command that makes its handler (stop, when or wheni, the event and its
 * modifiers); edits of the breakpoint are sent as commands too, and the debugger's answers update
 * the breakpoint and its marks in the editor.
 */
public class IpeHandler {

    /** Breakpoints re-sent after an edit, whose new handlers the debugger has yet to report. */
    private static final LinkedList replacing = new LinkedList();

    private final DbxDebugger debugger;
    private final IpeBreakpointEvent event;
    private GPDbxHandler handler;
    private boolean replaced = false;
    /** Edited again while re-sent: to be re-sent once the debugger reports the new handler. */
    private boolean resend = false;
    private boolean fired = false;
    /** The lines the debugger set this handler's breakpoints on, and their marks. */
    private final ArrayList lines = new ArrayList();
    private final ArrayList annotations = new ArrayList();

    public IpeHandler(DbxDebugger debugger, GPDbxHandler handler, IpeBreakpointEvent event) {
        this.debugger = debugger;
        this.handler = handler;
        this.event = event;
        event.setHandler(this);
    }

    /** Asks the debugger for a handler of the breakpoint event; the answer is handler_new. */
    public static void createHandler(Dbx dbx, IpeBreakpointEvent event, int routingToken) {
        String cmd = command(event);
        if (cmd != null)
            dbx.createHandlerHelp(routingToken, cmd);
    }

    /**
     * The breakpoint of a handler the debugger reports: a breakpoint re-sent after an edit, else
     * a line breakpoint where the handler stops at a source line, else a function breakpoint
     * where it stops in a function; null for a handler with neither.
     */
    public static IpeBreakpointEvent createIBE(GPDbxHandler h) {
        IpeHandler old = null;
        synchronized (replacing) {
            if (!replacing.isEmpty())
                old = (IpeHandler) replacing.removeFirst();
        }
        if (old != null) {
            // The debugger makes it a new breakpoint in the IDE; the old one goes quietly.
            old.debugger.ignoreUpdates(true);
            CoreBreakpoint b = old.event.getBreakpoint();
            if (b != null)
                b.remove();
            old.debugger.ignoreUpdates(false);
            return old.event;
        }
        if (h.locn == null)
            return null;
        if (h.locn.src != null && h.locn.line > 0) {
            return new LineBreakpoint(DbxDebugger.getLine(h.locn.src, h.locn.line));
        }
        if (h.locn.func != null) {
            FunctionBreakpoint fb = new FunctionBreakpoint();
            fb.setFunction(h.locn.func);
            return fb;
        }
        return null;
    }

    /** The debugger command that makes a handler for the event, or null for an unknown kind. */
    public static String command(IpeBreakpointEvent e) {
        String spec = eventSpec(e);
        if (spec == null)
            return null;
        Action action = e.getAction();
        // Any action but stop runs commands (none to go on) and goes on: a 'when'.
        boolean when = action != null && action != Action.STOP;
        boolean instr = e instanceof InstructionBreakpoint || action == Action.WHENINSTR;
        StringBuffer sb = new StringBuffer();
        sb.append(when ? (instr ? "wheni " : "when ") : (instr ? "stopi " : "stop ")); // NOI18N
        sb.append(spec);
        if (notEmpty(e.getCondition()))
            sb.append(" -if ").append(e.getCondition()); // NOI18N
        if (notEmpty(e.getWhileIn()))
            sb.append(" -in ").append(e.getWhileIn()); // NOI18N
        if (e.hasCountLimit())
            sb.append(" -count ").append(e.getCountLimit() == -1 ? "infinity" // NOI18N
                                          : Long.toString(e.getCountLimit()));
        if (e.getTemp())
            sb.append(" -temp"); // NOI18N
        if (notEmpty(e.getLwp()))
            sb.append(" -lwp ").append(e.getLwp()); // NOI18N
        if (notEmpty(e.getThread()))
            sb.append(" -thread ").append(e.getThread()); // NOI18N
        if (action == Action.CONT)
            sb.append(" { }"); // NOI18N
        else if (when)
            sb.append(" { ").append(e.getScript() == null ? "" : e.getScript()).append(" ; }"); // NOI18N
        return sb.toString();
    }

    /** The event part of the command, as in <pre>at "a.c":12</pre> or <pre>in main</pre>. */
    private static String eventSpec(IpeBreakpointEvent e) {
        if (e instanceof LineBreakpoint) {
            LineBreakpoint lb = (LineBreakpoint) e;
            return "at \"" + lb.getFileName() + "\":" + lb.getLineNumber(); // NOI18N
        } else if (e instanceof FunctionBreakpoint) {
            FunctionBreakpoint fb = (FunctionBreakpoint) e;
            return (fb.getSubEvent() == FunctionSubEvent.OUT ? "returns " : "in ") // NOI18N
                + fb.getFunction();
        } else if (e instanceof ClassMethodBreakpoint) {
            ClassMethodBreakpoint cm = (ClassMethodBreakpoint) e;
            String spec;
            if (!notEmpty(cm.getMethodName()))
                spec = "inclass " + cm.getClassName(); // NOI18N
            else if (!notEmpty(cm.getClassName()))
                spec = "inmethod " + cm.getMethodName(); // NOI18N
            else
                spec = "inmethod " + cm.getClassName() + "::" + cm.getMethodName(); // NOI18N
            return spec + (cm.isRecurse() ? " -recurse" : " -norecurse"); // NOI18N
        } else if (e instanceof AccessBreakpoint) {
            AccessBreakpoint ab = (AccessBreakpoint) e;
            String mode = (ab.isRead() ? "r" : "") + (ab.isWrite() ? "w" : "") // NOI18N
                + (ab.isExecute() ? "x" : "") + (ab.getWhen() == AccessBA.AFTER ? "a" : "b"); // NOI18N
            return "access " + mode + " " + ab.getAddress() // NOI18N
                + (notEmpty(ab.getSize()) ? ", " + ab.getSize() : ""); // NOI18N
        } else if (e instanceof CondBreakpoint) {
            return "cond " + ((CondBreakpoint) e).getCond(); // NOI18N
        } else if (e instanceof InstructionBreakpoint) {
            return "at " + ((InstructionBreakpoint) e).getAddress(); // NOI18N
        } else if (e instanceof ObjectBreakpoint) {
            ObjectBreakpoint ob = (ObjectBreakpoint) e;
            return "inobject " + ob.getObject() + (ob.isRecurse() ? " -recurse" : " -norecurse"); // NOI18N
        } else if (e instanceof VariableBreakpoint) {
            return "change " + ((VariableBreakpoint) e).getVariable(); // NOI18N
        } else if (e instanceof EventBreakpoint) {
            return ((EventBreakpoint) e).getEventSpec();
        }
        return null;
    }

    private static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }

    // The handler as the debugger reported it ..............................................

    public DbxDebugger getDebugger() {
        return debugger;
    }

    /** The breakpoint; none while it is re-sent after an edit. */
    public IpeBreakpointEvent getEvent() {
        return replaced ? null : event;
    }

    public GPDbxHandler getHandler() {
        return handler;
    }

    /** The debugger replaced the handler, or made the new one of an edited breakpoint. */
    public void setHandler(GPDbxHandler newHandler) {
        handler = newHandler;
        replaced = false;
        refresh(true);
        if (resend) {
            resend = false;
            replace();
        }
    }

    public int getHid() {
        return handler == null ? 0 : handler.id;
    }

    /** Until the debugger reports the handler. */
    public boolean isInProgress() {
        return handler == null;
    }

    public String getIconBase() {
        String base = "org/netbeans/modules/debugger/resources/breakpoint"; // NOI18N
        if (handler != null && handler.defunct)
            return base + "Broken"; // NOI18N
        return event.isEnabled() ? base : base + "Disabled"; // NOI18N
    }

    public String toString() {
        String cmd = command(event);
        return "(" + getHid() + ") " + (cmd == null ? event.getTypeDisplayName() : cmd); // NOI18N
    }

    /** The XML attribute text of the command that makes this handler again. */
    public String toXMLString() {
        String cmd = command(event);
        return IpeUtils.stringToXML(cmd == null ? "" : cmd); // NOI18N
    }

    /** Whether the handler stops at line l. */
    public boolean matchesLine(Line l) {
        if (l == null)
            return false;
        if (lines.contains(l))
            return true;
        if (handler == null || handler.locn == null || handler.locn.src == null
            || l.getDataObject() == null)
            return false;
        File f = FileUtil.toFile(l.getDataObject().getPrimaryFile());
        return f != null && f.getPath().equals(handler.locn.src)
            && l.getLineNumber() + 1 == handler.locn.line;
    }

    /** Whether the handler's event is among those the process last stopped for. */
    public void setFired(boolean fired) {
        if (this.fired != fired) {
            this.fired = fired;
            event.refresh();
        }
    }

    public boolean isFired() {
        return fired;
    }

    /** The debugger enabled or disabled the handler. */
    public void setEnabled(boolean enabled) {
        event.setEnabled(enabled);
    }

    /** A handler reported for a breakpoint that is disabled in the IDE is disabled too. */
    public void possiblyDisable() {
        if (!event.isEnabled())
            postEnabled(false);
    }

    public void refresh(boolean annotationsToo) {
        if (annotationsToo)
            updateAnnotations();
        event.refresh();
    }

    // Marks in the editor ..................................................................

    /** The debugger set the handler's breakpoint on line of file. */
    public void addAnnotation(String file, int line) {
        Line l = DbxDebugger.getLine(file, line);
        if (l == null || lines.contains(l)) {
            updateAnnotations();
            return;
        }
        DebuggerAnnotation a = new DebuggerAnnotation();
        lines.add(l);
        annotations.add(a);
        if (event.isEnabled())
            a.attachLine(l);
    }

    /** Marks the lines again after the breakpoint's state changed: none while disabled. */
    public void updateAnnotations() {
        for (int i = 0; i < annotations.size(); i++) {
            DebuggerAnnotation a = (DebuggerAnnotation) annotations.get(i);
            if (event.isEnabled())
                a.attachLine((Line) lines.get(i));
            else
                a.detachLine();
        }
    }

    public void removeAnnotations() {
        for (int i = 0; i < annotations.size(); i++)
            ((DebuggerAnnotation) annotations.get(i)).detachLine();
    }

    public void reinstateAnnotations() {
        updateAnnotations();
    }

    // Edits, posted to the debugger ........................................................

    public void postEnabled(boolean enabled) {
        Dbx dbx = debugger.getEngine();
        if (dbx != null && handler != null)
            dbx.setHandlerEnabled(getHid(), enabled);
    }

    /** A count limit of 1 stops at the first hit, as a breakpoint without a limit does. */
    public void changeCountLimit(boolean enable, long count) {
        Dbx dbx = debugger.getEngine();
        if (dbx != null && handler != null)
            dbx.setHandlerCountLimit(getHid(), enable ? count : 1);
    }

    /**
     * Sends the edited breakpoint again: its handler is deleted and the debugger makes a new one
     * from the breakpoint's command, which then takes this breakpoint over.
     */
    private void replace() {
        Dbx dbx = debugger.getEngine();
        String cmd = command(event);
        if (dbx == null || handler == null || cmd == null)
            return;
        if (replaced) {
            resend = true;
            return;
        }
        synchronized (replacing) {
            replacing.addLast(this);
        }
        replaced = true;
        dbx.deleteHandler(getHid());
        dbx.createHandlerHelp(RoutingToken.BREAKPOINTS.getUniqueRoutingTokenInt(), cmd);
    }

    public void changeCondition(String v) { event.setCondition(v); replace(); }
    public void changeLwp(String v) { event.setLwp(v); replace(); }
    public void changeThread(String v) { event.setThread(v); replace(); }
    public void changeTemp(boolean v) { event.setTemp(v); replace(); }
    public void changeAction(Action v) { event.setAction(v); replace(); }
    public void changeScript(String v) { event.setScript(v); replace(); }
    public void changeFunction(String v) { ((FunctionBreakpoint) event).setFunction(v); replace(); }
    public void changeFunctionSubEvent(FunctionSubEvent v) { ((FunctionBreakpoint) event).setSubEvent(v); replace(); }
    public void changeClass(String v) { ((ClassMethodBreakpoint) event).setClassName(v); replace(); }
    public void changeMethod(String v) { ((ClassMethodBreakpoint) event).setMethodName(v); replace(); }
    public void changeCond(String v) { ((CondBreakpoint) event).setCond(v); replace(); }
    public void changeObject(String v) { ((ObjectBreakpoint) event).setObject(v); replace(); }
    public void changeVariable(String v) { ((VariableBreakpoint) event).setVariable(v); replace(); }
    public void changeArgument(String v) { ((EventBreakpoint) event).setArgument(v); replace(); }
    public void changeSize(String v) { ((AccessBreakpoint) event).setSize(v); replace(); }
    public void changeRead(boolean v) { ((AccessBreakpoint) event).setRead(v); replace(); }
    public void changeWrite(boolean v) { ((AccessBreakpoint) event).setWrite(v); replace(); }
    public void changeExecute(boolean v) { ((AccessBreakpoint) event).setExecute(v); replace(); }
    public void changeWhen(AccessBA v) { ((AccessBreakpoint) event).setWhen(v); replace(); }

    public void changeRecurse(boolean v) {
        if (event instanceof ObjectBreakpoint)
            ((ObjectBreakpoint) event).setRecurse(v);
        else
            ((ClassMethodBreakpoint) event).setRecurse(v);
        replace();
    }

    public void changeAddress(String v) {
        if (event instanceof InstructionBreakpoint)
            ((InstructionBreakpoint) event).setAddress(v);
        else
            ((AccessBreakpoint) event).setAddress(v);
        replace();
    }
}
