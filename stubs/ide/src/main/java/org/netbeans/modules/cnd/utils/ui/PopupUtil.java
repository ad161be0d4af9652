// Stand-in of the IDE host's API (native tools): PopupUtil as its callers use it.
package org.netbeans.modules.cnd.utils.ui;

public class PopupUtil {
    public static void hidePopup() {  }
    public static void showPopup(Object content, String title, int x, int y, boolean a4) {  }
}
