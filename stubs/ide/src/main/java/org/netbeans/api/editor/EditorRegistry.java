// Stand-in of the IDE host's API: the text component that last had the focus.
package org.netbeans.api.editor;

import java.awt.KeyboardFocusManager;
import java.lang.ref.WeakReference;
import javax.swing.text.JTextComponent;

public final class EditorRegistry {

    private static WeakReference<JTextComponent> last = new WeakReference<>(null);

    static {
        // Any text component that gets the focus is recorded here, unlike the IDE, which tracks
        // only its registered editor components.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e -> {
            if (e.getNewValue() instanceof JTextComponent) {
                last = new WeakReference<>((JTextComponent) e.getNewValue());
            }
        });
    }

    private EditorRegistry() {
    }

    public static JTextComponent lastFocusedComponent() {
        return last.get();
    }
}
