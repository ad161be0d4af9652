/*
 * Models how communication is secured as a small family of value objects, one subclass per style,
 * each fixing its name through the package-private constructor. JSch adds an SSH port and optional
 * key file, and VJSch adds a port. is() and isSameStyleAs() look only at the name, while each
 * subclass's equals() and hashCode() also cover its extra settings. So two JSch styles on
 * different ports are the same style but are not equal.
 */
package com.sun.tools.swdev.glue;

/**
 * Communication security style.
 *
 * <p>
 * The objects of this class behave like value types and are compared
 * with equals().
 */
public abstract class SecurityStyle {

    /**
     * Named style.
     */
    public static final String RSH     = "rsh";

    /**
     * Named style.
     */
    public static final String SSH_CMD = "ssh-cmd";

    /**
     * Named style.
     */
    public static final String JSCH    = "jsch";

    /**
     * Named style.
     */
    public static final String VJSCH   = "vjsch";

    /**
     * Named style.
     */
    static final String NONE = "none";

    /**
     * Style name.
     */
    private final String name;

    /**
     * Package-private, so only the nested subclasses here can be created; each passes one of the
     * name constants, and the name cannot change afterwards.
     */
    SecurityStyle(String name) {
        this.name = name;
    }

    public final String name() {
        return name;
    }

    /**
     * Checks if is() the named style.
     *
     * @param name One of RSH etc.
     * @return true if is() the named style, otherwise returns false.
     */
    public final boolean is(String name) {
        // Compares the stored name with the argument, so a null argument gives false rather than
        // an exception, and the match is case-sensitive: is("RSH") is false for an Rsh.
        return name().equals(name);
    }

    /**
     * Checks if is() the same style as the that parameter style.
     *
     * <p>
     * This is to checks if they are the same style, NOT to do a full
     * state comparison (e.g. of SSH ports etc.); "equals" does a full
     * state comparison.
     *
     * @param that Style to compare.
     * @return true if the same style.
     */
    public boolean isSameStyleAs(SecurityStyle that) {
        // Only names are compared, so that must not be null. A JSch on port 22 and one on port
        // 2222 with a key file give true here, though equals() gives false.
        return name().equals(that.name());
    }

    /**
     * Each subclass first tests the other object with instanceof, so objects of different
     * subclasses are never equal, and null is rejected.
     */
    @Override
    public abstract boolean equals(Object thatObj);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();

    /*package*/ static final class None extends SecurityStyle {

        public None() {
            super(SecurityStyle.NONE);
        }

        @Override
        public boolean equals(Object thatObj) {
            // Every None carries the same name, so any two None objects are equal.
            if (!(thatObj instanceof None)) {
                return false;
            }
            None that = (None) thatObj;
            return name().equals(that.name());
        }

        @Override
        public int hashCode() {
            // Hashing the name alone matches equals(), which for this class depends only on the
            // name.
            return name().hashCode();
        }

        @Override
        public String toString() {
            // Prints for example none(); the empty parentheses show the style carries no settings.
            return name() + "()";
        }

    }

    public static final class Rsh extends SecurityStyle {

        public Rsh() {
            super(SecurityStyle.RSH);
        }

        @Override
        public boolean equals(Object thatObj) {
            if (!(thatObj instanceof Rsh)) {
                return false;
            }
            Rsh that = (Rsh) thatObj;
            return name().equals(that.name());
        }

        @Override
        public int hashCode() {
            return name().hashCode();
        }

        @Override
        public String toString() {
            return name() + "()";
        }

    }

    public static final class SshCmd extends SecurityStyle {

        public SshCmd() {
            super(SecurityStyle.SSH_CMD);
        }

        @Override
        public boolean equals(Object thatObj) {
            if (!(thatObj instanceof SshCmd)) {
                return false;
            }
            SshCmd that = (SshCmd) thatObj;
            return name().equals(that.name());
        }

        @Override
        public int hashCode() {
            return name().hashCode();
        }

        @Override
        public String toString() {
            return name() + "()";
        }

    }

    public static final class JSch extends SecurityStyle {
        // keyFile may be null.

        private final int sshPort;

        /**
         * equals(), hashCode() and toString() each handle a null key file explicitly rather than
         * dereferencing it.
         */
        private final String sshKeyFile;

        /**
         * Defaults to port 22, the standard SSH port, with no key file.
         */
        public JSch() {
            super(SecurityStyle.JSCH);
            this.sshPort = 22;
            this.sshKeyFile = null;
        }

        /**
         * No range check is made on the port; any int is stored as given.
         */
        public JSch(final int sshPort, final String sshKeyFile) {
            super(SecurityStyle.JSCH);
            this.sshPort = sshPort;
            this.sshKeyFile = sshKeyFile;
        }

        public int sshPort() {
            return sshPort;
        }

        public String sshKeyFile() {
            return sshKeyFile;
        }

        /**
         * Null-tolerant equality: two nulls match, and one null never matches a non-null string.
         */
        private static boolean sameString(String a, String b) {
            if (a == null) {
                return b == null;
            }
            if (b == null) {
                return false;
            }
            return a.equals(b);
        }

        @Override
        public boolean equals(Object thatObj) {
            if (!(thatObj instanceof JSch)) {
                return false;
            }
            JSch that = (JSch) thatObj;
            return sameString(name(), that.name()) &&
                   sshPort() == that.sshPort() &&
                   sameString(sshKeyFile, that.sshKeyFile);
        }

        @Override
        public int hashCode() {
            int hashCode = 31;
            // Folds name, port and key file with multiplier 7 from seed 31. With name hash h and
            // port 22, the value before the key file step is (217 + h) * 7 + 22. A null key file
            // skips the last step, which agrees with equals() treating two nulls as equal.
            hashCode = 7 * hashCode + name().hashCode();
            hashCode = 7 * hashCode + sshPort();
            if (sshKeyFile != null) {
                hashCode = 7 * hashCode + sshKeyFile.hashCode();
            }
            return hashCode;
        }

        @Override
        public String toString() {
            // With a null key file, %s prints null inside the quotes, for example jsch(port 2222
            // keyFile "null").
            return String.format("%s(port %d  keyFile \"%s\")",
                                 name(), sshPort, sshKeyFile);
        }

    }

    public static final class VJSch extends SecurityStyle {

        private final int sshPort;

        public VJSch() {
            super(SecurityStyle.VJSCH);
            // Defaults to the standard SSH port 22; this style has no key file, so equals() and
            // hashCode() use only the name and port.
            this.sshPort = 22;
        }

        public VJSch(final int sshPort) {
            super(SecurityStyle.VJSCH);
            this.sshPort = sshPort;
        }

        public int sshPort() {
            return sshPort;
        }

        private static boolean sameString(String a, String b) {
            if (a == null) {
                return b == null;
            }
            if (b == null) {
                return false;
            }
            return a.equals(b);
        }

        @Override
        public boolean equals(Object thatObj) {
            if (!(thatObj instanceof VJSch)) {
                return false;
            }
            VJSch that = (VJSch) thatObj;
            return sameString(name(), that.name()) &&
                   sshPort() == that.sshPort();
        }

        @Override
        public int hashCode() {
            // Same fold as JSch without the key file step: (31 * 7 + name hash) * 7 + port.
            int hashCode = 31;
            hashCode = 7 * hashCode + name().hashCode();
            hashCode = 7 * hashCode + sshPort();
            return hashCode;
        }

        @Override
        public String toString() {
            return String.format("%s(port %d)",
                                 name(), sshPort);
        }

    }

}
