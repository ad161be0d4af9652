/*
 * Finds quoted string literals in one C/C++ source file that name the Tuxedo services being
 * renamed, so a rename refactoring can also rewrite those literals. The constructor turns the
 * target objects into a map from each quoted service name to the element that owns it.
 * findReferences then reads the whole document text once and scans it for every key, producing one
 * reference object per match. getReplaceText gives the quoted replacement text for those
 * references only, and returns null for any other reference.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectUtils;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.source.impl.LookupProvider;
import com.sun.tools.tuxedo.source.impl.RenameServiceAction;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmNamedElement;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.api.model.xref.CsmReference;
import org.netbeans.modules.cnd.api.model.xref.CsmReferenceKind;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.NbDocument;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public final class CsmRenameExtraObjectsWorker {

    private final CsmFile csmFile;
    /**
     * Keys are service names already wrapped in double quotes, so a search matches only string
     * literals and never a bare identifier; each value is the target object the name was taken
     * from.
     */
    private final Map<String, CsmNamedElement> renamedServices;

    public CsmRenameExtraObjectsWorker(final CsmFile csmFile, final Collection<? extends CsmObject> targetObjects) {
        this.csmFile = csmFile;
        renamedServices = new HashMap<String, CsmNamedElement>();
        for (final CsmObject csmObject : targetObjects) {
            String serviceName = null;
            // Model objects exposing a lookup are asked for an SCA or ATMI service through it;
            // plain functions count only when the project marks them as ATMI services, and then
            // the function name is the service name.
            if (csmObject instanceof LookupProvider && csmObject instanceof CsmNamedElement) {
                serviceName = getServiceName(((LookupProvider) csmObject).getLookup());
            } else if (CsmKindUtilities.isFunction(csmObject)) {
                final CsmFunction fun = (CsmFunction) csmObject;
                if (TuxedoNativeProjectUtils.isATMIService(fun)) {
                    serviceName = fun.getName().toString();
                }
            }
            if (serviceName != null) {
                final String quotedServiceName = '"' + serviceName + '"';
                // When two targets yield the same service name, the first one seen keeps the entry
                // and later ones are ignored.
                if (!renamedServices.containsKey(quotedServiceName)) {
                    renamedServices.put(quotedServiceName, (CsmNamedElement) csmObject);
                }
            }
        }
    }

    /**
     * An SCA promoted service is checked first, and its underlying service name wins over any ATMI
     * service in the same lookup; null means the lookup offers neither, and the object is then
     * skipped.
     */
    private String getServiceName(final Lookup lookup) {
        final TuxedoSCAPromotedService promotedService = lookup.lookup(TuxedoSCAPromotedService.class);
        if (promotedService != null) {
            final TuxedoSCAService service = promotedService.getService();
            if (service != null) {
                return service.getName();
            }
        }
        final TuxedoATMIService atmiService = lookup.lookup(TuxedoATMIService.class);
        if (atmiService != null) {
            return atmiService.getName();
        }
        return null;
    }

    public Collection<CsmReference> findReferences() {
        // search the source file text for every quoted name of a renamed service
        if (renamedServices.isEmpty()) {
            return Collections.emptyList();
        }
        final Collection<CsmReference> out = new HashSet<CsmReference>();
        // Without an editor support or an open document the result stays an empty set rather than
        // null.
        final CloneableEditorSupport ces = CsmUtilities.findCloneableEditorSupport(csmFile);
        if (ces != null) {
            final StyledDocument doc = CsmUtilities.openDocument(ces);
            if (doc != null) {
                final AtomicReference<String> docTextRef = new AtomicReference<String>();
                // The text is copied inside runAtomic so it is read under the document lock and
                // forms one consistent snapshot; the holder is needed because an anonymous
                // Runnable cannot assign a local variable.
                NbDocument.runAtomic(doc, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            docTextRef.set(doc.getText(0, doc.getLength()));
                        } catch (BadLocationException ex) {
                            Exceptions.printStackTrace(ex);
                        }

                    }
                });
                final String docText = docTextRef.get();
                // A null snapshot means getText failed; its exception has already been logged, and
                // no references are reported.
                if (docText == null) {
                    return Collections.emptyList();
                }
                for (final Map.Entry<String, CsmNamedElement> entry : renamedServices.entrySet()) {
                    final String quotedServiceName = entry.getKey();
                    int start = 0;
                    // Finds every non-overlapping occurrence. Example: for the text tpcall("SVC")
                    // the key "SVC" is found at 6, giving offsets 6 to 11, and the search resumes
                    // at 11 until indexOf returns -1. Because a key is at least two characters
                    // long, start stays above zero after any match, so a match at offset 0 does
                    // not end the loop.
                    do {
                        int newIndex = docText.indexOf(quotedServiceName, start);
                        if (newIndex < 0) {
                            start = -1;
                        } else {
                            // Offsets cover the quote characters too, so a replacement of this
                            // range must also supply the quotes.
                            out.add(new CsmRenameExtraObjectsWorker.CsmReferenceImpl(entry.getValue(), csmFile, newIndex, newIndex + quotedServiceName.length()));
                            start = newIndex + quotedServiceName.length();
                        }
                    } while (start > 0);
                }
            }
        }
        return out;
    }

    /**
     * Only references made by this worker are answered; the new name is wrapped in quotes to match
     * the quoted range the reference spans.
     */
    public static String getReplaceText(CsmReference ref, String newText) {
        if (ref instanceof CsmReferenceImpl) {
            return '"' + newText + '"';
        }
        return null;
    }

    /**
     * A reference to a string literal that holds a service name; the file itself serves as owner
     * and top-level object, since a literal has no enclosing declaration in the model.
     */
    private static class CsmReferenceImpl implements CsmReference {

        private final CsmNamedElement target;
        private final CsmFile file;
        private final int start;
        private final int end;
        private final CharSequence text;

        private CsmReferenceImpl(CsmNamedElement csmService, CsmFile file, int start, int end) {
            this.target = csmService;
            this.file = file;
            this.start = start;
            this.end = end;
            // The displayed text is the element name, converted by RenameServiceAction when it can
            // convert it, and otherwise the raw name, always wrapped in quotes.
            CharSequence srvName = RenameServiceAction.convertFakeNameIfPossible(csmService, csmService.getName().toString());
            if (srvName == null) {
                srvName = csmService.getName();
            }
            this.text = "\"" + srvName + "\"";
        }

        @Override
        public CsmReferenceKind getKind() {
            return CsmReferenceKind.DIRECT_USAGE;
        }

        @Override
        public CsmObject getReferencedObject() {
            return target;
        }

        @Override
        public CsmObject getOwner() {
            return file;
        }

        @Override
        public CsmObject getClosestTopLevelObject() {
            return file;
        }

        @Override
        public CsmFile getContainingFile() {
            return file;
        }

        @Override
        public int getStartOffset() {
            return start;
        }

        @Override
        public int getEndOffset() {
            return end;
        }

        @Override
        public CsmOffsetable.Position getStartPosition() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public CsmOffsetable.Position getEndPosition() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public CharSequence getText() {
            return text;
        }

        /**
         * Equality uses the target, file and offsets but not the text, so the HashSet in
         * findReferences keeps one reference per target and range.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final CsmRenameExtraObjectsWorker.CsmReferenceImpl other = (CsmRenameExtraObjectsWorker.CsmReferenceImpl) obj;
            if (this.target != other.target && (this.target == null || !this.target.equals(other.target))) {
                return false;
            }
            if (this.file != other.file && (this.file == null || !this.file.equals(other.file))) {
                return false;
            }
            if (this.start != other.start) {
                return false;
            }
            if (this.end != other.end) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash combines the same four fields as equals, so equal references always hash
            // alike.
            int hash = 5;
            hash = 71 * hash + (this.target != null ? this.target.hashCode() : 0);
            hash = 71 * hash + (this.file != null ? this.file.hashCode() : 0);
            hash = 71 * hash + this.start;
            hash = 71 * hash + this.end;
            return hash;
        }

    }
}
