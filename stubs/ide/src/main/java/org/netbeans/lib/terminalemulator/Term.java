// Stand-in of the IDE host's API: a terminal: a Swing text screen that shows what is written to it through its
// interpreter (plain characters, newline, return, backspace, tab, attributes) and hands the keys typed in it to
// whoever listens (see StreamTerm).
package org.netbeans.lib.terminalemulator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class Term extends JPanel {

    private static final Color[] COLORS = {Color.BLACK, Color.RED, Color.GREEN.darker(), Color.ORANGE.darker(),
        Color.BLUE, Color.MAGENTA, Color.CYAN.darker(), Color.GRAY};

    private final Screen screen = new Screen();
    private final StyledDocument doc = screen.getStyledDocument();
    private final List<TermListener> listeners = new ArrayList<>();
    private AbstractInterp interp;
    private SimpleAttributeSet attrs = new SimpleAttributeSet();
    private int lineStart;
    private int col;
    private int rows = 24;
    private int columns = 80;
    private int tabSize = 8;
    private int historySize = 20;
    private boolean horizontallyScrollable = true;
    private boolean clickToType = true;
    private boolean autoCopy;
    private HashSet<KeyStroke> keyStrokeSet = new HashSet<>();
    Color activeColor = Color.BLUE;

    private final class Screen extends JTextPane {
        @Override
        public boolean getScrollableTracksViewportWidth() {
            return !horizontallyScrollable || getUI().getPreferredSize(this).width <= getParent().getSize().width;
        }
    }

    public Term() {
        super(new BorderLayout());
        interp = new InterpDumb(new ScreenOps());
        screen.setEditable(false);
        screen.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        add(new JScrollPane(screen), BorderLayout.CENTER);
        screen.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (!keyStrokeSet.contains(KeyStroke.getKeyStrokeForEvent(e))) {
                    sendChar(e.getKeyChar() == '\r' ? '\n' : e.getKeyChar());
                    e.consume();
                }
            }
        });
        screen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if (!clickToType) {
                    screen.requestFocusInWindow();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (autoCopy && screen.getSelectedText() != null) {
                    copy();
                }
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                FontMetrics fm = screen.getFontMetrics(screen.getFont());
                Dimension pixels = screen.getVisibleRect().getSize();
                Dimension cells = new Dimension(Math.max(1, pixels.width / Math.max(1, fm.charWidth('m'))),
                        Math.max(1, pixels.height / Math.max(1, fm.getHeight())));
                // Listeners get the new size in cells and pixels, but rows and columns keep the
                // values given to setRowsColumns, so getColumns and op_get_width do not follow the
                // window here as they do in the library's Term.
                for (TermListener l : new ArrayList<>(listeners)) {
                    l.sizeChanged(cells, pixels);
                }
            }
        });
    }

    /** Hands a typed or pasted character on; the plain terminal has no one to hand it to. */
    protected void sendChar(char c) {
    }

    public JComponent getCanvas() {
        return screen;
    }

    public void addListener(TermListener listener) {
        listeners.add(listener);
    }

    public void putChar(char c) {
        interp.processChar(c);
    }

    public void putChars(char[] buf, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            interp.processChar(buf[i]);
        }
    }

    public void appendText(String text, boolean repaint) {
        putChars(text.toCharArray(), 0, text.length());
        if (repaint) {
            screen.repaint();
        }
    }

    public void setAttribute(int attr) {
        interp.ops.op_attr(attr);
    }

    public String getEmulation() {
        return interp.name();
    }

    /** Only the plain ("dumb") interpreter is here; another name leaves it in place. */
    public void setEmulation(String emulation) {
        // The library's Term also offers ansi, dtterm and xterm interpreters; in this stub any
        // such name keeps the plain interpreter and only prints this note.
        if (!interp.name().equals(emulation)) {
            System.err.println("Term: emulation " + emulation + " not available, staying " + interp.name());
        }
    }

    public int getCursorCol() {
        return col;
    }

    public int getColumns() {
        return columns;
    }

    public void setRowsColumns(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        FontMetrics fm = screen.getFontMetrics(screen.getFont());
        setPreferredSize(new Dimension(columns * fm.charWidth('m') + 20, rows * fm.getHeight() + 20));
    }

    public void setHistorySize(int historySize) {
        this.historySize = historySize;
        trim();
    }

    public void clearHistory() {
        remove(0, lineStart);
        lineStart = 0;
    }

    public void clear() {
        remove(0, doc.getLength());
        lineStart = 0;
        col = 0;
    }

    public void setTabSize(int tabSize) {
        this.tabSize = tabSize;
    }

    /** An anchored term keeps its view where the user scrolled it while output comes in. */
    public void setAnchored(boolean anchored) {
        ((javax.swing.text.DefaultCaret) screen.getCaret()).setUpdatePolicy(
            anchored ? javax.swing.text.DefaultCaret.NEVER_UPDATE : javax.swing.text.DefaultCaret.UPDATE_WHEN_ON_EDT);
    }

    public void setHorizontallyScrollable(boolean scrollable) {
        horizontallyScrollable = scrollable;
        screen.revalidate();
    }

    public void setClickToType(boolean clickToType) {
        this.clickToType = clickToType;
    }

    public void setAutoCopy(boolean autoCopy) {
        this.autoCopy = autoCopy;
    }

    public void setCursorVisible(boolean visible) {
        screen.getCaret().setVisible(visible);
    }

    public void setActiveColor(Color color) {
        activeColor = color;
    }

    public HashSet<KeyStroke> getKeyStrokeSet() {
        return keyStrokeSet;
    }

    public void setKeyStrokeSet(HashSet<KeyStroke> set) {
        keyStrokeSet = set;
    }

    public String getSelectedText() {
        return screen.getSelectedText();
    }

    public void copy() {
        String text = screen.getSelectedText();
        if (text != null) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        }
    }

    /** Types the clipboard's text. */
    public void paste() {
        try {
            String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            for (char c : text.toCharArray()) {
                sendChar(c);
            }
        } catch (Exception e) {
            Toolkit.getDefaultToolkit().beep();
        }
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        if (screen != null) {
            screen.setFont(font);
        }
    }

    @Override
    public void setForeground(Color c) {
        super.setForeground(c);
        if (screen != null) {
            screen.setForeground(c);
        }
    }

    @Override
    public void setBackground(Color c) {
        super.setBackground(c);
        if (screen != null) {
            screen.setBackground(c);
        }
    }

    /** The offset in the text where the next character goes. */
    int offset() {
        return Math.min(lineStart + col, lineEnd());
    }

    SimpleAttributeSet attributes() {
        return attrs;
    }

    private int lineEnd() {
        Element line = doc.getDefaultRootElement().getElement(doc.getDefaultRootElement().getElementIndex(lineStart));
        return Math.min(line.getEndOffset() - 1, doc.getLength());
    }

    private void remove(int offset, int length) {
        try {
            doc.remove(offset, length);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void insert(int offset, String s) {
        try {
            doc.insertString(offset, s, attrs.copyAttributes());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void trim() {
        Element root = doc.getDefaultRootElement();
        int extra = root.getElementCount() - (historySize + rows);
        if (extra > 0) {
            int cut = root.getElement(extra - 1).getEndOffset();
            remove(0, cut);
            lineStart -= cut;
        }
    }

    private final class ScreenOps implements Ops {

        public void op_char(char c) {
            int end = lineEnd();
            while (lineStart + col > end) {
                insert(end++, " ");
            }
            if (lineStart + col < end) {
                remove(lineStart + col, 1);
            }
            insert(lineStart + col, String.valueOf(c));
            col++;
            screen.setCaretPosition(lineStart + col);
        }

        public void op_carriage_return() {
            col = 0;
        }

        public void op_line_feed() {
            int end = lineEnd();
            if (end == doc.getLength()) {
                SimpleAttributeSet keep = attrs;
                attrs = new SimpleAttributeSet();
                insert(end, "\n");
                attrs = keep;
            }
            lineStart = end + 1;
            trim();
            screen.setCaretPosition(Math.min(lineStart, doc.getLength()));
        }

        public void op_back_space() {
            if (col > 0) {
                col--;
            }
        }

        public void op_tab() {
            int next = (col / tabSize + 1) * tabSize;
            while (col < next) {
                op_char(' ');
            }
        }

        /**
         * Only these codes are handled; others, such as reverse video 7 or backgrounds 40 to 47,
         * are silently dropped here, while the library's Term renders them.
         */
        public void op_attr(int attr) {
            if (attr == 0) {
                attrs = new SimpleAttributeSet();
            } else if (attr == 1) {
                StyleConstants.setBold(attrs, true);
            } else if (attr == 22) {
                StyleConstants.setBold(attrs, false);
            } else if (attr == 4) {
                StyleConstants.setUnderline(attrs, true);
            } else if (attr == 24) {
                StyleConstants.setUnderline(attrs, false);
            } else if (attr >= 30 && attr <= 37) {
                StyleConstants.setForeground(attrs, COLORS[attr - 30]);
            } else if (attr == 39) {
                attrs.removeAttribute(StyleConstants.Foreground);
            }
        }

        public int op_get_column() {
            return col;
        }

        public int op_get_width() {
            return columns;
        }
    }
}
