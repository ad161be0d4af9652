/*
 * Property editor for an array of resource references. getPaintableString summarises how many
 * references the current value holds, and getCustomEditor shows them in a sortable table with
 * tooltips, backed by ResourceRefModel. The model maps five columns to ResourceRef getters and
 * setters, checks edited rows and builds new rows with defaults. It passes row additions and
 * removals on to the DD so the DD keeps in step with the table.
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

import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ResourceRefArrayEditor extends RefArrayEditor {


    protected boolean forCustomizer;
    protected DD dd;
    static final ResourceBundle bundle = NbBundle.getBundle(ResourceRefArrayEditor.class);

    public ResourceRefArrayEditor(DD dd, boolean forCustomizer) {
        this.forCustomizer = forCustomizer;
        this.dd=dd;
    }

    /**
     * Null and empty arrays share the "none" text, and a single entry has its own text. Larger
     * counts are filled into the pattern; for example, three entries format the pattern with the
     * string "3".
     */
    protected String getPaintableString () {
        Object[] entries = (Object[]) getValue();
        if (entries == null || entries.length == 0) {
            return bundle.getString("TXT_NoResourceRefs");
        }
        if (entries.length == 1) {
            return bundle.getString("TXT_OneResourceRef");
        }
        
        return MessageFormat.format(bundle.getString("TXT_MultiResourceRefs"),
            Integer.toString(entries.length) );
    }

    /**
     * Tooltips follow the column order from NAME to SHARING, each one combining the bundle hint
     * with its tag.
     */
    protected static final String toolTips[] = {
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_RES_REF_NAME),UtilityMethods.TAG_RES_REF_NAME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_DESCRIPTION),UtilityMethods.TAG_DESCRIPTION),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_RES_TYPE),UtilityMethods.TAG_RES_TYPE),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_RES_AUTH),UtilityMethods.TAG_RES_AUTH),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_RES_SHARING_SCOPE),UtilityMethods.TAG_RES_SHARING_SCOPE)
    };

    public Component getCustomEditor() {
            // The table is built from the references dd currently holds, through the public model
            // constructor.
            ResourceRefModel model = new ResourceRefModel(dd, forCustomizer);
            DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
            HelpCtx.setHelpIDString (panel, dd.getResourceRefHelpID());
            return panel;
    }

    public static class ResourceRefModel extends AbstractBaseBeanDDTableModel{

        /**
         * Column indices shared by getValueAt, setValueAt, columnNames and the tooltip order.
         */
        static final int NAME=0;
        static final int DESC=1;
        static final int TYPE=2;
        static final int AUTH=3;
        static final int SHARING=4;
        private DD dd;

        static final String[] columnNames = {
            bundle.getString("LAB_" + UtilityMethods.TAG_RES_REF_NAME),
            bundle.getString("LAB_" + UtilityMethods.TAG_DESCRIPTION),
            bundle.getString("LAB_" + UtilityMethods.TAG_RES_TYPE),
            bundle.getString("LAB_" + UtilityMethods.TAG_RES_AUTH),
            bundle.getString("LAB_" + UtilityMethods.TAG_RES_SHARING_SCOPE)
        };
        
        /**
         * Starts from dd's current references; the package-private constructor below takes an
         * explicit array instead.
         */
        public ResourceRefModel(DD dd, boolean forCustomizer) {
            super(dd.getResourceRef(), forCustomizer);
            this.dd =dd;
        }
        ResourceRefModel(DD dd, ResourceRef[] refs, boolean forCustomizer) {
            super(refs, forCustomizer);
            this.dd =dd;
        }
        
        public DDTableModelEditor getEditor() {
            return new ResourceRefEditor(dd);
        }
        
        /**
         * Returns each problem found as a message string, and an empty list means the row is
         * acceptable. The checks run in order: a missing or blank name, a name already present in
         * the NAME column as judged by valueInColumn with fromRow, and then the type.
         */
        public List isValueValid(Object value, int fromRow) {
            ResourceRef ref = (ResourceRef) value;
            List errorList = new LinkedList();
            if ( (ref.getResRefName()==null) ||(ref.getResRefName().trim().length()==0) ) {
                errorList.add(bundle.getString("MSG_REF_INV_NAME"));
            }
            
            if (valueInColumn(ref.getResRefName(), NAME, fromRow))
                errorList.add(MessageFormat.format(bundle.getString("MSG_NotUnique"),
                                                    ref.getResRefName(), 
                                                    getColumnName(NAME)));

            // A type listed in ResourceRefEditor.RES_TYPES is accepted outright. Any other type is
            // looked up with ClassElement.forName and reported as missing only when that lookup
            // returns null.
            String[] types = ResourceRefEditor.RES_TYPES;
            String refType = ref.getResType();
            boolean found = false;
            for (int i = 0; i < types.length; i++) {
                if (types[i].equals(refType)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                ClassElement ft =  ClassElement.forName(refType);
                if (ft == null)
                    errorList.add(MessageFormat.format(bundle.getString("MSG_CLS_GONE"),
                        getColumnName(TYPE), ref.getResType()));
            }
            return errorList;
        }
        
        public String getModelName() {
            return bundle.getString("TXT_RES_EDITOR_NAME");
        }
        
        /**
         * The array is sized to the current row count and filled by the base model, so its length
         * matches the table.
         */
        public Object[] getValue() {
            ResourceRef[] values =  new ResourceRef[getRowCount()];
            fillResultArray(values);
            return values;
        }
        
        public int getColumnCount() {
            return columnNames.length;
        }
        
        public String getColumnName(int col) {
            return columnNames[col];
        }
        
        /** Value of the cell, the row-th row and col-th cell.
        * @param row the number of row
        * @param col the number of column
        *
        * @return the value
        */
        public Object getValueAt(int row, int col) {
            // A missing row element yields null, and so does a column index outside 0 to 4.
            ResourceRef theRef = (ResourceRef) super.getValueAt(row);
            if (theRef == null) return null;
            switch(col) {
            case NAME:
                return theRef.getResRefName();
            case DESC:
                return theRef.getDescription();
            case TYPE:
                return theRef.getResType();
            case AUTH:
                return theRef.getResAuth();
            case SHARING:
                return theRef.getResSharingScope();
            }
            return null;
        }

        /**
         * Strings are stored as given, and a column index outside 0 to 4 changes nothing.
         */
        protected void setValueAt(String strVal, Object rowElement, int col) {
            ResourceRef theRef = (ResourceRef) rowElement;
            switch(col) {
            case NAME:
                theRef.setResRefName(strVal);
                break;
            case DESC:
                theRef.setDescription(strVal);
                break;
            case TYPE:
                theRef.setResType(strVal);
                break;
            case AUTH:
                theRef.setResAuth(strVal);
                break;
            case SHARING:
                theRef.setResSharingScope(strVal);
                break;
            }
        }

        /**
         * New rows default to the first authorization value from dd, so getResourceRefAuths must
         * return at least one entry. Their type defaults to javax.sql.DataSource.
         */
        public Object makeNewElement() {
            ResourceRef ref = dd.createResourceRef();
            ref.setResAuth(dd.getResourceRefAuths()[0]);
            ref.setResType("javax.sql.DataSource");
            return ref;
        }

        /**
         * Added rows are added to dd, and rowRemoved takes them out again, so dd mirrors the table
         * edits.
         */
        public void rowAdded(BaseBeanDelegate val) {
            dd.addResourceRef((ResourceRef) val);
        }

        public void rowRemoved(BaseBeanDelegate val) {
            dd.removeResourceRef((ResourceRef) val);
        }

    }//InnerClass

}  // ResourceRefArrayEditor
