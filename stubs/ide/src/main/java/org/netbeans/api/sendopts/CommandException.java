// Stand-in of the IDE host's API: a command-line option's processor ends the start with this exit code.
package org.netbeans.api.sendopts;

public final class CommandException extends Exception {

    private final int exitCode;

    public CommandException(int exitCode) {
        this(exitCode, "exit code " + exitCode);
    }

    public CommandException(int exitCode, String message) {
        super(message);
        this.exitCode = exitCode;
    }

    public int getExitCode() {
        return exitCode;
    }
}
