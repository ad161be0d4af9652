// Stand-in of the IDE host's API: a terminal connected to a process: it shows the process's output and error
// streams and writes the keys typed in it to the process's input.
package org.netbeans.lib.terminalemulator;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import javax.swing.SwingUtilities;

public class StreamTerm extends Term {

    private OutputStream toProcess;

    public void connect(OutputStream pin, InputStream pout, InputStream perr) {
        toProcess = pin;
        read(pout);
        read(perr);
    }

    private void read(InputStream in) {
        if (in == null) {
            return;
        }
        Thread t = new Thread(() -> {
            char[] buf = new char[1024];
            try (Reader r = new InputStreamReader(in)) {
                for (int n; (n = r.read(buf)) > 0;) {
                    final char[] chunk = java.util.Arrays.copyOf(buf, n);
                    SwingUtilities.invokeLater(() -> putChars(chunk, 0, chunk.length));
                }
            } catch (IOException e) {
                // the process ended
            }
        }, "Term reader");
        t.setDaemon(true);
        t.start();
    }

    @Override
    protected void sendChar(char c) {
        if (toProcess == null) {
            return;
        }
        try {
            toProcess.write(String.valueOf(c).getBytes());
            toProcess.flush();
        } catch (IOException e) {
            toProcess = null;
        }
    }
}
