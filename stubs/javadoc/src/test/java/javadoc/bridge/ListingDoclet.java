package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.Doclet;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;
import com.sun.javadoc.ThrowsTag;

/** An old doclet for the tests: lists what the old API hands it, one line an item. */
public class ListingDoclet extends Doclet {

    public static boolean start(RootDoc root) {
        for (PackageDoc p : root.specifiedPackages()) {
            System.out.println("package " + p.name() + " first " + text(p.firstSentenceTags()));
        }
        for (ClassDoc c : root.classes()) {
            System.out.println("class " + c.modifiers() + " " + c + " extends " + c.superclass()
                    + " first " + text(c.firstSentenceTags()));
            for (SeeTag see : c.seeTags()) {
                System.out.println("  see " + see.referencedClass());
            }
            for (FieldDoc f : c.fields()) {
                System.out.println("  field " + f.modifiers() + " " + f.type() + " " + f.name()
                        + " = " + f.constantValueExpression());
            }
            for (MethodDoc m : c.methods()) {
                System.out.println("  method " + m.returnType() + " " + m.name() + m.signature()
                        + " overrides " + m.overriddenClass() + " first " + text(m.firstSentenceTags()));
                for (ParamTag p : m.paramTags()) {
                    System.out.println("    param " + p.parameterName() + ": " + p.parameterComment());
                }
                for (Tag t : m.tags("return")) {
                    System.out.println("    return " + t.text());
                }
                for (ThrowsTag t : m.throwsTags()) {
                    System.out.println("    throws " + t.exception() + ": " + t.exceptionComment());
                }
                for (SeeTag see : m.seeTags()) {
                    System.out.println("    see " + see.referencedMember() + " " + see.label());
                }
                for (Tag t : m.inlineTags()) {
                    if (t instanceof SeeTag) {
                        System.out.println("    link " + ((SeeTag) t).referencedMember());
                    }
                }
            }
        }
        return true;
    }

    private static String text(Tag[] tags) {
        StringBuilder text = new StringBuilder();
        for (Tag t : tags) {
            text.append(t.text());
        }
        return text.toString();
    }

    public static int optionLength(String option) {
        return option.equals("-level") ? 2 : 0;
    }

    public static boolean validOptions(String[][] options, DocErrorReporter reporter) {
        for (String[] option : options) {
            if (!option[1].matches("[0-9]+")) {
                reporter.printError("-level takes a number, not " + option[1]);
                return false;
            }
        }
        return true;
    }
}
