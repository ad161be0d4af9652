// Stand-in of the IDE host's API: where an option processor runs: the start's streams and working directory.
package org.netbeans.spi.sendopts;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

public final class Env {

    Env() {
    }

    public PrintStream getOutputStream() {
        return System.out;
    }

    public PrintStream getErrorStream() {
        return System.err;
    }

    public InputStream getInputStream() {
        return System.in;
    }

    public File getCurrentDirectory() {
        return new File(System.getProperty("user.dir"));
    }
}
