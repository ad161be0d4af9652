package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.jdi.ThreadGroupReference;
import com.sun.tools.debugger.dbxgui.utils.Log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import org.netbeans.modules.debugger.AbstractThread;
import org.netbeans.modules.debugger.ThreadListener;
import org.netbeans.modules.debugger.ThreadsProducer;
import org.netbeans.modules.debugger.support.ThreadPAdapter;

public class DbxThreadGroup extends AbstractThread implements ThreadsProducer, PropertyChangeListener {

    public static final String  PROP_CURRENT    = "current";                // NOI18N
    
    private boolean             current = false;
    private Vector              threads = new Vector ();
    private PropertyChangeSupport pcs = 
    new PropertyChangeSupport (this);
    private ThreadGroupReference threadGroup;
    private String name = null;
    private DbxDebugger debugger = null;
    

    /**
     * Delegates with a null reference, so getName relies on the explicit name or falls back to
     * "Thread".
     */
    DbxThreadGroup(DbxDebugger dbg, String name) {
	this((DbxThreadGroup) null, null);
	this.name = name;
	debugger = dbg;
    }

    /**
     * The parent argument is not stored.
     */
    DbxThreadGroup (DbxThreadGroup parentThreadGroup,
		    ThreadGroupReference threadGroup) {
        this.threadGroup = threadGroup;
    }
    
    /**
     * Getter for the name of this thread group.
     *
     * @return the explicit name, the thread group reference's name, or "Thread".
     */
    public String getName() {
	// Order is explicit name, then the thread group reference's name, then "Thread". A failing or
	// null reference is swallowed here.
	if (name != null)
	    return name;

	try {
	    return threadGroup.name();
	}
	catch (Exception e) {
	}
        return "Thread";
    }
    
    void setName(String name) {
	this.name = name;
	// A null property name tells listeners that any property may have changed. The event fires
	// even though both values are null.
	firePropertyChange(null, null, null);
    }
    
    /**
     * Getter for property current.
     *
     * @return Value of property current.
     *
     */
    public boolean isCurrent () {
        return current;
    }
    
    /**
     * Setter for property current.
     *
     * @param current New value of property current.
     *
     */
    public void setCurrent (boolean current) {
        // No event is fired when the value is unchanged. The old value is always the negation of
        // the new one.
        if (this.current == current) return;
        this.current = current;
        firePropertyChange (
            PROP_CURRENT,
            (!current) ? Boolean.TRUE : Boolean.FALSE,
            (current) ? Boolean.TRUE : Boolean.FALSE
        );
    }
    
    /**
     * Adds property change listener.
     *
     * @param l new listener.
     */
    public void addPropertyChangeListener (PropertyChangeListener l) {
        pcs.addPropertyChangeListener (l);
    }
    
    /**
     * Removes property change listener.
     *
     * @param l removed listener
     */
    public void removePropertyChangeListener (PropertyChangeListener l) {
        pcs.removePropertyChangeListener (l);
    }
    
    void markSuspended (boolean suspended) {
    }

    ThreadGroupReference getThreadGroupReference () {
        return threadGroup;
    }

    public String toString () {
	// Falls back to the plain Object text if building the name throws.
	try {
	    return "Thread Group: " + // NOI18N
		getName() +
		" (" +
		super.toString() +
		")"; // NOI18N
        } catch (Exception e) {
        }
        return super.toString();
    }


    void addThreadGroup (DbxThreadGroup threadGroup) {
    }

    void removeThreadGroup (DbxThreadGroup threadGroup) {
    }

    // Threads handling ........................................................
    
    /**
     * Adds new thread to thread group
     *
     * @param thread Thread to be added
     */
    protected void addThread (IpeThread thread) {
        // Each thread is tracked both in the local vector and in the producer. removeThread
        // updates both, so the two stay in step.
        threads.add (thread);
	threadProducer.addThread(thread);
    }

    /**
     * Removes a thread from thread group
     *
     * @param thread that should be removed
     */
    protected void removeThread (IpeThread thread) {
        threads.remove (thread);
	threadProducer.removeThread(thread);
    }
    
    protected void removeAll() {

	// Walks backwards because removeThread shrinks the vector during the loop; a forward index
	// would skip elements.
	for (int i = threads.size() - 1; i >= 0; i-- ) {
	    IpeThread t = (IpeThread)threads.get(i);
	    removeThread(t);
	}

    }
     
    void refresh () {
	Log.prf(1,"");
	firePropertyChange(null, null, null);
    }

    // Listenening support .....................................................

    public void propertyChange (PropertyChangeEvent ev) {

        // Throws ClassCastException if the source is not a Dbx. Each event kind is only logged.
        Dbx dbx = (Dbx)(ev.getSource ());
	if ("stack-changed".equals(ev.getPropertyName() )) {
	    Log.prf(1,"stack changed!");
	} else if ("locals-changed".equals(ev.getPropertyName() )) {
	    Log.prf(1,"locals changed!");
	} else {
	    Log.prf(1,"threads changed!");
	}
    }
    
    // AbstractThread Thread Producer implementation


   private ThreadPAdapter threadProducer = new ThreadPAdapter();
    
    
    /** Convenience method which gets threads from this thread group.
     * @return the threads. */
    public AbstractThread[] getThreads() {
	// Answers from the producer, not from the local vector.
	return threadProducer.getThreads();
    }
    
    /** Add a ThreadListener.
     * @param l The listener to add. */
    public void addThreadListener(ThreadListener l) {
	threadProducer.addThreadListener(l);
    }

    /** Remove a ThreadListener.
     * @param l The listener to remove. */
    public void removeThreadListener(ThreadListener l) {
	threadProducer.removeThreadListener(l);
    }
    /**
     * Fire property change event.
     */
    protected void firePropertyChange (String name, Object oldValue, Object newValue) {
	pcs.firePropertyChange(name, oldValue, newValue);
    }
}
