/*
 * Builds the single command lines that TmAdmin sends to the process, with one static factory for
 * each command.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

public class TmAdminCommand {

    private final String cmd;

    /**
     * Each argument is trimmed and appended after a space, and is wrapped in double quotes if it
     * still contains a space; startServer("my srv") yields boot -s "my srv".
     */
    private TmAdminCommand(String cmd, String... args) {
        StringBuilder sb = new StringBuilder(cmd);
        for (String arg : args) {
            arg = arg.trim();
            // After the trim, an inner space can only sit at an index above zero, so this test
            // catches every argument that contains a space.
            if (arg.indexOf(' ') > 0) {
                sb.append(" \"").append(arg).append("\"");
            } else {
                sb.append(' ').append(arg);
            }
        }
        this.cmd = sb.toString();
    }

    public String getCmd() {
        return cmd;
    }

    public static TmAdminCommand printServices() {
        return new TmAdminCommand("psc");
    }

    public static TmAdminCommand verboseOn() {
        return new TmAdminCommand("verbose", "on");
    }

    public static TmAdminCommand verboseOff() {
        return new TmAdminCommand("verbose", "off");
    }

    public static TmAdminCommand startBBL(String lmid) {
        return new TmAdminCommand("boot", "-B", lmid);
    }

    public static TmAdminCommand stopBBL(String lmid) {
        return new TmAdminCommand("stop", "-B", lmid);
    }

    public static TmAdminCommand startServer(String serverName) {
        return new TmAdminCommand("boot", "-s", serverName);
    }

    public static TmAdminCommand stopServer(String serverName) {
        return new TmAdminCommand("stop", "-s", serverName);
    }

    public static TmAdminCommand printServers() {
        return new TmAdminCommand("psr");
    }

    /**
     * Used by TmAdmin.stop just before it destroys the process.
     */
    public static TmAdminCommand quit() {
        return new TmAdminCommand("quit");
    }

    public static TmAdminCommand shutdown() {
        return new TmAdminCommand("shutdown", "-y");
    }
}
