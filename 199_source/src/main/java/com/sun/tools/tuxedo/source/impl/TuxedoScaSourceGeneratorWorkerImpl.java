/*
 * Creates and updates the C++ sources of a Tuxedo SCA component: an interface header, an
 * implementation header and an implementation .cpp file. New files are copied from nbresloc
 * templates, with macro maps built from the service name, namespace and component name. Existing
 * files are read through the C/C++ code model. Edits are queued on a TextUpdater and applied
 * together. serviceName, namespace, outerNamespace and implementationHeader can change while the
 * object is in use: fillNamespaceAndServiceName overwrites the names from a parsed header, and
 * generateAllComponentSources replaces the header, so later template expansions depend on which
 * entry point ran first.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;
import com.sun.tools.tuxedo.source.editor.TuxSrcLogger;
import com.sun.tools.tuxedo.source.spi.TuxedoScaSourceGeneratorWorker;
import com.sun.tools.tuxedo.source.util.TextUpdater;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmDeclaration;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmFunctionDefinition;
import org.netbeans.modules.cnd.api.model.CsmInclude;
import org.netbeans.modules.cnd.api.model.CsmInheritance;
import org.netbeans.modules.cnd.api.model.CsmMember;
import org.netbeans.modules.cnd.api.model.CsmMethod;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

public class TuxedoScaSourceGeneratorWorkerImpl
        implements TuxedoScaSourceGeneratorWorker {

    /**
     * Starts from the supplied names and is overwritten by fillServiceName with the last class
     * found. It serves as the interface class name and the interface header base name, and it
     * derives the operation name and the default implementation class name.
     */
    private String serviceName;
    /**
     * Replaced by the name of the first namespace nested in the header's outer namespace, if one
     * exists.
     */
    private String namespace;

    private final String componentName;
    /**
     * Not final because generateAllComponentSources replaces it. createImplementationCpp writes
     * into its parent folder and includes its file name, so it must be set before that call.
     */
    private FileObject implementationHeader;
    private final FileObject baseDir;
    /**
     * Outer level of the two-level namespace path that appendToImplementationHeader looks for, or
     * builds, around a generated class.
     */
    private String outerNamespace = "services";
    /**
     * When true, no include of the interface header is added, and the interface is taken as the
     * implementation class's first base class.
     */
    private final boolean shareServiceClass;

    public TuxedoScaSourceGeneratorWorkerImpl(
            TuxedoSourceGenerator.Names names,
            FileObject implementationHeader,
            FileObject baseDir) {
        // Delegates with shareServiceClass false, so the interface goes to its own header.
        this(names, implementationHeader, baseDir, false);
    }

    public TuxedoScaSourceGeneratorWorkerImpl(
            TuxedoSourceGenerator.Names names,
            FileObject implementationHeader,
            FileObject baseDir,
            boolean shareServiceClass) {
        // names must be non-null; its three fields are copied once, and only serviceName and
        // namespace may be overwritten later.
        this.serviceName = names.serviceName;
        this.namespace = names.namespace;
        this.componentName = names.componentName;
        this.implementationHeader = implementationHeader;
        this.baseDir = baseDir;
        this.shareServiceClass = shareServiceClass;
    }

    /**
     * Defines is interface and implementation are in one file or in several
     */
    private boolean getShareServiceClass() {
        return shareServiceClass;
    }

    /**
     * Only the first top-level declaration is examined. If it is a namespace, its name becomes
     * outerNamespace and its members are scanned until the first nested namespace. That namespace
     * sets the namespace field, its classes are scanned, and the method returns at once, skipping
     * later siblings. Example: "namespace services { namespace billing { class Pay; } }" gives
     * outerNamespace "services", namespace "billing", serviceName "Pay", and returns Pay. Without
     * a nested namespace, the namespace field keeps its old value. Returns null if no class is
     * met.
     */
    private CsmClass fillNamespaceAndServiceName(CsmFile csmImplementationHeader) {
        AtomicReference<CsmClass> implementationClassRef = new AtomicReference<CsmClass>();
        Iterator iterator = csmImplementationHeader.getDeclarations().iterator();
        if (iterator.hasNext()) {
            CsmDeclaration dec = (CsmDeclaration) iterator.next();
            if (CsmKindUtilities.isNamespaceDefinition(dec)) {
                CsmNamespaceDefinition nd = (CsmNamespaceDefinition) dec;
                outerNamespace = nd.getName().toString();
                for (CsmDeclaration decl : nd.getDeclarations()) {
                    if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                        CsmNamespaceDefinition nd2 = (CsmNamespaceDefinition) decl;
                        namespace = nd2.getName().toString();
                        for (CsmDeclaration decl2 : nd2.getDeclarations()) {
                            fillServiceName(decl2, implementationClassRef);
                        }
                        return implementationClassRef.get();
                    } else {
                        fillServiceName(decl, implementationClassRef);
                    }
                }
                return implementationClassRef.get();
            } else {
                fillServiceName(dec, implementationClassRef);
            }
        }
        return implementationClassRef.get();
    }

    /**
     * Each class seen overwrites both serviceName and the holder, so the last class scanned wins.
     * The AtomicReference only serves as a mutable out-parameter.
     */
    private void fillServiceName(CsmDeclaration decl, AtomicReference<CsmClass> implementationClassRef){
        if (CsmKindUtilities.isClass(decl)){
                serviceName = decl.getName().toString();
                implementationClassRef.set((CsmClass) decl);
        }
    }

    /**
     * Waits for the project parse so the model holds the header's declarations, then reads the
     * names from the header. It creates a prolog-only .cpp named fileName and appends empty method
     * bodies for every method declared in the header's classes. If no project is found, the wait
     * is skipped and only a console assertion is logged.
     */
    public FileObject generateImplementationCppByHeader(String fileName) throws IOException {
        CsmProject csmProject = TuxSrcUtil.getCsmProject(implementationHeader);
        TuxSrcLogger.assertNotNullInConsole(csmProject, "Can not find CsmProject for", implementationHeader); // NOI18N
        if (csmProject != null)
            csmProject.waitParse();
        CsmFile csmImplementationHeader = TuxSrcUtil.getCsmFile(implementationHeader, true, false);
        CsmClass implementationClass = fillNamespaceAndServiceName(csmImplementationHeader);
        // Falls back to serviceName + "Impl" when the header contains no class.
        FileObject fo = createImplementationCpp(implementationClass == null ? defaultImplementationClassName() : implementationClass.getName(), fileName, true);
        Document doc = TuxSrcUtil.getDocument(fo);
        StringBuilder head = new StringBuilder();
        StringBuilder tail = new StringBuilder();
        // head gathers namespace openings and method stubs, and tail gathers the matching closing
        // braces.
        generateImplementationCppByHeader(csmImplementationHeader.getDeclarations(), head, tail);
        try {
            // head goes in before tail at the document end, so every brace closes after all the
            // stubs.
            doc.insertString(doc.getLength(), head.toString(), null);
            doc.insertString(doc.getLength(), tail.toString(), null);
        } catch (BadLocationException ex) {
            Exceptions.printStackTrace(ex);
        }
        TuxSrcUtil.save(fo);
        return fo;
    }

    /**
     * Recurses into namespaces. Each namespace appends its opening to head and prepends "}" to
     * tail, so inner namespaces close first. Example: a { b { class C { int f(int x); }; } }
     * yields head "namespace a {", "namespace b {", "int C::f(int x) {}" and tail "}" "}". Only
     * classes at top level or directly inside namespaces are visited; other declarations are
     * skipped.
     */
    private void generateImplementationCppByHeader(Collection<CsmOffsetableDeclaration> declarations, StringBuilder head, StringBuilder tail) {
        for (CsmOffsetableDeclaration decl : declarations) {
            if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                String indent = TuxSrcUtil.getIndent(decl);
                CsmNamespaceDefinition nsp = (CsmNamespaceDefinition) decl;
                head.append(indent).append("namespace ").append(nsp.getName()).append("\n").append(indent).append("{\n"); //NOI18N
                tail.insert(0, indent + "}\n");
                generateImplementationCppByHeader(nsp.getDeclarations(), head, tail);
            } else if (CsmKindUtilities.isClass(decl)) {
                CsmClass cls = (CsmClass) decl;
                for (CsmMember member : cls.getMembers()) {
                    if (CsmKindUtilities.isMethod(member)) {
                        CsmMethod method = (CsmMethod) member;
                        // The indent is taken from the method's own position in the header, so
                        // each stub mirrors the header's layout.
                        String indent = TuxSrcUtil.getIndent(method);
                        head.append(indent).append(method.getReturnType().getText()).append(' ');
                        head.append(cls.getName()).append("::").append(method.getName());//NOI18N
                        // The parameter list text is copied exactly as written in the header.
                        head.append(method.getParameterList().getText());
                        head.append(" {\n").append(indent).append("}\n"); //NOI18N
                    }
                }
            }
        }
    }

    /**
     * Builds all three files from templates. With componentName "Order", it writes class OrderImpl
     * into OrderImpl.h and OrderImpl.cpp, and the interface into serviceName + ".h".
     * implementationHeader is reassigned before createImplementationCpp because that call takes
     * its folder and include name from it.
     */
    public TuxedoSourceGenerator.Result generateAllComponentSources() throws IOException {
        FileObject interfaceHeader = createInterfaceHeader();
        String implClassName = componentName + "Impl"; // NOI18N
        String implFileName = componentName + "Impl"; // NOI18N
        implementationHeader = createImplementationHeader(implClassName,
                interfaceHeader.getNameExt(), implFileName + ".h"); // NOI18N
        FileObject implementationCpp = createImplementationCpp(implClassName, implFileName + ".cpp", false); // NOI18N
        return new TuxedoSourceGenerator.Result(interfaceHeader, implementationHeader, implementationCpp);
    }

    /**
     * Generate Implementation header file
     *
     * @param implClassName implementation class name
     * @param interfaceHeaderName including file name
     * @throws java.io.IOException if any
     */
    public FileObject createImplementationHeader(String implClassName,
            String interfaceHeaderName,
            String implHeaderName)
            throws IOException {
        // The interface class name is the service name itself. The template is the guarded variant
        // when TuxSrcUtil.getUseGuards() is true, and the file is written to baseDir.
        Map<String, String> macroMap = new HashMap<String, String>();
        macroMap.put("${NAMESPACE}", namespace);
        macroMap.put("${COMPONENTNAME}", componentName);
        macroMap.put("${SERVICENAME}", serviceName);
        macroMap.put("${INTERFACE_CLASSNAME}", serviceName);
        macroMap.put("${IMPLEMENTATION_CLASSNAME}", implClassName);
        macroMap.put("${INTERFACE_INCLUDE_FILENAME}", interfaceHeaderName);
        macroMap.put("${METHOD_NAME}", getDefaultOperationName());
        FileObject fo = TuxSrcUtil.copyURLFile(baseDir, implHeaderName, macroMap,
                TuxSrcUtil.getUseGuards()
                ?"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation_guarded.h.template" // NOI18N
                :"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation.h.template"); // NOI18N
        return fo;
    }

    /**
     * Generate sources for existing implementation header
     */
    public TuxedoSourceGenerator.Result generateServiceSources() throws IOException {
        // Requires an existing, valid implementation header. The operation is added to it, and the
        // interface and .cpp are created or extended.
        TuxSrcLogger.assertTrue(null != implementationHeader && implementationHeader.isValid());
        FileObject interfaceHeader;
        CsmClass implementationClass;
        // Shared mode adds no include. The first base class is treated as the interface and gets
        // the pure virtual operation. A fresh interface header is created only when there is no
        // class or no base class.
        if (getShareServiceClass()) {
            implementationClass = appendToImplementationHeader(null);
            Collection<CsmInheritance> baseClasses = (null == implementationClass) ? Collections.<CsmInheritance>emptyList() : implementationClass.getBaseClasses();
            if (baseClasses.isEmpty()) {
                if (null != implementationClass) {
                    TuxSrcLogger.LOGGER.log(Level.WARNING, "No base classes for {0}", implementationClass); // NOI18N
                }
                interfaceHeader = createInterfaceHeader();
            } else {
                // Assumes the first base class resolves to a CsmClass.
                CsmClass interfaceClass = (CsmClass) baseClasses.iterator().next().getClassifier();
                interfaceHeader = appendInterfaceHeader(interfaceClass);
            }
        } else {
            // Separate mode always writes a new interface header, then includes it from the
            // implementation header.
            interfaceHeader = createInterfaceHeader();
            implementationClass = appendToImplementationHeader(interfaceHeader.getNameExt());
        }
        FileObject implementationCpp = findImplementationCpp();
        // A missing .cpp is created with the full template under serviceName + ".cpp". An existing
        // one gets a stub appended, but only when a class was found.
        if (implementationCpp == null || ! implementationCpp.isValid()){
            implementationCpp = createImplementationCpp(implementationClass == null ? defaultImplementationClassName() : implementationClass.getName(), serviceName + ".cpp", false); // NOI18N
        } else if (implementationClass != null) {
            appendImplementationCpp(implementationClass, implementationCpp);
        }
        TuxedoSourceGenerator.Result result = new TuxedoSourceGenerator.Result(interfaceHeader, implementationHeader, implementationCpp);
        // All three files are saved, including an interface header that was only edited in place.
        TuxSrcUtil.save(implementationHeader);
        TuxSrcUtil.save(result.implementationCpp);
        TuxSrcUtil.save(result.interfaceHeader);
        return result;
    }

    /**
     * Tries the sibling file with the same base name and a "cpp" extension first. Failing that, it
     * asks the code model for a file that defines a function declared in the header. Returns null
     * if neither search succeeds.
     */
    private FileObject findImplementationCpp() {
        FileObject implementationCpp = FileUtil.findBrother(implementationHeader, "cpp"); // NOI18N
        if (implementationCpp == null || ! implementationCpp.isValid()){
             CsmFile csmImplementationHeader = TuxSrcUtil.getCsmFile(implementationHeader, true, true);
             if (csmImplementationHeader != null) {
                 implementationCpp = findDefinitionFile(csmImplementationHeader.getDeclarations());
             }
        }
        return implementationCpp;
    }

    /**
     * Queues a stub such as "char* PayImpl::PayOperation(const char* s) { return ""; }" for
     * service "Pay", passed as header lines, body lines and closing lines, then applies it.
     */
    private void appendImplementationCpp(CsmClass implementationClass, FileObject implementationCpp) {
        CsmFile csmImplementationCpp = TuxSrcUtil.getCsmFile(implementationCpp, true, true);
        TextUpdater updater = new TextUpdater();
        String opName = getDefaultOperationName();
        TuxSrcUtil.getNewMethodImplementationUpdates(updater, implementationClass, csmImplementationCpp, new String[]{
            "char* " + implementationClass.getName() + "::" + opName + "(const char* s)", //NOI18N
            "{"}, new String[]{"    return \"\";"}, new String[]{"}"}, opName); // NOI18N
        updater.applyChanges();
    }

    /**
     * Writes into the implementation header's folder. prologOnly uses just the prolog template,
     * while otherwise the body template is passed after the prolog. Each template is the guarded
     * variant when getUseGuards() is true.
     */
    private FileObject createImplementationCpp(
            CharSequence implementationClassName, 
            String fileName,
            boolean prologOnly) throws DataObjectNotFoundException, IOException {
        FileObject implementationCpp;
        FileObject folder = implementationHeader.getParent();
        Map<String, String> macroMap = new HashMap<String, String>();
        macroMap.put("${NAMESPACE}", namespace);
        macroMap.put("${IMPLEMENTATION_INCLUDE_FILENAME}", implementationHeader.getNameExt());
        macroMap.put("${COMPONENTNAME}", componentName); // NOI18N
        macroMap.put("${SERVICENAME}", serviceName); // NOI18N
        macroMap.put("${IMPLEMENTATION_CLASSNAME}", implementationClassName.toString()); // NOI18N
        macroMap.put("${INTERFACE_CLASSNAME}", serviceName); // NOI18N
        macroMap.put("${METHOD_NAME}", getDefaultOperationName()); // NOI18N
        if (prologOnly){
            implementationCpp = TuxSrcUtil.copyURLFile(folder, fileName, macroMap, TuxSrcUtil.getUseGuards()
                ?"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation_prolog_guarded.cpp.template" // NOI18N
                :"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation_prolog.cpp.template" // NOI18N
                );
        } else {
        implementationCpp = TuxSrcUtil.copyURLFile(folder, fileName, macroMap, TuxSrcUtil.getUseGuards()
                ?"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation_prolog_guarded.cpp.template" // NOI18N
                :"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation_prolog.cpp.template", // NOI18N
                TuxSrcUtil.getUseGuards()
                ?"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation_body_guarded.cpp.template" // NOI18N
                :"nbresloc:/com/sun/tools/tuxedo/source/resources/implementation_body.cpp.template"); // NOI18N
        }
        return implementationCpp;
    }

    /**
     * Queues a pure virtual declaration of the default operation in the interface class and
     * returns the file that contains that class.
     */
    private FileObject appendInterfaceHeader(CsmClass interfaceClass) {
        final TextUpdater updater = new TextUpdater();
        String opName = getDefaultOperationName();
        String operationText = "virtual char* " + opName + "(const char* inputString) = 0;\n"; // NOI18N
        TuxSrcUtil.getNewMethodUpdates(updater, interfaceClass, operationText, opName);
        updater.applyChanges();
        return interfaceClass.getContainingFile().getFileObject();
    }

    private FileObject createInterfaceHeader() throws DataObjectNotFoundException, IOException {
        Map<String, String> macroMap = new HashMap<String, String>();
        macroMap.put("${NAMESPACE}", namespace);
        macroMap.put("${COMPONENTNAME}", componentName); // NOI18N
        macroMap.put("${SERVICENAME}", serviceName); // NOI18N
        macroMap.put("${INTERFACE_CLASSNAME}", serviceName); // NOI18N
        macroMap.put("${METHOD_NAME}", getDefaultOperationName()); // NOI18N
        FileObject interfaceHeader;
        // The interface header is named after the service, e.g. "Pay.h", and is written to
        // baseDir.
        interfaceHeader = TuxSrcUtil.copyURLFile(baseDir, serviceName + ".h", macroMap, TuxSrcUtil.getUseGuards() // NOI18N
                ? "nbresloc:/com/sun/tools/tuxedo/source/resources/interface_guarded.h.template" // NOI18N
                : "nbresloc:/com/sun/tools/tuxedo/source/resources/interface.h.template"); // NOI18N
        return interfaceHeader;
    }

    private String getDefaultOperationName() {
        // "Pay" gives "PayOperation"; a null service name gives "newOperation".
        return (serviceName == null ? "new" : serviceName) + "Operation"; // NOI18N
    }

    /**
     * Depth-first search in declaration order that descends into namespaces but not into classes.
     * The first class met wins.
     */
    private CsmClass findFirstClass(Collection<CsmOffsetableDeclaration> declarations) {
        for (CsmDeclaration dec : declarations) {
            if (CsmKindUtilities.isClass(dec)) {
                return (CsmClass) dec;
            } else if (CsmKindUtilities.isNamespaceDefinition(dec)) {
                CsmNamespaceDefinition nd = (CsmNamespaceDefinition) dec;
                CsmClass cls = findFirstClass(nd.getDeclarations());
                if (cls != null) {
                    return cls;
                }
            }
        }
        return null;
    }

    private String defaultImplementationClassName() {
        return serviceName + "Impl"; // NOI18N
    }
    
    /**
     * All edits use positions taken from the document before any change is applied, and are then
     * applied in one step. Returns the existing first class, or null when none was found, even
     * after a new class text was queued.
     */
    private CsmClass appendToImplementationHeader(String fileToInclude) {
        CsmFile csmFile = TuxSrcUtil.getCsmFile(implementationHeader, true, true);
        if (csmFile == null) {
            TuxSrcLogger.LOGGER.log(Level.WARNING, "Can not find csm file for {0}", implementationHeader.getPath());
            return null;
        }
        Document doc = TuxSrcUtil.getDocument(csmFile);
        TextUpdater updater = new TextUpdater();
        // The include goes on the line after the last existing include, or at offset 0 when there
        // is none.
        int pos = getPositionForInclude(csmFile, doc);
        // Skipped in shared mode, where the caller passes null for fileToInclude.
        if (!getShareServiceClass()) {
            updater.addInsertChange(doc, pos, "#include \"" + fileToInclude + "\"\n", "#include_" + fileToInclude); // NOI18N
        }
        String opName = getDefaultOperationName();
        String operationText = "virtual char* " + opName + "(const char* inputString);"; // NOI18N

        CsmClass implementationClass = findFirstClass(csmFile.getDeclarations());
        if (implementationClass == null) {
            String implementationClassName = defaultImplementationClassName();
            // Looks for the exact path outerNamespace then namespace, e.g. services then billing.
            CsmNamespaceDefinition nsp = findNamespaceDefinition(csmFile.getDeclarations(), 0, outerNamespace, namespace);
            String indent = "        ";
            StringBuilder classBody = new StringBuilder();
            classBody.append(indent);
            classBody.append(indent).append("/**\n"); // NOI18N
            classBody.append(indent).append(" * ").append(componentName).append(" component implementation class\n"); // NOI18N
            classBody.append(indent).append(" */\n"); // NOI18N
            classBody.append(indent).append("class ").append(implementationClassName).append(":  public ").append(serviceName).append('\n'); // NOI18N
            classBody.append(indent).append("{\n"); // NOI18N
            classBody.append(indent).append(indent).append(operationText).append('\n');
            classBody.append(indent).append("};\n"); // NOI18N
            // Without that path, both namespace levels are written around the class at the end of
            // the file, even if the outer namespace already exists.
            if (nsp == null) {
                indent = "    ";
                StringBuilder sb = new StringBuilder();
                sb.append("namespace ").append(outerNamespace).append('\n'); // NOI18N
                sb.append("{\n");
                sb.append(indent).append("namespace ").append(namespace).append('\n'); // NOI18N
                sb.append(indent).append("{\n");
                sb.append(classBody);
                sb.append(indent).append("}\n");
                sb.append("}\n");
                pos = doc.getLength();
                updater.addInsertChange(doc, pos, sb.toString(), "#class_" + implementationClassName); // NOI18N
            } else {
                // Otherwise the class goes on the line after the last declaration in the
                // namespace, or at the document end if the namespace is empty.
                CsmOffsetableDeclaration last = TuxSrcUtil.getLastElement(nsp.getDeclarations());
                if (last == null) {
                    pos = doc.getLength();
                } else {
                    pos = TuxSrcUtil.getNewLineAfter(doc, last.getEndOffset());
                }
                updater.addInsertChange(doc, pos, classBody.toString(), "#class_" + implementationClassName); // NOI18N
            }
        }else{
            if (! getShareServiceClass()){
                // Starts just before '{', steps back over whitespace, then forward one character,
                // so the insert follows the class head. Example: "class PayImpl  {" gets " :
                // public Pay" right after "PayImpl".
                int offset = implementationClass.getLeftBracketOffset() - 1;
                while (offset > 0 && Character.isWhitespace(TuxSrcUtil.charAt(doc, offset))){
                    offset--;
                }
                offset++;
                String guardId = "#exiends_" + serviceName; // NOI18N
                // A class with no base list gets a new one; otherwise the service is appended to
                // the existing list.
                if (implementationClass.getBaseClasses().isEmpty()){
                    TuxSrcLogger.LOGGER.log(Level.WARNING, "Implementation class {0} has no base classes", implementationClass); // NOI18N
                    updater.addInsertChange(doc, offset, " : public " + serviceName, guardId); // NOI18N
                } else{
                    updater.addInsertChange(doc, offset, ", " + serviceName, guardId); // NOI18N
                }
            }
            // The operation declaration is added in both modes.
            TuxSrcUtil.getNewMethodUpdates(updater, implementationClass, operationText, opName);
        }
        updater.applyChanges();
        return implementationClass;
    }

    /**
     * Matches shortNames[idx] at this level and recurses one level deeper for each match. Every
     * same-named sibling is tried, so a path split across reopened namespaces is still found.
     * Returns null if the full path is absent.
     */
    private CsmNamespaceDefinition findNamespaceDefinition(Collection<CsmOffsetableDeclaration> declarations, int idx, String... shortNames) {
        String currShortName = shortNames[idx];
        for (CsmDeclaration dec : declarations) {
            if (CsmKindUtilities.isNamespaceDefinition(dec) &&
                    currShortName.equals(dec.getName().toString())) {
                CsmNamespaceDefinition nsp = (CsmNamespaceDefinition) dec;
                if (idx == shortNames.length - 1) {
                    return nsp;
                }
                int nextIdx = idx + 1;
                CsmNamespaceDefinition inner = findNamespaceDefinition(nsp.getDeclarations(), nextIdx, shortNames);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private int getPositionForInclude(CsmFile csmFile, Document doc) {
        CsmInclude lastInclude = TuxSrcUtil.getLastElement(csmFile.getIncludes());
        if (lastInclude == null) {
            return 0;
        }
        int result = TuxSrcUtil.getNewLineAfter(doc, lastInclude.getEndOffset());
        // A negative result from getNewLineAfter is clamped to the file start.
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    /**
     * Returns the first valid file found across the declarations, in order.
     */
    private FileObject findDefinitionFile(Collection<? extends CsmOffsetableDeclaration> declarations){
        for (CsmDeclaration dec : declarations) {
            FileObject fo = findDefinitionFile(dec);
            if (fo != null && fo.isValid()){
                return fo;
            }
        }
        return null;
    }

    /**
     * For a function, returns the file holding its definition only when that file differs from the
     * declaring one, so bodies written in the header itself are ignored. Classes search their
     * members, namespaces their declarations, and other kinds give null.
     */
    private FileObject findDefinitionFile(CsmDeclaration dec){
        if (CsmKindUtilities.isFunctionDeclaration(dec)){
           CsmFunction fun = (CsmFunction) dec;
           CsmFunctionDefinition def = fun.getDefinition();
           if (def != null){
               CsmFile defFile = def.getContainingFile();
               if (! defFile.equals(fun.getContainingFile())){
                   return defFile.getFileObject();
               }
           }
        } else if (CsmKindUtilities.isClass(dec)){
            FileObject fo = findDefinitionFile(((CsmClass)dec).getMembers());
            if (fo != null){
                return fo;
            }
        } else if (CsmKindUtilities.isNamespaceDefinition(dec)){
            FileObject fo = findDefinitionFile(((CsmNamespaceDefinition)dec).getDeclarations());
            if (fo!= null){
                return fo;
            }
        }
        return null;
    }
}
