/*
 * XML data object for SCA files. It appears in the explorer as a ScaDataNode and lazily creates
 * its ScaFile model through a caller-supplied provider, keeping the model in the cookie set.
 */
package com.sun.tools.tuxedo.sf.sca.loaders;

import com.sun.tools.tuxedo.sf.sca.api.ScaFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaFileFormatException;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.XMLDataObject;
import org.openide.nodes.Node;

/**
 * ScaDataObject represents an SCA file. Its main task is to provide access
 * to its model object, i.e. to ScaFile object.
 */
public class ScaDataObject extends XMLDataObject {

    private final Object lock = new Object();

    public ScaDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader, true);
    }

    @Override
    protected int associateLookup() {
        // Returning 1 backs getLookup by the cookie set, which is why a model assigned in getModel
        // is found by later lookups.
        return 1;
    }

    @Override
    protected Node createNodeDelegate(){
        return new ScaDataNode(this);
    }

    public <T extends ScaFile> T getModel(final Class<T> clazz, ScaFilePorvider<T> provider) throws ScaFileFormatException, IOException {
        // The private lock makes the check and the creation one step, so concurrent callers share
        // one model. A null result is not stored, so the next call asks the provider again.
        synchronized (lock) {
            T model = getLookup().lookup(clazz);
            if (model == null) {
                model = provider.createModel(this);
                if (model != null) {
                    getCookieSet().assign(ScaFile.class, model);
                }
            }
            return model;
        }
    }

    public static interface ScaFilePorvider<T extends ScaFile> {

        T createModel(ScaDataObject dao) throws ScaFileFormatException, IOException;
    }
}
