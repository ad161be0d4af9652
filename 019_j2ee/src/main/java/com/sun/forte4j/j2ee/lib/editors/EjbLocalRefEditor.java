/*
 * Edits one local EJB reference in a Swing form. setValue copies an EjbLocalRef into six inputs:
 * name, description, link, type, local home and local. getValue builds a new reference from them
 * through createEjbLocalRef. Three Browse buttons open modal explorer dialogs. browseEJB picks a
 * bean that has local interfaces and fills link, both interface names and the type. browseIface
 * picks an interface that, when an EjbRefServiceType is registered, must extend a given EJB
 * interface. Both browsers share the dialog and lastSelection fields, so each browse starts near
 * the previous pick, and a successful pick closes its dialog through closeDialog from inside the
 * button listener.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.services.EjbRefServiceType;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Of the DDTableModelEditor methods, only setValue and getValue touch the form; getPanel hands out
 * this panel itself and dialogClosed ignores its argument.
 */
public class EjbLocalRefEditor extends JPanel implements DDTableModelEditor {

    /**
     * Every label, mnemonic, hint, title and error text comes from this bundle. Mnemonic entries
     * are read with charAt(0), so an empty mnemonic string would throw
     * StringIndexOutOfBoundsException while the form is being built.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(EjbLocalRefEditor.class);
    /**
     * These two strings are the only combo items and the values linkButtonActionPerformed selects;
     * getValue stores the selected one unchanged as the reference type.
     */
    private static final String SESSION = "Session";
    private static final String ENTITY = "Entity";

    /**
     * combo array of EJB types
     */
	static final String[] EJB_TYPES = { SESSION, ENTITY };

    /**
     * Created on the first browseIface call and reused by later ones; it accepts folders, Java
     * sources and class files.
     */
    private DataFilter ifaceFilter;
    /**
     * Last DataObject picked in either browser: the chosen bean or the source of the chosen
     * interface. Both browsers open at its nearest enclosing folder.
     */
    private DataObject lastSelection;
    /**
     * The modal browse dialog while it is showing. It is assigned just before setVisible(true) and
     * set back to null by closeDialog.
     */
    private Dialog dialog;
    /**
     * Written by setClassElement when an interface passes every check; browseIface returns it
     * after an OK close.
     */
    private ClassElement curClassElem;
    /**
     * Bean accepted in the last successful browseEJB. Nothing clears it between browses.
     */
    private EjbRefCookie curEJB;

    /**
     * Used only for createEjbLocalRef and for the help ID handed to HelpCtx; a null value fails in
     * the constructor.
     */
    DD2 dd;

    private javax.swing.JButton localHomeButton;
    private javax.swing.JTextField linkField;
    private javax.swing.JButton localButton;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField descField;
    private javax.swing.JTextField localField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JComboBox typeCombo;
    private javax.swing.JLabel localHomeLabel;
    private javax.swing.JLabel descLabel;
    private javax.swing.JLabel linkLabel;
    private javax.swing.JTextField localHomeField;
    private javax.swing.JLabel localLabel;
    private javax.swing.JButton linkButton;
    private javax.swing.JLabel typeLabel;

    /**
     * initComponents has to run first, because the linkButton it creates is hidden right after
     * when canSelectEJB is false.
     */
    public EjbLocalRefEditor(DD2 dd) {
        initComponents();
        this.dd = dd;
        // Without an EjbRefServiceType there is no way to pick a bean, so the link can only be
        // typed by hand.
        if (! canSelectEJB())
            linkButton.setVisible(false);

        HelpCtx.setHelpIDString(this, dd.getEjbLocalRefEditorHelpID());
    }
    
    /** Access support for interface service type - ejb refs.
     * 
     */
    private boolean canSelectEJB() {
        // The lookup is repeated on each call, not cached. It gates both the link button here and
        // the supertype check in browseIface at the moment of the pick.
        return Lookup.getDefault().lookup(
            EjbRefServiceType.class) != null;
    }

    public JPanel getPanel() {
        return this;
    }

    public void dialogClosed(boolean okPressed) {
        // do nothing
    }

    /**
     * A null or foreign object is ignored, and the form keeps whatever it showed before.
     */
    public void setValue(Object oref) {
        if (oref == null)
            return;
	if(!(oref instanceof EjbLocalRef)) return;

        EjbLocalRef ref = (EjbLocalRef) oref;

        // Swing's setText(null) empties a text field, so a null attribute shows as blank and comes
        // back from getValue as "".
        nameField.setText(ref.getEjbRefName());
        descField.setText(ref.getDescription());
        localHomeField.setText(ref.getLocalHome());
        localField.setText(ref.getLocal());
        // A non-editable combo ignores items it does not contain. For example, a type of "Message"
        // leaves the earlier selection in place, which is Session on a fresh form.
        typeCombo.setSelectedItem(ref.getEjbRefType());
        linkField.setText(ref.getEjbLink());
    }

    /**
     * Always returns a new object from createEjbLocalRef, never the one given to setValue. For
     * example, "  ejb/Foo " in the name field is stored as "ejb/Foo".
     */
    public Object getValue() {
        EjbLocalRef ref = createEjbLocalRef();
        // All text fields are trimmed.
        ref.setEjbRefName(nameField.getText().trim());
        ref.setDescription(descField.getText().trim());
        ref.setLocalHome(localHomeField.getText().trim());
        ref.setLocal(localField.getText().trim());
        // The combo is not editable and holds only EJB_TYPES, so this string is Session or Entity;
        // it is not trimmed.
        ref.setEjbRefType(typeCombo.getSelectedItem().toString());
        ref.setEjbLink(linkField.getText().trim());
        return ref;
    }

    /**
     * Protected so a subclass can supply its own instance; by default it delegates to dd.
     */
    protected EjbLocalRef createEjbLocalRef() {
        return dd.createEjbLocalRef();
    }
    
    /**
     * Besides recording the class, this makes the class's source DataObject the starting point of
     * the next browse.
     */
    private void setClassElement(ClassElement cElem) {
        curClassElem = cElem;
        SourceElement srcElem = curClassElem.getSource();
        lastSelection = srcElem.getCookie(DataObject.class);
    }

    private void setEJB(EjbRefCookie ejb) {
        curEJB = ejb;
    }

    /**
     * The browse dialogs list only CANCEL as a closing option, so the OK path relies on this call
     * to hide and free the window. Clearing the field leaves no stale reference once the dialog is
     * gone.
     */
    private void closeDialog() {
        dialog.setVisible(false);
        dialog.dispose();
        dialog = null;
    }

    /**
     * Shows a modal explorer of beans with local interfaces and blocks until it closes. Returns
     * true when the descriptor ends with OK_OPTION. On an accepted pick it also sets curEJB and
     * lastSelection.
     */
    private boolean browseEJB() {
        DataObject dobj = null;
        boolean expandFolder = false;

        // Start location example: if lastSelection is Foo.java inside folder com, the loop stops
        // at com and that folder is expanded. If getFolder runs out to null first, the last
        // selection itself is used, without expanding.
        if (lastSelection != null) {
            // try find DataObject directly
            dobj = lastSelection;

            // try find parent Folder
            while (dobj != null && !(dobj instanceof DataFolder)) {
                dobj = dobj.getFolder();
            }
            
            if (dobj != null) {
                expandFolder = true;
            } else {
                // if no folder, try choose DataObject corresponding to last selection
                dobj = lastSelection;
            }
        }

        // accept beans having local interfaces only
        DataFilter ejbFilter = new DataFilter() {
            public boolean acceptDataObject(DataObject obj) {
                if (obj.getCookie(EjbRefCookie.class) != null) {
                    EjbRefCookie ref = obj.getCookie(EjbRefCookie.class);
                    if (ref.hasLocalInterfaces())
                        return true;
                }
                return false;
            }
        };

        // The explorer's title mnemonic is the first character of its bundle entry, like every
        // other mnemonic in the form.
        final FilteredExplorer fExp = new FilteredExplorer(ejbFilter, dobj, bundle.getString("LAB_EJBTitle"),
                bundle.getString("LAB_EJBTitle_Mnemonic").charAt(0));

        fExp.setAcceptAllFolders();
        if (expandFolder)
            fExp.expandCurrentNodes();

        // Only the OK and CANCEL sources are acted on; events from any other source return without
        // effect.
        ActionListener btnListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Object o = evt.getSource();

                if (o == NotifyDescriptor.CANCEL_OPTION) {
                    closeDialog();
                    return;
                }
                if (o != NotifyDescriptor.OK_OPTION) {
                    return;
                }

                // check selection here
                DataObject obj = fExp.getDataObject();
                EjbRefCookie ejb = null;
                String errStr = null;

                // Checks run in turn: nothing chosen, then a folder, then an object without an
                // EjbRefCookie. The first that fails supplies the message.
                if (obj == null) {
                    errStr = bundle.getString("TXT_NothingSelected");
                } else if (obj instanceof DataFolder) {
                    errStr = bundle.getString("TXT_FolderSelected");
                } else {
                    ejb = obj.getCookie(EjbRefCookie.class);
                    if (ejb == null) {
                        errStr = bundle.getString("TXT_FolderSelected");
                    }
                }

                // After the error is shown the listener returns without closing, so the user can
                // pick again in the same dialog.
                if (errStr != null) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errStr, NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }

                // check EJB bean
                if (! ejb.isBeanValid()) {
                    NotifyDescriptor.Confirmation confirm = new NotifyDescriptor.Confirmation(
                                                                    bundle.getString("TXT_BeanNotValid"),
                                                                    bundle.getString("LAB_ConfirmEJB"));
                    Object options[] = new Object[] {
                            bundle.getString("LBL_UseEJB"),
                            bundle.getString("LBL_SelectOtherEJB")
                    };
                    confirm.setOptions(options);
                    if (DialogDisplayer.getDefault().notify(confirm) == options[1]) // select other
                        return;
                }

                // The pick is recorded before closeDialog so it is already in place when
                // setVisible in browseEJB returns.
                setEJB(ejb);
                lastSelection = obj;
                closeDialog();
            }
        };
        DialogDescriptor dlgdesc = new DialogDescriptor(fExp, bundle.getString("TTL_BROWSE_EJB"),
                true, btnListener);
        // OK is left out of the closing options so a rejected pick keeps the dialog open; CANCEL
        // closes it without the listener's checks.
        dlgdesc.setClosingOptions(new Object[] { NotifyDescriptor.CANCEL_OPTION });

        // The descriptor is modal, so setVisible(true) blocks here until closeDialog or a cancel
        // hides the dialog.
        dialog = DialogDisplayer.getDefault().createDialog(dlgdesc);
        dialog.setVisible(true);

        if (dlgdesc.getValue() == NotifyDescriptor.OK_OPTION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lets the user choose an interface and returns it, or null when the dialog is not closed with
     * OK. cls is the fully qualified supertype required when the service is present. curCls is the
     * field's current text, used to pick the starting location. titleLabel and titleMnemonic label
     * the explorer.
     */
    private ClassElement browseIface(final String title, final String cls, final String curCls,
                                     final String titleLabel, char titleMnemonic) {
        DataObject dobj = null;
        boolean expandFolder = false;

        // If the field already names a resolvable class, the browser opens at that class's source
        // object without expanding. Blank or unknown names fall through to the lastSelection
        // folder walk below.
        if (curCls != null) {
            ClassElement cElem = ClassElement.forName(curCls);
            if (cElem != null) {
                SourceElement srcElem = cElem.getSource();
                if (srcElem != null) {
                    dobj = srcElem.getCookie(DataObject.class);
                }
            }
        }

        if (dobj == null && lastSelection != null) {
            // try find DataObject directly
            dobj = lastSelection;

            // try find parent Folder
            while (dobj != null && !(dobj instanceof DataFolder)) {
                dobj = dobj.getFolder();
            }
            
            if (dobj != null) {
                expandFolder = true;
            } else {
                // if no folder, try choose DataObject corresponding to last selection
                dobj = lastSelection;
            }
        }

        // The filter is built once and kept in ifaceFilter, so later calls reuse the same
        // instance.
        if (ifaceFilter == null)
            ifaceFilter = new DataFilter() {
                public boolean acceptDataObject(DataObject obj) {
                    if (obj instanceof DataFolder
                     || obj instanceof JavaDataObject
                     || obj instanceof ClassDataObject) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };

        final FilteredExplorer fExp = new FilteredExplorer(ifaceFilter, dobj, titleLabel, titleMnemonic);

        fExp.setExpandTree(true);
        if (expandFolder)
            fExp.expandCurrentNodes();

        ActionListener btnListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Object o = evt.getSource();

                if (o == NotifyDescriptor.CANCEL_OPTION) {
                    closeDialog();
                    return;
                }
                if (o != NotifyDescriptor.OK_OPTION) {
                    return;
                }

                // check selection here
                DataObject obj = fExp.getDataObject();
                Node node = fExp.getNode();
                ClassElement clsElem = null;

                if (obj == null && node == null) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                            bundle.getString("TXT_NothingSelected"), NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }

                if (obj != null) {
                    if (obj instanceof DataFolder) {
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                bundle.getString("TXT_FolderSelected"), NotifyDescriptor.ERROR_MESSAGE));
                        return;
                    }

                    // The primary file's dotted package name serves as the class name, so
                    // pkg/FooLocal.java is looked up as "pkg.FooLocal".
                    String clsName = obj.getPrimaryFile().getPackageName('.');
                    clsElem = ClassElement.forName(clsName);
                } else {
                    clsElem = node.getCookie(ClassElement.class);
                }

                // If no class was resolved, the node's source is searched and its first class
                // taken; a source with no classes gets the same TXT_NotClass error.
                if (clsElem == null) {
                    SourceElement srcElem = node.getCookie(SourceElement.class);
                    if (srcElem == null) {
                        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                bundle.getString("TXT_NotClass"), NotifyDescriptor.ERROR_MESSAGE));
                        return;
                    } else {
                        // take first class
                        ClassElement clss[] = srcElem.getClasses();
                        clsElem = clss.length > 0 ? clss[0] : null;
                        if (clsElem == null) {
                            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                    bundle.getString("TXT_NotClass"), NotifyDescriptor.ERROR_MESSAGE));
                            return;
                        }
                    }
                }

                // Classes are refused; only interface types can fill the local or local home
                // field.
                if (! clsElem.isInterface()) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                            bundle.getString("TXT_NotInterface"), NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }


                // The supertype check runs only when canSelectEJB is true; the rejection message
                // has cls filled into its placeholder.
                if (canSelectEJB()
                        && (! ValidateHelper.implementsIface(clsElem, cls))) {
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                            MessageFormat.format(bundle.getString("TXT_NotImplementIface"), new Object[] {cls}),
                            NotifyDescriptor.ERROR_MESSAGE));
                    return;
                }

                // setClassElement also moves lastSelection to this class's source, which becomes
                // the start of the next browse.
                setClassElement(clsElem);
                closeDialog();
            }
        };
        DialogDescriptor dlgdesc = new DialogDescriptor(fExp, title, true, btnListener);
        dlgdesc.setClosingOptions(new Object[] { NotifyDescriptor.CANCEL_OPTION });

        dialog = DialogDisplayer.getDefault().createDialog(dlgdesc);
        dialog.setVisible(true);

        // The picked class is read back from curClassElem, the field the listener filled before
        // closing the dialog.
        if (dlgdesc.getValue() == NotifyDescriptor.OK_OPTION) {
            return curClassElem;
        } else {
            return null;
        }
    }

    /**
     * Lays out a grid of labels in column 0, inputs in column 1 and Browse buttons in column 2.
     * Row 0 is the name, 1 the description, 2 the link, 3 the type, 4 the local home and 5 the
     * local interface.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        nameLabel = new javax.swing.JLabel();
        descLabel = new javax.swing.JLabel();
        localHomeLabel = new javax.swing.JLabel();
        localLabel = new javax.swing.JLabel();
        typeLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        descField = new javax.swing.JTextField();
        localHomeField = new javax.swing.JTextField();
        localField = new javax.swing.JTextField();
        linkField = new javax.swing.JTextField();
        localHomeButton = new javax.swing.JButton();
        localButton = new javax.swing.JButton();
        linkLabel = new javax.swing.JLabel();
        // Built straight from EJB_TYPES, so the combo starts with its first entry, Session,
        // selected.
        typeCombo = new javax.swing.JComboBox(EJB_TYPES);
        linkButton = new javax.swing.JButton();
        setLayout(new java.awt.GridBagLayout());

        // Each label's text is its bundle entry followed by a colon, and setLabelFor lets its
        // mnemonic move focus to the matching input.
        nameLabel.setText(new StringBuffer().append(bundle.getString("LAB_ejb-ref-name")).append(":").toString());
        nameLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-ref-name_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameField);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        // Only the row 0 components get a 12-pixel top inset; every later row uses 0 on top and 12
        // below, giving even spacing.
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);

        descLabel.setText(new StringBuffer().append(bundle.getString("LAB_description")).append(":").toString());
        descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));
        descLabel.setLabelFor(descField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(descLabel, gridBagConstraints1);

        localHomeLabel.setText(new StringBuffer().append(bundle.getString("LAB_local-home")).append(":").toString());
        localHomeLabel.setDisplayedMnemonic(bundle.getString("LAB_local-home_Mnemonic").charAt(0));
        localHomeLabel.setLabelFor(localHomeField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(localHomeLabel, gridBagConstraints1);

        localLabel.setText(new StringBuffer().append(bundle.getString("LAB_local")).append(":").toString());
        localLabel.setDisplayedMnemonic(bundle.getString("LAB_local_Mnemonic").charAt(0));
        localLabel.setLabelFor(localField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(localLabel, gridBagConstraints1);

        typeLabel.setText(new StringBuffer().append(bundle.getString("LAB_ejb-ref-type")).append(":").toString());
        typeLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-ref-type_Mnemonic").charAt(0));
        typeLabel.setLabelFor(typeCombo);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(typeLabel, gridBagConstraints1);

        // Without gridx or gridy, the name field is placed right after the name label, in column 1
        // of row 0. Its weightx of 1.0 is the only nonzero weight, so column 1 takes all extra
        // width.
        nameField.setColumns(20);
        nameField.setToolTipText(bundle.getString("HINT_ejb-ref-name"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints1);

        descField.setColumns(40);
        descField.setToolTipText(bundle.getString("HINT_description"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(descField, gridBagConstraints1);

        localHomeField.setColumns(30);
        localHomeField.setToolTipText(bundle.getString("HINT_home"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        // BOTH fill stretches the interface-name fields to the full cell height, next to their
        // Browse buttons in column 2.
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localHomeField, gridBagConstraints1);

        localField.setColumns(30);
        localField.setToolTipText(bundle.getString("HINT_remote"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localField, gridBagConstraints1);

        linkField.setColumns(20);
        linkField.setToolTipText(bundle.getString("HINT_ejb-link"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(linkField, gridBagConstraints1);

        // The local home Browse button sits in column 2 of row 4, beside localHomeField.
        localHomeButton.setMnemonic(bundle.getString("LBL_BrowseHome_Mnemonic").charAt(0));
        localHomeButton.setText(bundle.getString("LAB_browse"));
        localHomeButton.setToolTipText(bundle.getString("HINT_browse"));
        localHomeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localHomeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localHomeButton, gridBagConstraints1);

        // The local Browse button sits in column 2 of row 5, beside localField.
        localButton.setMnemonic(bundle.getString("LBL_BrowseRemote_Mnemonic").charAt(0));
        localButton.setText(bundle.getString("LAB_browse"));
        localButton.setToolTipText(bundle.getString("HINT_browse"));
        localButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                localButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localButton, gridBagConstraints1);

        // The link label is added after the buttons but sits in row 2, because explicit gridx and
        // gridy, not add order, decide its cell.
        linkLabel.setText(new StringBuffer().append(bundle.getString("LAB_ejb-link")).append(":").toString());
        linkLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-link_Mnemonic").charAt(0));
        linkLabel.setLabelFor(linkField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(linkLabel, gridBagConstraints1);

        typeCombo.setToolTipText(bundle.getString("HINT_ejb-ref-type"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(typeCombo, gridBagConstraints1);

        // The link Browse button sits in column 2 of row 2; the constructor hides it when
        // canSelectEJB is false.
        linkButton.setMnemonic(bundle.getString("LBL_BrowseEJB_Mnemonic").charAt(0));
        linkButton.setText(bundle.getString("LAB_browse"));
        linkButton.setToolTipText(bundle.getString("HINT_browse"));
        linkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linkButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(linkButton, gridBagConstraints1);

    }//GEN-END:initComponents

    /**
     * Fills the link, both interface names and the type from the picked bean; the name and
     * description are left as they were.
     */
    private void linkButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_linkButtonActionPerformed
        // curEJB is checked again; a bean kept through the "use anyway" confirmation is copied
        // into the fields as well.
        if (browseEJB() && curEJB != null) {
            linkField.setText(curEJB.getEjbName());
            localHomeField.setText(curEJB.getLocalHome());
            localField.setText(curEJB.getLocal());
            // An entity bean selects Entity, and every other bean falls to Session, the only other
            // combo item.
            if (curEJB.isEntity())
                typeCombo.setSelectedItem(ENTITY);
            else
		typeCombo.setSelectedItem(SESSION);
        }
    }//GEN-LAST:event_linkButtonActionPerformed

    private void localButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_localButtonActionPerformed
        // Requires an interface extending javax.ejb.EJBLocalObject, starting the browse at the
        // class currently named in localField.
        ClassElement value = browseIface(bundle.getString("TTL_BROWSE_local"), "javax.ejb.EJBLocalObject",
                localField.getText(), bundle.getString("LAB_EJBLocalInterface"),
                bundle.getString("LAB_EJBLocalInterface_Mnemonic").charAt(0)); 
        if (value != null) {
            // The fully qualified name of the chosen interface replaces the field text; a
            // cancelled browse leaves it untouched.
            localField.setText(value.getName().getFullName());
        }
    }//GEN-LAST:event_localButtonActionPerformed

    private void localHomeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_localHomeButtonActionPerformed
        // Same as the local browse, but the interface must extend javax.ejb.EJBLocalHome and the
        // start comes from localHomeField.
        ClassElement value = browseIface(bundle.getString("TTL_BROWSE_local-home"), "javax.ejb.EJBLocalHome",
                localHomeField.getText(), bundle.getString("LAB_EJBLocalHomeInterface"),
                bundle.getString("LAB_EJBLocalHomeInterface_Mnemonic").charAt(0)); 
        if (value != null) {
            // Writes the chosen interface's fully qualified name; a null result from browseIface
            // keeps the old text.
            localHomeField.setText(value.getName().getFullName());
        }
    }//GEN-LAST:event_localHomeButtonActionPerformed

}
