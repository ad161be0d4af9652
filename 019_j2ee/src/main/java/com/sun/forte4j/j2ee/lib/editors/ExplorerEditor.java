package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;

/** The following is a Property Editor that uses an explorer view.
 * This editor in turns uses FilteredExplorer panel.
 */
public class ExplorerEditor extends FilteredExplorer     
    implements  EnhancedCustomPropertyEditor{

    
   public ExplorerEditor(DataFilter df, DataObject dObj, String title) {
      super( df, dObj, title);
   }
   

   public ExplorerEditor(DataFilter df, DataObject dObj, String title, char mnemonics) {
      super( df, dObj, title, mnemonics);
   }
   

   /** Property value here is the package name of the DataObject
     * selected in the FilteredExplorer
     */
   public Object getPropertyValue() throws IllegalStateException {
     DataObject dObj =  getDataObject();
     // The value is the dotted package name of the selected object's primary file, e.g. a folder
     // a/b yields "a.b".
     return dObj.getPrimaryFile().getPackageName('.');
   } 

}
