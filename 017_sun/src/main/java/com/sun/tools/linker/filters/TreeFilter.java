package com.sun.tools.linker.filters;

import org.objectweb.asm.tree.ClassNode;

/**
 * A filter that works on a whole class at once, as ASM's tree model.
 */
public interface TreeFilter extends Filter {

    /**
     * Called with the class header read; the node is replayed to the next link afterwards.
     */
    void visitTree(ClassNode classNode);
}
