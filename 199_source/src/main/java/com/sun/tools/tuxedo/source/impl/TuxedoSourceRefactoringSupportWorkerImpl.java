/*
 * Plans text edits on C/C++ files through the code model and hands them back in a result object
 * that the caller applies later. changeHeaderName finds the include directives in a source that
 * resolve to a given header and queues a replacement of the included name.
 * postProcessGeneratedService finds the named service class in an interface header and wraps it in
 * nested namespace blocks. It then wraps, with guard markers, each implementation-header class
 * that lists it as a base, and guards the interface header. Every edit is only queued on the
 * result's TextUpdater; documents change when apply() is called, and canApply reports whether
 * succeed() was reached.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.source.api.TuxedoSourceRefactoringSupport;
import com.sun.tools.tuxedo.source.spi.TuxedoSourceRefactoringSupportWorker;
import com.sun.tools.tuxedo.source.util.TextUpdater;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmClassifier;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmInclude;
import org.netbeans.modules.cnd.api.model.CsmInheritance;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class TuxedoSourceRefactoringSupportWorkerImpl implements TuxedoSourceRefactoringSupportWorker {

    /**
     * Holds the queued edits and the outcome of one operation; until succeed() or fail() runs,
     * success is false and the message is the generic "UnknownFailure" bundle text.
     */
    private static class ResultBase implements TuxedoSourceRefactoringSupport.Result {
        protected final TextUpdater updater = new TextUpdater();
        protected final Set<FileObject> changedFileObjects = new HashSet<FileObject>();
        protected boolean success = false;
        protected CharSequence errorMessage = NbBundle.getMessage(TuxedoSourceRefactoringSupportWorkerImpl.class, "UnknownFailure");
        
        protected ResultBase() {
        }
        
        @Override
        public void apply() throws IOException {
            updater.applyChanges();
            updater.saveChangedFileObjects(); 
        }

        @Override
        public boolean canApply() {
            // apply() does not consult this flag, so callers are expected to check it before
            // applying.
            return success;
        }

        @Override
        public CharSequence getErrorMessage() {
            // Never returns null, so callers can display the message directly.
            return errorMessage == null ? "" : errorMessage;
        }

        private void fail(String message) {
            success = false;
            errorMessage = message;
        }

        private void succeed() {
            success = true;
            errorMessage = "";
        }
    }
    
    @Override
    public TuxedoSourceRefactoringSupport.Result changeHeaderName(FileObject sourceFileObject, FileObject headerFileObject, String newName) throws IOException {
        ResultBase result = new ResultBase();
        CsmFile csmSourceFile = TuxSrcUtil.getCsmFile(sourceFileObject, true, true);
        if (csmSourceFile != null) {
            Document doc = TuxSrcUtil.getDocument(csmSourceFile);
            for (CsmInclude directive : csmSourceFile.getIncludes()) {
                CsmFile csmIncludedFile = directive.getIncludeFile();
                if (csmIncludedFile != null) {
                    if (csmIncludedFile.getFileObject().equals(headerFileObject)) {
                        CharSequence includeName = directive.getIncludeName();
                        // Example: for the text #include "a.h" the opening quote is at index 9, so
                        // pos is 10, the name is found at 10, and three characters at startOffset
                        // + 10 are replaced.
                        int pos = findIncludeFileNameStart(directive.getText(), 0);
                        if (pos >= 0) {
                            int pos2 = directive.getText().toString().indexOf(includeName.toString(), pos);
                            // Since pos is at least 1, any match is at least 1, so this only
                            // filters out a name not found after the delimiter; such a directive
                            // is skipped without failing.
                            if (pos2 > 0) {
                                result.updater.addReplaceChange(doc, directive.getStartOffset() + pos2, includeName.length(), newName);
                            }
                        } else {
                            // Aborts the whole operation; edits queued for earlier directives stay
                            // in the updater, but canApply is false.
                            result.fail(NbBundle.getMessage(TuxedoSourceRefactoringSupportWorkerImpl.class, "ErrorParsingIncludeDirective", sourceFileObject.getPath()));
                            return result;
                        }
                    }
                }
            }
            result.succeed();
        } else {
            result.fail(NbBundle.getMessage(TuxedoSourceRefactoringSupportWorkerImpl.class, "CantFindFileModel", sourceFileObject.getPath()));
        }
        return result;
    }
    
    public static int findIncludeFileNameStart(CharSequence text, int offset) {
        boolean insideComments = false;
        for (; offset < text.length(); offset++) {
            char curr = text.charAt(offset);
            // At the last character, next is '\0', so a trailing '/' or '*' cannot pair with a
            // character past the end.
            char next = offset + 1 < text.length() ? text.charAt(offset + 1) : '\0';
            if (insideComments) {
                if (curr == '*' && next == '/') {
                    insideComments = false;
                }
            } else {
                if (curr == '/' && next == '*') {
                    insideComments = true;
                } else if (curr == '\"' || curr == '<') {
                    return offset + 1;
                }
            }
        }
        return -1;
    }
    
    @Override
    public Action getRenameServiceAction(Lookup lookup) {
        return new RenameServiceAction(lookup);
    }

    @Override
    public Action getRenameComponentAction(Lookup lookup) {
        return new RenameComponentAction(lookup);
    }

    @Override
    public TuxedoSourceRefactoringSupport.Result postProcessGeneratedService(FileObject interfaceHeaderFileObject, FileObject implHeaderFileObject, String serviceName, String... namespace) {
        ResultBase result = new ResultBase();
        CsmFile csmInterfaceHeader = TuxSrcUtil.getCsmFile(interfaceHeaderFileObject, true, false);
        CsmFile csmImplHeader = TuxSrcUtil.getCsmFile(implHeaderFileObject, true, false);
        if (csmInterfaceHeader == null) {
            result.fail(NbBundle.getMessage(TuxedoSourceRefactoringSupportWorkerImpl.class, "CantFindFileModel", interfaceHeaderFileObject.getPath()));            
            return result;
        }
        if (csmImplHeader == null) {
            result.fail(NbBundle.getMessage(TuxedoSourceRefactoringSupportWorkerImpl.class, "CantFindFileModel", implHeaderFileObject.getPath()));            
            return result;
        }
        // Waits for the implementation header's project to finish parsing before classes and base
        // classes are queried.
        csmImplHeader.getProject().waitParse();
        
        CsmClass csmServiceClass = null;
        Collection<CsmClass> classes = TuxSrcUtil.getClasses(csmInterfaceHeader);
        for (CsmClass cls : classes) {
            if (cls.getName().toString().equals(serviceName)) {
                csmServiceClass = cls;
                intoNamespace(cls, namespace, result, false);
                break;
            }
        }
        if (csmServiceClass == null) {
            result.fail(NbBundle.getMessage(TuxedoSourceRefactoringSupportWorkerImpl.class, "CantFindServiceClass", serviceName, interfaceHeaderFileObject.getPath()));            
            return result;
        }
        classes = TuxSrcUtil.getClasses(csmImplHeader);
        for (CsmClass cls : classes) {
            for (CsmInheritance inh : cls.getBaseClasses()) {
                CsmClassifier classifier = inh.getClassifier();
                if (csmServiceClass.equals(classifier)) {
                    intoNamespace(cls, namespace, result, true);
                    // Exits only the base-class loop, so each derived class is wrapped at most
                    // once even if several of its base entries match.
                    break;
                }
            }
        }
        // add guarded block to interface: guarded block 'interface_header'
        addInterfaceGuard(csmInterfaceHeader, result);
        result.succeed();
        return result;
    }

    /**
     * Queues a begin marker at offset 0 and an end marker at the end unless the document already
     * starts with "//GEN-BEGIN:", with any id. Math.min keeps getText in range for documents
     * shorter than the marker. A null document queues nothing.
     */
    private void addInterfaceGuard(CsmFile csmInterfaceHeader, ResultBase result) {
        Document doc = TuxSrcUtil.getDocument(csmInterfaceHeader);
        if (doc != null) {
            try {
                String text = doc.getText(0, Math.min(doc.getLength(), "//GEN-BEGIN:".length()));
                if (!text.equals("//GEN-BEGIN:")) {
                    String id = "interface_header";
                    result.updater.addInsertChange(doc, 0, "//GEN-BEGIN:" + id + '\n', null);
                    result.updater.addAppendChange(doc, "//GEN-END:" + id + '\n');
                }
            } catch (BadLocationException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    /**
     * Rebuilds the class text and queues it as a replacement of the class span. Example with no
     * original indent and namespaces {"a","b"}: "namespace a {", then "    namespace b {", then
     * each class line with 8 spaces, then "    }" and "}".
     */
    private void intoNamespace(CsmClass cls, String[] namespace, ResultBase result, boolean guard) {
        Document doc = TuxSrcUtil.getDocument(cls.getContainingFile());
        int indentIncrement = 4;
        int oldIndent = TuxSrcUtil.getIndent(cls).length();
        int indent = oldIndent;
        // split drops trailing empty strings, so lines ends at the last line that has text.
        String[] lines = cls.getText().toString().split("\n");
        StringBuilder sb = new StringBuilder();
        if (guard) {
            sb.append("//GEN-BEGIN:").append(cls.getName()).append("_start").append('\n');
        }
        appendSpace(sb, oldIndent);
        for (String ns : namespace) {
            appendSpace(sb, indent).append("namespace ").append(ns).append(" {\n");
            indent += indentIncrement;
        }
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            // Empty lines get no indentation; whitespace-only lines count as non-empty and are
            // indented.
            if (!empty(line)) {
                appendSpace(sb, indent).append(line);
            }
            if (guard) {
                // After the second-to-last class line, the _start guard is closed, a placeholder
                // comment is added, and the _end guard is opened. This leaves the last line and
                // the namespace closers inside the _end block.
                if (i == lines.length - 2) {
                    sb.append("//GEN-END:").append(cls.getName()).append("_start").append('\n');
                    appendSpace(sb, indent).append("// ");
                    sb.append(NbBundle.getMessage(TuxedoSourceRefactoringSupportWorkerImpl.class, "AddPrivateStuffHere"));
                    sb.append('\n').append("//GEN-BEGIN:").append(cls.getName()).append("_end").append('\n');
                }
            }
            // The last class line gets a ';', giving "};" for a class ending in a closing brace.
            if (i == lines.length - 1) {
                sb.append(';');
            }
            sb.append("\n");
        }
        for (String ns : namespace) {
            indent -= indentIncrement;
            appendSpace(sb, indent).append("}\n");
        }
        // The span runs one character past getEndOffset; for example, start 100 and end 150
        // replace 51 characters.
        int len = cls.getEndOffset() - cls.getStartOffset() + 1;
        if (guard) {
            sb.append("//GEN-END:").append(cls.getName()).append("_end").append('\n');
        }
        result.updater.addReplaceChange(doc, cls.getStartOffset(), len, sb.toString());
    }
    
    /**
     * Appends nothing when cnt is zero or negative; returns sb so calls can be chained.
     */
    private StringBuilder appendSpace(StringBuilder sb, int cnt) {
        for (int i = 0; i < cnt; i++) {
            sb.append(' ');
        }
        return sb;
    }
    
    private boolean empty(String line) {
        return line == null || line.length() == 0;
    }
}
