/*
 * Keeps an editable in-memory model of a service header and writes edits back into the C++ source.
 * The model holds operations with parameters and return types, plus views (structs with only
 * fields), and is built from the code model of the file behind a DataObject. Every mutator marks
 * elements NEW or MODIFIED and calls scheduleSourceUpdate, which runs updateSource on a
 * single-thread RequestProcessor. That pass reparses, updates ATMI buffer types in the SCA
 * composite, rewrites declarations and definitions, saves changed files and copies them onto extra
 * headers. The lists and removed sets are guarded by lock, while updateStatus and element state
 * are guarded by updateLock. A code-model listener skips changes matching timestamps recorded
 * after our own saves, and otherwise runs checkModel, which fires a "nodes" property change when
 * the parsed operations differ from the model.
 */
package com.sun.tools.tuxedo.source.editor;

import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.sf.sca.api.ScaBinding;
import com.sun.tools.tuxedo.sf.sca.api.ScaBindingNodeATMI;
import com.sun.tools.tuxedo.sf.sca.api.ScaBufferType;
import com.sun.tools.tuxedo.sf.sca.api.ScaBufferTypeNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaServiceNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaWrongArgumentException;
import com.sun.tools.tuxedo.source.util.TextUpdater;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

import org.netbeans.modules.cnd.api.model.CsmChangeEvent;
import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmClassifier;
import org.netbeans.modules.cnd.api.model.CsmDeclaration;
import org.netbeans.modules.cnd.api.model.CsmField;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmFunctionDefinition;
import org.netbeans.modules.cnd.api.model.CsmFunctionParameterList;
import org.netbeans.modules.cnd.api.model.CsmInclude;
import org.netbeans.modules.cnd.api.model.CsmListeners;
import org.netbeans.modules.cnd.api.model.CsmMember;
import org.netbeans.modules.cnd.api.model.CsmMethod;
import org.netbeans.modules.cnd.api.model.CsmModelListener;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmParameter;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.model.CsmType;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.api.model.xref.CsmReference;
import org.netbeans.modules.cnd.api.model.xref.CsmTypeHierarchyResolver;
import org.netbeans.modules.cnd.utils.CndUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.AbstractNode;
import org.openide.text.DataEditorSupport;
import org.openide.util.Exceptions;
import org.openide.util.Parameters;
import org.openide.util.RequestProcessor;

/**
 * Service model
 *
 */
public class ServiceEditorModel {
    
    private AbstractNode root;
    /**
     * Null until ensureModelCreated first reads the code model; read and replaced only while
     * holding lock, together with views.
     */
    private List<Operation> operations;
    private List<View> views;
    /**
     * Elements deleted from the model whose text still has to be removed; updateSource copies and
     * clears both removed sets under lock, so each removal is written once.
     */
    private final Set<Operation> removedOperations = new HashSet<Operation>();
    private final Set<View> removedViews = new HashSet<View>();
    private final Object lock = new Object();
    private final DataObject dataObject;
    private final Document mainDocument;
    private final RequestProcessor RP;
    private final ModelListener modelListener;
    /**
     * File path mapped to the last-modified time recorded right after updateSource saved that
     * file; ModelListener compares against it to tell our own writes from outside edits.
     */
    private final Map<String,Long> timestamps = Collections.synchronizedMap(new HashMap<String, Long>());
    private final ScaCompositeFile scaCompositeFile;
    private UpdateStatus updateStatus;
    /**
     * Status moves SCHEDULLED on each schedule, IN_PROCESS when updateSource starts, then
     * UP_TO_DATE, INTERRUPTED or ERROR; every change is made under updateLock followed by
     * notifyAll for waitSourceUpdate.
     */
    private enum UpdateStatus {SCHEDULLED, IN_PROCESS, UP_TO_DATE, INTERRUPTED, ERROR};
    private final Object updateLock = new Object();
    /**
     * Both tasks are created on RP, whose throughput is 1, so a source update and a model check
     * never run at the same time.
     */
    private final RequestProcessor.Task updateTask;
    private final RequestProcessor.Task checkModelTask;

    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private static final String PROP_NODES = "nodes";

    /**
     * Resolves the SCA composite and the editor document once. It creates the two background tasks
     * and registers the code-model listener unless the system property
     * tuxedo.suppress.mode.updates is true.
     */
    public ServiceEditorModel(DataObject dataObject) {
        root = null;
        this.dataObject = dataObject;
        this.scaCompositeFile = TuxSrcUtil.getScaComposite(dataObject.getPrimaryFile());
        operations = null;
        updateStatus = UpdateStatus.UP_TO_DATE;
        DataEditorSupport support = dataObject.getLookup().lookup(DataEditorSupport.class);
        mainDocument = getDocument(support);
        TuxSrcLogger.assertNotNull(mainDocument, "Null document");
        RP = new RequestProcessor("Updating service header file", 1);
        updateTask = RP.create(new Runnable() {
            public void run() {
                updateSource();
            }
        });
        checkModelTask = RP.create(new Runnable() {
            public void run() {
                checkModel();
            }
        });
        modelListener = new ModelListener();
        if (!Boolean.getBoolean("tuxedo.suppress.mode.updates")) {
            CsmListeners.getDefault().addModelListener(modelListener);
        }
    }

    /**
     * Returns the already loaded document, or opens it. If opening throws IOException, the stack
     * trace is printed and null is returned, which the constructor's assertion then reports.
     */
    private StyledDocument getDocument(DataEditorSupport support) {
        StyledDocument doc = support.getDocument();
        if (doc == null) {
            try {
                doc = support.openDocument();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return doc;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
    
    /**
     * The new view starts in state NEW, so the next update inserts its whole struct;
     * ensureModelCreated runs first so the list exists before adding.
     */
    public View addView(String newName) {
        View view = new View(newName);
        synchronized (lock) {
            ensureModelCreated();
            views.add(view);
        }
        scheduleSourceUpdate();
        return view;
    }
    
    /**
     * A new operation starts as NEW with a VOID return type; the update pass inserts its
     * declaration and, where a place is found, a definition stub.
     */
    public Operation addOperation(String name) {
        Operation operation = new Operation(name);
        synchronized (lock) {
            ensureModelCreated();
            operations.add(operation);
        }
        scheduleSourceUpdate();
        return operation;
    }
    
    /**
     * The status is set before the task is scheduled, so a caller of waitSourceUpdate that checks
     * right after sees a pending update instead of the previous UP_TO_DATE.
     */
    private void scheduleSourceUpdate() {
        synchronized (updateLock) {
            updateStatus = UpdateStatus.SCHEDULLED;
            updateLock.notifyAll();
        }
        updateTask.schedule(0);
    }
    
    /**
     * Runs on RP. It reparses the header, gathers the service class and its subclasses, and
     * snapshots the model. It then collects all text edits, applies them, saves, and updates the
     * status.
     */
    private void updateSource() {
        synchronized (updateLock) {
            updateStatus = UpdateStatus.IN_PROCESS;
            updateLock.notifyAll();
        }
        try {
            DataEditorSupport support = dataObject.getLookup().lookup(DataEditorSupport.class);
            CsmFile csmFile = TuxSrcUtil.getCsmFile(dataObject, true, true);
            try {
                // Parsing is forced and awaited so that the declaration offsets used for the edits
                // below match the current text.
                csmFile.scheduleParsing(true);
                csmFile.getProject().waitParse();
            } catch (InterruptedException ex) {
                // Only an IN_PROCESS status becomes INTERRUPTED; if a new schedule already set
                // SCHEDULLED, that status is kept for the next run.
                synchronized(updateLock) {
                    if (updateStatus == UpdateStatus.IN_PROCESS) {
                        updateStatus = UpdateStatus.INTERRUPTED;
                        updateLock.notifyAll();
                    }
                    return;
                }
            } 
            Collection<CsmClass> classes = new ArrayList<CsmClass>();
            // Without a class named after the file there is nothing to edit, so the run ends with
            // ERROR and the pending changes stay marked for a later run.
            CsmClass cls = findServiceClass(csmFile);
            if (cls == null) {
                TuxSrcLogger.LOGGER.severe("Can not find service class"); //NOI18N
                synchronized(updateLock) {
                    updateStatus = UpdateStatus.ERROR;
                    updateLock.notifyAll();
                    return;
                }
            } else {
                classes.add(cls);
            }
            // Subclasses of the service class, found through the type hierarchy, receive the same
            // declaration changes; only the service class itself gets pure virtual declarations.
            Collection<CsmReference> descendants = CsmTypeHierarchyResolver.getDefault().getSubTypes(cls, false);
            for (CsmReference ref : descendants) {
                CsmObject obj = ref.getReferencedObject();
                if (CsmKindUtilities.isClass(obj)) {
                    classes.add((CsmClass) obj);
                } else {
                    TuxSrcLogger.LOGGER.log(Level.WARNING, "Unexpected reference. expected class: {0}", ref); //NOI18N
                }
            }
            List<Operation> ops;
            List<Operation> removedOps;
            List<View> vws;
            List<View> removedVws;
            // Snapshots are taken under lock so that later adds and deletes from other threads do
            // not disturb this pass; they are handled by the next run.
            synchronized (lock) {
                ops = getOperations();
                removedOps = new ArrayList<Operation>(removedOperations);
                removedOperations.clear();
                vws = getViews();
                removedVws = new ArrayList<View>(removedViews);
                removedViews.clear();
            }
            // The edit pass holds updateLock, so markModified calls from other threads wait until
            // it ends; their MODIFIED state is therefore not wiped by the markUpToDate calls
            // below.
            synchronized(updateLock) {
                try {
                    // Failures writing the composite are only printed; the source text is still
                    // updated.
                    updateScaComposite(ops, removedOps);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ScaWrongArgumentException ex) {
                    Exceptions.printStackTrace(ex);
                }
                TextUpdater updater = new TextUpdater();
                Collection<FileObject> changedFileObjects = new HashSet<FileObject>();
                for (CsmClass c : classes) {
                    for (Operation op : ops) {
                        // The third argument is true only for the service class, which makes added
                        // declarations pure virtual there.
                        op.getUpdates(c, updater, c == cls, changedFileObjects);
                    }
                    for (Operation op : removedOps) {
                        op.getRemoveUpdates(c, updater, c == cls, changedFileObjects);
                    }
                }
                for (View view : vws) {
                    view.getUpdates(updater, csmFile, changedFileObjects);
                }
                for (View view : removedVws) {
                    view.getRemoveUpdates(updater, csmFile, changedFileObjects);
                }
                // All edits for all documents are collected first and applied by this single call.
                updater.applyChanges();
                for (Operation op : ops) {
                    op.markUpToDate();
                }
                for (View view : vws) {
                    view.markUpToDate();
                }
                for (FileObject fo : changedFileObjects) {
                    try {
                        // The timestamp is taken after saving, so the model event caused by this
                        // save matches it and is ignored by ModelListener.
                        TuxSrcUtil.save(fo);
                        timestamps.put(fo.getPath(), fo.lastModified().getTime());
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
                for (FileObject fo : changedFileObjects) {
                    // Each saved file is copied byte for byte onto every extra header that
                    // TuxedoUtils returns for it, after the save so the copies get the new text.
                    Collection<FileObject> copies = TuxedoUtils.findAllExtraHeaders(fo);
                    for (FileObject copy : copies) {
                        try {
                            copyContent(fo, copy);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // If another schedule set SCHEDULLED before this block began, the status is left
                // so the queued run still happens.
                if (updateStatus == UpdateStatus.IN_PROCESS) {
                    updateStatus = UpdateStatus.UP_TO_DATE;
                    updateLock.notifyAll();
                }
            }
        } finally {
            synchronized(updateLock) {
                // Reached on any exit; a run that ended by an exception while still IN_PROCESS is
                // reported as ERROR.
                if (updateStatus == UpdateStatus.IN_PROCESS) {
                    updateStatus = UpdateStatus.ERROR;
                    updateLock.notifyAll();
                }
            }
        }
    }

    /**
     * Overwrites copy with the bytes of fo. The nested finally closes the input first and still
     * closes the output if closing the input throws.
     */
    private static void copyContent(FileObject fo, FileObject copy) throws IOException {
        OutputStream os = null;
        InputStream is = null;
        try {
            os = copy.getOutputStream();
            is = fo.getInputStream();
            FileUtil.copy(is, os);

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                if (os != null) {
                    os.close();
                }
            }
        }
    }
    
    /**
     * Looks up the service whose name equals the primary file's base name. It returns its ATMI
     * binding node, or null when there is no composite, no such service, another binding kind, or
     * no node.
     */
    private ScaBindingNodeATMI getBindingNode() {
        if (scaCompositeFile == null) {
            TuxSrcLogger.severe("Can not find SCA composite file for ", dataObject.getPrimaryFile()); //NOI18N
            return null;
        }
        ScaServiceNode service = scaCompositeFile.getService(getServiceName());
        if (service == null) {
            TuxSrcLogger.severe("Can not find service {0} in {1} ", getServiceName(), scaCompositeFile.getFileObject().getPath()); //NOI18N
            return null;
        }
        if (service.getBinding() != ScaBinding.ATMI) {
            return null;
        }
        ScaBindingNodeATMI bindingNode = (ScaBindingNodeATMI) service.getBindingNode();
        if (bindingNode == null) {
            TuxSrcLogger.severe("Null binding node for service {0} in {1} ", getServiceName(), scaCompositeFile.getFileObject().getPath()); //NOI18N
            return null;
        }
        return bindingNode;
    }

    /**
     * For each operation, every view-typed parameter sets a VIEW32 input buffer naming that view,
     * and a view-typed return sets a VIEW32 output buffer; operations with other types leave the
     * composite untouched.
     */
    private void updateScaComposite(List<Operation> ops, List<Operation> removedOps) throws IOException, ScaWrongArgumentException {
        ScaBindingNodeATMI bindingNode = getBindingNode();
        if (bindingNode == null) {
            return;
        }
        for (Operation op : ops) {
            for (Parameter p : op.getParameters()) {
                Type type = p.getType();
                if (type instanceof ViewType) {
                    ViewType vt = (ViewType) type;
                    ScaBufferType scaType = ScaBufferType.VIEW32;
                    bindingNode.setInputBufferType(op.getName(), scaType, vt.getViewName());
                }
            }
            Type type = op.getReturnType();
            if (type instanceof ViewType) {
                ViewType vt = (ViewType) type;
                ScaBufferType scaType = ScaBufferType.VIEW32;
                bindingNode.setOutputBufferType(op.getName(), scaType, vt.getViewName());
            }
        }
    }

    /**
     * Blocks until the current update ends. It returns on UP_TO_DATE or after warning on ERROR,
     * and throws on INTERRUPTED. While SCHEDULLED or IN_PROCESS it waits on updateLock for up to
     * one second per loop, so a missed notify costs at most a second.
     */
    public void waitSourceUpdate() throws InterruptedException {
        while (true) {
            synchronized(updateLock) {
                switch (updateStatus) {
                    case UP_TO_DATE :
                        return;
                    case INTERRUPTED :
                        throw new InterruptedException();
                    case ERROR : 
                        TuxSrcLogger.warning("Error uptating sources: ", dataObject.getPrimaryFile().getPath()); //NOI18N
                        return;
                    case IN_PROCESS : 
                    case SCHEDULLED : 
                        break;
                    default :
                        TuxSrcLogger.severe("Unexpected update status: ", updateStatus); //NOI18N
                }
                if (updateStatus != UpdateStatus.UP_TO_DATE) {
                    if (updateStatus == UpdateStatus.INTERRUPTED) {
                        throw new InterruptedException();
                    }
                    updateLock.wait(1000);
                } else {
                    return;
                }
            }
        }
    }
    
    /**
     * Delegates to the operation, which marks itself modified and schedules a source update.
     */
    public Parameter addParameter(Operation operation, String name, Type type) {
        return operation.addParameter(name, type);
    }
    
    /**
     * Runs on RP after an outside change to the header. It skips while an update is pending,
     * running or interrupted, so text half written by this model is not read back. Otherwise it
     * rebuilds the operations and replaces them only when they differ.
     */
    private void checkModel() {
        synchronized(updateLock) {
            switch (updateStatus) {
                case UP_TO_DATE : break;
                case ERROR : break;
                case INTERRUPTED : return;
                case IN_PROCESS : 
                case SCHEDULLED : 
                    return;
                default :
                    TuxSrcLogger.severe("Unexpected update status: ", updateStatus); //NOI18N
            }
        }
        List<Operation> ops = operationsFromModel();
        synchronized (lock) {
            // Nothing is compared before the model has been built once; the first getOperations
            // call reads the fresh state anyway.
            if (operations != null) {
                if (!TuxSrcUtil.equals(ops, operations)) {
                    List<Operation> oldOperations = operations;
                    operations = operationsFromModel();
                    if (CndUtils.isDebugMode()) {
                        System.err.printf("#ServiceEditorModel: updating nodes from code model\n");
                    }
                    // Listeners receive the old list and a copy of the new one, so later changes
                    // to the model do not alter the event.
                    pcs.firePropertyChange(new PropertyChangeEvent(this, PROP_NODES, oldOperations, new ArrayList<Operation>(operations)));
                }
            }
        }
    }
    
    /**
     * Builds operations and views in one pass the first time either is needed; callers already
     * hold lock, which is reentrant.
     */
    private void ensureModelCreated() {
        synchronized (lock) {
            if (operations == null) {
                List<Operation> newOps = new ArrayList<Operation>();
                List<View> newViews = new ArrayList<View>();
                operationsAndViewsFromModel(newOps, newViews);
                operations = newOps;
                views = newViews;
            }
        }
    }
    
    private List<Operation> operationsFromModel() {
        List<Operation> result = new ArrayList<Operation>();
        operationsAndViewsFromModel(result, new ArrayList<View>());
        return result;
    }
    
    /**
     * Views are collected first so that operations can resolve view-typed parameters and return
     * values against them. Only the first class named like the service supplies operations; later
     * ones are logged and skipped, and non-method members are logged and ignored.
     */
    private void operationsAndViewsFromModel(List<Operation> newOps, List<View> newViews) {
        CsmFile csmFile = TuxSrcUtil.getCsmFile(dataObject, true, true);
        ScaBindingNodeATMI bindingNode = getBindingNode();
        List<CsmClass> classes = findClasses(csmFile);
        boolean serviceFound = false;
        for (CsmClass cls : classes) {
            if (isView(cls)) {
                newViews.add(new View(cls));
            }
        }
        for (CsmClass cls : classes) {
            if (isService(cls)) {
                if (serviceFound) {
                    TuxSrcLogger.LOGGER.log(Level.WARNING, "Two services in {0} ?!", dataObject.getPrimaryFile().getPath()); //NOI18N
                    continue;
                } else {
                   serviceFound = true;
                }
                for (CsmMember member : cls.getMembers()) {
                    if (CsmKindUtilities.isMethod(member)) {
                        CsmMethod method = (CsmMethod) member;
                        // Each method of the service class becomes an UNCHANGED operation whose
                        // types may be taken from the binding node.
                        Operation operation = new Operation(method, bindingNode, newViews);
                        newOps.add(operation);
                    } else {
                        TuxSrcLogger.LOGGER.log(Level.WARNING, "Unexpected declaration in service header: {0}", member); //NOI18N
                    }
                }
            } else {
                TuxSrcLogger.LOGGER.log(Level.WARNING, "Class {0} in {1} is neither service nor view?!", new Object[] {cls.getName(), dataObject.getPrimaryFile().getPath()}); //NOI18N
            }
        }
    }

    /**
     * Matches the simple class name against the file's base name; for a file named Account.h the
     * service class is Account.
     */
    private boolean isService(CsmClass cls) {
        return cls.getName().toString().equals(getServiceName());
    }

    private String getServiceName() {
        return dataObject.getPrimaryFile().getName();
    }

    /**
     * Any class other than the service class that declares no function counts as a view; a class
     * with only fields, or none at all, qualifies.
     */
    private boolean isView(CsmClass cls) {
        if (isService(cls)) {
            return false;
        }
        for(CsmMember member : cls.getMembers()) {
            if (CsmKindUtilities.isFunction(member)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Collects classes declared at top level or inside namespace definitions at any depth, in
     * declaration order; a null file gives an empty list.
     */
    private List<CsmClass> findClasses(CsmFile csmFile) {
        List<CsmClass> viewClasses = new ArrayList<CsmClass>();
        if (csmFile != null) {
            findClasses(viewClasses, csmFile.getDeclarations());
        }
        return viewClasses;
    }

    /**
     * Recurses into namespace definitions; any other declaration kind is logged as unexpected and
     * skipped.
     */
    private void findClasses(List<CsmClass> viewClasses, Collection<CsmOffsetableDeclaration> declarations) {
        for (CsmOffsetableDeclaration declaration : declarations) {
            if (CsmKindUtilities.isClass(declaration)) {
                viewClasses.add((CsmClass) declaration);
            } else if (CsmKindUtilities.isNamespaceDefinition(declaration)) {
                findClasses(viewClasses, ((CsmNamespaceDefinition) declaration).getDeclarations());
            } else {
                TuxSrcLogger.LOGGER.log(Level.WARNING, "Unexpected declaration in service header: {0}", declaration); //NOI18N
            }
        }
    }

    /**
     * Returns an unmodifiable snapshot; adding or deleting afterwards does not change it, though
     * the Operation objects in it are shared with the model.
     */
    public List<Operation> getOperations() {
        synchronized (lock) {
            ensureModelCreated();
            return Collections.unmodifiableList(new ArrayList<Operation>(operations));
        }
    }    
    
    /**
     * Same snapshot rule as getOperations, for views.
     */
    public List<View> getViews() {
        synchronized (lock) {
            ensureModelCreated();
            return Collections.unmodifiableList(new ArrayList<View>(views));
        }
    }    
    
    /**
     * Returns the first class whose name equals the service name, or null when the file is null or
     * has no such class.
     */
    private CsmClass findServiceClass(CsmFile file) {
        if (file != null) {
            for (CsmClass cls : findClasses(file)) {
                if (isService(cls)) {
                    return cls;
                }
            }
        }
        return null;
    }
    
    //----------------------------------------------------------------
    
    public static enum TypeKind {
        
        /**
         * Each constant carries its exact C++ spelling; fromString and PredefinedType.getText rely
         * on this text.
         */
        CHAR_ARRAY("char*"),
        STD_STRING("std::string"),
        CARRAY_T ("CARRAY_T"),
        X_OCTET_T("X_OCTET_T"),
        XML_T("XML_T"),
        WCHAR_T_ARRAY("wchar_t*"),
        STD_WSTRING("std::wstring"),
        SDO("commonj::sdo::DataObjectPtr"), //NOI18N
        CHAR("char"),
        SHORT("short"),
        INT("int"),
        LONG("long"),
        FLOAT("float"),
        DOUBLE("double");
        
        private final String text;
        
        private TypeKind(String text) {
            this.text = text;
        }
        
        public String getText() {
            return text;
        }
        
        /**
         * Matches the exact spelling only, e.g. "std::string" gives STD_STRING, while "const int"
         * or " int" gives null; null input also gives null.
         */
        public static TypeKind fromString(String text) {
            if (text == null) {
                return null;
            }
            for (TypeKind tk : TypeKind.values()) {
                if (text.equals(tk.getText())) {
                    return tk;
                }
            }
            return null;
        }
    }
    
    /**
     * Wraps a predefined kind; a null kind is rejected by Parameters.notNull.
     */
    public static Type createType(TypeKind kind, boolean constant) {
        Parameters.notNull("kind", kind); //NOI18N
        return new PredefinedType(kind,constant);
    }
    
    /**
     * Wraps a view so the type follows the view's current name.
     */
    public static Type createType(View view) {
        Parameters.notNull("kind", view); //NOI18N
        return new ViewType(view);
    }    
    
    /**
     * Maps a parsed C++ type to a model type. "void" gives the shared VOID. For "const char*", the
     * leading const is removed because the character at index 5 is blank, leaving "char*", which
     * gives CHAR_ARRAY marked constant. "constant_t" keeps its text because the character at index
     * 5 is not blank. Unknown texts such as "Foo*" become a FreeType with the original text.
     */
    public static Type createType(CsmType csmType) {
        String text = csmType.getText().toString();
        Parameters.notNull("text", text); //NOI18N
        if (text.equals(VOID.getText())) {
            return VOID;
        }
        String txt = text.trim();
        if (txt.startsWith("const") && text.length() > 5 && Character.isWhitespace(text.charAt(5))) {
            txt = txt.substring(5).trim();
        }
        TypeKind tk = TypeKind.fromString(txt);
        if (tk == null) {
            return new FreeType(text);
        } else {
            return new PredefinedType(tk, text.startsWith("const"));
        }
    }
    
    /**
     * Shared instance for a void return type; new operations start with it.
     */
    public static final Type VOID = new FreeType("void"); //NOI18N
    
    /**
     * A type is described by its source text and its display name. Two types are equal only when
     * they have the same runtime class and both strings match.
     */
    public static abstract class Type {
        
        
        public abstract String getText();
        
        public abstract String getDisplayName();
        
        @Override
        public String toString() {
            return getDisplayName();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Type other = (Type) obj;
            String text = getText();
            if ((text == null) ? (other.getText() != null) : !text.equals(other.getText())) {
                return false;
            }
            String displayName = getDisplayName();
            if ((displayName == null) ? (other.getDisplayName() != null) : !displayName.equals(other.getDisplayName())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 3;
            return hash;
        }
    }

    /**
     * A view used as a buffer: in signatures it is written as a pointer to the struct, e.g. view
     * Rec gives "struct Rec * ". The name is read from the view at each call, so renaming the view
     * changes the text.
     */
    public static class ViewType extends Type  {
        
        private final View view;
        
        public ViewType(View view) {
            this.view = view;
        }
        
        @Override
        public String getDisplayName() {
            return view.getName();
        }

        @Override
        public String getText() {
            return "struct " + view.getName() + " * "; //NOI18N
        }
        
        public String getViewName() {
            return view.getName();
        }        
    }    

    /**
     * A predefined kind, optionally const; e.g. CHAR_ARRAY with constant true gives "const char*",
     * and the display name is the same text.
     */
    public static class PredefinedType extends Type {
        
        private final TypeKind kind;
        private final boolean constant;
        
        public PredefinedType(TypeKind kind, boolean constant) {
            this.kind = kind;
            this.constant = constant;
        }
        
        @Override
        public String getText() {
            return constant ? "const " + kind.getText() : kind.getText(); //NOI18N
        }
        
        @Override
        public String getDisplayName() {
            return getText();
        }
    }
    
    /**
     * Any type text not matching a TypeKind, kept as it was written; the constructor is private,
     * so instances come only from createType and VOID.
     */
    public static class FreeType extends Type {
        
        private final String text;
        
        private FreeType(String text) {
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
        
        @Override
        public String getDisplayName() {
            return getText();
        }
    }

    /**
     * NEW elements are inserted whole, MODIFIED ones have their existing text rewritten, and
     * UNCHANGED ones are left alone by the update pass.
     */
    public static enum State {NEW, UNCHANGED, MODIFIED};
    
    /**
     * Common base holding the name and state. State is volatile and written under updateLock;
     * elements made from a name start NEW, those read from the code model start UNCHANGED.
     */
    public abstract class Element {
        
        private String name;
        protected volatile State state;
        
        private Element(String name) {
            this.name = name;
            this.state = State.NEW;
        }

        private Element(CsmDeclaration declaration) {
            this.name = declaration.getName().toString();
            this.state = State.UNCHANGED;
        }
        
        public String getName() {
            return name;
        }
        
        public void setName(String name) {
            this.name = name;
            markModified();
        }        
        
        /**
         * A NEW element stays NEW because its full text is still to be inserted; only UNCHANGED
         * elements become MODIFIED.
         */
        protected void markModified() {
            synchronized (updateLock) {
                if (state != State.NEW) {
                    state = State.MODIFIED;
                }
            }
        }
        
        /**
         * Called by updateSource after the edits are applied.
         */
        protected void markUpToDate() {
            synchronized (updateLock) {
                state = State.UNCHANGED;
            }
        }

        @Override
        public String toString() {
            State s;
            synchronized (updateLock) {
                s = state;
            }
            return String.format("%s [%s]", name, s); //NOI18N
        }
        
        public ServiceEditorModel getModel() {
            return ServiceEditorModel.this;
        }
        
        public abstract void rename(String newName);
        
        public abstract void delete();
        
    }
    
    /**
     * A parameter is written only as part of its operation's signature, so each change marks the
     * owning operation modified, not the parameter.
     */
    public class Parameter extends Element {
        
        private final Operation operation;
        private Type type;
        
        private Parameter(Operation operation, String name, Type type) {
            super(name);
            this.operation = operation;
            this.type = type;
        }
        
        /**
         * A type passed in, a view resolved from the binding, takes precedence; with null the type
         * is derived from the parsed C++ type.
         */
        private Parameter(Operation operation, CsmParameter csmParameter, Type type) {
            super(csmParameter);
            this.operation = operation;
            if (type == null) {
                this.type = createType(csmParameter.getType());
            } else {
                this.type = type;
            }
        }
        
        public Type getType() {
            return type;
        }
        
        public void setType(Type type) {
            this.type = type;
            operation.markModified();
            scheduleSourceUpdate();
        }
        
        /**
         * Builds "type name" for a signature. A non-empty name on the matching source parameter is
         * used instead of the model name; e.g. int with model name a and source name count gives
         * "int count".
         */
        private String getText(CsmParameter csmParameter) {
            String name = getName();
            if (csmParameter != null) {
                CharSequence csmName = csmParameter.getName();
                if (csmName != null && csmName.length() > 0) {
                    name = csmName.toString();
                }
            }
            return type.getText() + ' ' + name;
        }
        
        /**
         * Finds the source parameter by name on the service class method, or returns null when the
         * method or a parameter of that name is missing.
         */
        public CsmParameter getCsmParameter() {
            CsmMethod method = operation.findMethodDeclaration();
            if (method == null) {
                return null;
            }
            for (CsmParameter p : method.getParameters()) {
                if (p.getName().toString().equals(getName())) {
                    return p;
                }
            }
            return null;
        }

        public void delete() {
            operation.delete(this);
        }

        /**
         * Renaming rewrites the operation's signature, so the operation is marked modified and an
         * update is scheduled.
         */
        public void rename(String newName) {
            setName(newName);
            operation.markModified();
            scheduleSourceUpdate();
        }

        /**
         * Compares type and name only; state and owning operation are ignored, which is what
         * Operation.equals needs when comparing parameter lists.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Parameter other = (Parameter) obj;
            if (this.type != other.type && (this.type == null || !this.type.equals(other.type))) {
                return false;
            }
            if (!this.getName().equals(other.getName())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            return hash;
        }
    }
    
    /**
     * A struct with fields. qualifiedName is the plain name for views created here and includes
     * enclosing namespaces for parsed ones; findClassImpl locates the source class by it.
     */
    public class View extends Element {
        
        private List<Field> fields = new ArrayList<Field>();
        private String qualifiedName;
        
        public View(String name) {
            super(name);
            qualifiedName = name;
        }    
        
        public View(CsmClass cls) {
            super(cls);
            qualifiedName = cls.getQualifiedName().toString();
            fillFields(cls);
        }
        
        private void fillFields(CsmClass cls) {
            for(CsmMember m: cls.getMembers()) {
                if (CsmKindUtilities.isField(m)) {
                    fields.add(new Field(this, (CsmField) m));
                }
            }
        }

        /**
         * Moves the view to removedViews so the next update deletes its struct from the main
         * document.
         */
        @Override
        public void delete() {
            synchronized (lock) {
                views.remove(this);
                removedViews.add(this);
            }
            scheduleSourceUpdate();
        }

        @Override
        public void rename(String newName) {
            throw new UnsupportedOperationException("Not supported yet."); //NOI18N
        }
        
        public List<Field> getFields() {
            return fields;
        }
        
        /**
         * New fields get type int, not const; the whole struct is regenerated on the next update.
         */
        public Field addField(String newName) {
            Field field = new Field(this, newName, createType(TypeKind.INT, false));
            fields.add(field);
            synchronized (updateLock) {
                markModified();
            }
            scheduleSourceUpdate();
            return field;
        }
        
        private void removeField(Field field) {
            fields.remove(field);
            synchronized (updateLock) {
                markModified();
            }
            scheduleSourceUpdate();
        }
        
        /**
         * NEW views are inserted and MODIFIED views replace the existing struct text, both in the
         * main document; UNCHANGED views produce nothing.
         */
        private void getUpdates(TextUpdater updater, CsmFile csmFile, Collection<FileObject> changedFileObjects) {
            synchronized (updateLock) {
                if (state == State.UNCHANGED) {
                    return;
                } else if (state == State.NEW) {
                    getAddUpdates(updater, csmFile);
                    changedFileObjects.add(csmFile.getFileObject());
                } else if (state == State.MODIFIED) {
                    getChangeUpdates(updater, csmFile);
                    changedFileObjects.add(csmFile.getFileObject());
                } else {
                    throw new IllegalStateException("Unexpected state: " + state);
                }
            }
        }
        
        /**
         * Deletes the struct from the main document. The range runs from the class start through
         * the line break that follows it, and also through the next line break when the line
         * between holds only spaces or tabs.
         */
        private void getRemoveUpdates(TextUpdater updater, CsmFile csmFile, Collection<FileObject> changedFileObjects) {
            CsmClass cls = findClass(csmFile);
            if (cls == null) {
                return;
            }
            int start = cls.getStartOffset();
            int end = cls.getEndOffset();
            // extend the removed range over the line breaks that follow the class
            int pos = end+1;
            char c;
            while (((c=TuxSrcUtil.charAt(mainDocument, pos)) == ' ' || c == '\t')) {
                pos++;
            }
            if (c == '\n') {
                end = pos;
            }
            pos++;
            while (((c=TuxSrcUtil.charAt(mainDocument, pos)) == ' ' || c == '\t')) {
                pos++;
            }
            // A second line break only extends the range when the line after the class is blank
            // apart from spaces and tabs.
            if (c == '\n') {
                while (((c=TuxSrcUtil.charAt(mainDocument, pos)) == ' ' || c == '\t')) {
                    pos++;
                }
                if (c == '\n') {
                    end = pos;
                }
            }
            updater.addDeleteChange(mainDocument, start, end - start + 1);
            changedFileObjects.add(csmFile.getFileObject());
        }
        
        /**
         * Inserts the generated struct after the last include. Without includes it goes before the
         * first declaration, and in an empty file at the offset that TuxSrcUtil.checkGuards gives
         * for 0.
         */
        private void getAddUpdates(TextUpdater updater, CsmFile csmFile) {
            int offset = getAddOffset(csmFile);
            String text = createText();
            updater.addInsertChange(mainDocument, offset, text, "#class_"+getName()); //NOI18N
        }
        
        /**
         * Replaces the whole parsed class with freshly generated text; if the class cannot be
         * found even after reparsing, nothing is changed.
         */
        private void getChangeUpdates(TextUpdater updater, CsmFile csmFile) {
            CsmClass cls = findClass(csmFile);
            if (cls == null) {
                return;
            }
            int start = cls.getStartOffset();
            int end = cls.getEndOffset();
            String text = createText();
            updater.addReplaceChange(mainDocument, start, end - start + 1, text); //NOI18N
        }
        
        /**
         * Generates the full struct text; view Rec with field int id gives "\n\nstruct Rec {\n
         * int id;\n};".
         */
        private String createText() {
            StringBuilder sb = new StringBuilder();
            sb.append("\n\nstruct ").append(getName()).append(" {"); //NOI18N
            for(Field field : fields) {
                sb.append("\n    ").append(field.getType().getText()).append(' ').append(field.getName()).append(";"); //NOI18N
            }
            sb.append("\n};"); //NOI18N
            return sb.toString();
        }
        
        private int getAddOffset(CsmFile csmFile) {
            CsmInclude lastInclude = TuxSrcUtil.getLastElement(csmFile.getIncludes());
            if (lastInclude == null) {
                Collection<CsmOffsetableDeclaration> declarations = csmFile.getDeclarations();
                if (declarations.size() > 0) {
                    return declarations.iterator().next().getStartOffset();
                } else {
                    return TuxSrcUtil.checkGuards(0, mainDocument, true);
                }
            } else {
                return lastInclude.getEndOffset();
            }
        }
        
        /**
         * Looks up the class by qualified name and, when it is missing, reparses once and tries
         * again. An interrupt during reparsing ends the retry with null, which is then logged.
         */
        private CsmClass findClass(CsmFile csmFile) {
            boolean containitgFileParsed = csmFile.isParsed();
            CsmClass cls = findClassImpl(csmFile);
            if (cls == null) {
                try {
                    TuxSrcLogger.warning("Can not find class {0} in file {1} - retrying", qualifiedName, csmFile); //NOI18N
                    if (containitgFileParsed) {
                        TuxSrcLogger.warning("However the file {0} was considered parsed", csmFile.getAbsolutePath()); //NOI18N
                    }
                    csmFile.scheduleParsing(true);
                    cls = findClassImpl(csmFile);
                } catch (InterruptedException e) {
                }
                if (cls == null) {
                    TuxSrcLogger.severe("Can not find class {0} in {1}", getName(), csmFile.getAbsolutePath()); //NOI18N
                }
            }
            return cls;
        }
        
        private CsmClass findClassImpl(CsmFile csmFile) {
            if (csmFile != null) {
                return findClassImpl(csmFile.getDeclarations());
            } else {
                return null;
            }
        }
        
        /**
         * Depth-first search through namespace definitions for the first class whose qualified
         * name matches.
         */
        private CsmClass findClassImpl(Collection<CsmOffsetableDeclaration> declarations) {
            for (CsmDeclaration decl : declarations) {
                if (CsmKindUtilities.isClass(decl)) {
                    CsmClass cls = (CsmClass) decl;
                    if (cls.getQualifiedName().toString().equals(qualifiedName)) {
                        return cls;
                    }
                } else if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                    CsmClass cls = findClassImpl(((CsmNamespaceDefinition) decl).getDeclarations());
                    if (cls != null) {
                        return cls;
                    }
                }
            }
            return null;
        }
    }
    
    /**
     * A struct member. Any change marks the owning view modified, since the view is regenerated as
     * a whole.
     */
    public class Field extends Element {
        
        private View view;
        private Type type;
        
        public Field(View view, String name, Type type) {
            super(name);
            this.view = view;
            this.type = type;
        }
        
        private Field(View view, CsmField field) {
            super(field);
            this.view = view;
            this.type = createType(field.getType());
        }

        public Type getType() {
            return type;
        }
        
        public void setType(Type type) {
            this.type = type;
            view.markModified();
            scheduleSourceUpdate();
        }
        
        @Override
        public void delete() {
            synchronized (lock) {
                view.removeField(this);
            }
            scheduleSourceUpdate();
        }
        
        @Override
        public void rename(String newName) {
            throw new UnsupportedOperationException("Not supported yet."); //NOI18N
        }
    }
    
    /**
     * oldName holds the name from the source while a rename is pending, so the declaration can
     * still be found; uniqueName is set only for operations read from the code model.
     */
    public class Operation extends Element {
        
        private List<Parameter> parameters = new ArrayList<Parameter>();
        private CharSequence uniqueName;
        private Type returnType;
        private String oldName = null;
        

        private Operation(String name) {
            super(name);
            returnType = VOID;
        }

        /**
         * Builds an operation from a parsed method. The return type comes from a VIEW32 output
         * buffer naming a known view when the binding has one, otherwise from the C++ return type.
         */
        public Operation(CsmMethod method, ScaBindingNodeATMI bindingNode, List<View> newViews) {
            super(method);
            this.uniqueName = method.getUniqueName();
            if (bindingNode != null) {
                ScaBufferTypeNode bufferType = bindingNode.getOutputBufferType(method.getName().toString());
                if (bufferType != null) {
                    if (bufferType.getType() == ScaBufferType.VIEW32) {
                        String viewName = bufferType.getSubtype();
                        for (View view : newViews) {
                            if (view.getName().equals(viewName)) {
                                returnType = new ViewType(view);
                                break;
                            }
                        }
                        // A VIEW32 buffer naming an unknown view leaves returnType null here, so
                        // the C++ return type is used below.
                        if (returnType == null) {
                            TuxSrcLogger.info("View {0} not fouind in {1}", viewName, dataObject.getPrimaryFile().getPath()); //NOI18N
                        }
                    }
                }
            }
            if (returnType == null) {
                returnType = createType(method.getReturnType());
            }
            // Each parameter is typed from the binding: a VIEW32 input buffer for the method gives
            // every parameter that view. Otherwise a parameter whose class is a view from the same
            // file takes that view and records it as the input buffer.
            for (CsmParameter csmParameter : method.getParameters()) {
                Type type = null;
                if (bindingNode != null) {
                    ScaBufferTypeNode bufferType = bindingNode.getInputBufferType(method.getName().toString());
                    View view = null;
                    if (bufferType != null && bufferType.getType() == ScaBufferType.VIEW32) {
                        String viewName = bufferType.getSubtype();
                        // No break here, so when several views share the name the last one wins.
                        for (View v : newViews) {
                            if (v.getName().equals(viewName)) {
                                view = v;
                            }
                        }
                        if (view == null) {
                            TuxSrcLogger.info("View {0} not fouind in {1}", viewName, dataObject.getPrimaryFile().getPath()); //NOI18N
                        }
                    } else {
                        CsmType csmType = csmParameter.getType();
                        CsmClassifier classifier = csmType.getClassifier();
                        if (CsmKindUtilities.isClass(classifier)) {
                            CsmClass cls = (CsmClass) classifier;
                            if (isView(cls) && cls.getContainingFile().equals(csmParameter.getContainingFile()) ) {
                                String viewName = cls.getName().toString();
                                for(View v : newViews) {
                                    if (v.getName().equals(viewName)) {
                                        view = v;
                                       try {
                                            // if new view parameter was added to bindingNode
                                            bindingNode.setInputBufferType(method.getName().toString(), ScaBufferType.VIEW32, viewName);
                                        } catch (IOException ex) {
                                            Exceptions.printStackTrace(ex);
                                        } catch (ScaWrongArgumentException ex) {
                                            Exceptions.printStackTrace(ex);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Without a resolved view the type stays null and the Parameter constructor
                    // derives it from the C++ type.
                    if (view != null) {
                        type = new ViewType(view);
                    }
                }
                parameters.add(new Parameter(this, csmParameter, type));
            }
        }
        
        public List<Parameter> getParameters() {
            return parameters;
        }

        /**
         * Records the previous name before marking the operation modified, so the next update can
         * still locate the source declaration.
         */
        @Override
        public void setName(String name) {
            oldName = getName();
            super.setName(name); // marks modified!
        }

        /**
         * Parameters are reset too, because they were written as part of this operation's
         * signature.
         */
        @Override
        protected void markUpToDate() {
            synchronized (updateLock) {
                super.markUpToDate();
                oldName = null;
                for(Parameter p : getParameters()) {
                    p.state = State.UNCHANGED;
                }
            }
        }
            
        public Type getReturnType() {
            TuxSrcLogger.assertNotNull(returnType, "null returnType"); //NOI18N
            return returnType;
        }

        /**
         * A null return type is rejected; changing it rewrites the declaration and definition on
         * the next update.
         */
        public void setReturnType(Type returnType) {
            Parameters.notNull("returnType", returnType); //NOI18N
            this.returnType = returnType;
            synchronized (updateLock) {
                markModified();
            }
            scheduleSourceUpdate();
        }

        /**
         * New parameters are appended at the end of the list and written with the model name on
         * the next update.
         */
        public Parameter addParameter(String name, Type type) {
            Parameter parameter = new Parameter(this, name, type);
            parameters.add(parameter);
            synchronized (updateLock) {
                markModified();
            }
            scheduleSourceUpdate();
            return parameter;
        }
        
        /**
         * NEW operations get a declaration and a definition stub added. MODIFIED ones have their
         * declaration and, if present, their definition rewritten, with one reparse-and-retry when
         * the declaration is not found. The file of each rewritten text is recorded for saving.
         */
        private void getUpdates(CsmClass cls, TextUpdater updater, boolean pureVirtual, Collection<FileObject> changedFileObjects) {
            synchronized(updateLock) {
                if (state == State.UNCHANGED) {
                    return;
                } else if (state == State.NEW) {
                    getAddFunctionUpdates(cls, pureVirtual, updater, changedFileObjects);
                } else if (state == State.MODIFIED) {
                    CsmFile containitgFile = cls.getContainingFile();
                    boolean containitgFileParsed = containitgFile.isParsed();
                    CsmMethod csmMethod = findMethodDeclaration(cls);
                    if (csmMethod == null) {
                        try {
                            TuxSrcLogger.warning("Can not find method {0} in class {1} in file {2} - retrying", getName(), cls, containitgFile); //NOI18N
                            if (containitgFileParsed) {
                                TuxSrcLogger.warning("However the file {0} was considered parsed", containitgFile); //NOI18N
                            }
                            containitgFile.scheduleParsing(true);
                            csmMethod = findMethodDeclaration(cls);
                        } catch (InterruptedException e) {
                        }
                    }
                    if (csmMethod == null) {
                        TuxSrcLogger.severe("Can not find method {0}", getName()); //NOI18N
                    } else {
                        getChangeFunctionUpdates(csmMethod, updater);
                        changedFileObjects.add(csmMethod.getContainingFile().getFileObject());
                        CsmFunction definition = csmMethod.getDefinition();
                        if (definition != null) {
                            getChangeFunctionUpdates(definition, updater);
                            changedFileObjects.add(definition.getContainingFile().getFileObject());
                        }
                    }
                }
            }
        }
        
        /**
         * Finds the declaration in the service class of this model's file, or null when that class
         * is missing.
         */
        public CsmMethod findMethodDeclaration() {
            CsmClass cls = findServiceClass(TuxSrcUtil.getCsmFile(dataObject, true, true));
            return cls == null ? null : findMethodDeclaration(cls);
        }

        /**
         * Searches by oldName while a rename is pending, since the source still uses it; the first
         * method with that name is returned.
         */
        private CsmMethod findMethodDeclaration(CsmClass cls) {
            String nameToSearch = oldName == null ? getName() : oldName;
            for(CsmMember m: cls.getMembers()) {
                if (CsmKindUtilities.isMethod(m)) {
                    if (m.getName().toString().equals(nameToSearch)) {
                        return (CsmMethod) m;
                    }
                }
            }
            return null;
        }
        
        /**
         * Rewrites one declaration or definition. A pending rename replaces every occurrence of
         * the old name between the return type and the parameter list; e.g. " Acct::get" becomes "
         * Acct::fetch". The return type span and the whole parenthesized parameter list are then
         * replaced with text generated from the model.
         */
        private void getChangeFunctionUpdates(CsmFunction csmMethod, TextUpdater updater) {
            Document doc = TuxSrcUtil.getDocument(csmMethod);
            if (doc == null) {
                return;
            }
            if (oldName != null && ! oldName.equals(getName())) {
                int startOffset = csmMethod.getReturnType().getEndOffset();
                int endOffset = csmMethod.getParameterList().getStartOffset();
                String text = csmMethod.getContainingFile().getText(startOffset, endOffset).toString();
                int pos = text.indexOf(oldName, 0);
                while (pos >= 0) {
                    updater.addReplaceChange(doc, startOffset + pos, oldName.length(), getName());
                    pos = text.indexOf(oldName, pos + oldName.length());
                }
            }
            CsmType oldReturnType = csmMethod.getReturnType();
            int start = oldReturnType.getStartOffset();
            int end = oldReturnType.getEndOffset();
            updater.addReplaceChange(doc, start, end - start, getReturnType().getText());

            CsmFunctionParameterList pl = csmMethod.getParameterList();
            int start1 = pl.getStartOffset();
            int end1 = pl.getEndOffset();

            String parametersText = getParametersText(csmMethod);
            
            updater.addReplaceChange(doc, start1, end1 - start1, "(" + parametersText + ')'); //NOI18N
        }
        
        /**
         * Deletes the method declaration from the class. The out-of-class definition is also
         * deleted, but only when the class is not the service class (interfaceHeader false).
         */
        private void getRemoveUpdates(CsmClass cls, TextUpdater updater, boolean interfaceHeader, Collection<FileObject> changedFileObjects) {
            Document doc = TuxSrcUtil.getDocument(cls);
            TuxSrcLogger.assertNotNullInConsole(doc, "Can not get document for ", cls); //NOI18N
            if (doc == null) {
                return;
            }
            changedFileObjects.add(cls.getContainingFile().getFileObject());
            CsmMethod csmMethod = findMethodDeclaration(cls);
            if (csmMethod == null) {
                TuxSrcLogger.LOGGER.log(Level.SEVERE, "Can not find method {0}", getName()); //NOI18N
                return;
            }
            updater.addDeleteChange(doc, csmMethod.getStartOffset(), csmMethod.getEndOffset() - csmMethod.getStartOffset());
            if (!interfaceHeader) {
                CsmFunctionDefinition definition = csmMethod.getDefinition();
                TuxSrcLogger.assertNotNullInConsole(definition, "Can not get definition for ", csmMethod); //NOI18N
                if (definition != null) {
                    Document definitionDoc = TuxSrcUtil.getDocument(definition);
                    if (definitionDoc != null) {
                        updater.addDeleteChange(definitionDoc, definition.getStartOffset(), definition.getEndOffset() - definition.getStartOffset());
                    }
                }
            }
        }
        
        /**
         * Inserts a virtual declaration after the class's last member, using that member's
         * indentation. It then adds a definition stub after the last existing method definition,
         * or at the end of the .cpp file that shares the header's base name.
         */
        private void getAddFunctionUpdates(CsmClass cls, boolean pureVirtual, TextUpdater updater, Collection<FileObject> changedFileObjects) {
            Document doc = TuxSrcUtil.getDocument(cls);
            if (doc == null) {
                return;
            }
            changedFileObjects.add(cls.getContainingFile().getFileObject());
            CsmMember lastMember = null;
            CsmFunctionDefinition lastDefinition = null;
            for(CsmMember m: cls.getMembers()) {
                lastMember = m;
                if (CsmKindUtilities.isMethod(m)) {
                    CsmFunctionDefinition d = ((CsmFunction) m).getDefinition();
                    if (d != null) {
                        lastDefinition = d;
                    }
                }
            }
            int offset;
            String indent;
            if (lastMember == null) {
                // An empty class takes the declaration just before its end, backing over
                // whitespace; its indentation is one level deeper than the line before.
                offset = cls.getEndOffset() - 1;
                indent = TuxSrcUtil.getIndent(doc, offset-1)+"    "; //NOI18N
                // skip whitespace backwards to the end of the class body content
                try {
                    while(offset > 0) {
                        char c = doc.getText(offset-1, 1).charAt(0);
                        if (Character.isWhitespace(c)) {
                            offset--;
                        } else {
                            break;
                        }
                    }
                } catch (BadLocationException ex) {
                    Exceptions.printStackTrace(ex);
                }
            } else {
                offset = lastMember.getEndOffset();
                indent = TuxSrcUtil.getIndent(doc, lastMember.getStartOffset()-1);
            }
            String parametersText = getParametersText((CsmFunction)null);
            // A trailing line break is added unless the text at the insertion point already starts
            // a new line.
            String newLineIfNeed = "\n"; //NOI18N
            try {
                char c = doc.getText(offset, 1).charAt(0);
                if (c == '\n' || c == '\r') {
                    newLineIfNeed = ""; //NOI18N
                }
            } catch (BadLocationException ex) {
                Exceptions.printStackTrace(ex);
            }
            // E.g. indent of four spaces, int foo with parameters "int a" in the service class
            // gives "\n    virtual int foo(int a) = 0;".
            String text = String.format("\n%svirtual %s %s(%s)%s;%s", //NOI18N
                    indent,
                    getReturnType().getText(),
                    getName(),
                    parametersText, 
                    pureVirtual ? " = 0" : "",
                    newLineIfNeed); //NOI18N
            
            updater.addInsertChange(doc, offset, text, getName());
            
            // doc is reused for the definition target; it stays null when neither an existing
            // definition nor a valid sibling .cpp file is found, and then no stub is added.
            doc = null;
            if (lastDefinition == null) {
                FileObject fo = FileUtil.findBrother(cls.getContainingFile().getFileObject(), "cpp"); //NOI18N
                if (fo != null && fo.isValid()) {
                    changedFileObjects.add(fo);
                    doc = TuxSrcUtil.getDocument(fo);
                    TuxSrcLogger.assertNotNullInConsole(doc, "Can not get document for ", fo); //NOI18N
                    if (doc!= null) {
                        indent = "    "; //NOI18N
                        offset = doc.getLength();
                    }
                }
            } else {
                doc = TuxSrcUtil.getDocument(lastDefinition);
                changedFileObjects.add(lastDefinition.getContainingFile().getFileObject());
                offset = lastDefinition.getEndOffset() + 1;
                indent = TuxSrcUtil.getIndent(doc, lastDefinition.getStartOffset()-1);
            }
            if (doc != null) {
                CharSequence beforeDoubleColumnText = cls.getQualifiedName();
                // The stub is qualified with the class's qualified name, e.g. "\nint Acct::foo(int
                // a)\n{\n", followed by an indented empty body line and a closing brace.
                String header = String.format("\n%s%s %s::%s(%s)\n%s{\n", indent, getReturnType().getText(), beforeDoubleColumnText, getName(), parametersText, indent); //NOI18N
                String body = indent + "    \n"; //NOI18N
                String footer = indent + "}\n"; //NOI18N
                updater.addInsertChange(doc, offset, header, body, footer, getName());
            }
        }
        
        /**
         * Pairs model parameters with source parameters by position; model parameters beyond the
         * source list get none. E.g. model (int a, long b) against source (int x) gives "int x,
         * long b", and a null function uses the model names.
         */
        private String getParametersText(CsmFunction csmFunction) {
            List<CsmParameter> csmParameters = csmFunction == null ? null : new ArrayList(csmFunction.getParameterList().getParameters());
            List<Parameter> modelParameters = getParameters();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < modelParameters.size(); i++) {
                Parameter modelParameter = modelParameters.get(i);
                CsmParameter csmParameter = csmParameters == null || csmParameters.size() < i+1 ? null : csmParameters.get(i);
                if (sb.length() > 0) {
                    sb.append(", "); //NOI18N
                }
                sb.append(modelParameter.getText(csmParameter));
            }
            return sb.toString();
        }
        
        
        /**
         * Moves the operation to removedOperations so the next update deletes its declaration and,
         * where applicable, its definition.
         */
        @Override
        public void delete() {
            synchronized (lock) {
                operations.remove(this);
                removedOperations.add(this);
            }
            scheduleSourceUpdate();
        }

        /**
         * Runs under updateLock, so the list change and the state mark happen inside one critical
         * section; scheduleSourceUpdate takes the same lock reentrantly.
         */
        public void delete(Parameter parameter) {
            synchronized (updateLock) {
                parameters.remove(parameter);
                markModified();
                scheduleSourceUpdate();
            }
        }
        
        @Override
        public void rename(String newName) {
            setName(newName);
            scheduleSourceUpdate();
        }

        /**
         * Compares unique name, return type and parameter lists; name and state are not compared.
         * checkModel uses this to decide whether the parsed operations differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final Operation other = (Operation) obj;
            if (this.uniqueName != other.uniqueName && (this.uniqueName == null || !this.uniqueName.equals(other.uniqueName))) {
                return false;
            }
            if (this.returnType != other.returnType && (this.returnType == null || !this.returnType.equals(other.returnType))) {
                return false;
            }
            if (this.parameters != other.parameters && (this.parameters == null || !TuxSrcUtil.equals(parameters, other.parameters))) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 5;
            return hash;
        }

        /**
         * E.g. "int foo(int a, long b) [MODIFIED]"; the state is read under updateLock.
         */
        @Override
        public String toString() {
            State stateCopy;
            synchronized(updateLock) {
                stateCopy = state;
            }
            StringBuilder sb = new StringBuilder();
            for(Parameter p : getParameters()) {
                if (sb.length() > 0) {
                    sb.append(", "); //NOI18N
                }
                sb.append(p.getType().getText()).append(' ').append(p.getName());
            }
            return String.format("%s %s(%s) [%s]", getReturnType().getText(), getName(), sb, stateCopy); //NOI18N
        }
    }
    
    /**
     * Watches the code model and schedules checkModel when this model's header changes; the file
     * is cached and dropped when its project closes or it becomes invalid.
     */
    private class ModelListener implements CsmModelListener {
        
        private CsmFile csmFile;

        /**
         * Events are ignored when the header's current modification time equals the one recorded
         * after our own save. Otherwise checkModel is scheduled if any changed file equals this
         * header.
         */
        public void modelChanged(CsmChangeEvent e) {
            Collection<CsmFile> changedFiles = e.getChangedFiles();
            CsmFile file = getCsmFile();
            if (file == null) {
                return;
            }
            Long stamp = timestamps.get(file.getFileObject().getPath());
            if (stamp != null) {
                if (stamp.longValue() == file.getFileObject().lastModified().getTime()) {
                    // Our own modification, ignore it
                    return;
                }
            }
            boolean found = false;
            for (CsmFile f : changedFiles) {
                if (f.equals(file)) {
                    found = true;
                    if (f == file || f.getProject() == file.getProject()) {
                        break;
                    }
                }
            }
            if (found) {
                checkModelTask.schedule(0);
            }
        }

        public void projectOpened(CsmProject project) {
        }

        public void projectClosed(CsmProject project) {
            synchronized (csmFileLock) {
                if (csmFile != null && project.equals(csmFile.getProject())) {
                    csmFile = null;
                }
            }
        }
        
        /**
         * Refetches the file when it was never found, was dropped on project close, or is no
         * longer valid; the result may still be null.
         */
        private CsmFile getCsmFile() {
            synchronized(csmFileLock) {
                if (csmFile == null || !csmFile.isValid()) {
                    csmFile = TuxSrcUtil.getCsmFile(dataObject, false, false);
                }
                return csmFile;
            }
        }
        
        private final Object csmFileLock = new Object();
    }
}
