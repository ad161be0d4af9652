// Stand-in of the IDE host's API: tells a parser which source changed.
package org.netbeans.modules.parsing.spi;

import java.util.EventObject;
import org.netbeans.modules.parsing.api.Source;

public class SourceModificationEvent extends EventObject {

    public SourceModificationEvent(Source source) {
        super(source);
    }

    public Source getModifiedSource() {
        return (Source) getSource();
    }
}
