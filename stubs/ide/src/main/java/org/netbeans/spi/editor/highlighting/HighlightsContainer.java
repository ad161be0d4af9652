// Stand-in of the IDE host's API: a source of an editor's highlights.
package org.netbeans.spi.editor.highlighting;

public interface HighlightsContainer {

    /** An attribute that stretches a highlight to the end of its line. */
    String ATTR_EXTENDS_EOL = "org.netbeans.spi.editor.highlighting.HighlightsContainer.ATTR_EXTENDS_EOL";

    /** The highlights that lie in the range of offsets, by their start. */
    HighlightsSequence getHighlights(int startOffset, int endOffset);
}
