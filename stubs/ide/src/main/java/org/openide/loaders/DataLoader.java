// Stand-in of the IDE host's API: makes data objects of the files it recognizes; one shared instance a class.
package org.openide.loaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.actions.SystemAction;

public abstract class DataLoader extends org.openide.util.SharedClassObject {

    public static final String PROP_DISPLAY_NAME = "displayName";
    public static final String PROP_ACTIONS = "actions";

    private final String representationClassName;

    protected DataLoader(String representationClassName) {
        this.representationClassName = representationClassName;
    }

    protected DataLoader(Class<? extends DataObject> representationClass) {
        this(representationClass.getName());
    }

    public final String getRepresentationClassName() {
        return representationClassName;
    }

    public final String getDisplayName() {
        String name = (String) getProperty(PROP_DISPLAY_NAME);
        return name != null ? name : defaultDisplayName();
    }

    protected final void setDisplayName(String displayName) {
        putProperty(PROP_DISPLAY_NAME, displayName, true);
    }

    protected String defaultDisplayName() {
        return representationClassName.substring(representationClassName.lastIndexOf('.') + 1);
    }

    /** The folder of the default file system whose action instances are the loader's default actions. */
    protected String actionsContext() {
        return null;
    }

    protected SystemAction[] defaultActions() {
        List<SystemAction> r = new ArrayList<>();
        String context = actionsContext();
        FileObject folder = context == null ? null : FileUtil.getConfigFile(context);
        if (folder != null) {
            for (FileObject f : folder.getChildren()) {
                try {
                    Object o = DataObject.find(f).getCookie(InstanceDataObject.class);
                    Object a = o == null ? null : ((InstanceDataObject) o).instanceCreate();
                    if (a instanceof SystemAction) {
                        r.add((SystemAction) a);
                    }
                } catch (IOException | ClassNotFoundException e) {
                    java.util.logging.Logger.getLogger(DataLoader.class.getName()).log(java.util.logging.Level.INFO, null, e);
                }
            }
        }
        return r.toArray(new SystemAction[0]);
    }

    public final SystemAction[] getActions() {
        SystemAction[] a = (SystemAction[]) getProperty(PROP_ACTIONS);
        return a != null ? a : defaultActions();
    }

    public final void setActions(SystemAction[] arr) {
        putProperty(PROP_ACTIONS, arr, true);
    }

    /** The data object of the file if this loader recognizes it, else null. */
    public final DataObject findDataObject(FileObject fo) throws IOException {
        return handleFindDataObject(fo);
    }

    /**
     * The IDE's DataLoader passes a RecognizedFiles argument here and to findDataObject, through
     * which a loader marks the other files it claims; this stub has neither argument, so nothing
     * records which files a loader has taken.
     */
    protected abstract DataObject handleFindDataObject(FileObject fo) throws IOException;
}
