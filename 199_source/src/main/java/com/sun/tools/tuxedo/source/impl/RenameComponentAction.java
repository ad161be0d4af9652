/*
 * Starts the platform rename refactoring for a Tuxedo SCA component that has a C++ implementation.
 * The action finds the component in its lookup and opens the code-model file of the implementation
 * header. It then locates the class named after the component with an Impl suffix. That class, the
 * file and the component go into a FakeCsmElement, which is passed to the rename action's context
 * together with the component and its implementation. If any step finds nothing, the action ends
 * silently.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.model.cpp.TuxedoSCACppComponentImplementation;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponentImplementation;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.modules.cnd.api.model.CsmClass;
import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmNamespaceDefinition;
import org.netbeans.modules.cnd.api.model.CsmOffsetableDeclaration;
import org.netbeans.modules.cnd.api.model.util.CsmKindUtilities;
import org.netbeans.modules.cnd.modelutil.CsmUtilities;
import org.netbeans.modules.refactoring.api.ui.RefactoringActionsFactory;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Rename a Tuxedo SCA component.
 */
public class RenameComponentAction extends AbstractAction {

    private final Lookup lookup;

    public RenameComponentAction(Lookup lookup) {
        // The label comes from the RenameComponent key of the package resource bundle.
        super(NbBundle.getMessage(RenameComponentAction.class, "RenameComponent")); // NOI18N
        this.lookup = lookup;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        TuxedoSCAComponent component = lookup.lookup(TuxedoSCAComponent.class);
        if (component == null) {
            return;
        }
        
        TuxedoSCAComponentImplementation impl = component.componentImplementation();
        if (!(impl instanceof TuxedoSCACppComponentImplementation)) {
            return;
        }
        TuxedoSCACppComponentImplementation cppImpl = (TuxedoSCACppComponentImplementation) impl;
        FileObject implHeaderFO = cppImpl.getImplementationHeaderFile();
        // If the header has no code-model file, there is nothing to rename.
        CsmFile csmFile = CsmUtilities.getCsmFile(implHeaderFO, true, false);
        if (csmFile == null) {
            return;
        }
        
        // For a component named Calc, this looks for a class named CalcImpl among the header's
        // top-level and namespace declarations.
        CsmClass csmClass = findClass(component.getName() + "Impl", csmFile.getDeclarations()); // NOI18N
        if (csmClass == null) {
            return;
        }
        
        // The fake element's own lookup exposes the class, file and component. It is separate from
        // the context lookup built next.
        InstanceContent fakeIC = new InstanceContent();
        fakeIC.add(csmClass);
        fakeIC.add(csmFile);
        fakeIC.add(component);
        final FakeCsmElement fakeCsmElement = new FakeCsmElement(csmFile, component.getName(), new AbstractLookup(fakeIC));
        
        InstanceContent ic = new InstanceContent();
        ic.add(fakeCsmElement);
        ic.add(component);
        ic.add(cppImpl);
        
        // The context-aware rename action is built over the fake element, the component and the
        // C++ implementation, then run at once with DEFAULT_EVENT.
        final Action delegateAction = RefactoringActionsFactory.renameAction().createContextAwareInstance(new AbstractLookup(ic));
        delegateAction.actionPerformed(RefactoringActionsFactory.DEFAULT_EVENT);
        
    }

    /**
     * Depth-first search that returns the first class, in declaration order, whose name equals the
     * argument. It recurses into namespace definitions and skips every other declaration,
     * including the members of classes. Returns null when nothing matches.
     */
    private static CsmClass findClass(String name, Collection<CsmOffsetableDeclaration> declarations) {
        for (CsmOffsetableDeclaration decl : declarations) {
            if (CsmKindUtilities.isClass(decl)) {
                CsmClass cls = (CsmClass) decl;
                if (cls.getName().toString().equals(name)) {
                    return cls;
                }
            } else if (CsmKindUtilities.isNamespaceDefinition(decl)) {
                CsmClass found = findClass(name, ((CsmNamespaceDefinition) decl).getDeclarations());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
