// Stand-in of the IDE host's API: a tab of the output window, with its output and error writers.
package org.openide.windows;

import java.io.Writer;

public interface InputOutput {

    /** An output that throws everything away. */
    InputOutput NULL = new InputOutput() {
        private final OutputWriter out = new OutputWriter(Writer.nullWriter()) {
            @Override
            public void println(String s, OutputListener l) {
            }

            @Override
            public void reset() {
            }
        };

        @Override
        public OutputWriter getOut() {
            return out;
        }

        @Override
        public OutputWriter getErr() {
            return out;
        }

        @Override
        public void closeInputOutput() {
        }

        @Override
        public void select() {
        }
    };

    OutputWriter getOut();

    OutputWriter getErr();

    void closeInputOutput();

    void select();
}
