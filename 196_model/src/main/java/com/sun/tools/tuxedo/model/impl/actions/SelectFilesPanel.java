/*
 * Shows two lists of file objects side by side and lets the user move entries from the left
 * (source) list into the right (destination) list. The destination list is what the panel hands
 * back to a wizard. Each list is backed by its own FilesModel, which keeps a copy of the given
 * files and displays them by name with extension. Any change to the destination model becomes a
 * ChangeEvent for the listeners registered on the panel. store writes the destination list under a
 * property name, and read replaces it from that property when the property is present.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.NbBundle;

public class SelectFilesPanel extends JPanel {

    /**
     * Backs sourceList; btMoveToRight takes entries out of it.
     */
    private final FilesModel sourceModel;
    /**
     * Backs desitinationList; each change to it fires changeSupport, and its list is what store
     * publishes.
     */
    private final FilesModel destModel;
    /**
     * Notifies listeners added through addChangeListener; within this class it is fired only from
     * the destination model's data listener.
     */
    protected final ChangeSupport changeSupport = new ChangeSupport(this);

    public SelectFilesPanel(List<FileObject> soureFiles, List<FileObject> destFiles) {
        // Must run before the models are attached, because it creates the sourceList and
        // desitinationList fields that setModel is called on.
        initComponents();
        this.sourceModel = new FilesModel(soureFiles);
        this.destModel = new FilesModel(destFiles);
        sourceList.setModel(sourceModel);
        desitinationList.setModel(destModel);
        // Listens to the destination model alone: every add, remove or content change there
        // becomes one change event, so a wizard can re-check its state whenever the chosen files
        // change.
        destModel.addListDataListener(new ListDataListener(){

            public void intervalAdded(ListDataEvent e) {
                changeSupport.fireChange();
            }

            public void intervalRemoved(ListDataEvent e) {
                changeSupport.fireChange();
            }

            public void contentsChanged(ListDataEvent e) {
                changeSupport.fireChange();
            }

        });
    }

    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates the two lists, each inside its own scroll pane, and four buttons whose labels
        // come from this class's resource bundle.
        jScrollPane1 = new JScrollPane();
        desitinationList = new JList<FileObject>();
        jScrollPane2 = new JScrollPane();
        sourceList = new JList<FileObject>();
        btMoveToRight = new JButton();
        btMoveToLeft = new JButton();
        btMoveAllToRight = new JButton();
        btMoveAllToLeft = new JButton();

        jScrollPane1.setViewportView(desitinationList);

        jScrollPane2.setViewportView(sourceList);

        btMoveToRight.setText(NbBundle.getMessage(SelectFilesPanel.class, "SelectFilesPanel.btMoveToRight.text")); // NOI18N
        btMoveToRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btMoveToRightActionPerformed(evt);
            }
        });

        btMoveToLeft.setText(NbBundle.getMessage(SelectFilesPanel.class, "SelectFilesPanel.btMoveToLeft.text")); // NOI18N

        btMoveAllToRight.setText(NbBundle.getMessage(SelectFilesPanel.class, "SelectFilesPanel.btMoveAllToRight.text")); // NOI18N

        btMoveAllToLeft.setText(NbBundle.getMessage(SelectFilesPanel.class, "SelectFilesPanel.btMoveAllToLeft.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the source pane comes first, then the button column, then the destination
        // pane; both panes prefer 225 pixels and may stretch without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btMoveToLeft)
                    .addComponent(btMoveToRight)
                    .addComponent(btMoveAllToRight)
                    .addComponent(btMoveAllToLeft))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically both panes prefer 320 pixels and stretch, while the buttons stack at the top
        // and a flexible gap below them takes the rest of the height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btMoveToRight)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btMoveToLeft)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btMoveAllToRight)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btMoveAllToLeft)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Moves the selected source entry to the end of the destination list. getSelectedIndex gives
     * -1 when nothing is selected, so the method returns without change; with several rows
     * selected it takes the lowest index.
     */
    private void btMoveToRightActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMoveToRightActionPerformed
        int selectedIndex = sourceList.getSelectedIndex();
        if (selectedIndex < 0) {
            return;
        }
        FileObject selectedFO = sourceModel.getFileObject(selectedIndex);
        // Removing first and adding second keeps the entry in exactly one list; the add fires the
        // destination event and so the panel's change event.
        sourceModel.removeFromModel(selectedFO);
        destModel.addToModel(selectedFO);
    }//GEN-LAST:event_btMoveToRightActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btMoveAllToLeft;
    private JButton btMoveAllToRight;
    private JButton btMoveToLeft;
    private JButton btMoveToRight;
    private JList desitinationList;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JList sourceList;
    // End of variables declaration//GEN-END:variables

    private class FilesModel extends AbstractListModel {

        /**
         * List data for one JList, held in a private copy so that moving entries leaves the lists
         * passed to the constructor unchanged.
         */
        private final List<FileObject> fileObjects;

        FilesModel(List<FileObject> fileObjects) {
            this.fileObjects = new ArrayList<FileObject>(fileObjects);
        }

        public Object getElementAt(int index) {
            // The list shows each file's name with extension, not the FileObject itself;
            // getFileObject gives the object behind a row.
            return fileObjects.get(index).getNameExt();
        }

        public int getSize() {
            return fileObjects.size();
        }

        /**
         * Replaces the whole content. The incoming list is copied before clearing, so passing this
         * model's own list (which store publishes and read may get back) still yields the same
         * entries instead of an empty model.
         */
        void setList(List<FileObject> list) {
            List<FileObject> newFileObjects = new ArrayList<FileObject>(list);
            int size = fileObjects.size();
            fileObjects.clear();
            // Events are fired only for non-empty ranges: replacing 3 entries with 2 fires removed
            // 0..2, then added 0..1; an empty old or new list skips its event.
            if (size > 0)
                fireIntervalRemoved(this, 0, size -1);
            fileObjects.addAll(newFileObjects);
            if (!fileObjects.isEmpty())
                fireIntervalAdded(this, 0, fileObjects.size() -1);
        }

        FileObject getFileObject(int index) {
            return fileObjects.get(index);
        }

        void removeFromModel(FileObject fo) {
            // The index is taken before removal so the removed-interval event names the row the
            // entry occupied; indexOf and remove both act on the first equal entry.
            int index = fileObjects.indexOf(fo);
            fileObjects.remove(fo);
            fireIntervalRemoved(this, index, index);
        }

        void addToModel(FileObject fo) {
            // Appends at the end, so the added interval is the single last row: with 4 entries
            // after the add, rows 3..3.
            fileObjects.add(fo);
            fireIntervalAdded(this, fileObjects.size() -1, fileObjects.size() -1);
        }

        List<FileObject> getFileObjects() {
            // Returns the model's own list rather than a copy, so later changes through the model
            // are visible to any holder of this reference.
            return fileObjects;
        }

    }

    void store(WizardDescriptor settings, String propertyName) {
        // The value stored is that live list, so moves made in the panel afterwards also change
        // what the settings hold.
        settings.putProperty(propertyName, destModel.getFileObjects());
    }

    void read(WizardDescriptor settings, String propertyName) {
        // The property is cast to a list of FileObject without checking; a missing property (null)
        // leaves the current destination list as it is.
        List<FileObject> destFileObjects = (List<FileObject>) settings.getProperty(propertyName);
        if(destFileObjects != null)
            destModel.setList(destFileObjects);
    }
}
