// Stand-in of the IDE host's API: a node that views show with a check box.
package org.openide.explorer.view;

public interface CheckableNode {
    boolean isCheckable();

    boolean isCheckEnabled();

    Boolean isSelected();

    void setSelected(Boolean selected);
}
