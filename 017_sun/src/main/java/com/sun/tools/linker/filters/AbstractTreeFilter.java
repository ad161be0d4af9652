package com.sun.tools.linker.filters;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.tree.ClassNode;

public abstract class AbstractTreeFilter extends AbstractFilter implements TreeFilter {

    public AbstractTreeFilter() {
    }

    /**
     * Final so a tree filter always goes through the ClassNode below. Events flow from the stream
     * visitor into the ClassNode. In visitEnd it hands itself to visitTree and then replays its
     * content into the next link via accept.
     */
    @Override
    public final ClassVisitor makeVisitor(final ClassVisitor chain) {
        return makeStreamVisitor(
                /*
                 * We'll use the ClassNode in ASM's tree model since it can emit a ClassVisitor event.
                 */
                new ClassNode() {

                    @Override
                    public void visitEnd() {
                        super.visitEnd();

                        visitTree(this);

                        accept(chain);
                    }
                });
    }


    /**
     * Construct the stream visitor which will process the ASM class event stream.
     *
     * If your filter only uses a tree visitor you can leave this unimplemented.
     *
     * @param chain The next link in the stream visitor to propagate events to.
     * @return a class visitor,
     */
    public ClassVisitor makeStreamVisitor(ClassVisitor chain) {
        // Default is a pass-through, so only the tree stage has any effect.
        return chain;
    }
}
