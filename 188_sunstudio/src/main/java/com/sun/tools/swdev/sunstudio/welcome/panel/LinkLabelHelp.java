package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Toolkit;

import org.netbeans.api.javahelp.Help;
import org.openide.awt.StatusDisplayer;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The LinkLabelHelp class.
 * A label that opens a help page.
 */
public class LinkLabelHelp extends LinkLabel {
    
    private String tag = "";
    private String tagDefault = "Welcome_cpp_home"; //NOI18N
    
    /** Creates a new instance of LinkLabelHelp. */
    public LinkLabelHelp() {
    }
    
    /**
     * Creates a new instance of LinkLabelHelp.
     * @param v The label.
     */
    public LinkLabelHelp(String v) {
        super(v);
    }
    
    /**
     * Set a help tag.
     * @param tag The tag.
     */
    public void setHelpTag(String tag) {
        this.tag = tag;
    }
    
    /**
     * Get a help tag.
     * @return tag The tag.
     */
    public String getHelpTag() {
        return tag;
    }
    
    /**
     * Overrides action to open help.
     */
    @Override
    protected void action() {
        String useTag = tag;
        // A null or empty tag falls back to the default help topic.
        if (useTag == null || useTag.length() == 0) {
            useTag = tagDefault;
        }
        showHelp(useTag);
    }
    
    private void showHelp(String id) {
        Help h = Lookup.getDefault().lookup(Help.class);
        // With no Help service in the lookup, the user gets a beep and nothing opens.
        if (h == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        StatusDisplayer.getDefault().setStatusText(
            NbBundle.getBundle(LinkLabelHelp.class).getString(
            "OPENING_HELP_STATUS"));
        HelpCtx help = new HelpCtx(id);
        h.showHelp(help);
        // The status text is cleared as soon as showHelp returns.
        StatusDisplayer.getDefault().setStatusText("");
    }
    
}
