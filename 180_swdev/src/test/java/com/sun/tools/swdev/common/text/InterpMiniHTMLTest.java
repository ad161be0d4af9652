/*
 * Feeds mini-HTML into InterpMiniHTML one character at a time on the event thread, then shows the
 * ActiveTerm in a frame. The tests check the text, the bold attributes and the link regions that
 * result. Clicks are synthesized at screen points computed from document offsets. A resolved link
 * adds its address and region to resolved through the callback given to the interpreter. Each test
 * calls show once to create term, interp and frame, and dispose tears the frame down afterwards.
 */
package com.sun.tools.swdev.common.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.swdev.common.nbtext.Hyperlink;
import com.sun.tools.swdev.common.nbtext.HyperlinkEventListener;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.netbeans.lib.terminalemulator.ActiveRegion;
import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.Ops;

class InterpMiniHTMLTest {

    /**
     * One entry per link resolution, holding the address and then the ActiveRegion that was
     * clicked.
     */
    private final List<Object[]> resolved = new ArrayList<>();
    private ActiveTerm term;
    private JFrame frame;
    private InterpMiniHTML interp;

    /** The terminal's screen, driven through its public members as the interpreter's ops. */
    private void show(String html) throws Exception {
        // The feeding runs on the event thread as well, because each op writes into the term's
        // Swing components.
        SwingUtilities.invokeAndWait(() -> {
            term = new ActiveTerm();
            Ops ops = new Ops() {
                // Carriage return, line feed, backspace and tab go to putChar as the control
                // characters themselves.
                public void op_char(char c) { term.putChar(c); }
                public void op_carriage_return() { term.putChar('\r'); }
                public void op_line_feed() { term.putChar('\n'); }
                public void op_back_space() { term.putChar('\b'); }
                public void op_tab() { term.putChar('\t'); }
                public void op_attr(int attr) { term.setAttribute(attr); }
                public int op_get_column() { return term.getCursorCol(); }
                public int op_get_width() { return term.getColumns(); }
            };
            // The lambda records each address and region that the interpreter hands back when a
            // link is activated.
            interp = new InterpMiniHTML(ops, term, (address, region) -> resolved.add(new Object[] {address, region}));
            for (char c : html.toCharArray()) {
                interp.processChar(c);
            }
            // The frame is shown after the text is written so that the pane gets a layout; click
            // needs that layout to map offsets to points.
            frame = new JFrame();
            frame.add(term);
            frame.setSize(600, 300);
            frame.setVisible(true);
        });
    }

    private String text() {
        return ((JTextPane) term.getCanvas()).getText();
    }

    private void click(int offset) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                JTextPane pane = (JTextPane) term.getCanvas();
                // Maps the offset to the top-left corner of its character box; translate moves the
                // point 2 pixels right and down so it falls inside the character rather than on
                // its edge.
                Point p = pane.modelToView2D(offset).getBounds().getLocation();
                p.translate(2, 2);
                // A single MOUSE_CLICKED with click count 1 and popup trigger false.
                pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false));
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so any failure from modelToView2D is
                // wrapped and still fails the test.
                throw new IllegalStateException(e);
            }
        });
    }

    @AfterEach
    void dispose() throws Exception {
        // Disposes the frame that show created, so windows do not pile up across tests.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    void rendersTextEntitiesBoldAndListItems() throws Exception {
        // &lt; becomes <, the two spaces collapse into one, and the list item renders as a
        // newline, four spaces, o and a space before x.
        show("<html><body>a &lt; b  <b>bold</b><ul><li>x</ul></body></html>");
        assertEquals("a < b bold\n    o x", text());
        StyledDocument doc = ((JTextPane) term.getCanvas()).getStyledDocument();
        // Only the characters inside <b> carry the bold attribute; the leading text and the list
        // item do not.
        assertTrue(StyleConstants.isBold(doc.getCharacterElement(text().indexOf("bold")).getAttributes()));
        assertFalse(StyleConstants.isBold(doc.getCharacterElement(text().indexOf("x")).getAttributes()));
        assertFalse(StyleConstants.isBold(doc.getCharacterElement(0).getAttributes()));
    }

    @Test
    void linkRegionResolvesItsAddressWhenClicked() throws Exception {
        show("<html>see <a href=\"editor:/tmp/x.c:3\">x.c:3</a></html>");
        assertEquals("see x.c:3", text());
        // Clicking one character into the link text lands inside its region.
        click(text().indexOf("x.c") + 1);
        assertEquals(1, resolved.size());
        assertEquals("editor:/tmp/x.c:3", resolved.get(0)[0]);
        assertEquals("editor:/tmp/x.c:3", ((ActiveRegion) resolved.get(0)[1]).getUserObject());
        // Offset 0 is in the plain text see, so no second resolution is recorded.
        click(0);
        assertEquals(1, resolved.size());
    }

    @Test
    void hyperlinkInARegionReachesTheRegisteredListeners() throws Exception {
        show("<html>at </html>");
        List<Object[]> activated = new ArrayList<>();
        HyperlinkEventListener listener = (source, link) -> activated.add(new Object[] {source, link});
        Hyperlink.addEventListener(listener);
        try {
            SwingUtilities.invokeAndWait(() -> {
                // as the debugger's access and memory-use windows do
                term.setActionListener((region, event) -> ((Hyperlink) region.getUserObject()).activate(term));
                // beginRegion(true) opens an active region that the appended text joins until
                // endRegion, and its user object is the Hyperlink that the action listener
                // activates.
                ActiveRegion region = term.beginRegion(true);
                term.appendText("a.c, line 42", true);
                region.setUserObject(new Hyperlink("a.c, line 42", "editor:/src/a.c:42::"));
                term.endRegion();
            });
            // The click reaches the action listener, which activates the Hyperlink with term as
            // source, so every registered listener receives the term and the target address.
            click(text().indexOf("line"));
            assertEquals(1, activated.size());
            assertSame(term, activated.get(0)[0]);
            assertEquals("editor:/src/a.c:42::", activated.get(0)[1]);
        } finally {
            Hyperlink.removeEventListener(listener);
        }
        // After removal the click still activates the Hyperlink, but nothing records it, so the
        // count stays at 1.
        click(text().indexOf("line"));
        assertEquals(1, activated.size());
    }

    @Test
    void upperCaseHrefStillLinksAndLinkWithoutHrefDoesNot() throws Exception {
        // Attribute names match regardless of case, and an unquoted value runs up to the closing
        // bracket; the second anchor has only a name, so it makes no link.
        show("<html><a HREF=editor:/tmp/y.c:7>y</a> <a name=z>z</a></html>");
        assertEquals("y z", text());
        // z lies in the anchor without href, so no address resolves.
        click(text().indexOf("z"));
        assertTrue(resolved.isEmpty());
        // Offset 0 is y, which is inside the HREF link.
        click(0);
        assertEquals("editor:/tmp/y.c:7", resolved.get(0)[0]);
    }

    @Test
    void namedAnchorWithNoOtherTagOpenIsPlainText() throws Exception {
        // No html tag wraps this input, and the anchor that has only a name adds no text of its
        // own.
        show("<a name=top>top</a> end");
        assertEquals("top end", text());
    }

    @Test
    void loneAmpersandPrintsAndUnknownEntityIsKept() throws Exception {
        // An & followed by a space is printed as it is, and &copy; is not a known entity, so its
        // text is kept.
        show("<html>x & y &copy; z</html>");
        assertTrue(text().startsWith("x &"), text());
        assertTrue(text().contains("&copy;"), text());
    }
}
