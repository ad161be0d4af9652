/*
 * Builds a three-column widget diagram from a model. setModel first clears both layers and the
 * node-to-widget map. It then fills the columns through addColumn, which records each node's
 * widget in the map, and only afterwards draws the connections, because the connections look up
 * their end widgets in that map. Pin widgets are created on demand by attaching them to their
 * owner node's widget when a connection needs them.
 */
package com.sun.tools.tuxedo.diagram.impl;

import com.sun.tools.tuxedo.diagram.api.SCALink;
import com.sun.tools.tuxedo.diagram.api.SCAModel;
import com.sun.tools.tuxedo.diagram.api.SCANode;
import com.sun.tools.tuxedo.diagram.api.SCAPin;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedReference;
import com.sun.tools.tuxedo.diagram.api.SCAPromotedService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.EditProvider;
import org.netbeans.api.visual.anchor.AnchorFactory;
import org.netbeans.api.visual.anchor.AnchorShape;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * The scene of the diagram: promoted services in the left column, the servers (application mode)
 * or components (server mode) in the middle one, promoted references in the right one. A
 * connection runs from each promoted service to the pins that offer it, and from each pin that
 * calls a promoted reference to it. A double click on a node opens it.
 */
public class DiagramScene extends Scene {

    /**
     * Holds one column widget per addColumn call. The columns are placed side by side because of
     * the flow layout set in the constructor.
     */
    private final Widget nodeLayer = new Widget(this);
    /**
     * Added to the scene after nodeLayer, so its connections are painted over the node widgets.
     */
    private final Widget connectionLayer = new Widget(this);
    /**
     * Filled by addColumn and read while connecting. Each pin owner must have been put here by a
     * column, or the lookup yields null.
     */
    private final Map<SCANode, Widget> nodeWidgets = new HashMap<SCANode, Widget>();

    public DiagramScene() {
        // The columns are centred on one another, with an 80-pixel gap between them.
        nodeLayer.setLayout(LayoutFactory.createHorizontalFlowLayout(LayoutFactory.SerialAlignment.CENTER, 80));
        addChild(nodeLayer);
        addChild(connectionLayer);
    }

    /**
     * The State is built before anything is cleared, and it decides whether the middle column
     * shows servers or components. Each pin that model.getLinks returns gives one connection, so a
     * promoted service with two pins draws two lines.
     */
    void setModel(SCAModel model) {
        State state = new State(model, this);
        nodeLayer.removeChildren();
        connectionLayer.removeChildren();
        nodeWidgets.clear();
        addColumn(model.getPromotedServices());
        addColumn(state.isApplication() ? model.getServers() : model.getComponents());
        addColumn(model.getPromotedReferences());
        for (SCAPromotedService service : model.getPromotedServices()) {
            for (SCAPin pin : model.getLinks(service)) {
                // The line runs from the promoted service's widget to the service pin attached to
                // the pin owner's widget. The arrow therefore points at the pin.
                connect(model.createLink(service.getService(), pin), nodeWidgets.get(service),
                        attachServicePin(nodeWidgets.get(pin.getOwner()), pin), WidgetFactory.ServiceAnchorShape);
            }
        }
        // References run the other way, from the calling pin to the promoted reference's widget.
        for (SCAPromotedReference reference : model.getPromotedReferences()) {
            for (SCAPin pin : model.getLinks(reference)) {
                connect(model.createLink(pin, reference.getReference()),
                        attachReferencePin(nodeWidgets.get(pin.getOwner()), pin), nodeWidgets.get(reference), WidgetFactory.ReferenceAnchorShape);
            }
        }
        // Lays out the rebuilt widget tree again, since every child was replaced.
        revalidate();
    }

    /**
     * Each node is wrapped in a holder with a 10-pixel empty border, which spaces the boxes apart
     * inside the column. The edit action, which the Visual Library fires on a double click, opens
     * the captured node.
     */
    private void addColumn(Collection<? extends SCANode> nodes) {
        Widget column = new Widget(this);
        column.setLayout(LayoutFactory.createVerticalFlowLayout());
        column.setBorder(BorderFactory.createEmptyBorder(10));
        for (final SCANode node : nodes) {
            Widget holder = new Widget(this);
            holder.setBorder(BorderFactory.createEmptyBorder(10));
            Widget widget = WidgetFactory.createNodeWidget(node, this);
            widget.getActions().addAction(ActionFactory.createEditAction(new EditProvider() {
                public void edit(Widget w) {
                    node.open();
                }
            }));
            holder.addChild(widget);
            column.addChild(holder);
            // If an equal node appears again, the later widget replaces the earlier one in the
            // map.
            nodeWidgets.put(node, widget);
        }
        nodeLayer.addChild(column);
    }

    /**
     * Any owner that is not an SCAServerWidget is cast to SCAComonentWidget. Another widget type
     * would fail with a ClassCastException.
     */
    private static Widget attachServicePin(Widget owner, SCAPin pin) {
        return owner instanceof SCAServerWidget ? ((SCAServerWidget) owner).attachServicePin(pin)
                : ((SCAComonentWidget) owner).attachServicePin(pin);
    }

    private static Widget attachReferencePin(Widget owner, SCAPin pin) {
        return owner instanceof SCAServerWidget ? ((SCAServerWidget) owner).attachReferencePin(pin)
                : ((SCAComonentWidget) owner).attachReferencePin(pin);
    }

    /**
     * Only the target end gets an arrow shape, and both ends use rectangular anchors on the
     * widgets' bounds. The link is read only for its tool tip.
     */
    private void connect(SCALink link, Widget source, Widget target, AnchorShape targetShape) {
        ConnectionWidget connection = new ConnectionWidget(this);
        connection.setSourceAnchor(AnchorFactory.createRectangularAnchor(source));
        connection.setTargetAnchor(AnchorFactory.createRectangularAnchor(target));
        connection.setTargetAnchorShape(targetShape);
        connection.setToolTipText(link.getDescription());
        connectionLayer.addChild(connection);
    }
}
