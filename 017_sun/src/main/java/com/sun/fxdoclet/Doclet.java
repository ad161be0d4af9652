/*
 * A javadoc doclet that prints a text signature for each selected class, in the form DataSet
 * reads: a "class <modifiers> <name>" line, then sorted "super", "field" and "method" lines.
 * Classes and members are chosen by their @profile and @treatasprivate tags, and the flags
 * -invert1 and -invert2 flip those two choices. Javadoc calls validOptions before start, so the
 * output stream and flags are set before any class is written; other options are passed to
 * XMLDoclet.
 */
package com.sun.fxdoclet;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.LanguageVersion;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;
import com.sun.tools.xmldoclet.XMLDoclet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.TreeSet;

public class Doclet {

    /**
     * validOptions replaces this with a file stream for -out, and start closes it only when it is
     * not standard output.
     */
    static PrintStream out = System.out;
    /**
     * invert1 flips class selection and invert2 flips member selection; only validOptions sets
     * them.
     */
    static boolean invert1 = false, invert2 = false;


    /**
     * Each block already ends with a newline, and println adds another, so blocks are separated by
     * a blank line, which DataSet skips.
     */
    public static boolean start(RootDoc rootDoc) {
	ClassDoc[] classes = rootDoc.classes();
	for (int i = 0; i < classes.length; i++) {
            ClassDoc cls = classes[i];
            if (isCommon(cls)) {
                String s = getDescription(cls);
                out.println(s);
            }
        }
        if (!out.equals(System.out)) {
            out.flush();
            out.close();
        }
        return true;
    }


    static boolean isCommon(Doc d) {
        Tag[] tags = d.tags();
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].name().equals("@profile")) {
                return invert1 ^ tags[i].text().contains("common");
            }
            if (tags[i].name().equals("@treatasprivate")) {
                return invert1 ^ false;
            }
        }
        return invert1 ^ false;
    }


    static boolean isCommonMember(Doc d) {
        Tag[] tags = d.tags();
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].name().equals("@profile")) {
                if (tags[i].text().contains("common"))  return true  ^ invert2;
                if (tags[i].text().contains("desktop")) return false ^ invert2;
            }
            if (tags[i].name().equals("@treatasprivate")) {
                return invert2 ^ false;
            }
        }
        return true ^ invert2;
    }


    /**
     * Supertypes, fields and methods each go through a TreeSet, so lines within each group are
     * sorted and identical strings appear once. Fields and enum constants share one set and are
     * therefore interleaved. Example: a public class with one interface prints "class public p.A"
     * and then "super p.I".
     */
    static String getDescription(ClassDoc clazz) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintWriter W = new PrintWriter(bytes);
        W.print("class ");
        String mod = clazz.modifiers();
        // For enums the " final" text is removed, so "public final" becomes "public".
        if (clazz.isEnum()) {
            mod = mod.replaceAll(" final", "");
        }
        W.print(mod);
        W.print(" ");
        W.println(clazz.qualifiedName());
        // super, sorted alphanumerically
        TreeSet buf = new TreeSet();
        ClassDoc sup = clazz.superclass();
        // interfaces have no superclass
        if (sup != null && !sup.qualifiedName().equals("java.lang.Object")) {
            buf.add(sup.qualifiedName());
        }
        ClassDoc[] ifaces = clazz.interfaces();
        for (int j = 0; j < ifaces.length; j++) {
            buf.add(ifaces[j].qualifiedName());
        }
        Iterator iter = buf.iterator();
        while (iter.hasNext()) {
            W.println("super " + iter.next());
        }
        // fields, sorted alphanumerically
        buf.clear();
        FieldDoc[] fields = clazz.fields();
        for (int j = 0; j < fields.length; j++) {
            FieldDoc f = fields[j];
            if (!isCommonMember(f)) continue;
            buf.add(getFieldDescription(f));
        }
        // enum consts, sorted alphanumerically
        if (clazz.isEnum()) {
            FieldDoc[] consts = clazz.enumConstants();
            for (int j = 0; j < consts.length; j++) {
                FieldDoc c = consts[j];
                if (!isCommonMember(c)) continue;
                buf.add(getFieldDescription(c));
            }
        }
        iter = buf.iterator();
        while (iter.hasNext()) {
            W.println("field " + iter.next());
        }
        // methods, sorted alphanumerically
        MethodDoc[] methods = clazz.methods();
        buf.clear();
        for (int j = 0; j < methods.length; j++) {
            MethodDoc m = methods[j];
            if (!isCommonMember(m)) continue;
            // A method line is built from modifiers, name, signature, ":" and return type, e.g.
            // "public foo(int):" followed by the return type.
            String s = m.modifiers() + " ";
            buf.add(s + m.name() + m.signature() + ":" + m.returnType());
        }
        iter = buf.iterator();
        while (iter.hasNext()) {
            W.println("method " + iter.next());
        }
        // end of class
        W.close();
        // Closing the writer flushes its buffer into bytes; without that step, reading the bytes
        // first would lose any text still held in the writer's buffer.
        return bytes.toString();
    }


    /**
     * For JavaFX field objects it appends "static" and "final" from isStatic and isDef. It then
     * adds the qualified type, the name and any constant expression, e.g. "public int N 3".
     */
    private static String getFieldDescription(FieldDoc f) {
        String s = f.modifiers() + " ";
        if (f instanceof com.sun.tools.javafxdoc.FieldDocImpl) {
            com.sun.tools.javafxdoc.FieldDocImpl fdi =
                    (com.sun.tools.javafxdoc.FieldDocImpl)f;
            if (fdi.isStatic()) s += "static ";
            if (fdi.isDef()) s += "final ";
        }
        s += f.type().qualifiedTypeName() + " ";
        s += f.name();
        if (f.constantValueExpression() != null) {
            s += " " +f.constantValueExpression();
        }
        return s;
    }


    /**
     * -out takes one value, so it counts 2; the two flags count 1; anything else is sized by
     * XMLDoclet.
     */
    public static int optionLength(String option) {
	if (option.equalsIgnoreCase("-out"))      return 2;
        if (option.equalsIgnoreCase("-invert1"))  return 1;
        if (option.equalsIgnoreCase("-invert2"))  return 1;
	return XMLDoclet.optionLength(option);
    }


    /**
     * -out creates the file if needed and points out at it; an IOException is reported and rejects
     * the options. The final answer comes from XMLDoclet's own check.
     */
    public static boolean validOptions(String[][] options,
                                       DocErrorReporter reporter)
    {
        int i;
        for (i = 0; i < options.length; i++) {
            if (options[i][0].equalsIgnoreCase("-out")) {
                try {
                    File f = new File(options[i][1]);
                    f.createNewFile();
                    out = new PrintStream(f);
                }
                catch (IOException e) {
                    e.printStackTrace();
                    reporter.printError("IOError: " + e);
                    return false;
                }
            }
            if (options[i][0].equalsIgnoreCase("-invert1")) {
                invert1 = true;
            }
            if (options[i][0].equalsIgnoreCase("-invert2")) {
                invert2 = true;
            }
        }
	return XMLDoclet.validOptions(options, reporter);
    }


    public static LanguageVersion languageVersion() {
        return XMLDoclet.languageVersion();
    }
}
