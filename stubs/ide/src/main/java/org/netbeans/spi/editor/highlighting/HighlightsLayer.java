// Stand-in of the IDE host's API: one layer of an editor's highlights, placed by its z-order.
package org.netbeans.spi.editor.highlighting;

public final class HighlightsLayer {

    private final String id;
    private final ZOrder zOrder;
    private final boolean fixedSize;
    private final HighlightsContainer container;

    private HighlightsLayer(String id, ZOrder zOrder, boolean fixedSize, HighlightsContainer container) {
        this.id = id;
        this.zOrder = zOrder;
        this.fixedSize = fixedSize;
        this.container = container;
    }

    public static HighlightsLayer create(String id, ZOrder zOrder, boolean fixedSize, HighlightsContainer container) {
        return new HighlightsLayer(id, zOrder, fixedSize, container);
    }

    public String getId() {
        return id;
    }

    public ZOrder getZOrder() {
        return zOrder;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }

    public HighlightsContainer getContainer() {
        return container;
    }
}
