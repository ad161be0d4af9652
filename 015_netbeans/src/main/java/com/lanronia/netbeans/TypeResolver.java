package com.lanronia.netbeans;

import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.Import;
import org.openide.src.SourceElement;
import org.openide.src.Type;

/**
 * Qualifies a type name as the source that uses it sees it: a class of the source itself, a
 * class import, then the source's package when such a class exists, then java.lang. A name that
 * none of these settles is returned as written and isResolved() says so.
 */
public class TypeResolver
{
    private boolean resolved = false;

    public boolean isResolved()
    {
        return resolved;
    }

    /**
     * Qualifies the name of a class type; other types are returned as their full string.
     */
    public static String getQualifiedName(SourceElement src, Type type)
    {
        if (type == null)
            return null;
        if (!type.isClass())
            return type.getFullString();
        Identifier id = type.getTypeIdentifier();
        if (id.isQualified())
            return id.getFullName();
        return new TypeResolver().getQualifiedName(src, id.getFullName());
    }

    /**
     * Returns id qualified through the source's imports and package, or id itself when it is
     * already qualified or can't be resolved.
     */
    public static Identifier normalize(SourceElement src, Identifier id)
    {
        if (id == null || id.isQualified())
            return id;
        TypeResolver tr = new TypeResolver();
        String name = tr.getQualifiedName(src, id.getFullName());
        return tr.isResolved() ? Identifier.create(name, id.getSourceName()) : id;
    }

    public String getQualifiedName(SourceElement src, String name)
    {
        resolved = true;
        if (name == null || src == null)
            return name;
        String first = name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
        String rest = name.substring(first.length());
        String pkg = src.getPackage() == null ? "" : src.getPackage().getFullName();
        ClassElement[] classes = src.getAllClasses();
        for (int i = 0; classes != null && i < classes.length; i++)
        {
            if (classes[i].getName().getName().equals(first))
                return classes[i].getName().getFullName() + rest;
        }
        Import[] imports = src.getImports();
        for (int i = 0; imports != null && i < imports.length; i++)
        {
            Identifier imp = imports[i].getIdentifier();
            if (!imports[i].isPackage() && imp.getName().equals(first))
                return imp.getFullName() + rest;
        }
        String inPackage = pkg.length() > 0 ? pkg + "." + first : first;
        if (exists(inPackage))
            return pkg.length() > 0 ? pkg + "." + name : name;
        for (int i = 0; imports != null && i < imports.length; i++)
        {
            if (imports[i].isPackage() && exists(imports[i].getIdentifier().getFullName() + "." + first))
                return imports[i].getIdentifier().getFullName() + "." + name;
        }
        if (exists("java.lang." + first))
            return "java.lang." + name;
        if (name.indexOf('.') > 0)
            return name;
        resolved = false;
        return name;
    }

    private static boolean exists(String className)
    {
        if (ClassElement.forName(className) != null)
            return true;
        try
        {
            Class.forName(className, false, TypeResolver.class.getClassLoader());
            return true;
        }
        catch (Throwable e)
        {
            return false;
        }
    }
}
