/*
 * Recognises Workshop project files by their ".prd" extension and converts one into a NetBeans
 * C/C++ project in a "SunStudio" directory beside it. convert first asks the user to confirm
 * through NetBeans dialogs. If that directory already exists and every entry in it is writable,
 * agreeing deletes the whole tree before the import starts. If any entry is not writable, the
 * conversion ends there. A WorkshopImporter does the import itself, and its collected warnings are
 * then shown together in one warning dialog.
 */
package com.sun.tools.swdev.projectimport.wsproject;

import java.io.File;
import java.io.IOException;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Implementation of the project converter
 *
 */
public class ProjectConverterImpl {
    /* Constructor */
    public ProjectConverterImpl() {
    }

    /** Does a project convert on this file ? */
    public boolean isProject(File projectFile) {
        // Only the name suffix is tested, and the test is case-sensitive: "app.prd" matches while
        // "app.PRD" does not.
        return projectFile.getName().endsWith(".prd");
    }

    /** Replaces the extension of the file name with the given one */
    public String changeExtension(File projectFile, String newExtension) {
        String fileName = projectFile.getName();
        int pos = fileName.lastIndexOf('.'); // NOI18N
        // Only the text after the last dot is replaced, and a name with no dot gets the extension
        // appended: "a.b.prd" with "xml" gives "a.b.xml", while "proj" gives "proj.xml".
        return (pos < 0 ? fileName : fileName.substring(0,pos)) + '.' + newExtension;
    }

    public File convert(File projectFile) {
        // The destination is always a sibling directory named "SunStudio", whatever the project is
        // called.
        File newProject = new File(projectFile.getParentFile(), "SunStudio"); // NOI18N
        File res = null;
        // When this returns true, an existing destination tree has already been deleted.
        if (confirm(projectFile, newProject)) {
            WorkshopImporter wi = new WorkshopImporter();
            try {
                String name = projectFile.getName();
                // The file name, extension included, becomes the base name of every created
                // project. An IOException is printed and leaves res null, but the warnings below
                // are still shown.
                res = wi.importProject(projectFile.getAbsolutePath(), newProject, name, "Makefile", false);
            }
            catch (IOException e) {
                e.printStackTrace(System.err);
            }
            // Warnings are read even when the import failed, so anything gathered before the
            // failure still reaches the user.
            String[] warnings = wi.getWarnings();
            if (warnings.length > 0) {
                String message = I18n.instance().getString("warning.warnings") + "\n\n";
                for (int i = 0; i < warnings.length; i++) {
                    message += ("* " + warnings[i] + "\n");
                }
                message += "\n" + I18n.instance().getString("warnings.properties");
                doWarning(message);
            }
        }
        return res;
    }


    /** Test if all files in the tree are writable */
    private boolean isWritable(File file) {
        // The root is tested before it is listed, so one unwritable directory stops the walk
        // without visiting its contents.
        if (!file.canWrite()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!isWritable(files[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** utility: remove direcory tree. */
    private void delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }
        }
        // Children are removed first because a directory can only be deleted once it is empty.
        file.delete();
    }

    /** Confirm project and destination */
    private boolean confirm(File oldProjectFile, File newProjectFile) {
        File dir = newProjectFile;
        boolean confirm;
        if (dir.exists()) {
            if (isWritable(dir)) {
                confirm = doConfirm(I18n.instance().getString("confirm.deletion.message"),
                                    I18n.instance().getString("confirm.title"),
                                    NotifyDescriptor.WARNING_MESSAGE);
                // Deletion happens only after the user presses OK, and before any import work
                // begins.
                if (confirm) {
                    delete(dir);
                }
            }
            else {
                // This dialog only informs the user: its answer is discarded and the conversion is
                // refused.
                doConfirm(I18n.instance().getString("cant.confirm.message"),
                          I18n.instance().getString("cant.confirm.title"),
                          NotifyDescriptor.WARNING_MESSAGE);
                confirm = false;
            }
        }
        else {
            // A destination that does not exist yet needs only a plain question, and nothing is
            // deleted.
            confirm = doConfirm(I18n.instance().getString("confirm.message"),
                                I18n.instance().getString("confirm.title"),
                                NotifyDescriptor.QUESTION_MESSAGE);
        }
        return confirm;
    }

    private boolean doConfirm(String message, String title, int messageType) {
        NotifyDescriptor descr = new NotifyDescriptor.Confirmation(
             message,
             title,
             NotifyDescriptor.OK_CANCEL_OPTION,
             messageType);
        DialogDisplayer.getDefault().notify(descr);
        // Cancel, or closing the dialog, yields a value other than OK_OPTION, which counts as
        // refusal.
        return descr.getValue() == NotifyDescriptor.OK_OPTION;
    }

    private void doWarning(String message) {
        NotifyDescriptor descr = new NotifyDescriptor.Message(message,
                                                              NotifyDescriptor.WARNING_MESSAGE);
        DialogDisplayer.getDefault().notify(descr);
    }
}
