package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JDialog;

import org.netbeans.modules.jarpackager.ContentMemberList;
import org.netbeans.modules.jarpackager.JarContent;
import org.openide.util.NbBundle;

/**
 * Paints a summary of the extra files in the jar content and supplies
 * a custom panel for editing it.
 */
public class JarContentEditor extends EJBMPropertyEditorSupport {

    private String helpID;

    public JarContentEditor(String helpID) {
        this.helpID = helpID;
    }

    /**
     * Return a component for custom editing of this value.
     * @return the customization component.  This is responsible for displaying the component,
    setting initial values, and registering itself so as to receive and pass back
    property change updates as the user fiddles with its state
     * <P>
    Returns a JarContentCustomPanel.
    <P>
     * */
    public java.awt.Component getCustomEditor() {
        return new JarContentCustomPanel(this, helpID);
    }

    /**
     * The message depends only on how many entries the content list holds: zero and one get their
     * own texts, and more goes through MessageFormat with the count. The cast and every call sit
     * inside the try, so a failure is painted as text instead of being thrown.
     */
    protected String getPaintableString() {
        String ret;
        try {
            ExtraFiles ex = (ExtraFiles)getValue();
            JarContent jc = ex.getJarContent();
            ContentMemberList dl = jc.getContentList();
            int numExtraFiles = dl.size();
            if ( numExtraFiles == 0 )
                ret = NbBundle.getMessage(JarContentEditor.class,"ViewClasses_Zero");
            else if ( numExtraFiles == 1 )
                    ret = NbBundle.getMessage(JarContentEditor.class,"ViewClasses_One");
            else    ret = MessageFormat.format( NbBundle.getMessage(JarContentEditor.class,"ViewClasses_Some"), new Integer(numExtraFiles) );
        } catch (Exception e) {
            // Also covers a null value or a value that is not ExtraFiles, since the cast happens
            // inside the try.
            ret = "Exception: "+e.getClass()+":"+e.getMessage();
        }
        return ret;
    }


    /**
     * A main method that shows the custom panel in a dialog.
     * @param args a list of command-line strings - ignored.
     */
    public static void main(String args[]) {
        JarContentEditor ed = new JarContentEditor("propertyeditors_extra_files_editor_html");
        // Starts from an empty JarContent, so the panel opens showing zero extra files.
        ExtraFiles ef = new ExtraFiles(new JarContent(),null);
        ed.setValue(ef);
        JarContentCustomPanel fe = (JarContentCustomPanel)ed.getCustomEditor();
        //This program is primarily for debugging UI so put a shell around the Panel
        JDialog dialog = new JDialog();
        dialog.setTitle("Jar Content Panel");
        dialog.setContentPane(fe);
        dialog.pack();
        dialog.show();
    }

}
