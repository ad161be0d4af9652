/*
 * Static helpers for dialogs: they move a chosen string to the top of a combo model, open a
 * single-selection file or directory chooser for the active host, and build a titled border with a
 * larger bold label font. Every selectFile and selectDirectory overload funnels into select with a
 * fixed selection mode.
 */
package com.sun.tools.analytics.utils.ui;

import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.netbeans.modules.remote.api.ui.FileChooserBuilder;
import org.openide.windows.WindowManager;

public class AnalyticsRunUISupport {

    /**
     * Moves who to index 0 and selects it, removing the earlier copy first so the list holds it
     * once; a null who leaves the model untouched. Example: [b, a, c] with who 'a' becomes [a, b,
     * c].
     */
    public static void updateModel(DefaultComboBoxModel model, String who) {
        if (who == null) {
            return;
        }
        model.removeElement(who);
        model.insertElementAt(who, 0);
        model.setSelectedItem(who);
    }

    public static String selectFile(String startWith) {
        return selectFile(startWith, (FileFilter) null);
    }
    public static String selectFile(String startWith, File curDir) {
        return selectFile(startWith, (FileFilter) null, (AnalyticsContentValidator) null, curDir);
    }

    public static String selectFile(String startWith, FileFilter filter) {
        return selectFile(startWith, filter, (AnalyticsContentValidator) null, null);
    }

    public static String selectFile(String startWith, FileFilter filter, AnalyticsContentValidator validator, File cureDir) {
        return select(startWith, filter, validator, cureDir, JFileChooser.FILES_ONLY);
    }

    public static String selectDirectory(String startWith, File curDir) {
        return select(startWith, null, null, curDir, JFileChooser.DIRECTORIES_ONLY);
    }

    public static String selectDirectory(String startWith, AnalyticsContentValidator validator) {
        return select(startWith, null, validator, null, JFileChooser.DIRECTORIES_ONLY);
    }

    /**
     * Opens a chooser built for the active environment from HostsRegistry, starting at startWith
     * ('.' when null); it returns the absolute path of the approved file, and null for any other
     * outcome of the dialog.
     */
    public static String select(String startWith, final FileFilter filter, final AnalyticsContentValidator validator, File curDir, int mode) {
        if (startWith == null) {
            startWith = "."; //NOI18N
        }
        final String curFile = startWith;
        String selection;

        FileChooserBuilder fcb = new FileChooserBuilder(HostsRegistry.getInstance().getActiveEnvironment());
        selection = curFile;
        JFileChooser jfc = fcb.createFileChooser(curFile);

        // When given, curDir is set after the chooser is created, so it replaces the chooser's
        // starting directory.
        if (curDir != null) {
            jfc.setCurrentDirectory(curDir);
        }

        jfc.setFileSelectionMode(mode);

        jfc.setFileSelectionMode(mode);

        jfc.setFileFilter(filter);
        jfc.addChoosableFileFilter(filter);
        jfc.setMultiSelectionEnabled(false); // single choice
        int option = jfc.showOpenDialog(WindowManager.getDefault().getMainWindow());
        if (option == JFileChooser.APPROVE_OPTION) {
            return jfc.getSelectedFile().getAbsolutePath();
        }
        return null;
    }

    /**
     * The title font is the look-and-feel label font, two points larger and bold, and the title
     * sits above the top edge of the border. Example: a 12-point label font gives a 14-point bold
     * title.
     */
    public static Border createBorder(String name) {
        Font font = UIManager.getFont("Label.font"); // NOI18N
        float newSize = font.getSize() + 2;
        font = font.deriveFont(newSize);
        font = font.deriveFont(Font.BOLD);
        return BorderFactory.createTitledBorder(new MyBorder(), name, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP, font);

    }
}
