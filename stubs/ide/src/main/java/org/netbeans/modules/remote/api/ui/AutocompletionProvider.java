// Stand-in of the IDE host's API (native tools): AutocompletionProvider as its callers use it.
package org.netbeans.modules.remote.api.ui;

public class AutocompletionProvider {
}
