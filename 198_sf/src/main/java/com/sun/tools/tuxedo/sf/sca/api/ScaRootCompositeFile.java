package com.sun.tools.tuxedo.sf.sca.api;

import com.sun.tools.tuxedo.sf.sca.loaders.ScaDataLoader;
import com.sun.tools.tuxedo.sf.sca.loaders.ScaDataObject;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.xml.sax.SAXException;

/**
 * The root composite of an SCA application, in the application's folder: its components are the
 * application's servers and clients, each implemented by a composite in a folder of its own.
 */
public class ScaRootCompositeFile extends ScaCompositeFile {

    /**
     * Creates the root composite file in the folder, with the composite's name.
     */
    public static ScaRootCompositeFile create(FileObject folder, String fileName, String compositeName) throws IOException {
        ScaRootCompositeFile file = new ScaRootCompositeFile(folder, fileName);
        try {
            file.createXmlDoc(compositeName);
            file.getXmlRoot().setAttribute("xmlns", "http://www.osoa.org/xmlns/sca/1.0"); // NOI18N
            file.writeXmlDoc();
            return load(DataObject.find(file.getFileObject()));
        } catch (ParserConfigurationException ex) {
            throw new IOException(ex);
        } catch (TransformerException ex) {
            throw new IOException(ex);
        } catch (ScaFileFormatException ex) {
            throw new IOException(ex);
        }
    }

    /** True when the folder holds a root composite file. */
    public static boolean exists(FileObject folder) {
        return findFile(folder) != null;
    }

    /** The root composite of the folder, or null when it has none. */
    public static ScaRootCompositeFile find(FileObject folder) throws ScaFileFormatException, DataObjectNotFoundException, IOException {
        FileObject fo = findFile(folder);
        return fo == null ? null : load(DataObject.find(fo));
    }

    private static FileObject findFile(FileObject folder) {
        for (FileObject fo : folder.getChildren()) {
            if (fo.isData() && ScaDataLoader.ROOT_COMPOSITE_MIME_NAME.equals(fo.getMIMEType())) {
                return fo;
            }
        }
        return null;
    }

    private static ScaRootCompositeFile load(DataObject dao) throws ScaFileFormatException, IOException {
        if (!(dao instanceof ScaDataObject)) {
            return null;
        }
        return ((ScaDataObject) dao).getModel(ScaRootCompositeFile.class, new ScaDataObject.ScaFilePorvider<ScaRootCompositeFile>() {
            @Override
            public ScaRootCompositeFile createModel(ScaDataObject sdo) throws ScaFileFormatException, IOException {
                try {
                    ScaRootCompositeFile model = new ScaRootCompositeFile(sdo.getPrimaryFile());
                    model.readXmlDoc();
                    model.parse();
                    return model;
                } catch (ParserConfigurationException ex) {
                    throw new IOException(ex);
                } catch (SAXException ex) {
                    throw new IOException(ex);
                }
            }
        });
    }

    /**
     * Adds a component implemented by the composite of that name, which is made in a folder of
     * the same name beside this file, and writes this file.
     */
    public ScaCompositeFile addComponent(String name, String implementationCompositeName) throws IOException {
        ScaCompositeFile composite = ScaCompositeFile.create(getFileObject().getParent(), implementationCompositeName);
        ScaComponentNode.createCompositeNode(this, getRoot(), name, implementationCompositeName);
        return composite;
    }

    private ScaRootCompositeFile(FileObject fileObject) {
        super(fileObject);
    }

    private ScaRootCompositeFile(FileObject folder, String fileName) throws IOException {
        super(folder, fileName);
    }
}
