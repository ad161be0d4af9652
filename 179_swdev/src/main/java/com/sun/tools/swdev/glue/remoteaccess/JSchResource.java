/*
 * Opens and caches one SSH session per remote resource through the JSch library, using the host
 * and user from RemoteResources, the configured port and an optional key file. getSession connects
 * lazily, returns null on failure and records the reason in failure(); relinquish drops the
 * session so the next call reconnects. The inner MyUserInfo answers JSch's authentication
 * callbacks. It takes the password first from the passwd field, then from the Glue keyring, then
 * from a Swing dialog. getSession then writes any password still held back to the keyring.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Logger;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;
import com.sun.tools.swdev.glue.Glue;
import com.sun.tools.swdev.glue.Keyring;
import com.sun.tools.swdev.glue.SecurityStyle;
import com.sun.tools.swdev.glue.vjsch.Log;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Access to a remote resource via ssh.
 */
final class JSchResource implements ExtraResource {


    private        final RemoteResources rr;

    /**
     * Both are applied on every connect: the port in getSession and the key file through jsch().
     */
    private      final int sshPort;
    private      final String sshKeyFile;

    /**
     * A single JSch instance is shared by every JSchResource, so known hosts and identities set in
     * jsch() apply across resources.
     */
    private static JSch     jsch = null;
    /**
     * Non-null only while connected; getSession returns it as cached, and relinquish or a failed
     * connect clears it.
     */
    private Session session;

    // Only needed by the following Authenticator
    private MyUserInfo  myUserInfo = null;
    /**
     * Shared between getSession and MyUserInfo: the callbacks fill it, and getSession either
     * clears it on failure or saves it to the keyring.
     */
    private  String  passwd;
    /**
     * Lets showMessage skip a message equal to the last one shown, across all connects of this
     * resource.
     */
    private String shownMessage;  // indication of previously shown message
    /**
     * Set from the keyring's flag or the checkbox, and passed to keyring.setPassword.
     */
    private boolean rememberPassword;

    /**
     * Reset to none at the start of each new connect attempt.
     */
    private Failure  failure = Failure.none;

    JSchResource(RemoteResources rr, int sshPort, String sshKeyFile) {
        this.rr = rr;
        this.sshPort = sshPort;
        this.sshKeyFile = sshKeyFile;
    }

    public Failure failure() {
        return failure;
    }

    /**
     * isEnabled always returns true, so every level JSch emits is forwarded to Log. Unknown levels
     * print as "??".
     */
    private static final Logger logger = new Logger() {
        public boolean isEnabled(int level) {
            return true;
        }
        public void log(int level, String message) {
            String levelS;
            switch(level) {
            case DEBUG:  levelS = "DEBUG"; break;
            case INFO:   levelS = "INFO";  break;
            case WARN:   levelS = "WARN";  break;
            case ERROR:  levelS = "ERROR"; break;
            case FATAL:  levelS = "FATAL";  break;
            default:     levelS= "??"; break;
            }
            Log.printf("JSch: %s: %s\n", levelS, message);
        }
    };

    /**
     * Creates the shared instance on first use, loading known hosts from .ssh/known_hosts under
     * user.home. The identity is redone on every call: a key file is added, otherwise all
     * identities are removed, so a key added for another resource is not offered.
     */
    private static JSch jsch(String sshKeyFile) throws JSchException {
        if (jsch == null) {
            if (Log.JSch.log) {
                Log.printf("Starting JSch logger 000000000000000000000000000000000\n");
                JSch.setLogger(logger);
                logger.log(Logger.DEBUG, "Test");
            }
            jsch = new JSch();
            jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
        }
        if (sshKeyFile != null) {
            jsch.addIdentity(sshKeyFile);
        }
        else
            jsch.removeAllIdentity();
        return jsch;
    };

    private static String makeKey(String userName, String host) {
        return userName+"@"+host;
    }


    /**
     * Return the cached user info, creating it on first use.
     */
    private MyUserInfo getUserInfo() {
        if (Log.Glue.rr)
            Log.printf("JSchResource.getUserInfo()\n");
        // One instance serves all connects of this resource. getSession calls reset() so the
        // per-attempt counters start over, while the dialog components and their state are kept.
        if (myUserInfo == null) {
            if (Log.Glue.rr)
                Log.printf("\tmaking new one\n");
            myUserInfo = new MyUserInfo();
        }
        return myUserInfo;
    }

    /**
     * Returns the cached session or connects a new one. On failure it returns null, and failure()
     * holds AUTH if the user cancelled or a password was asked for more than once, OTHER
     * otherwise.
     */
    Session getSession() {

        if (session == null) {
            String userName = rr.userName();
            String host = rr.hostName();
            makeKey(userName, host);
            MyUserInfo ui = getUserInfo();
            ui.reset();
            failure = Failure.none;
 
            try {
 
                // jsch() can also throw; then session is still null and the catch has nothing to
                // disconnect.
                session = jsch(sshKeyFile).getSession(userName, host, sshPort);

                session.setUserInfo(ui);
                 
                // If the password is not found in the key ring, ui.getPassword()
                // gets null and consequently promptPassword is called.
                session.connect();

                if (Log.JSch.debug) {
                    Log.printf("JSchResource.getSession(): connected\n");
                    Log.printf("\tserver version '%s'\n", session.getServerVersion());
                }
            }
             
            catch (JSchException x) {
                // isBad is true when promptPassword ran at least twice in this attempt, meaning
                // the server asked again after the first password.
                if (ui.isBad() || ui.isCancelled())
                    failure = new Failure(Failure.Code.AUTH, x.getMessage());
                else
                    failure = new Failure(Failure.Code.OTHER, x.getMessage());
                // Clearing passwd keeps a rejected password out of the keyring below and keeps the
                // next attempt from reusing it.
                passwd = null;
                if (session != null)
                    session.disconnect();
                session = null;
            }
            // With no keyring, or no password held, nothing is stored.
            Keyring keyring = Glue.getKeyring();

            // Store the password that was used in the key ring.
            if (passwd != null && keyring != null)
                keyring.setPassword(rr.hostName(), rr.userName(), rr.securityStyle(), passwd, rememberPassword);
        }
        return session;
    }

    /**
     * Disconnects and forgets the session so the next getSession reconnects. The 100 ms pause
     * comes before the disconnect.
     */
    public synchronized void relinquish() {
        if (session == null)
            return;
        try {
            Thread.sleep(100);
        }
        catch (InterruptedException ee) {
        }
        session.disconnect();
        session = null;
    }

    /**
     * JSch calls these during session.connect(). fresh, ncalls and cancelled describe a single
     * connect attempt between reset() calls.
     */
    private class MyUserInfo implements UserInfo, UIKeyboardInteractive {
        private boolean fresh = true;
        private int ncalls = 0;
        private boolean cancelled = false;

        public void reset() {
            fresh = true;
            ncalls = 0;
            cancelled = false;
        }

        /**
         * True after a second promptPassword call in the same attempt.
         */
        public boolean isBad() {
            return ncalls > 1;
        }
        
        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * JSch reads the password here after promptPassword returns true, so promptPassword must
         * leave passwd set before returning true.
         */
        public String getPassword() {
            return passwd;
        }

        /**
         * Only the first option, "yes", gives true; closing the dialog returns CLOSED_OPTION (-1),
         * which counts as no.
         */
        public boolean promptYesNo(String str) {
            System.out.printf("promptYesNo(%s)\n", str);
            Object[] options = { "yes", "no" };
            int choice = JOptionPane.showOptionDialog(null, str, "Warning",
                                                   JOptionPane.DEFAULT_OPTION,
                                                   JOptionPane.WARNING_MESSAGE,
                                                   null, options, options[0]);
             return choice == 0;
        }

        /**
         * Kept as fields, so every prompt reuses the same components.
         */
        JTextField passwordField = new JPasswordField(20);
        JCheckBox  rememberPasswordCheckBox = new JCheckBox("Remember Password");

        /**
         * No passphrase is ever supplied; promptPassphrase agrees but getPassphrase still returns
         * null.
         */
        public String getPassphrase() {
            return null;
        }
        public boolean promptPassphrase(String message) {
            if (Log.JSch.debug || Log.Glue.rr)
                Log.printf("MyUserInfo.promptPassphrase(%s) ncalls %d\n", message, ncalls);
            return true;
        }

        public boolean promptPassword(String message) {
            if (Log.JSch.debug || Log.Glue.rr)
                Log.printf("MyUserInfo.promptPassword(%s) ncalls %d\n", message, ncalls);
            ++ncalls;
            // A repeat call in the same attempt means the previous password was rejected, so it is
            // discarded. After a cancel, no further dialog is shown.
            if (!fresh) {
                if (cancelled)
                    return false;
                passwd = null;

            }
            fresh = false;

            // On the first call of an attempt, a password left from an earlier attempt is offered
            // again without asking.
            if (passwd != null) {   // reuse the known password
                if (Log.JSch.debug)
                    Log.printf("promptPassword() --- reusing\n");
                return true;
            }
            Keyring keyring = Glue.getKeyring();
            // The keyring's remember flag presets the checkbox, and a stored password skips the
            // dialog entirely.
            if (keyring != null) {
                boolean rp = keyring.isRememberPassword(rr.hostName(), rr.userName(), rr.securityStyle());
                rememberPasswordCheckBox.setSelected(rp);
                rememberPassword = rp;
                passwd = keyring.getPassword(rr.hostName(), rr.userName(), rr.securityStyle());
                if (passwd != null) // found it
                    return true;
            }
            rememberPasswordCheckBox.setMnemonic(KeyEvent.VK_R);
            String whom = rr.userName() + "@" + rr.hostName();
            // The resource's security style must be SecurityStyle.JSch here, or the cast throws
            // ClassCastException.
            SecurityStyle.JSch ssj = (SecurityStyle.JSch)rr.securityStyle();
            String using = "Using SSH on port " + ssj.sshPort();
            Object[] ob;
            // From the second call on (ncalls 2 after one rejected try), the dialog adds an
            // invalid-password line.
            if (ncalls >= 2) {
                ob = new Object[] 
                    {"Password for " + whom, using, "Invalid password -- try again", passwordField, rememberPasswordCheckBox};
            } else {
                ob = new Object[] 
                    {"Password for " + whom, using, passwordField, rememberPasswordCheckBox};
            }
            passwordField.setText("");
            // The incoming prompt text is replaced by a fixed dialog title.
            message = "Authorization";
            int result = JOptionPane.showConfirmDialog(null, ob, message, JOptionPane.OK_CANCEL_OPTION);
            // The checkbox is read whether the user picks OK or cancel.
            rememberPassword = rememberPasswordCheckBox.isSelected();  // do we want to remember this password?
            if (result == JOptionPane.OK_OPTION) {
                 passwd = passwordField.getText();
                 return true;
            }
            else {
                // Marking the cancel stops later prompts in this attempt and makes getSession
                // report AUTH.
                cancelled = true;
                return false;
            }
        }

        public void showMessage(String message) {
            if (Log.JSch.debug || Log.Glue.rr)
                Log.printf("MyUserInfo.showMessage(%s)\n", message);
            boolean show = true;

            // A null message, or the first message, is always shown.
            if (shownMessage != null) {
                if (message != null) {  // do we want to avoid showing it?
                    if (shownMessage.equals(message))
                        show = false;
                }
            }
            if (show) {
                JOptionPane.showMessageDialog(null, message);
                shownMessage = message;
            }
            else if (Log.JSch.debug)
                    Log.printf("showMessage() identical to last one --- skipped\n");
        }

        /**
         * Handles keyboard-interactive authentication only when there is a single prompt with
         * hidden input, treating it as a password request. Any other prompt shape, or a cancel,
         * returns null.
         */
        public String[] promptKeyboardInteractive(String destination,
                                                  String name,
                                                  String instruction,
                                                  String[] prompt,
                                                  boolean[] echo){
            if (Log.JSch.debug || Log.Glue.rr) {
                Log.printf("MyUserInfo.promptKeyboardInteractive()\n");
                Log.printf("\tdestination'%s'\n", destination);
                Log.printf("\tname'%s'\n", name);
                Log.printf("\tinstruction'%s'\n", instruction);

                for (int px = 0; px < prompt.length; ++px)
                    Log.printf("\tprompt[%d] '%s'  echo %b \n", px, prompt[px], echo[px]);
            }

            if (prompt.length == 1 && !echo[0]) {
                if (Log.JSch.debug || Log.Glue.rr)
                    Log.printf("\tjust password\n");
                // This goes through promptPassword, so keyboard-interactive prompts share the same
                // ncalls, cancel and keyring handling as password prompts.
                if (! promptPassword("promptPassword XXX"))
                    return null;
                return new String[] {passwd};
            }
            else
                return null;
        }
    }
}
