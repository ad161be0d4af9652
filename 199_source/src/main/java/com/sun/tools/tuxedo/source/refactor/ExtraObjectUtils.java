/*
 * Static helpers that relate code-model objects to Tuxedo service interface headers and their
 * duplicated extra headers. getObjectsFromDupHeaders maps a file or declaration onto its
 * counterparts in those headers. The is-methods test whether an object is an interface header
 * file, an interface header class or an ATMI service, and hand back the related object through an
 * AtomicReference.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIService;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.source.impl.LookupProvider;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * bunch of methods used for duplicated interface headers usage
 */
public class ExtraObjectUtils {

    private ExtraObjectUtils() {
    }

    /**
     * A file maps to the parsed model files of all its extra headers. A declaration maps to the
     * project declarations with the same unique name whose file is one of those headers. Any other
     * kind of object yields an empty list.
     */
    public static Collection<CsmObject> getObjectsFromDupHeaders(CsmObject orig) {
        if (CsmKindUtilities.isFile(orig)) {
            final CsmFile file = (CsmFile) orig;
            Set<CsmObject> result = new HashSet<CsmObject>();
            Collection<FileObject> fileObjects = TuxedoUtils.findAllExtraHeaders(file.getFileObject());
            for (FileObject fo : fileObjects) {
                // Extra headers that have no model file are skipped instead of adding null.
                final CsmFile csmFile = CsmUtilities.getCsmFile(fo, false, false);
                if (csmFile != null) {
                    result.add(csmFile);
                }
            }
            return result;
        } else if (CsmKindUtilities.isOffsetableDeclaration(orig)) {
            CsmOffsetableDeclaration origDecl = (CsmOffsetableDeclaration) orig;
            // The headers are copied into a HashSet so each declaration's file can be tested by
            // constant-time lookup.
            final Set<FileObject> extraHeaders = new HashSet<FileObject>(TuxedoUtils.findAllExtraHeaders(origDecl.getContainingFile().getFileObject()));
            Collection<CsmOffsetableDeclaration> allDecls = origDecl.getContainingFile().getProject().findDeclarations(origDecl.getUniqueName());
            Set<CsmObject> result = new HashSet<CsmObject>();
            for (CsmOffsetableDeclaration decl : allDecls) {
                FileObject fo = decl.getContainingFile().getFileObject();
                if (extraHeaders.contains(fo)) {
                    result.add(decl);
                }
            }
            return result;
        } else {
            return Collections.<CsmObject>emptyList();
        }
    }

    /**
     * True only for a service interface file that declares a class named exactly like the file's
     * base name, for example a class Calc in Calc.h. classRef may be null; when it is not, it
     * receives that class.
     */
    public static boolean isInterdaceHeaderFile(CsmObject orig, AtomicReference<CsmClass> classRef) {
        if (CsmKindUtilities.isFile(orig)) {
            final CsmFile csmFile = (CsmFile) orig;
            final FileObject fo = csmFile.getFileObject();
            if (TuxSrcUtil.isServiceInterfaceFile(fo)) {
                CsmClass cls = findClass(fo.getName(), csmFile.getDeclarations());
                if (cls != null) {
                    if (classRef != null) {
                        classRef.set(cls);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * funcRef is used without a null check, so callers must pass one. waitParse blocks until the
     * project is parsed, so the declaration list is complete before it is searched. The first
     * function whose name equals the ATMI service name is returned through funcRef.
     */
    public static boolean isAtmiService(CsmObject orig, AtomicReference<CsmFunction> funcRef) {
        if (orig instanceof LookupProvider) {
            Lookup lookup = ((LookupProvider) orig).getLookup();
            TuxedoATMIService atmiService = lookup.lookup(TuxedoATMIService.class);
            if (atmiService != null && orig instanceof CsmOffsetable) {
                CsmFile csmFile = ((CsmOffsetable) orig).getContainingFile();
                if (csmFile != null) {
                    csmFile.getProject().waitParse();
                    for (CsmOffsetableDeclaration decl : csmFile.getDeclarations()) {
                        if (CsmKindUtilities.isFunction(decl)
                                && decl.getName().toString().equals(atmiService.getName())) {
                            funcRef.set((CsmFunction) decl);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The class must sit in a service interface file whose base name equals the class name;
     * fileRef, when not null, receives that file.
     */
    public static boolean isInterfaceHeaderClass(CsmObject orig, AtomicReference<CsmFile> fileRef) {
        if (CsmKindUtilities.isClass(orig)) {
            final CsmClass cls = (CsmClass) orig;
            final CsmFile containingFile = cls.getContainingFile();
            final FileObject interfaceHeaderFO = containingFile.getFileObject();
            if (TuxSrcUtil.isServiceInterfaceFile(interfaceHeaderFO) && interfaceHeaderFO.getName().equals(cls.getName().toString())) {
                if (fileRef != null) {
                    fileRef.set(containingFile);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that also enters namespace definitions and returns the first class with
     * the exact name, or null.
     */
    private static CsmClass findClass(String name, Collection<CsmOffsetableDeclaration> declarations) {
        for (CsmOffsetableDeclaration decl : declarations) {
            if (CsmKindUtilities.isClass(decl)) {
                CsmClass cls = (CsmClass) decl;
                if (cls.getName().toString().equals(name)) {
                    return cls;
                }
            } else if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                final CsmClass cls = findClass(name, ((CsmNamespaceDefinition) decl).getDeclarations());
                if (cls != null) {
                    return cls;
                }
            }
        }
        return null;
    }
}
