/*
 * Asks for a new object's name and the folder to create it in. The constructor stores the name,
 * type and default folder, builds the grid form, then adds a package tree and the localized
 * labels. Picking a node in the tree fills the read-only package and directory fields. Callers
 * read the result through getClassName and getTargetFolder.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.util.NbBundle;

public class NameAndLocationPanel extends JPanel { 

    /**
     * getPreferredSize returns this one shared Dimension for every instance, whatever the panel
     * contains.
     */
    private static Dimension PREF_DIM = new Dimension(450, 250); 

    private Node rootNode;
    /**
     * Created in initComponentsMore; getTargetFolder reads its current selection.
     */
    private FilteredExplorer packagePanel; 
    private String newObjectName;
    private String newObjectType;
    /**
     * Initial tree selection and the fallback target folder. It must be non-null, since
     * initFilteredExplorer calls methods on it.
     */
    private DataFolder newObjectDefaultFolder;

    /** Creates new form NameAndLocationPanel */
    public NameAndLocationPanel(String newObjName,
                                String typeName,
                                DataFolder newObjDefaultFolder) {
        // The fields are set before the form is built, because initComponentsMore reads all three.
        newObjectName = newObjName;
        newObjectType = typeName;
        newObjectDefaultFolder = newObjDefaultFolder;
        // Must run before initComponentsMore, which uses the labels, fields and wrapper panel
        // created here.
        initComponents ();

        // additional initialization
        initComponentsMore();
        // The name is selected so that typing replaces the proposed or "<default>" text.
        name.requestFocus();
        name.selectAll();
    }


    private void initComponentsMore() {
        getAccessibleContext().setAccessibleDescription(
            NbBundle.getMessage(getClass(),"NameAndLocationPanel_description"));
        // Insets are 12 top, 12 left, 0 bottom and 11 right.
        setBorder(new EmptyBorder(12, 12, 0, 11));
        
        packagePanel = initFilteredExplorer();
        // The wrapper got a BorderLayout in initComponents, so the tree fills its CENTER area.
        packagePanelWrapper.add(packagePanel, BorderLayout.CENTER);

        // A null name shows "<default>"; setClassName gives the same result for an empty name.
        setClassName((newObjectName != null) ? newObjectName: getDefaultClassName());
        packagepanel_lbl.setText(NbBundle.getMessage(getClass(),"SelectPkgLocation_msg", newObjectType));
        // Each mnemonic is the first character of its bundle value, so that value must be
        // non-empty or charAt(0) throws.
        packagepanel_lbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"SelectPkgLocation_msg_Mnemonic").charAt(0));
        packagepanel_lbl.setLabelFor(packagePanel);

        name_lbl.setText(NbBundle.getMessage(getClass(),"Name_label"));
        name_lbl.setLabelFor(name);
        name_lbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"Name_label_Mnemonic").charAt(0));

        package_lbl.setText(NbBundle.getMessage(getClass(),"Package_label"));
        package_lbl.setLabelFor(packageName);
        package_lbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"Package_label_Mnemonic").charAt(0));
        package_lbl.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(),
											"LBL_Package_Description"));

        directory_lbl.setText(NbBundle.getMessage(getClass(),"Directory_label"));
        directory_lbl.setLabelFor(directoryName);
        directory_lbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"Directory_label_Mnemonic").charAt(0));
        directory_lbl.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(),
											   "LBL_Directory_Description"));
    }


    private FilteredExplorer initFilteredExplorer() {
        NodeAcceptor nodeSelectionListener =
            new NodeAcceptor() { 
                    // Only the first selected node updates the fields. The method returns true on
                    // every path, so any selection is accepted.
                    public boolean acceptNodes(Node[] nodes) { 
                        if (nodes.length>0) { 
                            setRelatedFieldValues(nodes[0]); 
                        } 
                        return true; 
                    } 
                }; 

	// Passes false, which PackageSelector's constructor hands to setAcceptFolders.
	PackageSelector fe = new PackageSelector(newObjectDefaultFolder, false);

        fe.setDataObject(newObjectDefaultFolder);
        fe.setNodeAcceptor(nodeSelectionListener);

        fe.setTreeAccessibleDescription(NbBundle.getMessage(getClass(),
							    "ACS_PkgTreeDesc"));

        // Initialize filter field values
        setRelatedFieldValues(newObjectDefaultFolder.getNodeDelegate());

        return fe;
    }

/**
 * Sets two filter fields that reflect which package
 * node is currently selected in the FilteredExplorer : 
 * (1) dot-notation package name: e.g. "com.acme.client"
 * (2) directory name: the file system display name followed by the
 *     package path
 */
    private void setRelatedFieldValues(Node theNode) {
	// A null node leaves both fields unchanged.
	if (theNode == null) {
	    return;	// done
	}

	// A node without a DataFolder cookie, such as a file, leaves the fields unchanged.
	DataFolder df = theNode.getCookie(DataFolder.class);
	if (df != null) {
	    try {
		FileObject fo = df.getPrimaryFile();
		// For example, the folder com/acme/client yields "com.acme.client".
		String name = fo.getPackageName('.');
		packageName.setText(name);

		StringBuffer sb = new StringBuffer();
		FileSystem fs = fo.getFileSystem();
		if (fs!=null) {
                    sb.append(fs.getDisplayName());
		}
		// With an empty package name, the directory shows only the filesystem display name.
		// Otherwise "com.acme" under a filesystem shown as "/src" gives "/src/com/acme" when the
		// separator is '/'.
		if (name.length()>0) {
		    sb.append(File.separatorChar);
		    sb.append(name.replace('.', File.separatorChar));
		}
		directoryName.setText(sb.toString());
	    } catch (FileStateInvalidException fsie) {
	    System.out.println("NameAndLocationPanel.setRelatedFieldValues() Exception: " + fsie);
	    }

	} // end df

    }

    public java.awt.Dimension getPreferredSize() {
      return PREF_DIM; 
    } 

    /**
     * An empty or null name is replaced by "<default>" and selected. A real name is shown
     * unselected.
     */
    private void setClassName(String theClassName) {
	String n = theClassName;
        if (theClassName==null || theClassName.length()==0) {
            n=getDefaultClassName();
        }
	name.setText(n);
	if (theClassName==null || theClassName.length()==0) {
	    name.selectAll();
	}
    }

    private String getDefaultClassName() { 
        return "<default>"; 
    } 

    public String getClassName() {
	// Returns the text exactly as typed, without validation; it can still be "<default>".
	return name.getText();      
    }

    /**
     *
     * @return the selected DataFolder, or the default folder if none.
     */
    public DataFolder getTargetFolder() {
        // instanceof also rejects null, so no selection and a non-folder selection both fall back
        // to the default folder.
        DataObject targetFolder = packagePanel.getDataObject();
        if (targetFolder!=null && targetFolder instanceof DataFolder) {
            return (DataFolder) targetFolder;
        }
        return newObjectDefaultFolder;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds a two-column grid. Row 0 holds the name label and field, row 1 the prompt label,
        // row 2 the tree wrapper spanning both columns, and rows 3 and 4 the package and directory
        // rows.
        java.awt.GridBagConstraints gridBagConstraints1;

        name_lbl = new javax.swing.JLabel();
        name = new javax.swing.JTextField();
        packagePanelWrapper = new javax.swing.JPanel();
        package_lbl = new javax.swing.JLabel();
        packageName = new javax.swing.JTextField();
        directory_lbl = new javax.swing.JLabel();
        directoryName = new javax.swing.JTextField();
        packagepanel_lbl = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        name_lbl.setText("Name:");
        // No gridx or gridy is set for the name row, so RELATIVE placement puts the label and then
        // the field left to right in the first row.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 11, 6);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(name_lbl, gridBagConstraints1);

        name.setColumns(30);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 11, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(name, gridBagConstraints1);

        packagePanelWrapper.setLayout(new java.awt.BorderLayout());

        // Keeps the tree at least 100x100 when the dialog is shrunk.
        packagePanelWrapper.setMinimumSize(new java.awt.Dimension(100, 100));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        // Only the wrapper has a non-zero weighty, so it takes all the extra height.
        gridBagConstraints1.weighty = 1.0;
        add(packagePanelWrapper, gridBagConstraints1);

        package_lbl.setText("Package:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 6, 6);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(package_lbl, gridBagConstraints1);

        // Read-only; its text comes only from setRelatedFieldValues.
        packageName.setEditable(false);
        packageName.setColumns(30);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 6, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(packageName, gridBagConstraints1);

        directory_lbl.setText("Directory:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 6);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(directory_lbl, gridBagConstraints1);

        directoryName.setEditable(false);
        directoryName.setColumns(30);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(directoryName, gridBagConstraints1);

        // Placeholder text, replaced by the localized message in initComponentsMore.
        packagepanel_lbl.setText("<tell user to select something below>");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(packagepanel_lbl, gridBagConstraints1);

    }//GEN-END:initComponents

    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel directory_lbl;
    private javax.swing.JLabel name_lbl;
    private javax.swing.JLabel package_lbl;
    private javax.swing.JLabel packagepanel_lbl;
    private javax.swing.JTextField packageName;
    private javax.swing.JTextField directoryName;
    /**
     * Holds the class name that getClassName returns.
     */
    private javax.swing.JTextField name;
    private javax.swing.JPanel packagePanelWrapper;
    // End of variables declaration//GEN-END:variables

}
