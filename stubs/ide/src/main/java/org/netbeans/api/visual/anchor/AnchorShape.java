// Stand-in of the IDE host's API (visual library): the shape drawn at the end of a connection.
package org.netbeans.api.visual.anchor;

import java.awt.Graphics2D;

public interface AnchorShape {

    boolean isLineOriented();

    int getRadius();

    double getCutDistance();

    void paint(Graphics2D graphics, boolean source);
}
