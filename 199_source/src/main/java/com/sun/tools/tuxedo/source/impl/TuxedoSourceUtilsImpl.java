package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.source.api.TuxedoSourceUtils;
import com.sun.tools.tuxedo.source.editor.TuxSrcLogger;
import com.sun.tools.tuxedo.source.refactor.ViewOrFmlFieldRenameParameters;
import com.sun.tools.tuxedo.source.spi.TuxedoSourceUtilsImplementation;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmField;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmMacro;
import org.netbeans.modules.cnd.api.model.CsmMember;
import org.netbeans.modules.cnd.api.model.CsmNamedElement;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.CsmProject;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.refactoring.api.ui.RefactoringActionsFactory;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class TuxedoSourceUtilsImpl implements TuxedoSourceUtilsImplementation {

    @Override
    public void renameMacro(FileObject fmlFileObject, final String oldMacroName, final TuxedoSourceUtils.RenamePostProcessor postProcess) {
        // The lookup runs only when the refactoring asks for the element; it returns null if the
        // header has no model or no macro has that exact name.
        ViewOrFmlFieldRenameParameters params = new ViewOrFmlFieldRenameParameters(fmlFileObject, oldMacroName, postProcess) {
            @Override
            public CsmNamedElement findCsmObjectToRename() {
                FileObject header = findOrCreateHeader(postProcess);
                CsmFile csmFile = TuxSrcUtil.getCsmFile(header, true, true);
                if (csmFile != null) {
                    return findMacro(csmFile, oldMacroName);
                }
                return null;
            }
        };
        rename(params);
    }
    
    @Override
    public void renameField(FileObject viewFileObject, final String structName, final String oldFieldName, final TuxedoSourceUtils.RenamePostProcessor postProcess) {
        // The struct is searched only among the header's top-level declarations, then the field by
        // exact name; null if either is missing.
        ViewOrFmlFieldRenameParameters params = new ViewOrFmlFieldRenameParameters(viewFileObject, oldFieldName, postProcess) {
            @Override
            public CsmNamedElement findCsmObjectToRename() {
                FileObject header = findOrCreateHeader(postProcess);
                CsmFile csmFile = TuxSrcUtil.getCsmFile(header, true, true);
                if (csmFile != null) {
                    CsmClass csmClass = findClass(csmFile, structName);
                    if (csmClass != null) {
                        return findField(csmClass, oldFieldName);
                    }
                }
                return null;
            }
        };
        rename(params);
    }
    
    private void rename(ViewOrFmlFieldRenameParameters params) {
        InstanceContent fakeIC = new InstanceContent();
        fakeIC.add(params);
        FakeCsmFile fakeCsmFile = new FakeCsmFile(params.getViewOrFmlFileObject());
        FakeCsmElement fakeCsmElement = new FakeCsmElement(fakeCsmFile, params.getOldName().toString(), new AbstractLookup(fakeIC));
        InstanceContent refactoringIC = new InstanceContent();
        refactoringIC.add(fakeCsmElement);
        try {
            DataObject dao = DataObject.find(params.getViewOrFmlFileObject());
            Node node = dao.getNodeDelegate();
            refactoringIC.add(node);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
        Action delegateAction = RefactoringActionsFactory.renameAction().
                createContextAwareInstance(new AbstractLookup(refactoringIC));
        // Invoking the context-aware instance with DEFAULT_EVENT starts the rename immediately, so
        // this method is not deferred.
        delegateAction.actionPerformed(RefactoringActionsFactory.DEFAULT_EVENT);
    }

    /**
     * An existing header is preferred; only a newly created one triggers a wait for its project's
     * parse, so the model query that follows can see its declarations.
     */
    private FileObject findOrCreateHeader(TuxedoSourceUtils.RenamePostProcessor postProcess) {
        FileObject fo = postProcess.findHeader();
        if (fo == null) {
            fo = postProcess.createHeader();
            CsmProject csmProject = TuxSrcUtil.findCsmProject(fo);
            if (csmProject != null) {
                csmProject.waitParse();
            }
        }
        return fo;
    }
    
    /**
     * Returns the first member that is a field with exactly this name, or null.
     */
    private CsmField findField(CsmClass cls, String fieldName) {
        for (CsmMember mem : cls.getMembers()) {
            if (CsmKindUtilities.isField(mem) && mem.getName().toString().equals(fieldName)) {
                return (CsmField) mem;
            }
        }
        return null;
    }
    
    /**
     * Returns the first macro with exactly this name, or null.
     */
    private CsmMacro findMacro(CsmFile csmFile, String name) {
        for (CsmMacro macro : csmFile.getMacros()) {
            if (macro.getName().toString().equals(name)) {
                return macro;
            }
        }
        return null;
    }

    /**
     * Does not descend into namespaces, so a struct declared inside one is not found.
     */
    private CsmClass findClass(CsmFile csmFile, String name) {
        for (CsmOffsetableDeclaration decl : csmFile.getDeclarations()) {
            if (CsmKindUtilities.isClass(decl) && decl.getName().toString().equals(name)) {
                return (CsmClass) decl;
            }
        }
        return null;
    }

    @Override
    public int getServiceMethodCount(FileObject interfaceHeader) {
        if (TuxSrcUtil.isServiceInterfaceFile(interfaceHeader)) {
            CsmFile csmFile = TuxSrcUtil.getCsmFile(interfaceHeader, true, true);
            if (csmFile != null) {
                CsmClass serviceClass = findServiceClass(csmFile);
                if (serviceClass != null) {
                    int cnt = 0;
                    for (CsmMember member : serviceClass.getMembers()) {
                        if (CsmKindUtilities.isMethod(member)) {
                            cnt++;
                        }
                    }
                    return cnt;
                }
            }
        }
        return 0;
    }
    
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
    
    /**
     * FileObject.getName has no extension, so a header Bank.h matches class Bank; the first
     * matching class is used.
     */
    private boolean isService(CsmClass cls) {
        return cls.getName().toString().equals(cls.getContainingFile().getFileObject().getName());
    }
    
    /**
     * Collects classes depth-first in declaration order, including those nested in namespace
     * definitions.
     */
    private static List<CsmClass> findClasses(CsmFile csmFile) {
        List<CsmClass> viewClasses = new ArrayList<CsmClass>();
        if (csmFile != null) {
            findClasses(viewClasses, csmFile.getDeclarations());
        }
        return viewClasses;
    }
    
    /**
     * Declarations that are neither classes nor namespace definitions are logged at WARNING and
     * skipped.
     */
    private static void findClasses(List<CsmClass> viewClasses, Collection<CsmOffsetableDeclaration> declarations) {
        for (CsmOffsetableDeclaration declaration : declarations) {
            if (CsmKindUtilities.isClass(declaration)) {
                viewClasses.add((CsmClass) declaration);
            } else if (CsmKindUtilities.isNamespaceDefinition(declaration)) {
                findClasses(viewClasses, ((CsmNamespaceDefinition) declaration).getDeclarations());
            } else {
                TuxSrcLogger.LOGGER.log(Level.WARNING, "Unexpected declaration in service header: {0}", declaration);
            }
        }
    }
}
