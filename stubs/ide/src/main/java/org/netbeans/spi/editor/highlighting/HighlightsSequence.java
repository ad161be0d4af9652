// Stand-in of the IDE host's API: the highlights of a container over a range of a document, one after the other.
package org.netbeans.spi.editor.highlighting;

import javax.swing.text.AttributeSet;

public interface HighlightsSequence {
    boolean moveNext();
    int getStartOffset();
    int getEndOffset();
    AttributeSet getAttributes();
}
