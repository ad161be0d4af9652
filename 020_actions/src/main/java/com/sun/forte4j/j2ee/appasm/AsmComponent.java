package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * One module of an assembly: the reference that the module handed over when it was assembled.
 */
public class AsmComponent {

    final AssembleeReference ref;

    AsmComponent(AssembleeReference ref) {
        this.ref = ref;
    }

    /**
     * The component of the assembly whose reference is the given context; null if there is none.
     */
    public static AsmComponent getAsmComponent(AsmDataObject asm, Object context) {
        AsmComponent[] components = asm.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i].ref == context) {
                return components[i];
            }
        }
        return null;
    }

    public BaseBean getDeploymentDescriptor() {
        return ref.getCurrentDeploymentDescriptor();
    }

    public String getName() {
        return ref.getName();
    }
}
