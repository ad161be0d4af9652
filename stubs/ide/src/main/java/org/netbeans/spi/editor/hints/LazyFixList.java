// Stand-in of the IDE host's API: the fixes of a hint, computed when first asked for.
package org.netbeans.spi.editor.hints;

import java.util.List;

public interface LazyFixList {

    List<Fix> getFixes();
}
