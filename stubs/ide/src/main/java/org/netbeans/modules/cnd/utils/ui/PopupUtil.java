// Stand-in of the IDE host's API (native tools): PopupUtil as its callers use it.
package org.netbeans.modules.cnd.utils.ui;

public class PopupUtil {
    public static void hidePopup() {  }
    public static void showPopup(Object a0, String a1, int a2, int a3, boolean a4) {  }
}
