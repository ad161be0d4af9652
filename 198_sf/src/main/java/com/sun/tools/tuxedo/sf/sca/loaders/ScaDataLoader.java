/*
 * Loader that claims files whose MIME type is one of the three SCA types and wraps each in a
 * ScaDataObject. ScaDataNode also reads these constants to pick an icon.
 */
package com.sun.tools.tuxedo.sf.sca.loaders;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

/**
 * ScaDataLoader is responsible for loading SCA files by their MIME types.
 * Returns corresponding ScaDataObject.
 */
public class ScaDataLoader extends UniFileLoader {

    public static final String ROOT_COMPOSITE_MIME_NAME = "text/x-sca-root-composite";
    public static final String COMPOSITE_MIME_NAME = "text/x-sca-composite";
    public static final String COMPONENT_TYPE_MIME_NAME = "text/x-sca-component-type";

    public ScaDataLoader() {
        // The representation class name must stay equal to ScaDataObject's fully qualified name,
        // or the loader and the objects it creates disagree.
        super("com.sun.tools.tuxedo.sf.sca.loaders.ScaDataObject");
        getExtensions().addMimeType(ROOT_COMPOSITE_MIME_NAME);
        getExtensions().addMimeType(COMPOSITE_MIME_NAME);
        getExtensions().addMimeType(COMPONENT_TYPE_MIME_NAME);
    }

    @Override
    protected MultiDataObject createMultiObject(final FileObject primaryFile)
            throws DataObjectExistsException, IOException {
        return new ScaDataObject(primaryFile, this);
    }

    @Override
    protected String actionsContext() {
        // Reuses the context actions registered for XML files.
        return "Loaders/text/xml/Actions";
    }
}
