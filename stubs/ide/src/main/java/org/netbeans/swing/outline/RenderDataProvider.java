// Stand-in of the IDE host's API: how an outline shows the objects of its tree column.
package org.netbeans.swing.outline;

import java.awt.Color;
import javax.swing.Icon;

public interface RenderDataProvider {

    String getDisplayName(Object o);

    boolean isHtmlDisplayName(Object o);

    Color getBackground(Object o);

    Color getForeground(Object o);

    String getTooltipText(Object o);

    Icon getIcon(Object o);
}
