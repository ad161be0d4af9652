// Stand-in of the IDE host's API: a help topic id.
package org.openide.util;

import javax.swing.JComponent;

public final class HelpCtx {

    public static final HelpCtx DEFAULT_HELP = new HelpCtx(HelpCtx.class);

    public interface Provider {
        HelpCtx getHelpCtx();
    }

    private final String helpID;

    public HelpCtx(String helpID) {
        this.helpID = helpID;
    }

    public HelpCtx(Class<?> clazz) {
        this(clazz.getName());
    }

    public String getHelpID() {
        return helpID;
    }

    /** Shows the help topic; the stand-in has no help viewer, so it tells the status line. */
    public void display() {
        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Help: " + helpID);
    }

    public static void setHelpIDString(JComponent comp, String helpID) {
        comp.putClientProperty("HelpID", helpID);
    }

    public static HelpCtx findHelp(java.awt.Component comp) {
        for (java.awt.Component c = comp; c != null; c = c.getParent()) {
            if (c instanceof Provider) {
                return ((Provider) c).getHelpCtx();
            }
            if (c instanceof JComponent && ((JComponent) c).getClientProperty("HelpID") != null) {
                return new HelpCtx((String) ((JComponent) c).getClientProperty("HelpID"));
            }
        }
        return DEFAULT_HELP;
    }

    public static HelpCtx findHelp(Object instance) {
        if (instance instanceof java.awt.Component) {
            return findHelp((java.awt.Component) instance);
        }
        return instance instanceof Provider ? ((Provider) instance).getHelpCtx() : DEFAULT_HELP;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HelpCtx && java.util.Objects.equals(helpID, ((HelpCtx) o).helpID);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(helpID);
    }

    @Override
    public String toString() {
        return "HelpCtx[" + helpID + "]";
    }
}
