package com.sun.forte4j.j2ee.lib.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The icon property editor: a value in, its custom editor panel and the panel's preview. */
class DDIconEditorTest {

    @Test
    void classpathIconNamedFromTheRootIsPreviewed() {
        DDIconEditor editor = new DDIconEditor("Icon");
        editor.setValue("/com/sun/forte4j/j2ee/lib/resources/method.gif");
        assertEquals(DDIconEditor.TYPE_CLASSPATH, editor.getType());
        DDIconEditor.DDIconPanel panel = (DDIconEditor.DDIconPanel) editor.getCustomEditor();
        assertNotNull(((JLabel) panel.spImage.getViewport().getView()).getIcon());
    }
}
