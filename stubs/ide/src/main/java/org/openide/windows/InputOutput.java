// Stand-in of the IDE host's API: a tab of the output window, with its output, error and input streams.
package org.openide.windows;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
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
        public Reader getIn() {
            return new StringReader("");
        }

        @Override
        public OutputWriter getErr() {
            return out;
        }

        @Override
        public void closeInputOutput() {
        }

        @Override
        public boolean isClosed() {
            return true;
        }

        @Override
        public void setOutputVisible(boolean value) {
        }

        @Override
        public void setErrVisible(boolean value) {
        }

        @Override
        public void setInputVisible(boolean value) {
        }

        @Override
        public void select() {
        }

        @Override
        public boolean isErrSeparated() {
            return false;
        }

        @Override
        public void setErrSeparated(boolean value) {
        }

        @Override
        public boolean isFocusTaken() {
            return false;
        }

        @Override
        public void setFocusTaken(boolean value) {
        }

        @Override
        public Reader flushReader() {
            return getIn();
        }
    };

    OutputWriter getOut();

    Reader getIn();

    OutputWriter getErr();

    void closeInputOutput();

    boolean isClosed();

    void setOutputVisible(boolean value);

    void setErrVisible(boolean value);

    void setInputVisible(boolean value);

    void select();

    boolean isErrSeparated();

    void setErrSeparated(boolean value);

    boolean isFocusTaken();

    void setFocusTaken(boolean value);

    Reader flushReader() throws IOException;
}
