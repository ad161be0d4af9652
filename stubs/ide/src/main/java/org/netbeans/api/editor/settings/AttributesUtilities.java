// Stand-in of the IDE host's API: makes attribute sets that do not change.
package org.netbeans.api.editor.settings;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public final class AttributesUtilities {

    private AttributesUtilities() {
    }

    /** The set of the key/value pairs given (a null value leaves its key out). */
    public static AttributeSet createImmutable(Object... keyValuePairs) {
        SimpleAttributeSet set = new SimpleAttributeSet();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            if (keyValuePairs[i + 1] != null) {
                set.addAttribute(keyValuePairs[i], keyValuePairs[i + 1]);
            }
        }
        return set.copyAttributes();
    }

    /** The sets joined; a key in an earlier set wins; null sets are skipped. */
    public static AttributeSet createImmutable(AttributeSet... sets) {
        SimpleAttributeSet joined = new SimpleAttributeSet();
        for (int i = sets.length - 1; i >= 0; i--) {
            if (sets[i] != null) {
                joined.addAttributes(sets[i]);
            }
        }
        return joined.copyAttributes();
    }
}
