/*
 * Constant pool tag numbers and the interface access flag of the class file format, shared by the
 * classes that parse or build pools.
 */
package com.sun.tools.profiler.instrumentation;

/**
 * Tags of the constant pool entries of a class file.
 */
public interface JavaClassConstants {

    int CONSTANT_Utf8 = 1;
    int CONSTANT_Integer = 3;
    int CONSTANT_Float = 4;
    /**
     * Long and Double entries take two pool indexes each.
     */
    int CONSTANT_Long = 5;
    int CONSTANT_Double = 6;
    int CONSTANT_Class = 7;
    int CONSTANT_String = 8;
    int CONSTANT_Fieldref = 9;
    int CONSTANT_Methodref = 10;
    int CONSTANT_InterfaceMethodref = 11;
    int CONSTANT_NameAndType = 12;
    int CONSTANT_MethodHandle = 15;
    int CONSTANT_MethodType = 16;
    int CONSTANT_Dynamic = 17;
    int CONSTANT_InvokeDynamic = 18;
    int CONSTANT_Module = 19;
    int CONSTANT_Package = 20;

    int ACC_INTERFACE = 0x0200;
}
