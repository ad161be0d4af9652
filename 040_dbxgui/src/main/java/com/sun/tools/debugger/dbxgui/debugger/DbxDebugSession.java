/*
 * Holds the state of one dbx session: its debugger, engine, pid, core file, run configuration and
 * the latest evaluation, type and assignment results. Callbacks such as evaluationResult,
 * typeResult and assignmentResult store values that the matching getters read back later. One
 * routingToken field is shared by evaluationResult, assignmentResult and the inner DEAD methods,
 * so it always holds the token of whichever of them ran last. Listeners hear events through
 * PropertyChangeSupport instances. The displayed name label is cached and rebuilt after setCurrent
 * changes the flag or after nameUpdated.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.ImageLabel;
import com.sun.tools.swdev.glue.dbx.GPDbxDisplayItem;
import com.sun.tools.swdev.glue.dbx.GPDbxHEvalResult;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;

/**
  *   An Ide module-independent representation of one dbx session
**/
public final class DbxDebugSession {

	private DbxDebugger debugger = null;
	private DbxDebuggerEngine engine = null;	// Session engine
	/**
	 * Stays -1 until setPid is called.
	 */
	private long pid = -1;
	private String corefile = null;
	
	/**
	 * Stays null until setConfig; getName falls back to an empty label while it is null.
	 */
	private transient RunConfig config;
	
	/**
	 * Cached label; set to null by nameUpdated and setCurrent so getName rebuilds it.
	 */
	private ImageLabel name = null;
	private boolean current = false;
	private int javaMode = 0;
	
 	// Property change events
	public static final String PROP_THREADS_CHANGED = "threads-changed";
	public static final String PROP_THREADSELECTION_CHANGED = "threadsel-changed";
	public static final String PROP_STACK_CHANGED = "stack-changed";
	public static final String PROP_STACKFRAME_CHANGED = "sframe-changed";
	public static final String PROP_LOCALS_CHANGED = "locals-changed";
	public static final String PROP_WATCHES_CHANGED = "watches-changed";
	public static final String PROP_EVALUATE_RESULT = "eval-result";
	public static final String PROP_TYPE_RESULT = "type-result";
	public static final String PROP_ASSIGN_RESULT = "assign-result";
	public static final String PROP_DISPLAY_NEW = "display-new";
	public static final String PROP_DISPLAY_DUPLICATE = "display-dup";
	public static final String PROP_DISPLAY_DELETED = "display-del";
	public static final String PROP_DISPLAY_UPDATED = "display-update";
	public static final String PROP_TTY_CHANGED = "tty-changed";
	public static final String PROP_ERROR = "error";

	// Access to process ID
	private Long pidObject = null;

	// Property change support
	private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	// Last evaluation result
	private GPDbxHEvalResult evaluationResult = null;

	// Value of the last assignment, see assignmentResult()
	private String assignValue = null;
	
	// Dynamic type expression result
	private String typeExpr = null;
	/**
	 * Together with dynamicType and typeExpr, written only by typeResult, which does not touch
	 * routingToken.
	 */
	private String staticType = null;
	private String dynamicType = null;

	// Routing token of the last result
	private int routingToken = 0;
		
	// GUI images for debug session window
	private ImageIcon currentIcon = null;
	private ImageIcon normalIcon = null;
	
	// Display watches
	private transient PropertyChangeSupport displayNewpcs = null;
					
    DbxDebugSession(DbxDebugger debugger) {

 		this.debugger = debugger;
 		
 		this.config = null;
	}
	
	public RunConfig getConfig() {
		return config;
	}
	
	public void setConfig(RunConfig c) {
		config = c;
	}
	
 	/**
  	  * Return the process ID of the session.
	**/
	public long getPid() {
	    return pid;
	} 
	/* same in object mode */
	public Long getPidObject() {
		// Boxed lazily and cached; setPid clears the cache so the next call wraps the new pid.
		if (pidObject == null) 
			pidObject = new Long(pid);
		return pidObject;
	}
	
	/**
	 * Besides storing the pid, it drops the boxed copy and tells the debugger to invalidate its
	 * session data.
	 */
	public void setPid(long pid) {
	    this.pid = pid;
		pidObject = null;
		debugger.invalidateSessionData();
	} 
	
	/**
	 * The label is the base name of the configured program, or "" when there is no config, program
	 * or base name. A program "/usr/bin/prog" gives "prog", and "-" stays "-". The icon depends on
	 * the current flag at the time the label is built.
	 */
	public ImageLabel getName() {
		if (name == null) {
		    // Get the main executable program
		    String label;
		    if (config != null && config.getProgram() != null && config.getProgram().getExecutableBaseName() != null)
		    	label = config.getProgram().getExecutableBaseName();
		    else
		    	label = "";

			ImageIcon icon = null;
			if (current)
				icon = getCurrentIcon();
			else
				icon = getNormalIcon();	    

			name = new ImageLabel(label, icon);
		}
		
		return name;
	}
	public void nameUpdated() {
		name = null;				// Force regeneration
	}
	
	/**
	 * Clears the cached label only when the flag actually changes, so calling it again with the
	 * same value keeps the label.
	 */
	public void setCurrent(boolean curr) {
		if (curr != current) {
			current = curr;
			name = null;		// Force regeneration
		}
	}
	public boolean isCurrent() {
		return current;
	}

	public String getCorefile() {
	    return corefile;
	} 

	public void setCorefile(String corefile) {
	    this.corefile = corefile;
	}
		   
   	public final DbxDebuggerEngine getEngine() {
		return engine;
	} 

	public final void setEngine(DbxDebuggerEngine engine) {
		this.engine = engine;
	} 

	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}
	
	public String toString() {
		return getName().getLabel();
	}
	
	/**
	 * Comes from the debugger's session name, not from the cached label.
	 */
	public String getShortName() {
		return debugger.getSessionName(); 
	}
		
	// Property change events
		
	public void ttyChanged() {
		// The old value is null, so PropertyChangeSupport fires every time, even when the session
		// object is unchanged.
		pcs.firePropertyChange(PROP_TTY_CHANGED, null, this);
	}
	
	//
	// Evaluation results and their routing token
	// 
	
	public GPDbxHEvalResult getEvaluationResult() {
		return evaluationResult;
	}
	/**
	 * Stores the value together with its routing token, so callers can match the result to the
	 * request.
	 */
	public void evaluationResult(int rt, GPDbxHEvalResult value) {
		routingToken = rt;
		evaluationResult = value;
	}
	
	public String getTypeExpr() {
		return typeExpr;
	}
	public String getStaticTypeResult() {
		return staticType;
	}
	public String getDynamicTypeResult() {
		return dynamicType;
	}
	public void typeResult(String expr, String stype, String dtype) {
		typeExpr = expr;
		staticType = stype;
		dynamicType = dtype;
	}
	
	public String getAssignedValue() {
		return assignValue;
	}
	/**
	 * Returns whichever token was written last by evaluationResult, assignmentResult or a DEAD
	 * callback.
	 */
	public int getRoutingToken() {
		return routingToken;
	}

	public void assignmentResult(int routingToken, String value) {
		assignValue = value;
		this.routingToken = routingToken;
	}
	
	// GUI icons of debug session window
	private final ImageIcon getCurrentIcon() {
		if (currentIcon == null) {
			currentIcon = new ImageIcon((ipeHandlerClass != null ? ipeHandlerClass
                                : (ipeHandlerClass = classForName("com.sun.tools.debugger.dbxgui.debugger.IpeHandler"))
                ).getResource("/org/netbeans/modules/debugger/multisession/resources/sessionCurrent.gif"));
		}
		return currentIcon;
	}
	private final ImageIcon getNormalIcon() {
		if (normalIcon == null) {
			normalIcon = new ImageIcon((ipeHandlerClass != null ? ipeHandlerClass
                                : (ipeHandlerClass = classForName("com.sun.tools.debugger.dbxgui.debugger.IpeHandler"))
                ).getResource("/org/netbeans/modules/debugger/multisession/resources/session.gif"));
		}
		return normalIcon;
	}

	/**
	 * The support object is created on the first registration; DEAD methods that fire on
	 * displayNewpcs depend on this having happened.
	 */
	public void addDisplayNewListener(PropertyChangeListener l) {
		if (displayNewpcs == null)
			displayNewpcs = new PropertyChangeSupport(DbxDebugSession.this);
		displayNewpcs.addPropertyChangeListener(l);
	}
	public void removeDisplayNewListener(PropertyChangeListener l) {
		displayNewpcs.removePropertyChangeListener(l);
	}

	// Display watch updates
	class DEAD {
		
		private int displayId = -1;
		private String displayLhs = null, displayQLhs = null, displayStaticType = null;
		private boolean displayIsPointer = false;
		private String displayReEval = null;

		public int getDisplayId() {
			return displayId;
		}
		public String getDisplayLhs() {
			return displayLhs;
		}
		public String getDisplayQLhs() {
			return displayQLhs;
		}
		public String getDisplayStaticType() {
			return displayStaticType;
		}
		public boolean getDisplayIsPointer() {
			return displayIsPointer;
		}
		public String getDisplayReEval() {
			return displayReEval;
		}
		
		/**
		 * Copies the watch fields, turns the int pointer flag into a boolean (any nonzero value is
		 * true), writes the outer routingToken and fires PROP_DISPLAY_NEW with this DEAD instance
		 * as the new value.
		 */
		public final void newWatchItem(int id, String plain_lhs, int rt,
									   String qualified_lhs, String static_type,
									   int is_a_pointer,
									   String reevaluable_lhs) {
			displayId = id;
			displayLhs = plain_lhs;
			routingToken = rt;
			displayQLhs = qualified_lhs;
			displayStaticType = static_type;
			displayIsPointer = (is_a_pointer != 0);
			displayReEval = reevaluable_lhs;
			displayNewpcs.firePropertyChange(PROP_DISPLAY_NEW, null, this);
		}
		/**
		 * The routing token is forced to TREETABLE, and the watch id travels as the event's old
		 * value.
		 */
		public final void watchError(int id) {
			routingToken = RoutingToken.TREETABLE.getAsInt();
			java.lang.Integer intid = new java.lang.Integer(id);
			displayNewpcs.firePropertyChange(PROP_ERROR, intid, this);
		}
		public final void watchIsDuplicate(int rt, int id) {
			routingToken = rt;
			displayId = id;
			displayNewpcs.firePropertyChange(PROP_DISPLAY_DUPLICATE, null, this);
		}
		public final void watchDeleted(int id) {
			routingToken = RoutingToken.TREETABLE.getAsInt();
			displayId = id;
			displayNewpcs.firePropertyChange(PROP_DISPLAY_DELETED, null, this);
		}
		
		private int displayUpdatedCount = 0;
		public int getDisplayUpdatedCount() {
			return displayUpdatedCount;
		}
		private GPDbxDisplayItem[] displayUpdatedList = null;
		public GPDbxDisplayItem[] getDisplayUpdatedList() {
			return displayUpdatedList;
		}
		/**
		 * Unlike the other watch callbacks, this one fires on displaypcs, so display listeners
		 * receive it rather than display-new listeners.
		 */
		public final void watchChanged(int nitems, GPDbxDisplayItem[] list) {
			routingToken = RoutingToken.TREETABLE.getAsInt();
			displayUpdatedCount = nitems;
			displayUpdatedList = list;
			displaypcs.firePropertyChange(PROP_DISPLAY_UPDATED, null, this);
		}
		
		// Display events to GUI go through a single property change support
		private transient PropertyChangeSupport displaypcs = new PropertyChangeSupport(this);
		int displayListenerCount = 0;
		/**
		 * The count rises on every add, with no check for duplicates. The change from 0 to 1 asks
		 * the engine to start sending display updates and the return to 0 stops them; without an
		 * engine only the count changes.
		 */
		public void addDisplayListener(PropertyChangeListener l) {
			displaypcs.addPropertyChangeListener(l);
			displayListenerCount++;
			if (displayListenerCount == 1 && engine != null)
				engine.sendDisplayUpdates(true);
		}
		public void removeDisplayListener(PropertyChangeListener l) {
			displaypcs.removePropertyChangeListener(l);
			displayListenerCount--;
			if (displayListenerCount == 0 && engine != null)
				engine.sendDisplayUpdates(false);
		}
		public boolean hasDisplayListeners() {
			return (displayListenerCount != 0);
		}
		public void watchesUpdated() {
			displaypcs.firePropertyChange(PROP_WATCHES_CHANGED, null, this);
		}
		
	}
	
	/**
	 * Casts the engine to Dbx; it returns false when no engine is attached.
	 */
	public boolean isMemuseMode() {
		if (engine != null)
			return ((Dbx) engine).isMemuseEnabled();
		else
			return false;	// for unattached sessions
	}
	
	public boolean isAccessMode() {
		if (engine != null)
			return ((Dbx) engine).isAccessCheckingEnabled();
		else
			return false;	// for unattached sessions
	}
		
	public boolean isProfilingMode() {
		return false;
	}
		
	public int getJavaMode() {
		return javaMode;
	}
	public void setJavaMode(int mode) {
		javaMode = mode;
	}

	/**
	 * Lazily resolved class used to look up the session icon resources.
	 */
	static Class ipeHandlerClass;

    static Class classForName(String className) {
         try {
             return Class.forName(className);
         }
         catch (ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());
         }
     }
	
}
