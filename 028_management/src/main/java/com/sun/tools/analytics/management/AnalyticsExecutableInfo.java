package com.sun.tools.analytics.management;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.netbeans.modules.cnd.dwarfdump.source.SourceFile;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * Used to store an executable's context ID.
 * Instance of this class uniquely identify a process instance and its context
 * ID representing the process instance in the current Analytics session.
 */
public final class AnalyticsExecutableInfo {

    /**
     * Sole identity of this object: equals and hashCode use only this field.
     */
    private final long context_id;
    private final String executable;
    private final ExecutionEnvironment execEnv;
    private final List<SourceFile> sourceFiles;
    private final PropertyChangeSupport pcs;
    /**
     * Guards sourceFiles; the other fields are final and never change.
     */
    private final Object lock = new Object();

    /* package-local */ AnalyticsExecutableInfo(final long context_id, final String executable, 
            final ExecutionEnvironment execEnv) {
        this.context_id = context_id;
        this.executable = executable;
        this.execEnv = execEnv; 
        sourceFiles = new ArrayList<SourceFile>();
        pcs = new PropertyChangeSupport(this);
    }
    
    /* package-local */ void addSourceFiles(final List<SourceFile> sourceFiles) {
        synchronized (lock) {
            // Files accumulate; duplicates are not filtered.
            this.sourceFiles.addAll(sourceFiles);
        }
        
        // Fired after the lock is released, so listeners never run while the lock is held. The
        // parameter shadows the field, so the event carries only this batch, not the full list. A
        // null old value means the event is always delivered.
        pcs.firePropertyChange("SOURCE_FILES_ADDED", null, Collections.unmodifiableList(sourceFiles));
    }
    
    /**
     * Adds a PropertyChangeListener to be called back when property changes are 
     * detected for this AnalyticsExecutableInfo.
     * In particular, the following {@code PropertyChangeEvent}s will be 
     * notified:
     * <ul>
     *     <li><b>SOURCE_FILES_ADDED</b>: List&lt;SourceFile&gt;</li>
     * </ul>
     * 
     * @param listener PropertyChangeListener to listen to property changes 
     * for this AnalyticsExecutableInfo.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }
    
    /**
     * Removes a PropertyChangeListener from this AnalyticsExecutableInfo.
     * 
     * @param listener PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
    
    /**
     * @return the ExecutionEnvironment object to uniquely identify the running
     * executable.
     */
    public ExecutionEnvironment getExecEnv() {
        return execEnv;
    }
    
    /**
     * @return the executable name
     */
    public String getExecutable() {
        return executable;
    }
    
    /**
     * @return the context ID of the executable.  The context ID uniquely 
     * identifies a process instance in the scope of a session.
     */
    public long getContextID() {
        return context_id;
    }
    
    /**
     * @return a List of the source files associated with the executable
     * instance.
     */
    public List<SourceFile> getSourceFiles() {
        final ArrayList<SourceFile> list;
        
        synchronized (lock) {
            // The copy is taken under the lock, so callers may modify it without affecting this
            // object.
            list = new ArrayList<SourceFile>(sourceFiles);
        }
        
        return list;
    }

    @Override
    public String toString() {
        return "AnalyticsExecutableInfo{" + "context_id=" + context_id + ", executable=" + executable +
                ", execEnv=" + execEnv + ", sourceFiles=" + sourceFiles.size() + '}';
    }

    @Override
    public boolean equals(final Object obj) {
        
        if (obj == null) {
            return false;
        }
        
        if (getClass() != obj.getClass()) {
            return false;
        }
        
        final AnalyticsExecutableInfo other = (AnalyticsExecutableInfo) obj;
        
        // Two infos with the same context ID are equal even if executable or environment differ.
        return (context_id == other.context_id);
    }

    @Override
    public int hashCode() {
        // Truncates to the low 32 bits, so IDs 1 and 4294967297 share hash 1; this is still
        // consistent with equals.
        return (int) context_id;
    }
}
