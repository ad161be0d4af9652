/*
 * Property editor for an array of EjbLocalRef. Its summary text states how many references there
 * are. Its custom editor wraps an EjbLocalRefModel over the current array in a sortable model
 * inside a DDTablePanel with per-column tooltips. The model maps six columns to bean properties.
 * It checks each row for a real, unique name and parsable local-home and local type names. It
 * creates rows through DD2 and reports added and removed rows to DD2.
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

import org.openide.src.Type;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EjbLocalRefArrayEditor extends RefArrayEditor {
    protected boolean forCustomizer;
    protected DD2 dd ;

    final static ResourceBundle bundle = NbBundle.getBundle(EjbLocalRefArrayEditor.class);

    /**
     * Tooltips follow the same column order as columnNames.
     */
    protected static final String[] toolTips = {
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_EJB_REF_NAME), UtilityMethods.TAG_EJB_REF_NAME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_DESCRIPTION), UtilityMethods.TAG_DESCRIPTION),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_EJB_LINK), UtilityMethods.TAG_EJB_LINK),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_EJB_REF_TYPE), UtilityMethods.TAG_EJB_REF_TYPE),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_LOCAL_HOME), UtilityMethods.TAG_LOCAL_HOME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_LOCAL), UtilityMethods.TAG_LOCAL)
    };

    public EjbLocalRefArrayEditor(DD2 dd, boolean forCustomizer)
    {
        super();
        this.dd = dd;
        this.forCustomizer = forCustomizer;
    }

    /**
     * Examples: null or an empty array gives TXT_NoEjbLocalRefs; one element gives
     * TXT_OneEjbLocalRef; three elements format "3" into TXT_MultiEjbLocalRefs.
     */
    protected String getPaintableString()
    {
        Object values[] = (Object [])getValue();

        if (values == null || values.length == 0)
        {
            return bundle.getString("TXT_NoEjbLocalRefs");
        }
        else if (values.length == 1)
        {
            return bundle.getString("TXT_OneEjbLocalRef");
        }
        else
        {
            return MessageFormat.format(bundle.getString("TXT_MultiEjbLocalRefs"), Integer.toString(values.length));
        }
    }

    public Component getCustomEditor()
    {
        // The editor's value must be an EjbLocalRef array, or the cast fails.
        EjbLocalRefModel model  = new EjbLocalRefModel(dd, (EjbLocalRef [])getValue(), forCustomizer);

        DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
        HelpCtx.setHelpIDString(panel, dd.getEjbLocalRefHelpID());
        return (panel);
    }

    public static class EjbLocalRefModel extends AbstractBaseBeanDDTableModel {
        /**
         * Column indices; the order must match columnNames and toolTips.
         */
        static final int NAME = 0;
        static final int DESC = 1;
        static final int LINK = 2;
        static final int TYPE = 3;
        static final int LOCAL_HOME = 4;
        static final int LOCAL = 5;

        static final String[] columnNames = {
            bundle.getString("LAB_" + UtilityMethods.TAG_EJB_REF_NAME),
            bundle.getString("LAB_" + UtilityMethods.TAG_DESCRIPTION),
            bundle.getString("LAB_" + UtilityMethods.TAG_EJB_LINK),
            bundle.getString("LAB_" + UtilityMethods.TAG_EJB_REF_TYPE),
            bundle.getString("LAB_" + UtilityMethods.TAG_LOCAL_HOME),
            bundle.getString("LAB_" + UtilityMethods.TAG_LOCAL),
        };

        DD2 dd ;

        public EjbLocalRefModel(DD2 dd, EjbLocalRef[] refs, boolean forCustomizer) {
            super(refs, forCustomizer);
            this.dd  = dd;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public DDTableModelEditor getEditor() {
            return new EjbLocalRefEditor(dd);
        }

        public Object [] getValue() {
            // The array is created as EjbLocalRef[] so that callers can cast the result to that
            // type; fillResultArray fills it from the rows.
            Object values[] = new EjbLocalRef[getRowCount()];
            fillResultArray(values);
            return values;
        }

        public String getModelName()
        {
            return bundle.getString("TXT_LOCAL_REF_EDITOR_NAME");
        }

        // return null if valid
        private String validJavaName(String className, String classType)
        {
            String error = null;

            if(( className  == null) || (className.trim().length() == 0 ))
            {
                error = MessageFormat.format(bundle.getString("TXT_NoClsName"), classType);
            }
            else
            {
                try
                {
                    Type.parse(className);
                }
                catch(IllegalArgumentException iae)
                {
                    error = MessageFormat.format(bundle.getString("TXT_InvalidClsName"), className, classType);
                }
            }

            return error;
        }

        /**
         * Collects every problem rather than stopping at the first; an empty list means the row is
         * valid.
         */
        public List isValueValid(Object value, int fromRow)
        {
            EjbLocalRef ref = (EjbLocalRef) value;
            List errorList = new LinkedList();

            String error;

            String name = ref.getEjbRefName();
            if (name  == null || name.trim().length() == 0) {
                errorList.add(bundle.getString("MSG_REF_INV_NAME"));
            }  else if(name.trim().equals(bundle.getString("DEF_VAL_REF"))) {
                errorList.add(NbBundle.getMessage(EjbLocalRefArrayEditor.class, "MSG_REF_NO_NAME", bundle.getString("DEF_VAL_REF")));
            }

            // Uniqueness is checked with valueInColumn on the NAME column, given fromRow.
            if(valueInColumn(name, NAME, fromRow)) {
                errorList.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), name, getColumnName(NAME)));
            }

            // The labels passed in name the field inside the error message.
            error = validJavaName(ref.getLocalHome(), bundle.getString("LAB_local-home"));
            if(error != null) {
                errorList.add(error);
            }

            error = validJavaName(ref.getLocal(), bundle.getString("LAB_local"));
            if(error != null) {
                errorList.add(error);
            }

            return errorList;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col)
        {
            // A null row element gives a null cell; an unknown column also gives null.
            EjbLocalRef theRef = (EjbLocalRef) super.getValueAt(row);
            if (theRef == null)
                return null;
                
            switch (col) {
                case NAME:
                    return theRef.getEjbRefName();
                case DESC:
                    return theRef.getDescription();
                case LINK:
                    return theRef.getEjbLink();
                case TYPE:
                    return theRef.getEjbRefType();
                case LOCAL_HOME:
                    return theRef.getLocalHome();
                case LOCAL:
                    return theRef.getLocal();
                default:
                    return null;
            }
        }

        /**
         * Text for an unknown column is ignored.
         */
        protected void setValueAt(String strVal, Object rowElement, int col) {
            EjbLocalRef theRef = (EjbLocalRef) rowElement;

            switch (col) {
                case NAME:
                    theRef.setEjbRefName(strVal);
                    break;
                case DESC:
                    theRef.setDescription(strVal);
                    break;
                case LINK:
                    theRef.setEjbLink(strVal);
                    break;
                case TYPE:
                    theRef.setEjbRefType(strVal);
                    break;
                case LOCAL_HOME:
                    theRef.setLocalHome(strVal);
                    break;
                case LOCAL:
                    theRef.setLocal(strVal);
                    break;
            }
        }

        public Object makeNewElement() {
        	// A new row starts with the placeholder name and the first EJB_TYPES entry as its
        	// type.
        	EjbLocalRef ref = dd.createEjbLocalRef();
        	ref.setEjbRefName(bundle.getString("DEF_VAL_REF"));
            ref.setEjbRefType(EjbRefEditor.EJB_TYPES[0]);
        	return ref;
        }

        /**
         * Table changes are passed on to DD2, so the descriptor tracks rows that are added or
         * removed.
         */
        public void rowAdded(BaseBeanDelegate val) {
            dd.addEjbLocalRef((EjbLocalRef) val);
        }

        public void rowRemoved(BaseBeanDelegate val) {
            dd.removeEjbLocalRef((EjbLocalRef) val);
        }
    }     
}
