package com.sun.tools.tuxedo.source.api;

import com.sun.tools.tuxedo.source.spi.TuxedoSourceUtilsImplementation;

import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.Parameters;

/**
 * Utilities delegating to the implementation found in
 * <code>Lookup.getDefault()</code>.
 */
public class TuxedoSourceUtils {
    /**
     * Computes service method count.
     * @param interfaceHeader interface header of the service
     * @return method count, or 0 if no implementation is registered
     */
    public static int getServiceMethodCount(FileObject interfaceHeader) {
        // A missing implementation also gives 0, which cannot be told apart from a header with no
        // methods.
        TuxedoSourceUtilsImplementation impl = Lookup.getDefault().lookup(TuxedoSourceUtilsImplementation.class);
        if (impl != null) {
            return impl.getServiceMethodCount(interfaceHeader);
        }
        return 0;
    }

    /**
     * Rename via refactoring support of field inside of given struct.
     * 
     * @param view view where struct with field is defined
     * @param structName name of struct to rename field in
     * @param oldFieldName old field name
     * @param postProcess post process
     */
    public static void renameField(FileObject view, String structName,
            String oldFieldName, RenamePostProcessor postProcess) {
        // Null arguments are rejected before the lookup, so they fail even when no implementation
        // is registered.
        Parameters.notNull("view", view);
        Parameters.notNull("structName", structName);
        Parameters.notNull("oldFieldName", oldFieldName);
        Parameters.notNull("postProcess", postProcess);
        TuxedoSourceUtilsImplementation impl = Lookup.getDefault().lookup(TuxedoSourceUtilsImplementation.class);
        // Without an implementation this silently does nothing, and postProcess is never called.
        if (impl != null) {
            impl.renameField(view, structName, oldFieldName, postProcess);
        }
    }

    /**
     * Rename via refactoring support macro.
     * 
     * @param view view where macro is defined
     * @param oldMacroName name of macro to rename
     * @param postProcess post process
     */
    public static void renameMacro(FileObject view,
            String oldMacroName, RenamePostProcessor postProcess) {
        Parameters.notNull("view", view);
        Parameters.notNull("oldMacroName", oldMacroName);
        Parameters.notNull("postProcess", postProcess);
        TuxedoSourceUtilsImplementation impl = Lookup.getDefault().lookup(TuxedoSourceUtilsImplementation.class);
        if (impl != null) {
            impl.renameMacro(view, oldMacroName, postProcess);
        }
    }

    /**
     * Callbacks supplied by the caller and handed unchanged to the registered implementation,
     * which decides which of them are invoked and when.
     */
    public interface RenamePostProcessor {
        void rename(String newName);

        void undo();

        FileObject findHeader();

        FileObject createHeader();
    }
}
