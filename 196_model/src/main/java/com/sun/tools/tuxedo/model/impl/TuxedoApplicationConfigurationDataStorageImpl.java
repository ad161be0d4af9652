/*
 * Keeps one Tuxedo application's settings in an XML file named by CONF_FILE_NAME: the Tuxedo
 * instance name, compiler set name, host ID and a list of environment variables. When init is
 * asked for existing storage it reads the file from the source folder once, and the getters return
 * those loaded values, or null if nothing was loaded. stateChanged copies the current settings of
 * a TuxedoApplicationConfiguration into a shared snapshot under SAVE_DATA_LOCK and schedules
 * saveTask; save copies that snapshot under the same lock and writes it under the project write
 * mutex inside a file system atomic action. Writes go to the configuration's source root, not to
 * the folder given to the constructor.
 */
package com.sun.tools.tuxedo.model.impl;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationConfiguration;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.spi.TuxedoApplicationConfigurationDataStorage;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;

import org.netbeans.api.project.ProjectManager;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.util.Mutex;
import org.openide.util.MutexException;
import org.openide.util.RequestProcessor;
import org.openide.xml.XMLUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class TuxedoApplicationConfigurationDataStorageImpl implements TuxedoApplicationConfigurationDataStorage {

    public static final String CONF_FILE_NAME = "tuxconfig.ide";    // NOI18N
    public static final String PROJECT_NS = "http://www.netbeans.org/ns/project/1";    // NOI18N
    private static final String ATTRIBUTE_HOST = "host";
    private static final String ATTRIBUTE_TOOLCHAIN = "compilerSet";
    private static final String ATTRIBUTE_TUXINSTANCE = "tuxedoInstance";
    private static final String ATTRIBUTE_ENV = "environment";
    private static final String ATTRIBUTE_VAR = "var";
    private final RequestProcessor RP = new RequestProcessor(TuxedoApplicationConfigurationDataStorageImpl.class);
    /**
     * Guards every read and write of dataToSave, so save never copies a half-updated snapshot.
     */
    private final Object SAVE_DATA_LOCK = new Object();
    private final RequestProcessor.Task saveTask;
    private final DataToSave dataToSave = new DataToSave();
    private final FileObject sourceFolder;
    /**
     * These four fields are set only by loadData; later saves do not update them.
     */
    private String tuxedoInstanceName;
    private String compilerSetName;
    private ExecutionEnvironment env;
    private TreeMap<String, String> envVars;

    TuxedoApplicationConfigurationDataStorageImpl(FileObject sourceFolder) {
        this.sourceFolder = sourceFolder;
        // Created in the finished state (second argument true), so nothing is saved until
        // stateChanged schedules the task.
        saveTask = RP.create(new Runnable() {

            @Override
            public void run() {
                save();
            }
        }, true);
    }

    /**
     * With existentStorage false nothing is read and the getters return null.
     */
    void init(boolean existentStorage) {
        if (existentStorage) {
            loadData();
        }
    }

    private void loadData() {
        FileObject confFileObject = sourceFolder.getFileObject(CONF_FILE_NAME);
        // A missing or invalid file leaves every loaded value null.
        if (confFileObject == null || !confFileObject.isValid()) {
            return;
        }
        Document doc = loadProjectXml(confFileObject);
        if (doc == null) {
            return;
        }
        Element docRoot = doc.getDocumentElement();

        // A missing element falls back to "default", the same word saveConfiguration writes for a
        // null instance or compiler set, so both read back alike.
        tuxedoInstanceName = getString(docRoot, ATTRIBUTE_TUXINSTANCE, "default"); // NOI18N
        compilerSetName = getString(docRoot, ATTRIBUTE_TOOLCHAIN, "default"); // NOI18N

        //get environment
        String host = getString(docRoot, ATTRIBUTE_HOST, ExecutionEnvironmentFactory.toUniqueID(ExecutionEnvironmentFactory.getLocal())); // NOI18N
        // A missing host element defaults to the local machine's unique ID; the ID is resolved
        // together with the source folder.
        env = TuxedoUtils.getExecutionEnvironment(host, sourceFolder);
        //get environment variables

        envVars = new TreeMap<String, String>();
        // Without an environment element the map stays empty rather than null.
        Element envElement = XMLUtil.findElement(docRoot, ATTRIBUTE_ENV, null);
        if (envElement != null) {
            // Collects var elements at any depth under environment, in document order; a later
            // duplicate key replaces an earlier one.
            NodeList list = envElement.getElementsByTagName(ATTRIBUTE_VAR);
            if (list != null) {
                for (int i = 0; i < list.getLength(); i++) {
                    Node item = list.item(i);
                    String text = item.getTextContent();
                    // Entries without '=' are skipped. The key is kept as is but the value is
                    // trimmed: "A= b " gives key "A" and value "b", and "A=b=c" gives value "b=c".
                    if (text.contains("=")) {
                        String[] data = text.split("=", 2);
                        envVars.put(data[0], data[1].trim());
                    }
                }
            }
        }
    }

    private Document loadProjectXml(FileObject confFileObj) {
        try {
            InputSource input = new InputSource(confFileObj.getURL().toString());
            // external entities are never resolved
            EntityResolver noExternalEntities = new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            };
            // Parsed without validation and with namespaces on; any read or parse error is logged
            // at INFO level and null is returned, which loadData treats like a missing file.
            return XMLUtil.parse(input, false, true, null, noExternalEntities);
        } catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.INFO, "Error reading " + confFileObj.getPath(), e);
            return null;
        }
    }

    /**
     * Returns the text of the child element with this name, or the default when the element or its
     * text is absent.
     */
    private String getString(Element doc, String attr, String defaultValue) {
        Element elem = XMLUtil.findElement(doc, attr, null);
        String result = elem == null ? null : XMLUtil.findText(elem);
        return result == null ? defaultValue : result;
    }

    @Override
    public ExecutionEnvironment getExecutionEnvironment() {
        return env;
    }

    @Override
    public String getCompilerSetName() {
        return compilerSetName;
    }

    @Override
    public String getTuxedoInstanceName() {
        return tuxedoInstanceName;
    }

    @Override
    public Map<String, String> getConfigurationEnvironmentVariables() {
        return envVars;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Events that are null or come from any other source are ignored.
        if (e == null || !(e.getSource() instanceof TuxedoApplicationConfiguration)) {
            return;
        }
        TuxedoApplicationConfiguration cfg = (TuxedoApplicationConfiguration) e.getSource();
        synchronized (SAVE_DATA_LOCK) {
            dataToSave.projectDir = cfg.getSourceRoot();
            dataToSave.executionEnvironment = cfg.getExecutionEnvironment();
            dataToSave.compilerSet = cfg.getCompilerSet();
            dataToSave.tuxedoInstance = cfg.getTuxedoInstance();
            // Copied into a new sorted map so later changes to the configuration's own map cannot
            // alter the snapshot.
            dataToSave.environment = new TreeMap<String, String>(cfg.getEnvironmentVariables());
        }
        // A schedule call made before an earlier one has run moves the same task rather than
        // adding another, and save reads the newest snapshot, so the last change is what gets
        // written.
        saveTask.schedule(0);
    }

    @Override
    public void save() {
        try {
            final FileObject projectDir;
            final ExecutionEnvironment executionEnvironment;
            final CompilerSet compilerSet;
            final TuxedoInstance tuxedoInstance;
            final TreeMap<String, String> environment;
            // Copying the fields out under the lock lets the slower file write run without holding
            // it, so stateChanged is not blocked meanwhile.
            synchronized (SAVE_DATA_LOCK) {
                projectDir = dataToSave.projectDir;
                executionEnvironment = dataToSave.executionEnvironment;
                compilerSet = dataToSave.compilerSet;
                tuxedoInstance = dataToSave.tuxedoInstance;
                environment = new TreeMap<String, String>(dataToSave.environment);
            }

            // An IOException thrown inside the write comes back wrapped in MutexException.
            ProjectManager.mutex().writeAccess(new Mutex.ExceptionAction<Void>() {
                @Override
                public Void run() throws IOException {
                    saveConfiguration(projectDir, executionEnvironment, compilerSet, tuxedoInstance, environment);
                    return null;
                }
            });
        } catch (MutexException e) {
            // The action can only throw IOException, so the cast of the wrapped exception holds;
            // the error is reported, not rethrown.
            ErrorManager.getDefault().notify((IOException) e.getException());
        }
    }

    /**
     * Runs the action as one atomic action on the file system holding projectDir, so listeners see
     * the file changes only after the whole action ends.
     */
    private static void runSaveAA(FileObject projectDir, FileSystem.AtomicAction action) throws IOException {
        FileSystem fs = projectDir.getFileSystem();
        fs.runAtomicAction(action);
    }

    private static void saveConfiguration(final FileObject projectDir, ExecutionEnvironment exEnv, CompilerSet compilerSet, TuxedoInstance tuxedoInstance, final Map<String, String> env) throws IOException {
        // The whole document is built in memory before the file is touched, with elements in the
        // order instance, host, compiler set, environment.
        Document doc = XMLUtil.createDocument("TuxedoProject", null, null, null);
        Element documentElement = doc.getDocumentElement();
        Element tuxDirEl = doc.createElement(ATTRIBUTE_TUXINSTANCE);
        tuxDirEl.appendChild(doc.createTextNode(tuxedoInstance == null ? "default" : tuxedoInstance.getName()));
        documentElement.appendChild(tuxDirEl);

        Element hostEl = doc.createElement(ATTRIBUTE_HOST);
        //we assume that local storage means that project is located on local disk
        ExecutionEnvironment executionEnv = exEnv;
        // When the chosen environment is the one hosting the project's file system, the local ID
        // is written instead of that environment's ID.
        if (exEnv.equals(FileSystemProvider.getExecutionEnvironment(projectDir))) {
            executionEnv = ExecutionEnvironmentFactory.getLocal();
        }
        hostEl.appendChild(doc.createTextNode(ExecutionEnvironmentFactory.toUniqueID(executionEnv)));
        documentElement.appendChild(hostEl);

        Element toolchainEl = doc.createElement(ATTRIBUTE_TOOLCHAIN);
        toolchainEl.appendChild(doc.createTextNode(compilerSet == null ? "default" : compilerSet.getName()));
        documentElement.appendChild(toolchainEl);

        // An empty map writes no environment element; loading such a file yields an empty map.
        if (!env.isEmpty()) {
            Element envsEl = doc.createElement(ATTRIBUTE_ENV);

            for (Map.Entry<String, String> entry : env.entrySet()) {
                Element envEl = doc.createElement(ATTRIBUTE_VAR);
                // Written as key=value in key order, the form loadData splits at the first '='.
                envEl.appendChild(doc.createTextNode(entry.getKey() + "=" + entry.getValue()));
                envsEl.appendChild(envEl);
            }
            documentElement.appendChild(envsEl);
        }

        final Document argDocument = doc;
        runSaveAA(projectDir, new FileSystem.AtomicAction() {

            @Override
            public void run() throws IOException {
                FileObject confFileObject = projectDir.getFileObject(CONF_FILE_NAME);
                if (confFileObject == null) {
                    // The file is created if absent; otherwise its whole content is replaced.
                    confFileObject = projectDir.createData(CONF_FILE_NAME);
                }
                OutputStream os = confFileObject.getOutputStream();
                try {
                    XMLUtil.write(argDocument, os, "UTF-8");    //NOI18N
                } finally {
                    // Closing in finally releases the stream even when writing fails; the failure
                    // still propagates.
                    os.close();
                }
            }
        });


    }

    /**
     * Mutable holder for the latest settings from stateChanged; its fields are read and written
     * only under SAVE_DATA_LOCK.
     */
    private static class DataToSave {

        private FileObject projectDir;
        private ExecutionEnvironment executionEnvironment;
        private CompilerSet compilerSet;
        private TuxedoInstance tuxedoInstance;
        private TreeMap<String, String> environment;
    }
}
