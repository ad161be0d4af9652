/*
 * Gives each editor document a coverage highlights layer whose highlights come from the container
 * UncoverSidebar keeps for that document.
 */
package com.sun.tools.analytics.ui.annotations.coverage;

import com.sun.tools.analytics.ui.support.SourceUtilities;

import java.util.logging.Level;

import org.netbeans.spi.editor.highlighting.HighlightsLayer;
import org.netbeans.spi.editor.highlighting.HighlightsLayerFactory;
import org.netbeans.spi.editor.highlighting.ZOrder;

/**
 * Factory for the coverage highlights layer.
 *
 */
public class  UncoverHighlightingFactory implements HighlightsLayerFactory {
    
    public HighlightsLayer[] createLayers(HighlightsLayerFactory.Context context) {
        SourceUtilities.getLogger().log(Level.FINE, "called UncoverHighlightingFactory for {0}", context);
        // One layer, identified by the UncoverHighlighter class name and placed at position 1800
        // of the syntax rack; the true argument declares it fixed-size.
        return new HighlightsLayer[] {
            HighlightsLayer.create(
                    UncoverHighlighter.class.getName(),
                    ZOrder.SYNTAX_RACK.forPosition(1800),
                    true,
                    UncoverSidebar.getHighlights(context.getDocument())
            )
        };
    }
}
