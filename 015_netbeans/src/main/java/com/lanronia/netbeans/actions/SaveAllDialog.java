package com.lanronia.netbeans.actions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

public class SaveAllDialog extends JPanel implements ActionListener{
    private JList list;

    private DefaultListModel listModel;
    private IObjectSaver saver;

    /**
     * Shared by every instance and set by saveAll. It must be set before a SaveAllDialog is built,
     * because the constructor's draw() reads saveOptions[0].
     */
    private static Object[] saveOptions;
    private static Dialog saveDialog;

    public static interface IObjectSaver{
        public void save(Object obj);
    }

    public SaveAllDialog(Object[] objs){
        setLayout(new BorderLayout());
        listModel = new DefaultListModel();
        populateList(objs);
        draw();
    }

    /**
     * Save acts on the selection, so it is enabled only while something is selected.
     */
    protected void updateSaveButton() {
        ((JButton)saveOptions[0]).setEnabled(list.getSelectedIndex() != -1);
    }

    protected void draw(){
        list = new JList(listModel);

        // Keeps the list items from touching the inset border
        list.setBorder(new EmptyBorder(2, 2, 2, 2));

        list.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent evt) {
                    updateSaveButton();
                }
            });

        // Nothing is selected yet, so Save starts disabled.
        updateSaveButton();

        JScrollPane scroll = new JScrollPane(list);

        // Spacing around the scroll pane
        scroll.setBorder (new CompoundBorder (
                              new EmptyBorder (12, 12, 11, 0),
                              scroll.getBorder ()));

        add(scroll, BorderLayout.CENTER);

        // install the list cell renderer for the dialog
        list.setCellRenderer(new SaveDlgListCellRenderer());

        // Set ACSN and ACSD to JList
        list.getAccessibleContext().setAccessibleName(NbBundle.getBundle(exitDialogClass == null ? (exitDialogClass = loadClass("org.netbeans.core.ExitDialog")) : exitDialogClass).getString("ACSN_ListOfChangedFiles")); // NOI18n

        list.getAccessibleContext().setAccessibleDescription (NbBundle.getBundle(exitDialogClass == null ? (exitDialogClass = loadClass("org.netbeans.core.ExitDialog")) : exitDialogClass).getString ("ACSD_ListOfChangedFiles"));

        // Set ACSN and ACSD to dialog
        getAccessibleContext ().setAccessibleDescription (NbBundle.getBundle(exitDialogClass == null ? (exitDialogClass = loadClass("org.netbeans.core.ExitDialog")) : exitDialogClass).getString ("ACSD_ExitDialog"));
    }

    public void setSaver(IObjectSaver saver){
        this.saver = saver;
    }

    public void actionPerformed(ActionEvent evt) {
        // Dispatches on the option that fired: Save, Save All, Discard All or Cancel. Discard and
        // Cancel both just close.
        if (saveOptions[0].equals (evt.getSource())) {
            // save selected objects
            saveObjects(false);
        } else if (saveOptions[1].equals (evt.getSource())) {
            // save all objects
            saveObjects(true);
        } else if (saveOptions[2].equals (evt.getSource())) {
            // discard all.. do nothing of course
            killDialog();
        } else if (NotifyDescriptor.CANCEL_OPTION.equals (evt.getSource())) {
            // cancel .. kill the dialog, and do nothing
            killDialog();
        }
    }

    protected void killDialog() {
        saveDialog.setVisible(false);
        saveDialog.dispose();
    }

    protected void saveObject(Object obj)
    {
        if(saver != null && obj != null){
            saver.save(obj);
        }
    }

    /**
     * all=true takes the whole list, otherwise only the selection, and a null array counts as
     * empty. Each object is saved and then removed from the model, last to first, and the dialog
     * closes afterwards.
     */
    protected void saveObjects (boolean all) {
        Object[] array = (all ? listModel.toArray () : list.getSelectedValues ());
        int arrayLength = (array == null ? 0 : array.length);

        for (int i = arrayLength - 1; i >= 0; i--) {
            Object nextObject = array[i];
            saveObject(nextObject);
            listModel.removeElement(nextObject);
        }

        killDialog();
    }

    /** Shows <em>save all documents</em> dialog.
    * @param obj array of all modified objects
    * @param saver saver used for the objects the user chooses to save
    * @param allowCancel not used
    * @return always <code>true</code>
    */
    public static synchronized boolean saveAll (Object[] obj, IObjectSaver saver, boolean allowCancel) {
        // Synchronized because saveOptions and saveDialog are static and shared. Null or empty
        // input shows no dialog.
        if (obj == null || obj.length == 0) {
            // no object to work with, return immediately
            return true;
        }

        // exitDialogClass is loaded once and cached, and the dialog texts come from its bundle.
        ResourceBundle bundle = NbBundle.getBundle(exitDialogClass == null ? (exitDialogClass = loadClass("org.netbeans.core.ExitDialog")) : exitDialogClass);
        // array of options in the dialog
        JButton buttonSave = new JButton ();
        // Set the label via Mnemonics to find the actual mnemonic and text
        Mnemonics.setLocalizedText(buttonSave, bundle.getString("CTL_Save"));

        // Assigned before the panel is constructed, since its constructor reads saveOptions[0].
        saveOptions = new Object[] {
        buttonSave,
        bundle.getString ("CTL_SaveAll"),
        bundle.getString ("CTL_DiscardAll")
        };

        // message for dialog
        SaveAllDialog panel = new SaveAllDialog(obj);
        panel.setSaver(saver);
        DialogDescriptor saveDlgDescriptor = new DialogDescriptor(
        // message
        panel,
        // title
        bundle.getString ("CTL_ExitTitle"),
        // it is modal
        true,
        // options
        saveOptions,
        // no initial value
        null,
        // options alignment
        DialogDescriptor.RIGHT_ALIGN,
        // help is disabled
        null,
        // action listener
        panel);

        saveDialog = DialogDisplayer.getDefault().createDialog (saveDlgDescriptor);
        // The dialog is modal, so this blocks until an option closes it.
        saveDialog.show();

        // Always true, whatever the user picked.
        return true;
    }

    public void populateList(Object[] obj){
        listModel.clear();
        for(int i = 0; i < obj.length; i++){
            listModel.addElement(obj[i]);
        }
    }

    /** Renders the objects in the list as their padded string form. */
    private class SaveDlgListCellRenderer extends JLabel implements ListCellRenderer {

        /**
         * New serial version UID
         */
        static final long serialVersionUID = 1877692790854373689L;

        /** Constructor */
        public SaveDlgListCellRenderer() {
            super();
            setOpaque(true);
            setBorder(noFocusBorder);

            hasFocusBorder = new LineBorder(UIManager.getColor("List.focusCellHighlight"));
            noFocusBorder = new EmptyBorder(1, 1, 1, 1);
        }

       /**
        * Returns only the padding, not field plus padding: "abc" with width 40 gives 37 spaces,
        * which the caller appends. Fields of length width or more get none.
        */
       private String padString(int width, String field) {
           if (field.length() < width) {
               int diff = width - field.length();
               char[] pad = new char[diff];
               Arrays.fill(pad, ' ');
               return new String(pad);
           }
           return "";
       }

        public Component getListCellRendererComponent(
            JList list,
            Object value,    // refer to value from model. Not with parameter value.toString()
            int index,
            boolean isSelected,
            boolean cellHasFocus)
        {
            Object obj = value;
            super.setIcon(null);
            // Pads the text to at least 40 characters.
            setText(obj.toString() + padString(40, obj.toString()));

            if (isSelected) {
                setBackground(UIManager.getColor("List.selectionBackground"));
                setForeground(UIManager.getColor("List.selectionForeground"));
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setBorder((cellHasFocus) ? hasFocusBorder : noFocusBorder);

            return this;
        }

        protected Border hasFocusBorder;
        protected Border noFocusBorder;
    }

    // lazily loaded class whose bundle supplies the dialog texts
    static Class exitDialogClass;

    /**
     * A missing class surfaces as NoClassDefFoundError, with the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
