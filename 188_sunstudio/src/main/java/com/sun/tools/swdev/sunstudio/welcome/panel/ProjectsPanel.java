/*
 * Shows a list of recent projects as a two-column table with a hover highlight, plus a set-as-main
 * checkbox and new/open project buttons. Data and actions go through StartPageBridge by string
 * key: initGUI pulls the recent project array and the checkbox state, builds a fresh Table and
 * attaches mouse and key listeners to it. The table model reads recentProjects on each call, so
 * rebuilding after an open-projects event or a click shows the current list. mouseOverRow is state
 * shared between the motion listener, which sets it, and IndentRenderer, which reads it while
 * painting. initComponents must run before initGUI, because initGUI uses the components it
 * creates.
 */
package com.sun.tools.swdev.sunstudio.welcome.panel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.utils.IpeUtils;
import org.openide.util.NbBundle;

/**
 * Listens to OpenProjects so the table is rebuilt whenever projects are opened or closed.
 */
public class ProjectsPanel extends JPanel implements PropertyChangeListener {
    public static final Color FOREGROUND=MainPanel.SUN_BLUE_DARK;
    public static final Color FOREGROUND_FOCUS=MainPanel.SUN_RED;
    public static final Color GRID=MainPanel.SUN_GREY_LEIGHT;
    public static final Color BACKGROUND_HEADER=MainPanel.SUN_BLUE_MEDIUM;
    public static final Color BACKGROUND_PANEL=MainPanel.SUN_GREY_LEIGHT2;
    Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
    /**
     * Row of the name cell under the mouse, or -1 when the pointer is outside column 0 or has left
     * the table; IndentRenderer compares it with its own row to pick the highlight color.
     */
    int mouseOverRow=-1;

    /**
     * Each element is cast to a String[] whose first entry fills column 0 and second entry fills
     * column 1; null makes the model report zero rows.
     */
    private Object[] recentProjects = null;
    /**
     * The checkbox survives every initGUI call, unlike the table, so this flag keeps its hover
     * listener from being added more than once.
     */
    private boolean checkBoxListenerAdded = false;

    public ProjectsPanel() {
        initComponents();
        // The listener is added here and again in addNotify, which removes it first so it is held
        // only once.
        OpenProjects.getDefault().addPropertyChangeListener(this);
        initGUI();
        IpeUtils.requestFocus(this);
    }

    // this listenes to open projects
    // updates the project list if new projects are opened/closed
    public void propertyChange(PropertyChangeEvent evt) {
        initGUI();
    }

    public void addNotify() {
        super.addNotify();
        // Removing before adding keeps a single registration, since the constructor has already
        // added this listener and the panel can be shown again after removeNotify.
        OpenProjects.getDefault().removePropertyChangeListener(this);
        OpenProjects.getDefault().addPropertyChangeListener(this);
        // Catches up with the project changes made while the panel was not shown.
        initGUI();
    }

    public void removeNotify() {
        // Unregistering keeps a hidden panel from rebuilding its table on project changes.
        OpenProjects.getDefault().removePropertyChangeListener(this);
        super.removeNotify();
    }


    private void initGUI() {
        // Refetched on every rebuild so the list follows projects opened from the table or
        // elsewhere.
        recentProjects = (Object[]) StartPageBridge.getInstance().getObject("getRecentProjects");

        setMainCheckBox.setSelected(StartPageBridge.getInstance().getBoolean("getSetAsMain"));

        Font font  = headlineLabel.getFont();
        // Keeps the current face and size and only switches to bold, so repeated calls leave the
        // label unchanged.
        headlineLabel.setFont(new Font(font.getName(),Font.BOLD,font.getSize()));

        // A new Table replaces the old one on each call, and the listeners below attach to this
        // instance, so the old table's listeners are dropped along with it.
        projectTable=new Table();
        scrollPane.setViewportView(projectTable);
        // These backgrounds override the colors that initComponents set on the same components.
        scrollPane.getViewport().setBackground(BACKGROUND_PANEL);
        tablePanel.setBackground(BACKGROUND_PANEL);
        setMainCheckBox.setBackground(BACKGROUND_PANEL);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx=1;
        gridBagConstraints.weighty=1;

        headlineLabel.setLabelFor(projectTable);

        projectTable.addMouseListener( new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                setCursor(defCursor);
                // Clearing the hover row lets the repaint draw every name in the normal color
                // again.
                mouseOverRow=-1;
                projectTable.validate();
                projectTable.repaint();
            }
            public void mouseClicked(MouseEvent evt) {
                // -1 means the click was not on a name cell, so nothing is opened.
                if (mouseOverRow!=-1) {
                    StartPageBridge.getInstance().setInt("openRecentProjectAtIndex", mouseOverRow);
                    // Rebuilds at once so the table shows the recent project list as it stands
                    // after the open request.
                    initGUI();
                }
            }
        });

        projectTable.addMouseMotionListener( new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                int newRow;
                // Only column 0 is live: if column 0 is 300 pixels wide, a pointer at x = 320
                // gives no row and the default cursor.
                if (evt.getX() > projectTable.getColumnModel().getColumn(0).getWidth() ) {
                    newRow=-1; // do not trigger color change if mouse is outside the name column
                    setCursor(defCursor);
                } else {
                    // Integer division maps the y coordinate to a row: with a row height of 16, y
                    // = 40 gives row 2.
                    newRow=evt.getY()/projectTable.getRowHeight();
                    setCursor(handCursor);
                }
                // Repainting only when the row changes avoids a redraw on every mouse move;
                // repaint is queued, so painting happens after mouseOverRow below has been
                // updated.
                if (newRow!=mouseOverRow) {
                    projectTable.validate();
                    projectTable.repaint();
                    mouseOverRow=newRow;
                }
            }
        });

        // Unlike the table listeners, this one goes on a component that initGUI keeps, hence the
        // one-time guard.
        if (!checkBoxListenerAdded) {
        checkBoxListenerAdded = true;
        setMainCheckBox.addMouseListener( new MouseAdapter() {
            public void mouseExited(MouseEvent evt) {
                setCursor(defCursor);
            }
            public void mouseEntered(MouseEvent evt) {
                setCursor(handCursor);
            }
        });
        }

        projectTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Space on a cell in the name column opens the project of the selected row, the
                // keyboard path matching a mouse click.
                if (e.getKeyCode()==KeyEvent.VK_SPACE &&
                        projectTable.getSelectedColumn()==0  ) {
                    StartPageBridge.getInstance().setInt(
                            "openRecentProjectAtIndex",
                            projectTable.getSelectedRow());
                    initGUI();
                }
            }
        });
    }

    /**
     * Builds the fixed layout: headline in row 0, the bordered table panel in row 1 and the button
     * panel in row 2, with labels taken from the resource bundle.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        headlineLabel = new JLabel();
        tablePanel = new JPanel();
        setMainCheckBox = new JCheckBox();
        scrollPane = new JScrollPane();
        projectTable = new JTable();
        buttonPanel = new JPanel();
        newProjectButton = new WelcomeButton();
        openProjectButton = new WelcomeButton();
        dummyLabel = new JLabel();

        setLayout(new GridBagLayout());

        setBackground(new Color(255, 255, 255));
        // The mnemonic is the first character of the bundle string, so an empty string there would
        // throw on charAt(0).
        headlineLabel.setDisplayedMnemonic(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("OPEN_EXISTING_MNE").charAt(0));
        headlineLabel.setLabelFor(projectTable);
        headlineLabel.setText(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("OPEN_EXISTING_LBL"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
        add(headlineLabel, gridBagConstraints1);

        tablePanel.setLayout(new GridBagLayout());

        // Replaced by BACKGROUND_PANEL in initGUI, which runs after this method.
        tablePanel.setBackground(UIManager.getDefaults().getColor("TabbedPane.contentAreaColor"));
        tablePanel.setBorder( BorderFactory.createLineBorder( new Color(204, 204, 204)) );
        setMainCheckBox.setBackground(new Color(243, 245, 207));
        setMainCheckBox.setMnemonic(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("SET_AS_MAIN_MNE").charAt(0));
        setMainCheckBox.setText(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("SET_AS_MAIN_TXT"));
        setMainCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setMainCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        tablePanel.add(setMainCheckBox, gridBagConstraints1);

        scrollPane.setBackground(new Color(255, 255, 255));
        scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setMinimumSize(new Dimension(350, 22));
        scrollPane.setPreferredSize(new Dimension(350, 22));
        projectTable.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Placeholder with four empty rows and no columns; initGUI puts a Table in the scroll pane
        // in its place.
        projectTable.setModel(new DefaultTableModel(new Object [][] {
            {},
            {},
            {},
            {}
        }, new String [] {

        }));
        scrollPane.setViewportView(projectTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        tablePanel.add( scrollPane, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(4, 12, 0, 12);
        add(tablePanel, gridBagConstraints1);

        buttonPanel.setLayout(new GridBagLayout());

        buttonPanel.setBackground(new Color(255, 255, 255));
        newProjectButton.setMnemonic(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("NEW_PROJECT_BUTTON_MNE").charAt(0));
        newProjectButton.setText(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("NEW_PROJECT_BUTTON_TXT"));
        newProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newProjectButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(newProjectButton, new GridBagConstraints());

        openProjectButton.setMnemonic(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("OPEN_PROJECT_BUTTON_MNE").charAt(0));
        openProjectButton.setText(
            ResourceBundle.getBundle("com/sun/tools/swdev/sunstudio/welcome/panel/Bundle").getString("OPEN_PROJECT_BUTTON_TXT"));
        openProjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openProjectButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(0, 6, 0, 0);
        buttonPanel.add(openProjectButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
        add(buttonPanel, gridBagConstraints1);

        // The empty label in column 1 takes all extra width through weightx, which keeps the
        // content of column 0 against the left edge.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        add(dummyLabel, gridBagConstraints1);

    }//GEN-END:initComponents

    private void setMainCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setMainCheckBoxActionPerformed
        // Sends the new checkbox state under the key "setSetAsMain"; initGUI reads it back under
        // "getSetAsMain".
        StartPageBridge.getInstance().setBoolean("setSetAsMain", setMainCheckBox.isSelected());
    }//GEN-LAST:event_setMainCheckBoxActionPerformed

    private void openProjectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openProjectButtonActionPerformed
        StartPageBridge.getInstance().performOpenProjectAction();
    }//GEN-LAST:event_openProjectButtonActionPerformed

    private void newProjectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newProjectButtonActionPerformed
        StartPageBridge.getInstance().performNewProjectAction();
    }//GEN-LAST:event_newProjectButtonActionPerformed

    /**
     * JTable whose model, renderers and header are supplied by overridden methods, with selection
     * turned off.
     */
    class Table extends JTable {
        JTableHeader tableHeader=null;

        public Table() {
            super();
            setBackground(BACKGROUND_PANEL);
            setForeground(FOREGROUND);
            setGridColor(GRID);

            // Columns 0 and 1 exist here because the column model is built from getModel(), which
            // this class overrides to return a two-column model.
            getColumnModel().getColumn(0).setMinWidth(100);
            getColumnModel().getColumn(0).setPreferredWidth(300);
            getColumnModel().getColumn(1).setMinWidth(100);
            getColumnModel().getColumn(1).setPreferredWidth(100);
            getColumnModel().getColumn(1).setMaxWidth(100);

            setShowVerticalLines(false);
        }

        /**
         * A new renderer is made for each cell so that it knows its row and column when it chooses
         * a color.
         */
        public TableCellRenderer getCellRenderer(int row, int column) {
            if ( column==0 ) {
                return new IndentRenderer(row,column);
            } else if ( column==1) {
                return new IndentRenderer(row,column);
            } else {
                return new DefaultTableCellRenderer();
            }
        }

        /**
         * Created once and cached; the enclosing scroll pane shows it above the rows with the
         * names from columnNames.
         */
        public JTableHeader getTableHeader() {
            if (tableHeader==null) {
                tableHeader = new TableHeader(getColumnModel());
            }
            return tableHeader;
        }

        /**
         * A fresh model on every call always reads the current recentProjects, so the row count
         * follows each rebuild.
         */
        public TableModel getModel() {
            return new MyTableModel();
        }

        /**
         * With selection disabled, only the hover color marks a row.
         */
        public boolean getCellSelectionEnabled() {return false;}
        public boolean getColumnSelectionAllowed() {return false;}
        public boolean getRowSelectionAllowed() {return false;}
    }

    class TableHeader extends JTableHeader {
        public TableHeader(TableColumnModel tableColumnModel ) {
            super( tableColumnModel );
        }

        /**
         * Header cells are left-aligned and bold on the header background, in line with the
         * indented cell text.
         */
        public TableCellRenderer createDefaultRenderer() {
            TableCellRenderer tableCellRenderer = super.createDefaultRenderer();
            DefaultTableCellRenderer defaultTableCellRenderer = (DefaultTableCellRenderer)tableCellRenderer;
            defaultTableCellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
            Font font = defaultTableCellRenderer.getFont();
            defaultTableCellRenderer.setBackground(BACKGROUND_HEADER);
            defaultTableCellRenderer.setFont(new Font(font.getName(),Font.BOLD,font.getSize()));
            return defaultTableCellRenderer;
        }
    }

    public class CenterRenderer extends DefaultTableCellRenderer {
        /**
         * Centers the cell text horizontally.
         */
        public CenterRenderer() { setHorizontalAlignment( DefaultTableCellRenderer.CENTER ); }
    }

    public class IndentRenderer extends DefaultTableCellRenderer  {
        int row;
        int column;
        public IndentRenderer(int row, int column) {
            this.row=row;
            this.column=column;
        }

        /**
         * DefaultTableCellRenderer calls setValue after it sets the default foreground, so the
         * colors set here take effect.
         */
        public void setValue( Object value ) {
            super.setValue(value);
            // A leading space indents the text, matching the space prefixed to each column name.
            setText(" "+getText());
            if (column==0) {
                if (row==mouseOverRow) {
                    setForeground(FOREGROUND_FOCUS);
                } else {
                    setForeground(FOREGROUND);
                }
            } else {
                // Every cell outside column 0 gets this fixed color, whatever the hover state.
                setForeground(new Color(253,139,26));
            }
        }
    }

    /**
     * Read-only view of recentProjects that is rebuilt on every getModel call, so it holds no row
     * data of its own.
     */
    class MyTableModel extends DefaultTableModel {
        
        public MyTableModel() {
        }


        public int getColumnCount() {
            // Two, one for each entry in columnNames.
            return columnNames.length;
        }
        public int getRowCount() {
            if (recentProjects!=null) {
                return recentProjects.length;
            } else {
                return 0;
            }
        }
        public Object getValueAt(int row, int column) {
            // Any column other than 0 returns the second entry, so only two columns are served.
            String[] pair = (String[]) recentProjects[row];
            if (column==0) {
                return pair[0];
            } else {
                return pair[1];
            }
        }

        public boolean isCellEditable( int row, int column) {
            return false; // nothing is editable
        }

        public String getColumnName( int column ) {
            return columnNames[column];
        }

    }

    /**
     * Built once at class initialization; each name gets a leading space to line up with the
     * indented cells.
     */
    static String[] columnNames = {
        " "+getString("TABLE_NAME_TXT"),
        " "+getString("TABLE_MOD_TXT"),
    };


    private JPanel buttonPanel;
    private JLabel dummyLabel;
    private JLabel headlineLabel;
    private WelcomeButton newProjectButton;
    private WelcomeButton openProjectButton;
    private JTable projectTable;
    private JScrollPane scrollPane;
    private JCheckBox setMainCheckBox;
    private JPanel tablePanel;
    private static ResourceBundle bundle;
    /**
     * Loads the bundle on first use, which happens while columnNames is being initialized; later
     * calls reuse the same bundle.
     */
    private static String getString(String key) {
        if (bundle==null) {
            bundle = NbBundle.getBundle(ProjectsPanel.class);
        }
        return bundle.getString(key);
    }

}
