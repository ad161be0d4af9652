/*
 * Edits an array of EnvEntry objects as a four-column table. getPaintableString summarises the
 * count, and getCustomEditor wraps a fresh EnvEntryModel in a SortableDDTableModel inside a
 * DDTablePanel, with tool tips and dd's environment-entry help ID. EnvEntryModel maps column
 * indices to EnvEntry accessors and checks each row's name and type/value pair. It creates rows
 * through dd with an Integer type and value "0" and forwards added and removed rows to dd.
 * columnNames and toolTips follow the NAME, DESC, TYPE, VALUE order of the constants, so a column
 * change touches all three.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EnvEntryArrayEditor extends com.sun.forte4j.j2ee.lib.editors.RefArrayEditor
{
    protected DD dd;
    
    protected boolean forCustomizer;

    /**
     * Loaded once; toolTips and columnNames read it while the class initialises, so a missing key
     * throws MissingResourceException then.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(EnvEntryArrayEditor.class);
    
    /** Creates a new instance of EnvEntryArrayEditor */
    public EnvEntryArrayEditor(DD dd, boolean forCustomizer) {
        this.dd = dd;
        this.forCustomizer = forCustomizer;
    }

    /**
     * Picks the text by count: null or empty gives TXT_NoEnvEntries, one gives TXT_OneEnvEntry,
     * and four gives TXT_MultiEnvEntries with "4" as argument 0.
     */
    protected String getPaintableString() {
        Object[] ejbRefs = (Object[])getValue();
        if (ejbRefs == null || ejbRefs.length == 0) {
            return bundle.getString("TXT_NoEnvEntries");
        } else {
            if (ejbRefs.length == 1) {
                return bundle.getString("TXT_OneEnvEntry");
            } else {
                return MessageFormat.format(bundle.getString("TXT_MultiEnvEntries"), new Object[] {Integer.toString(ejbRefs.length)});
            }
        }
    }


    /**
     * One hint per column in NAME, DESC, TYPE, VALUE order, each built from a tag's HINT_ key plus
     * the tag.
     */
    protected static final String [] toolTips = new String[] {
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_ENV_ENTRY_NAME), UtilityMethods.TAG_ENV_ENTRY_NAME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_DESCRIPTION), UtilityMethods.TAG_DESCRIPTION),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_ENV_ENTRY_TYPE), UtilityMethods.TAG_ENV_ENTRY_TYPE),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_ENV_ENTRY_VALUE), UtilityMethods.TAG_ENV_ENTRY_VALUE)
    };

    /**
     * Creates a new model from the current value on every call; the cast needs that value to be an
     * EnvEntry[] or null.
     */
    public Component getCustomEditor() {
        EnvEntryModel theModel = new EnvEntryModel(dd, (EnvEntry[])getValue(), forCustomizer);
        DDTablePanel theEditor = new DDTablePanel(new SortableDDTableModel(theModel), toolTips);
        HelpCtx.setHelpIDString(theEditor, dd.getEnvEntryHelpID());
        return theEditor;
    }

    /**
     * Table model over EnvEntry rows, handing additions and removals to dd.
     */
    public static class EnvEntryModel extends AbstractBaseBeanDDTableModel{
        /**
         * Column indices that select both the header in columnNames and the accessor in getValueAt
         * and setValueAt.
         */
        static final int NAME = 0;
        static final int DESC = 1;
        static final int TYPE = 2;
        static final int VALUE = 3;

        static final String[] columnNames = {
            bundle.getString("LAB_" + UtilityMethods.TAG_ENV_ENTRY_NAME),
            bundle.getString("LAB_" + UtilityMethods.TAG_DESCRIPTION),
            bundle.getString("LAB_" + UtilityMethods.TAG_ENV_ENTRY_TYPE),
            bundle.getString("LAB_" + UtilityMethods.TAG_ENV_ENTRY_VALUE)
        };
                
        private DD dd;
        
        public EnvEntryModel(DD dd, EnvEntry[] envEntries, boolean forCustomizer) {
            super(envEntries, forCustomizer);
            this.dd = dd;
        }
        
        public DDTableModelEditor getEditor() {
            return new EnvEntryEditor(dd);
        }
        
        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * Sized to the current row count and typed as EnvEntry[] so getCustomEditor can cast it
         * back; fillResultArray fills it.
         */
        public Object[] getValue() {
            EnvEntry [] theRefs = new EnvEntry[getRowCount()];
            
            fillResultArray(theRefs);
            
            return theRefs;
        }
        
        public String getModelName() {
            return (bundle.getString("TXT_ENV_EDITOR_NAME"));
        }
        
        /**
         * Gathers all problems found in the row; an empty list means it is valid. Unlike EJB
         * references, no placeholder name is rejected here.
         */
        public List isValueValid(Object val, int row) {
            EnvEntry iIn = (EnvEntry)val;
            List errMsg = new LinkedList();
            
            if (iIn.getEnvEntryName() == null || iIn.getEnvEntryName().trim().length() == 0) {
                errMsg.add(bundle.getString("MSG_REF_INV_NAME"));
            }
            
            // Runs even when the name was blank, so a blank duplicate is reported twice.
            if (valueInColumn(iIn.getEnvEntryName(), NAME, row)) {
                errMsg.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), new Object[] {iIn.getEnvEntryName(), getColumnName(NAME)}));
            }
            
            // The type and value are judged together, so changing the type alone can make a stored
            // value invalid.
            if (! UtilityMethods.isValueValidForType(iIn.getEnvEntryType(), iIn.getEnvEntryValue())) {
                errMsg.add(UtilityMethods.getValueValidErrorMessage(iIn.getEnvEntryName(), iIn.getEnvEntryType(), iIn.getEnvEntryValue()));
            }
            
            return errMsg;
        }


        
        public String getColumnName(int column) {
            return columnNames[column];
        }

        /**
         * Returns null for a missing row element and for any column outside the four constants.
         */
        public Object getValueAt(int row, int column) {
            EnvEntry theRef = (EnvEntry)super.getValueAt(row);
            
            if (theRef == null) {
                return null;
            } else {
                switch (column) {
                    case NAME:
                        return theRef.getEnvEntryName();
                    case DESC:
                        return theRef.getDescription();
                    case TYPE:
                        return theRef.getEnvEntryType();
                    case VALUE:
                        return theRef.getEnvEntryValue();
                    default:
                        return null;
                }
            }
        }

        /**
         * Columns outside the four constants are ignored, leaving the row unchanged.
         */
        protected void setValueAt(String mySt, Object rowElement, int column) {
            EnvEntry theRef = (EnvEntry)rowElement;
            
            switch (column) {
                case NAME:
                    theRef.setEnvEntryName(mySt);
                    break;
                case DESC:
                    theRef.setDescription(mySt);
                    break;
                case TYPE:
                    theRef.setEnvEntryType(mySt);
                    break;
                case VALUE:
                    theRef.setEnvEntryValue(mySt);
                    break;
            }
            
        }
        
        /**
         * Starts each new entry as type java.lang.Integer with value "0"; the name and description
         * are left as dd.createEnvEntry set them.
         */
        public Object makeNewElement() {
            EnvEntry newEntry = dd.createEnvEntry();
            newEntry.setEnvEntryType(Integer.class.getName());
            newEntry.setEnvEntryValue("0");
            return newEntry;
        }
        
        /**
         * The cast requires an EnvEntry; any other row throws ClassCastException before dd is
         * called.
         */
        public void rowAdded(BaseBeanDelegate newEntry) {
            dd.addEnvEntry((EnvEntry)newEntry);
        }
        
        public void rowRemoved(BaseBeanDelegate entry) {
            dd.removeEnvEntry((EnvEntry)entry);
        }
    }
}
