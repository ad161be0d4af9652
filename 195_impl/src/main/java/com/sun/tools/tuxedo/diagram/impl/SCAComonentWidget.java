/*
 * Draws a component as a box: a bold name header, a horizontal separator, then a row with a column
 * of service pins, a vertical separator and a column of reference pins. Each service row puts its
 * connector left of the name and each reference row puts it right of the name. The constructor
 * records every connector in a map keyed by its pin, so attachServicePin and attachReferencePin
 * can hand back the widget a connection should be anchored on. The outline color follows only the
 * hover state.
 */
package com.sun.tools.tuxedo.diagram.impl;

import com.sun.tools.tuxedo.diagram.api.SCAComponent;
import com.sun.tools.tuxedo.diagram.api.SCAPin;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.SeparatorWidget;
import org.netbeans.api.visual.widget.Widget;

public class SCAComonentWidget extends Widget {

    private final LabelWidget componentName;
    private final Widget content;
    private final Widget sevices;
    private final Widget references;
    /**
     * Keyed by the pin objects that node.getServices() returned; the model's pin classes do not
     * override equals, so lookups must use those same instances.
     */
    private final Map<SCAPin, Widget> servicePins = new HashMap<SCAPin, Widget>();
    private final Map<SCAPin, Widget> referencePins = new HashMap<SCAPin, Widget>();
    private static final Border BORDER_4 = BorderFactory.createEmptyBorder(4);
    private static final Border BORDER_0 = BorderFactory.createEmptyBorder(0);

    /**
     * The whole widget tree is built here once, so pins added to the node afterwards get no
     * connector.
     */
    public SCAComonentWidget(SCAComponent node, Scene scene) {
        super(scene);
        setLayout(LayoutFactory.createVerticalFlowLayout());
        setBorder(BorderFactory.createLineBorder());
        setOpaque(true);
        setCheckClipping(true);
        setToolTipText(node.getDescription());
        Widget componentHeader = new Widget(scene);
        componentHeader.setLayout(LayoutFactory.createHorizontalFlowLayout(
                LayoutFactory.SerialAlignment.CENTER, 0));
        componentHeader.setBorder(BORDER_4);
        addChild(componentHeader);
        componentName = new LabelWidget(scene, node.getName());
        componentName.setFont(scene.getDefaultFont().deriveFont(Font.BOLD));
        componentName.setLayout(LayoutFactory.createHorizontalFlowLayout(
                LayoutFactory.SerialAlignment.CENTER, 0));
        componentHeader.addChild(componentName);

        addChild(new SeparatorWidget(scene, SeparatorWidget.Orientation.HORIZONTAL));
        content = new Widget(scene);
        content.setLayout(LayoutFactory.createHorizontalFlowLayout());
        content.setOpaque(false);
        content.setBorder(BORDER_0);
        addChild(content);

        sevices = new Widget(scene);
        sevices.setLayout(LayoutFactory.createVerticalFlowLayout());
        sevices.setOpaque(false);
        sevices.setBorder(BORDER_0);
        content.addChild(sevices);
        // LEFT_TOP alignment with the connector added before the label keeps service connectors on
        // the box's left edge.
        for (SCAPin pin : node.getServices()) {
            Widget pinHolder = new Widget(scene);
            pinHolder.setLayout(LayoutFactory.createHorizontalFlowLayout(
                    LayoutFactory.SerialAlignment.LEFT_TOP, 0));
            pinHolder.setOpaque(false);
            pinHolder.setBorder(BORDER_0);
            sevices.addChild(pinHolder);

            Widget pinConnector = new WidgetFactory.PromotedNodeWidget(scene,
                    false, 24);
            pinConnector.setOpaque(false);
            pinConnector.setBorder(BORDER_0);
            pinHolder.addChild(pinConnector);
            servicePins.put(pin, pinConnector);

            Widget pinNameName = new LabelWidget(scene, pin.getName());
            pinNameName.setOpaque(false);
            pinNameName.setBorder(BORDER_4);
            pinHolder.addChild(pinNameName);
        }

        content.addChild(new SeparatorWidget(scene, SeparatorWidget.Orientation.VERTICAL));
        references = new Widget(scene);
        references.setLayout(LayoutFactory.createVerticalFlowLayout());
        references.setOpaque(false);
        references.setBorder(BORDER_0);
        content.addChild(references);
        // Reference rows add the label first and the connector second, aligned RIGHT_BOTTOM, so
        // connectors sit on the box's right edge.
        for (SCAPin pin : node.getReferences()) {
            Widget pinHolder = new Widget(scene);
            pinHolder.setLayout(LayoutFactory.createHorizontalFlowLayout(
                    LayoutFactory.SerialAlignment.RIGHT_BOTTOM, 0));
            pinHolder.setOpaque(false);
            pinHolder.setBorder(BORDER_0);
            references.addChild(pinHolder);

            Widget pinNameName = new LabelWidget(scene, pin.getName());
            pinNameName.setOpaque(false);
            pinNameName.setBorder(BORDER_4);
            pinHolder.addChild(pinNameName);

            Widget pinConnector = new WidgetFactory.PromotedNodeWidget(scene,
                    true, 24);
            pinConnector.setOpaque(false);
            pinConnector.setBorder(BORDER_0);
            pinHolder.addChild(pinConnector);
            referencePins.put(pin, pinConnector);
        }
    }

    /**
     * Returns null for a pin this widget was not built with; the reference lookup below behaves
     * the same.
     */
    public Widget attachServicePin(SCAPin pin) {
        return servicePins.get(pin);
    }

    public Widget attachReferencePin(SCAPin pin) {
        return referencePins.get(pin);
    }

    @Override
    protected void notifyStateChanged(ObjectState previousState, ObjectState state) {
        if (previousState.isHovered() == state.isHovered()) {
            return;
        }
        setForeground(getScene().getLookFeel().getLineColor(state));
        repaint();
    }
}
