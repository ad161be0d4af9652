// Stand-in of the IDE host's API: a .shadow file standing for another data object; the original's path in the
// default file system is its "originalFile" attribute or its text.
package org.openide.loaders;

import java.io.IOException;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class DataShadow extends MultiDataObject {

    private final DataObject original;

    protected DataShadow(FileObject fo, MultiFileLoader loader) throws IOException {
        super(fo, loader);
        Object path = fo.getAttribute("originalFile");
        String p = path instanceof String ? (String) path : fo.asText().trim();
        FileObject orig = FileUtil.getConfigFile(p);
        if (orig == null) {
            setValidQuietly();
            throw new DataObjectNotFoundException(fo);
        }
        original = DataObject.find(orig);
    }

    private void setValidQuietly() {
        try {
            setValid(false);
        } catch (java.beans.PropertyVetoException e) {
            // nothing vetoes here
        }
    }

    public DataObject getOriginal() {
        return original;
    }

    @Override
    protected org.openide.nodes.Node createNodeDelegate() {
        return original.getNodeDelegate().cloneNode();
    }

    @Override
    public <T> T getCookie(Class<T> c) {
        T t = super.getCookie(c);
        return t != null ? t : original.getCookie(c);
    }
}
