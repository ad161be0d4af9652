/*
 * Widens a C/C++ rename so that related Tuxedo objects are renamed together with the object the
 * user picked. getExtraObjects collects into a HashSet, so an object reached by several rules is
 * added once. The rules cover duplicate-header counterparts, the class and copied headers of an
 * interface header file, the file of an interface header class, everything a component's Lookup
 * exposes, an FML or view field's real target, an ATMI service function, and matching parameters
 * across declarations, definitions and overrides. Reference search for the collected objects is
 * handed to CsmRenameExtraObjectsWorker, and needsRefactorRename always answers false.
 */
package com.sun.tools.tuxedo.source.refactor;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.source.editor.TuxSrcLogger;
import com.sun.tools.tuxedo.source.impl.LookupProvider;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmFunction;
import org.netbeans.modules.cnd.api.model.CsmFunctionDefinition;
import org.netbeans.modules.cnd.api.model.CsmMethod;
import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.api.model.CsmParameter;
import org.netbeans.modules.cnd.api.model.CsmScope;
import org.netbeans.modules.cnd.api.model.services.CsmVirtualInfoQuery;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.api.model.xref.CsmReference;
import org.netbeans.modules.cnd.api.model.xref.CsmReferenceKind;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.netbeans.modules.cnd.refactoring.spi.CsmRenameExtraObjectsProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class CsmRenameExtraObjectsProviderImpl implements CsmRenameExtraObjectsProvider {

    @Override
    public Collection<CsmObject> getExtraObjects(CsmObject orig) {
        // Because the result starts as a HashSet, each later add or addAll silently drops
        // duplicates.
        Collection<CsmObject> result = new HashSet<CsmObject>(ExtraObjectUtils.getObjectsFromDupHeaders(orig));

        AtomicReference<CsmClass> classRef = new AtomicReference<CsmClass>();
        // The AtomicReference works as an out-parameter: when the check succeeds, it carries the
        // class declared in the header.
        if (ExtraObjectUtils.isInterdaceHeaderFile(orig, classRef)) {//interface header file
            //do rename class
            CsmClass cls = classRef.get();
            result.add(cls);
            // The class's own counterparts from duplicate headers are added too, so renaming the
            // file also renames the class wherever it is copied.
            Set<CsmObject>  classes = new HashSet<CsmObject> (ExtraObjectUtils.getObjectsFromDupHeaders(cls));
            result.addAll(classes);
            CsmFile containingFile = cls.getContainingFile();
            result.addAll(classes);
            // Header copies found by TuxedoUtils are added as model files so that they are renamed
            // along with the original.
            addAllCopiedHeaders(containingFile.getFileObject(), result);
        }
        AtomicReference<CsmFile> fileRef = new AtomicReference<CsmFile>();
        // This is the reverse case: the picked object is the class, and fileRef returns the
        // interface header that holds it, which is then renamed together with its copies.
        if (ExtraObjectUtils.isInterfaceHeaderClass(orig, fileRef)) {
            CsmFile containingFile = fileRef.get();
            result.add(containingFile);
            addAllCopiedHeaders(containingFile.getFileObject(), result);
        }
        // One object exposing a Lookup can satisfy both the component branch and the field branch
        // below, and each adds its own objects.
        if (orig instanceof LookupProvider) {// CSM component case
            Lookup lookup = ((LookupProvider) orig).getLookup();
            TuxedoSCAComponent component = lookup.lookup(TuxedoSCAComponent.class);
            if (component != null) {
                //add all interface header files and service classes defined in them
                Collection<? extends CsmFile> files = lookup.lookupAll(CsmFile.class);
                result.addAll(files);
                Collection<? extends CsmClass> classes = lookup.lookupAll(CsmClass.class);
                result.addAll(classes);
            }
            // field in FML or view
            ViewOrFmlFieldRenameParameters params = lookup.lookup(ViewOrFmlFieldRenameParameters.class);
            if (params != null) {
                // For a field, the object that is actually renamed is the one these parameters
                // point to; a null target adds nothing.
                CsmObject realObjToRename = params.getCsmObjectToRename();
                if (realObjToRename != null) {
                    result.add(realObjToRename);
                }
            }
        }

        AtomicReference<CsmFunction> funcRef = new AtomicReference<CsmFunction>();
        if (ExtraObjectUtils.isAtmiService(orig, funcRef)) {
            CsmFunction func = funcRef.get();
            // funcRef is asserted non-null because the service check has just succeeded.
            TuxSrcLogger.assertNotNull(func);
            result.add(func);
        }
        // Parameters are matched by position, not by name, because C++ lets each declaration and
        // definition name the same parameter differently.
        if (CsmKindUtilities.isParameter(orig)) {// may be it is param from *Impl.cpp or *Impl.h
            CsmParameter param = (CsmParameter) orig;
            // parameter of a method declared in an interface header
            if (ExtraObjectUtils.isInterdaceHeaderFile(param.getContainingFile(), null)) {
                CsmScope scope = param.getScope();
                if (CsmKindUtilities.isMethod(scope)) {
                    CsmMethod meth = (CsmMethod) scope;
                    // For example, renaming the second parameter gives index 1, and the parameter
                    // at index 1 of the definition and of each override is added. A parameter that
                    // is not found gives -1, and nothing is added.
                    int index = getParameterIndex(meth, param);
                    if (index >= 0) {
                        addFromDefinition(meth, index, result);
                        Collection<CsmMethod> overriddenMethods = CsmVirtualInfoQuery.getDefault().getOverriddenMethods(meth, true);
                        // Each overridden method contributes both its declaration's parameter and,
                        // through addFromDefinition, its definition's parameter at the same
                        // position.
                        for (CsmMethod override : overriddenMethods) {
                            CsmParameter p = getParameterByIndex(override, index);
                            if (p != null) {
                                result.add(p);
                            }
                            addFromDefinition(override, index, result);
                        }
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Adds the parameter at the same position from the method's separate definition. Nothing is
     * added when there is no definition, or when the definition is the method itself, whose
     * parameters the caller already covers.
     */
    private void addFromDefinition(CsmMethod meth, int paramIndex, Collection<CsmObject> toAdd) {
        CsmFunctionDefinition def = meth.getDefinition();
        if (def != null && def != meth) {
            CsmParameter p = getParameterByIndex(def, paramIndex);
            if (p != null) {
                toAdd.add(p);
            }
        }
    }
    
    /**
     * Returns the zero-based position of param in fun's parameter list, or -1 if it is absent; the
     * assert requires param to belong to fun.
     */
    private int getParameterIndex(CsmFunction fun, CsmParameter param) {
        assert param.getScope() == fun;
        int pos = 0;
        for (CsmParameter p : fun.getParameters()) {
            if (p.equals(param)) {
                return pos;
            }
            pos++;
        }
        return -1;
    }
    
    /**
     * Returns the parameter at the zero-based index, or null when the function has fewer
     * parameters, for example index 2 on a two-parameter override.
     */
    private CsmParameter getParameterByIndex(CsmFunction fun, int index) {
        int pos = 0;
        for (CsmParameter p : fun.getParameters()) {
            if (pos++ == index) {
                return p;
            }
        }
        return null;
    }

    /**
     * Converts each extra header file to its model CsmFile; files for which getCsmFile returns
     * null are skipped.
     */
    private void addAllCopiedHeaders(FileObject interfaceHeaderFO, Collection<CsmObject> toAdd) {
        Collection<FileObject> fileObjects = TuxedoUtils.findAllExtraHeaders(interfaceHeaderFO);
        if (fileObjects.size() > 0) {
            for (FileObject fo : fileObjects) {
                CsmFile csmFile = CsmUtilities.getCsmFile(fo, false, false);
                if (csmFile != null) {
                    toAdd.add(csmFile);
                }
            }
        }
    }

    @Override
    public Collection<CsmReference> getExtraFileReferences(Collection<? extends CsmObject> targetObjects, CsmFile csmFile, Set<CsmReferenceKind> kinds) {
        // A new worker is created for each call and returns the references it finds in the given
        // file for the collected target objects.
        CsmRenameExtraObjectsWorker worker = new CsmRenameExtraObjectsWorker(csmFile, targetObjects);
        return worker.findReferences();
    }

    @Override
    public boolean needsRefactorRename(CsmFile file) {
        return false;
    }

}
