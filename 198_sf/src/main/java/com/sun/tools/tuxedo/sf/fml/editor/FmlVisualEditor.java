/*
 * Provides a Swing table editor for an FML field file model: each base section of the FmlFile is
 * shown as a panel with an editable base number field above a table of that section's records.
 * Panels are built from getFileModel().getBaseSections() and kept in modelComponents in section
 * order. fileModelChanged rebuilds them when the model changes and tries to keep focus on the same
 * panel position. getActionsImpl supplies the actions for adding and deleting records and sections
 * and for renaming a record, both to the toolbar and to each panel's popup; these actions change
 * the model first and then refresh the affected table. Name and base entries are checked by
 * validators, and the type column offers FML32 or FML types depending on the edited file.
 */
package com.sun.tools.tuxedo.sf.fml.editor;

import com.sun.tools.tuxedo.sf.atmi.spi.FmlHeadersGenerator;
import com.sun.tools.tuxedo.sf.common.ModelBase.ModelNode;
import com.sun.tools.tuxedo.sf.common.ModelBase.ModelSection;
import com.sun.tools.tuxedo.sf.common.SfUtil;
import com.sun.tools.tuxedo.sf.common.TableVisualEditorBase;
import com.sun.tools.tuxedo.sf.common.TuxedoSideFilesList;
import com.sun.tools.tuxedo.sf.common.VisualEditorBase;
import com.sun.tools.tuxedo.sf.fml.model.Fml32Type;
import com.sun.tools.tuxedo.sf.fml.model.FmlBaseType;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile.FmlBaseSection;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile.FmlRecord;
import com.sun.tools.tuxedo.sf.fml.model.FmlType;
import com.sun.tools.tuxedo.source.api.TuxedoSourceUtils;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.ValidationListener;
import com.sun.tools.validation.api.ValidationSupport;
import com.sun.tools.validation.api.Validator;
import com.sun.tools.validation.api.ui.ErrorPanel;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.netbeans.modules.cnd.utils.CndUtils;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class FmlVisualEditor extends TableVisualEditorBase implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * One panel per base section, in the model's section order. fileModelChanged replaces the
     * whole list, while AddAction and AddNewBlockAction append a panel to it without a rebuild.
     */
    private List<FmlBaseSectionPanel> modelComponents;
    /**
     * Shared AddNewBlockAction, DeleteAction and RenameAction instances. getActionsImpl creates
     * them once, on first use, while synchronized on this list.
     */
    private final List<BaseAction> actions = new ArrayList<BaseAction>();
    /**
     * Offset added to the order of validators registered by the section panels; the base-number
     * validator ends up with order 1050.
     */
    private static final int COMMON_VALIDATORS_BASE = 1000;
    private final int indexOfLastFocusablePanel = 0;
    // Table column indexes
    private static final int IDX_NAME = 0;
    /**
     * IDX_REL_NUM is still a model column, but FmlTable removes it from the view, so the visible
     * table shows only name, type and comment.
     */
    private static final int IDX_REL_NUM = 1;
    private static final int IDX_TYPE = 2;
    private static final int IDX_COMMENTS = 3;

    /**
     * Builds one panel per section up front; each panel creates its own widgets, table and popup
     * in its constructor.
     */
    public FmlVisualEditor(FmlEditorSupport support, FmlFile model) {
        super(support, model);
        List<FmlFile.FmlBaseSection> blocks = getFileModel().getBaseSections();
        List<FmlBaseSectionPanel> components = new ArrayList<FmlBaseSectionPanel>();
        for (FmlFile.FmlBaseSection block : blocks) {
            components.add(new FmlBaseSectionPanel(block));
        }
        modelComponents = components;
    }

    /**
     * Picks the FML32 or the plain FML type set by asking TuxedoSideFilesList about the model's
     * primary file. Used for the type combo box and for the type of newly added records.
     */
    boolean isFML32() {
        FileObject fo = getFileModel().getDataObject().getPrimaryFile();
        return TuxedoSideFilesList.isFML32(fo);
    }

    @Override
    public void initComponents() {
        // The parent's setup runs first. The toolbar then gets the toolbar variant of the actions,
        // which leaves out RenameAction and carries an AddAction and a DeleteBlockAction that have
        // no section.
        super.initComponents();
        for (BaseAction action : getActionsImpl(true, null)) {
            addToolbarAction(action);
        }
    }

    @Override
    protected List<? extends TableVisualEditorPanel> getModelComponents() {
        return modelComponents;
    }

    /**
     * Matches sections by identity, not equals. Returns null when no panel shows the section.
     */
    private ExTable findTable(FmlBaseSection section) {
        for (TableVisualEditorPanel panel : modelComponents) {
            if (section == panel.getModelSection()) {
                return panel.getTable();
            }
        }
        return null;
    }

    /**
     * Builds the action list for the toolbar (toolbar true, section ignored for AddAction) or for
     * one section's popup. Every call adds a fresh AddAction and DeleteBlockAction. For the
     * toolbar, AddAction gets a null section and resolves its target when run, and
     * DeleteBlockAction receives the null section, which makes it inapplicable. The result is
     * sorted by ascending getOrder; Collections.sort is stable, so actions with equal order keep
     * the order in which they were added.
     */
    private BaseAction[] getActionsImpl(boolean toolbar, FmlBaseSection section) {
        synchronized(actions) {
            if (actions.isEmpty()) {
                actions.add(new AddNewBlockAction());
                actions.add(new DeleteAction());
                actions.add(new RenameAction());
            }
            List<BaseAction> result = new ArrayList<BaseAction>(actions);
            if (toolbar) {
                // Index 2 holds the RenameAction added above, so the toolbar list never offers
                // renaming.
                result.remove(actions.get(2));
            }
            result.add(new AddAction(toolbar ? null : section));
            result.add(new DeleteBlockAction(NbBundle.getMessage(FmlVisualEditor.class, "DeleteBlock"), section));
            Collections.sort(result, new Comparator<BaseAction>() {
                @Override
                public int compare(BaseAction o1, BaseAction o2) {
                    return Integer.valueOf(o1.getOrder()).compareTo(Integer.valueOf(o2.getOrder()));
                }
            });
            return result.toArray(new BaseAction[0]);
        }
    }

    @Override
    protected final FmlFile getFileModel() {
        // Narrows the inherited model to FmlFile, the type this editor is constructed with.
        return (FmlFile) super.getFileModel();
    }

    @Override
    protected void fileModelChanged() {
        // Must run before modelComponents is replaced, because the focus owner belongs to an old
        // panel. When nothing is focused, or focus is outside every panel, the index stays 0.
        Container focusOwner = SwingUtilities.getAncestorOfClass(FmlBaseSectionPanel.class,
                FocusManager.getCurrentManager().getFocusOwner());
        int index = 0;
        if (focusOwner != null) {
            // indexOf yields -1 if the focused panel is not in the list; the index > 0 test below
            // then skips the focus restore.
            index = modelComponents.indexOf((FmlVisualEditor.FmlBaseSectionPanel) focusOwner);
        }
        List<FmlFile.FmlBaseSection> sections = getFileModel().getBaseSections();
        List<FmlBaseSectionPanel> components = new ArrayList<FmlBaseSectionPanel>();
        for (FmlFile.FmlBaseSection section : sections) {
            components.add(new FmlBaseSectionPanel(section));
        }
        modelComponents = components;
        // reInit and the parent's fileModelChanged run only after the new list is in place,
        // because getModelComponents now returns it.
        reInit();
        super.fileModelChanged();
        for (FmlVisualEditor.FmlBaseSectionPanel p : modelComponents) {
            p.fileModelChanged();
        }
        // Clamps the index when sections were removed. With no panels left, the index becomes -1
        // and the focus block is skipped.
        if (index >= modelComponents.size()) {
            index = modelComponents.size() - 1;
        }
        if (index > 0) {
            FmlBaseSectionPanel focusPanel = modelComponents.get(index);
            focusPanel.requestFocusInWindow();
            modelComponents.get(index).scrollRectToVisible(focusPanel.tfBase.getBounds());
        }
    }

    @Override
    protected ModelNode[] getSelectedNodes() {
        final List<ModelNode> result = new ArrayList<ModelNode>();
        getFileModel().runAtomic(new Runnable() {
            @Override
            public void run() {
                for (TableVisualEditorPanel p : modelComponents) {
                    int[] rows = p.getSelectedRows();
                    List<ModelNode> records = Arrays.asList(p.getRecords());
                    for (int i = 0; i < rows.length; i++) {
                        if (i < records.size()) {
                            result.add(records.get(rows[i]));
                        }
                    }
                }
            }
        });
        return result.toArray(new ModelNode[result.size()]);
    }

    /** Visual panel: FML base section header, table with FML records etc.
     */
    private class FmlBaseSectionPanel extends TableVisualEditorPanel {
        // Components
        private JTextField tfBase;
        /**
         * The section this panel edits. It never changes, so a model change produces new panels
         * instead of rebinding this one.
         */
        private final FmlBaseSection block;
        private ExTable table;
        /**
         * showPopup replaces this with a freshly built menu on each mouse popup.
         */
        private JPopupMenu popupMenu;
        /**
         * Button bound to a DeleteBlockAction for this block; it is the first stop in the panel's
         * focus order.
         */
        private JButton deleteBlock;

        /** Creates new panel (section header & FML records table).
         * @param block FML section to display/edit.
         */
        FmlBaseSectionPanel(FmlBaseSection block) {
            // initComponents must run before the focus policy and key setup below, because both
            // use tfBase, table and deleteBlock.
            this.block = block;
            initComponents();
            setupPopup();
            // Setup focus traversal
            setFocusTraversalPolicyProvider(true);
            // The panel is its own focus cycle root with a custom policy. Going forward, focus
            // moves from deleteBlock to tfBase to the table, then out to the next component of the
            // enclosing cycle. Going backward, it moves from the table to tfBase to deleteBlock,
            // then out to the previous component.
            setFocusCycleRoot(true);
            setFocusTraversalPolicy(new FocusTraversalPolicy() {
                @Override
                public Component getComponentAfter(Container aContainer, Component aComponent) {
                    if (aComponent == tfBase) {
                        return table;
                    }
                    if (aComponent == table) {
                        // Leaving the table forward asks the enclosing cycle root's policy for the
                        // component after this whole panel, so focus moves on to the next section
                        // instead of wrapping inside this one.
                        Component next = getFocusCycleRootAncestor().getFocusTraversalPolicy().
                                getComponentAfter(getFocusCycleRootAncestor(), FmlBaseSectionPanel.this);
                        return next;
                    }
                    if (aComponent == deleteBlock) {
                        return tfBase;
                    }
                    // Any other component, such as the scroll pane, has no neighbour defined by
                    // this policy.
                    return null;
                }

                @Override
                public Component getComponentBefore(Container aContainer, Component aComponent) {
                    if (aComponent == tfBase) {
                        return deleteBlock;
                    }
                    if (aComponent == deleteBlock) {
                        Component previous = getFocusCycleRootAncestor().getFocusTraversalPolicy().
                                getComponentBefore(getFocusCycleRootAncestor(), FmlBaseSectionPanel.this);
                        return previous;
                    }
                    if (aComponent == table) {
                        return tfBase;
                    }
                    return null;
                }

                @Override
                public Component getFirstComponent(Container aContainer) {
                    return tfBase;
                }

                @Override
                public Component getLastComponent(Container aContainer) {
                    return table;
                }

                @Override
                public Component getDefaultComponent(Container aContainer) {
                    return tfBase;
                }
            });
            // When the panel itself gains focus, for example from AddNewBlockAction or
            // fileModelChanged, focus passes on to the base field and the view scrolls that field
            // into sight.
            addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    tfBase.requestFocusInWindow();
                    scrollRectToVisible(tfBase.getBounds());
                }
            });
            // Update focus traversal keys on the table
            Set<AWTKeyStroke> keys = new HashSet<AWTKeyStroke>(table.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            // JTable binds Tab to moving between cells, so Ctrl+Escape and Ctrl+Shift+Escape are
            // added as extra keys that move focus out of the table forward and backward.
            keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, KeyEvent.CTRL_MASK));
            table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);
            keys = new HashSet<AWTKeyStroke>(table.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
            keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
            table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys);
        }

        /** Initializes UI components. */
        private void initComponents() {
            // Builds a header strip (delete button, base label, base field) at the top and the
            // scrolled record table in the center. Also registers the base validator with the
            // editor-wide validationSupport and creates the initial popup menu.
            setLayout(new BorderLayout());
            // Section base panel
            JPanel namePanel = new JPanel();
            namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
            JLabel nameLabel = new JLabel(NbBundle.getMessage(FmlVisualEditor.class, "BaseLabel"));
            namePanel.add(Box.createHorizontalStrut(6));
            deleteBlock = new JButton(new DeleteBlockAction(null, block));
            namePanel.add(deleteBlock);
            namePanel.add(Box.createHorizontalStrut(6));
            namePanel.add(nameLabel);
            namePanel.add(Box.createHorizontalStrut(6));
            tfBase = new JTextField(9);
            namePanel.add(tfBase);
            namePanel.add(Box.createHorizontalGlue());
            namePanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            add(namePanel, BorderLayout.NORTH);
            Integer base = block.getBase();
            // A null base is shown, and entered, as a single dash.
            tfBase.setText((base == null) ? "-" : base.toString());
            tfBase.addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // The base reaches the model only when the field loses focus. A dash clears it
                    // and a number sets it; unparsable text leaves the model's previous base
                    // untouched. The text is trimmed, so " 12 " stores 12.
                    String txtBase = tfBase.getText();
                    if (txtBase.trim().equals("-")) {
                        block.setBase(null);
                    } else {
                        try {
                            block.setBase(Integer.valueOf(txtBase.trim()));
                        } catch (NumberFormatException ex) {
                            // An invalid number is reported by the base validator
                        }
                    }
                }
            });
            // Every edit of the base field goes through the editor's shared document listener,
            // which triggers revalidation.
            tfBase.getDocument().addDocumentListener(documentValidationListener);
            validationSupport.addValidators(Arrays.asList(
                    new Validator(COMMON_VALIDATORS_BASE + 50) {

                        @Override
                        protected Problem validate() throws InterruptedException {
                            String text = tfBase.getText().trim();
                            if (!text.equals("-")) {
                                try {
                                    Integer.parseInt(text);
                                } catch (NumberFormatException ex) {
                                    return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "NotANumber", text));
                                }
                            }
                            if (block.getRecords().isEmpty()) {     // Base is set but no commands defined below
                                return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "NoRecords", text));
                            }
                            return null;
                        }
                    }));
            // Table with records
            table = new FmlTable(block);
            JScrollPane scroller = new JScrollPane(table);
            // A popup click on the scroll pane, including the empty area below the rows, selects
            // the row under the pointer unless it is already selected, so the popup's actions act
            // on it. An existing multi-row selection that includes the clicked row is kept.
            scroller.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    showPopup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showPopup(e);
                }

                private void showPopup(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        int row = table.rowAtPoint(e.getPoint());
                        int column = table.columnAtPoint(e.getPoint());
                        if (!table.isRowSelected(row)) {
                            table.changeSelection(row, column, false, false);
                        }
                        FmlBaseSectionPanel.this.showPopup(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
            scroller.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
            add(scroller, BorderLayout.CENTER);
            // Popup menu
            popupMenu = new JPopupMenu();
            // Initial menu used for the component popup and the keyboard popup action; mouse
            // popups build their own menu in showPopup.
            for (BaseAction action : getActionsImpl(false, block)) {
                popupMenu.add(action.getPopupPresenter());
            }
            // Bound under the NetBeans popup action key in this panel's ActionMap, so the
            // platform's popup shortcut opens the menu at a fixed offset inside the table.
            Action popupAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int row = table.getSelectedRow();
                    int column = table.getSelectedColumn();
                    popupMenu.show(table, 10, 10);
                }
            };
            ActionMap map = new ActionMap();
            map.put("org.openide.actions.PopupAction", popupAction);
            setActionMap(map);
            setComponentPopupMenu(popupMenu);
        }

        private void setupPopup() {
            // Same popup handling as on the scroll pane, for clicks on the panel outside it, such
            // as on the header strip.
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    showPopup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showPopup(e);
                }

                private void showPopup(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        int row = table.rowAtPoint(e.getPoint());
                        int column = table.columnAtPoint(e.getPoint());
                        if (!table.isRowSelected(row)) {
                            table.changeSelection(row, column, false, false);
                        }
                        FmlBaseSectionPanel.this.showPopup(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
        }
        /**
         * Rebuilds the menu from getActionsImpl on every call, which creates new AddAction and
         * DeleteBlockAction instances bound to this block. Shows the menu at the click position,
         * in the clicked component's coordinates.
         */
        private void showPopup(Component component, int x, int y) {
            // Popup menu
            popupMenu = new JPopupMenu();
            for (BaseAction action : getActionsImpl(false, block)) {
                popupMenu.add(action.getPopupPresenter());
            }
            popupMenu.show(component, x, y);
        }

        @Override
        protected void fileModelChanged(){
            Integer base = block.getBase();
            if (base == null) {
                if (!tfBase.getText().trim().equals("-")) {
                    tfBase.setText("-");
                }
            } else {
                String strBase = base.toString();
                if (!tfBase.getText().trim().equals(strBase)) {
                    tfBase.setText(strBase);
                }
            }
        }

        @Override
        protected void fireTableDataChanged() {
            // Fires through the table's FmlTableModel, so every row is re-read from the section.
            table.getModel().fireTableDataChanged();
        }

        @Override
        protected void cancelEditing() {
            // Drops an open cell edit without writing it to the model; does nothing when no cell
            // is being edited.
            TableCellEditor cellEditor = table.getCellEditor();
            if (cellEditor != null) {
                cellEditor.cancelCellEditing();
            }
        }

        @Override
        protected void addListSelectionListener(ListSelectionListener listener) {
            table.getSelectionModel().addListSelectionListener(listener);
        }

        @Override
        public int[] getSelectedRows() {
            return table.getSelectedRows();
        }

        @Override
        public FmlRecord[] getRecords() {
            // Returns a snapshot array of the block's records; getSelectedNodes indexes it by the
            // selected rows.
            return block.getRecords().toArray(new FmlRecord[0]);
        }

        @Override
        public FmlBaseSection getModelSection() {
            return block;
        }

        @Override
        public ExTable getTable() {
            return table;
        }

    }

    private class ViewCellRenderer implements TableCellRenderer {

        private final TableCellRenderer delegate;
        private final Class columnClass;

        public ViewCellRenderer(TableCellRenderer delegate, Class columnClass) {
            this.delegate = delegate;
            this.columnClass = columnClass;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Empty cells show a dash, including rows past the end of the records list, for which
            // FmlTableModel.getValueAt returns null.
            if (value == null) {
                value = "-";
            }
            Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                if (columnClass == Number.class) {
                    label.setHorizontalAlignment(SwingConstants.RIGHT);
                } else if (columnClass == String.class) {
                    label.setHorizontalAlignment(SwingConstants.LEFT);
                } else if (columnClass == FmlBaseType.class) {
                    label.setHorizontalAlignment(SwingConstants.LEFT);
                }
            }
            return c;
        }
    }

    private class FlagComboBoxRenderer extends DefaultListCellRenderer {

        public FlagComboBoxRenderer() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (value == null) {
                value = "-";
            }
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (c instanceof JLabel) {
                ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
            }
            return c;
        }
    }

    private class TypeComboBoxRenderer extends DefaultListCellRenderer {

        public TypeComboBoxRenderer() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    /** Table with FML records.
     */
    private class FmlTable extends ExTable implements ChangeListener {

        /**
         * Section whose actions this table offers through getActions.
         */
        private final FmlBaseSection section;

        /**
         * Creates the model for the section, wraps the default renderers, sets cell spacing and
         * row height, installs editors by column index, and finally hides the relative-number
         * column.
         */
        public FmlTable(FmlBaseSection section) {
            super(new FmlTableModel(section));
            this.section = section;
            Class[] classes = {
                FmlBaseType.class, String.class, Number.class, Object.class
            };
            // Each default renderer is wrapped once per class. JTable looks renderers up by column
            // class and then its superclasses, so the Integer column uses the wrapped Number
            // renderer.
            for (Class cls : classes) {
                TableCellRenderer renderer = getDefaultRenderer(cls);
                CndUtils.assertNotNull(renderer, "Can not find Renderer for class " + cls.getName());
                // Wrap renderers
                setDefaultRenderer(cls, new ViewCellRenderer(renderer, cls));
            }
            // Setup spacing
            setIntercellSpacing(new java.awt.Dimension(6, 2));
            // Increase row height in order to have free space around table cells
            setRowHeight(getRowHeight() + 2);
            // Setup editors
            setupEditors();
            // Must come after setupEditors. removeColumn takes the column out of the view's column
            // model and shifts every later view index down by one, so getColumn(IDX_TYPE) and
            // getColumn(IDX_COMMENTS) would then reach the wrong columns. The model still reports
            // four columns.
            removeColumn(getColumnModel().getColumn(IDX_REL_NUM));
        }

        protected final void setupEditors(){
            // Installs one editor per column by view index, which matches the model index only
            // while all four columns are present.
            getColumnModel().getColumn(IDX_NAME).setCellEditor(new NameEditorImpl());
            getColumnModel().getColumn(IDX_REL_NUM).setCellEditor(new NumberEditor());
            // Offers the FML32 or the FML type values, chosen once by isFML32 when the table is
            // built.
            JComboBox typeComboBox = new JComboBox(isFML32() ? Fml32Type.values() : FmlType.values());
            typeComboBox.setRenderer(new TypeComboBoxRenderer());
            DefaultCellEditor typeCellEditor = new DefaultCellEditor(typeComboBox);
            getColumnModel().getColumn(IDX_TYPE).setCellEditor(typeCellEditor);
            getColumnModel().getColumn(IDX_COMMENTS).setCellEditor(new BaseEditor());
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() == getModel()) {
                getModel().fireTableDataChanged();
            }
        }

        @Override
        protected BaseAction[] getActions() {
            // This table's actions are bound to its own section.
            return getActionsImpl(false, section);
        }

        @Override
        public FmlTableModel getModel() {
            return (FmlTableModel) super.getModel();
        }

        /**
         * Editor for the name column. It builds a fresh text field and DefaultCellEditor each time
         * editing starts, and refuses to stop while the text is not a valid C identifier of at
         * most 30 characters. Duplicate names are not checked here.
         */
        private class NameEditorImpl extends AbstractCellEditor implements TableCellEditor, CellValidator {
            DefaultCellEditor deligate;
            
            NameEditorImpl(){
                
            }
            
            @Override
            public Object getCellEditorValue() {
                // A lone dash, the placeholder shown for an empty name, comes back as null.
                // FmlTableModel.setValueAt ignores a null name, so the record keeps its old name.
                Object value = deligate.getCellEditorValue();
                if (value instanceof String) {
                    if ("-".equals(((String)value).trim())) {
                        value = null;
                    }
                }
            return value;
            }

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                JTextField jTextField = new JTextField();
                // The field reports each edit to the shared documentValidationListener, so
                // validation reruns while the user types.
                jTextField.getDocument().addDocumentListener(documentValidationListener);
                deligate = new DefaultCellEditor(jTextField);
                return deligate.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
            
            @Override
            public boolean stopCellEditing(){
                // validate runs before anything is committed, and invalidateAll refreshes the
                // shared validation display either way. A problem makes this return false, which
                // keeps the editor open with the text unchanged.
                Problem p = validate();
                validationSupport.invalidateAll();
                if (p ==null){
                    boolean result = deligate.stopCellEditing();
                    // AbstractCellEditor.stopCellEditing fires editingStopped, after which the
                    // table reads getCellEditorValue and writes that value into the model.
                    super.stopCellEditing();
                    return result;
                }
                return false;
            }

            @Override
            public void cancelCellEditing(){
                // Cancels the delegate, notifies the table through AbstractCellEditor, and then
                // revalidates so a name problem shown for this edit is recomputed.
                deligate.cancelCellEditing();
                super.cancelCellEditing();
                validationSupport.invalidateAll();
            }
            
            @Override
            public Problem validate(){
                // Reports no problem before any edit has started. Example: a 31-character
                // identifier passes the C identifier check but fails the length check with
                // TooLongCName. A null value yields InvalidCName with the text NULL.
                if (deligate == null) {
                    return null;
                }
                if (deligate.getCellEditorValue() == null){
                    return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "InvalidCName", "NULL"));
                }
                String text = deligate.getCellEditorValue()+""; // NOI18N
                // Check name contents
                if (!SfUtil.isValidCIdentifier(text)) {
                    return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "InvalidCName", text));
                }
                // Check name length
                if (text.length() > 30) {
                    return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "TooLongCName", text));
                }
                return null;
            }
        }
        
        /**
         * Name editor built on BaseEditor. Its inherited checks run first, then validateName on
         * the text field with no section, so it does not reject duplicate names.
         */
        private class NameEditor extends BaseEditor {

            private NameEditor() {
            }

            @Override
            public Problem validate() {
                Problem problem = super.validate();
                if (problem != null) {
                    return problem;
                }
                String text = getTextField().getText();
                return validateName(text, null);
            }
        }
    }

    /**
     * Shared name check for the new-record dialog and NameEditor. The rules apply in order: the
     * text must be a valid C identifier according to SfUtil; it must be at most 33 characters
     * long; and, when a section is given, it must not equal, case-sensitively, the name of any
     * record already in that section. Example: with a record named AMOUNT, the text AMOUNT gives
     * DuplicateCName while amount passes.
     */
    private Problem validateName(String text, FmlBaseSection section) {
        // Check name contents
        if (!SfUtil.isValidCIdentifier(text)) {
            return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "InvalidCName", text));
        }
        // Check name length
        if (text.length() > 33) {
            return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "TooLongCName", text));
        }
        // Check that there are no duplicates
        if (section != null) {
            for (FmlFile.FmlRecord r : section.getRecords()) {
                if (r.getName().equals(text)) {
                    return new Problem(NbBundle.getMessage(FmlVisualEditor.class, "DuplicateCName", text));
                }
            }
        }
        // OK
        return null;
    }

    /**
     * Table model over one base section's live records list. Rows are read from
     * baseSection.getRecords() on every call, so changes made by actions appear after
     * fireTableDataChanged.
     */
    private class FmlTableModel extends ExTableModel{
        private final FmlBaseSection baseSection;
        /**
         * Extra base section added to the file model by addDummySectionIfNeed. It is held here
         * until it is removed or until a value is written through this model.
         */
        private FmlBaseSection dummySection;

        public FmlTableModel(FmlBaseSection block) {
            baseSection = block;
        }

        @Override
        public boolean addDummySectionIfNeed() {
            if (dummySection == null) {
                dummySection = getFileModel().addBaseSection();
                fireTableDataChanged();
                return true;
            }
            return false;
        }

        @Override
        public boolean removeDummySectionIfNeed() {
            if (dummySection != null) {
                getFileModel().removeBaseSection(dummySection);
                dummySection = null;
                fireTableDataChanged();
                return true;
            }
            return false;
        }

        @Override
        public boolean hasDummySection() {
            return dummySection != null;
        }

        @Override
        public int getColumnCount() {
            // Four model columns, even though FmlTable hides the relative-number column from the
            // view.
            return 4;
        }

        @Override
        public int getRowCount() {
            return baseSection.getRecords().size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            List<FmlRecord> records = baseSection.getRecords();
            // Rows beyond the current record count read as null instead of throwing.
            if (rowIndex >= records.size()) {
                return null;
            }
            FmlRecord record = records.get(rowIndex);
            switch (columnIndex) {
                case IDX_NAME:
                    return record.getName();
                case IDX_REL_NUM:
                    return record.getRelNumber();
                case IDX_TYPE:
                    return record.getType();
                case IDX_COMMENTS:
                    return record.getComment();
                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            List<FmlRecord> records = baseSection.getRecords();
            // Writes to rows beyond the end are dropped.
            if (rowIndex >= records.size()) {
                return;
            }
            // Any write forgets the dummy section, so a later removeDummySectionIfNeed leaves that
            // section in the file model.
            dummySection = null;        // Getting out of the way
            FmlRecord record = records.get(rowIndex);
            switch (columnIndex) {
                case IDX_NAME:
                    if (value instanceof String) {
                        record.setName((String) value);
                    }
                    break;
                case IDX_REL_NUM:
                    // Values of the wrong type are ignored in every column. For the relative
                    // number, a null value stores 0.
                    if (value instanceof Integer) {
                        record.setRelNumber((Integer) value);
                    } else if (value == null) {
                        record.setRelNumber(0);
                    }
                    break;
                case IDX_TYPE:
                    if (value instanceof FmlBaseType) {
                        record.setType((FmlBaseType) value);
                    }
                    break;
                case IDX_COMMENTS:
                    if (value instanceof String) {
                        record.setComment((String) value);
                    }
                    break;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
                case IDX_NAME:
                    return NbBundle.getMessage(FmlVisualEditor.class, "ColumnHeaderName");
                case IDX_REL_NUM:
                    return NbBundle.getMessage(FmlVisualEditor.class, "ColumnHeaderRelNum");
                case IDX_TYPE:
                    return NbBundle.getMessage(FmlVisualEditor.class, "ColumnHeaderType");
                case IDX_COMMENTS:
                    return NbBundle.getMessage(FmlVisualEditor.class, "ColumnHeaderComment");
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case IDX_NAME:
                    return String.class;
                case IDX_REL_NUM:
                    return Integer.class;
                case IDX_TYPE:
                    return FmlBaseType.class;
                case IDX_COMMENTS:
                    return String.class;
                default:
                    return Object.class;
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // JTable passes model indexes here, and column 0 is the name, so names cannot be
            // edited in place; renaming goes through RenameAction.
            return columnIndex != 0;
        }

        @Override
        public ModelSection getModelSection() {
            return baseSection;
        }
    }

    /** Adds new FML record to the FML model.
     */
    private class AddAction extends BaseAction {

        /**
         * Null for the toolbar instance; actionPerformed then resolves the target section.
         */
        private FmlBaseSection section;

        public AddAction(FmlBaseSection section) {
            super(NbBundle.getMessage(FmlVisualEditor.class, "AddRow"),"addRow.png", "addRow_disabled.png", 2);
            this.section = section;
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            // Action is always on, even if nodes array is empty
            return true;
        }

        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            // The toolbar instance has no section. It uses the block of the first selected record,
            // else the first section, else a newly created section with its own panel. The
            // resolved section is kept for this run only, so later runs resolve it again.
            FmlBaseSection section = this.section;
            if (section == null && nodes != null && nodes.length > 0) {
                // Assumes the selected nodes are FmlRecord instances.
                FmlRecord selectedRecord = (FmlRecord) nodes[0];
                section = selectedRecord.getBlock();
            }
            if (section == null) {
                List<FmlFile.FmlBaseSection> sections = getFileModel().getBaseSections();
                section = sections.isEmpty() ? null : sections.get(0);
                // Create section if it has not been created so far
                if (section == null) {
                    // When the file has no sections yet, a section and its panel are created here.
                    // The section stays in the model even if the dialog below is cancelled.
                    section = getFileModel().addBaseSection();
                    FmlBaseSectionPanel newPanel = new FmlVisualEditor.FmlBaseSectionPanel(section);
                    modelComponents.add(newPanel);
                    addNewComponent(newPanel);
                }
            }
            // Create dialog for choosing name of the record
            final NewRecordPanel panel = new NewRecordPanel(section);
            final DialogDescriptor dd = new DialogDescriptor(panel,
                    NbBundle.getMessage(FmlVisualEditor.class, "AddRow.dialog.title"),
                    true, DialogDescriptor.OK_CANCEL_OPTION,
                    DialogDescriptor.OK_OPTION, null);
            // The OK button follows the panel's validation state, so an invalid or duplicate name
            // cannot be confirmed.
            panel.getValidationSupport().addValidationListener(new ValidationListener() {

                public void stateChanged(ChangeEvent e) {
                    dd.setValid(panel.getValidationSupport().isValid());
                }
            });
            DialogDisplayer.getDefault().notify(dd);
            // Any result but OK, such as Cancel or closing the dialog, adds nothing. On OK, the
            // record is added with type char, the typed name and an empty comment.
            if (!DialogDescriptor.OK_OPTION.equals(dd.getValue())) {
                return;
            }
            // Add new record, notify all interested parties
            section.addRecord(isFML32() ?
                Fml32Type.fromString("char") : FmlType.fromString("char"), panel.getFmlName(), "");  // NOI18N
            // Refreshing and focusing happen only when a panel shows the section.
            ExTable table = findTable(section);
            if (table != null) {
                table.getModel().fireTableDataChanged();
                table.requestFocusInWindow();
            }
        }
    }

    /** Component for entering new FML record parameters.
     * Used when creating new fields. */
    private class NewRecordPanel extends JPanel implements ItemListener, DocumentListener {

        private final FmlBaseSection section;
        private JTextField tfName;
        /**
         * Separate from the editor's validationSupport, so the dialog's problems appear only in
         * its own error panel.
         */
        private final ValidationSupport validationSupport = new ValidationSupport();
        private ErrorPanel errorPanel;

        public NewRecordPanel(FmlBaseSection section) {
            this.section = section;
            initComponents();
            // Validator order 50; checks the entered name against the target section, duplicates
            // included.
            validationSupport.addValidators(Arrays.asList(
                    new Validator(50) {

                        @Override
                        protected Problem validate() throws InterruptedException {
                            return validateName(tfName.getText(), NewRecordPanel.this.section);
                        }
                    }));
        }

        public ValidationSupport getValidationSupport() {
            return validationSupport;
        }

        /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents() {
            // Places the name label and field in row 0, the error panel in row 3 across both
            // columns, and an empty label in row 4 whose vertical weight pushes the content to the
            // top. The single constraints object is mutated and reused between adds; GridBagLayout
            // copies the constraints when a component is added, so earlier components keep their
            // own values.
            tfName = new JTextField(32);
            tfName.getDocument().addDocumentListener(this);
            errorPanel = new ErrorPanel();
            JLabel lblName = new JLabel(NbBundle.getMessage(FmlVisualEditor.class, "AddRow.dialog.label.name")); //NOI18N
            // The mnemonic is the first character of the bundle string, so that string must not be
            // empty.
            lblName.setDisplayedMnemonic(NbBundle.getMessage(FmlVisualEditor.class, "AddRow.dialog.label.name.mnemonic").charAt(0));
            lblName.setLabelFor(tfName);
            setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.BOTH;
            c.insets = new Insets(6, 6, 6, 6);
            c.weightx = 0.0;
            add(lblName, 0, 0, c);
            c.weightx = 1.0;
            add(tfName, 0, 1, c);
            c.gridwidth = 2;
            c.insets = new Insets(12, 6, 6, 6);
            add(errorPanel, 3, 0, c);
            c.insets = new Insets(0, 0, 0, 0);
            c.weighty = 1.0;
            c.fill = GridBagConstraints.VERTICAL;
            c.gridwidth = 2;
            add(new JLabel(""), 4, 0, c);
            setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        }

        @Override
        public void addNotify() {
            // Connects the error panel only while the form is displayed, and validates at once.
            // This checks the initial empty name as soon as the dialog shows, which sets the OK
            // button state from the start.
            super.addNotify();
            validationSupport.addValidationListener(errorPanel);
            validationSupport.invalidateAll();
        }

        @Override
        public void removeNotify() {
            // Detaches the error panel before removal, so the validation support keeps no listener
            // on a hidden component.
            validationSupport.removeValidationListener(errorPanel);
            super.removeNotify();
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            validationSupport.invalidateAll();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            validationSupport.invalidateAll();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            validationSupport.invalidateAll();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            validationSupport.invalidateAll();
        }

        @Override
        public Dimension getMinimumSize() {
            // Minimum size equals preferred size, so the dialog cannot squeeze the form below its
            // laid-out size.
            return super.getPreferredSize();
        }

        /**
         * Arguments are row, then column; they map to gridy and gridx.
         */
        private void add(JComponent component, int row, int column, GridBagConstraints c) {
            c.gridx = column;
            c.gridy = row;
            add(component, c);
        }

        public String getFmlName() {
            // Returns the text exactly as typed, untrimmed, which is the same text the validator
            // checks.
            return tfName.getText();
        }
    }

    /** Deletes records selected in the table.
     */
    private class DeleteAction extends BaseAction {

        /** Creates new delete record action. */
        public DeleteAction() {
            super(NbBundle.getMessage(FmlVisualEditor.class, "DeleteRows"), "remove.png", "remove_disabled.png", 3);
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            // Enabled when at least one record is selected.
            return nodes.length > 0;
        }

        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            for (FmlBaseSectionPanel p : modelComponents) {
                int[] rows = p.getSelectedRows();
                if (rows == null || rows.length == 0) {
                    continue;
                }
                // Cancel editing if it is active
                p.cancelEditing();
                // Collect selected records
                List<FmlRecord> currRecords = p.block.getRecords();
                // All selected records are collected before any removal, because removing them one
                // at a time would shift later row indexes onto the wrong records. The open edit is
                // cancelled beforehand so it cannot be written into a removed or shifted row.
                List<FmlRecord> recordsToRemove = new ArrayList<FmlRecord>();
                for (int row : rows) {
                    recordsToRemove.add(currRecords.get(row));
                }
                // Delete them
                p.block.removeRecords(recordsToRemove);
                // Update table
                p.fireTableDataChanged();
            }
            // Give back focus
            FmlVisualEditor.this.requestFocus();
        }
    }

    /** Renames FML record in the FML model and in C source.
     */
    private class RenameAction extends BaseAction {

        /** Creates rename record action. */
        public RenameAction() {
            super(NbBundle.getMessage(FmlVisualEditor.class, "Rename"), null, null, 5);
        }

        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            // Only a single selected FmlRecord is renamed. TuxedoSourceUtils.renameMacro receives
            // the current name and a processor whose callbacks update this record and find or
            // create the header file.
            if ((nodes != null) && (nodes.length == 1) && (nodes[0] instanceof FmlRecord)) {
                final FmlRecord record = (FmlRecord) nodes[0];
                final DataObject dao = getFileModel().getDataObject();
                final FileObject viewFO = dao.getPrimaryFile();
                TuxedoSourceUtils.RenamePostProcessor processor = new TuxedoSourceUtils.RenamePostProcessor() {

                    // Captured when the processor is created, before any rename, so undo can
                    // restore it.
                    private final String oldName = record.getName();

                    @Override
                    public void rename(String newName) {
                        record.setName(newName);
                    }

                    @Override
                    public void undo() {
                        record.setName(oldName);
                    }

                    @Override
                    public FileObject findHeader() {
                        // Looks for a file next to the FML file with the same base name and the
                        // extension h.
                        FileObject headerFO = FileUtil.findBrother(viewFO, "h");    // NOI18N
                        return headerFO;
                    }

                    @Override
                    public FileObject createHeader() {
                        FileObject headerFO = null; // Try to create header file
                        // The header generator is an optional service found through the global
                        // Lookup; without one, no header is created and null is returned.
                        FmlHeadersGenerator generator =
                                Lookup.getDefault().lookup(FmlHeadersGenerator.class);
                        if (generator != null) {
                            headerFO = generator.createHeader(viewFO, enabled);
                        }
                        return headerFO;
                    }
                };
                TuxedoSourceUtils.renameMacro(viewFO, record.getName(), processor);
            }
            // Keep focus
            requestFocusInWindow();
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            // Action is enabled if a single node is selected
            return (nodes != null) && (nodes.length == 1) && (nodes[0] instanceof FmlRecord);
        }
    }

    /** Adds new FML base section to the model.
     */
    private class AddNewBlockAction extends BaseAction {

        /** Creates new add base section action. */
        public AddNewBlockAction() {
            super(NbBundle.getMessage(FmlVisualEditor.class, "AddBlock"), "addBlock.png", null,1);
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return true;
        }

        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            FmlFile.FmlBaseSection block = getFileModel().addBaseSection();
            FmlBaseSectionPanel newPanel = new FmlVisualEditor.FmlBaseSectionPanel(block);
            modelComponents.add(newPanel);
            addNewComponent(newPanel);
            newPanel.requestFocusInWindow();
        }
    }

    /** Deletes FML base section from the model.
     */
    private class DeleteBlockAction extends BaseAction {

        /**
         * Null for the toolbar instance, which makes isApplicable return false.
         */
        private final FmlFile.FmlBaseSection block;

        public DeleteBlockAction(String name, FmlBaseSection block) {
            super(name, "removeBlock.png", null, 4);
            this.block = block;
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return block != null;
        }

        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            // Removes the section from its owning model, then rebuilds every panel through
            // fileModelChanged, since the panel list is not edited here.
            if (block != null) {
                block.getModel().removeBaseSection(block);
                fileModelChanged();
            }
        }
    }
}
