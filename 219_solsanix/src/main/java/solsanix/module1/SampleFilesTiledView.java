/*
 * Lists the file names of an IndexTreeNode as up to 100 tiles, and each row of the default model
 * holds one name under the fileName field. setNode fills the rows, and each tile shows the name
 * plus a showCode command whose value is bound to that same field. When a showCode command fires,
 * handleShowCodeRequest moves the model to the clicked tile's row, passes that row's file name to
 * a ShowCodePage view bean and forwards to it.
 */
package solsanix.module1;

import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;

public class SampleFilesTiledView extends BasicTiledView {
    public static final String CHILD_FILE_NAME = "fileName";
    public static final String CHILD_SHOW_CODE = "showCode";
    static Class basicDisplayFieldClass;
    static Class basicCommandFieldClass;
    static Class showCodePageClass;

public SampleFilesTiledView(View parent, String name) {
    super(parent, name);
    registerChildren();
    setMaxDisplayTiles(100);
    // The default model also serves as the primary model, so the rows that setNode appends are the
    // rows the tiles iterate and the rows handleShowCodeRequest repositions.
    setPrimaryModel((DatasetModel) getDefaultModel());
}
/**
Fills the default model with one row per file of the given node.
*/
public void setNode(IndexTreeNode node) {
    // A null node leaves the model unchanged, and a node with an empty files array appends no
    // rows.
    if (node != null) {
        String[] files = node.getFiles();
        DefaultModel defaultModel = getDefaultModel();
        try {
            defaultModel.first();
            // One row is appended per entry of files in array order, so tile order follows the
            // order getFiles returns.
            for (int i = 0; i < files.length; i++) {
                defaultModel.appendRow();
                defaultModel.setValue(CHILD_FILE_NAME, files[i]);
            }
        }
        catch (ModelControlException e) {
        }
    }
}

private void registerChildren() {
    // The Class objects are looked up once and cached in static fields, and later instances reuse
    // them.
    registerChild(CHILD_FILE_NAME, basicDisplayFieldClass == null 
       ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) 
       : basicDisplayFieldClass);
    registerChild(CHILD_SHOW_CODE, basicCommandFieldClass == null 
       ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) 
       : basicCommandFieldClass);
}


    protected View createChildReserved(String name) {
        if (name.equals(CHILD_FILE_NAME)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_FILE_NAME);
            return child;
        }
        if (name.equals(CHILD_SHOW_CODE)) {
            BasicCommandField child = new BasicCommandField(this, CHILD_SHOW_CODE);
            ModelFieldBinding binding = new ModelFieldBinding();
            // Reading and writing fileName lets the command field carry the current row's file
            // name as its value, which handleShowCodeRequest reads back.
            binding.setReadFieldName(CHILD_FILE_NAME);
            binding.setWriteFieldName(CHILD_FILE_NAME);
            child.setModelFieldBinding(binding);
            return child;
        }
        return super.createChildReserved(name);
    }
    public void handleShowCodeRequest(RequestInvocationEvent event) throws com.meltatra.jato.model.ModelControlException {

        ShowCodePage targetView;
        targetView = (ShowCodePage) getViewBean(showCodePageClass == null 
           ? (showCodePageClass = loadClass("solsanix.module1.ShowCodePage")) 
           : showCodePageClass);
        
        // Positioning the primary model at the clicked tile's row makes the bound showCode value
        // read below resolve to that tile's file name rather than to whichever row was current.
        getPrimaryModel().setLocation(((TiledViewRequestInvocationEvent) (Object)event).getTileNumber());
        
        targetView.setFileName(getDisplayFieldStringValue(CHILD_SHOW_CODE));
        targetView.forwardTo(getRequestContext());
    }
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
