// Stand-in of the IDE host's API (native tools): offers completions of what the user has typed into a field.
package org.netbeans.modules.nativeexecution.support.ui.api;

import java.util.List;

public interface AutocompletionProvider {

    List<String> autocomplete(String prefix);
}
