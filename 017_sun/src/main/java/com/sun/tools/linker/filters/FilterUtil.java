/*
 * Shared static helpers for the linker filters. They split slash-separated internal class names
 * into package and simple-name parts, prepend an argument to a method descriptor, and reduce array
 * or object descriptors and ASM Types to a base type name. They also test single access-flag bits.
 * The only state is the fixed builtInTypes set, which ReferenceChecker consults to skip primitive
 * names.
 */
package com.sun.tools.linker.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

@SuppressWarnings("unused")
public class FilterUtil {

    /**
     * Primitive and void names spelled as ASM's Type.getClassName returns them, so a caller can
     * tell them apart from class names that need a lookup.
     */
    public final static Set<String> builtInTypes;

    static {
        builtInTypes = new HashSet<String>();

        builtInTypes.add("void");
        builtInTypes.add("boolean");
        builtInTypes.add("int");
        builtInTypes.add("short");
        builtInTypes.add("long");
        builtInTypes.add("char");
        builtInTypes.add("byte");
        builtInTypes.add("float");
        builtInTypes.add("double");
    }

    // Returns the part before the last '/', with its '/' turned into '.'
    public static String getPackagePart(String pClaz) {
        // For example "java/util/List" gives "java.util", and a name with no '/' gives "".
        return getPathPart(pClaz, '/').replace('/', '.');
    }

    // Returns the part after the last '/'
    public static String getClassPart(String pClaz) {
        // For example "java/util/List" gives "List", and a name with no '/' comes back whole.
        return getNamePart(pClaz, '/');
    }

    public static String getPathPart(String pString, char pSep) {
        int i = pString.lastIndexOf(pSep);
        return ((0 <= i) ? pString.substring(0, i) : "");
    }

    public static String getNamePart(String pString, char pSep) {
        int i = pString.lastIndexOf(pSep);
        return ((0 <= i) ? pString.substring(i + 1) : pString);
    }

    /**
     * Keeps the return type and puts an object argument of type pAdd in front of the existing
     * arguments, so pushArg("(Ljava/lang/String;)I", "java/lang/Object") gives
     * "(Ljava/lang/Object;Ljava/lang/String;)I".
     */
    public static String pushArg(String pStackMapFrame, String pAdd) {
        List<Type> args = new ArrayList<Type>();
        args.add(Type.getType("L" + pAdd + ";"));
        args.addAll(Arrays.asList(Type.getArgumentTypes(pStackMapFrame)));
        return Type.getMethodDescriptor(Type.getReturnType(pStackMapFrame), args.toArray(new Type[args.size()]));
    }

    /**
     * Strips array brackets and the L...; wrapper: "[[Lcom/x/Y;" sets start to 2 and then 3 and
     * drops the ';', giving "com/x/Y"; "[I" gives "I"; a plain name comes back unchanged; null
     * gives "".
     */
    public static String extractBaseType(String s) {
        if (s == null) {
            return "";
        }

        int start = 0;
        int end   = s.length();

        if (s.startsWith("[")) {
            start = s.lastIndexOf('[') + 1;
        }

        if (s.endsWith(";")) {
            start++;
            end--;
        }

        if ((start == 0) && (end == s.length())) {
            return s;
        }

        return s.substring(start, end);
    }

    /**
     * An int[][] Type gives "int" and a String[] Type gives "java/lang/String", since element
     * types are unwrapped before the dotted class name is turned into slash form.
     */
    public static String extractBaseType(Type t) {
        if (t.getSort() == Type.ARRAY) {
            t = t.getElementType();
        }

        return t.getClassName().replace('.', '/');
    }


    /**
     * Each is* helper tests one ASM access bit, so a flags word that combines several bits with |
     * can be checked one property at a time.
     */
    public static boolean isPublic(int flags) {
        return ((flags & Opcodes.ACC_PUBLIC) != 0);
    }

    public static boolean isPrivate(int flags) {
        return ((flags & Opcodes.ACC_PRIVATE) != 0);
    }

    public static boolean isProtected(int flags) {
        return ((flags & Opcodes.ACC_PROTECTED) != 0);
    }

    public static boolean isInterface(int flags) {
        return ((flags & Opcodes.ACC_INTERFACE) != 0);
    }

    public static boolean isAbstract(int flags) {
        return ((flags & Opcodes.ACC_ABSTRACT) != 0);
    }

    public static boolean isFinal(int flags) {
        return ((flags & Opcodes.ACC_FINAL) != 0);
    }

    public static boolean isStatic(int flags) {
        return ((flags & Opcodes.ACC_STATIC) != 0);
    }

    public static boolean isAnnotation(int flags) {
        return ((flags & Opcodes.ACC_ANNOTATION) != 0);
    }

    public static boolean isEnum(int flags) {
        return ((flags & Opcodes.ACC_ENUM) != 0);
    }

    public static boolean isBridge(int flags) {
        return ((flags & Opcodes.ACC_BRIDGE) != 0);
    }

    public static boolean isSynthetic(int flags) {
        return ((flags & Opcodes.ACC_SYNTHETIC) != 0);
    }
}
