// Stand-in of the IDE host's API (native tools): CppEditorSupport as its callers use it; the editor of a C, C++
// or Fortran source, whose lines (LineCookie) the debugger marks. Activation performers are told when one of
// its editors is activated.
package org.netbeans.modules.cpp.loaders;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.text.DataEditorSupport;

public class CppEditorSupport extends DataEditorSupport {
    private static final List<Object> PERFORMERS = new CopyOnWriteArrayList<>();

    public CppEditorSupport(MultiDataObject obj) {
        super(obj, new Env(obj));
    }

    public static Object addActivationPerformer(Object performer) {
        PERFORMERS.add(performer);
        return performer;
    }

    public static class CppEditorComponent {
        public int getLineNumber() { return 0; }
        public CppEditorSupport getSupport() { return null; }
    }

    private static final class Env extends DataEditorSupport.Env {
        Env(MultiDataObject obj) {
            super(obj);
        }

        @Override
        protected FileObject getFile() {
            return getDataObject().getPrimaryFile();
        }

        @Override
        protected FileLock takeLock() throws IOException {
            return ((MultiDataObject) getDataObject()).getPrimaryEntry().takeLock();
        }
    }
}
