// Stand-in of the IDE host's API (native tools): CsmDisplayUtilities; htmlize escapes a text for an HTML label.
package org.netbeans.modules.cnd.modelutil;

public class CsmDisplayUtilities {
    public static String htmlize(Object text) {
        return text == null ? null : text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); // NOI18N
    }
}
