/*
 * Edits an array of EjbRef objects as a table. getPaintableString summarises how many there are,
 * and getCustomEditor wraps a fresh EjbRefModel in a SortableDDTableModel inside a DDTablePanel,
 * with per-column tool tips and dd's help ID. EjbRefModel maps six column indices to EjbRef
 * getters and setters and checks each row with isValueValid. It builds new rows through dd with a
 * placeholder name and hands added and removed rows back to dd. columnNames and toolTips list the
 * columns in the order of the NAME..REMOTE constants, so adding or moving a column means changing
 * all three together.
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

public class EjbRefArrayEditor extends com.sun.forte4j.j2ee.lib.editors.RefArrayEditor
{
    /**
     * Passed unchanged into every EjbRefModel built by getCustomEditor; the subclass
     * EjbRefSrvArrayEditor reads it too.
     */
    protected boolean forCustomizer;

    protected DD dd;

    /**
     * Loaded once per class; toolTips and columnNames read it during class initialisation, so a
     * missing key throws MissingResourceException at that point.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(EjbRefArrayEditor.class);

    /** Creates a new instance of EjbRefArrayEditor */
    public EjbRefArrayEditor(DD dd, boolean forCustomizer) {
        this.dd = dd;
        this.forCustomizer = forCustomizer;
    }

    /**
     * Chooses the text by count: null or empty gives TXT_NoEjbRefs, one gives TXT_OneEjbRef, and
     * three gives TXT_MultiEjbRefs formatted with "3" as argument 0.
     */
    protected String getPaintableString() {
        Object[] ejbRefs = (Object[])getValue();
        if (ejbRefs == null || ejbRefs.length == 0) {
            return bundle.getString("TXT_NoEjbRefs");
        } else {
            if (ejbRefs.length == 1) {
                return bundle.getString("TXT_OneEjbRef");
            } else {
                return MessageFormat.format(bundle.getString("TXT_MultiEjbRefs"), new Object[] {Integer.toString(ejbRefs.length)});
            }
        }
    }

    /**
     * One hint per column, each built from a tag's HINT_ key plus the tag itself, ordered NAME,
     * DESC, LINK, TYPE, HOME, REMOTE like the model's constants.
     */
    protected static final String [] toolTips = new String[] {
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_EJB_REF_NAME), UtilityMethods.TAG_EJB_REF_NAME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_DESCRIPTION), UtilityMethods.TAG_DESCRIPTION),

        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_EJB_LINK), UtilityMethods.TAG_EJB_LINK),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_EJB_REF_TYPE), UtilityMethods.TAG_EJB_REF_TYPE),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_HOME), UtilityMethods.TAG_HOME),
        UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_REMOTE), UtilityMethods.TAG_REMOTE)
    };

    /**
     * Builds a new model from the current value on every call, so each panel starts from the array
     * held at that moment; the cast needs that value to be an EjbRef[] or null.
     */
    public Component getCustomEditor() {
        EjbRefModel theModel = new EjbRefModel(dd, (EjbRef[])getValue(), forCustomizer);
        DDTablePanel theEditor = new DDTablePanel(new SortableDDTableModel(theModel), toolTips);
        HelpCtx.setHelpIDString(theEditor, dd.getEjbRefHelpID());
        return theEditor;
    }

    /**
     * Table model over EjbRef rows; each row is checked by isValueValid, and additions and
     * removals are forwarded to dd.
     */
    public static class EjbRefModel extends AbstractBaseBeanDDTableModel{
        /**
         * Column indices; each one picks the header from columnNames and the property read in
         * getValueAt and written in setValueAt.
         */
        static final int NAME = 0;
        static final int DESC = 1;
        static final int LINK = 2;
        static final int TYPE = 3;
        static final int HOME = 4;
        static final int REMOTE = 5;

        static final String[] columnNames = {
            bundle.getString("LAB_" + UtilityMethods.TAG_EJB_REF_NAME),
            bundle.getString("LAB_" + UtilityMethods.TAG_DESCRIPTION),
            bundle.getString("LAB_" + UtilityMethods.TAG_EJB_LINK),
            bundle.getString("LAB_" + UtilityMethods.TAG_EJB_REF_TYPE),
            bundle.getString("LAB_" + UtilityMethods.TAG_HOME),
            bundle.getString("LAB_" + UtilityMethods.TAG_REMOTE)
        };


        public EjbRefModel (DD dd, EjbRef[] ejbRefs, boolean forCustomizer) {
            super(ejbRefs, forCustomizer);
            this.dd = dd;
        }

        DD dd;

        public int getColumnCount() {
            return columnNames.length;
        }

        public DDTableModelEditor getEditor() {
            return new EjbRefEditor(dd);
        }

        /**
         * Allocates an EjbRef[] sized to the current row count, the typed array that
         * getCustomEditor later casts back, and lets fillResultArray fill it.
         */
        public Object[] getValue() {
            EjbRef [] theRefs = new EjbRef[getRowCount()];

            fillResultArray(theRefs);

            return theRefs;
        }

        public String getModelName() {
            return (bundle.getString("TXT_REF_EDITOR_NAME"));
        }

        /** return a nice error string if classname is missing or invalid */
        private String validJavaName(String name, String refName) {
            String err = null;
            // A null or whitespace-only name such as "  " fails here without being parsed; refName
            // only labels the message.
            if ((name == null) || (name.trim().length() == 0)) {
                err = MessageFormat.format(bundle.getString("TXT_NoClsName"), new Object[] {refName});
            } else {
                try {
                    // Only an IllegalArgumentException from Type.parse marks the name invalid; the
                    // parsed Type itself is discarded.
                    Type.parse(name);
                } catch (IllegalArgumentException ex) {
                    err = MessageFormat.format(bundle.getString("TXT_InvalidClsName"), new Object[] {name, refName});
                }
            }
            return err;
        }

        /**
         * Collects every problem in the row rather than stopping at the first, so an empty list
         * means the row is valid. A row from makeNewElement fails until renamed, because its name
         * is the DEF_VAL_REF text rejected below.
         */
        public List isValueValid(Object val, int row) {
            EjbRef iRef = (EjbRef)val;
            List err = new LinkedList();

            if (iRef.getEjbRefName() == null || iRef.getEjbRefName().trim().length() == 0) {
                err.add(bundle.getString("MSG_REF_INV_NAME"));
            } else if (iRef.getEjbRefName().trim().equals(bundle.getString("DEF_VAL_REF"))) {
                err.add(NbBundle.getMessage(EjbRefArrayEditor.class, "MSG_REF_NO_NAME", bundle.getString("DEF_VAL_REF")));
            }

            
            // Runs even when the name check above failed, so one row can report both a bad name
            // and a duplicate.
            if (valueInColumn(iRef.getEjbRefName(), NAME, row)) {
                err.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), new Object[] {iRef.getEjbRefName(), getColumnName(NAME)}));
            }

            String errStr;
            // Home and remote are both required class names; each message is labelled with the
            // LAB_home or LAB_remote text.
            errStr = validJavaName(iRef.getHome(), bundle.getString("LAB_home"));
            if (errStr != null) {
                err.add(errStr);
            }

            errStr = validJavaName(iRef.getRemote(), bundle.getString("LAB_remote"));
            if (errStr != null) {
                err.add(errStr);
            }

            return err;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        /**
         * Returns null for a missing row element and for any column outside the six constants.
         */
        public Object getValueAt(int row, int column) {
            EjbRef theRef = (EjbRef)super.getValueAt(row);

            if (theRef == null) {
                return null;
            } else {
                switch (column) {
                    case NAME:
                        return theRef.getEjbRefName();
                    case DESC:
                        return theRef.getDescription();
                    case LINK:
                        return theRef.getEjbLink();
                    case TYPE:
                        return theRef.getEjbRefType();
                    case HOME:
                        return theRef.getHome();
                    case REMOTE:
                        return theRef.getRemote();
                    default:
                        return null;
                }
            }
        }

        /**
         * A column outside the six constants is ignored, leaving the row unchanged.
         */
        protected void setValueAt(String mySt, Object rowElement, int column) {
            EjbRef theRef = (EjbRef)rowElement;

            switch (column) {
                case NAME:
                    theRef.setEjbRefName(mySt);
                    break;
                case DESC:
                    theRef.setDescription(mySt);
                    break;
                case LINK:
                    theRef.setEjbLink(mySt);
                    break;
                case TYPE:
                    theRef.setEjbRefType(mySt);
                    break;
                case HOME:
                    theRef.setHome(mySt);
                    break;
                case REMOTE:
                    theRef.setRemote(mySt);
                    break;
            }

        }

        /**
         * Gives the new element the placeholder name and the first entry of EjbRefEditor.EJB_TYPES
         * as its type; every other property keeps whatever dd.createEjbRef set.
         */
        public Object makeNewElement() {
            EjbRef newRef = dd.createEjbRef();
            newRef.setEjbRefName(bundle.getString("DEF_VAL_REF"));
            newRef.setEjbRefType(EjbRefEditor.EJB_TYPES[0]);
            return newRef;
        }

        /**
         * The cast requires the added row to be an EjbRef; anything else throws ClassCastException
         * before dd is called.
         */
        public void rowAdded(BaseBeanDelegate newEjbRef) {
            dd.addEjbRef((EjbRef)newEjbRef);
        }

        public void rowRemoved(BaseBeanDelegate ejbRef) {
            dd.removeEjbRef((EjbRef)ejbRef);
        }
    }
}
