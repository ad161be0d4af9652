// Stand-in of the IDE host's API (native tools): offers completions of a path typed on a host.
package org.netbeans.modules.remote.api.ui;

import java.util.List;

public interface AutocompletionProvider {

    List<String> autocomplete(String prefix);
}
