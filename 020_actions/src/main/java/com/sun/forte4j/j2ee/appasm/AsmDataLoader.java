/*
 * Recognises .appasm files and makes an AsmDataObject for each one, with the default actions for
 * an assembly node: view descriptor, run client, add and update test modules, and properties.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.AddTestModuleAction;
import com.sun.forte4j.j2ee.appasm.actions.ExecClientAction;
import com.sun.forte4j.j2ee.appasm.actions.UpdateTestModuleAction;
import com.sun.forte4j.j2ee.lib.actions.ViewDDAction;

import java.io.IOException;

import org.openide.actions.PropertiesAction;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.actions.SystemAction;

/**
 * Loader of application assemblies, the .appasm files.
 */
public class AsmDataLoader extends UniFileLoader {

    public AsmDataLoader() {
        // The representation class name must match the class that createMultiObject instantiates.
        super("com.sun.forte4j.j2ee.appasm.AsmDataObject"); // NOI18N
    }

    protected void initialize() {
        super.initialize();
        // The extension is added after the superclass initialises, so the loader's extension list
        // exists by then.
        getExtensions().addExtension("appasm"); // NOI18N
    }

    protected SystemAction[] defaultActions() {
        // The null entries are menu separators that split viewing and running, the test-module
        // actions and properties.
        return new SystemAction[] {
            SystemAction.get(ViewDDAction.class),
            SystemAction.get(ExecClientAction.class),
            null,
            SystemAction.get(AddTestModuleAction.class),
            SystemAction.get(UpdateTestModuleAction.class),
            null,
            SystemAction.get(PropertiesAction.class),
        };
    }

    /**
     * Each recognised file becomes an AsmDataObject, which parses the file or starts a new
     * descriptor when the file is empty.
     */
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws IOException {
        return new AsmDataObject(primaryFile, this);
    }
}
