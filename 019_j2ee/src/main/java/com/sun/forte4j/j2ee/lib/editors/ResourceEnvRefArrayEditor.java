/*
 * Paints a count of the resource-env-ref entries held as an Object[] value and supplies a table
 * panel for editing them. getCustomEditor builds a ResourceEnvRefModel over dd, wraps it in a
 * SortableDDTableModel inside a DDTablePanel with one tool tip per column, and tags the panel with
 * dd's help ID. The nested model maps each ResourceEnvRef row to three columns (name, description,
 * type), creates new rows through dd, and passes each row addition or removal back to dd.
 * Validation collects error messages in a list rather than throwing.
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

/**
 * Paints a summary of the resource-env-refs and supplies a table panel
 * for editing them.
 */
public class ResourceEnvRefArrayEditor extends RefArrayEditor {

	protected boolean forCustomizer;
	protected DD2 dd;
	
	final static ResourceBundle bundle = NbBundle.getBundle(ResourceEnvRefArrayEditor.class);

	/**
	 * Built in the same tag order as columnNames (name, description, type).
	 */
	protected final static String[] toolTips = new String[] {
		UtilityMethods.
		getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_RES_ENV_REF_NAME) , UtilityMethods.TAG_RES_ENV_REF_NAME ),
		UtilityMethods.
		getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_DESCRIPTION) , UtilityMethods.TAG_DESCRIPTION ),
		UtilityMethods.
		getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_RES_ENV_TYPE) , UtilityMethods.TAG_RES_ENV_TYPE ) };

	public ResourceEnvRefArrayEditor(DD2 dd, boolean forCustomizer) {
		this.forCustomizer = forCustomizer;
		this.dd = dd;
	}

	protected String getPaintableString() {
		Object[] entries = (Object[]) getValue();
		// A null or empty array gives the none message; with three entries, "3" is formatted into
		// the many message.
		if (entries == null || entries.length == 0)
			return bundle.getString("TXT_NoResourceEnvRefs");
		else if (entries.length == 1)
			return bundle.getString("TXT_OneResourceEnvRef");
		else
			return MessageFormat.format(bundle.getString("TXT_MultiResourceEnvRefs"), Integer.toString(entries.length));
	}

	/**
	* Return a component for custom editing of this value.
	* @return the DDTablePanel, which is responsible for displaying the component,
	setting initial values, and registering itself so as to receive and pass back
	property change updates as the user fiddles with its state
	*/
	public java.awt.Component getCustomEditor() {
		// A fresh model is built on each call from the refs dd holds at that moment.
		ResourceEnvRefModel model = new ResourceEnvRefModel(dd, forCustomizer);
		DDTablePanel panel = new DDTablePanel(new SortableDDTableModel(model), toolTips);
		HelpCtx.setHelpIDString(panel, dd.getResourceEnvRefHelpID());
		return panel;
	}

	public static class ResourceEnvRefModel extends AbstractBaseBeanDDTableModel {
		public ResourceEnvRefModel(DD2 dd, boolean forCustomizer) {
			super(dd.getResourceEnvRef(), forCustomizer);
			this.dd = dd;
		}

		/**
		 * Takes an explicit array of refs instead of reading them from dd, while still keeping dd
		 * for creating, adding and removing rows.
		 */
		ResourceEnvRefModel(DD2 dd, ResourceEnvRef[] refs, boolean forCustomizer) {
			super(refs, forCustomizer);
			this.dd = dd;
		}

		public DDTableModelEditor getEditor() {
			return new ResourceEnvRefEditor(dd);
		}

		/**
		 * An empty returned list means the value is valid. A name that is null or only whitespace
		 * is reported, and a name already found in the NAME column is reported as not unique.
		 */
		public List isValueValid(Object value, int fromRow) {
			ResourceEnvRef ref = (ResourceEnvRef)value;
			List errorList = new LinkedList();
			if (ref.getResourceEnvRefName() == null || ref.getResourceEnvRefName().trim().length() == 0)
				errorList.add(bundle.getString("MSG_REF_INV_NAME"));

			if (valueInColumn(ref.getResourceEnvRefName(), NAME, fromRow)) {
				errorList.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), ref.getResourceEnvRefName(), getColumnName(NAME)));
			}
			String[] types = ResourceEnvRefEditor.RES_TYPES;
			String refType = ref.getResourceEnvRefType();
			boolean found = false;
			// A type listed in RES_TYPES is accepted without a lookup; any other type is reported
			// only when ClassElement.forName finds no such class.
			for (int i = 0; i < types.length; i++) {
				if (types[i].equals(refType)) {
					found = true;
					break;
				}
			}
			if (!found) {
				ClassElement ft = ClassElement.forName(refType);
				if (ft == null) errorList.add(MessageFormat.format(bundle.getString("MSG_CLS_GONE"), getColumnName(TYPE), ref.getResourceEnvRefType()));
			}
			return errorList;
		}

		/**
		 * Column indices used by getValueAt and setValueAt; they follow the order of columnNames.
		 */
		static final int NAME = 0;
		static final int DESC = 1;
		static final int TYPE = 2;
		static final String[] columnNames = new String[] {
			bundle.getString("LAB_" + UtilityMethods.TAG_RES_ENV_REF_NAME),
			bundle.getString("LAB_" + UtilityMethods.TAG_DESCRIPTION),
			bundle.getString("LAB_" + UtilityMethods.TAG_RES_ENV_TYPE) };

		public String getModelName() {
			return bundle.getString("TXT_RES_ENV_EDITOR_NAME");
		}

		public Object[] getValue() {
			// The array is sized to the current row count before fillResultArray copies the rows
			// into it.
			ResourceEnvRef[] values = new ResourceEnvRef[getRowCount()];
			fillResultArray(values);
			return values;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		/**
		 * A missing row, or a column other than the three known ones, yields null.
		 */
		public Object getValueAt(int row, int col) {
			ResourceEnvRef theRef = (ResourceEnvRef)super.getValueAt(row);
			if (theRef == null)
				return null;
			switch (col) {
			case NAME:
				return theRef.getResourceEnvRefName();
			case DESC:
				return theRef.getDescription();
			case TYPE:
				return theRef.getResourceEnvRefType();
			}
			return null;
		}

		/**
		 * A column index other than NAME, DESC or TYPE leaves the ref unchanged.
		 */
		protected void setValueAt(String strVal, Object rowElement, int col) {
			ResourceEnvRef theRef = (ResourceEnvRef)rowElement;
			switch (col) {
			case NAME:
				theRef.setResourceEnvRefName(strVal);
				break;
			case DESC:
				theRef.setDescription(strVal);
				break;
			case TYPE:
				theRef.setResourceEnvRefType(strVal);
				break;
			}
		}

		public Object makeNewElement() {
			ResourceEnvRef ref = dd.createResourceEnvRef();
			// New rows start with the first known type, so they pass the type check in
			// isValueValid without a class lookup.
			ref.setResourceEnvRefType(ResourceEnvRefEditor.RES_TYPES[0]);
			return ref;
		}

		/**
		 * Keeps dd in step with the rows added to or removed from the table.
		 */
		public void rowAdded(BaseBeanDelegate val) {
			dd.addResourceEnvRef((ResourceEnvRef)val);
		}

		public void rowRemoved(BaseBeanDelegate val) {
			dd.removeResourceEnvRef((ResourceEnvRef)val);
		}

		private DD2 dd;
	}

}
