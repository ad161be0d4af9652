// Stand-in of the IDE host's API: a mark on the error stripe beside an editor.
package org.netbeans.modules.editor.errorstripe.privatespi;

import java.awt.Color;

public interface Mark {

    int TYPE_ERROR_LIKE = 1;
    int TYPE_CARET = 2;
    int PRIORITY_DEFAULT = Integer.MAX_VALUE / 2;

    int getType();

    Status getStatus();

    int getPriority();

    Color getEnhancedColor();

    int[] getAssignedLines();

    String getShortDescription();
}
