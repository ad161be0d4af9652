package com.sun.tools.profiler.server;

import java.io.IOException;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Puts ProfilerRuntime.methodEntry(id) at the start of one method and methodExit(id) before each of
 * its returns and on its exceptional exit, where a catch-all handler records the exit and throws the
 * exception on unchanged. ASM does the rewriting (offsets, max stack, frames) over the class with the
 * standard fragment appended to its pool, so the new method_info refers to the original pool and the
 * fragment alone.
 */
public class MethodEntryExitCallsInjector {

    private static final String PROFILER_RUNTIME = "com/sun/tools/profiler/server/ProfilerRuntime";

    private static final String JAVA_LANG_THROWABLE = "java/lang/Throwable";

    private StaticClassInfo clazz;

    private int baseCPoolCount;

    private int methodIdx;

    private int methodId;

    /**
     * @param baseCPoolCount where the standard fragment starts in the rewritten pool
     * @param methodIdx the method's position in the class
     * @param methodId its id within the class, from 1 in declaration order; the calls pass the
     *        method's global index (StaticClassInfo.getGlobalIndex), which is the same every time
     *        the class is rewritten
     */
    public MethodEntryExitCallsInjector(StaticClassInfo clazz, int baseCPoolCount, int methodIdx, int methodId) {
        this.clazz = clazz;
        this.baseCPoolCount = baseCPoolCount;
        this.methodIdx = methodIdx;
        this.methodId = methodId;
    }

    /**
     * The instrumented method_info structure.
     */
    public byte[] instrumentMethod() {
        StaticConstantPoolExtension ecp = StaticConstantPoolExtension.getCPFragment(clazz);
        ClassReader reader = new ClassReader(withCPFragment(ecp.getContents(), ecp.getNEntries()));
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        final int id = clazz.getGlobalIndex(methodId - 1);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            int version;
            int n = 0;

            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.version = version & 0xFFFF;
                super.visit(version, access, name, signature, superName, interfaces);
            }

            public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                if (n++ != methodIdx) {
                    return null;
                }
                return new EntryExitCalls(super.visitMethod(access, name, desc, signature, exceptions),
                        id, name.equals("<init>"), version >= Opcodes.V1_6);
            }
        }, 0);
        try {
            StaticClassInfo out = new StaticClassInfo(writer.toByteArray());
            if (out.getOrigCPoolCount() != baseCPoolCount + ecp.getNEntries()) {
                throw new IllegalStateException("instrumented method " + clazz.getMethodNames()[methodIdx]
                        + " needs constant pool entries that the standard fragment lacks");
            }
            return out.getMethodInfo(0);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The class as ClassRewriter lays it out, with its original methods: the original pool, then the
     * fragment.
     */
    private byte[] withCPFragment(byte[] addedCPool, int nAdded) {
        byte[] orig = clazz.getClassFileBytes();
        int split = clazz.getOrigIntermediateDataStartOfs();
        byte[] res = new byte[orig.length + addedCPool.length];
        System.arraycopy(orig, 0, res, 0, split);
        System.arraycopy(addedCPool, 0, res, split, addedCPool.length);
        System.arraycopy(orig, split, res, split + addedCPool.length, orig.length - split);
        int count = baseCPoolCount + nAdded;
        res[clazz.getOrigCPoolStartOfs()] = (byte) (count >> 8);
        res[clazz.getOrigCPoolStartOfs() + 1] = (byte) count;
        return res;
    }

    private static class EntryExitCalls extends MethodVisitor {
        private final int id;
        private final boolean frames;
        private final Label tryStart = new Label();
        private boolean inTry;
        /** In a constructor: objects created but not yet initialized before the super() call. */
        private int pendingNews = -1;

        EntryExitCalls(MethodVisitor mv, int id, boolean constructor, boolean frames) {
            super(Opcodes.ASM9, mv);
            this.id = id;
            this.frames = frames;
            if (constructor) {
                pendingNews = 0;
            }
        }

        private void call(String method) {
            super.visitIntInsn(Opcodes.SIPUSH, (short) id);
            if (id > Short.MAX_VALUE) {
                super.visitInsn(Opcodes.I2C);
            }
            super.visitMethodInsn(Opcodes.INVOKESTATIC, PROFILER_RUNTIME, method, "(C)V", false);
        }

        /**
         * The handler must not cover a constructor's code before its super() or this() call, where
         * this is not yet initialized.
         */
        private void startTry() {
            super.visitLabel(tryStart);
            inTry = true;
        }

        public void visitCode() {
            super.visitCode();
            call("methodEntry");
            if (pendingNews < 0) {
                startTry();
            }
        }

        public void visitTypeInsn(int opcode, String type) {
            super.visitTypeInsn(opcode, type);
            if (opcode == Opcodes.NEW && pendingNews >= 0 && !inTry) {
                pendingNews++;
            }
        }

        public void visitMethodInsn(int opcode, String owner, String name, String desc, boolean itf) {
            super.visitMethodInsn(opcode, owner, name, desc, itf);
            if (opcode == Opcodes.INVOKESPECIAL && name.equals("<init>") && pendingNews >= 0 && !inTry) {
                if (pendingNews-- == 0) {
                    startTry();
                }
            }
        }

        public void visitInsn(int opcode) {
            if (opcode >= Opcodes.IRETURN && opcode <= Opcodes.RETURN) {
                call("methodExit");
            }
            super.visitInsn(opcode);
        }

        public void visitMaxs(int maxStack, int maxLocals) {
            if (inTry) {
                Label tryEnd = new Label();
                Label handler = new Label();
                super.visitLabel(tryEnd);
                super.visitTryCatchBlock(tryStart, tryEnd, handler, null);
                super.visitLabel(handler);
                if (frames) {
                    super.visitFrame(Opcodes.F_FULL, 0, new Object[0], 1, new Object[] {JAVA_LANG_THROWABLE});
                }
                call("methodExit");
                super.visitInsn(Opcodes.ATHROW);
            }
            super.visitMaxs(maxStack, maxLocals);
        }
    }
}
