package com.sun.tools.profiler.server;

import com.sun.tools.profiler.instrumentation.JavaClassConstants;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A parsed class file: its name, its methods and the offsets at which ClassRewriter cuts it apart.
 */
public class StaticClassInfo implements JavaClassConstants {

    /**
     * Global method indexes by dotted class name, method name and signature. A class that is parsed
     * again keeps its indexes; index 0 is the recorder's placeholder, so they start at 1.
     */
    private static final Hashtable globalIndexes = new Hashtable();

    private static int nextGlobalIndex = 1;

    private byte[] classFileBytes;
    private int cpoolCount;
    private int intermediateDataStartOfs;
    private int methodsStartOfs;
    private int attrsStartOfs;
    private int accessFlags;
    private String name;
    private String[] methodNames;
    private String[] methodSignatures;
    private int[] methodInfoOfs;
    private int[] methodGlobalIndexes;

    public StaticClassInfo(byte[] classFileBytes) throws IOException {
        this.classFileBytes = classFileBytes;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFileBytes));
        if (in.readInt() != 0xCAFEBABE) {
            throw new IOException("not a class file");
        }
        in.readInt(); // minor and major version
        cpoolCount = in.readUnsignedShort();
        String[] utf8 = new String[cpoolCount];
        int[] classNameIdx = new int[cpoolCount];
        for (int i = 1; i < cpoolCount; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case CONSTANT_Utf8:
                    utf8[i] = in.readUTF();
                    break;
                case CONSTANT_Class:
                    classNameIdx[i] = in.readUnsignedShort();
                    break;
                case CONSTANT_String: case CONSTANT_MethodType: case CONSTANT_Module: case CONSTANT_Package:
                    in.skipBytes(2);
                    break;
                case CONSTANT_MethodHandle:
                    in.skipBytes(3);
                    break;
                case CONSTANT_Integer: case CONSTANT_Float: case CONSTANT_Fieldref: case CONSTANT_Methodref:
                case CONSTANT_InterfaceMethodref: case CONSTANT_NameAndType: case CONSTANT_Dynamic:
                case CONSTANT_InvokeDynamic:
                    in.skipBytes(4);
                    break;
                case CONSTANT_Long: case CONSTANT_Double:
                    in.skipBytes(8);
                    i++; // takes two slots
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag + " at entry " + i);
            }
        }
        intermediateDataStartOfs = classFileBytes.length - in.available();
        accessFlags = in.readUnsignedShort();
        name = utf8[classNameIdx[in.readUnsignedShort()]];
        in.skipBytes(2); // super class
        in.skipBytes(2 * in.readUnsignedShort()); // interfaces
        int nFields = in.readUnsignedShort();
        for (int i = 0; i < nFields; i++) {
            in.skipBytes(6); // access flags, name, signature
            skipAttributes(in);
        }
        methodsStartOfs = classFileBytes.length - in.available();
        int nMethods = in.readUnsignedShort();
        methodNames = new String[nMethods];
        methodSignatures = new String[nMethods];
        methodInfoOfs = new int[nMethods + 1];
        for (int i = 0; i < nMethods; i++) {
            methodInfoOfs[i] = classFileBytes.length - in.available();
            in.skipBytes(2); // access flags
            methodNames[i] = utf8[in.readUnsignedShort()];
            methodSignatures[i] = utf8[in.readUnsignedShort()];
            skipAttributes(in);
        }
        attrsStartOfs = classFileBytes.length - in.available();
        methodInfoOfs[nMethods] = attrsStartOfs;
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int nAttrs = in.readUnsignedShort();
        for (int a = 0; a < nAttrs; a++) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    public boolean isInterface() {
        return (accessFlags & ACC_INTERFACE) != 0;
    }

    /**
     * The class name with slashes, as the class file holds it.
     */
    public String getName() {
        return name;
    }

    public String[] getMethodNames() {
        return methodNames;
    }

    public String[] getMethodSignatures() {
        return methodSignatures;
    }

    /**
     * The method's index in the recorder and in MethodInstrumentationTable, the id that its entry
     * and exit calls pass to ProfilerRuntime.
     */
    public int getGlobalIndex(int i) {
        synchronized (globalIndexes) {
            if (methodGlobalIndexes == null) {
                methodGlobalIndexes = new int[methodNames.length];
                String className = name.replace('/', '.');
                for (int m = 0; m < methodNames.length; m++) {
                    String key = className + "." + methodNames[m] + methodSignatures[m];
                    Integer idx = (Integer) globalIndexes.get(key);
                    if (idx == null) {
                        idx = Integer.valueOf(nextGlobalIndex++);
                        globalIndexes.put(key, idx);
                    }
                    methodGlobalIndexes[m] = idx.intValue();
                }
            }
        }
        return methodGlobalIndexes[i];
    }

    /**
     * The bytes of the i-th method_info structure.
     */
    public byte[] getMethodInfo(int i) {
        byte[] res = new byte[methodInfoOfs[i + 1] - methodInfoOfs[i]];
        System.arraycopy(classFileBytes, methodInfoOfs[i], res, 0, res.length);
        return res;
    }

    public byte[] getClassFileBytes() {
        return classFileBytes;
    }

    public int getOrigCPoolCount() {
        return cpoolCount;
    }

    /**
     * Where constant_pool_count stands.
     */
    public int getOrigCPoolStartOfs() {
        return 8;
    }

    /**
     * Where the pool ends: access flags, names, interfaces and fields follow.
     */
    public int getOrigIntermediateDataStartOfs() {
        return intermediateDataStartOfs;
    }

    /**
     * Where methods_count stands.
     */
    public int getOrigMethodsStartOfs() {
        return methodsStartOfs;
    }

    /**
     * Where the class's attributes_count stands.
     */
    public int getOrigAttrsStartOfs() {
        return attrsStartOfs;
    }

    /**
     * The class with entry and exit calls in every method, as ClassRewriter makes it.
     */
    public byte[] rewriteClass() {
        return new ClassRewriter(this).rewriteClass();
    }
}
