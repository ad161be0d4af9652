// Stand-in of the IDE host's API (native tools): AutocompletionProvider as its callers use it.
package org.netbeans.modules.nativeexecution.support.ui.api;

public interface AutocompletionProvider {
    default Object autocomplete(String a0) { return null; }
}
