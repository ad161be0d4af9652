// Stand-in of the IDE host's API (native tools): AutocompletionSupport as its callers use it.
package org.netbeans.modules.remote.api.ui;

public class AutocompletionSupport {
    public static AutocompletionProvider getProvider(Object a0) { return null; }
}
