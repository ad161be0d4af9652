// Stand-in of the IDE host's API (visual library): what a widget does on a mouse click, and a widget's list of them.
package org.netbeans.api.visual.action;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.api.visual.widget.Widget;

public interface WidgetAction {

    enum State {
        REJECTED, CONSUMED
    }

    State mouseClicked(Widget widget, MouseEvent event);

    final class Chain {

        private final List<WidgetAction> actions = new ArrayList<>();

        public void addAction(WidgetAction action) {
            actions.add(action);
        }

        public List<WidgetAction> getActions() {
            return new ArrayList<>(actions);
        }
    }
}
