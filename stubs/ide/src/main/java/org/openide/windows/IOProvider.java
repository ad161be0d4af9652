// Stand-in of the IDE host's API: the output window: named tabs of text, also echoed to the console.
package org.openide.windows;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public abstract class IOProvider {

    private static IOProvider instance;

    protected IOProvider() {
    }

    public static synchronized IOProvider getDefault() {
        if (instance == null) {
            IOProvider p = org.openide.util.Lookup.getDefault().lookup(IOProvider.class);
            instance = p != null ? p : new Output();
        }
        return instance;
    }

    public abstract InputOutput getIO(String name, boolean newIO);

    /**
     * This stub ignores the extra actions. The IDE's output window shows them as buttons beside
     * the tab.
     */
    public InputOutput getIO(String name, Action[] additionalActions) {
        return getIO(name, true);
    }

    private static final class Output extends IOProvider {
        private final Map<String, Tab> tabs = new HashMap<>();

        @Override
        public synchronized InputOutput getIO(String name, boolean newIO) {
            Tab t = tabs.get(name);
            if (t == null || newIO || t.closed) {
                t = new Tab(name);
                tabs.put(name, t);
            }
            return t;
        }
    }

    private static final class Tab extends TopComponent implements InputOutput {
        private final JTextArea area = new JTextArea();
        private final String prefix;
        private final OutputWriter out;
        private final OutputWriter err;
        boolean closed;

        Tab(String name) {
            setName(name);
            setLayout(new java.awt.BorderLayout());
            area.setEditable(false);
            add(new JScrollPane(area));
            prefix = "[" + name + "] ";
            out = new TabWriter(System.out);
            err = new TabWriter(System.err);
            WindowManager.getDefault().findMode("output").dockInto(this);
        }

        private final class TabWriter extends OutputWriter {
            TabWriter(java.io.PrintStream echo) {
                super(new Writer() {
                    private final StringBuilder line = new StringBuilder();

                    @Override
                    public void write(char[] cbuf, int off, int len) {
                        final String s = new String(cbuf, off, len);
                        SwingUtilities.invokeLater(() -> area.append(s));
                        synchronized (line) {
                            line.append(s);
                            int nl;
                            while ((nl = line.indexOf("\n")) >= 0) {
                                echo.println(prefix + line.substring(0, nl));
                                line.delete(0, nl + 1);
                            }
                        }
                    }

                    @Override
                    public void flush() {
                    }

                    @Override
                    public void close() {
                    }
                });
            }

            @Override
            public void println(String s, OutputListener l) {
                println(s);
            }

            @Override
            public void reset() {
                SwingUtilities.invokeLater(() -> area.setText(""));
            }
        }

        @Override
        public OutputWriter getOut() {
            return out;
        }

        @Override
        public OutputWriter getErr() {
            return err;
        }

        @Override
        public void closeInputOutput() {
            closed = true;
            SwingUtilities.invokeLater(this::close);
        }

        @Override
        public void select() {
            SwingUtilities.invokeLater(() -> {
                open();
                requestVisible();
            });
        }

        @Override
        public int getPersistenceType() {
            return PERSISTENCE_NEVER;
        }
    }
}
