// Stand-in of the IDE host's API: a terminal with active regions: text between beginRegion and endRegion that,
// when clicked, is handed to the action listener (hyperlink regions are shown underlined in the active colour).
package org.netbeans.lib.terminalemulator;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ActiveTerm extends StreamTerm {

    private final List<ActiveRegion> regions = new ArrayList<>();
    private ActiveRegion open;
    private SimpleAttributeSet before;
    private ActiveTermListener listener;

    public ActiveTerm() {
        // Only clicks are handled here; the library's ActiveTerm also highlights the region under
        // the moving pointer when feedback is enabled, which this stub never does.
        getCanvas().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int offset = ((JTextPane) getCanvas()).viewToModel2D(e.getPoint());
                for (int i = regions.size() - 1; i >= 0; i--) {
                    ActiveRegion r = regions.get(i);
                    if (r.contains(offset) && listener != null) {
                        listener.action(r, e);
                        return;
                    }
                }
            }
        });
    }

    public void setActionListener(ActiveTermListener listener) {
        this.listener = listener;
    }

    public ActiveRegion beginRegion(boolean hyperlink) {
        open = new ActiveRegion(offset());
        regions.add(open);
        if (hyperlink) {
            before = (SimpleAttributeSet) attributes().clone();
            StyleConstants.setUnderline(attributes(), true);
            StyleConstants.setForeground(attributes(), activeColor);
        }
        return open;
    }

    public void endRegion() {
        if (open != null) {
            open.end = offset();
            open = null;
        }
        if (before != null) {
            attributes().removeAttributes(attributes());
            attributes().addAttributes(before);
            before = null;
        }
    }

    @Override
    public void clear() {
        super.clear();
        regions.clear();
    }
}
