/*
 * Shows a scrollable editor that stacks table panels, one per grid row, from the list a subclass
 * returns in getModelComponents. The editor can rebuild that list all at once with reInit or grow
 * it one panel at a time with addNewComponent. The panels list holds the row order, the Tab order
 * and the index that focus returns to. A custom focus policy moves between whole panels and wraps
 * around at both ends. A focus listener returns focus to the panel that last held it. Each ExTable
 * adds alignment renderers, a popup of subclass actions, a trailing dummy row and validators that
 * ask the active cell editor for a Problem.
 */
package com.sun.tools.tuxedo.sf.common;

import com.sun.tools.tuxedo.sf.view.editor.ViewVisualEditor;
import com.sun.tools.tuxedo.sf.view.model.ViewBaseType;
import com.sun.tools.tuxedo.sf.view.model.ViewFile;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.Validator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public abstract class TableVisualEditorBase extends VisualEditorBase {

    /**
     * Panel at list index i sits in grid row i, and focus order follows the list. getMainComponent
     * reports the panel at index 0.
     */
    private List<TableVisualEditorPanel> panels = new ArrayList<TableVisualEditorPanel>();
    private JPanel contentPanel;


    public TableVisualEditorBase(SfDataEditorSupport support,
            ModelBase model) {
        super(support, model);
        // Created here as well as in initComponents, so a reInit or addNewComponent call made
        // before initComponents does not find contentPanel null.
        contentPanel = new JPanel(new GridBagLayout());
    }


    @Override
    public void initComponents() {
        super.initComponents();
        // This replaces the panel made by the constructor. Only this new one goes into the scroll
        // pane, and reInit fills it on the next line.
        contentPanel = new JPanel(new GridBagLayout());
        add(new JScrollPane(contentPanel),BorderLayout.CENTER);
        reInit();
        // -----------------------------
        // Setup Focus Policy
        // -----------------------------
        this.setFocusTraversalPolicyProvider(true);
        this.setFocusCycleRoot(true);
        this.setFocusTraversalPolicy(new FocusTraversalPolicy() {

            public Component getComponentAfter(Container aContainer, Component aComponent) {
                // The panel that owns focus is the component itself or its nearest
                // TableVisualEditorPanel ancestor. Components outside every panel give null.
                TableVisualEditorPanel tablePanel = aComponent instanceof TableVisualEditorPanel ? (TableVisualEditorPanel) aComponent : (TableVisualEditorPanel) SwingUtilities.getAncestorOfClass(TableVisualEditorPanel.class, aComponent);
                if (tablePanel != null) {
                    int index = panels.indexOf(tablePanel);

                    JComponent afterComponent;
                    // Wraps forward: the last panel, or a panel not in the list (index -1), goes
                    // to the first. With 3 panels, index 2 gives panels.get(0).
                    if (index >= 0 && index != panels.size() - 1) {
                        afterComponent = panels.get(index + 1);
                    } else {
                        afterComponent = panels.get(0);
                    }
                    // Rectangle(Point) has zero size, so this scrolls only far enough to show
                    // point (30,30) of the target panel, near its top-left.
                    afterComponent.scrollRectToVisible(new Rectangle(scrollToPoint));
                    return afterComponent;
                }
                return null;
            }

            public Component getComponentBefore(Container aContainer, Component aComponent) {
                TableVisualEditorPanel tablePanel = aComponent instanceof TableVisualEditorPanel ? (TableVisualEditorPanel) aComponent : (TableVisualEditorPanel) SwingUtilities.getAncestorOfClass(TableVisualEditorPanel.class, aComponent);
                if (tablePanel != null) {
                    int index = panels.indexOf(tablePanel);

                    JComponent beforeComponent = null;
                    // Wraps backward: index 0, or -1 for a panel not in the list, goes to the last
                    // panel. With 3 panels, index 0 gives panels.get(2).
                    if (index <= 0) {
                        beforeComponent = panels.get(panels.size() - 1);
                    } else {
                        beforeComponent = panels.get(index - 1);
                    }
                    beforeComponent.scrollRectToVisible(new Rectangle(scrollToPoint));
                    return beforeComponent;
                }
                return null;
            }

            public Component getFirstComponent(Container aContainer) {
                // With no panels, the content panel itself is the focus target, so the cycle still
                // has a component.
                return panels.isEmpty() ? contentPanel : panels.get(0);
            }

            public Component getLastComponent(Container aContainer) {
                return panels.isEmpty() ? contentPanel : panels.get(panels.size() - 1);
            }

            public Component getDefaultComponent(Container aContainer) {
                if (panels.size() > 0) {
                    return getFirstComponent(aContainer);
                }
                return contentPanel;
            }
        });
        // Restores focus to the panel that last had it.
        this.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                // Clamps the saved index when the list has shrunk since focus was lost. For
                // example, 5 panels cut to 2 turn index 4 into 1.
                if (!panels.isEmpty()) {
                    if (lastFocusedPanelIndex >= panels.size()) {
                        lastFocusedPanelIndex = panels.size() - 1;
                    }
                    panels.get(lastFocusedPanelIndex).requestFocus();
                }
            }

            public void focusLost(FocusEvent e) {
                // Records which panel held focus as the editor loses it. If focus was outside
                // every panel, the previous index stays.
                Container focusOwner = SwingUtilities.getAncestorOfClass(TableVisualEditorPanel.class,
                        FocusManager.getCurrentManager().getFocusOwner());
                if (focusOwner != null) {
                    lastFocusedPanelIndex = panels.indexOf((TableVisualEditorPanel) focusOwner);
                }
            }
        });
    }
    /**
     * Index into panels that focusGained restores. It starts at 0 and is set only by focusLost.
     */
    private int lastFocusedPanelIndex = 0;

    protected final void reInit() {
        // The focused panel's position is saved before the rebuild, so the same position can be
        // refocused afterward.
        Container focusOwner = SwingUtilities.getAncestorOfClass(TableVisualEditorPanel.class,
                FocusManager.getCurrentManager().getFocusOwner());
        int index = 0;
        if (focusOwner != null) {
            index = panels.indexOf((TableVisualEditorPanel) focusOwner);
        }

        // Both the container's children and the list are cleared, so the new panels start again at
        // grid row 0.
        contentPanel.removeAll();
        panels.clear();
        panels.addAll(getModelComponents());
        for (int i = 0; i < panels.size(); i++) {
            GridBagConstraints gridBagConstraints;



            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Each panel gets its own row with gridy equal to its list index. Equal weights and
            // BOTH fill share spare space evenly, and each panel has a 1-pixel margin.
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(1, 1, 1, 1);

            contentPanel.add(panels.get(i), gridBagConstraints);
        }
        // The children changed, so layout must be redone before the new panels show.
        contentPanel.revalidate();
        contentPanel.repaint();
        
        // Clamps to the new size. If panel 4 had focus and 3 panels remain, index becomes 2. An
        // empty list gives -1.
        if (index >= panels.size()) {
            index = panels.size() - 1;
        }
        // Focus is restored only for index above 0. Index 0 (first panel or no prior focus) and -1
        // (empty list) request nothing.
        if (index > 0) {
            panels.get(index).requestFocusInWindow();
            panels.get(index).scrollRectToVisible(new Rectangle(scrollToPoint));
        }
    }
    /**
     * Point inside a panel that focus moves scroll into view, which keeps the panel's top-left
     * area visible.
     */
    private final Point scrollToPoint = new Point(30, 30);

    /**
     * Appends a panel as the next grid row without rebuilding the others, then scrolls to it and
     * gives it focus.
     */
    protected final void addNewComponent(TableVisualEditorPanel panel) {
        panels.add(panel);
        GridBagConstraints gridBagConstraints;



        gridBagConstraints = new GridBagConstraints();


        gridBagConstraints.gridx = 0;
        // The new last list index, so the row order matches the list as in reInit.
        gridBagConstraints.gridy = panels.size()-1;

        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        contentPanel.add(panel, gridBagConstraints);
        repaint();

        panel.scrollRectToVisible(panel.getBounds());
        panel.requestFocusInWindow();
    }

    /**
     * Called on every reInit; the returned order becomes the row order and the Tab order.
     */
    protected abstract List<? extends TableVisualEditorPanel> getModelComponents();

    @Override
    protected void fileModelChanged() {
        // Each panel is told to refresh its table data; the panels' own fileModelChanged is not
        // called here.
        for (TableVisualEditorPanel p : panels) {
            p.fireTableDataChanged();
        }
    }

    /**
     * Wraps a default table renderer to show null as "-" and align the label by column type. Flags
     * are centred, numbers right-aligned, and strings and base types left-aligned. Other types
     * keep the delegate's alignment.
     */
    private class ExCellRenderer implements TableCellRenderer {

        private final TableCellRenderer delegate;
        private final Class columnClass;

        public ExCellRenderer(TableCellRenderer delegate, Class columnClass) {
            this.delegate = delegate;
            this.columnClass = columnClass;

        }

        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            if (value == null) {
                // "-" stands for null in the cells, and BaseEditor.getCellEditorValue turns "-"
                // back into null.
                value = "-";
            }
            Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                // columnClass is the key this renderer was registered under, not the model's
                // column class. JTable falls back through superclasses, so an Integer column uses
                // the Number.class wrapper and aligns right.
                if (columnClass == ViewFile.ViewFlag.class) {
                    label.setHorizontalAlignment(SwingConstants.CENTER);
                } else if (columnClass == Number.class) {
                    label.setHorizontalAlignment(SwingConstants.RIGHT);
                } else if (columnClass == String.class) {
                    label.setHorizontalAlignment(SwingConstants.LEFT);
                } else if (columnClass == ViewBaseType.class) {
                    label.setHorizontalAlignment(SwingConstants.LEFT);
                }
            }
            return c;
        }
    }

    @Override
    protected void addSelectionListener(final SelectionListener listener) {
        // Only panels in the list now get the listener; panels added later by reInit or
        // addNewComponent do not. It reports only settled selections, not ones still being
        // dragged.
        for (TableVisualEditorPanel p : panels) {
            p.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        listener.selectionChanged();
                    }
                }
            });
        }
    }

    @Override
    protected JPanel getMainComponent() {
        // Null when no panels exist.
        return panels.isEmpty() ? null : panels.get(0);
    }

    /**
     * List renderer that centres flag entries and shows null as "-", matching the flag cells in
     * the table.
     */
    private class FlagComboBoxRenderer extends DefaultListCellRenderer {

        public FlagComboBoxRenderer() {
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (value == null) {
                value = "-";
            }
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                label.setHorizontalAlignment(SwingConstants.CENTER);
            }
            return c;
        }
    }

    private class TypeComboBoxRenderer extends DefaultListCellRenderer {

        public TypeComboBoxRenderer() {
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    protected abstract class TableVisualEditorPanel extends JPanel {

        protected abstract void fileModelChanged();

        protected abstract void fireTableDataChanged();

        protected abstract void cancelEditing();

        protected abstract void addListSelectionListener(ListSelectionListener listener);

        public abstract int[] getSelectedRows();

        public abstract ModelBase.ModelNode[] getRecords();

        public abstract ModelBase.ModelSection getModelSection();

        public abstract ExTable getTable();
    }

    /**
     * removeDummySectionIfNeed must return true when it removed rows, because ExTable then
     * restores the selection. The result of addDummySectionIfNeed is not used here.
     */
    protected abstract class ExTableModel extends AbstractTableModel {

        public abstract boolean addDummySectionIfNeed();

        public abstract boolean removeDummySectionIfNeed();

        public abstract boolean hasDummySection();

        public abstract ModelBase.ModelSection getModelSection();
    };

    protected abstract class ExTable extends JTable {

        public ExTable(ExTableModel model) {
            super(model);
            // Object.class covers column types not listed, which get only the null-to-"-" mapping.
            Class[] classes = new Class[]{
                ViewBaseType.class, ViewFile.ViewFlag.class, String.class, Number.class, Object.class};
            for (Class cls : classes) {
                TableCellRenderer renderer = getDefaultRenderer(cls);
                setDefaultRenderer(cls, new ExCellRenderer(renderer, cls));
            }

            // 6-pixel gaps between cells, with rows made 2 pixels taller than the default.
            this.setIntercellSpacing(new Dimension(6, 6));
            this.setRowHeight(getRowHeight() + 2);
            // The validator asks the cell editor being used for a Problem. With no edit in
            // progress, getCellEditor returns null, which gives no problem.
            validationSupport.addValidators(Arrays.asList(new Validator(50) {

                protected Problem validate() throws InterruptedException {
                    TableCellEditor cellEditor = getCellEditor();
                    if (cellEditor instanceof CellValidator) {
                        return ((CellValidator) cellEditor).validate();
                    }
                    return null;
                }
            }));

            setupRowAdding();
            setupPopup();
            setupValidators();
        }

        @Override
        public ExTableModel getModel() {
            return (ExTableModel) super.getModel();
        }

        private void setupValidators() {
            // Registers a validator that asks the current CellValidator editor, with null meaning
            // no problem.
            validationSupport.addValidators(Arrays.asList(new Validator(50) {

                protected Problem validate() throws InterruptedException {
                    TableCellEditor cellEditor = getCellEditor();
                    if (cellEditor instanceof CellValidator) {
                        return ((CellValidator) cellEditor).validate();
                    }
                    return null;
                }
            }));
        }

        private void setupPopup() {
            this.addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    showPopup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    showPopup(e);
                }

                private void showPopup(MouseEvent e) {
                    // Both press and release are checked because which event is the popup trigger
                    // differs by platform. Clicking a row that is not selected replaces the
                    // selection with it, so the actions apply to that row. Clicking a row that is
                    // already selected keeps a multi-row selection.
                    if (e.isPopupTrigger()
                            && e.getSource() == ExTable.this) {
                        JTable source = (JTable) e.getSource();
                        int row = source.rowAtPoint(e.getPoint());
                        int column = source.columnAtPoint(e.getPoint());

                        if (!source.isRowSelected(row)) {
                            source.changeSelection(row, column, false, false);
                        }

                        ExTable.this.showPopup(e.getComponent(), e.getX(), e.getY(), row, column);
                    }
                }
            });
        }

        /**
         * A new menu is built on each show from getActions, so the presenters are fetched fresh
         * every time.
         */
        private void showPopup(Component component, int x, int y, int row, int column) {
            JPopupMenu popupMenu = new JPopupMenu();
            for (BaseAction action : getActions()) {
                popupMenu.add(action.getPopupPresenter());
            }
            popupMenu.show(component, x, y);
        }

        protected abstract BaseAction[] getActions();

        private void setupRowAdding() {
            this.addKeyListener(new KeyListener() {

                public void keyTyped(KeyEvent e) {
                }

                public void keyPressed(KeyEvent e) {
                    // Pressing Down while only the last row is selected asks the model to append a
                    // dummy row, then selects the new last row. With 5 rows and row 4 selected, a
                    // dummy becomes row 5 and is selected. If nothing was added, row 4 stays
                    // selected.
                    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        ListSelectionModel smodel = getSelectionModel();
                        if (smodel.getMinSelectionIndex() == smodel.getMaxSelectionIndex()
                                && smodel.getMinSelectionIndex() == (getRowCount() - 1)) {
                            getModel().addDummySectionIfNeed();
                            smodel.setSelectionInterval(getRowCount() - 1, getRowCount() - 1);
                        }
                    }
                }

                public void keyReleased(KeyEvent e) {
                }
            });
            getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {

                    if (!e.getValueIsAdjusting()) {
                        ListSelectionModel smodel = getSelectionModel();
                        int idx = smodel.getMaxSelectionIndex();
                        // Once the selection settles on a row other than the last, the model may
                        // drop the dummy row. If it did, the same index is selected again. For
                        // example, with a dummy at row 5, clicking row 2 removes it and reselects
                        // row 2.
                        if (idx >= 0 && idx != getRowCount() - 1 && getModel().removeDummySectionIfNeed()) {
                            smodel.setSelectionInterval(idx, idx);
                        }
                    }


                }
            });

        }

        public final ModelBase.ModelSection getModelSection() {
            return getModel().getModelSection();
        }

        @Override
        public void removeEditor() {
            super.removeEditor();
            // Invalidated after the editor closes, so validation results produced while it was
            // open are computed again.
            TableVisualEditorBase.this.validationSupport.invalidateAll();
        }

        /**
         * Text-field cell editor that sends every text change to documentValidationListener and
         * stores "-" as null. stopCellEditing refuses while validate reports a problem.
         */
        public class BaseEditor extends DefaultCellEditor implements CellValidator {

            protected BaseEditor(JTextField textField) {
                super(textField);
                getTextField().getDocument().addDocumentListener(documentValidationListener);
            }

            public BaseEditor() {
                this(new JTextField());
            }

            protected final JTextField getTextField() {
                return (JTextField) getComponent();
            }

            @Override
            public Object getCellEditorValue() {
                final Object value = super.getCellEditorValue();
                // Whitespace is trimmed, so " - " also gives null.
                if (value instanceof String && "-".equals(((String) value).trim())) {
                    return null;
                }
                return value;
            }

            /**
             * The base editor accepts any text, and subclasses override this to add checks.
             */
            public Problem validate() {
                return null;
            };

            @Override
            public boolean stopCellEditing() {
                // Invalidated first so the validators rerun. Returning false keeps the editor open
                // while a problem exists.
                validationSupport.invalidateAll();
                final Problem p = validate();
                if (p == null) {
                    return super.stopCellEditing();
                }
                return false;
            }

            @Override
            public void cancelCellEditing() {
                super.cancelCellEditing();
                validationSupport.invalidateAll();
            }
        }

        /**
         * Editor on a JFormattedTextField, with integer format by default and an optional upper
         * bound in maxValue.
         */
        public class NumberEditor extends BaseEditor {

            private Number maxValue = null;

            public NumberEditor(Format format) {
                super(new JFormattedTextField(format));
            }

            public NumberEditor() {
                super(new JFormattedTextField(NumberFormat.getIntegerInstance()));
            }

            public NumberEditor(Number maxValue) {
                super(new JFormattedTextField(NumberFormat.getIntegerInstance()));
                this.maxValue = maxValue;
            }

            @Override
            public Problem validate() {
                final String text = getTextField().getText();
                // Text that parses but is above maxValue gets the maximum message, and other
                // rejected text gets NotANumber. With maxValue 255, "300" reports the maximum and
                // "abc" reports NotANumber.
                if (!isValid(text)) {
                    final Number number = toNumber(text);
                    if (maxValue != null && number != null && number.doubleValue() > maxValue.doubleValue()) {
                        return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "MaximumIsExeeded", maxValue));
                    }
                    return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "NotANumber", text));
                }
                return null;
            }

            @Override
            public boolean stopCellEditing() {
                // commitEdit moves the text into the field's value, which getCellEditorValue
                // reads; "-" is not committed, as it gives no value. A parse failure is only
                // logged, and the text check below still decides.
                try {
                    if (!"-".equals(getTextField().getText().trim())) {
                        ((JFormattedTextField) getTextField()).commitEdit();
                    }
                } catch (ParseException ex) {
                    Exceptions.printStackTrace(ex);
                }
                String text = getTextField().getText();
                validationSupport.invalidateAll();
                if (isValid(text)) {
                    return super.stopCellEditing();
                }
                return false;
            }

            @Override
            public void cancelCellEditing() {
                super.cancelCellEditing();
                validationSupport.invalidateAll();
            }

            private boolean isValid(String text) {
                final Number number = toNumber(text);
                // Valid when the trimmed text is "-" or toNumber gives a value no greater than
                // maxValue, compared as doubles. With maxValue 10, "10" passes and "11" fails.
                return "-".equals(text.trim()) || number != null && (maxValue == null || number.doubleValue() <= maxValue.doubleValue());
            }

            @Override
            public Object getCellEditorValue() {
                // Reads the committed value, not the raw text, but "-" in the text gives null. A
                // String value is converted with toNumber.
                final Object value = ((JFormattedTextField) getTextField()).getValue();
                if ("-".equals(getTextField().getText().trim())) {
                    return null;
                }
                if (value instanceof String) {
                    return toNumber((String) value);
                }
                return value;
            }
        }
    }

    /**
     * ExTable's validators query editors that implement this, and null means the cell is
     * acceptable.
     */
    public interface CellValidator {

        public Problem validate();
    }
}
