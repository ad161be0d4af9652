package com.sun.forte4j.j2ee.lib.validate;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.Type;
import org.openide.util.Utilities;

/**
 * <p/>
 * ValidateHelper is a collection of utility methods used by Validate classes.
 * Many of these methods are focused on how to fullfill the mission of a particular validation task.
 */

public class ValidateHelper {
    /**
     * Prefixes tried by resolveClassElement for names that are not qualified.
     */
    private static final String[] defaultPackage = {"java.lang"};
    private static final String DOT_SEPARATOR = ".";
    /**
     * Shared zero-length array used to look up no-arg constructors and methods.
     */
    static Type[] emptyTypeList = new Type[0];

    /**
     * Implements Interface - recurses up any inheritance branches using classes and interfaces.
     * Returns true if the class or its super classes implements the iface.
     *
     * @param cls   The class this method tests on.
     * @param iName a string specifying the class name of the iface being searched for.
     */
    public static boolean implementsIface(ClassElement cls, String iName) {
        return implsIface(cls, iName, true, null);
    }

    /**
     * Implements Interface Directly - looks at the directly implemented intercaces of cls and
     * returns true if any of them match iName (no recursion into the other classes).
     */
    public static boolean implementsIfaceDirectly(ClassElement cls, String iName) {
        return implsIface(cls, iName, false, null);
    }

    /**
     * Implements Interface - recurses up any inheritance branches using classes and interfaces if recursive is true.
     * Returns true if the class or its super classes implements the iface.  Recursive allows recursion up
     * the inheritance tree.
     * Warning: non-recursive only looks for an interface and does not descend into cls's super class.
     *
     * @param cls     The class this method tests on.
     * @param iName   a string specifying the class name of the iface being searched for.
     * @param recurse If true, recursive up the tree, else the method is non-recursive.
     */
    protected static boolean implsIface(ClassElement cls, String iName, boolean recurse, HashMap visited) {
        // The visited map stops cycles and repeated branches; a class already searched returns
        // false here because its result was already counted by the first visit.
        if (cls == null || (visited != null && visited.get(cls) != null))
            return false;

        Identifier ifaces[] = cls.getInterfaces();
        Identifier superCls = cls.getSuperclass();

        if (LogFlags.debug)
            LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:implementsIface(cls = "
                    + cls.getName() + ", iName = " + iName + ")");


        //check here if cls is the iface we are looking for.  This can happen if the
        //cls is based on (is a sub interface of the iface we are looking for).

        if (cls.isInterface()) {
            String classElementInterfaceName = cls.getName().getFullName();
            if (LogFlags.debug)
                LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:implementsIface-checking "
                        + classElementInterfaceName);

            if (classElementInterfaceName.equals(iName)) {
                if (LogFlags.debug)
                    LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:implementsIface:"
                            + classElementInterfaceName + " is equal to " + iName);
                return true;
            }
        }


        for (int i = 0; i < ifaces.length; i++) {
            if (LogFlags.debug)
                LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:implementsIface-checking "
                        + ifaces[i].getFullName());
            if (ifaces[i].getFullName().equals(iName)) {
                if (LogFlags.debug)
                    LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:implementsIface:"
                            + cls.getName() + " directly implements " + iName);
                return true;
            }
        }


        // In non-recursive mode the visited map is never created and neither the super interfaces
        // nor the superclass are searched.
        if (recurse == false) {
            if (LogFlags.debug)
                LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:implementsIface - non recursive - returning false");
            return false;
        }


        if (visited == null)
            visited = new HashMap();
        visited.put(cls, cls);


        // Super interfaces are tried before the superclass, and all branches share one visited
        // map.
        for (int i = 0; i < ifaces.length; i++) {
            ClassElement check = ClassElement.forName(ifaces[i].getFullName());
            if (check != null && implsIface(check, iName, recurse, visited) == true)
                return true;
        }


        if (superCls != null) {
            ClassElement check = ClassElement.forName(superCls.getFullName());
            // A superclass that cannot be resolved ends the search with false.
            if (check != null)
                return implsIface(check, iName, recurse, visited);
        }


        if (LogFlags.debug)
            LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:implementsIface returning false");


        return false;
    }

    /**
     * implementsIface - recurses up any inheritance branches using clsType and iface.
     * Returns true if clsType or its super classes implements the interface iface.
     *
     * @param clsType - the class this method tests on.
     * @param iface   - the class name of the iface being searched for.
     * @return boolean - true if clsType implements iface.
     */
    public static boolean implementsIface(Type clsType, Type iface) {
        ClassElement cls = ClassElement.forName(clsType.getFullString());
        if (cls != null)
            return implementsIface(cls, iface.getFullString());
        else
            return false; //if null is passed, all bets are off as the class is probably broken or in error.
    }

    /**
     * isAssignableFrom - determines whether an instance of the class named by rhs can be
     * assigned to the class lhs.
     *
     * @param lhs the class being searched for in the rhs class hierarchy.
     * @param rhs the class that is being checked for lhs.
     * @return boolean
     */
    public static boolean isAssignableFrom(ClassElement lhs, Identifier rhs) {
        return isAssignableFrom(lhs, rhs.getFullName());
    }

    /**
     * isAssignableFrom - determines whether an instance of the class named by rhs can be
     * assigned to the class lhs.
     * <p/>
     * Returns true if lhs and rhs name the same class, if lhs is a superclass of rhs,
     * or, when lhs is an interface, if rhs or one of its superclasses implements lhs
     * (directly or through its super interfaces). Otherwise returns false.
     *
     * @param lhs the class being searched for in the rhs class hierarchy.
     * @param rhs the name of the class that is being checked for lhs.
     * @return boolean
     */
    public static boolean isAssignableFrom(ClassElement lhs, String rhs) {
        String lhsName = lhs.getName().getFullName();

        if (lhsName.equals(rhs))
            return true;

        ClassElement rhsCls = ClassElement.forName(rhs);
        boolean lhsIsInterface = lhs.isInterface();
        HashMap visited = null;


        // Walks the rhs superclass chain. Example: lhs java.lang.Exception and rhs
        // "java.io.IOException" returns true because the superclass name of IOException equals
        // lhsName.
        while (rhsCls != null) {
            if (visited == null)
                visited = new HashMap();
            else if (visited.get(rhsCls) != null)
                return false; //we have already visited this class, prevent infinite loop.
            visited.put(rhsCls, rhsCls);

            // Only an interface lhs is looked for among implemented interfaces; each interface
            // name is checked through a recursive call, which also reaches its super interfaces.
            if (lhsIsInterface) {
                Identifier ifaces[] = rhsCls.getInterfaces();
                for (int i = 0; i < ifaces.length; i++) {
                    String interfaceName = ifaces[i].getFullName();
                    if (isAssignableFrom(lhs, interfaceName) == true)
                        return true; //rhs is assignable to the interface lhs
                }
            }

            // check branches
            Identifier superCls = rhsCls.getSuperclass();
            if (superCls != null) {
                // Superclass names are compared by string before resolving, so a match is found
                // even when that superclass cannot be resolved.
                if (lhsName.equals(superCls.getFullName()) == true)
                    return true; //superCls is assignable to lhs, rhs is assignable to lhs.

                rhsCls = ClassElement.forName(superCls.getFullName());
            } else
                rhsCls = null;

        }

        return false;
    }//end isAssignableFrom


    /**
     * hasNoArgConstructor - returns true if cls has a no-arg constructor of public modifier,
     * or if cls has no constructors defined.  Note this does not check the parent class's constructors.
     */
    public static boolean hasNoArgConstructor(ClassElement cls) {
        if (LogFlags.debug)
            LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:hasNoArgConstructor(cls = " + cls.getName().getFullName());

        //check for the empty list constructor
        ConstructorElement cnst = cls.getConstructor(emptyTypeList);

        if (cnst != null) {
            // Only a public no-arg constructor counts; a declared non-public one returns false.
            boolean rval = ((cnst.getModifiers() & Modifier.PUBLIC) != 0);
            if (LogFlags.debug)
                LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:hasNoArgConstructor:has constructor returning = " + rval);
            return rval;
        }

        ConstructorElement[] cnsts = cls.getConstructors();
        if (LogFlags.debug)
            LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:hasNoArgConstructor:no no-arg constructor:#of constructors:" + cnsts.length);

        // A class that declares no constructors at all is treated as having a no-arg constructor.
        if (cnsts.length > 0)
            return false;

        return true;
    }

    /**
     * hasFinalize returns true if the passed ClassElement has a finalize method defined.
     * Does not scan the class's heritage.
     */
    public static boolean hasFinalize(ClassElement cls) {
        Identifier finalId = Identifier.create("finalize");

        if (LogFlags.debug)
            LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:hasFinalize(cls = " + cls.getName().getFullName());

        if (cls.getMethod(finalId, emptyTypeList) != null) {
            if (LogFlags.debug)
                LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:hasFinalize returning true");
            return true;
        }

        if (LogFlags.debug)
            LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:hasFinalize returning false");

        return false;
    }

    /**
     * inherits_Finalize determines if the passed class inherits from a class that defines finalize().
     *
     * @return String - null if no superclass implements finalize() otherwise, returns the class name of the class
     *         in the superclass heirarchy that defines finalize().
     */
    public static String inheritsFinalize(ClassElement cls) {
        if (cls == null)
            return null;

        if (LogFlags.debug)
            LogFlags.debug(LogFlags.DBG_VALIDATE, 250, "EJB:VALIATION:inheritsFinalize(cls = " + cls.getName().getFullName());

        if (hasFinalize(cls))
            return cls.getName().getFullName();

        Identifier superCls = cls.getSuperclass();
        HashMap visited = null;

        while (superCls != null) {
            String fullName = superCls.getFullName();
            // The walk stops at java.lang.Object so its own finalize() is never reported as
            // inherited.
            if ((fullName).equals("java.lang.Object"))
                return null;
            ClassElement elm = ClassElement.forName(superCls.getFullName());
            // An unresolvable superclass ends the walk and the method returns null.
            if (elm == null)
                break;

            if (visited == null)
                visited = new HashMap();
            else if (visited.get(elm) != null)
                return null; //we have already visited this class, prevent infinite loop.
            visited.put(elm, elm);

            if (hasFinalize(elm))
                return elm.getName().getFullName();

            superCls = elm.getSuperclass();
        }

        return null;
    }

    public static String methodString(MethodElement me) {
        return methodString(me, true);
    }


    public static String methodString(MethodElement me, boolean includeNames) {
        return methodString(me.getName().getName(), me, includeNames);
    }

    public static String methodString(String name, MethodElement me) {
        return methodString(name, me, true);
    }

    /**
     * Builds a readable signature, e.g. "ejbCreate(java.lang.String id, int n)", or
     * "ejbCreate(java.lang.String, int)" when includeNames is false.
     */
    public static String methodString(String name, MethodElement me, boolean includeNames) {
        StringBuffer buf = new StringBuffer();
        MethodParameter[] params = me.getParameters();

        buf.append(name);
        buf.append("(");

        for (int i = 0; params != null && i < params.length; i++) {
            if (i != 0)
                buf.append(", ");
            buf.append(params[i].getType().getFullString());
            if (includeNames) {
                buf.append(" ");
                buf.append(params[i].getName());
            }
        }

        buf.append(")");

        return buf.toString();
    }


    /**
     * removeUncheckedExceptions - checks the refList arrays for any unchecked exception classes and
     * removes unchecked Exceptions from refList.  ie: java.lang.RuntimeException or any classes that
     * extend from it.
     *
     * @return the new list of checked exceptions; the original refList if it is null or empty
     *         or the runtime exception class was not found.
     */
    public static Identifier[] removeUncheckedExceptions(Identifier[] refList) {
        // A null or empty list is returned as is, not copied.
        if (refList == null || refList.length == 0)
            return refList;


        ClassElement rte = ClassElement.forName("java.lang.RuntimeException");
        // If RuntimeException itself cannot be resolved, nothing can be classified and the list is
        // returned unfiltered.
        if (rte == null)
            return refList;

        List checkedRefs = new ArrayList(refList.length);


        // Each entry is kept only if it is not RuntimeException or one of its subclasses; order is
        // preserved.
        for (int i = 0; i < refList.length; i++)
            if (isAssignableFrom(rte, refList[i]) == false)
                checkedRefs.add(refList[i]);


        return (Identifier[])checkedRefs.toArray(new Identifier[checkedRefs.size()]);
    }


    /**
     * throwsAll - Checks the exception list of the method toCheck to see if it includes all
     * the exception item in refList
     *
     * @param toCheck - The method to be tested for the exception list.
     * @param refList - The exceptions that the method must included to return true.
     * @return null, if all the references in refList match one in toCheck's exception List or
     *         Subclasses; otherwise the unmatched references.
     */
    public static Identifier[] throwsAll(MethodElement toCheck, Identifier[] refList) {
        Vector needed = null;
        Identifier[] chkList = toCheck.getExceptions();
        ClassElement[] chkListCls = null;

        // Unchecked exceptions never need to be declared, so they are dropped before matching and
        // can never appear in the result.
        refList = removeUncheckedExceptions(refList);

        if (LogFlags.debug) {
            LogFlags.debug(LogFlags.DBG_VALIDEXCEP, 100, "EJB:VALIDEXCEP:throwsAll:method = " + toCheck +
                    ", refList length = " + refList.length + ", chkList length = " + chkList.length);
            if (LogFlags.test(LogFlags.DBG_VALIDEXCEP, 250)) {
                for (int i = 0; i < chkList.length; i++)
                    LogFlags.debug(LogFlags.DBG_VALIDEXCEP, 250, "\tCHKLIST[ " + i + "] = " + chkList[i]);

                for (int i = 0; i < refList.length; i++)
                    LogFlags.debug(LogFlags.DBG_VALIDEXCEP, 250, "\tREFLIST[ " + i + "] = " + refList[i]);
            }
        }

        //sort chkList
        Comparator cmpFunc;
        // Sorts the array returned by getExceptions in place, by full name, so the binary search
        // below can find exact matches.
        Arrays.sort(chkList, cmpFunc = new IdCompare());

        // Binary search only works because chkList was just sorted with the same comparator; an
        // exact full-name match skips the slower superclass scan below.
        for (int i = 0; i < refList.length; i++)
            if (Arrays.binarySearch(chkList, refList[i], cmpFunc) < 0) {
                //binary search failed, check whether some listed exception is a superclass
                boolean found = false;
                // A declared exception that is a superclass of the required one covers it, e.g. a
                // required java.io.FileNotFoundException is met by a declared java.io.IOException.
                for (int j = 0; j < chkList.length; j++) {
                    // ClassElements for the declared exceptions are resolved lazily and cached
                    // across all refList entries, so each one is looked up at most once per call.
                    if (chkListCls == null)
                        chkListCls = new ClassElement[chkList.length];

                    if (chkListCls[j] == null)
                        chkListCls[j] = ClassElement.forName(chkList[j].getFullName());

                    if (chkListCls[j] != null && isAssignableFrom(chkListCls[j], refList[i])) {
                        found = true;
                        break;
                    }
                }
                if (found == false) {
                    if (needed == null)
                        needed = new Vector();
                    needed.addElement(refList[i]);
                }
            }

        // Returns null, not an empty array, when every required exception is covered.
        if (needed != null) {
            Identifier[] rval = new Identifier[needed.size()];
            needed.copyInto(rval);
            return rval;
        }

        return null;
    }

    /**
     * isValidCMPField - verifies the given FieldElement can be used as a field name in a
     * ejb 2.0-style container-managed entity bean.
     * <p/>
     * The container-managed persistent (cmp) fields of the entity bean
     * must be public, of a Java primitive type, or serializable, or of a valid EJB type, and must not
     * be transient, final or static.
     */
    public static boolean isValidCMPField(FieldElement f) {

        if (f == null)
            return false;

        return isValidCMPModifiers(f) && isValidCMPType(f.getType());
    }

    /**
     * isValidCMPModifiers - verifies the field is public, and not transient, final or static.
     **/
    public static boolean isValidCMPModifiers(FieldElement f) {
        if (f == null)
            return false;

        int mod = f.getModifiers();

        return Modifier.isPublic(mod)
                && !Modifier.isTransient(mod)
                && !Modifier.isFinal(mod)
                && !Modifier.isStatic(mod);
    }

    /**
     * isValidCMPType - verifies the type of the field is a Java primitive type or serializable type,
     * or a remote home or component interface
     **/
    public static boolean isValidCMPType(Type t) {
        // For arrays the interface checks use the element type; a class that cannot be resolved
        // yields null here, which implementsIface treats as false.
        String className = t.isArray() ? t.getElementType().getFullString() : t.getFullString();
        ClassElement ce = ClassElement.forName(className);
        return isSerializable(t)
                                || implementsIface(ce, "javax.ejb.EJBHome")
                                || implementsIface(ce, "javax.ejb.EJBObject");
    }

    /**
     * isValidCMPFieldName - verifies the field name is a valid Java identifier
     * that starts with a lowercase letter.
     **/
    public static boolean isValidCMPFieldName(String name) {
        // Requires a lowercase first letter, e.g. "lineItems" passes and "LineItems" fails.
        return Utilities.isJavaIdentifier(name)
                && Character.isLowerCase(name.charAt(0));
    }

    /**
     * Cached after the first isSerializable call that reaches a class type; its getName() supplies
     * "java.io.Serializable".
     */
    private static Class serializableClass;

    /**
     * isSerializable - verifies the type is a Java primitive type or implements java.io.Serializable.
     **/
    public static boolean isSerializable(Type t) {
        // Primitives are serializable, and arrays are judged by their element type, so int[][] is
        // accepted.
        if (t.isPrimitive())
            return true;

        if (t.isArray())
            return isSerializable(t.getElementType());

        // A class that cannot be resolved is reported as not serializable.
        ClassElement ce = ClassElement.forName(t.getClassName().getFullName());
        return (null != ce) && implementsIface(ce,
                ((null == serializableClass)
                        ? (serializableClass = classForName("java.io.Serializable"))
                        : serializableClass).getName());
    }


    /**
     * checkRMI - verifies if the passed class will pass muster with the ejb2.0 remote call spec
     * which amongst other travesties does not allow anything that is not a primitive, remote (inherits
     * from java.rmi.Remote, or serializable (implements java.io.Serializable).
     *
     * @return true if the class or primitive passes muster, false otherwise.
     */
    public static boolean checkRMI(Type t) {
        if (t.isPrimitive())
            return true;

        if (t.isArray())
            return checkRMI(t.getElementType());

        Identifier clsName = t.getClassName();
        // Unqualified names are also tried under java.lang, so "String" resolves to
        // java.lang.String.
        ClassElement cls = resolveClassElement(clsName);

        if (cls != null) {
            // Any interface is accepted without checking Remote or Serializable.
            if (cls.isInterface())
                return true;

            if (implementsIface(cls, "java.rmi.Remote"))
                return true;

            if (implementsIface(cls, "java.io.Serializable"))
                return true;
        }

        // Unresolvable classes fail the check.
        return false;
    }

    public static Map getUniqueMethodClosure(ClassElement cls, String exAnc) {
        TreeMap rval = new TreeMap();
        getUnqMethClsImpl(cls, exAnc, rval, null);
        return rval;
    }


    public static Map getUniqueMethodClosure(ClassElement cls) {
        TreeMap rval = new TreeMap();
        getUnqMethClsImpl(cls, null, rval, null);
        return rval;
    }


    /**
     * Depth-first walk that fills result; visited is created on the first call and shared by all
     * recursive calls so each class is processed once.
     */
    protected static void getUnqMethClsImpl(ClassElement cls, String exAnc, Map result, HashMap visited) {
        if (cls == null)
            return;

        if (visited != null) {
            if (visited.get(cls) != null)
                return;
        } else
            visited = new HashMap();
        visited.put(cls, cls);

        // The class named by exAnc contributes no methods itself, but its ancestors are still
        // walked, so methods it inherits can still appear.
        if (exAnc == null || !exAnc.equals(cls.getName().getFullName())) {
            MethodElement[] meths = cls.getMethods();

            for (int i = 0; meths != null && i < meths.length; i++) {
                // The key leaves out parameter names, so the same method declared with different
                // parameter names in a subclass and a superclass maps to one entry.
                String sig = methodString(meths[i], false);    //method signature, no-names
                // The first class visited wins, and subclasses are visited before their ancestors,
                // so an override hides the inherited declaration.
                if (result.get(sig) == null)
                    result.put(sig, meths[i]);
            }
        }

        // Interfaces recurse into their super interfaces; classes follow only the superclass
        // chain, so interfaces implemented by a class add no methods here.
        if (cls.isInterface()) {
            //recurse using interfaces
            Identifier ifaces[] = cls.getInterfaces();

            for (int i = 0; i < ifaces.length; i++) {
                ClassElement check = ClassElement.forName(ifaces[i].getFullName());
                if (check != null)
                    getUnqMethClsImpl(check, exAnc, result, visited);
            }
        } else {
            //recurse using superclasses
            Identifier superCls = cls.getSuperclass();
            if (superCls != null) {
                ClassElement check = ClassElement.forName(superCls.getFullName());
                if (check != null)
                    getUnqMethClsImpl(check, exAnc, result, visited);
            }
        }
    }

    public static Map getFieldClosure(ClassElement cls) {
        TreeMap rval = new TreeMap();
        getFldClsImpl(cls, rval, null);
        return rval;
    }

    /**
     * Same traversal as getUnqMethClsImpl but collects fields by name into result.
     */
    public static void getFldClsImpl(ClassElement cls, Map result, HashMap visited) {
        if (cls == null)
            return;

        if (visited != null) {
            if (visited.get(cls) != null)
                return;
        } else
            visited = new HashMap();
        visited.put(cls, cls);

        FieldElement[] fields = cls.getFields();

        for (int i = 0; fields != null && i < fields.length; i++) {
            // Keyed by simple name only; the TreeMap orders the result alphabetically.
            String name = fields[i].getName().getName();
            // Like the method closure, the first class visited wins, so a subclass field hides a
            // same-named field in an ancestor.
            if (result.get(name) == null)
                result.put(name, fields[i]);
        }


        if (cls.isInterface()) {
            //recurse using interfaces
            Identifier ifaces[] = cls.getInterfaces();

            for (int i = 0; i < ifaces.length; i++) {
                ClassElement check = ClassElement.forName(ifaces[i].getFullName());
                if (check != null)
                    getFldClsImpl(check, result, visited);
            }
        } else {
            //recurse using superclasses
            Identifier superCls = cls.getSuperclass();
            if (superCls != null) {
                ClassElement check = ClassElement.forName(superCls.getFullName());
                if (check != null)
                    getFldClsImpl(check, result, visited);
            }
        }
    }

    public static MethodElement findMethod(ClassElement cls, String name, Type[] args) {
        Identifier id = Identifier.create(name);

        return findMethodImpl(cls, id, args, null);
    }


    public static MethodElement findMethod(ClassElement cls, MethodElement me) {
        if (me == null || cls == null)
            return null;

        MethodParameter[] mp = me.getParameters();
        // Matching uses the exact parameter types of me; parameter names play no part.
        Type[] types = new Type[mp.length];

        for (int i = 0; i < types.length; i++)
            types[i] = mp[i].getType();

        return findMethod(cls, me.getName(), types);
    }


    public static MethodElement findMethod(ClassElement cls, Identifier name, Type[] args) {
        return findMethodImpl(cls, name, args, null);
    }

    protected static MethodElement findMethodImpl(ClassElement cls, Identifier name, Type[] args, HashMap visited) {
        if (cls == null)
            return null;

        MethodElement rval = null;

        if (visited != null) {
            if (visited.get(cls) != null)
                return null;
        } else
            visited = new HashMap();

        visited.put(cls, cls);

        // Matching is by name and exact parameter types, checked in cls before any ancestor.
        if ((rval = cls.getMethod(name, args)) != null)
            return rval;

        Identifier superCls = cls.getSuperclass();

        // Interfaces are searched depth-first through their super interfaces; classes walk the
        // superclass chain in a loop and never look into implemented interfaces.
        if (cls.isInterface()) {
            //recurse using interfaces
            Identifier ifaces[] = cls.getInterfaces();
            for (int i = 0; i < ifaces.length; i++) {
                ClassElement check = ClassElement.forName(ifaces[i].getFullName());
                if (check != null && (rval = findMethodImpl(check, name, args, visited)) != null)
                    return rval;
            }
        } else if (superCls != null) {
            //walk up the superclasses
            while (superCls != null) {
                ClassElement check = ClassElement.forName(superCls.getFullName());
                // An unresolvable superclass ends the search; rval is null here, so null is
                // returned.
                if (check == null)
                    return rval;
                // A class already visited ends the search with null to prevent an endless loop.
                if (visited.get(check) != null)
                    return null;

                visited.put(check, check);

                if ((rval = check.getMethod(name, args)) != null)
                    return rval;

                superCls = check.getSuperclass();
            }
        }

        return rval;
    }

    public static FieldElement findField(ClassElement cls, String name) {
        if (name == null)
            return null;
        Identifier id = Identifier.create(name);

        return findFieldImpl(cls, id, null);
    }

    public static FieldElement findField(ClassElement cls, Identifier name) {
        return findFieldImpl(cls, name, null);
    }

    /**
     * Same search order as findMethodImpl, looking up a field by name instead of a method.
     */
    protected static FieldElement findFieldImpl(ClassElement cls, Identifier name, HashMap visited) {
        FieldElement rval = null;
        if (cls == null)
            return null;

        if (visited != null) {
            if (visited.get(cls) != null)
                return null;
        } else
            visited = new HashMap();

        visited.put(cls, cls);

        if ((rval = cls.getField(name)) != null)
            return rval;


        Identifier superCls = cls.getSuperclass();

        if (cls.isInterface()) {
            //recurse using interfaces
            Identifier ifaces[] = cls.getInterfaces();
            for (int i = 0; i < ifaces.length; i++) {
                ClassElement check = ClassElement.forName(ifaces[i].getFullName());
                if (check != null && (rval = findFieldImpl(check, name, visited)) != null)
                    return rval;
            }
        } else if (superCls != null) {
            //walk up the superclasses
            while (superCls != null) {
                ClassElement check = ClassElement.forName(superCls.getFullName());
                // An unresolvable superclass ends the search with null.
                if (check == null)
                    return rval;
                if (visited.get(check) != null)
                    return null;

                visited.put(check, check);

                if ((rval = check.getField(name)) != null)
                    return rval;


                superCls = check.getSuperclass();
            }
        }

        return rval;
    }


    /**
     * Given a fully qualified and properly spelled class name, return the appropriate ClassElement.
     * If the class name is not spelled fully qualified, the default package prefixes are attempted
     *
     * @see #defaultPackage
     */
    private static ClassElement resolveClassElement(Identifier clsName) {
        ClassElement cls = ClassElement.forName(clsName.getFullName());
        // Only unqualified names are retried under the default packages; a qualified name that
        // does not resolve returns null directly.
        if (cls == null && !clsName.isQualified()) {
            //if cls is not found, try default packages
            for (int i = 0; i < defaultPackage.length; i++) {
                // Example: "Integer" becomes "java.lang.Integer".
                cls = ClassElement.forName(defaultPackage[i]
                        + DOT_SEPARATOR + clsName.getFullName());
                if (cls != null)
                    return cls;
            }


            return null; //could not resolve classname
        } else
            return cls;
    }


    /**
     * Compares two identifers objects.
     * Returns a negative integer, zero, or a positive integer as this object is less than, equal to,
     * or greater than the specified object
     */
    static class IdCompare implements Comparator {
        /**
         * Orders identifiers by full name string, the same key used for equality in throwsAll, so
         * sort and binary search agree.
         */
        public int compare(Object first, Object second) {
            Identifier firstId = (Identifier)first;
            Identifier secondId = (Identifier)second;

            return firstId.getFullName().compareTo(secondId.getFullName());
        }
    }


    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cfe) {
            // The checked exception is turned into an Error that keeps the cause, so callers need
            // no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cfe);
        }
    }

}
