// Stand-in of the IDE host's API (visual library): the colours of a scene.
package org.netbeans.api.visual.laf;

import java.awt.Color;
import org.netbeans.api.visual.model.ObjectState;

public final class LookFeel {

    public Color getLineColor(ObjectState state) {
        return state.isHovered() ? new Color(0x5B67B0) : Color.BLACK;
    }
}
