package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.vjsch.Log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

// XXX   An open issue is dealing with the difference between '\n' and '\r\n' -- where do we
//       look for which ones and how does the implementation deal with that granularity.

/**
 * Simple expect module allows registration of pattern matches and  processes
 * its input in a line oriented way.
 */
final class Expect {

    /**
     * Patterns are added to Handlers.
     */
    public static final class Pattern {
        private final String pattern;

        private int             px;      // next character to match

        private boolean         matched = false;  // true right after a complete match

        // A line pattern means the patten starts a line and goes to the end of the line
        private final boolean   line;

        Pattern(String pattern, boolean line) {
            this.pattern = pattern;
            this.line = line;
        }

        Pattern(String pattern) {
            this.pattern = pattern;
            this.line = false;
        }

        public boolean isLine() {
            return line;
        }

        public boolean matched() {
            return matched;
        }

        /**
         * Returns true only for the character that completes the pattern. Every call also sets
         * matched. An empty pattern would throw at charAt(0).
         */
        public boolean processChar(char c) {
            if (pattern.charAt(px) == c) {
                ++px;
                if (px == pattern.length()) {
                    // Yay, we found a match.  Start over for the next one
                    px = 0;
                    return matched = true;
                }
                else {
                    return matched = false;
                }
            }
            else {
                // On a mismatch the current character is not retried as the pattern's first
                // character.
                px = 0;   // restart matching
                return matched = false;
            }
        }
    }


    // Commands should go to this out stream
    private final BufferedWriter out;


    // Handlers are responsible for dealing with input from an Expect instance.
    private final List<Handler> handlers = new ArrayList<Handler>();

    private StringBuilder line = new StringBuilder();
    private String previousLine = null;
    private String error = null;
    private boolean skipLine = false;
    private boolean bailOut = false;
    private boolean sawReturn = false;
    private boolean sawinput = false;


    protected Expect(OutputStreamWriter out) {
        // With a null writer, out stays null, and feedln must not be called.
        this.out = out == null ? null : new BufferedWriter(out);
    }


    // Abstract Handler class supports anonymous instantiations for each command that
    // must be dealt with.
    //
    public abstract static class Handler {
        private final List<Pattern>   patterns = new ArrayList<Pattern>();
        private List<Pattern>   pendingPatterns = new ArrayList<Pattern>();
        private Expect expect;
        
        public final void addPattern(Pattern pattern) {
            patterns.add(pattern);
        }

        // override this to handle the in-coming input line (sans newline)
        protected abstract void processLine(String line);

        // override this to handle a completed line pattern.
        protected abstract void processPattern(Pattern pattern);


        void setExpect(Expect expect) {
            this.expect = expect;
        }

        protected void skipLine() {
            expect.skipLine();
        }

        protected void bailOut() {
            expect.bailOut();
        }

        protected String previousLine() {
            return expect.previousLine();
        }
        protected void error(String msg) {
            expect.error(msg);
        }
        protected String error() {
            return expect.error();
        }
        protected boolean errors() {
            return expect.errors();
        }
        protected void clearError() {
            expect.clearError();
        }

        // write 'str' out to the remote connection
        protected void feedln(String str) {
            expect.feedln(str);
        }


        void processChar(Expect owner, char c) {
            for (Pattern p : patterns) {
                boolean match = p.processChar(c);
                if (match) {
                    // Line patterns are queued and run at the end of the line, when previousLine()
                    // holds the whole line. The position of the match within the line is not
                    // checked.
                    if (p.isLine()) {
                        if (Log.Glue.expect)
                            Log.printf("ExpectLpatt: '%s'\n", owner.currentLine());
                        pendingPatterns.add(p);
                    }
                    else {
                        if (Log.Glue.expect)
                            Log.printf("Expect patt: '%s'\n", owner.currentLine());
                        processPattern(p);
                    }
                }
            }
        }
        void flushPendingPatterns() {
            for (Pattern p : pendingPatterns)
                processPattern(p);
            pendingPatterns = new ArrayList<Pattern>();
        }
    }  // end of Handler class


    public final void addHandler(Handler h) {
        h.setExpect(this);
        handlers.add(h);
    }

    /**
     * Send a newline terminated line to the remote stream.
     * @param text copied literally to the remote stream
     */
    protected final void feedln(String text) { 
        // A failed write is recorded as an error and stops processing. newLine writes the local
        // platform's line separator.
        try {
            out.write(text, 0, text.length());
            out.newLine();
            out.flush();
        }
        catch (IOException x) {
            error("write failed: " + x.getMessage());
            bailOut();
        }
    }

    public final String previousLine() {
        return previousLine;
    }
 
    public final String currentLine() {
        return line.toString();
    }


    public final boolean sawinput() {
        return sawinput;
    }

    public final String error() {
        return error;
    }
 
    /**
     * Messages accumulate, separated by "\n". After any call errors() is true, even if the message
     * was empty.
     */
    public final void error(String newError) {
        if (error != null)
            error += "\n";
        else
            error = "";
        error += newError;
    }
 
    public final boolean errors() {
        return error != null;
    }

    public final void clearError() {
        error = null;
    }

    public final void skipLine() {
        skipLine = true;
    } 

    public final void bailOut() {
        bailOut = true;
    }

    /**
     * The order matters. previousLine is set first so pattern handlers can read the finished line.
     * Every handler's queued patterns run before any processLine. bailOut stops the remaining
     * flushes and all line processing, and it stays set until processStream clears it.
     */
    private void processLine() {
        previousLine = line.toString();
        for (Handler h : handlers) {
            h.flushPendingPatterns();
            if (bailOut)
                break;
        }

        // A skipLine requested by any pattern hides this line from every handler's processLine,
        // for this line only.
        if (skipLine) {
            skipLine = false;
        } else if (!bailOut) {
            if (Log.Glue.expect)
                Log.printf("Expect line: '%s'\n", previousLine);
            for (Handler h : handlers)
                h.processLine(previousLine);
        }
        line = new StringBuilder();
    }

    public final void processChar(char c) {
        sawinput = true;
        // '\r' ends a line at once and a following '\n' is swallowed, so "\r\n", "\r" and "\n"
        // each end one line. "\n\r" ends two.
        if (c == '\r') {
            sawReturn = true;
            processLine();   // make sure skipLine re-initializes
        } else if (c == '\n') {
            if (!sawReturn)
                processLine();
            sawReturn = false;
        } else {
            line.append(c);
            sawReturn = false;
        }

        boolean matchSum = false;
        for (Handler h : handlers) {
            // Handlers see the character after any line end it caused. A line pattern completed by
            // this character is queued, so it runs at the next line end.
            h.processChar(this, c);
        }
    }

    /**
     * An IOException whose message contains either text is treated as end of input. Any other is
     * rethrown.
     */
    private static int safeRead(InputStreamReader in) throws IOException {
        int result = -1;
        try {
            result = in.read();
            return result;
        }
        // These errors are treated as end of input.
        catch (java.io.IOException x) {
            String message = x.getMessage();
            if (message != null && message.indexOf("Invalid argument") != -1)
                return -1;
            if (message != null && message.indexOf("Input/output error") != -1)
                return -1;
            throw x;
        }
    }

    /**
     * Reads until end of input or a bailOut, and resets bailOut so a later call starts fresh.
     * Trailing characters with no line terminator are processed as a last line at end of input.
     */
    public final void processStream(InputStreamReader in)  throws IOException {
        int read;
        while ((read =safeRead(in)) != -1) {
            char c = (char)read;
            processChar(c);
            if (bailOut) {
                bailOut = false;
                break;
            }
        }
        if (read == -1 && line.length() > 0) {
            processLine();
            bailOut = false;
        }
    }

}
