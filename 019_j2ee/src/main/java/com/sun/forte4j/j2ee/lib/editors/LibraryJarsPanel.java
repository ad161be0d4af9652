/*
 * Lets the user edit LibraryJarsEditor's value as a list of jar paths. The list is seeded from the
 * editor's current value through convertToArray. Add opens a multi-selection chooser limited to
 * .jar files and appends paths not yet listed. Remove drops the selected entries. After each
 * change, update writes the whole list back to the editor as newline-terminated lines.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * The custom editor of LibraryJarsEditor: the library jars of a component, one a line of the
 * property value, added with a file chooser and removed from the list.
 */
public class LibraryJarsPanel extends JPanel {

    /**
     * The property editor whose value both seeds the list and receives every change.
     */
    private final LibraryJarsEditor editor;
    private final DefaultListModel jars = new DefaultListModel();
    private final JList list = new JList(jars);

    public LibraryJarsPanel(LibraryJarsEditor editor, String componentName, String helpID) {
        super(new BorderLayout());
        this.editor = editor;
        Object value = editor.getValue();
        // A null value is passed to convertToArray as the empty string.
        ArrayList arr = editor.convertToArray(value == null ? "" : (String) value);
        for (int i = 0; i < arr.size(); i++)
            jars.addElement(arr.get(i));
        add(new JScrollPane(list), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout());
        JButton add = new JButton(NbBundle.getMessage(LibraryJarsPanel.class, "CTL_AddLibJar"));
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileFilter(new FileNameExtensionFilter("JAR", new String[] { "jar" }));
                chooser.setMultiSelectionEnabled(true);
                // Nothing changes unless the user approves the chooser.
                if (chooser.showOpenDialog(LibraryJarsPanel.this) == JFileChooser.APPROVE_OPTION) {
                    File[] files = chooser.getSelectedFiles();
                    // Paths already listed are skipped, compared as strings, so choosing the same
                    // jar twice keeps one entry.
                    for (int i = 0; i < files.length; i++)
                        if (!jars.contains(files[i].getPath()))
                            jars.addElement(files[i].getPath());
                    // The editor is updated once per approved choice, even when every chosen path
                    // was already listed.
                    update();
                }
            }
        });
        JButton remove = new JButton(NbBundle.getMessage(LibraryJarsPanel.class, "CTL_RemoveLibJar"));
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Every selected entry is removed; with none selected, the unchanged list is
                // simply written back.
                Object[] selected = list.getSelectedValues();
                for (int i = 0; i < selected.length; i++)
                    jars.removeElement(selected[i]);
                update();
            }
        });
        buttons.add(add);
        buttons.add(remove);
        add(buttons, BorderLayout.SOUTH);
        getAccessibleContext().setAccessibleName(componentName);
        if (helpID != null)
            HelpCtx.setHelpIDString(this, helpID);
    }

    /** Hands the list to the editor, one jar a line. */
    private void update() {
        // Each entry is followed by a newline, so a.jar and b.jar give a.jar, newline, b.jar,
        // newline, and an empty list gives an empty string.
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < jars.size(); i++)
            value.append(jars.get(i)).append('\n');
        editor.setValue(value.toString());
    }
}
