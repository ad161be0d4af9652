// Stand-in of the IDE host's API: the editor of a jar's content: the file systems' tree on the left, the chosen
// data objects in a table on the right; Add puts the selected data objects into the content, Remove and Clear take
// them out. Its value is the JarContent being edited.
package org.netbeans.modules.jarpackager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;
import org.openide.loaders.RepositoryNodeFactory;
import org.openide.nodes.Node;

/**
 * Keeps the table model's list pointed at the content's own member list, so Add, Remove and Clear
 * edit the JarContent directly and then call fireTableDataChanged, which makes tableChanged enable
 * Remove and Clear only while rows remain. Add skips a data object already present, compared by
 * identity. Remove deletes the selected rows from the last one up, so the indices still to be
 * removed stay valid. setValue points the model at the new content's list before refreshing the
 * table.
 */
public class DataObjectListEditor extends JPanel implements PropertyChangeListener, TableModelListener {

    protected final JPanel sourcePanel = new JPanel(new BorderLayout());
    protected final JPanel jPanel1 = new JPanel();
    protected final JPanel jPanel2 = new JPanel();
    protected final JPanel jPanel3 = new JPanel(new GridLayout(0, 1));
    protected final JPanel chosenContentPanel = new JPanel(new BorderLayout());
    protected final ExplorerPanel sourceExplorer = new ExplorerPanel();
    protected final JTable chosenContent = new JTable();
    protected final JButton addButton = new JButton("Add");
    protected final JButton removeButton = new JButton("Remove");
    protected final JButton clearButton = new JButton("Clear");
    protected ContentMemberListModel model;
    private JarContent content = new JarContent();

    public DataObjectListEditor() {
        super(new BorderLayout());
        sourceExplorer.setLayout(new BorderLayout());
        sourceExplorer.add(new BeanTreeView(), BorderLayout.CENTER);
        sourceExplorer.getExplorerManager().setRootContext(RepositoryNodeFactory.getDefault().repository(DataFilter.ALL));
        sourceExplorer.getExplorerManager().addPropertyChangeListener(this);
        sourcePanel.add(sourceExplorer, BorderLayout.CENTER);
        jPanel3.add(addButton);
        jPanel3.add(removeButton);
        jPanel3.add(clearButton);
        chosenContentPanel.add(new JScrollPane(chosenContent), BorderLayout.CENTER);
        JPanel right = new JPanel(new BorderLayout());
        right.add(jPanel3, BorderLayout.WEST);
        right.add(chosenContentPanel, BorderLayout.CENTER);
        right.add(jPanel1, BorderLayout.NORTH);
        right.add(jPanel2, BorderLayout.SOUTH);
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sourcePanel, right), BorderLayout.CENTER);
        addButton.addActionListener(this::addButtonActionPerformed);
        removeButton.addActionListener(e -> {
            int[] rows = chosenContent.getSelectedRows();
            for (int i = rows.length - 1; i >= 0; i--) {
                content.getContentList().remove(rows[i]);
            }
            model.fireTableDataChanged();
        });
        clearButton.addActionListener(e -> {
            content.getContentList().clear();
            model.fireTableDataChanged();
        });
        initializeChosenContentTable();
        model.list = content.getContentList();
    }

    public Object getValue() {
        return content;
    }

    public void setValue(Object value) {
        content = (JarContent) value;
        model.list = content.getContentList();
        model.fireTableDataChanged();
    }

    /** Adds the selected data objects that checkDataObjectAdd accepts and that are not there yet. */
    protected void addButtonActionPerformed(ActionEvent evt) {
        for (Node n : sourceExplorer.getExplorerManager().getSelectedNodes()) {
            DataObject d = n.getCookie(DataObject.class);
            if (d != null && checkDataObjectAdd(d)
                    && content.getContentList().stream().noneMatch(m -> m.getDataObject() == d)) {
                content.getContentList().add(new ContentMember(d));
            }
        }
        model.fireTableDataChanged();
    }

    public boolean checkDataObjectAdd(DataObject obj) {
        return true;
    }

    public void initializeChosenContentTable() {
        model = new ContentMemberListModel();
        chosenContent.setModel(model);
        model.addTableModelListener(this);
    }

    /** The explorer's selection enables Add. */
    public void propertyChange(PropertyChangeEvent evt) {
        addButton.setEnabled(sourceExplorer.getExplorerManager().getSelectedNodes().length > 0);
    }

    public void tableChanged(TableModelEvent e) {
        removeButton.setEnabled(model.getRowCount() > 0);
        clearButton.setEnabled(model.getRowCount() > 0);
    }

    /** Shows a member by its data object's file path. */
    public static class ContentMemberTableRenderer extends javax.swing.table.DefaultTableCellRenderer {
        @Override
        protected void setValue(Object value) {
            super.setValue(value instanceof ContentMember
                    ? ((ContentMember) value).getDataObject().getPrimaryFile().getPath() : value);
        }
    }

    /** The chosen members, one a row. */
    public static class ContentMemberListModel extends AbstractTableModel {

        ContentMemberList list = new ContentMemberList();

        public int getRowCount() {
            return list.size();
        }

        public int getColumnCount() {
            return 1;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return ContentMember.class;
        }

        public Object getValueAt(int row, int column) {
            return list.get(row);
        }
    }
}
