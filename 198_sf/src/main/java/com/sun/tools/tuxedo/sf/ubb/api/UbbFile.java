package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.ubb.api.UbbSection.Kind;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataLoader;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.parser.UbbParserError;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbModelAccessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.locks.Lock;

import javax.swing.event.ChangeListener;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

/**
 * The model of the loaded UBB file. A system locking mechanism is accessible
 * through the {@link #getLock() } method that needs to be used for read/write
 * operations.<br/> This example shows the typical way of the lock accessing in
 * WRITE mode.<br/> <br/> <code>
 *     Lock l = ubbFile.getLock();
 *     l.lock();
 *     try {
 *         ...Modify UbbModel ubbFile...
 *     } finally {
 *         l.unlock();
 *     }
 * </code> <p/>
 * It is possible to {@link #getSnapshot() get} a current read only immutable
 * snapshot of the file content.
 */
public abstract class UbbFile {

    public static final String MIME_TYPE = "text/x-ubb";

    static {
        // Registers the accessor implementation when UbbFile is first initialized, so it is set
        // before any model in this package asks for it.
        UbbModelAccessor.setInstance(new UbbModelAccessorImpl());
    }

    /**
     * Package-private, so only classes in this package can subclass UbbFile.
     */
    UbbFile() {
    }

    /**
     * Returns the names of the non-default nodes in the GROUPS section. Never returns null: the
     * list is empty when there is no GROUPS section.
     */
    public List<String> getAvailableGroupIDs() {
        List<String> result = new ArrayList<String>();
        UbbSection section = getSection(Kind.GROUPS);
        if (section != null) {
            for (UbbNode node : section.getNodes()) {
                if (!node.isDefault()) {
                    result.add(node.getName().toString());
                }
            }
        }
        return result;
    }

    public List<UbbNode> getAvailableGroups() {
        List<UbbNode> result = new ArrayList<UbbNode>();
        UbbSection section = getSection(Kind.GROUPS);
        if (section != null) {
            for (UbbNode node : section.getNodes()) {
                if (!node.isDefault()) {
                    result.add(node);
                }
            }
        }
        return result;
    }

    /**
     * Same rule as for groups: skips default nodes and gives an empty list when there is no
     * SERVERS section.
     */
    public List<String> getAvailableServersIDs() {
        List<String> result = new ArrayList<String>();
        UbbSection section = getSection(Kind.SERVERS);
        if (section != null) {
            for (UbbNode node : section.getNodes()) {
                if (!node.isDefault()) {
                    result.add(node.getName().toString());
                }
            }
        }
        return result;
    }

    /**
     * Returns null when there is no SERVICES section. Unlike the list methods, this does not
     * filter out default nodes.
     */
    public UbbNode getService(CharSequence serviceName) {
        UbbSection section = getSection(Kind.SERVICES);
        if (section != null) {
            return section.getNode(serviceName);
        }
        return null;
    }

    public List<UbbNode> getAvailableServers() {
        List<UbbNode> result = new ArrayList<UbbNode>();
        UbbSection section = getSection(Kind.SERVERS);
        if (section != null) {
            for (UbbNode node : section.getNodes()) {
                if (!node.isDefault()) {
                    result.add(node);
                }
            }
        }
        return result;
    }

    public List<UbbNode> getAvailableServices() {
        List<UbbNode> result = new ArrayList<UbbNode>();
        UbbSection section = getSection(Kind.SERVICES);
        if (section != null) {
            for (UbbNode node : section.getNodes()) {
                if (!node.isDefault()) {
                    result.add(node);
                }
            }
        }
        return result;
    }

    /**
     * May return null when the file has no MACHINES section.
     */
    public UbbSection getMachines() {
        return getSection(Kind.MACHINES);
    }

    public abstract UbbFile getSnapshot();

    public abstract Lock getLock();

    public abstract FileObject getFileObject();

    public abstract List<UbbParserError> getErrors();

    public abstract List<UbbSection> getSections();

    public abstract UbbSection getSection(Kind kind);

    public abstract UbbSection addSection(Kind kind, CharSequence comments)
            throws UbbException, IOException;

    public abstract void removeSection(Kind kind) throws IOException, UbbException;

    public abstract void removeSection(UbbSection section)
            throws IOException, UbbException;

    public abstract UbbNode addServer(String server, String serverGroup,
            int serverID) throws UbbException, IOException;

    public abstract UbbNode addService(String service, String comment)
            throws UbbException, IOException;

    public abstract void removeServer(String server) throws UbbException, IOException;

    public abstract void removeService(String service) throws UbbException, IOException;

    public abstract void addChangeListener(ChangeListener listener);

    public abstract void removeChangeListener(ChangeListener listener);

    public static UbbFile get(FileObject fileObject) throws IOException {
        return get(DataObject.find(fileObject));
    }

    /**
     * Gets {@link UbbFile} object from {@link DataObject}.
     *
     * @param dao data object.
     * @return {@link UbbFile} or {@code null} if dataObject is not instance of
     * {@link UbbDataObject}.
     * @throws IOException in case of UBB file parsing problems.
     */
    public static UbbFile get(DataObject dao) throws IOException {
        // Any other DataObject type yields null. The model is brought up to date first, so a dirty
        // model is reparsed before it is returned.
        if (dao instanceof UbbDataObject) {
            UbbFilelImpl model = (UbbFilelImpl) ((UbbDataObject) dao).getModel();
            model.checkUpToDate();
            return model;
        }
        return null;
    }

    /**
     * Tests if there is a Ubb File in specified folder.
     *
     * @param folder to be tested.
     * @return {@code true} if there is a Ubb File in given folder, {@code false}
     * otherwise.
     */
    public static boolean exists(FileObject folder) {
        // A match that is no longer valid counts as absent.
        FileObject ubbFileObject = findFileObject(folder);
        return ubbFileObject != null && ubbFileObject.isValid();
    }

    /**
     * Finds Ubb in the given folder.
     *
     * @param folder to search the UBB File in.
     * @return UBB File or {@code null} if no UBB File was found.
     * @throws IOException in case of problems in the UBB file parsing.
     */
    public static UbbFile find(FileObject folder) throws IOException {
        FileObject ubbFileObject = findFileObject(folder);
        if (ubbFileObject != null && ubbFileObject.isValid()) {
            return get(ubbFileObject);
        }
        return null;
    }

    /**
     * Search order: a file named "ubbconfig", then "ubb", then the first direct child
     * (getData(false) does not recurse) with the UBB MIME type. Each candidate must carry that
     * MIME type. When several files match, enumeration order decides which one wins.
     */
    private static FileObject findFileObject(FileObject folder) {
        FileObject fo = folder.getFileObject("ubbconfig");
        if (fo != null && MIME_TYPE.equals(fo.getMIMEType())) {
            return fo;
        }
        fo = folder.getFileObject("ubb");
        if (fo != null && MIME_TYPE.equals(fo.getMIMEType())) {
            return fo;
        }
        Enumeration<? extends FileObject> data = folder.getData(false);
        while (data.hasMoreElements()) {
            fo = data.nextElement();
            if (MIME_TYPE.equals(fo.getMIMEType())) {
                return fo;
            }
        }
        return null;
    }

    /**
     * Class {@code UbbCreationParameters} holds the values that will be used
     * during creation of new UBB file.
     */
    public static class UbbCreationParameters {

        /**
         * Defaults used for a new file. Fields left empty are passed to the loader as empty
         * strings.
         */
        public String ipcKey = "32769";
        public String domain = "domain1";
        public String machine = "";
        public String master = "simple";
        public String appDir = "";
        public String tuxDir = "";
        public String tuxConfig = "";
    }

    /**
     * Creates a new template file for UBB. Template creation parameters define
     * the type of UBB file created.
     *
     * @param folder a folder the new file will be created in.
     * @param fileName a name of the new file.
     * @param parameters UBB creation parameters.
     * @return a UbbModel for the UBB file.
     * @throws DataObjectNotFoundException if the new file could not be found or
     * it is not recognized by UBB loader.
     * @throws IOException if there are problems creating a file in the given
     * folder.
     */
    public static UbbFile create(FileObject folder, String fileName,
            UbbCreationParameters parameters)
            throws DataObjectNotFoundException, IOException {
        UbbDataObject dao = UbbDataLoader.createNew(folder, fileName, parameters);
        return get(dao);
    }

    /**
     * Hook run before reads. It does nothing here.
     */
    void checkBeforeReading() {
    }

    /**
     * Wait until the parsing is finished.
     */
    public void waitReady() throws IOException {
        // nothing to do by default
    }

    @Override
    public String toString() {
        // Relies on getFileObject() being non-null.
        return getClass().getSimpleName() + ' ' + getFileObject().getPath();
    }
}
