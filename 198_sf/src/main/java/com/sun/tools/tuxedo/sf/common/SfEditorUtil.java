package com.sun.tools.tuxedo.sf.common;

import java.util.Enumeration;

import org.openide.windows.CloneableTopComponent;
import org.openide.windows.TopComponent;

/**
 * Helpers of the side-file editor windows.
 */
public final class SfEditorUtil {

    private SfEditorUtil() {
    }

    /** True when no other clone of the window shows the same file. */
    public static boolean isLastView(TopComponent tc) {
        if (!(tc instanceof CloneableTopComponent)) {
            return true;
        }
        int count = 0;
        for (Enumeration<CloneableTopComponent> en = ((CloneableTopComponent) tc).getReference().getComponents(); en.hasMoreElements(); en.nextElement()) {
            count++;
        }
        return count <= 1;
    }
}
