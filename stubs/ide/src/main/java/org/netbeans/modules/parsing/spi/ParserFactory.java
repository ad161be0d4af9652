// Stand-in of the IDE host's API: registered for a MIME type, it makes the parsers of its sources.
package org.netbeans.modules.parsing.spi;

import java.util.Collection;
import org.netbeans.modules.parsing.api.Snapshot;

public abstract class ParserFactory {

    public abstract Parser createParser(Collection<Snapshot> snapshots);
}
