// Stand-in of the IDE host's API: sets the hints of one layer of a document (kept in the document's properties,
// each layer's list replacing its last).
package org.netbeans.spi.editor.hints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.swing.text.Document;

public final class HintsController {

    private HintsController() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized void setErrors(Document doc, String layer, Collection<? extends ErrorDescription> errors) {
        Map<String, List<ErrorDescription>> layers = (Map<String, List<ErrorDescription>>) doc.getProperty(HintsController.class);
        if (layers == null) {
            layers = new TreeMap<>();
            doc.putProperty(HintsController.class, layers);
        }
        layers.put(layer, new ArrayList<>(errors));
    }
}
