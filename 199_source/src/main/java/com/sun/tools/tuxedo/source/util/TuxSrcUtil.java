/*
 * Static helpers for the Tuxedo SCA source tooling, grouped around the C/C++ code model, editor
 * documents, guarded sections and SCA composite files. Code-model lookups resolve a FileObject to
 * its CsmFile or CsmProject, preferring Tuxedo-backed projects, and collect the classes declared
 * in a file. Document helpers read characters, line breaks and indentation. The method-insertion
 * helpers use these to choose an anchor, an offset and an indent, then pass indented text to a
 * TextUpdater under a guard id. The only shared state is the TRACE flag, which makes the
 * header-classification methods print their search steps to standard error.
 */
package com.sun.tools.tuxedo.source.util;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplCppNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentImplNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentNode;
import com.sun.tools.tuxedo.sf.sca.api.ScaComponentTypeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaCompositeFile;
import com.sun.tools.tuxedo.sf.sca.api.ScaFileFormatException;
import com.sun.tools.tuxedo.sf.sca.api.ScaServiceNode;
import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;
import com.sun.tools.tuxedo.source.editor.TuxSrcLogger;
import com.sun.tools.tuxedo.source.guards.GuardedSectionManagerWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

import org.netbeans.api.project.FileOwnerQuery;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunctionDefinition;
import org.netbeans.modules.cnd.api.model.CsmMember;
import org.netbeans.modules.cnd.api.model.CsmMethod;
import org.netbeans.modules.cnd.api.model.CsmModelAccessor;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.api.model.xref.CsmReference;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.netbeans.modules.cnd.utils.CndUtils;
import org.netbeans.modules.refactoring.api.AbstractRefactoring;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

public class TuxSrcUtil {

    private static final boolean TRACE = Boolean.getBoolean("tuxedo.sca.source.trace"); // NOI18N
    public static final String GEN_BEGIN = "//GEN-BEGIN:"; // NOI18N
    public static final String GEN_END = "//GEN-END:"; // NOI18N

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private TuxSrcUtil() {
    }

    /**
     * Returns a new list, empty when file is null. Namespace definitions are searched recursively,
     * but the members of classes are not, so nested classes are not collected.
     */
    public static Collection<CsmClass> getClasses(CsmFile file) {
        Collection<CsmClass> result = new ArrayList<CsmClass>();
        if (file != null) {
            getClasses(file.getDeclarations(), result);
        }
        return result;
    }

    /** 
     * Finds CSM project for the given file object.
     * At least if TuxedoNativeProjectProvider is backed by tuxedo project
     *  it returns tuxedo csm project
     */
    public static CsmProject findCsmProject(FileObject fileObject) {
        // Returns null when no project owns the file. A TuxedoApplicationProvider in the project
        // lookup is asked for its CSM project first; the generic model project is used only when
        // that yields nothing, and it can still be null.
        Project project = FileOwnerQuery.getOwner(fileObject);
        if (project != null) {
            CsmProject result = null;
            TuxedoApplicationProvider tap = project.getLookup().lookup(TuxedoApplicationProvider.class);
            if (tap != null) {
                result = TuxedoNativeProjectProvider.getCsmProject(tap);
            }
            if(result == null) {
                result = CsmModelAccessor.getModel().getProject(project);
            }
            return result;
        }
        return null;
    }
    
    /**
     * Depth-first and in declaration order, so the result lists classes in the order they appear
     * in the file, including those inside namespaces.
     */
    private static void getClasses(Collection<CsmOffsetableDeclaration> declarations, Collection<CsmClass> classes) {
        for (CsmOffsetableDeclaration decl : declarations) {
            if (CsmKindUtilities.isClass(decl)) {
                classes.add((CsmClass) decl);
            } else if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                getClasses(((CsmNamespaceDefinition) decl).getDeclarations(), classes);
            }
        }
    }

    /** Creates a file from the contents of the given URLs, replacing macros */
    public static FileObject copyURLFile(FileObject folder, String fileNameExt, Map<String, String> macroMap, String ... fromURL) throws IOException {
        
        // Per FileUtil.createData, the data file is created if missing and returned if it already
        // exists, before any URL is read.
        FileObject toFile = FileUtil.createData(folder, fileNameExt);
        
        // adding ${FILE_NAME}
        macroMap = new HashMap<String,String>(macroMap);
        // Adds to a private copy so the caller's map is left unchanged; for a target named
        // "server.cpp" the macro value becomes "SERVER_CPP".
        macroMap.put("${FILE_NAME}", toFile.getNameExt().replace('.', '_').toUpperCase()); // NOI18N

        InputStream[] imputStreams = null;
        OutputStream os = null;
        try {
            // Every URL is parsed before any stream is opened. A MalformedURLException is an
            // IOException, so it is rethrown by the first catch.
            URL[] url = new URL[fromURL.length];
            for (int i = 0; i < url.length; i++) {
                url[i] = new URL(fromURL[i]);
            }
            imputStreams = new InputStream[url.length];
            for (int i = 0; i < imputStreams.length; i++) {
                imputStreams[i] = url[i].openStream();
            }
            os = toFile.getOutputStream();
            copy(os, macroMap, imputStreams);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            return null;
        } finally {
            // Streams that were never opened are still null and are skipped; the output stream is
            // closed here, not by copy.
            if (imputStreams != null) {
                for (InputStream is : imputStreams) {
                    if (is != null) {
                        is.close();
                    }
                }
            }
            if (os != null) {
                os.close();
            }
        }
        return toFile;
    }

    /**
     * Writes the input streams one after another, in argument order, into one output, and rewrites
     * every line with a '\n' ending whatever the source used. Reader and writer use the platform
     * default charset. Each writer is flushed but not closed, so os stays usable for the next
     * stream and is closed by the caller.
     */
    private static void copy(OutputStream os, Map<String, String> macroMap, InputStream[] inputStreams) throws IOException {
        for (InputStream is : inputStreams) {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
            String line;
            while ((line = br.readLine()) != null) {
                for (Map.Entry<String, String> entry : macroMap.entrySet()) {
                    // Keys are replaced literally, e.g. "${FILE_NAME}". The '$' test is made again
                    // before each entry, so once replacements remove every '$' from a line, the
                    // remaining entries are skipped.
                    if (line.indexOf('$') >= 0) {
                        line = line.replace(entry.getKey(), entry.getValue());
                    }
                }
                bw.write(line + '\n');
            }
            bw.flush();
        }

    }

    /**
     * Two null lists are equal, and a null list never equals a non-null one. Otherwise elements
     * are compared pairwise by position, null matching only null: [a, null] equals [a, null] but
     * not [a, b].
     */
    public static <T> boolean equals(List<T> l1, List<T> l2) {
        if (l1 == null) {
            return l2 == null;
        }
        if (l2 == null) {
            return false;
        }
        if (l1.size() != l2.size()) {
            return false;
        }

        for (int i = 0; i < l1.size(); i++) {
            T e1 = l1.get(i);
            T e2 = l2.get(i);
            if (e1 != null && e2 != null) {
                if (!e1.equals(e2)) {
                    return false;
                }
            } else if ((e1 == null) != (e2 == null)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the whole collection, so it costs O(n) even for lists. It returns null both for an
     * empty collection and when the last element is null.
     */
    public static < T> T getLastElement(Collection<T> list) {
        T last = null;
        for (T element : list) {
            last = element;
        }
        return last;
    }
 
    /**
     * Returns '\0' instead of throwing when offset is outside the document.
     */
    public static char charAt(Document doc, int offset){
        try {
            return doc.getText(offset, 1).charAt(0);
        } catch (BadLocationException ex) {
            return '\0';
        }
    }
    
    /**
     * Returns the offset just past the first line break at or after offset, treating "\r\n" as one
     * break. For text "ab\r\ncd" and offset 0, '\r' is found at 2, '\n' follows, pos becomes 3 and
     * 4 (the start of "cd") is returned. Returns -1 when no break occurs before the end of the
     * document.
     */
    public static int getNewLineAfter(Document doc, int offset) {
        int len = doc.getLength();
        try {
            int pos = offset;
            while (pos < len) {
                char c = doc.getText(pos, 1).charAt(0);
                if (c == '\n' || c == '\r') {
                    if (c == '\r' && pos < len - 1 && doc.getText(pos + 1, 1).charAt(0) == '\n') {
                        pos++;
                    }
                    return pos + 1;
                } else {
                    pos++;
                }
            }
        } catch (BadLocationException ex) {
            Exceptions.printStackTrace(ex);
        }
        return -1;
    }

    /**
     * Walks backwards from offset, inclusive, collecting spaces and tabs until a line break or any
     * other character. Callers therefore pass the offset just before a declaration: for the line "
     * int x;" with the declaration at 4, offset 3 yields four spaces. Non-blank text earlier on
     * the line gives "". On a bad location the warning is logged and the part gathered so far is
     * returned.
     */
    public static String getIndent(Document doc, int offset) {
        StringBuilder result = new StringBuilder();

        try {
            for (int pos = offset; pos >= 0; pos--) {
                char c = doc.getText(pos, 1).charAt(0);
                if (Character.isWhitespace(c) && c != '\n' && c != '\r') {
                    result.insert(0, c);
                } else {
                    break;
                }
            }
        } catch (BadLocationException ex) {
            TuxSrcLogger.LOGGER.log(Level.WARNING, ex.getLocalizedMessage(), ex);
        }

        return result.toString();
    }

    public static String getIndent(CsmOffsetableDeclaration decl) {
        // Starts one character before the declaration so the declaration's first character is not
        // examined.
        return getIndent(decl.getContainingFile(), decl.getStartOffset() - 1);
    }
    
    /**
     * Same backwards scan as the Document version, but over the code model's text, so no editor
     * document needs to be opened. Here getText takes start and end offsets, so (pos, pos + 1) is
     * one character.
     */
    public static String getIndent(CsmFile csmFile, int offset) {
        StringBuilder result = new StringBuilder();

        for (int pos = offset; pos >= 0; pos--) {
            char c = csmFile.getText(pos, pos + 1).charAt(0);
            if (Character.isWhitespace(c) && c != '\n' && c != '\r') {
                result.insert(0, c);
            } else {
                break;
            }
        }

        return result.toString();
    }

    /**
     * The three getDocument overloads differ only in how they reach the FileObject. Each logs when
     * no document is available and returns null in that case.
     */
    public static StyledDocument getDocument(CsmFile csmFile) {
        StyledDocument doc = getDocumentImpl(csmFile.getFileObject());
        TuxSrcLogger.assertNotNullInConsole(doc, "Can not get document for ", csmFile); //NOI18N
        return doc;
    }

    public static StyledDocument getDocument(CsmOffsetable c) {
        StyledDocument doc = getDocumentImpl(c.getContainingFile().getFileObject());
        TuxSrcLogger.assertNotNullInConsole(doc,"Can not get document for ", c); //NOI18N
        return doc;
    }
    
    public static StyledDocument getDocument(FileObject fo) {
        StyledDocument doc = getDocumentImpl(fo);
        TuxSrcLogger.assertNotNullInConsole(doc, "Can not get document for ", fo); //NOI18N
        return doc;
    }
    
    /**
     * Opens the document through the data object's EditorCookie. Null when the data object can't
     * be found or has no EditorCookie.
     */
    private static StyledDocument getDocumentImpl(FileObject fo) {
        StyledDocument doc = null;
        try {
            DataObject dao = DataObject.find(fo);
            EditorCookie ec = dao.getLookup().lookup(EditorCookie.class);
            if (ec != null) {
                doc = CsmUtilities.openDocument(ec);
            }
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
        return doc;
    }

    /**
     * Last member in getMembers order, or null for a class without members; it is the anchor after
     * which a new declaration is inserted.
     */
    private static CsmMember findLastMember(CsmClass cls) {
        CsmMember lastMember = null;
        for (CsmMember m : cls.getMembers()) {
            lastMember = m;
        }
        return lastMember;
    }

    /**
     * Among the class's methods defined in implFile, picks the definition with the largest start
     * offset, i.e. the last one in the text. A method with no definition, or defined in another
     * file, is logged and skipped. Returns null when none qualifies.
     */
    private static CsmFunctionDefinition findLastMethodDefinition(CsmFile implFile, CsmClass cls) {
        CsmFunctionDefinition result = null;
        for (CsmMember m : cls.getMembers()) {
            if (CsmKindUtilities.isMethod(m)) {
                CsmMethod method = (CsmMethod) m;
                CsmFunctionDefinition def = method.getDefinition();
                if (def != null && def.getContainingFile().getFileObject().equals(implFile.getFileObject())) {
                    if (result == null || def.getStartOffset() > result.getStartOffset()) {
                        result = def;
                    }
                } else {
                    TuxSrcLogger.LOGGER.log(Level.WARNING, "Definition of {0} resides in a different file, should be {1}", new Object[]{method, implFile});// NOI18N
                }
            }
        }
        return result;
    }


    public static void getNewMethodUpdates(TextUpdater updater, CsmClass cls, String methodText, String guardId) {
        // New declarations go after the last member. For an empty class, the default offset is
        // used instead and then moved back over whitespace in the private overload.
        CsmOffsetableDeclaration anchor = findLastMember(cls);
        int defaultOffset = cls.getEndOffset() - 1 /* closing brace */;
        getNewMethodUpdates(updater, anchor, defaultOffset, getDocument(cls), null, new String[]{methodText}, null, guardId);        
    }
    
    public static void getNewMethodImplementationUpdates(TextUpdater updater, CsmClass cls, CsmFile definitionsFile, String[] header, String[] body, String[] footer, String guardId) {
        // A -1 default offset tells the private overload to append at the end of the document when
        // the class has no method defined in definitionsFile.
        CsmFunctionDefinition anchor = findLastMethodDefinition(definitionsFile, cls);
        getNewMethodUpdates(updater, anchor, -1, getDocument(definitionsFile), header, body, footer, guardId);
    }
    
    /**
     * Resolves the document, insertion offset and indent, then queues the indented text on
     * updater. With an anchor, text goes right after the anchor's end with the anchor line's
     * indent; the anchor's document is used even if it differs from defaultDoc, and nothing is
     * queued if it can't be opened.
     */
    private static void getNewMethodUpdates(TextUpdater updater, CsmOffsetableDeclaration anchor, int defaultOfset, Document defaultDoc, String[] header, String[] body, String[] footer, String guardId) {
        Document doc;
        int offset;
        String indent;
        
        
        if (anchor == null) {
            doc = defaultDoc;
            offset = defaultOfset < 0 ? doc.getLength() : defaultOfset;
            // The indent is measured at the original offset before it moves back, and gets four
            // extra spaces because the text sits one level inside the enclosing block. For "{\n}"
            // with '}' at 2, offset 1 is '\n', so the indent is just the four spaces, and the walk
            // then moves offset back to 1, right after '{'.
            indent = getIndent(doc, offset - 1) + "    "; // NOI18N
            try {
                // find first non space char backwards from offset
                for (; offset > 0; offset--) {
                    char c = doc.getText(offset-1, 1).charAt(0);
                    if (! Character.isWhitespace(c)) {
                        break;
                    }
                }
            } catch (BadLocationException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else {
            doc = getDocument(anchor);
            if (doc == null) {
                return;
            }
            offset = anchor.getEndOffset();
            indent = getIndent(doc, anchor.getStartOffset() - 1);
        }
        
        // A null header means a body-only insert, and the footer must then be null too. Otherwise
        // header, body and footer are indented separately and queued as one change under the same
        // guard id.
        if (header == null) {
            TuxSrcLogger.assertTrue(footer == null);
            String indentedBody = indent(body, indent);
            updater.addInsertChange(doc, offset, indentedBody, guardId);
        } else {
            TuxSrcLogger.assertTrue(header != null);
            TuxSrcLogger.assertTrue(footer != null);
            String indentedHeader = indent(header, indent);
            String indentedBody = indent(body, indent);
            String indentedFooter = indent(footer, indent);
            updater.addInsertChange(doc, offset,  indentedHeader, indentedBody, indentedFooter, guardId);
        }
    }

    /**
     * Starts with a newline so the text begins on a new line after the insertion offset. Lines are
     * joined with '\n' and no newline follows the last one: ["void f();"] with indent "    " gives
     * "\n    void f();". An empty array gives "\n".
     */
    private static String indent(String[] body, String indent) {
        StringBuilder formattedMethodText = new StringBuilder("\n");
        for (int i = 0; i < body.length; i++) {
            formattedMethodText.append(indent).append(body[i]);
            if (i < body.length - 1) {
                formattedMethodText.append('\n');
            }
        }
        return formattedMethodText.toString();
    }

    /////////////////////////////////////////////////////////////////////////// 
    // operation with data objects and file objects
    public static void save(Collection<FileObject> fileObjects) throws IOException {
        // Tries to save every file even after a failure, then throws the first IOException met;
        // later failures are dropped.
        IOException exception = null;
        for (FileObject fo : fileObjects) {
            try {
                save(fo);
            } catch (IOException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        if (exception != null) {
            throw exception;
        }
    }

    public static  void save(FileObject fo)  throws IOException {
        DataObject dao = DataObject.find(fo);
        // Does nothing when the data object exposes no SaveCookie.
        SaveCookie saveCookie = dao.getLookup().lookup(SaveCookie.class);   
        if (saveCookie != null) {
            saveCookie.save();
        }
    }
    
    /**
     * Prints the stack trace and returns null when no DataObject exists for fo.
     */
    public static CsmFile getCsmFile(FileObject fo, boolean waitParsing, boolean snapShot) {
        try {
            return getCsmFile(DataObject.find(fo), waitParsing, snapShot);
        } catch (DataObjectNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    public static CsmProject getCsmProject(FileObject fo) {
        // Waits for parsing and asks for a snapshot, so this call may block until the file is
        // parsed.
        CsmFile file = getCsmFile(fo, true, true);
        return file == null ? null : file.getProject();
    }
    
    /**
     * When one file belongs to several code-model projects, the first file whose platform project
     * class name contains "tuxedo" or "makeproject" is returned. Both names are tested together in
     * array order, so a makeproject entry placed earlier wins over a tuxedo one. If neither
     * matches, the first file is used.
     */
    public static CsmFile getCsmFile(DataObject dao, boolean waitParsing, boolean snapShot) {
        CsmFile[] files = CsmUtilities.getCsmFiles(dao, waitParsing, snapShot);
        if (files == null || files.length == 0) {
            return null;
        }
        if (files.length == 1) {
            return files[0];
        }
        // several files
        
        for (CsmFile file : files) {
            CsmProject csmProject = file.getProject();
            Object platformProject = csmProject.getPlatformProject();
            // the platform project is recognized by its class name
            String className = platformProject.getClass().getName();
            if (className.contains("tuxedo")) {
                // tuxedo project
                return file;
            } else if (className.contains("makeproject")) {
                // plain C/C++ project
                return file;
            }
        }
        
        // nothing recognized, use the first one
        return files[0];
    }
    
    /**
     * Applies Java identifier rules: "_a1" passes and "1abc" fails. An empty name passes because
     * the loop body never runs.
     */
    public static boolean checkName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i == 0) {
                if (!Character.isJavaIdentifierStart(c)) {
                    return false;
                }
            } else {
                if (!Character.isJavaIdentifierPart(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Appends an increasing numeric suffix, starting at 1, until the name is unused: with existing
     * {"svc", "svc1"}, "svc" becomes "svc2". The name without a suffix is returned if it is free.
     */
    public static String checkName(String name, Collection<String> existingNames) {
        int suffix = 0;
        
        for (;;) {
            String currName = suffix == 0 ? name : (name + suffix);
            if (!existingNames.contains(currName)) {
                return suffix == 0 ? name : (name + suffix);
            } else {
                suffix++;
            }
        }
    }

    /**
     * If offset is inside guarded section, returns the offset moved to the
     * end (forward) or start of that section.
     */
    public static int checkGuards(int offset, Document doc, boolean forward) {
        // doc must be a StyledDocument because of the cast below. Only the first section
        // containing the offset is used. If the boundary character is '\n', one more step is taken
        // so the result lands past that line break going forward, or before it going back. On a
        // bad location, the offset as moved so far is returned.
        try {
            Position pos = doc.createPosition(offset);
            GuardedSectionManagerWrapper manager = GuardedSectionManagerWrapper.getInstance((StyledDocument) doc);
            if (manager != null) {
                for (GuardedSectionManagerWrapper.GuardedSectionWrapper sectoin : manager.getSections()) {
                    if (sectoin.contains(pos, true)) {
                        offset = (forward ? sectoin.getEndPosition() : sectoin.getStartPosition()).getOffset();
                        String next = doc.getText(offset, 1);
                        if (next.startsWith("\n")) { // NOI18N
                            if (forward) {
                                offset++;
                            } else {
                                offset--;
                            }
                        }
                        break;
                    }
                }
            }
            return offset;
        } catch (BadLocationException ex) {
            Exceptions.printStackTrace(ex);
            return offset;
        }
    }

    /**
     * Returns true if offset inside guarded section.
     */
    public static boolean isInsideSection(int offset, Document doc) {
        // Uses the same section test as checkGuards but does not move the offset. False when the
        // document has no guarded-section manager or the position can't be created.
        try {
            Position pos = doc.createPosition(offset);
            GuardedSectionManagerWrapper manager = GuardedSectionManagerWrapper.getInstance((StyledDocument) doc);
            if (manager != null) {
                for (GuardedSectionManagerWrapper.GuardedSectionWrapper sectoin : manager.getSections()) {
                    if (sectoin.contains(pos, true)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (BadLocationException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * Reads the shared guard setting held by TuxedoSourceGenerator, so a change here affects all
     * its users.
     */
    public static boolean getUseGuards() {
        return TuxedoSourceGenerator.getUseGuards();
    }

    public static void setUseGuards(boolean use) {
        TuxedoSourceGenerator.setUseGuards(use);
    }
    
    /**
     * The composite is looked up in the file's own folder under the folder's name, e.g.
     * calc/calc.composite. The result is true when any C++ component names this file as its
     * implementation header. Only names with extension are compared, not paths, and components of
     * other kinds are skipped. A missing or unreadable composite gives false.
     */
    public static boolean isImplementationHeaderFile(FileObject fo) {
        FileObject parent = fo.getParent();
        FileObject compositeFo = parent.getFileObject(parent.getNameExt() + ".composite");
        if (compositeFo != null && compositeFo.isValid()) {
            ScaCompositeFile scaCompositeFile = getScaCompositeFile(compositeFo);
            if (scaCompositeFile != null) {
                if (TRACE) {
                    System.err.printf("#ServiceEditor: enumerating components nodes in: %s\n", compositeFo);
                }
                for (ScaComponentNode node : scaCompositeFile.getComponents()) {
                    ScaComponentImplNode impl = node.getImplementation();
                    if (TRACE) {
                        System.err.printf("\t#ServiceEditor: %s [%s]\n", node, impl);
                    }
                    if (impl.getKind() == ScaComponentImplNode.Kind.CPP) {
                        if (TRACE) {
                            System.err.printf("\t\t#ServiceEditor: kind == cpp\n");
                        }
                        // This cast depends on the CPP kind check above.
                        ScaComponentImplCppNode cpp = (ScaComponentImplCppNode) (Object) impl;
                        String headerName = cpp.getImplementationHeader();
                        if (headerName.equals(fo.getNameExt())) {
                            return true;
                        }
                    }
                }
            } else {
                TuxSrcLogger.LOGGER.log(CndUtils.isDebugMode() ? Level.SEVERE : Level.WARNING, "Can not find SCA model for {0}", compositeFo);
            }
        } else {
            if (TRACE) {
                System.err.printf("#ServiceEditor: composite file object null or not valid: %s\n", compositeFo);
            }
        }
        return false;
    }

    /**
     * Same folder-named composite lookup as the classifier methods. Returns null when the file is
     * absent, invalid or can't be parsed.
     */
    public static ScaCompositeFile getScaComposite(FileObject interfaceHeader) {
        FileObject parent = interfaceHeader.getParent();
        FileObject compositeFo = parent.getFileObject(parent.getNameExt() + ".composite");
        if (compositeFo != null && compositeFo.isValid()) {
            return getScaCompositeFile(compositeFo);
        }
        return null;
    }

    
    /**
     * Like isImplementationHeaderFile, but reads each C++ component's componentType file and
     * matches this file's name against the interface header of each service. A read or format
     * error for one component is printed, and the search moves on to the next component.
     */
    public static boolean isServiceInterfaceFile(FileObject fo) {
        FileObject parent = fo.getParent();
        FileObject compositeFo = parent.getFileObject(parent.getNameExt() + ".composite");
        if (compositeFo != null && compositeFo.isValid()) {
            ScaCompositeFile scaCompositeFile = getScaCompositeFile(compositeFo);
            if (scaCompositeFile != null) {
                if (TRACE) {
                    System.err.printf("#ServiceEditor: enumerating components nodes in: %s\n", compositeFo);
                }
                for (ScaComponentNode node : scaCompositeFile.getComponents()) {
                    ScaComponentImplNode impl = node.getImplementation();
                    if (TRACE) {
                        System.err.printf("\t#ServiceEditor: %s [%s]\n", node, impl);
                    }
                    if (impl.getKind() == ScaComponentImplNode.Kind.CPP) {
                        if (TRACE) {
                            System.err.printf("\t\t#ServiceEditor: kind == cpp\n");
                        }
                        ScaComponentImplCppNode cpp = (ScaComponentImplCppNode) (Object) impl;
                        try {
                            ScaComponentTypeFile componentTypeFile = cpp.getComponentTypeFile();
                            if (TRACE) {
                                System.err.printf("\t\t#ServiceEditor: searching in  componentType %s\n", componentTypeFile);
                            }
                            for (ScaServiceNode s : componentTypeFile.getServices()) {
                                String headerName = s.getInterfaceHeader();
                                if (TRACE) {
                                    System.err.printf("\t\t\t#ServiceEditor: service %s header %s\n", s, headerName);
                                }
                                if (fo.getNameExt().equals(headerName)) {
                                    if (TRACE) {
                                        System.err.printf("\t\t\t#ServiceEditor: FOUND\n");
                                    }
                                    return true;
                                }
                            }
                        } catch (FileNotFoundException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (ScaFileFormatException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (DataObjectNotFoundException ex) {
                            Exceptions.printStackTrace(ex);
                        } catch (IOException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                }
            } else {
                TuxSrcLogger.LOGGER.log(CndUtils.isDebugMode() ? Level.SEVERE : Level.WARNING, "Can not find SCA model for {0}", compositeFo);
            }
        } else {
            if (TRACE) {
                System.err.printf("#ServiceEditor: composite file object null or not valid: %s\n", compositeFo);
            }
        }
        return false;
    }
    
    /**
     * Prints the stack trace and returns null for each of the checked failures
     * ScaCompositeFile.get can raise.
     */
    private static ScaCompositeFile getScaCompositeFile(FileObject fo) {
        try {
            return ScaCompositeFile.get(fo);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ScaFileFormatException ex) {
            Exceptions.printStackTrace(ex);
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    public static CsmObject getRefactoringObject(AbstractRefactoring refactoring) {
        // A reference is replaced by the object it points to, so callers get the declaration
        // itself. Null when the refactoring source has no CsmObject.
        CsmObject csmObject = refactoring.getRefactoringSource().lookup(CsmObject.class);
        if (csmObject instanceof CsmReference) {
            csmObject = ((CsmReference) csmObject).getReferencedObject();
        }
        return csmObject;
    }

    /**
     * Null for a null component or for any implementation that isn't a C++ one.
     */
    public static FileObject getImplementationHeader(TuxedoSCAComponent component) {
        if (component != null) {
            TuxedoSCAComponentImplementation impl = component.componentImplementation();
            if (impl instanceof TuxedoSCACppComponentImplementation) {
                return ((TuxedoSCACppComponentImplementation) impl).getImplementationHeaderFile();
            }
        }
        return null;        
    }    

    /**
     * Reads the whole file into memory in 4096-byte chunks and decodes it as UTF-8, unlike copy,
     * which uses the default charset. The input stream is closed even when reading fails.
     */
    public static String readFile(FileObject fo) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = new BufferedInputStream(fo.getInputStream());
            byte[] buf = new byte[4096];
            int read;
            while ((read = is.read(buf)) != -1) {
                baos.write(buf, 0, read);
            }
            return baos.toString("UTF-8");
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }
}
