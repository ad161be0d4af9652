/*
 * Shows two DDTableModel instances as stacked tables, each with its own Add, Edit and Remove
 * buttons, and acts as a NetBeans custom property editor for both together. Every button,
 * double-click and header click sends the table and model of its own half into shared handlers.
 * Adding or editing goes through editRow, which opens a modal dialog around the model's editor
 * panel, validates on OK through the model, and then writes or inserts the row. Removing asks the
 * model for objections and confirms before deleting. The editDialog field holds the one open edit
 * dialog, and getPropertyValue packs both models' current arrays into one result.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

/** This class provides a panel where the first model is represented
*  in a table on the top part of the panel, and the second model is
*  represented in the bottom part.  A title is supplied for each part.
*  Editing may be done for each model in a dialog, but only one
*  dialog may be active at a time.
*/
public class DD2TablePanel extends JPanel implements EnhancedCustomPropertyEditor {

    /**
     * Shared resource bundle for every label, mnemonic, accessible description and dialog title
     * pattern used below.
     */
    static final java.util.ResourceBundle bundle = org.openide.util.NbBundle.getBundle (DD2TablePanel.class);

    /**
     * Backing models of the top and bottom tables; each handler gets one of them together with its
     * matching JTable.
     */
    private DDTableModel model1;
    private DDTableModel model2;
    private JScrollPane scrollPane1;
    private JScrollPane scrollPane2;
    private JTable tab1;
    private JTable tab2;
    private JButton addButton1;
    private JButton addButton2;
    private JButton editButton1;
    private JButton editButton2;
    private JButton removeButton1;
    private JButton removeButton2;
    /**
     * Model column index last clicked in the header of the top table, or -1 until a click; only
     * updated when model1 is a SortableDDTableModel.
     */
    private int sortCol1;
    private int sortCol2;
    /**
     * Edit dialog currently open, set by editRow and cleared by closeEditDialog.
     */
    private java.awt.Dialog editDialog;
    private JLabel title1;
    private JLabel title2;

    /** Sets the model of the table
    * @param firstModel The model for the top table
    * @param secondModel The model for the bottom table
    * @param toolTips1 An array of strings for the column headers of the
    * first table
    * @param toolTips2 An array of strings for the column headers of the
    * second table
    */
    public DD2TablePanel(DDTableModel firstModel, DDTableModel secondModel,
                         String[] toolTips1, String[] toolTips2) {
        // Passes null titles, so neither half gets a NORTH label.
        this(firstModel, secondModel, toolTips1, toolTips2, (JLabel)null, (JLabel)null);
    }

    /** Sets the model of the table
    * @param firstModel The model for the top table
    * @param secondModel The model for the bottom table
    * @param toolTips1 An array of strings for the column headers of the
    * first table
    * @param toolTips2 An array of strings for the column headers of the
    * second table
    * @param title1 The title of the top table
    * @param title2 The title of the bottom table
    */
    public DD2TablePanel(DDTableModel firstModel, DDTableModel secondModel,
                         String[] toolTips1, String[] toolTips2,
                         JLabel title1, JLabel title2) {
        this.title1 = title1;
        this.title2 = title2;
        // Titles must be stored before initComponents, which checks them for null to decide
        // whether to add the labels.
        initComponents(firstModel, secondModel, toolTips1, toolTips2);
    }

    /** This method is called from within the constructor to
    * initialize the form.
    */    
    private void initComponents (DDTableModel firstModel, DDTableModel secondModel,
                                 String[] toolTips1, String[] toolTips2) {
        JPanel upperPanel = new JPanel(new java.awt.BorderLayout());
        JPanel bottomPanel = new JPanel(new java.awt.BorderLayout());
        
        // Each half uses BorderLayout: table scroll pane in CENTER, button row in SOUTH, optional
        // title in NORTH.
        upperPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        bottomPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        model1 = firstModel;
        model2 = secondModel;
        // -1 means no sort column, so no header starts bold.
        sortCol1 = -1;
        sortCol2 = -1;

        // A 2x1 grid gives the top and bottom halves equal height.
        setLayout(new java.awt.GridLayout(2,1));

        scrollPane1 = new JScrollPane();
        
        tab1 = new JTable(model1);
        // Single selection because Edit and Remove act on getSelectedRow, the one selected row.
        tab1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane1.setViewportView(tab1);

        upperPanel.add(scrollPane1, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel(new java.awt.FlowLayout());
        
        addButton1 = new JButton();
        addButton1.setText(bundle.getString("CTL_Add"));
        addButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The top buttons bind tab1 and model1 into handlers shared with the bottom
                    // half, so one code path serves both tables.
                    addButtonActionPerformed(evt, tab1, model1);
                }
            });
        buttonPanel.add(addButton1);

        editButton1 = new JButton();
        editButton1.setText(bundle.getString("CTL_Edit"));
        editButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    editButtonActionPerformed(evt, tab1, model1);
                }
            });
        // Edit and Remove start disabled and are enabled only by the selection listener below, so
        // their handlers normally see a valid row.
        editButton1.setEnabled(false);
        buttonPanel.add(editButton1);

        removeButton1 = new JButton();
        removeButton1.setText(bundle.getString("CTL_Remove"));
        removeButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    removeButtonActionPerformed(evt, tab1, model1);
                }
            });
        buttonPanel.add(removeButton1);
        removeButton1.setEnabled(false);
        
        upperPanel.add(buttonPanel, BorderLayout.SOUTH);

        if (title1 != null) {
            // setLabelFor ties the title to the table, so the label's mnemonic focuses the table
            // and screen readers announce it as the table's label.
            title1.setLabelFor(tab1);
            upperPanel.add(title1, BorderLayout.NORTH);
        }

        scrollPane2 = new JScrollPane();
        
        tab2 = new JTable(model2);
        tab2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane2.setViewportView(tab2);

        bottomPanel.add(scrollPane2, BorderLayout.CENTER);

        // The variable is reused for a new panel; the first button row is already inside
        // upperPanel.
        buttonPanel = new JPanel(new java.awt.FlowLayout());
        
        addButton2 = new JButton();
        addButton2.setText(bundle.getString("CTL_Add"));
        addButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addButtonActionPerformed(evt, tab2, model2);
                }
            });
        buttonPanel.add(addButton2);

        editButton2 = new JButton();
        editButton2.setText(bundle.getString("CTL_Edit"));
        editButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    editButtonActionPerformed(evt, tab2, model2);
                }
            });
        editButton2.setEnabled(false);
        buttonPanel.add(editButton2);

        removeButton2 = new JButton();
        removeButton2.setText(bundle.getString("CTL_Remove"));
        removeButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    removeButtonActionPerformed(evt, tab2, model2);
                }
            });
        buttonPanel.add(removeButton2);
        removeButton2.setEnabled(false);
        
        bottomPanel.add(buttonPanel, BorderLayout.SOUTH);

        if (title2 != null) {
            title2.setLabelFor(tab2);
            bottomPanel.add(title2, BorderLayout.NORTH);
        }

        add(upperPanel);
        add(bottomPanel);

        // Header click sorting is installed only for models that implement SortableDDTableModel,
        // since the listeners cast the model to that type.
        if (model1 instanceof SortableDDTableModel)
            addMouseListenerToHeader1();
        if (model2 instanceof SortableDDTableModel)
            addMouseListenerToHeader2();

        // This must run before initColumnSizes, which calls getHeaderRenderer on each column; a
        // Swing TableColumn has no header renderer until one is set, and this call sets one for
        // each model column.
        setHeaderToolTips(toolTips1, tab1, model1, sortCol1);
        setHeaderToolTips(toolTips2, tab2, model2, sortCol2);

        tab1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events during a drag are skipped; buttons follow only the final
                    // selection, and -1 (nothing selected) disables both.
                    if (!e.getValueIsAdjusting()) {
                        boolean rowSelected = tab1.getSelectedRow() != -1;
                        removeButton1.setEnabled(rowSelected);
                        editButton1.setEnabled(rowSelected);
                    }
                }});

        tab2.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        boolean rowSelected = tab2.getSelectedRow() != -1;
                        removeButton2.setEnabled(rowSelected);
                        editButton2.setEnabled(rowSelected);
                    }
                }});

        tab1.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    // A double-click on a row selects it and opens the edit dialog; rowAtPoint
                    // gives -1 below the last row, so clicks on empty viewport space do nothing.
                    if (me.getClickCount() == 2) {
                        int row = tab1.rowAtPoint(me.getPoint());
                        if (row != -1) {
                            tab1.setRowSelectionInterval(row, row);
                            // A null event is passed because the handler reads only the table and
                            // model.
                            editButtonActionPerformed(null, tab1, model1);
                        }
                    }
                }
            });

        tab2.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    if (me.getClickCount() == 2) {
                        int row = tab2.rowAtPoint(me.getPoint());
                        if (row != -1) {
                            tab2.setRowSelectionInterval(row, row);
                            editButtonActionPerformed(null, tab2, model2);
                        }
                    }
                }
            });

        // Both tables get the same preferred viewport width, at least 300 pixels: widths 250 and
        // 420 give 420, while 200 and 180 give 300. Height is fixed at 70 pixels.
        int tab1Width = initColumnSizes(tab1, model1);
        int tab2Width = initColumnSizes(tab2, model2);
        int width = 300;
        if (Math.max(tab1Width, tab2Width) > 300)
            width = Math.max(tab1Width, tab2Width);
        tab1.setPreferredScrollableViewportSize(new java.awt.Dimension(width, 70));
        tab2.setPreferredScrollableViewportSize(new java.awt.Dimension(width, 70));

        //	Accessibility
        initAccessibility();
    }


    /**
    *	initAccesibility - set the accessibility properties for components in this
    *	panel.
    */
    private void initAccessibility() {

        // description for main panel	
        getAccessibleContext().setAccessibleDescription (bundle.getString ("ACSD_DD2TablePanel"));

        addButton1.getAccessibleContext().setAccessibleDescription (bundle.getString ("ACSD_add"));
        // The mnemonic is the first character of the bundle string for that key.
        addButton1.setMnemonic(bundle.getString("ACS_add_mnc").charAt(0));

        editButton1.getAccessibleContext().setAccessibleDescription (bundle.getString ("ACSD_edit"));
        editButton1.setMnemonic(bundle.getString("ACS_edit_mnc").charAt(0));

        removeButton1.getAccessibleContext().setAccessibleDescription (bundle.getString ("ACSD_remove"));
        removeButton1.setMnemonic(bundle.getString("ACS_remove_mnc").charAt(0));

        addButton2.getAccessibleContext().setAccessibleDescription (bundle.getString ("ACSD_add"));
        // The bottom buttons read separate mnemonic keys from the top ones, although they share
        // accessible descriptions.
        addButton2.setMnemonic(bundle.getString("ACS_add2_mnc").charAt(0));

        editButton2.getAccessibleContext().setAccessibleDescription (bundle.getString ("ACSD_edit"));
        editButton2.setMnemonic(bundle.getString("ACS_edit2_mnc").charAt(0));

        removeButton2.getAccessibleContext().setAccessibleDescription (bundle.getString ("ACSD_remove"));
        removeButton2.setMnemonic(bundle.getString("ACS_remove2_mnc").charAt(0));

        tab1.getAccessibleContext().setAccessibleDescription (bundle.getString("ACSD_DD2Table_1"));
        // The accessible name of each table is the model's name, the same text used in its dialog
        // titles.
        tab1.getAccessibleContext().setAccessibleName (model1.getModelName());

        tab2.getAccessibleContext().setAccessibleDescription (bundle.getString("ACSD_DD2Table_2"));        
        tab2.getAccessibleContext().setAccessibleName (model2.getModelName());
    }

    /** May be used if a particular color is needed for the table header foregrounds  */
    public java.awt.Color getHeaderColor(JTable tab) {
        // With no columns, black is returned instead of rendering a header.
        if (tab.getColumnCount() < 1)
            return java.awt.Color.black;
        TableColumn c = tab.getColumnModel().getColumn(0);
        // Relies on the header renderer installed by setHeaderToolTips; column 0 is rendered with
        // row -1, the header row, and its foreground is returned.
        TableCellRenderer cellR = c.getHeaderRenderer();
        java.awt.Component comp = cellR.getTableCellRendererComponent(tab, c.getHeaderValue(), 
                                                                      false, false, -1, 0);
        return comp.getForeground();
    }

    /** Returns the selected row of the given table */
    public int getSelectedRow(JTable tab) {
        return tab.getSelectedRow();
    }


    /** Sets the selected row of the given table */
    public void setSelectedRow(int row, JTable tab) {
        // -1 clears the selection; any other value selects that single row.
        if (row == -1)
            tab.clearSelection();
        else
            tab.addRowSelectionInterval(row, row);
    }


    /**
     * Installs a centred header renderer on each model column and puts the matching tooltip on it.
     * Tooltip i goes to column i; columns past the end of the array get no tooltip.
     */
    private void setHeaderToolTips(String[] toolTips, JTable tab, DDTableModel model, 
                                   final int sortCol) {
        for (int i=0 ; i < model.getColumnCount() ; i++) {
            TableColumn c = tab.getColumnModel().getColumn(i);
            TableCellRenderer cellR = c.getHeaderRenderer();

            // A new renderer for each column, which returns itself, so a tooltip set on the
            // component it returns stays on that column's renderer.
            DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
					public java.awt.Component getTableCellRendererComponent(JTable table,
                                                Object value,
                                                boolean isSelected,
                                                boolean hasFocus,
                                                int row,
                                                int column) {
                        // Colours and font are copied from the table header only when a table is
                        // given; initColumnSizes calls with a null table, so it measures with the
                        // label's own font.
                        if (table != null) {
                            JTableHeader header = table.getTableHeader();
                            if (header != null) {
                                setForeground(header.getForeground());
                                setBackground(header.getBackground());
                                // The column's model index is compared with sortCol, so the bold
                                // header stays with the same data column after columns are
                                // reordered.
                                int style = ((tab.convertColumnIndexToModel(column) == sortCol) ?
                                             Font.BOLD : Font.PLAIN);
                                setFont(header.getFont().deriveFont(style));
                            }
                        }
                        
                        setText((value == null) ? "" : value.toString());
                        // Takes the header cell border from the current look and feel, so these
                        // headers look like the default ones.
                        Border colBor = UIManager.getBorder("TableHeader.cellBorder");
                        setBorder(colBor);

                        return this;
                    }
                };
        
            label.setHorizontalAlignment(SwingConstants.CENTER);
            c.setHeaderRenderer(label);
            
            cellR = (TableCellRenderer)label;
            // Renders the header once to get the label and set its tooltip; the component is the
            // renderer itself.
            java.awt.Component comp = cellR.getTableCellRendererComponent(tab, c.getHeaderValue(), 
                                                                          false, false, -1, i);
            if (comp != null && comp instanceof JComponent && i < toolTips.length) {
                JComponent jComp = (JComponent)comp;
                jComp.setToolTipText(toolTips[i]);
            }
        }
    }


    /**
     * Widest preferred width, in pixels, of any cell in model column col, found by rendering every
     * row with the table's default renderer for that column's class; 0 when the model has no rows.
     */
    private int maxSize(int col, JTable tab, DDTableModel model) {
        java.awt.Component c = null;
        int max = 0;

        for (int i=0 ; i < model.getRowCount() ; i++) {
            c = tab.getDefaultRenderer(model.getColumnClass(col)). 
                getTableCellRendererComponent(tab, 
                                              model.getValueAt(i, col), 
                                              false, false, i, col);
            if (c.getPreferredSize().width > max)
                max = c.getPreferredSize().width;
        }

        return max;
    }


    /**
     * Sets each column's preferred width to the larger of its header width plus 6 pixels and its
     * widest cell, and returns the total plus intercell spacing. Example: spacing 1 and three
     * columns start at 3; headers 50, 40, 60 become 56, 46, 66; widest cells 80, 30, 0 give 80 +
     * 46 + 66, so the total is 195.
     */
    private int initColumnSizes(JTable tab, DDTableModel model) {
        int totWidth = 
            tab.getIntercellSpacing().width * model.getColumnCount();
        for (int i=0 ; i < model.getColumnCount() ; i++) {
            TableColumn column = tab.getColumnModel().getColumn(i);
            java.awt.Component comp =
                column.getHeaderRenderer().getTableCellRendererComponent(
                                                                         null,
                                                                         column.getHeaderValue(),
                                                                         false, false,
                                                                         0, 0);

            int headerWidth = comp.getPreferredSize().width + 6; 
            int cellWidth = maxSize(i, tab, model);
            totWidth += Math.max(headerWidth, cellWidth);

            column.setPreferredWidth(Math.max(headerWidth, cellWidth));
        }
        return totWidth;
    }


    /** Sets the cell editor for a particular column */
    public void setCellEditor(int col, TableCellEditor cEdit, JTable tab) {
        // col is an index into the column model, the view order, which matches the model order
        // until the user drags columns.
        tab.getColumnModel().getColumn(col).
            setCellEditor(cEdit);
    }


    /**
     * Adding uses the selected row, or -1 if none, as the insert position, and isNew makes editRow
     * build a fresh element.
     */
    private void addButtonActionPerformed (java.awt.event.ActionEvent evt, JTable tab, 
                                           DDTableModel model) {
        //add button
        editRow(tab.getSelectedRow(), true, tab, model);
    }

  
    /**
     * Expects editDialog to be open; it is hidden, its native resources released, and the field
     * cleared.
     */
    private void closeEditDialog() {

        editDialog.setVisible(false);
        editDialog.dispose();
        editDialog = null;

    }

    /** Opens the edit dialog for the selected row of the given table.
    */
    public void editSelectedRow(JTable tab, DDTableModel model) {
        //edit button
        editRow(tab.getSelectedRow(), false, tab, model);
    }


    /**
     * Loads the row's object, or a new element from the model, into the model's editor, wraps the
     * editor panel with its help ID and accessible description, and shows a modal OK/Cancel
     * dialog. OK validates and writes back; the dialog stays open until the listener closes it.
     */
    private void editRow(int row, boolean isNew, JTable tab, DDTableModel model) {
        final DDTableModelEditor editor = model.getEditor();

	// For an edit the row must be valid; the Edit button and the double-click reach here only with
	// a selected row.
	final Object obj = isNew ? model.makeNewElement() : model.getValueAt(row);
        
        editor.setValue(obj);
        //Create all the internal panels
        javax.swing.JPanel p = new JPanel();
        javax.swing.JPanel editorPanel = editor.getPanel();
        HelpCtx hCtx = HelpCtx.findHelp(editorPanel);
        if (hCtx != null) {
            HelpCtx.setHelpIDString(p, hCtx.getHelpID());
        }
        p.add(BorderLayout.NORTH, editor.getPanel());
        p.getAccessibleContext().setAccessibleDescription (
            editorPanel.getAccessibleContext().getAccessibleDescription());
        
	String editType = isNew ? bundle.getString("TTL_ADD") : bundle.getString("TTL_EDIT");
        // The TTL_DIALOG pattern receives the add or edit word and the model name as its two
        // arguments, and the error dialog below reuses it with the error word.
        String title = MessageFormat.format(bundle.getString("TTL_DIALOG"),
                                            new Object[] { editType, model.getModelName() });
        
        DialogDescriptor dd = new DialogDescriptor(p, title, true,
						   DialogDescriptor.OK_CANCEL_OPTION,
						   null, 0, null,
						   new ActionListener() {
                                public void actionPerformed (ActionEvent evt) {
                                    // Cancel only hides and disposes the dialog; this listener
                                    // calls nothing on the model in that case.
                                    if (evt.getSource() == NotifyDescriptor.CANCEL_OPTION) {
                                        //cancel button
                                        closeEditDialog();
                                    } else if (evt.getSource() == NotifyDescriptor.OK_OPTION) {
                                        //OK button
                                        java.util.List errors = 
                                            model.isValueValid(editor.getValue(), 
                                                               isNew ? -1 : row);
                                        // When the model reports errors they are shown in a
                                        // separate error dialog, and the return keeps the edit
                                        // dialog open so the user can correct the values.
                                        if (!errors.isEmpty()) {
                                            NotifyDescriptor d = new NotifyDescriptor(
                                                getErrorComponent("MSG_TableErrors", errors, 
                                                                  tab, model),
						MessageFormat.format(bundle.getString("TTL_DIALOG"),
                                                                     new Object[] {
                                                                         bundle.getString("TTL_ERROR"),
                                                                         model.getModelName() }),
                                                NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.ERROR_MESSAGE,
                                                new Object [] { NotifyDescriptor.OK_OPTION }, null );
                                            DialogDisplayer.getDefault().notify(d);
                                            return;
                                        }
                                        
                                        if (!isNew) {
                                            // isEditValid returning false also keeps the dialog
                                            // open, with no message from this code.
                                            if (!model.isEditValid(editor.getValue(), row))
                                                return;
                                            
                                            // The selection is saved and cleared before the model
                                            // changes, then restored row by row, so the edited row
                                            // stays selected after setValueAt.
                                            int[] rows = tab.getSelectedRows();
                                            tab.clearSelection();
                                            model.setValueAt(row, editor.getValue());
                                            if (rows != null)
                                                for (int i=0 ; i < rows.length ; i++)
                                                    tab.setRowSelectionInterval(rows[i], rows[i]);
					} else {
					    // The insert index is clamped: with 5 rows, a row of 5 becomes 4. With no
					    // selection row is -1 and is passed as is, along with the element from
					    // makeNewElement and the editor's value.
					    model.addRowAt((row >= model.getRowCount()) ? 
                                                           model.getRowCount() - 1 : row, 
                                                           obj, editor.getValue());
                                        }

                                        closeEditDialog();
                                    }
                                }
                            }
						  );
        dd.setClosingOptions(new Object[0]);  //The dialog is closed only by the listener
        editDialog = DialogDisplayer.getDefault().createDialog(dd);
        // Modal, so show blocks until closeEditDialog hides the dialog from the listener.
        editDialog.show();
    }

	
    private void editButtonActionPerformed (java.awt.event.ActionEvent evt, JTable tab, 
                                            DDTableModel model) {
        // Same path as editSelectedRow: edits the selected row in place.
        editRow(tab.getSelectedRow(), false, tab, model);
    }

  
    private void removeButtonActionPerformed (java.awt.event.ActionEvent evt, JTable tab, 
                                              DDTableModel model) {
        int row = tab.getSelectedRow();
        // The model returns a list of reasons against removing the row; an empty list removes it
        // at once without asking.
        java.util.List errors = model.canRemoveRow(row);
        if (!errors.isEmpty()) {
            java.awt.Component c = getErrorComponent("MSG_RemoveWarning", errors, tab, model);
            // The confirmation title joins the Remove label, model name and warning word with
            // spaces, and the options are replaced by Remove and Cancel.
            NotifyDescriptor.Confirmation confirmDesc =
                new NotifyDescriptor.Confirmation(c, bundle.getString("CTL_Remove") + " " +
                                                  model.getModelName() + " " + 
                                                  bundle.getString("TTL_WARNING"));
            Object[] options = {
                bundle.getString("CTL_Remove"),
                NotifyDescriptor.CANCEL_OPTION
            };
            confirmDesc.setOptions(options);
            Object answer = DialogDisplayer.getDefault().notify(confirmDesc);
            // Only the Remove option lets the removal go ahead. The model's reasons are shown as a
            // warning, not a veto.
            if (!options[0].equals(answer))
                return;
        }

        // The row is removed from the selection before the model removes it, so the selection no
        // longer points at the row being deleted.
        tab.removeRowSelectionInterval(row, row);
        model.removeRowAt(row);
    }

  
    /**
     * One error is shown on its own as a multi-line field; two or more get a summary line from the
     * given bundle key, formatted with the model name, and one bullet for each error. Each error
     * must be a String.
     */
    private java.awt.Component getErrorComponent(String summaryString, java.util.List errors, 
                                                 JTable tab, DDTableModel model) {
        if (errors.size() == 1) {
            MultiLineField field = new MultiLineField(
                (String)errors.get(0));
            return field;
        } else {
            MessageArea msg = new MessageArea();
            Object[] o = new Object[] {
                model.getModelName()
            };
            msg.setText(
                        MessageFormat.format(bundle.getString(summaryString), o));
            for (Iterator iter = errors.iterator() ; iter.hasNext() ;)
                msg.appendBulletItem((String)iter.next());
            return msg;
        }
    }
  
    /**
    * Method which adds a listener to the column headers; a single click
    * on a header sets the sort column of the model.
    */

    private void addMouseListenerToHeader1() {
        // A single click on a header makes that model column the sort column; the -1 check skips
        // clicks past the last column, and double-clicks are ignored.
        MouseAdapter listMouseListener = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    final javax.swing.table.TableColumnModel columnModel = tab1.getColumnModel();
                    final int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                    final int column = tab1.convertColumnIndexToModel(viewColumn);
                    
                    if((e.getClickCount() == 1) && (column != -1)) 
                        ((SortableDDTableModel)model1).setSortColumn(sortCol1 = column);
                }
            };
        final JTableHeader th = tab1.getTableHeader();
        th.addMouseListener(listMouseListener);
    }
    
    private void addMouseListenerToHeader2() {
        // Same as the top-table listener, for tab2, model2 and sortCol2.
        MouseAdapter listMouseListener = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    final javax.swing.table.TableColumnModel columnModel = tab2.getColumnModel();
                    final int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                    final int column = tab2.convertColumnIndexToModel(viewColumn);
                    
                    if((e.getClickCount() == 1) && (column != -1)) 
                        ((SortableDDTableModel)model2).setSortColumn(sortCol2 = column);
                }
            };
        final JTableHeader th = tab2.getTableHeader();
        th.addMouseListener(listMouseListener);
    }



    //========================  Property editors  ======================

    /** Gets the property value.
    * @return the property value
    * @exception IllegalStateException if the value is in an invalid state
    */
    public Object getPropertyValue () throws IllegalStateException {
        // Reads the current contents of both models when the property editor is asked for its
        // value; nothing is validated here.
        Object[] values1 = model1.getValue();
        Object[] values2 = model2.getValue();

        // The top table's values come first, then the bottom's.
        return new DD2PropertyValue(values1, values2);
    }

    /**
     * Fixed serialization ID for this panel, which is Serializable through JPanel.
     */
    private static final long serialVersionUID = -8063858385742569073L;
}
