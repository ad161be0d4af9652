package com.sun.tools.swdev.glue.remoteaccess;

/**
 * Answers the prompts of the ssh command: the password, asked through a PasswordInteraction
 * (an empty answer cancels), and the question whether to trust a host not seen before.
 */
class SshHandler extends Expect.Handler {

    private final String host;
    private final String username;
    private final PasswordInteraction passwordInteraction;
    private final Auth auth;
    private final boolean acceptNewHost;

    private final Expect.Pattern password = new Expect.Pattern("assword:");
    private final Expect.Pattern newHost = new Expect.Pattern("(yes/no");
    private int asked = 0;

    SshHandler(String host, String username, PasswordInteraction passwordInteraction, Auth auth, boolean acceptNewHost) {
        this.host = host;
        this.username = username;
        this.passwordInteraction = passwordInteraction;
        this.auth = auth;
        this.acceptNewHost = acceptNewHost;
        addPattern(password);
        addPattern(newHost);
    }

    /**
     * A line after a password was given, other than a refusal, means the login got through.
     */
    protected void processLine(String line) {
        if (asked > 0 && line.trim().length() > 0 && !line.startsWith("Permission denied"))
            auth.setAuthorized();
    }

    protected void processPattern(Expect.Pattern pattern) {
        if (pattern == password) {
            String error = (asked > 0) ? "Invalid password -- try again" : null;
            ++asked;
            String answer = passwordInteraction.ask(host, username, error);
            if (answer == null || answer.length() == 0) {
                error("password entry cancelled");
                bailOut();
            } else {
                feedln(answer);
            }
        } else if (pattern == newHost) {
            feedln(acceptNewHost ? "yes" : "no");
        }
    }
}
