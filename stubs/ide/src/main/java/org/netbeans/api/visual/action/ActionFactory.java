// Stand-in of the IDE host's API (visual library): the edit action: a double click edits the widget.
package org.netbeans.api.visual.action;

public final class ActionFactory {

    private ActionFactory() {
    }

    public static WidgetAction createEditAction(final EditProvider provider) {
        return (widget, event) -> {
            if (event.getClickCount() != 2) {
                return WidgetAction.State.REJECTED;
            }
            provider.edit(widget);
            return WidgetAction.State.CONSUMED;
        };
    }
}
