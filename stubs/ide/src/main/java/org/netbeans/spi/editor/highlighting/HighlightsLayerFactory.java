// Stand-in of the IDE host's API: registered for a MIME type, makes the highlights layers of an editor.
package org.netbeans.spi.editor.highlighting;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public interface HighlightsLayerFactory {

    HighlightsLayer[] createLayers(Context context);

    final class Context {

        private final JTextComponent component;

        public Context(JTextComponent component) {
            this.component = component;
        }

        public JTextComponent getComponent() {
            return component;
        }

        public Document getDocument() {
            return component.getDocument();
        }
    }
}
