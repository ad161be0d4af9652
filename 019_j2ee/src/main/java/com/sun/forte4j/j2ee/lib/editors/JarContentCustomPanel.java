package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.packaging.PackagingUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import javax.swing.table.DefaultTableCellRenderer;

import org.netbeans.modules.jarpackager.ContentMember;
import org.netbeans.modules.jarpackager.DataObjectListEditor;
import org.netbeans.modules.jarpackager.JarContent;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.JarFileSystem;
import org.openide.loaders.DataObject;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** This panel is shown when the user clicks on the ellipsis button in the
 * property sheet.  it gives the user the option to add or remove extra files
 * into the ejb jar.
 *
 * Use getValue to get the changed jarcontent, and getPropertyValue to get
 * back the changed extra files object.
 *
 */
public class JarContentCustomPanel extends DataObjectListEditor implements EnhancedCustomPropertyEditor {

    private static final ResourceBundle bundle = NbBundle.getBundle(JarContentCustomPanel.class);
    private JarContentEditor editor;
    private JarContent content;
    private ExtraFiles extras;

    /**
     * The editor's current value must be an ExtraFiles, since it is cast directly; its JarContent
     * is what the list editor shows and edits.
     */
    public JarContentCustomPanel(JarContentEditor ed, String helpID) {
        this.editor = ed;
        this.extras = (ExtraFiles) ed.getValue();
        this.content = extras.getJarContent();
        setValue(content);

        makeAccessible();
        HelpCtx.setHelpIDString(this, helpID);
    }

    private void makeAccessible() {
        sourcePanel.setToolTipText(bundle.getString("LBL_Select_extra_files")); // NOI18N
        jPanel3.setToolTipText(bundle.getString("LBL_Select_extra_files")); // NOI18N
        sourceExplorer.setToolTipText(bundle.getString("LBL_Select_extra_files")); // NOI18N
        chosenContentPanel.setToolTipText(bundle.getString("LBL_Select_files_to_remove")); // NOI18N
        chosenContent.setToolTipText(bundle.getString("LBL_Select_files_to_remove")); // NOI18N
        
        addButton.setMnemonic(bundle.getString("LBL_AddButtonMnemonic").charAt(0)); // NOI18N
        removeButton.setMnemonic(bundle.getString("LBL_RemoveButtonMnemonic").charAt(0)); // NOI18N
        clearButton.setMnemonic(bundle.getString("LBL_ClearButtonMnemonic").charAt(0)); // NOI18N
    }

    /**
     * Called by the property sheet to get the latest version of the property value
     * from the property editor.
     * @return Object - the updated extra files object
     * @exception IllegalStateException thrown if the value cannot be successfuly updated
     */
    public Object getPropertyValue() throws IllegalStateException {
        // The edited JarContent is stored back into the same ExtraFiles that came from the editor,
        // so the caller gets that object back rather than a new one.
        this.content = (JarContent) getValue();
        this.extras.setJarContent(content);
        return extras;
    }

    public void propertyChange (PropertyChangeEvent evt){
        // Only selection changes in the source explorer matter here. Add stays enabled only if
        // every selected object passes PackagingUtil.okToAdd, and an empty selection leaves it
        // enabled.
        if (evt.getPropertyName().equals("selectedNodes")) { // NOI18N
            Node[] selNodes = sourceExplorer.getExplorerManager().getSelectedNodes();
            boolean buttonEnabled = true;
        
            for (int i=0; i<selNodes.length; i++) {
                DataObject dataObj = selNodes[i].getCookie(DataObject.class);
            
                if (!PackagingUtil.okToAdd(dataObj)) {
                    buttonEnabled = false;
                    break;
                }
            }
        
            addButton.setEnabled(buttonEnabled);    
        }    
    }

    protected void addButtonActionPerformed(ActionEvent evt) {
    
        Node[] selNodes = sourceExplorer.getExplorerManager().getSelectedNodes();
        Node rootNode = sourceExplorer.getExplorerManager().getRootContext();
        DataObject rootDataObject = rootNode.getCookie(DataObject.class);
    
        //Stop if the user refuses to add any of the selected objects
        for (int i=0; i<selNodes.length; i++) {
            DataObject dataObj = selNodes[i].getCookie(DataObject.class);
        
            // A single refusal cancels the whole add, so nothing is added, not even objects
            // confirmed earlier in this loop.
            if (!checkDataObjectAdd(dataObj))
            return;
        }
    
        super.addButtonActionPerformed(evt);
    }

    public boolean checkDataObjectAdd(DataObject obj) {
        FileObject pf = obj.getPrimaryFile();
    
        try {
            //Restriction only for jar file systems.
            if (pf.isRoot() && (pf.getFileSystem() instanceof JarFileSystem) ) {
                // The root of a jar file system stands for the whole archive, so the user must
                // confirm it; anything but OK refuses the object.
                NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                                            bundle.getString("MSG_AddingJarFilesystem"), // NOI18N
                                            NotifyDescriptor.OK_CANCEL_OPTION);

                return DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.OK_OPTION;
            }
        } catch (FileStateInvalidException e) {
            // When the file system cannot be determined, the object is refused without asking the
            // user.
            return false;
        }
    
        return true;
    }

    public void initializeChosenContentTable() {
        // The model shows a single column; the same renderer class serves as the default for
        // ContentMember cells and, with a hint tool tip, for column 0.
        model = new EJBMMemberListModel();
        chosenContent.setModel(model);
        model.addTableModelListener(this);
    
        chosenContent.setDefaultRenderer(ContentMember.class, new ContentMemberTableRenderer());
    
        DefaultTableCellRenderer rend = new ContentMemberTableRenderer();
        rend.setToolTipText(bundle.getString("HINT_Extra_Files")); // NOI18N
    
        chosenContent.getColumnModel().getColumn(0).setCellRenderer(rend);
    
        jPanel2.setVisible(false);
        jPanel1.setVisible(false);        
        sourceExplorer.setMinimumSize(new Dimension(200,250));
    }

    static class EJBMMemberListModel extends DataObjectListEditor.ContentMemberListModel {
        public int getColumnCount() {
            return 1;
        }
    
        public String getColumnName(int columnIndex) {
            return bundle.getString("LBL_Extra_Files_Column"); // NOI18N
        }
    }

    final class XDataNode extends FilterNode {
        public XDataNode(Node n) {
            super (n);
        
            // The wrapped node's display name is neither read from nor written to the original
            // node; this node handles it itself.
            disableDelegation(DELEGATE_SET_DISPLAY_NAME | DELEGATE_GET_DISPLAY_NAME);
        }
    }

}
