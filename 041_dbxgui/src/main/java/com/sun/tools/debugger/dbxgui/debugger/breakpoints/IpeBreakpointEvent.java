package com.sun.tools.debugger.dbxgui.debugger.breakpoints;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerEngine;
import com.sun.tools.debugger.dbxgui.debugger.DbxDebuggerImpl;
import com.sun.tools.debugger.dbxgui.debugger.IpeHandler;
import com.sun.tools.debugger.dbxgui.debugger.RoutingToken;
import com.sun.tools.debugger.dbxgui.props.Action;
import com.sun.tools.debugger.dbxgui.props.CountLimit;
import com.sun.tools.debugger.dbxgui.props.EnumEditor;
import com.sun.tools.debugger.dbxgui.props.PropFactory;
import com.sun.tools.debugger.dbxgui.props.PropUndo;
import com.sun.tools.debugger.dbxgui.props.PropUndoable;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.text.Line;
import org.openide.util.NbBundle;

/**
 * Common functionality for all IPE breakpoints
 */
public abstract class IpeBreakpointEvent extends CoreBreakpoint.Event implements StopEvent, PropUndoable {

    /*
     * The handler for this breakpoint.
     */
    protected transient IpeHandler handler = null;
    /** Fired actions */
    private transient CoreBreakpoint.Action[] actions;
    private PropFactory.Reflection propAction;
    /**
     * Kept so adjustScript can toggle writability when the action changes after the sheet is
     * built; null until fillPropertiesPost runs.
     */
    private PropFactory.Reflection propScript;

    /*
     * Only set the handler once.
     */
    private boolean hasBeenSet = false; // no handler has been set yet.

    private Action actionType = Action.STOP;

    protected int id = 0;
    protected String whileIn = null;
    protected String condition = null;  // for all
    protected String lwp = null;  // for all
    protected String thread = null; // for all


    protected int count = 0; // for all
    protected boolean temp;
    protected boolean persistent;

    protected boolean hasCountLimit = false; // for all
    /**
     * -1 means no limit.
     */
    protected long countLimit = -1; // infinity       // for all

    protected Action action = Action.STOP; // for all

    protected String script = null;  // for all
    protected String java = null; // for all


    /** The unique routing token for this breakpoint. */
    private int routingToken = 0;

    /////////////////////////////////////////////////////////////////////////
    //                       units -- Undo Support
    /////////////////////////////////////////////////////////////////////////

    /**
     * Undo.
     * Fires a change of the 'event' property.
     */
    public void undo(String property) {
        // Null old and new values make the event always reported, so listeners re-read every
        // property.
        firePropertyChange("event", null, null);
    }

    /**
     * Refresh.
     * Fires a change of the 'event' property.
     */
    public void refresh() {
        firePropertyChange("event", null, null);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       set me
    /////////////////////////////////////////////////////////////////////////

    /** Post myself out to the current debugger.
     * @return always true.
     */
    public boolean set() {
        return set(null);
    }

    /** Posts (initiates setting of) me out to the given debugger, or DbxDebuggerImpl.currentDebugger otherwise
     * @return always true.
     */
    public boolean set(DbxDebuggerEngine engine) {

        // Once a handler has been created, later calls do nothing, even when they pass a different
        // engine.
        if (hasBeenSet)
            return true; // already set

        // If previous handler exists, delete it.
        if (handler != null)
            handler.removeAnnotations();

        DbxDebugger debugger = DbxDebuggerImpl.getCurrentDebugger();
        // if debugger is started make handler else handler will be created
        // on debugger start
        if (debugger != null && debugger.getState() != 1) {
            // A new token is drawn on every attempt that gets this far, replacing any earlier one.
            routingToken = RoutingToken.BREAKPOINTS.getUniqueRoutingTokenInt();
            if (engine == null) {
                // The debugger's result decides whether the breakpoint counts as set, so a failed
                // creation can be retried; the engine path always counts as set.
                hasBeenSet = debugger.createHandler(this, routingToken);
            } else {
                engine.createHandler(this, routingToken);
                hasBeenSet = true;
            }
        }
        // True is returned whether or not a handler was requested.
        return true;
    }

    /////////////////////////////////////////////////////////////////////////
    //                       remove me
    /////////////////////////////////////////////////////////////////////////

    /** Override parent class definition of remove */
    public void remove() { // xlat no exception here.
        // Only posts a disable request; with no handler nothing happens.
        if (handler != null)
            this.handler.postEnabled(false);
    }

    public void dispose() {
        if (handler != null) {
            DbxDebugger debugger = this.handler.getDebugger();
            // With no live debugger, or no handler on the debugger side, only the local
            // annotations are cleared; otherwise the debugger is asked to delete the breakpoint by
            // its hid, unless it is ignoring updates. super.dispose runs in every case.
            if (debugger == null ||
                debugger.getState() == 1 ||
                this.handler.getHandler() == null) {
                handler.removeAnnotations();
            } else {
                if (!debugger.ignoreUpdates())
                    debugger.removeBreakpoint(handler.getHid());
            }
        }
        super.dispose();
    }


    /////////////////////////////////////////////////////////////////////////
    //                       IDE Methods
    /////////////////////////////////////////////////////////////////////////

    public void stop(boolean stop) {
    }

    /**
     * Return whether I can break in this source type.
     */
    public boolean supportsMIMEType(String MIMEType) {
        // Exact, case-sensitive match; a null MIME type throws NullPointerException.
        return MIMEType.equals("text/x-c++") || // NOI18N
        MIMEType.equals("text/x-c") || // NOI18N
        MIMEType.equals("text/x-fortran") || // NOI18N
        MIMEType.equals("text/x-java"); // NOI18N
    }

    /////////////////////////////////////////////////////////////////////////
    //                       enabled
    /////////////////////////////////////////////////////////////////////////

    /** Gets whether I am enabled. */
    public final boolean isEnabled() {
        CoreBreakpoint enclosing = getBreakpoint();

        // An event not attached to a breakpoint counts as enabled.
        if (enclosing == null)
        {
            return true;
        } else {
            return enclosing.isEnabled();
        }
    }

    public boolean isPropEnabled() {
        return isEnabled();
    }

    /** Sets whether I am enabled. */
    public final void setEnabled(boolean enabled) {
        CoreBreakpoint enclosing = getBreakpoint();
        if (enclosing != null) {
            boolean oldEnabled = enclosing.isEnabled();
            // The enabled state lives on the enclosing breakpoint; with none, only the annotations
            // are refreshed.
            enclosing.setEnabled(enabled); // notify parent
        }
        if (handler != null)
            handler.updateAnnotations();
    }

    /** Posts the enabled state to the handler. */
    public void setPropEnabled(boolean b) {
        // The sheet edit is posted to the handler rather than stored here; with no handler it is
        // dropped.
        if (handler != null)
            handler.postEnabled(b);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       id
    /////////////////////////////////////////////////////////////////////////

    /** Gets id of me. */
    public final int getId() {
        return id;
    }

    /** Gets property id of me. */
    public final int getPropId() {
        return getId();
    }

    /** Sets id of me. */
    public final void setId(int newId) {
        int old = id;
        id = newId;

        // "ID" matches the property name registered in fillPropertiesPre, so the sheet picks up
        // the change.
        firePropertyChange("ID", new Integer(old), new Integer(id)); // NOI18N
    }

    /////////////////////////////////////////////////////////////////////////
    //                       while_in
    /////////////////////////////////////////////////////////////////////////

    /** Gets while_in of me. */
    public final String getWhileIn() {
        return whileIn;
    }

    /** Gets property while_in of me. */
    public final String getPropWhileIn() {
        return getWhileIn();
    }

    /** Sets while_in of me. */
    public final void setWhileIn(String whileIn) {
        String old = this.whileIn;
        this.whileIn = whileIn;
    }

    /** Sets property whileIn of me. */
    public final void setPropWhileIn(String whileIn) {
        System.out.println("setWhileIn(" + whileIn + ")"); // NOI18N
    }

    /////////////////////////////////////////////////////////////////////////
    //                       condition
    /////////////////////////////////////////////////////////////////////////

    /** Gets the condition. */
    public final String getCondition() {
        return condition;
    }

    /** Gets property condition of me. */
    public final String getPropCondition() {
        String c = getCondition();

        return c;
    }

    /** Sets the condition. */
    public final void setCondition(String newCond) {
        String old = condition;
        condition = newCond;

        // Annotations are redrawn before listeners hear of the new condition.
        if (handler != null)
            handler.updateAnnotations();
        firePropertyChange("condition", old, condition); // NOI18N
    }

    /** Overridden to post change to handler. */
    public final void setPropCondition(String condition) {
        // With no handler the edit is ignored. setPropLwp, setPropThread, setPropTemp,
        // setPropAction and setPropCountLimit instead require a handler.
        if (handler != null) {
            PropUndo u = new PropUndo(this, "condition"); // NOI18N
            handler.changeCondition(condition);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    //                       lwp
    /////////////////////////////////////////////////////////////////////////

    /** Gets the LWP. */
    public final String getLwp() {
        return lwp;
    }

    /** Gets property LWP of me. */
    public final String getPropLwp() {
        return getLwp();
    }

    /** Sets the LWP. */
    public final void setLwp(String newLwp) {
        String old = lwp;
        lwp = newLwp;
        firePropertyChange("LWP", old, lwp); // NOI18N
    }

    /** Set the String. */
    public final void setPropLwp(String lwp) {
        PropUndo u = new PropUndo(this, "LWP"); // NOI18N

        handler.changeLwp(lwp);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       thread
    /////////////////////////////////////////////////////////////////////////

    /** Gets the String. */
    public final String getThread() {
        return thread;
    }

    /** Gets property thread of me. */
    public final String getPropThread() {
        return getThread();
    }

    /** Sets the thread. */
    public final void setThread(String newThread) {
        String old = thread;
        thread = newThread;

        firePropertyChange("thread", old, thread); // NOI18N
    }

    /** Set the String. */
    public final void setPropThread(String thread) {
        PropUndo u = new PropUndo(this, "thread"); // NOI18N

        handler.changeThread(thread);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       count
    /////////////////////////////////////////////////////////////////////////

    /** Sets the count value. */
    public final void setCount(int newCount) {
        int old = count;
        count = newCount;

        firePropertyChange("count", new Integer(old), new Integer(count)); // NOI18N
    }

    /** Gets the count value. */
    public final int getCount() {
        return count;
    }

    /** Gets the count property value. */
    public final String getPropCount() {
        // The hit count is shown only while a count limit is active; null otherwise.
        if (hasCountLimit) {
            return "" + getCount();
        }

        return null;
    }

    /////////////////////////////////////////////////////////////////////////
    //                       countLimit
    /////////////////////////////////////////////////////////////////////////

    /** Access countLimit property value. */
    public final long getCountLimit() {
        return countLimit;
    }

    /** Accesses has_countLimit property of me. */
    public final boolean hasCountLimit() {
        return hasCountLimit;
    }

    /** Gets the countLimit property value. */
    public final Object getPropCountLimit() {
        if (hasCountLimit) {
            // -1 stands for no limit and is shown as the INFINITY keyword; any other value is
            // shown in decimal, e.g. 5 as "5".
            if (countLimit == -1)
            {
                return CountLimit.Keyword_INFINITY;
            } else {
                return "" + countLimit;
            }
        }

        return null;
    }

    /** Sets the countLimit property value. */
    public final void setCountLimit(long newCountLimit) {
        hasCountLimit = (newCountLimit != 1);
        countLimit = newCountLimit;

        // Fired with null values so listeners always re-read both, since the displayed count
        // depends on hasCountLimit.
        firePropertyChange("countLimit", null, null); // NOI18N
        firePropertyChange("count", null, null); // NOI18N
    }

    /** Set the String. */
    public final void setPropCountLimit(Object o) {
        CountLimit cl = (CountLimit) o;

        PropUndo u = new PropUndo(this, "countLimit"); // NOI18N
        // The CountLimit is given the current hit count before its enable flag and count are
        // posted to the handler.
        cl.possiblySetToCurrentCount(getCount());


        handler.changeCountLimit(cl.enable, cl.count);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       temp
    /////////////////////////////////////////////////////////////////////////

    /** Gets the temp value. */
    public final boolean getTemp() {
        return temp;
    }

    /** Gets the temp property value. */
    public final boolean getPropTemp() {
        return getTemp();
    }

    /** Sets the temp property value. */
    public final void setTemp(boolean newTemp) {
        boolean old = temp;
        temp = newTemp;

        firePropertyChange("temp", new Boolean(old), new Boolean(temp)); // NOI18N
    }

    /** Overridden to post change to handler. */
    public final void setPropTemp(boolean temp) {
        PropUndo u = new PropUndo(this, "temp"); // NOI18N

        handler.changeTemp(temp);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       persistent
    /////////////////////////////////////////////////////////////////////////

    /** Gets property 'persistent'. */
    public final boolean getPropPersistent() {
        return this.persistent;
    }

    /** Sets property 'persistent'. */
    public final void setPersistent(boolean newPersistent) {
        boolean old = persistent;
        persistent = newPersistent;

        firePropertyChange("persistent", new Boolean(old), new Boolean(persistent)); // NOI18N
    }

    /** Access method for the persistent property. */
    public final void setPropPersistent(boolean perm) {
        System.out.println("setPersistent(" + perm + ")"); // NOI18N
    }

    /////////////////////////////////////////////////////////////////////////
    //                       java
    /////////////////////////////////////////////////////////////////////////

    /** Access method for the java property. */
    public final String getPropJava() {
        return "<Java placeholder>"; // NOI18N
    }

    /** Sets property 'java'. */
    public final void setJava(String java) {
        String old = this.java;
        this.java = java;
    }

    /** Access method for the java property. */
    public final void setPropJava(String text) {
        System.out.println("setJava(" + text + ")"); // NOI18N
    }

    /////////////////////////////////////////////////////////////////////////
    //                       action
    /////////////////////////////////////////////////////////////////////////

    /** Access method for the action property.
     * Returns: null/Action.STOP/Action.CONT/Action.WHEN/Action.WHENINSTR
     */
    public final Action getAction() {
        return action;
    }

    /** Access method for the action property.
     * Returns: null/Action.STOP/Action.CONT/Action.WHEN/Action.WHENINSTR
     */
    public final Object getPropAction() {
        return getAction();
    }

    /** Sets the Action.
     * Takes: null/Action.STOP/Action.CONT/Action.WHEN/Action.WHENINSTR
     */
    public final void setAction(Action newAction) {
        Action old = action;
        action = newAction;
        if (handler != null)
            handler.updateAnnotations();

        adjustScript();
        // Either action may be null; a null action is reported as a null value.
        // The order is annotations first, then script writability, then the event.
        firePropertyChange("action", (old == null) ? null : old.toString(), // NOI18N
                           (action == null) ? null : action.toString());
    }

    /** Overridden to post change to handler. */
    public final void setPropAction(Object o) {
        Action a = (Action) o;
        PropUndo u = new PropUndo(this, "action"); // NOI18N
        handler.changeAction(a);
    }

    /////////////////////////////////////////////////////////////////////////
    //                       script
    /////////////////////////////////////////////////////////////////////////

    /** Sets the Script. */
    public final void setScript(String newScript) {
        String old = script;
        script = newScript;
        firePropertyChange("script", old, script); // NOI18N
    }

    /** Overridden to post change to handler. */
    public final void setPropScript(String script) {
        if (handler != null) {
            PropUndo u = new PropUndo(this, "script"); // NOI18N

            handler.changeScript(script);
        }
    }

    /** Gets the Script. */
    public final String getScript() {
        return script;
    }

    /** Gets the property Script. */
    public final String getPropScript() {
        return getScript();
    }

    /** Makes the Script field writable only for the 'when' actions. */
    private void adjustScript() {

        // No property object exists before the sheet is built; fillPropertiesPost calls this again
        // right after creating it.
        if (propScript == null)
            return;

        // Only the two 'when' actions take a script; every other action makes the field read-only.
        if (this.action == Action.WHEN ||
            this.action == Action.WHENINSTR) {
            propScript.setWritable(true);
        } else {
            propScript.setWritable(false);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    //                       properties
    /////////////////////////////////////////////////////////////////////////

    /** Fill the property sheet with a common IPE properties. (1)
     * This is called from #getProperties methods of sub-classes.
     * @param pf take what you need from here to fill e.g. beginning of the list
     */
    protected void fillPropertiesPre(PropFactory pf) {
        pf.addInteger("ID", "PROP_id", "HINT_id", "getPropId", null); // NOI18N
        pf.addBoolean("enabled", "PROP_enabled", "HINT_enabled", "isPropEnabled", "setPropEnabled"); // NOI18N
    }

    /** Fill the property sheet with a common IPE properties. (2)
     * This is called from #getProperties methods of sub-classes.
     * @param pf take what you need from here to fill e.g. end of the list
     */
    protected void fillPropertiesPost(PropFactory pf) {
        // Properties appear in the order they are added: the Pre entries first, then the
        // subclass's own, then these.
        propAction = pf.addObject("action", "PROP_action", "HINT_action", "getPropAction", // NOI18N
        "setPropAction"); // NOI18N
        propAction.setPropertyEditorClass((actionEditorClass == null)
                                                 ? (actionEditorClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent$ActionEditor")) // NOI18N
                                                 : actionEditorClass);

        propScript = pf.addDefaultString("script", "PROP_script", // NOI18N
        "HINT_script", "getPropScript", "setPropScript"); // NOI18N

        adjustScript(); // writable only if a 'when' action is chosen

        // Read-only on the sheet: no setter is given.
        pf.addString("count", "PROP_count", "HINT_count", "getPropCount", null); // NOI18N

        pf.addCountLimit("countLimit", "PROP_count_limit", "HINT_count_limit", "getPropCountLimit", // NOI18N
        "setPropCountLimit"); // NOI18N

        pf.addString("condition", "PROP_condition", "HINT_condition", "getPropCondition", "setPropCondition"); // NOI18N

        PropFactory.Reflection propThread = pf.addString("thread", "PROP_thread", "HINT_thread", // NOI18N
        "getPropThread", "setPropThread"); // NOI18N
        propThread.setPropertyEditorClass((threadIdEditorClass == null)
                                                 ? (threadIdEditorClass = loadClass("com.sun.tools.debugger.dbxgui.props.ThreadIdEditor")) // NOI18N
                                                 : threadIdEditorClass);

        PropFactory.Reflection propLwp = pf.addString("LWP", "PROP_lwp", "HINT_lwp", "getPropLwp", "setPropLwp"); // NOI18N
        propLwp.setPropertyEditorClass((lwpIdEditorClass == null)
                                              ? (lwpIdEditorClass = loadClass("com.sun.tools.debugger.dbxgui.props.LwpIdEditor")) // NOI18N
                                              : lwpIdEditorClass);

        pf.addBoolean("temp", "PROP_temp", "HINT_temp", "getPropTemp", "setPropTemp"); // NOI18N
        // Read-only on the sheet: no setter is given.
        pf.addBoolean("persistent", "PROP_persistent", "HINT_persistent", "getPropPersistent", null); // NOI18N
    }

    public static String getText(String key) {
        // The bundle is resolved relative to this class, so subclasses calling getText share its
        // keys.
        return NbBundle.getMessage(
                (ipeBreakpointEventClass == null)
                ? (ipeBreakpointEventClass = loadClass("com.sun.tools.debugger.dbxgui.debugger.breakpoints.IpeBreakpointEvent")) // NOI18N
                : ipeBreakpointEventClass, key); // NOI18N
    }

    static Class actionEditorClass;
    static Class threadIdEditorClass;
    static Class lwpIdEditorClass;
    static Class ipeBreakpointEventClass;

    public static class ActionEditor extends EnumEditor {
        public String[] getTags() {
            return Action.getTags();
        }

        protected com.sun.tools.debugger.dbxgui.props.Enum byTag(String s) {
            return Action.byTag(s);
        }
    }

    /**
     * Enable firing actions.
     */
    public CoreBreakpoint.Action[] getActions() {
        // Built once and cached. The field is transient, so it is rebuilt after deserialization.
        // The parent's actions come first and IpeStopAction last; with two parent actions the
        // array has three, and IpeStopAction sits at index 2.
        if (actions == null) {
            actions = new CoreBreakpoint.Action[] { new IpeStopAction() };

            // append my actions after the parent's actions
            CoreBreakpoint.Action[] parentActions = super.getActions();
            if (parentActions.length != 0) {
                CoreBreakpoint.Action[] myActions = actions;
                actions = new CoreBreakpoint.Action [parentActions.length + myActions.length];
                System.arraycopy (parentActions, 0, actions, 0, parentActions.length);
                System.arraycopy (myActions, 0, actions, parentActions.length, myActions.length);
            }
        }

        return actions;
    }

    protected void perform() { //fire my actions
        super.perform();

        // Walks the enclosing breakpoint's actions, not the cached array, and calls only the
        // IpeStopAction entries, after super.perform. This requires an enclosing breakpoint.
        CoreBreakpoint.Action[] actions = getBreakpoint ().getActions ();
        for (int i = 0; i < actions.length; i++)
            if (actions[i] instanceof IpeStopAction)
                ((IpeStopAction)actions[i]).performStopAction (this);

    }

    /**
     * Overrides this method of the IDE parent's Event class.
     */
    public String getCategoryDisplayName() {
        return getText("CTL_CC_breakpoint_events_category_name"); // NOI18N

    }

    /**
     * Only for backward compatibility - do not use -
     * Overrides this method of the IDE parent's Event class.
     */
    public String getCathegoryDisplayName() {
        // Uses the same key as getCategoryDisplayName, so both names always agree.
        return getText("CTL_CC_breakpoint_events_category_name"); // NOI18N

    }

    /**
     * Stores reference to the Stop handler.
     */
    public void setHandler(IpeHandler newHandler) {
        // Null detaches the handler; annotations are refreshed only when a handler is given.
        handler = newHandler;

        // Undraw/draw annotations now, if possible.
        if (handler != null) {
            handler.updateAnnotations();
        }
    }

    public IpeHandler getHandler() {
        return handler;
    }

    public String getDisplayName() {
        IpeHandler h = getHandler();

        // Shows the "adding" text until a handler exists and has finished its setup; after that,
        // the handler's own text.
        return (h == null || h.isInProgress())
               ? IpeBreakpointEvent.getText("AddingBreakpoint") // NOI18N
               : h.toString();
    }

    public String getIconBase() {
        IpeHandler h = getHandler();

        // The handler's icon takes precedence; without a handler the parent's icon is used.
        return (h != null)
               ? h.getIconBase()
               : super.getIconBase();
    }

    /**
     * Returns the unique routing token for this breakpoint.
     *
     * @return the unique routing token for this breakpoint.
     */
    public int getRoutingToken() {
        // Stays 0 until set() reaches handler creation.
        return routingToken;
    }

    /**
     * No lines are highlighted for this breakpoint.
     */
    public Line[] getLines() {
        return null;
    }

    // Miscellaneous -------------------------------------------------------------------------

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
