// Stand-in of the IDE host's API: the views of a multi-view window, and the one to show.
package org.netbeans.core.api.multiview;

import javax.swing.JTabbedPane;

public final class MultiViewHandler {

    private final JTabbedPane tabs;
    private final MultiViewPerspective[] perspectives;

    MultiViewHandler(JTabbedPane tabs, String[] preferredIDs) {
        this.tabs = tabs;
        this.perspectives = new MultiViewPerspective[tabs.getTabCount()];
        for (int i = 0; i < perspectives.length; i++) {
            perspectives[i] = new MultiViewPerspective(i, tabs.getTitleAt(i), preferredIDs[i]);
        }
    }

    public MultiViewPerspective[] getPerspectives() {
        return perspectives.clone();
    }

    public MultiViewPerspective getSelectedPerspective() {
        return perspectives[tabs.getSelectedIndex()];
    }

    public void requestActive(MultiViewPerspective perspective) {
        tabs.setSelectedIndex(perspective.index);
    }
}
