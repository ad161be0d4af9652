// Stand-in of the IDE host's API: one view of a multi-view window, as its handler shows it.
package org.netbeans.core.api.multiview;

public final class MultiViewPerspective {

    final int index;
    private final String displayName;
    private final String preferredID;

    MultiViewPerspective(int index, String displayName, String preferredID) {
        this.index = index;
        this.displayName = displayName;
        this.preferredID = preferredID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String preferredID() {
        return preferredID;
    }
}
