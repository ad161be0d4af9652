/*
 * Provides a Swing table editor for a view file. Each section of the ViewFile model gets a
 * ViewSectionPanel, which holds a name field and an ExTable. The table's ViewTableModel reads and
 * writes that section's records by row index. Cell edits reach the model through the record
 * setters. When the file model changes, fileModelChanged rebuilds every panel from the sections
 * and tries to give focus back to the panel that had it. Toolbar and popup menus share one lazily
 * created set of actions, plus per-section add and delete actions, all sorted by getOrder. A
 * single-thread RequestProcessor loads FML field records and fills the field-name combo boxes in
 * the background, while validators and custom cell editors check C names, counts and sizes before
 * values are committed.
 */
package com.sun.tools.tuxedo.sf.view.editor;

import com.sun.tools.tuxedo.sf.atmi.spi.ViewHeadersGenerator;
import com.sun.tools.tuxedo.sf.common.ModelBase.ModelNode;
import com.sun.tools.tuxedo.sf.common.ModelBase.ModelSection;
import com.sun.tools.tuxedo.sf.common.SfUtil;
import com.sun.tools.tuxedo.sf.common.TableVisualEditorBase;
import com.sun.tools.tuxedo.sf.common.TuxedoSideFilesList;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile.FmlBaseSection;
import com.sun.tools.tuxedo.sf.fml.model.FmlFile.FmlRecord;
import com.sun.tools.tuxedo.sf.view.model.View32Type;
import com.sun.tools.tuxedo.sf.view.model.ViewBaseType;
import com.sun.tools.tuxedo.sf.view.model.ViewFile;
import com.sun.tools.tuxedo.sf.view.model.ViewFile.ViewFlag;
import com.sun.tools.tuxedo.sf.view.model.ViewFile.ViewRecord;
import com.sun.tools.tuxedo.sf.view.model.ViewType;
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
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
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
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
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
import javax.swing.text.MaskFormatter;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

/**
 * Runnable is implemented so the editor itself can be posted to RP; its run method reloads the FML
 * field records used for field-name lookups.
 */
public class ViewVisualEditor extends TableVisualEditorBase implements Serializable, Runnable {
    private static final long serialVersionUID = 1L;
    /**
     * Shared actions, filled once on the first getActionsImpl call and guarded by synchronizing on
     * this list.
     */
    private final List<BaseAction> actions = new ArrayList<BaseAction>();
    /**
     * Used both as the upper length limit for view and C names and as the column width of the
     * view-name text field.
     */
    private static final int MAX_VIEW_NAME = 33;
    private static final int COMMON_VALIDATORS_BASE = 1000;
    /**
     * Replaced by a new list on every fileModelChanged, and appended to when a view is added, so
     * code must not keep an old reference to it.
     */
    private List<ViewSectionPanel> modelComponents;
    /**
     * FML records from every field table next to the view file; run clears and refills this list,
     * and isFMLUsed and isFML32Row search it by name.
     */
    private final List<FmlRecord> records = new ArrayList<FmlRecord>();
    /**
     * Throughput of one, so posted tasks such as run and FmlFieldsFiller execute one at a time in
     * posting order.
     */
    private final RequestProcessor RP = new RequestProcessor("ViewVisualEditor", 1);
    /**
     * Column indices of ViewTableModel; the seven values 0 to 6 match getColumnCount and the
     * switch statements in the model and the renderer.
     */
    private final static int IDX_TYPE = 0;
    private final static int IDX_CNAME = 1;
    private final static int IDX_FBNAME = 2;
    private final static int IDX_COUNT = 3;
    private final static int IDX_FLAG = 4;
    private final static int IDX_SIZE = 5;
    private final static int IDX_NULL = 6;

    @SuppressWarnings("LeakingThisInConstructor")
    public ViewVisualEditor(ViewEditorSupport support, ViewFile model) {
        super(support, model);

        List<ViewFile.ViewSection> views = getFileModel().getSections();
        List<ViewSectionPanel> components = new ArrayList<ViewSectionPanel>();

        for (ViewFile.ViewSection section : views) {
            components.add(new ViewSectionPanel(section));
        }

        this.modelComponents = components;
    }

    public void run() {
        // Clearing first makes a repeated run replace the list rather than append duplicates.
        records.clear();

        // Plain field tables are read first, then 32-bit field tables; both feed the same list, so
        // a name lookup returns the first match in this order.
        for (FileObject fo : TuxedoSideFilesList.getFieldTables(getFileModel().getDataObject().getPrimaryFile())) {
            addFieldsFrom(fo);
        }

        for (FileObject fo : TuxedoSideFilesList.getFieldTables32(getFileModel().getDataObject().getPrimaryFile())) {
            addFieldsFrom(fo);
        }
    }

    /**
     * Copies every record of every base section of the given FML file into records. A file that
     * FmlFile.get cannot resolve is skipped, and an IOException is printed and skipped, so one
     * unreadable table does not stop the others.
     */
    private void addFieldsFrom(FileObject fo) {
        try {
            FmlFile fmlFile = FmlFile.get(fo);
            if (fmlFile != null) {
                for (FmlBaseSection block : fmlFile.getBaseSections()) {
                    for (FmlRecord record : block.getRecords()) {
                        records.add(record);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace(System.err);
        }
    }

    /**
     * Decided from the primary file of the view, and drives the choice of type enum, combo
     * contents and numeric limits (Integer.MAX_VALUE versus 65535).
     */
    boolean isView32() {
        FileObject fo = getFileModel().getDataObject().getPrimaryFile();

        return TuxedoSideFilesList.isView32(fo);
    }

    @Override
    public void initComponents() {
        super.initComponents();
        // Field records load on the RP thread, so isFMLUsed and isFML32Row see an empty list until
        // run has finished.
        RP.post(this);

        // add toolbar actions
        for (BaseAction action : getActionsImpl(true, null)) {
            addToolbarAction(action);
        }
    }

    /**
     * Returns a fresh array on each call: the shared actions, plus a new AddAction and
     * DeleteBlockAction bound to context. With a null context, as in the toolbar,
     * DeleteBlockAction stays inapplicable and AddAction picks its section at run time.
     */
    private BaseAction[] getActionsImpl(boolean toolbar, ViewFile.ViewSection context) {
        synchronized (actions) {
            // The shared actions are created once, on the first call, under this lock. The toolbar
            // flag decides on every call whether ChangeCNameAction is included in the result.
            if (actions.isEmpty()) {
                actions.add(new AddNewViewAction());
                actions.add(new DeleteAction());
                actions.add(new ChangeCNameAction());
            }
            List<BaseAction> result = new ArrayList<BaseAction>(actions);
            if (toolbar) {
                // Index 2 is ChangeCNameAction, the third shared action added above, so toolbars
                // never show the rename action while popups do.
                result.remove(actions.get(2));
            }
            result.add(new AddAction(context));
            result.add(new DeleteBlockAction(NbBundle.getMessage(ViewVisualEditor.class, "DeleteView"), context));
            // Sorting by getOrder gives a fixed menu order whatever the list order: add view, add
            // row, delete view, delete rows, then rename.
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
    protected List<? extends TableVisualEditorPanel> getModelComponents() {
        return modelComponents;
    }

    @Override
    protected final ViewFile getFileModel() {
        return (ViewFile) super.getFileModel();
    }

    // fires from model to view
    @Override
    protected void fileModelChanged() {
        // The focused panel is found before the panels are replaced, because afterwards the old
        // focus owner is no longer part of modelComponents.
        Container focusOwner = SwingUtilities.getAncestorOfClass(ViewSectionPanel.class, FocusManager.getCurrentManager().getFocusOwner());
        int index = 0;
        if (focusOwner != null) {
            // Focus outside every panel leaves index at 0, and an unmatched panel gives -1;
            // neither case moves focus below.
            index = modelComponents.indexOf((ViewSectionPanel) focusOwner);
        }
        List<ViewFile.ViewSection> sections = getFileModel().getSections();

        List<ViewSectionPanel> components = new ArrayList<ViewSectionPanel>();

        for (ViewFile.ViewSection section : sections) {
            components.add(new ViewSectionPanel(section));
        }

        modelComponents = components;

        // reInit comes before the base notification and the per-panel updates, so the new panels
        // are in place when they refresh their fields.
        reInit();

        super.fileModelChanged();

        for (ViewSectionPanel p : modelComponents) {
            p.fileModelChanged();
        }

        // Clamps to the last panel when sections were removed, for example index 3 with only 2
        // panels left becomes 1. With no panels it becomes -1, and the check below then skips the
        // list lookup.
        if (index >= modelComponents.size()) {
            index = modelComponents.size() - 1;
        }

        // Index 0 is not refocused, so when the first panel or no panel had focus, focus is left
        // where reInit put it.
        if (index > 0) {
            ViewSectionPanel focusPanel = modelComponents.get(index);

            focusPanel.requestFocusInWindow();
            modelComponents.get(index).scrollRectToVisible(focusPanel.tfViewName.getBounds());
        }
    }

    /**
     * Matches by identity against each panel's section and returns null when the section has no
     * panel, for example if it was removed meanwhile.
     */
    private ExTable findTable(ViewFile.ViewSection section) {
        for (TableVisualEditorBase.TableVisualEditorPanel panel : modelComponents) {
            if (section == panel.getModelSection()) {
                return panel.getTable();
            }
        }

        return null;
    }

    @Override
    protected ModelNode[] getSelectedNodes() {
        final List<ModelNode> result = new ArrayList<ModelNode>();
        getFileModel().runAtomic(new Runnable() {

            public void run() {
                for (TableVisualEditorPanel p : modelComponents) {
                    int[] rows = p.getSelectedRows();
                    List<ModelNode> records = Arrays.asList(p.getRecords());
                    for (int i = 0; i < rows.length; i++) {
                        // Selected rows at or beyond the record count are skipped, so a selection
                        // that outlives removed records yields no wrong index.
                        if (rows[i] < records.size()) {
                            result.add(records.get(rows[i]));
                        }
                    }
                }
            }
        });


        return result.toArray(new ModelNode[result.size()]);
    }

    /**
     * Returns the first failing rule as a Problem, or null when the name passes. The order is:
     * valid C identifier, at most 33 characters, and, only when a section is given, no trimmed
     * duplicate among that section's C names. For example "amount" is rejected in a section that
     * already has " amount ".
     */
    private Problem validateCName(String text, ViewFile.ViewSection section) {
        if (!SfUtil.isValidCIdentifier(text)) {
            return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "InvalidCName", text));
        }
        if (text.length() > MAX_VIEW_NAME) {
            return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "TooLongCName", text));
        }

        if (section != null) {
            for (ViewFile.ViewRecord r : section.getRecords()) {
                if (r.getCName().trim().equals(text.trim())) {
                    return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "Name {0} already exists", text));
                }
            }
        }

        return null;
    }

    /**
     * Matches the dec_t constant of both type enums, so the check works for view and view32 files
     * alike.
     */
    private boolean isDecT(Object valueAt) {
        return (valueAt.equals(ViewType.fromString("dec_t")) || valueAt.equals(View32Type.fromString("dec_t")));
    }

    private Problem validateDectSize(String text) {
        if (!isDectSizeValid(text)) {
            return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "DecTSize", text));
        }

        return null;
    }

    /**
     * Accepts "-" as no size. Any other text must parse as an int no larger than 65535, or
     * Integer.MAX_VALUE for view32 files. For example "70000" yields MaximumIsExeeded in a plain
     * view file, and "abc" yields NotANumber.
     */
    private Problem validateSize(String text) {
        text = text.trim();
        if (!text.equals("-")) {
            try {
                int value = Integer.parseInt(text);
                int max = isView32() ? Integer.MAX_VALUE : 65535;

                if (value <= max) {
                    return null;
                }

                return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "MaximumIsExeeded", max));
            } catch (NumberFormatException e) {
                return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "NotANumber", text));
            }
        }
        return null;
    }

    /**
     * Accepts "-" or exactly two comma-separated integers p,s with 1 <= p <= 9 and 1 <= s < 2p-1.
     * For example "5,3" passes because 3 < 9, "3,5" fails because 5 is not below 5, "10,2" fails
     * on p, and "5," fails because split yields one part.
     */
    private boolean isDectSizeValid(String text) {
        boolean isDash = "-".equals(text.trim());

        if (isDash) {
            return true;
        }

        String[] decTValues = text.split(",");

        if (decTValues == null || decTValues.length != 2) {
            return false;
        }

        // parseInt does not trim, so a part with spaces such as "5, 3" throws and ends up as
        // false.
        try {
            int number1 = Integer.parseInt(decTValues[0]);
            int number2 = Integer.parseInt(decTValues[1]);

            if (number1 <= 0 || number1 >= 10) {
                return false;
            }

            if (number2 <= 0 || number2 >= number1 * 2 - 1) {
                return false;
            }

            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * One view section on screen: a delete button and name field in the north, and the record
     * table in the center. The panel is a focus cycle root with its own traversal policy, so
     * keyboard focus moves field, table, next panel, and backward table, field, delete button,
     * previous panel.
     */
    private class ViewSectionPanel extends TableVisualEditorPanel {
        private JPopupMenu popupMenu;
        private JTextField tfViewName;
        private JButton deleteBlock;
        private final ViewFile.ViewSection view;
        private ExTable table;

        ViewSectionPanel(ViewFile.ViewSection view) {
            this.view = view;
            initComponents();
            setupPopup();

            // Being a focus cycle root and a traversal policy provider makes AWT consult the
            // policy below for focus moves inside this panel.
            setFocusTraversalPolicyProvider(true);
            setFocusCycleRoot(true);

            setFocusTraversalPolicy(new FocusTraversalPolicy() {
                @Override
                public Component getComponentAfter(Container aContainer, Component aComponent) {
                    if (aComponent == tfViewName) {
                        // Moving into the table scrolls the panel so the table is visible, since
                        // panels can lie outside the viewport.
                        ViewSectionPanel.this.scrollRectToVisible(SwingUtilities.convertRectangle(table, table.getBounds(), ViewSectionPanel.this));
                        return table;
                    } else if (aComponent == table) {
                        // Leaving the table hands control to the enclosing cycle root's policy,
                        // which moves on to the component after this whole panel.
                        return getFocusCycleRootAncestor().getFocusTraversalPolicy().getComponentAfter(getFocusCycleRootAncestor(), ViewSectionPanel.this);
                    } else if (aComponent == deleteBlock) {
                        ViewSectionPanel.this.scrollRectToVisible(tfViewName.getBounds());
                        return tfViewName;
                    }
                    return null;
                }

                @Override
                public Component getComponentBefore(Container aContainer, Component aComponent) {
                    if (aComponent == tfViewName) {
                        ViewSectionPanel.this.scrollRectToVisible(tfViewName.getBounds());
                        return deleteBlock;
                    } else if (aComponent == deleteBlock) {
                        // Backward from the delete button leaves the panel to whatever precedes it
                        // in the enclosing policy.
                        return getFocusCycleRootAncestor().getFocusTraversalPolicy().getComponentBefore(getFocusCycleRootAncestor(), ViewSectionPanel.this);
                    } else if (aComponent == table) {
                        ViewSectionPanel.this.scrollRectToVisible(tfViewName.getBounds());
                        return tfViewName;
                    }
                    return null;
                }

                @Override
                public Component getFirstComponent(Container aContainer) {
                    ViewSectionPanel.this.scrollRectToVisible(tfViewName.getBounds());
                    return tfViewName;
                }

                @Override
                public Component getLastComponent(Container aContainer) {
                    ViewSectionPanel.this.scrollRectToVisible(table.getBounds());
                    return table;
                }

                @Override
                public Component getDefaultComponent(Container aContainer) {
                    return tfViewName;
                }
            });

            // Focus that lands on the panel itself is passed to the name field, so tabbing into a
            // panel always starts at the view name.
            addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) {
                    tfViewName.requestFocusInWindow();
                    ViewSectionPanel.this.scrollRectToVisible(tfViewName.getBounds());
                }
            });

            // JTable uses Tab for moving between cells, so Ctrl+Escape and Ctrl+Shift+Escape are
            // added as extra forward and backward traversal keys to leave the table by keyboard.
            // Copies of the key sets are made because the sets returned by getFocusTraversalKeys
            // are not modified in place.
            Set<AWTKeyStroke> keys = new HashSet<AWTKeyStroke>(table.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, InputEvent.CTRL_MASK));
            table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, keys);

            keys = new HashSet<AWTKeyStroke>(table.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
            keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
            table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, keys);
        }

        @Override
        public ModelSection getModelSection() {
            return view;
        }

        @Override
        protected void cancelEditing() {
            TableCellEditor cellEditor = table.getCellEditor();
            if (cellEditor != null) {
                cellEditor.cancelCellEditing();
            }
        }

        @Override
        public ExTable getTable() {
            return table;
        }

        private void initComponents() {
            setLayout(new BorderLayout());
            JPanel namePanel = new JPanel();
            namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));

            JLabel nameLabel = new JLabel(NbBundle.getMessage(ViewVisualEditor.class, "ViewNameLabel"));

            namePanel.add(Box.createHorizontalStrut(6));
            // The button's action has a null name, so it shows only its icon. It is bound to this
            // panel's section, so it always deletes this view.
            deleteBlock = new JButton(new DeleteBlockAction(null, view));
            namePanel.add(deleteBlock);
            namePanel.add(Box.createHorizontalStrut(6));
            namePanel.add(nameLabel);
            namePanel.add(Box.createHorizontalStrut(6));

            tfViewName = new JTextField(MAX_VIEW_NAME);
            namePanel.add(tfViewName);
            namePanel.add(Box.createHorizontalGlue());

            namePanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
            add(namePanel, BorderLayout.NORTH);

            tfViewName.setText(view.getViewName());

            tfViewName.addFocusListener(new FocusAdapter() {

                // The typed name reaches the model only when the field loses focus, not on each
                // keystroke.
                @Override
                public void focusLost(FocusEvent e) {
                    view.setViewName(tfViewName.getText());
                }
            });

            // documentValidationListener comes from the base class and is attached so that edits
            // to the view name feed the shared validationSupport.
            tfViewName.getDocument().addDocumentListener(documentValidationListener);

            // The validator, built with 1050, checks the name field's current text, not the model.
            // It reports an invalid C identifier, a name longer than 33 characters, or a file
            // model without any sections.
            validationSupport.addValidators(Arrays.asList(new Validator[]{new Validator(COMMON_VALIDATORS_BASE + 50) {

                        @Override
                        protected Problem validate() throws InterruptedException {
                            String text = tfViewName.getText();

                            if (!SfUtil.isValidCIdentifier(text)) {
                                return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "InvalidViewName", text));
                            }
                            if (text.length() > MAX_VIEW_NAME) {
                                return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "TooLongViewName", text));
                            }
                            List<ViewFile.ViewSection> sections = getFileModel().getSections();
                            if (sections.isEmpty()) {
                                return new Problem(NbBundle.getMessage(ViewVisualEditor.class, "NoRecords", text));
                            }

                            return null;
                        }
                    }}));


            table = new ViewTable(view);
            JScrollPane scroller = new JScrollPane(table);
            // Popup handling sits on the scroll pane as well as on the panel, because clicks on
            // the table's viewport area do not reach the panel's own listener.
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
                    // isPopupTrigger is checked on both press and release because platforms differ
                    // in which event triggers a popup.
                    if (e.isPopupTrigger()) {
                        int row = table.rowAtPoint(e.getPoint());
                        int column = table.columnAtPoint(e.getPoint());
                        // Right-clicking an unselected row first selects it, so the popup's
                        // actions act on the row under the pointer rather than on an older
                        // selection.
                        if (!table.isRowSelected(row)) {
                            table.changeSelection(row, column, false, false);
                        }
                        ViewSectionPanel.this.showPopup(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });

            // This first menu is what setComponentPopupMenu installs below; showPopup replaces
            // popupMenu with a freshly built one on each mouse trigger.
            popupMenu = new JPopupMenu();
            for (BaseAction action : getActionsImpl(false, view)) {
                popupMenu.add(action.getPopupPresenter());
            }

            // Bound in the ActionMap under the NetBeans popup action key, so that action opens the
            // menu at a fixed offset inside the table instead of at a mouse position.
            Action popupAction = new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    table.getSelectedRow();
                    table.getSelectedColumn();

                    popupMenu.show(table, 10, 10);
                }
            };

            scroller.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));

            add(scroller, BorderLayout.CENTER);

            ActionMap map = new ActionMap();
            map.put("org.openide.actions.PopupAction", popupAction);
            setActionMap(map);
            setComponentPopupMenu(popupMenu);

            tfViewName.requestFocus();
        }

        /**
         * Adds the same right-click handling to the panel itself, for clicks outside the scroll
         * pane such as on the name row.
         */
        private void setupPopup() {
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
                        ViewSectionPanel.this.showPopup(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
        }

        /**
         * Rebuilds the menu on each call, so the menu uses new per-section actions from
         * getActionsImpl and reflects the current selection state.
         */
        private void showPopup(Component component, int x, int y) {
            popupMenu = new JPopupMenu();
            for (BaseAction action : getActionsImpl(false, view)) {
                popupMenu.add(action.getPopupPresenter());
            }
            popupMenu.show(component, x, y);
        }

        // fires from model to view
        @Override
        protected void fileModelChanged() {
            // Updates the field only when the text differs, so an unchanged name does not reset
            // the field or fire its document listener needlessly.
            String viewName = view.getViewName();

            if (!tfViewName.getText().equals(viewName)) {
                tfViewName.setText(viewName);
            }
        }

        @Override
        protected void fireTableDataChanged() {
            table.getModel().fireTableDataChanged();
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
        public ViewRecord[] getRecords() {
            return view.getRecords().toArray(new ViewRecord[0]);
        }
    }

    /**
     * Wraps a default renderer to show null cells as "-" and to align text by column. Flags are
     * centered; the size and number columns are right-aligned; strings and types are left-aligned.
     */
    private static class ViewCellRenderer implements TableCellRenderer {
        private final TableCellRenderer delegate;
        private final Class columnClass;

        public ViewCellRenderer(TableCellRenderer delegate, Class columnClass) {
            this.delegate = delegate;
            this.columnClass = columnClass;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value == null) {
                value = "-";
            }
            Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                if (columnClass == ViewFlag.class) {
                    label.setHorizontalAlignment(SwingConstants.CENTER);
                } else if (column == IDX_SIZE) {
                    label.setHorizontalAlignment(SwingConstants.RIGHT);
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

    /**
     * Renders the null entry that setupEditors appends to the flag list as "-", and centers every
     * item to match the flag column.
     */
    private static class FlagComboBoxRenderer extends DefaultListCellRenderer {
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

    private static class TypeComboBoxRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    /**
     * Record table of one section: wraps the default renderers, sets spacing and row height, and
     * installs one editor per column in setupEditors.
     */
    private class ViewTable extends ExTable implements ChangeListener {
        public ViewTable(ViewFile.ViewSection view) {
            super(new ViewTableModel(view));

            // Covers every class that getColumnClass can return, so each column goes through
            // ViewCellRenderer.
            Class[] classes = new Class[]{ViewBaseType.class, ViewFlag.class, String.class, Number.class, Object.class};

            for (Class cls : classes) {
                TableCellRenderer renderer = getDefaultRenderer(cls);

                setDefaultRenderer(cls, new ViewCellRenderer(renderer, cls));
            }

            setIntercellSpacing(new Dimension(6, 2));
            setRowHeight(getRowHeight() + 2);

            setupEditors();
        }

        /**
         * Uses IDX_ constants as column-model indices, so this relies on the table columns being
         * in model order when the table is built.
         */
        protected final void setupEditors() {
            JComboBox typeComboBox = new JComboBox(isView32() ? View32Type.values() : ViewType.values());
            typeComboBox.setRenderer(new TypeComboBoxRenderer());
            DefaultCellEditor typeCellEditor = new DefaultCellEditor(typeComboBox);

            getColumnModel().getColumn(IDX_TYPE).setCellEditor(typeCellEditor);

            // CName cells are never editable (see isCellEditable), so C names change through
            // ChangeCNameAction rather than through this editor.
            getColumnModel().getColumn(IDX_CNAME).setCellEditor(new CNameEditor());

            // The "-" item is present at once; field names are appended later by FmlFieldsFiller
            // on the RP thread, so the list can be partial while the field tables load.
            JComboBox fbnameComboBox = new JComboBox();
            fbnameComboBox.addItem("-");
            FmlFieldsFiller ff = new FmlFieldsFiller(getSupport().getDataObject().getPrimaryFile(), fbnameComboBox);

            RP.post(ff);

            getColumnModel().getColumn(IDX_FBNAME).setCellEditor(new DefaultCellEditor(fbnameComboBox));

            // 0xFFFF is 65535, the same limit that validateSize applies to plain view files.
            getColumnModel().getColumn(IDX_COUNT).setCellEditor(new NumberEditor(isView32() ? Integer.MAX_VALUE : 0xFFFF));

            // The copy leaves the one extra final slot null, giving the combo a "-" choice that
            // setValueAt turns into setFlag(null) to clear the flag.
            ViewFlag[] origFlags = ViewFlag.values();
            ViewFlag[] flags = new ViewFlag[ViewFlag.values().length + 1];

            System.arraycopy(origFlags, 0, flags, 0, ViewFlag.values().length);

            JComboBox flagComboBox = new JComboBox(flags);
            flagComboBox.setRenderer(new FlagComboBoxRenderer());

            DefaultCellEditor flagCellEditor = new DefaultCellEditor(flagComboBox);

            getColumnModel().getColumn(IDX_FLAG).setCellEditor(flagCellEditor);

            getColumnModel().getColumn(IDX_SIZE).setCellEditor(new SizeEditor());

            getColumnModel().getColumn(IDX_NULL).setCellEditor(new BaseEditor());
        }

        /**
         * Refreshes only when the change comes from this table's own model, ignoring events from
         * other sources.
         */
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() == getModel()) {
                getModel().fireTableDataChanged();
            }
        }

        @Override
        protected BaseAction[] getActions() {
            // Rebuilt on each call, bound to the section this table shows, so AddAction and
            // DeleteBlockAction act on that view.
            return getActionsImpl(false, getModel().getModelSection());
        }

        @Override
        public ViewTableModel getModel() {
            return (ViewTableModel) super.getModel();
        }

        private class CNameEditor extends BaseEditor {
            private CNameEditor() {
            }

            /**
             * Runs the base editor's check first and adds the name rules with a null section, so
             * no duplicate-name check happens here.
             */
            @Override
            public Problem validate() {
                Problem problem = super.validate();

                if (problem != null) {
                    return problem;
                }

                return validateCName(getTextField().getText(), null);
            }
        }

        /**
         * Picks a delegate editor anew each time editing starts, according to the row's type: a
         * number editor for string and carray, a mask editor for dec_t, and a plain text field
         * otherwise. Every other call is forwarded to that delegate.
         */
        private class SizeEditor extends AbstractCellEditor implements TableCellEditor, CellValidator {
            DefaultCellEditor deligate;

            SizeEditor() {
            }

            public Object getCellEditorValue() {
                // A "-" typed into the delegate becomes null, which setValueAt stores as no size.
                Object value = deligate.getCellEditorValue();

                if (value instanceof String) {
                    if ("-".equals(((String) value).trim())) {
                        value = null;
                    }
                }
                return value;
            }

            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                // The type is read from the row's model values, so it reflects the record's
                // current type rather than another open edit.
                Object valueAt = table.getModel().getValueAt(row, IDX_TYPE);
                if (valueAt.equals(View32Type.fromString("string")) || valueAt.equals(View32Type.fromString("carray"))
                        || valueAt.equals(ViewType.fromString("string")) || valueAt.equals(ViewType.fromString("carray"))) {
                    deligate = new NumberEditor(isView32() ? Integer.MAX_VALUE : 0xFFFF);
                    return deligate.getTableCellEditorComponent(table, value, isSelected, row, column);
                } else if (isDecT(valueAt)) {
                    MaskFormatter formatter;
                    try {
                        // In MaskFormatter, "#" accepts one digit, so the field takes the form
                        // digit, comma, digit.
                        formatter = new MaskFormatter("#,#");
                        deligate = new DecTEditor(formatter);
                        return deligate.getTableCellEditorComponent(table, value, isSelected, row, column);
                    } catch (ParseException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }

                //FIXME: check for numeric values!!!
                deligate = new DefaultCellEditor(new JTextField());
                return deligate.getTableCellEditorComponent(table, value, isSelected, row, column);
            }

            @Override
            public boolean stopCellEditing() {
                // Invalidating first refreshes the shared validation display whether or not the
                // edit is accepted.
                validationSupport.invalidateAll();
                if (deligate instanceof CellValidator) {
                    Problem p = ((CellValidator) deligate).validate();
                    if (p == null) {
                        // The delegate is stopped before this editor so that getCellEditorValue,
                        // which reads from the delegate, sees the committed value when the table
                        // fetches it.
                        boolean result = deligate.stopCellEditing();

                        super.stopCellEditing();
                        return result;
                    } else {
                        // Returning false keeps the cell in editing mode so the user can correct
                        // the value.
                        return false;
                    }
                }

                return super.stopCellEditing();
            }

            @Override
            public void cancelCellEditing() {
                deligate.cancelCellEditing();
                super.cancelCellEditing();
                validationSupport.invalidateAll();
            }

            @Override
            public Problem validate() {
                if (deligate instanceof CellValidator) {
                    return ((CellValidator) deligate).validate();
                }

                return null;
            }
        }

        /**
         * dec_t size editor on a formatted text field. It commits only text that isDectSizeValid
         * accepts, and reports DecTSize otherwise.
         */
        private class DecTEditor extends BaseEditor {
            public DecTEditor(MaskFormatter formatter) {
                super(new JFormattedTextField(formatter));

                final JFormattedTextField textField = (JFormattedTextField) getTextField();
            }

            @Override
            public Problem validate() {
                return validateDectSize(getTextField().getText());
            }

            /**
             * A rejected value returns false without invalidating, so the editor stays open with
             * the bad text.
             */
            @Override
            public boolean stopCellEditing() {
                String text = getTextField().getText();

                if (isDectSizeValid(text)) {
                    validationSupport.invalidateAll();
                    return super.stopCellEditing();
                }

                return false;
            }

            @Override
            public void cancelCellEditing() {
                super.cancelCellEditing();
                validationSupport.invalidateAll();
            }

            @Override
            public Object getCellEditorValue() {
                String value = ((JFormattedTextField) getTextField()).getText();

                if ("-".equals(value.trim())) {
                    value = null;
                }

                return value;
            }
        }
    }

    /**
     * Exposes one section's records as rows and the seven IDX_ columns. It also tracks a
     * placeholder section that it adds to the file model and removes again, until the user edits a
     * cell.
     */
    private class ViewTableModel extends ExTableModel {
        /**
         * Section that addDummySectionIfNeed added to the file model; null when none is pending,
         * or once a cell edit has kept it.
         */
        private ViewFile.ViewSection dummySection;
        private final ViewFile.ViewSection view;

        public ViewTableModel(ViewFile.ViewSection view) {
            this.view = view;
        }

        @Override
        public boolean addDummySectionIfNeed() {
            if (dummySection == null) {
                dummySection = getFileModel().addViewSection();
                fireTableDataChanged();
                return true;
            }

            return false;
        }

        @Override
        public boolean removeDummySectionIfNeed() {
            if (dummySection != null) {
                getFileModel().removeViewSection(dummySection);
                dummySection = null;
                fireTableDataChanged();
                return true;
            }

            return false;
        }

        @Override
        public boolean hasDummySection() {
            return (dummySection != null);
        }

        public int getColumnCount() {
            return 7;
        }

        public int getRowCount() {
            return view.getRecords().size();
        }

        /**
         * Out-of-range rows yield null rather than an exception; the renderer then shows such
         * cells as "-".
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            List<ViewFile.ViewRecord> records = view.getRecords();

            if (rowIndex >= records.size()) {
                return null;
            }

            ViewFile.ViewRecord record = records.get(rowIndex);

            switch (columnIndex) {
                case IDX_TYPE:
                    return record.getType();
                case IDX_CNAME:
                    return record.getCName();
                case IDX_FBNAME:
                    return record.getFbName();
                case IDX_COUNT:
                    return record.getCount();
                case IDX_FLAG:
                    return record.getFlag();
                case IDX_SIZE:
                    return record.getSize();
                case IDX_NULL:
                    return record.getNull();
                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            List<ViewFile.ViewRecord> records = view.getRecords();

            if (rowIndex >= records.size()) {
                return;
            }

            // Any accepted edit makes the placeholder section permanent, so
            // removeDummySectionIfNeed no longer removes it.
            dummySection = null;

            ViewFile.ViewRecord record = records.get(rowIndex);

            switch (columnIndex) {
                case IDX_TYPE:
                    if (value instanceof ViewBaseType) {
                        record.setType((ViewBaseType) value);

                        // Changing the type resets the size to a default that fits it: "1" for
                        // string and carray, "2,2" for dec_t (valid, since 2 < 2*2-1 = 3), and
                        // null for all other types, which have no editable size.
                        if (value.equals(View32Type.fromString("string")) || value.equals(View32Type.fromString("carray"))
                                || value.equals(ViewType.fromString("string")) || value.equals(ViewType.fromString("carray"))) {
                            record.setSize("1");
                        } else if (value.equals(ViewType.fromString("dec_t")) || value.equals(View32Type.fromString("dec_t"))) {
                            record.setSize("2,2");
                        } else {
                            record.setSize(null);
                        }
                    }
                    break;
                case IDX_CNAME:
                    if (value instanceof String) {
                        record.setCName((String) value);
                    }
                    break;
                case IDX_FBNAME:
                    if (value instanceof String) {
                        record.setFbName((String) value);
                    } else if (value == null) {
                        record.setFbName(null);
                    }
                    break;
                case IDX_COUNT:
                    if (value instanceof Number) {
                        record.setCount((Number) value);
                    } else if (value == null) {
                        record.setCount(null);
                    }
                    break;
                case IDX_FLAG:
                    if (value instanceof ViewFlag) {
                        record.setFlag((ViewFlag) value);
                    } else if (value == null) {
                        record.setFlag(null);
                    }
                    break;
                case IDX_SIZE:
                    // Stores the size as text, for example Integer 10 becomes "10"; null clears
                    // it.
                    record.setSize(value == null ? null : "" + value);
                    break;
                case IDX_NULL:
                    record.setNull(value);
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            switch (columnIndex) {
                case IDX_TYPE:
                    return NbBundle.getMessage(ViewVisualEditor.class, "ColumnHeaderType");
                case IDX_CNAME:
                    return NbBundle.getMessage(ViewVisualEditor.class, "ColumnHeaderCName");
                case IDX_FBNAME:
                    return NbBundle.getMessage(ViewVisualEditor.class, "ColumnHeaderFbName");
                case IDX_COUNT:
                    return NbBundle.getMessage(ViewVisualEditor.class, "ColumnHeaderCount");
                case IDX_FLAG:
                    return NbBundle.getMessage(ViewVisualEditor.class, "ColumnHeaderFlag");
                case IDX_SIZE:
                    return NbBundle.getMessage(ViewVisualEditor.class, "ColumnHeaderSize");
                case IDX_NULL:
                    return NbBundle.getMessage(ViewVisualEditor.class, "ColumnHeaderNull");
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case IDX_TYPE:
                    return ViewBaseType.class;
                case IDX_CNAME:
                    return String.class;
                case IDX_FBNAME:
                    return String.class;
                case IDX_COUNT:
                    return Number.class;
                case IDX_FLAG:
                    return ViewFlag.class;
                case IDX_SIZE:
                    return String.class;
                case IDX_NULL:
                    return Object.class;
                default:
                    return Object.class;
            }
        }

        /**
         * True when the row's field name matches a loaded FML record by exact name. A null field
         * name, or records not yet loaded by run, give false.
         */
        boolean isFMLUsed(int row) {
            String fbName = (String) getValueAt(row, IDX_FBNAME);

            if (fbName == null) {
                return false;
            }

            FmlRecord record = null;
            for (FmlRecord r : records) {
                if (r.getName().equals(fbName)) {
                    record = r;
                    break;
                }
            }
            if (record == null) {
                return false;
            }

            return true;
        }

        /**
         * Like isFMLUsed, but it also requires that the first matching record comes from a 32-bit
         * field table file.
         */
        boolean isFML32Row(int row) {
            String fbName = (String) getValueAt(row, IDX_FBNAME);

            if (fbName == null) {
                return false;
            }

            FmlRecord record = null;

            for (FmlRecord r : records) {
                if (r.getName().equals(fbName)) {
                    record = r;
                    break;
                }
            }

            if (record == null) {
                return false;
            }

            return TuxedoSideFilesList.isFML32(record.getModel().getDataObject().getPrimaryFile());
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (columnIndex == IDX_CNAME) {
                return false;
            }

            if (columnIndex == IDX_SIZE) {
                Object value = getValueAt(rowIndex, IDX_TYPE);

                if (value.equals(View32Type.fromString("string")) || value.equals(View32Type.fromString("carray"))
                        || value.equals(ViewType.fromString("string")) || value.equals(ViewType.fromString("carray"))
                        || value.equals(ViewType.fromString("dec_t")) || value.equals(View32Type.fromString("dec_t"))) {
                    return true;
                }

                return false;
            }
            return true;
        }

        @Override
        public ViewFile.ViewSection getModelSection() {
            return view;
        }
    }

    private class AddAction extends BaseAction {
        private ViewFile.ViewSection section;

        public AddAction(ViewFile.ViewSection section) {
            // The name comes from the bundle and the icons from the given file names; the order
            // value places this action after adding a view and before deleting one.
            super(NbBundle.getMessage(ViewVisualEditor.class, "AddRow"), "addRow.png", "addRow_disabled.png", 2);
            this.section = section;
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return true;
        }

        // add a new record to the view
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            // The target section is resolved in order: the one given at construction, then the
            // first selected record's section, then the first section in the file. If none exists,
            // a new section and its panel are created. The result is kept only for this run.
            ViewFile.ViewSection section = this.section;
            if (section == null && nodes != null && nodes.length > 0) {
                ViewFile.ViewRecord selectedRecord = (ViewFile.ViewRecord) nodes[0];
                section = selectedRecord.getSection();
            }

            if (section == null) {
                List<ViewFile.ViewSection> sections = getFileModel().getSections();

                section = sections.isEmpty() ? null : getFileModel().getSections().get(0);
                if (section == null) {
                    section = getFileModel().addViewSection();
                    ViewSectionPanel newPanel = new ViewSectionPanel(section);

                    modelComponents.add(newPanel);
                    addNewComponent(newPanel);
                }
            }

            // The dialog panel gets the chosen section so that its validator rejects a C name
            // already used in that section.
            final NewRecordPanel panel = new NewRecordPanel(section);

            final DialogDescriptor dd = new DialogDescriptor(panel, NbBundle.getMessage(ViewVisualEditor.class, "AddRow.dialog.title"),
                    true, DialogDescriptor.OK_CANCEL_OPTION, DialogDescriptor.OK_OPTION, null);

            // The OK button follows the panel's validation, so the dialog cannot be confirmed with
            // a name that validateCName rejects.
            panel.getValidationSupport().addValidationListener(new ValidationListener() {
                public void stateChanged(ChangeEvent e) {
                    dd.setValid(panel.getValidationSupport().isValid());
                }
            });

            DialogDisplayer.getDefault().notify(dd);

            if (!DialogDescriptor.OK_OPTION.equals(dd.getValue())) {
                return;
            }

            // Every new record starts as an int with count 1 and only the entered C name; the
            // other attributes stay null, shown as "-".
            section.addRecord(ViewType.fromString("int"), panel.getCName(), null, 1, null, null, null);

            ExTable table = findTable(section);

            // No table is found when the section has no panel, in which case the record is added
            // without a refresh.
            if (table != null) {
                table.getModel().fireTableDataChanged();
                table.requestFocus();
            }
        }
    }

    /**
     * Dialog content for entering a new record's C name. Every document change invalidates
     * validationSupport, so the error panel and the dialog's OK state follow the text as it is
     * typed.
     */
    private class NewRecordPanel extends JPanel implements ItemListener, DocumentListener {
        private final ViewFile.ViewSection section;
        private JTextField tfCName;
        private final ValidationSupport validationSupport = new ValidationSupport();
        private ErrorPanel errorPanel;

        public NewRecordPanel(ViewFile.ViewSection section) {
            this.section = section;
            initComponents();

            // The validator passes this panel's section, so duplicate names are checked against
            // the records of that view.
            validationSupport.addValidators(Arrays.asList(new Validator[]{new Validator(50) {

                        @Override
                        protected Problem validate() throws InterruptedException {
                            return validateCName(tfCName.getText(), section);
                        }
                    }}));

            addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent e) {
                    tfCName.requestFocusInWindow();
                }
            });
        }

        public ValidationSupport getValidationSupport() {
            return validationSupport;
        }

        private void initComponents() {
            tfCName = new JTextField(32);
            tfCName.getDocument().addDocumentListener(this);
            errorPanel = new ErrorPanel();

            JLabel lblCName = new JLabel(NbBundle.getMessage(ViewVisualEditor.class, "AddRow.dialog.label.name"));
            // The mnemonic is the first character of a separate bundle string; an empty string
            // there would make charAt(0) throw.
            lblCName.setDisplayedMnemonic(NbBundle.getMessage(ViewVisualEditor.class, "AddRow.dialog.label.name.mnemonic").charAt(0));

            setLayout(new GridBagLayout());

            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.BOTH;
            c.insets = new Insets(6, 6, 6, 6);
            c.gridy = 0;

            // The helper places label and field in row 0 and advances gridy, so the error panel
            // spans both columns of row 1.
            add(lblCName, tfCName, c);
            c.gridx = 0;
            c.gridwidth = 2;
            c.insets = new Insets(12, 6, 6, 6);

            add(errorPanel, c);

            c.gridy++;
            c.insets = new Insets(0, 0, 0, 0);
            c.weighty = 1.0;
            c.fill = GridBagConstraints.VERTICAL;
            c.gridwidth = 2;
            c.gridx = 0;
            // An empty label with weighty 1.0 in the last row takes up spare height and keeps the
            // fields at the top.
            add(new JLabel(""), c);

            setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        }

        /**
         * Puts the label in column 0 without extra width and the component in column 1 with all
         * extra width, links them for mnemonics, and moves c to the next row; callers rely on that
         * gridy increment.
         */
        private void add(JLabel label, JComponent component, GridBagConstraints c) {
            label.setLabelFor(component);
            c.gridx = 0;
            c.weightx = 0.0;
            add(label, c);

            c.gridx = 1;
            c.weightx = 1.0;
            add(component, c);

            c.gridy++;
        }

        @Override
        public void addNotify() {
            super.addNotify();
            validationSupport.addValidationListener(errorPanel);
            validationSupport.invalidateAll();
        }

        @Override
        public void removeNotify() {
            validationSupport.removeValidationListener(errorPanel);
            super.removeNotify();
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            validationSupport.invalidateAll();
        }

        public void changedUpdate(DocumentEvent e) {
            validationSupport.invalidateAll();
        }

        public void insertUpdate(DocumentEvent e) {
            validationSupport.invalidateAll();
        }

        public void removeUpdate(DocumentEvent e) {
            validationSupport.invalidateAll();
        }

        @Override
        public Dimension getMinimumSize() {
            return super.getPreferredSize();
        }

        public String getCName() {
            return tfCName.getText();
        }
    }

    /**
     * Deletes the selected rows of every panel that has a selection, not just the focused one.
     */
    private class DeleteAction extends BaseAction {
        public DeleteAction() {
            super(NbBundle.getMessage(ViewVisualEditor.class, "DeleteRows"), "remove.png", "remove_disabled.png", 4);
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            // Enabled only when at least one record node is selected.
            return nodes.length > 0;
        }

        // delete view selected records
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            for (ViewSectionPanel p : modelComponents) {
                int[] rows = p.getSelectedRows();

                if (rows != null && rows.length > 0) {
                    // Editing is cancelled first so an open editor does not write its value into a
                    // row that is removed.
                    p.cancelEditing();

                    List<ViewFile.ViewRecord> currRecords = p.view.getRecords();
                    List<ViewFile.ViewRecord> recordsToRemove = new ArrayList<ViewFile.ViewRecord>();

                    // Records are collected by row index before anything is removed, because
                    // removing one at a time would shift the indices of the rows still to be
                    // deleted.
                    for (int row : rows) {
                        recordsToRemove.add(currRecords.get(row));
                    }

                    p.view.removeRecords(recordsToRemove);
                    p.fireTableDataChanged();
                }
            }

            requestFocusInWindow();
        }
    }

    /**
     * Renames one record's C name through TuxedoSourceUtils.renameField, passing a processor that
     * updates the record and can undo the change and find or create the matching C header.
     */
    private class ChangeCNameAction extends BaseAction {
        public ChangeCNameAction() {
            super(NbBundle.getMessage(ViewVisualEditor.class, "ChangeCName"), null, null, 5);
        }

        // rename the selected view field
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            if (nodes != null && nodes.length == 1 && nodes[0] instanceof ViewFile.ViewRecord) {
                final ViewFile.ViewRecord record = (ViewFile.ViewRecord) nodes[0];
                DataObject dao = getFileModel().getDataObject();
                final FileObject viewFO = dao.getPrimaryFile();

                TuxedoSourceUtils.RenamePostProcessor processor = new TuxedoSourceUtils.RenamePostProcessor() {
                    // Captured when the processor is created, before any rename, so undo can
                    // restore the name as it was.
                    private final String oldName = record.getCName();

                    @Override
                    public void rename(String newName) {
                        record.setCName(newName);
                    }

                    @Override
                    public void undo() {
                        record.setCName(oldName);
                    }

                    @Override
                    public FileObject findHeader() {
                        // FileUtil.findBrother looks for a file next to the view file with the
                        // same base name and the extension "h".
                        return FileUtil.findBrother(viewFO, "h");
                    }

                    @Override
                    public FileObject createHeader() {
                        FileObject headerFO = null;
                        if (headerFO == null) {
                            // The header generator is taken from the global Lookup; when no
                            // implementation is registered, null is returned.
                            ViewHeadersGenerator generator = Lookup.getDefault().lookup(ViewHeadersGenerator.class);
                            if (generator != null) {
                                headerFO = generator.createHeader(viewFO, enabled);
                            }
                        }
                        return headerFO;
                    }
                };

                // The current view name and C name identify the field to rename; the processor's
                // rename then writes the new name into the record.
                TuxedoSourceUtils.renameField(viewFO, record.getSection().getViewName(), record.getCName(), processor);
            }
            requestFocusInWindow();
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            // Enabled only for exactly one selected node, and only when that node is a view
            // record.
            return (nodes != null && nodes.length == 1) && nodes[0] instanceof ViewFile.ViewRecord;
        }
    }

    private class AddNewViewAction extends BaseAction {
        public AddNewViewAction() {
            super(NbBundle.getMessage(ViewVisualEditor.class, "AddView"), "addBlock.png", null, 1);
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            // Adding a view does not depend on the selection.
            return true;
        }

        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            String text = NbBundle.getMessage(ViewVisualEditor.class, "EnterViewNameLabel");
            String title = NbBundle.getMessage(ViewVisualEditor.class, "EnterViewNameTitle");
            NotifyDescriptor.InputLine dlg = new NotifyDescriptor.InputLine(text, title, NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.PLAIN_MESSAGE);
            if (NotifyDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(dlg))) {
                String newName = dlg.getInputText().trim();
                if (!SfUtil.isValidCIdentifier(newName)) {
                    JOptionPane.showMessageDialog(ViewVisualEditor.this,
                            NbBundle.getMessage(ViewVisualEditor.class, "InvalidViewName", newName),
                            NbBundle.getMessage(ViewVisualEditor.class, "ViewNameIsEnvalid.Title"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                ViewFile.ViewSection view = getFileModel().addViewSection(newName);
                ViewSectionPanel newPanel = new ViewSectionPanel(view);

                newPanel.requestFocusInWindow();

                // The panel is added both to modelComponents and to the container, keeping the two
                // in step without a full fileModelChanged.
                modelComponents.add(newPanel);
                addNewComponent(newPanel);

                newPanel.requestFocusInWindow();
            }
        }
    }

    /**
     * Deletes the view section it was built with; without a section it is inapplicable and does
     * nothing.
     */
    private class DeleteBlockAction extends BaseAction {
        private final ViewFile.ViewSection view;

        public DeleteBlockAction(String name, ViewFile.ViewSection block) {
            super(name, "removeBlock.png", null, 3);
            this.view = block;
        }

        @Override
        protected boolean isApplicable(ModelNode[] nodes) {
            return view != null;
        }

        // remove view
        @Override
        protected void actionPerformed(ModelNode[] nodes, ActionEvent actionEvent) throws IOException {
            if (view != null) {
                view.getModel().removeViewSection(view);
                // Called directly so every panel is rebuilt from the remaining sections, which
                // removes the deleted view's panel.
                ViewVisualEditor.this.fileModelChanged();
            }
        }
    }

    // filling field name ComboBox
    private static class FmlFieldsFiller implements Runnable {
        /**
         * Primary file of the view, used to find its plain and 32-bit field tables.
         */
        private final FileObject fileObject;
        private final JComboBox comboBox;

        public FmlFieldsFiller(FileObject fileObject, JComboBox comboBox) {
            this.fileObject = fileObject;
            this.comboBox = comboBox;
        }

        @Override
        public void run() {
            for (FileObject fo : TuxedoSideFilesList.getFieldTables(fileObject)) {
                addFieldsFrom(fo);
            }

            for (FileObject fo : TuxedoSideFilesList.getFieldTables32(fileObject)) {
                addFieldsFrom(fo);
            }
        }

        /**
         * Appends every record name of each base section to the combo. A name present in several
         * tables is added once per table, and an IOException is printed and the file skipped.
         */
        private void addFieldsFrom(FileObject fo) {
            try {
                FmlFile fmlFile = FmlFile.get(fo);
                if (fmlFile != null) {
                    for (FmlBaseSection block : fmlFile.getBaseSections()) {
                        for (FmlRecord record : block.getRecords()) {
                            String name = record.getName();
                            comboBox.addItem(name);
                        }
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace(System.err);
            }
        }
    }
}
