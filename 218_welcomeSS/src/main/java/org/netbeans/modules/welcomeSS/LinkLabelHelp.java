package org.netbeans.modules.welcomeSS;

import java.awt.Toolkit;

import org.netbeans.api.javahelp.Help;
import org.openide.awt.StatusDisplayer;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Label that looks like a link and if clicked opens the help on specified id.
 *
 */
public class LinkLabelHelp extends LinkLabel {

    /** Help tag to open. */
    private String tag = "";

    /** Default help tag to open. */
    private String tagDefault = "Welcome_cpp_home";

    /**
     * Constructor.
     */
     public LinkLabelHelp() {
        super();
    } // end of constructor

    /**
     * Constructor
     */
    public LinkLabelHelp(String text) {
        super(text);
    } // end of constructor

    /**
     * Set help tag to open.
     *
     * @param tag Help tag to open.
     */
    public void setHelpTag(String tag) {
        this.tag = tag;
    } // end of setHelpTag()

    /**
     * Get the help tag to open.
     *
     * @return Returns the help tag that will be opened.
     */
    public String getHelpTag() {
        return tag;
    } // end of getHelpTag()

    /**
     * Opens help with specified id or default help with help id defined by
     * tagDefault if tag is null or empty string.
     */
     protected void action() {
        String useTag = tag;
        // A null or empty tag falls back to tagDefault, so every click shows some help page.
        if ((useTag==null) || (useTag.length()==0))
            useTag = tagDefault;
        showHelp(useTag);
    } // end of action()

    /**
     * Class objects are resolved on first use and then cached in these shared fields.
     */
    static Class helpClass;
    static Class linkLabelHelpClass;
    /**
     * Shows help with the given id.
     *
     * @param id Help tag.
     */
    private void showHelp(String id){
        // find Help
        Help h = (Help)Lookup.getDefault().lookup(helpClass == null ? (helpClass = loadClass("org.netbeans.api.javahelp.Help")) : helpClass);
        // With no Help implementation in the default lookup, the user only hears a beep and no
        // status text is shown.
        if(h == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        // show status
        StatusDisplayer.getDefault().setStatusText(
             NbBundle.getBundle(linkLabelHelpClass == null ? (linkLabelHelpClass = loadClass("org.netbeans.modules.welcomeSS.LinkLabelHelp")) : linkLabelHelpClass)
                .getString ("OPENING_HELP_STATUS")
            );
        // open the help
        HelpCtx help = new HelpCtx(id);
        // The status text is set before this call and cleared after it returns, so it stays
        // visible only while help is opening.
        h.showHelp(help);
        // hide status
        StatusDisplayer.getDefault().setStatusText("");
    }
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * inline lookups need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // end of LinkLabelHelp
