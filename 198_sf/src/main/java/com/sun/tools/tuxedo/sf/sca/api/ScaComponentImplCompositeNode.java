package com.sun.tools.tuxedo.sf.sca.api;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.w3c.dom.Element;

/**
 * This class defines a composite implementation of SCA component and contains a file with xml
 * definition of a composite component.
 * <br>
 * @xsd.complexType name="implementation.composite" sca-node="implementation.composite"
 *
 */
public class ScaComponentImplCompositeNode extends ScaComponentImplNode {
    /**
     * @return <code>ScaComponentImplNode.Kind.COMPOSITE</code>
     */
    @Override
    public Kind getKind() {
        return Kind.COMPOSITE;
    }

    /** The final setName() - it can not be overridden in subclasses
     */
    @Override
    public final void setName(String newName) throws IOException, ScaWrongArgumentException {
        super.setName(newName);
    }

    /**
     * Returns the {@link ScaCompositeFile} that corresponds to the reference on this node.
     *

     * @return ScaCompositeFile that is refered by this composite implementation node
     *
     * @throws ScaFileFormatException if the specified file is not a valid ScaFile
     * @throws DataObjectNotFoundException if such a DataObject is not found
     * @throws FileNotFoundException if such a file does not exist on the physical file system
     * @throws IOException
     */
    public ScaCompositeFile getCompositeFile() throws DataObjectNotFoundException, ScaFileFormatException, FileNotFoundException, IOException {
        // The name attribute is taken as a directory next to this file, holding a file of the same
        // name. For example, name "Geo" resolves to Geo/Geo.composite.
        String dirName = getName();
        FileObject parent = getFile().getFileObject().getParent();
        FileObject dir = parent.getFileObject(dirName);
        String fileName = getCompositeFileName();
        if (dir == null || !dir.isValid()) {
            throw new FileNotFoundException("File does not exist: " + parent.getPath() + '/' + dirName); //NOI18N
        } else {  // file found, it is a directory or a DataFolder
            FileObject fo = dir.getFileObject(fileName);
            // A file created just now may not be visible in the cached tree yet. The parent is
            // refreshed recursively and the lookup is retried once.
            if (fo == null || !fo.isValid()) {// its not in the DataFolder cache, probably just created, refresh and try again.
                parent.refresh(true);
                fo = dir.getFileObject(fileName);
            }
            // Still missing after the refresh: reported as FileNotFoundException rather than null.
            if (fo == null || !fo.isValid()) {
                throw new FileNotFoundException("File does not exist: " + dir.getPath() + '/' + fileName); //NOI18N
            }
            return ScaCompositeFile.get(fo);
        }
    }

    private String getCompositeFileName() {
        // E.g. "Geo" gives "Geo.composite".
        return getName() + ".composite"; // NOI18n
    }

    private ScaComponentImplCompositeNode(ScaFile scaFile, ScaNode parent, String implementationCompositeName) {
        super(scaFile, parent, createElement(scaFile, implementationCompositeName), true);
    }

    static ScaComponentImplCompositeNode create(ScaFile scaFile, ScaNode parent, String implementationCompositeName) {
        return new ScaComponentImplCompositeNode(scaFile, parent, implementationCompositeName);
    }

    private ScaComponentImplCompositeNode(ScaFile scaFile, ScaNode parent, Element xmlElement) {
        super(scaFile, parent, xmlElement, false);
    }

    static ScaComponentImplCompositeNode create(ScaFile scaFile, ScaNode parent, Element xmlElement) {
        return new ScaComponentImplCompositeNode(scaFile, parent, xmlElement);
    }

    private static Element createElement(ScaFile scaFile, String implementationCompositeName) {
        // The composite name goes into the "name" attribute, which getName and
        // getCompositeFileName later read.
        Element implementationElement = scaFile.getXmlDoc().createElement("implementation.composite"); //NOI18N
        implementationElement.setAttribute("name", implementationCompositeName);   //NO I18N
        return implementationElement;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ' ' + getName() + ' ' + getCompositeFileName();
    }
}
