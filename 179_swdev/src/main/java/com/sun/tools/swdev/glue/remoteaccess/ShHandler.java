package com.sun.tools.swdev.glue.remoteaccess;

/**
 * Watches the remote shell that runs command: once logged in, a line telling that the
 * shell could not find or run command is an error.
 */
class ShHandler extends Expect.Handler {

    private final String command;
    private final Auth auth;

    ShHandler(String command, Auth auth) {
        this.command = command;
        this.auth = auth;
        addPattern(new Expect.Pattern("not found", true));
        addPattern(new Expect.Pattern("No such file or directory", true));
        addPattern(new Expect.Pattern("Permission denied", true));
    }

    protected void processLine(String line) {
    }

    protected void processPattern(Expect.Pattern pattern) {
        String line = previousLine();
        if (auth.isAuthorized() && line.indexOf(command) != -1) {
            error("remote shell: " + line);
            skipLine();
        }
    }
}
