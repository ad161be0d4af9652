// Stand-in of the IDE host's API: a stretch of the terminal's text that answers clicks, with an object of the caller's.
package org.netbeans.lib.terminalemulator;

public final class ActiveRegion {

    final int begin;
    int end = -1;
    private Object userObject;
    private boolean selectable = true;
    private boolean feedbackEnabled = true;

    ActiveRegion(int begin) {
        this.begin = begin;
    }

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object userObject) {
        this.userObject = userObject;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }

    boolean contains(int offset) {
        return offset >= begin && (end < 0 || offset < end);
    }
}
