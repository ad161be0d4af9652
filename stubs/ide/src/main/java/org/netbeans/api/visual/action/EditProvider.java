// Stand-in of the IDE host's API (visual library): what editing a widget does.
package org.netbeans.api.visual.action;

import org.netbeans.api.visual.widget.Widget;

public interface EditProvider {

    void edit(Widget widget);
}
