// Stand-in of the IDE host's API: the editor's font and colour profiles. A profile's highlightings are the files of
// the layer folder Editors/FontsColors/{profile}; each file is one highlighting, its attributes foreColor, bgColor
// and waveUnderlined (colours as #rrggbb) give the highlighting's attributes.
package org.netbeans.modules.editor.settings.storage.api;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import org.netbeans.api.editor.settings.EditorStyleConstants;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbPreferences;

public final class EditorSettings {

    private static final EditorSettings DEFAULT = new EditorSettings();

    private EditorSettings() {
    }

    public static EditorSettings getDefault() {
        return DEFAULT;
    }

    public String getCurrentFontColorProfile() {
        return NbPreferences.forModule(EditorSettings.class).get("fontColorProfile", "NetBeans");
    }

    public Map<String, AttributeSet> getHighlightings(String profile) {
        Map<String, AttributeSet> map = new HashMap<>();
        FileObject folder = FileUtil.getConfigFile("Editors/FontsColors/" + profile);
        if (folder == null) {
            return map;
        }
        for (FileObject fo : folder.getChildren()) {
            SimpleAttributeSet set = new SimpleAttributeSet();
            put(set, StyleConstants.Foreground, fo.getAttribute("foreColor"));
            put(set, StyleConstants.Background, fo.getAttribute("bgColor"));
            put(set, EditorStyleConstants.WaveUnderlineColor, fo.getAttribute("waveUnderlined"));
            map.put(fo.getName(), set);
        }
        return map;
    }

    private static void put(SimpleAttributeSet set, Object key, Object color) {
        if (color != null) {
            set.addAttribute(key, color instanceof Color ? color : Color.decode(color.toString()));
        }
    }
}
