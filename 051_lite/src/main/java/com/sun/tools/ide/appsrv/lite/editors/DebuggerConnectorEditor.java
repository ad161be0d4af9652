/*
 * Maps a debugger transport property between its stored values, the strings "dt_socket" and
 * "dt_shmem" or null, and three localized labels that the property sheet offers as a fixed choice
 * list through getTags. getAsText and setAsText are inverses over these three pairs. Any other
 * value or label raises IllegalArgumentException.
 */
package com.sun.tools.ide.appsrv.lite.editors;

import com.sun.tools.ide.appsrv.lite.util.BundleUtil;

public class DebuggerConnectorEditor extends java.beans.PropertyEditorSupport {
    
    public DebuggerConnectorEditor() {
    }
    
    public String[] getTags() {
	return TAGS;
    }
    
    /**
     * A null value shows as TAG_NONE. Other values are compared through toString, so any object
     * whose text is "dt_socket" shows as the socket label.
     */
    public String getAsText() {
        if (getValue() == null) {
            return TAG_NONE;
        } else if (getValue().toString().equals(DEBUGGER_SOCKETS)) {
            return TAG_SOCKET;
        } else if (getValue().toString().equals(DEBUGGER_SHARED_MEMORY)) {
	    return TAG_SHAREDMEM;
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Compares the label with tag.equals, so a null tag raises NullPointerException. If two labels
     * resolved to the same text, the earlier branch would win.
     */
    public void setAsText(String tag) {
        if (tag.equals(TAG_NONE)) {
            setValue(null);
        } else if (tag.equals(TAG_SOCKET)) {
            setValue(DEBUGGER_SOCKETS);
        } else if (tag.equals(TAG_SHAREDMEM)) {
	    setValue(DEBUGGER_SHARED_MEMORY);
        } else {
            throw new IllegalArgumentException();
        }
    }
    
    
    
    /**
     * These strings are what setValue stores and what getAsText matches against.
     */
    public static final String DEBUGGER_SOCKETS = "dt_socket";
    public static final String DEBUGGER_SHARED_MEMORY = "dt_shmem";
    
    
    /**
     * Labels are resolved through BundleUtil once, when the class is initialized, so TAGS and the
     * comparisons see the same strings.
     */
    public static final String TAG_NONE = 
	    BundleUtil.labelValue(DebuggerConnectorEditor.class, "TAG_NONE", "None");
    public static final String TAG_SOCKET = 
	    BundleUtil.labelValue(DebuggerConnectorEditor.class, "TAG_SOCKET", "Socket");
    public static final String TAG_SHAREDMEM = 
	    BundleUtil.labelValue(DebuggerConnectorEditor.class, "TAG_SHAREDMEM", "Shared Memory");
    
    /**
     * This order is the order in which the choices are listed.
     */
    public static final String[] TAGS = { TAG_NONE, TAG_SOCKET, TAG_SHAREDMEM };
}
