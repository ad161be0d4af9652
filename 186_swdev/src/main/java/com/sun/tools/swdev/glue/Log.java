package com.sun.tools.swdev.glue;

/**
 * These fields are hackery to enable debug logging.  At some point we may be
 * able to use something like {@code java.util.logging} to do this and thus
 * obviate these classes.
 */
class Log {
  public static class Glue {
    /** Enable logging for construction of the base-class. */
    public static final boolean core = booleanProperty("Glue.core", false);

    /** Enable logging statements in {@link Master}. */
    public static final boolean master = booleanProperty("Glue.master", false);

    /** Enable logging statements in {@link Surrogate}. */
    public static final boolean sm = booleanProperty("Glue.sm", false);

    /** Enable logging statements in {@link Notifier}. */
    public static final boolean notifier = booleanProperty("Glue.notifier", false);

    /** Enable logging statements in {@link Notifier}. */
    public static final boolean notifier_impl = booleanProperty("Glue.notifier_impl", false);

    /** Enable logging statements in {@link Detour}. */
    public static final boolean detour = booleanProperty("Glue.detour", false);

    /** Enable logging statements for "send" */
    public static final boolean snd = booleanProperty("Glue.snd", false);

    /** Enable logging statements for "receive" */
    public static final boolean rcv = booleanProperty("Glue.rcv", false);

    /** Enable logging for end-of-file cases */
    public static final boolean cb_eof = booleanProperty("Glue.cb_eof", false);

    //  And you can force the listening port number, using the Glue.master_port
    //  property.
    public static final int master_port = intProperty("Glue.master_port", 0);
  };

  private static boolean booleanProperty(String prop, boolean dflt) {
    String value = System.getProperty(prop);
    if (value == null) {
      return dflt;
    } else if (value.equals("true") || value.equals("on")) {
      System.out.printf("Property %s = %b\n", prop, true);
      return true;
    } else if (value.equals("false") || value.equals("off")) {
      System.out.printf("Property %s = %b\n", prop, false);
      return false;
    } else {
      return dflt;
    }
  }

  private static int intProperty(String prop, int dflt) {
    String valueString = System.getProperty(prop);
    if (valueString == null) {
      return dflt;
    }
    int value = dflt;
    try {
      value = Integer.parseInt(valueString);
    } catch (NumberFormatException x) {
      // Do nothing -- value currently holds the default.
      ;
    }
    return value;
  }
}
