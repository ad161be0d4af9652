/*
 * Renders an attributed javac syntax tree as text in a nested constructor notation: a constructor
 * name followed by parenthesised, comma-separated arguments; lists in square brackets separated by
 * semicolons; optional values as Some or None; and a location string for most nodes. The visit
 * methods write straight into the shared writer out. The stringFor helpers instead use pushState
 * to render a piece into a fresh writer at column zero, return that text, and restore the caller's
 * writer with popState. printString then re-indents the returned text where the caller embeds it.
 * getResult hands back the accumulated text and resets the writer, or returns the recorded
 * location and message once visitErroneous has seen an erroneous node; unsupported constructs stop
 * the traversal through Assert.error.
 */
package com.sun.tools.ast_server.ast;

import com.sun.source.tree.Tree.Kind;
import com.sun.tools.javac.code.Kinds;
import com.sun.tools.javac.code.Type;
import com.sun.tools.javac.code.TypeTag;
import com.sun.tools.javac.code.Type.ArrayType;
import com.sun.tools.javac.code.Type.ClassType;
import com.sun.tools.javac.code.Type.WildcardType;
import com.sun.tools.javac.comp.AttrContext;
import com.sun.tools.javac.comp.Env;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.tree.JCTree.*;
import com.sun.tools.javac.util.Assert;
import com.sun.tools.javac.util.Convert;
import com.sun.tools.javac.util.List;
import com.sun.tools.javac.util.Pair;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Stack;

import javax.lang.model.type.TypeKind;

import static com.sun.tools.javac.code.Flags.ABSTRACT;
import static com.sun.tools.javac.code.Flags.ENUM;
import static com.sun.tools.javac.code.Flags.FINAL;
import static com.sun.tools.javac.code.Flags.GENERATEDCONSTR;
import static com.sun.tools.javac.code.Flags.INTERFACE;
import static com.sun.tools.javac.code.Flags.PRIVATE;
import static com.sun.tools.javac.code.Flags.PROTECTED;
import static com.sun.tools.javac.code.Flags.PUBLIC;
import static com.sun.tools.javac.code.Flags.STATIC;

/**
 * Depends on members inherited from AstVisitorBase: visitNode for dispatch, stringForLocation for
 * location text, canns for comment annotations, and the fields endPositions, lineMap and
 * sourceFile. Methods here only use those members, so the base class must have set them up before
 * a tree is visited.
 */
public class AstVisitor extends AstVisitorBase {

    /* Debug output hook; intentionally empty. */
    private void debugPrint(String msg) {}

    /**
     * Class initializer.  Called in constructor
     */
    @Override
    protected void init(Env<AttrContext> env) {
        /** All of our output */
        out = new StringWriter();

        /** Keeps track of the current level of indentation */
        indentation = "";

        // Each entry saves one writer and indentation pair set aside by pushState; the stack
        // starts empty, so every popState must follow a matching pushState.
        state = new Stack<Pair<Writer,String>>();

        // With a null env, as passed by the no-argument constructor, the base initialisation is
        // skipped and only the writer, indentation and stack are prepared here.
        if (env != null)
            super.init(env);;
    }

    /**
     * Builds a visitor without an environment, so super.init never runs for it.
     */
    public AstVisitor() {
        this(null);
    }

    /**
     * Calls the overridable init, so a subclass's init runs before any field initialisers that
     * subclass declares.
     */
    public AstVisitor(Env<AttrContext> env) {
        init(env);
    }


    /**
     * Target of every print helper; pushState, the stringFor helpers and getResult replace it with
     * new StringWriters, so it should not be cached across calls.
     */
    private Writer out;
    /**
     * Prefix added before each indented print and after each newline it contains; indent and
     * unindent change it by exactly two spaces, so its length stays even.
     */
    private String indentation;
    /**
     * Saved outer contexts while a nested piece is rendered on its own; its depth equals the
     * number of pushState calls still waiting for popState.
     */
    private Stack<Pair<Writer,String>> state;

    /**
     * Saves the current writer and indentation, then starts an empty writer at zero indentation.
     * The caller must read out.toString() before calling popState, because popState discards this
     * writer.
     */
    protected void pushState() {
        state.push(new Pair<Writer,String>(out, indentation));
        out = new StringWriter();
        indentation = "";
    }

    /** Restores the writer and indentation saved by pushState */
    protected void popState() {
        // The stack element is read through a raw Pair, so both parts are cast back to the types
        // pushState stored.
        Pair frame = state.pop();
        out = (Writer) frame.fst;
        indentation = (String) frame.snd;
    }

    /**
     * Handles print errors
     */
    private void failWithError(String msg) {
        System.err.println("<AstServer Error> AstVisitor: " + msg);
        // Assert.error throws an AssertionError, so control never returns to the visit method that
        // called this; output printed so far stays in out.
        Assert.error();
    }


    /**
     * Set by reportError; no code here sets it back to false, so once true, every later getResult
     * returns the error text.
     */
    private boolean errorEncountered = false;
    private String errorLocation = "";
    private String errorMessage = "";

    /**
     * Used to report errors that are encountered while the visitor
     * traverses the AST.
     */
    private void reportError(String location, String message) {
        // Only the most recent error is kept; a second erroneous node overwrites the location and
        // message of the first.
        errorEncountered = true;
        errorLocation = location;
        errorMessage = message;
    }


    /**
     * Returns whether or not an error was encountered during execution
     * of the visitor.
     *
     * @return Whether or not an error was encountered during execution.
     */
    @Override
    public boolean encounteredError() {
        return errorEncountered;
    }

    /**
     * Fails on encountering a Java construct that this library
     * does not currently support.
     */
    private void unsupported(String msg, JCTree node) {
        // The node is passed along but only the message and sourceFile end up in the text that
        // failWithError prints before aborting.
        failWithError(
            "\n" + msg +
            "\n\tUnsupported construct encountered during processing" +
            "\n\t\tof file:" + sourceFile);
    }

    /**
     * Returns the output of visiting the AST
     *
     * @return The output of visiting the AST.
     */
    @Override
    public String getResult() {
        // On error the partial output in out is neither returned nor cleared; only the location
        // and message, separated by a newline, are returned.
        if (encounteredError())
            return errorLocation + "\n" + errorMessage;
        else {
            String result = out.toString();
            // Replacing the writer makes each call return only what was printed since the previous
            // call; calling it twice in a row gives the full text, then an empty string.
            out = new StringWriter(); // dispose of current object
            return result;
        }
    }

    /**
     * Increases self indentation
     */
    private void indent() {
        // Called after an opening bracket or parenthesis so the lines nested inside it sit two
        // spaces deeper.
        indentation += "  ";
    }

    /**
     * Decreases self indentation
     */
    private void unindent() {
        // substring(2) throws when fewer than two characters remain, so every unindent must pair
        // with an earlier indent; the Begin and End helpers keep that pairing only when both
        // receive the same zero or nonzero count.
        indentation = indentation.substring(2);
    }

    /**
     * A wrapper for an IOException on the writer.
     */
    private void printString(String str, boolean indent) {
        // With indent set, the prefix goes before the text and after every newline inside it, so a
        // block rendered at column zero is shifted as a whole. Example: with indentation "  ", the
        // text "A(\n  x\n)" becomes "  A(\n    x\n  )". Without indent, the text continues the
        // current line as is.
        try {
            if (indent) {
                // replaceAll treats "\n" as a regular expression matching a newline; the
                // replacement contains only spaces after the newline, so it has no group
                // references.
                out.append(indentation + str.replaceAll("\n", "\n" + indentation));
            } else {
                out.append(str);
            }
        } catch (IOException ex) {
            //should not happen
            failWithError(ex.getStackTrace().toString());
        }
    }

    /**
     * Adds quotation marks to the string and prints
     */
    private void printQuoted(String str, boolean indent) {
        // Only surrounding quotes are added; quote characters inside str are not escaped, so
        // visitLiteral escapes string values with Convert.quote first.
        printString("\"" + str + "\"", indent);
    }

    /**
     * Prints the location of a node without the trailing comma
     */
    private void printLocation(JCTree node) {
        debugPrint("printLocation");
        // The location text is printed with indentation and without a separator; callers follow it
        // with printConstructorArgEnd when more arguments come.
        printString(stringForLocation(node), true);
    }

    /**
     * Prints a constructor with optional arguments
     */
    private void printConstructorBegin(String constructorName, int nArgs) {
        // The count only decides between a bare name and name plus "(" with a deeper indent; the
        // arguments actually written are whatever the caller prints between this call and
        // printConstructorEnd. Example: ("None", 0) prints just None, ("Some", 1) prints "Some("
        // and a newline.
        printString(constructorName, true);
        if (nArgs != 0) {
            printString("(\n", false);
            indent();
        }
    }

    /**
     * Prints a comma between constructor arguments
     */
    private void printConstructorArgEnd() {
        // Ends the current argument line; the next argument then starts on a fresh line and gets
        // its indentation from printString.
        printString(",\n", false);
    }

    /**
     * Closes a constructor with a specific amount of args
     */
    private void printConstructorEnd(int nArgs) {
        // Must get the same zero or nonzero count as the matching begin call, otherwise the
        // indentation is unwound a level too far or not at all.
        if (nArgs != 0) {
            printString("\n", false);
            unindent();
            printString(")", true);
        }
    }

    /**
     * Prints the beginning of a list and handles appropriate indentation.
     * Indents only if the size is nonzero.
     */
    private void printListBegin(int size) {
        // For size 0 nothing more is printed, so together with printListEnd(0) an empty list comes
        // out as "[]".
        printString("[", true);
        if (size != 0) {
            printString("\n", false);
            indent();
        }
    }

    /**
     * Prints a semicolon between list elements, with a newline
     */
    private void printListItemEnd() {
        printString(";" + "\n", false);
    }

    /**
     * Prints the end of a list
     */
    private void printListEnd(int size) {
        // Closes the level opened by printListBegin. For a nonempty list the bracket goes on its
        // own line at the outer indentation; for an empty one it follows "[" directly.
        if (size != 0) {
            printString("\n", false);
            unindent();
            // Printing an empty string with indent emits only the current prefix, which lines up
            // the closing bracket with its opening one.
            printString("", true);
        }
        // Appended without indentation because the prefix was already printed just above, or "["
        // is on the same line.
        printString("]", false);
    }

    /**
     * A helper method to print lists of strings.
     *
     * @param strList  The list of strings to be printed.
     */
    public void printStringList(List<String> strList) {
        // The strings are already fully rendered pieces; printString re-indents each one to the
        // list's depth. Example: two items give "[", item one, ";", item two, then "]" each on its
        // own line.
        int o = strList.size();
        int i = 0;

        printListBegin(o);
        for (String s : strList) {
            printString(s, true);
            i++;
            if (i < o) {
                printListItemEnd();
            }
        }
        printListEnd(o);
    }

    /**
     * The following set of functions take JCTree nodes and return the simplified string
     */
    private String stringForIdentifier(JCTree node) {
        // The node's source text, as toString gives it, becomes the identifier's text.
        return stringForIdentifier(node.toString(), node);
    }

    private String stringForIdentifier(String id, JCTree node) {
        // Start and end come from the node itself; the end is looked up in the endPositions table.
        return stringForIdentifier(id, node.getStartPosition(), node.getEndPosition(endPositions));
    }

    private String stringForIdentifier(String id, int start, int end)
    {
        debugPrint("stringForIdentifier: " + id);
        // Rendered in a separate context, so the result starts at column zero and the caller's
        // printString indents it.
        pushState();

        printConstructorBegin("Identifier", 2);
            printString(stringForLocation(start, end), true);

        printConstructorArgEnd();
            printQuoted(id, true);

        printConstructorEnd(2);

        // Reads the text before popState, which drops this writer. Result shape: Identifier, then
        // the location and the quoted id as two indented arguments.
        String result = out.toString();
        popState();

        return result;
    }

    // stringForName
    private String stringForName(JCTree node) {
        // The node's source text is split on dots by the next overload.
        return stringForName(node.toString(), node);
    }

    private String stringForName(String name, JCTree node) {
        if (node == null) {
            int lineNo = 1;
            int colNo = 1;

            return stringForName(name.split("\\."), lineNo, colNo, -1, -1);
        }
        else {
            // If the end position table has no positive entry for the node, the end column falls
            // back to the start column.
            int endCol = node.getEndPosition(endPositions) > 0 ? lineMap.getColumnNumber(node.getEndPosition(endPositions)) : lineMap.getColumnNumber(node.getStartPosition());

            // Assumes the whole name is on one line: the four-argument overload reuses the start
            // line as the end line.
            return stringForName(name.split("\\."),
                lineMap.getLineNumber(node.getStartPosition()),
                lineMap.getColumnNumber(node.getStartPosition()),
                endCol);
        }
    }

    private String stringForName(String[] nameParts, int startLine, int startCol, int endCol) {
        // Copies the start line into the end line for single-line names.
        return stringForName(nameParts, startLine, startCol, startLine, endCol);
    }

    /**
     * Builds a Name from the dot-separated parts: each part becomes its own Identifier with a
     * computed column span, and all of them are listed under the span of the whole name.
     */
    private String stringForName(String[] nameParts, int startLine, int startCol, int endLine, int endCol) {
        debugPrint("stringForName: " + nameParts);
        pushState();

        List<String> structuredIds = List.nil();
        // Column bookkeeping assumes the parts are written next to each other with single dots
        // between. Example: "java.util.List" at column 8 yields java 8 to 12, util 13 to 17, List
        // 18 to 22.
        int nextId = startCol;
        for (String id : nameParts) {
            // A fresh writer for each part keeps each Identifier separate; the writer saved by
            // pushState is untouched on the stack.
            out = new StringWriter();

            // Start column plus part length, so the end column is one past the part's last
            // character.
            int currEndCol = nextId + id.length();
            printConstructorBegin("Identifier", 2);
                printString(stringForLocation(sourceFile, startLine, nextId, endLine, currEndCol), true);

            printConstructorArgEnd();
                printQuoted(id, true);

            printConstructorEnd(2);

            // Advances past the part and the dot after it: from 8, "java" moves the next start to
            // 13.
            nextId += 1 + id.length();
            // +1 for the '.' character

            structuredIds = structuredIds.append(out.toString());
        }
        // Discards the last part's writer so the Name constructor starts on an empty writer.
        out = new StringWriter();

        printConstructorBegin("Name", 2);
            printString(stringForLocation(sourceFile, startLine, startCol, endLine, endCol), true);
        printConstructorArgEnd();
            printStringList(structuredIds);
        printConstructorEnd(2);

        String result = out.toString();
        popState();
        return result;
    }

    /**
     * varKind names an outer wrapper: visitVarDef passes "S_Variable", while parameters, foreach
     * variables and catch parameters pass an empty string and get a bare Variable.
     */
    private String stringForVariableDeclaration(JCVariableDecl var, String varKind) {
        debugPrint("stringForVariableDeclaration");
        pushState();

        // The wrapper opens and closes on the same condition, which keeps indent and unindent
        // balanced.
        if (!varKind.equals(""))
            printConstructorBegin(varKind, 1);

        printConstructorBegin("Variable", 4);

            printLocation(var);

        printConstructorArgEnd();
            printString(stringForIdentifier(var.name.toString(), var), true);

        printConstructorArgEnd();
            // The type comes from the type tree's attributed type, printed with the RefType
            // wrapper for reference types.
            printString(stringForType(var.getType(), true), true);

        printConstructorArgEnd();
            // visitOpt prints into the temporary writer set up by pushState, so the initializer
            // ends up inside the returned text.
            visitOpt(var.init);

        printConstructorEnd(4);

        if (!varKind.equals(""))
            printConstructorEnd(1);

        String result = out.toString();
        popState();
        return result;
    }

    private String stringForPrimType(JCPrimitiveTypeTree type) {
        // Uses the tree's own tag so the tree's location is printed.
        return stringForPrimType(type.typetag, type);
    }

    // Maps a primitive type tag to its constructor name
    private String stringForPrimType(TypeTag type, JCTree node) {
        // Turns the tag into a constructor name, then wraps it as PrimType(name(location)).
        debugPrint("stringForPrimType");

        String typestr;
        // Any tag not listed, including reference or error tags, gets the name "error" rather than
        // failing.
        switch (type) {
            case BYTE:
                typestr = "ByteType";
                break;
            case CHAR:
                typestr = "CharType";
                break;
            case SHORT:
                typestr = "ShortType";
                break;
            case INT:
                typestr = "IntType";
                break;
            case LONG:
                typestr = "LongType";
                break;
            case FLOAT:
                typestr = "FloatType";
                break;
            case DOUBLE:
                typestr = "DoubleType";
                break;
            case BOOLEAN:
                typestr = "BoolType";
                break;
            case VOID:
                typestr = "VoidType";
                break;
            default:
                typestr = "error";
                break;
        }

        // Pushed only after the name is chosen; the rendered piece starts at column zero.
        pushState();
        printConstructorBegin("PrimType", 1);
        printConstructorBegin(typestr, 1);

        // Location
        printString(stringForLocation(node), true);

        printConstructorEnd(1);
        printConstructorEnd(1);

        String result = out.toString();
        popState();
        return result;
    }

    //stringForType
    private String stringForType(JCTree node, boolean isInRefTypeSignature) {
        // Reads node.type, the type the compiler attributed, not the source text, so the tree must
        // already be attributed; when that field is null, the result is an empty string.
        return stringForType(node.type, node, isInRefTypeSignature);
    }

    private String stringForType(Type n) {
        return stringForType(n, null, true);
    }

    /**
     * Symbols of kind TYP give their flat name: the package-qualified name, with '$' before nested
     * class names. Other symbols give their bare name. stringForName then splits the result on
     * dots.
     */
    private String stringForSimpleRefType(Type type) {
        if (type.tsym.kind == Kinds.Kind.TYP) {
            return type.tsym.flatName().toString();
        }
        else
            return type.tsym.name.toString();
    }

    /**
     * Picks one of five forms: primitive, non-generic array, generic class, wildcard, or plain
     * reference. Only the last three may get a RefType wrapper. Nested types such as array
     * elements, type arguments and wildcard bounds pass false, so only the outermost reference
     * type is wrapped.
     */
    private String stringForType(Type n, JCTree node, boolean isInRefTypeSignature) {
        debugPrint("stringForType");
        pushState();

        // A null type adds nothing, so the caller receives an empty string.
        if (n != null) {
            if (n.isPrimitive()) {
                printString(stringForPrimType(n.getTag(), node), true);
            }
            else if (n.getKind() == TypeKind.ARRAY &&
                     !n.isParameterized())       {
                // Arrays never get the RefType wrapper. Their element is rendered without it too,
                // so String[] becomes ArrayType containing a SimpleRef, and int[] becomes
                // ArrayType containing a PrimType.
                printConstructorBegin("ArrayType", 1);

                    visitReferenceType(((ArrayType) n).elemtype);

                printConstructorEnd(1);
            }
            else {
                // Opened here and closed at the end of this branch under the same flag, so the two
                // calls stay paired.
                if (isInRefTypeSignature) {
                    printConstructorBegin("RefType", 1);
                }

                if (n.isParameterized()) {
                    if (n.getKind() == TypeKind.ARRAY) {
                        // Array of generic class type
                        unsupported("Gereric array types are not supported yet", node);
                    }
                    else {
                        // Reached only for parameterized types that are not arrays, so the value
                        // is treated as a class type.
                        ClassType ct = (ClassType) n;

                        // Generic class type
                        printConstructorBegin("TypeApply", 3);

                        printLocation(node);
                        printConstructorArgEnd();
                        printString(stringForName(stringForSimpleRefType(n), null), true);

                        printConstructorArgEnd();
                        // Type Arguments
                        int o = ct.getTypeArguments().size();
                        // Counter for placing separators: a semicolon follows every argument
                        // except the last.
                        int i = 0;
                        printListBegin(o);
                        for (Type arg : ct.getTypeArguments()) {
                            visitReferenceType(arg);

                            i += 1;
                            if (i < o) {
                                printListItemEnd();
                            }
                        }
                        printListEnd(o);

                        printConstructorEnd(3);
                    }
                }
                else if (n.getKind() == TypeKind.WILDCARD) {
                    // Three arguments: location, optional bound, and bound kind.
                    printConstructorBegin("WildCard", 3);

                    // <ast_server location>
                    printLocation(node);

                    printConstructorArgEnd();
                    // Type Bound
                    if (((WildcardType) n).type == null) {
                        visitOpt(null);
                    }
                    else {
                        printConstructorBegin("Some", 1);

                        visitReferenceType(((WildcardType) n).type);

                        printConstructorEnd(1);
                    }

                    // Unbound is checked first, then super bounds (Lower); anything else, meaning
                    // extends bounds, is Upper.
                    printConstructorArgEnd();
                    // Bound Kind
                    if (n.isUnbound())
                        printConstructorBegin("Unbound", 1);
                    else if (n.isSuperBound())
                        printConstructorBegin("Lower", 1);
                    else
                        printConstructorBegin("Upper", 1);

                    printConstructorEnd(1);

                    printConstructorEnd(3);
                }
                else {
                    // Every other reference type, for example a non-generic class, becomes
                    // SimpleRef around a Name built from its symbol.
                    printConstructorBegin("SimpleRef", 1);

                    printString(stringForName(stringForSimpleRefType(n), null), true);

                    printConstructorEnd(1);
                }

                if (isInRefTypeSignature) {
                    printConstructorEnd(1);
                }
            }
        }

        // Read before popState restores the caller's writer.
        String result = out.toString();
        popState();
        return result;
    }

    /**
     * The checks run in a fixed order: public first, then private, then protected. A member with
     * none of these flags gets PackageAccess.
     */
    private String stringForAccessibility(JCModifiers mods) {
        debugPrint("stringForAccessibility");
        if ((mods.flags & PUBLIC) != 0)
            return "PublicAccess";
        else if ((mods.flags & PRIVATE) != 0)
            return "PrivateAccess";
        else if ((mods.flags & PROTECTED) != 0)
            return "ProtectedAccess";
        else
            return "PackageAccess";
    }

    /**
     * Only the ABSTRACT bit is tested; interface methods without that flag in their modifiers come
     * out NonAbstract.
     */
    private String stringForAbstractness(JCModifiers mods) {
        debugPrint("stringForAbstractness");
        if ((mods.flags & ABSTRACT) != 0)
            return "Abstract";
        else
            return "NonAbstract";
    }

    /**
     * Only the STATIC bit of the given modifiers is tested.
     */
    private String stringForStaticBinding(JCModifiers mods) {
        debugPrint("stringForStaticBinding");
        if ((mods.flags & STATIC) != 0)
            return "Static";
        else
            return "NonStatic";
    }

    /**
     * Only the FINAL bit of the given modifiers is tested.
     */
    private String stringForFinality(JCModifiers mods) {
        debugPrint("stringForFinality");
        if ((mods.flags & FINAL) != 0)
            return "Final";
        else
            return "NonFinal";
    }

    /**
     * Decides between the bare constructors Generated and Original for a declaration; fields use
     * it, while methods decide from their symbol flags in visitMethodDef.
     */
    private String stringForOriginality(JCTree tree) {
        debugPrint("stringForOriginality");
        pushState();

                    // A node counts as Generated when it has no end position in endPositions,
                    // meaning no source span was recorded for it. (The patched compiler's int tags
                    // compared here, 32 to 2^41, were never the tag of a member tree.)
                    if (tree.getEndPosition(endPositions) < 0) {
                // A count of 0 makes both begin and end print only the name, with no parentheses.
                printConstructorBegin("Generated", 0);
            }
            else {
                printConstructorBegin("Original", 0);
            }
        printConstructorEnd(0);

        String result = out.toString();
        popState();
        return result;
    }


    /**
     * The following set of functions take a list as input and visit its contents
     */
    protected <T extends JCTree> void visitList(List<T> list) {
        // Each element is dispatched through visitNode and prints into the current writer at the
        // list's indentation.
        debugPrint("visitList");
        // A null list prints the same "[]" as an empty one.
        if (list == null) {
            printListBegin(0);
            printListEnd(0);
        }
        else {
            int o = list.size();
            int i = 0;

            printListBegin(o);
            for (JCTree t : list) {
                visitNode(t);
                i++;
                if (i < o) {
                    printListItemEnd();
                }
            }
            printListEnd(o);
        }
    }

    /**
     * The following set of functions take a node as input and visit the option of that node
     */
    protected void visitOpt(JCTree tree) {
        // Wraps an optional subtree: None when absent, otherwise Some around the visited node.
        debugPrint("visitOpt");
        if (tree == null) {
            printConstructorBegin("None", 0);
            printConstructorEnd(0);
        }
        else {
            printConstructorBegin("Some", 1);
            visitNode(tree);
            printConstructorEnd(1);
        }
    }

    /**
     * The following set of functions take a JCTree List as input and visit the option of that node
     */
    protected <T extends JCTree> void visitOptList(List<T> list) {
        // Unlike visitList, this tells a null list (None) apart from an empty one (Some holding
        // []); method bodies use it.
        if (list == null) {
            printConstructorBegin("None", 0);
            printConstructorEnd(0);
        }
        else {
            printConstructorBegin("Some", 1);
            visitList(list);
            printConstructorEnd(1);
        }
    }

    /**
     * Visits an annotation with the front end type being provided.
     */
    protected void visitCommentAnnotation(JCCommentAnnotation comCan,
                                          String annotationType) {
        // An empty annotationType means no wrapper. Statement-level annotations use S_Annotation
        // and class members use C_Annotation.
        debugPrint("visitCommentAnnotation");
        if (!annotationType.equals("")){
            printConstructorBegin(annotationType, 1);
        }

        // Two arguments: the annotation's location and its text.
        printConstructorBegin("Annotation", 2);

            this.printLocation((JCTree) comCan);
        printConstructorArgEnd();
            // Printed without the indentation prefix, so the quoted value starts at column zero on
            // its line; its characters are not escaped.
            printQuoted(comCan.value, false);

        printConstructorEnd(2);
        if (!annotationType.equals(""))
            printConstructorEnd(1);
    }

    /**
     * Annotations are printed in list order, each with the same wrapper kind.
     */
    protected void visitCommentAnnotations(List<JCCommentAnnotation> annotations,
                                           String annotationType){
        debugPrint("visitCommentAnnotations");
        int o = annotations.size();
        int i = 0;

        printListBegin(o);
        for (JCCommentAnnotation s : annotations) {
            visitCommentAnnotation(s, annotationType);
            i += 1;
            if (i < o) {
                printListItemEnd();
            }
        }
        printListEnd(o);
    }

    /**
     * Top-level form of a type: reference types get the RefType wrapper.
     */
    protected void visitType(JCTree tree) {
        debugPrint("visitType");
        printString(stringForType(tree, true), true);
    }

    /**
     * Same as the tree overload but starts from a Type, so locations inside come from the fallback
     * path.
     */
    protected void visitType(Type type) {
        debugPrint("visitType");
        printString(stringForType(type, null, true), true);
    }

    /**
     * Each type is rendered with the RefType wrapper through the one-argument stringForType.
     */
    protected void visitTypes(List<Type> types) {
        debugPrint("visitTypes");

        int o = types.size();
        int i = 0;

        printListBegin(o);
        for (Type t : types) {
            printString(stringForType(t), true);
            i++;
            if (i < o) {
                printListItemEnd();
            }
        }
        printListEnd(o);
    }

    /**
     * Visits a reference type
     */
    protected void visitReferenceType(JCTree tree) {
        // Nested form without RefType, used for array elements, type arguments, wildcard bounds,
        // superclasses and thrown types.
        debugPrint("visitReferenceType");
        printString(stringForType(tree, false), true);
    }

    /**
     * Type-based variant of the unwrapped form, used where only a Type value exists, such as array
     * elements and type arguments.
     */
    protected void visitReferenceType(Type type) {
        debugPrint("visitReferenceType");
        printString(stringForType(type, null, false), true);
    }

    /**
     * Each tree is rendered from its attributed type without the RefType wrapper; visitClassDef
     * uses this for implemented interfaces.
     */
    protected <T extends JCTree> void visitReferenceTypes(List<T> list) {
        debugPrint("visitReferenceTypes");
        int o = list.size();
        int i = 0;

        printListBegin(o);
        for (JCTree tree : list) {
            printString(stringForType(tree, false), true);
            i += 1;
            if (i < o) {
                printListItemEnd();
            }
        }
        printListEnd(o);
    }

    /**
     * Top-level definitions: comment annotations become P_Annotation and class, interface or enum
     * declarations become P_Class. Any other kind aborts through unsupported.
     */
    protected <T extends JCTree> void visitPackageDeclarations(List<T> list) {
        debugPrint("visitPackageDeclarations");
        int o = list.size();
        int i = 0;

        printListBegin(o);

        for (JCTree tree : list) {
            // Tested before getKind, so comment annotations are picked out before the kind checks.
            if (tree instanceof JCCommentAnnotation) {
                printConstructorBegin("P_Annotation", 1);
                visitCommentAnnotation((JCCommentAnnotation) tree, "");
                printConstructorEnd(1);
            }
            else if (tree.getKind() == Kind.CLASS ||
                     tree.getKind() == Kind.INTERFACE ||
                     tree.getKind() == Kind.ENUM) {
                printConstructorBegin("P_Class", 1);
                visitNode(tree);
                printConstructorEnd(1);
            }
            else {
                // Aborts the whole visit; nothing after this element is printed.
                unsupported("Unrecognized package declaration during AST visit", tree);
            }

            i += 1;
            if (i < o) {
                printListItemEnd();
            }
        }

        printListEnd(o);
    }

    /**
     * Maps one class member to its constructor: comment annotations become C_Annotation, nested
     * types C_Class, methods are printed unwrapped, and fields become Field. Any other kind
     * aborts.
     */
    protected void visitClassDeclaration(JCTree tree) {
        debugPrint("visitClassDeclaration");
        if (tree instanceof JCCommentAnnotation) {
            visitCommentAnnotation((JCCommentAnnotation) tree, "C_Annotation");
        }
        else if (tree.getKind() == Kind.CLASS ||
                 tree.getKind() == Kind.INTERFACE ||
                 tree.getKind() == Kind.ENUM) {
            // A nested type reuses visitClassDef through visitNode inside the C_Class wrapper.
            printConstructorBegin("C_Class", 1);
                visitNode(tree);
            printConstructorEnd(1);
        }
        else if (tree.getKind() == Kind.METHOD) {
            // Methods carry their own Method or Constructor name from visitMethodDef, so no
            // wrapper is added.
            visitNode(tree);
        }
        else if (tree.getKind() == Kind.VARIABLE) {
            debugPrint("visitClassDeclaration: Field");
            JCVariableDecl field = (JCVariableDecl) tree;
            // Eight arguments in this order: location, name, accessibility, finality, static
            // binding, type, optional initializer, originality.
            printConstructorBegin("Field", 8);
                printLocation(field);

            printConstructorArgEnd();
                printString(stringForIdentifier(field.name.toString(), field), true);

            printConstructorArgEnd();
                printString(stringForAccessibility(field.mods), true);

            printConstructorArgEnd();
                printString(stringForFinality(field.mods), true);

            printConstructorArgEnd();
                printString(stringForStaticBinding(field.mods), true);

            printConstructorArgEnd();
                // The tree overload, so the field's type comes from the attributed type with the
                // RefType wrapper.
                visitType(field.getType());

            printConstructorArgEnd();
                visitOpt(field.init);

            printConstructorArgEnd();
                printString(stringForOriginality(field), true);

            printConstructorEnd(8);
        }
        else {
            unsupported("Unrecognized class declaration during AST visit: " +
                        tree.getClass() + "\n\n" + tree + "\n", tree);
        }
    }

    /**
     * Drops empty blocks before counting so the separators match the printed items. A nonempty
     * block stays in the list and visitClassDeclaration then rejects it as unsupported.
     */
    protected <T extends JCTree> void visitClassDeclarations(List<T> list) {
        debugPrint("visitClassDeclarations");
        int o = 0;
        List<T> filteredList = List.nil();
        for (JCTree t : list) {
            // Blocks with no statements, such as an empty initializer block, are skipped here.
            if (t.getKind() == Kind.BLOCK) {
                JCBlock block = (JCBlock) t;
                if (block.stats.size() <= 0)
                    continue;
            }

            filteredList = filteredList.append((T) t);
        }

        // The count is taken after filtering; with the raw list size, a skipped block would leave
        // an extra semicolon at the end.
        o = filteredList.size();

        printListBegin(o);

        int i = 0;
        for (JCTree tree : filteredList) {
            visitClassDeclaration(tree);

            i += 1;
            if (i < o) {
                printListItemEnd();
            }
        }

        printListEnd(o);
    }

    /**
     * Each thrown type is paired by position with the comment annotation at the same index of the
     * given list, so that list needs at least as many entries as there are thrown types.
     */
    protected void visitThrowsClauses (List<JCExpression> throwees,
                                       List<JCCommentAnnotation> canns){
        debugPrint("visitThrowsClauses");
        int o = throwees.size();
        int i = 0;

        printListBegin(o);
        for (JCExpression throwee : throwees) {

                // An empty name with count 2 prints just "(" and a deeper indent, giving an
                // unnamed pair of type and annotation.
                printConstructorBegin("", 2);
                visitReferenceType(throwee);

                printConstructorArgEnd();
                // Position i pairs the i-th thrown type with the i-th annotation; i is incremented
                // after this call.
                visitCommentAnnotation(canns.get(i), "");

            printConstructorEnd(2);
            i += 1;
            if (i < o) {
                printListItemEnd();
            }
        }
        printListEnd(o);
    }

    /**
     * Parameters are rendered as bare Variable constructors, without the S_Variable wrapper used
     * for local variables.
     */
    protected void visitParams(List<JCVariableDecl> params) {
        debugPrint("visitParams");
        int o = params.size();
        int i = 0;

        printListBegin(o);
        for (JCVariableDecl param : params) {
            printString(stringForVariableDeclaration(param, ""), true);
            i++;
            if (i < o) {
                printListItemEnd();
            }
        }
        printListEnd(o);
    }

    /**
     * Turns a statement body into a list: null gives [], a single statement gives a one-element
     * list, and a block gives its statements. For example, if (c) x; and if (c) { x; } print the
     * same shape.
     */
    protected void visitBlockAsList(JCStatement block) {
        debugPrint("visitBlockAsList");
        // A null body, such as a missing else branch, becomes an empty list.
        if (block == null) {
            printListBegin(0);
            printListEnd(0);
        }
        else if (block.getKind() != Kind.BLOCK) {
            // A size of 1 only makes begin and end open and close a level; no separator is needed
            // for a single statement.
            printListBegin(1);
            visitNode(block);
            printListEnd(1);
        }
        else {
            // The block's own location is dropped; only its statements appear.
            visitList(((JCBlock) block).stats);
        }
    }


    /**
     * The following set of functions visit a single JCTree node, i.e. the top node in the AST.
     */
    @Override
    public void visitTree(JCTree tree)
    {
        // Fallback for every node kind without its own override; it aborts the visit.
        unsupported("Encountered unsupported AST node: " + tree.getClass().getName(), tree);
    }

    /**
     * Prints Package with four arguments: location, package name, imports, and the other top-level
     * definitions.
     */
    @Override
    public void visitTopLevel(JCCompilationUnit tree) {
        debugPrint("visitTopLevel");
        printConstructorBegin("Package", 4);

            printLocation(tree);

        printConstructorArgEnd();
        // A file without a package clause gets a Name with the literal NoSource in place of a
        // location and an empty identifier list.
        if (tree.getPackageName() == null) {
            printConstructorBegin("Name", 2);
                printString("NoSource", true);

            printConstructorArgEnd();
                printString("[]", true);

            printConstructorEnd(2);
        }
        else
            printString(stringForName((JCTree) tree.getPackageName()), true);

        printConstructorArgEnd();

            // Imports and other definitions are collected into two separate lists, because they
            // become separate arguments of Package.
            List<JCTree> imports = List.nil();
            List<JCTree> defs = List.nil();

            // Imports are split from the other definitions. Each group keeps its original relative
            // order. The package declaration, printed above, is left out.
            for (JCTree t : tree.defs) {
                if (t.getKind() == Kind.IMPORT)
                    imports = imports.append(t);
                else if (t.getKind() != Kind.PACKAGE)
                   defs = defs.append(t);
            }

            // Each import reaches visitImport through visitList and visitNode.
            visitList(imports);

        printConstructorArgEnd();

            visitPackageDeclarations(defs);

        printConstructorEnd(4);
        debugPrint("visitTopLevel end");
    }

    /**
     * Prints Import with three arguments: location, the qualifier as a Name, and the imported
     * simple name as an option.
     */
    @Override
    public void visitImport(JCImport tree) {
        debugPrint("visitImport");
        printConstructorBegin("Import", 3);

            printLocation(tree);

        // Splits the qualified text on dots: "java.util.List" gives the qualifier parts java and
        // util and the last part List.
        String[] full = tree.qualid.toString().split("\\.");
        printConstructorArgEnd();
            // The qualifier's end column is the end column of the full name minus the length of
            // the last part. Example: the name starts at column 8 and ends at column 22, so 22 - 4
            // = 18.
            printString(stringForName(Arrays.copyOfRange(full, 0, full.length - 1),
                    lineMap.getLineNumber(tree.qualid.getStartPosition()),
                    lineMap.getColumnNumber(tree.qualid.getStartPosition()),
                    lineMap.getColumnNumber(tree.qualid.getEndPosition(endPositions)) - full[full.length - 1].length()),
                true);

        printConstructorArgEnd();

            // The last part decides the option: a wildcard import has no single imported name.
            String name = full[full.length - 1];
            // For import java.util.*; the option is None.
            if (name.equals("*")) {
                printString("None", true);
            }
            else {
                printConstructorBegin("Some", 1);
                // The identifier for the imported name is given the start and end positions of the
                // whole qualified name.
                printString(stringForIdentifier(name, tree.qualid.getStartPosition(), tree.qualid.getEndPosition(endPositions)), true);
                printConstructorEnd(1);
            }
        printConstructorEnd(3);
    }

    /**
     * Comment annotations reached in statement position are printed with the S_Annotation wrapper.
     */
    @Override
    public void visitCommentAnnotation(JCCommentAnnotation comCan) {
        debugPrint("visitCommentAnnotation");
        visitCommentAnnotation(comCan, "S_Annotation");
    }

    /**
     * Uses the identifier's source text and span inside an E_Identifier wrapper.
     */
    @Override
    public void visitIdent(JCIdent tree) {
        debugPrint("visitIdent: " + tree.name.toString());
        printConstructorBegin("E_Identifier", 1);
            printString(stringForIdentifier(tree), true);
        printConstructorEnd(1);
    }

    /**
     * The following set of functions visit JCDecl type nodes
     * and traverse the AST recursively.
     */
    @Override
    public void visitSelect(JCFieldAccess tree) {
        // Prints Access with location, receiver expression and member name; for a.b.c the receiver
        // a.b is visited first, producing nested Access constructors.
        debugPrint("visitSelect: " + tree.name.toString());
        printConstructorBegin("Access", 2);

            printLocation(tree);

        printConstructorArgEnd();
            visitNode(tree.getExpression());

        printConstructorArgEnd();
            // The member name's identifier is given the span of the whole selection, not only that
            // of the name.
            printString(stringForIdentifier(tree.name.toString(), tree), true);

        printConstructorEnd(2);

    }

    /**
     * Enum has five arguments (location, annotations, name, accessibility, constants). Interface
     * has seven (adding type parameters, implemented types and members, without the constants).
     * Class has eleven, adding abstractness, finality, static binding and the optional superclass
     * on top of the interface's seven.
     */
    @Override
    public void visitClassDef(JCClassDecl tree) {
        debugPrint("visitClassDef: " + tree.name.toString());
        // The ENUM flag is checked before INTERFACE, so a declaration with both flags is printed
        // as an enum.
        if ((tree.mods.flags & ENUM) != 0)  {// Enum case
            printConstructorBegin("Enum", 5);
        }
        else if ((tree.mods.flags & INTERFACE) != 0) { // Interface
            printConstructorBegin("Interface", 7);
        }
        else { // Class case
            printConstructorBegin("Class", 11);
        }

            // Location is the first argument of all three forms.
            printLocation(tree);

            // Class Annotations
        printConstructorArgEnd();
            visitCommentAnnotations(canns(tree), "");

            // Class Name
        printConstructorArgEnd();
            printString(stringForIdentifier(tree.name.toString(), tree), true);
        printConstructorArgEnd();

        // Enums print only accessibility and the constant list; type parameters, modifiers other
        // than access, and supertypes are not printed.
        if ((tree.mods.flags & ENUM) != 0) {
            printString(stringForAccessibility(tree.mods), true); // Accessibility
        printConstructorArgEnd();

            // Enum constants are detected by the type of the variable being the same as the enum name
            List<String> constants = List.nil();
            for (JCTree t : tree.defs) {
                // An enum may contain only its constants, recognised by a declared type whose simple
                // name equals the enum name, and the constructor the compiler adds. Any other member
                // aborts.
                if (t.getKind() == Kind.VARIABLE &&
                    ((JCVariableDecl) t).type.tsym.name.toString().equals(tree.name.toString())) {
                    // Example: in enum Color { RED }, RED's declared type has simple name Color,
                    // so RED becomes an Identifier in the constant list.
                    constants = constants.append(stringForIdentifier(((JCVariableDecl) t).name.toString(), t));
                }
                else if (t.getKind() != Kind.METHOD || (((JCMethodDecl) t).mods.flags & GENERATEDCONSTR) == 0)
                    unsupported("Enums with methods & fields are not supported yet", tree);
            }
            // The constants are already rendered Identifier strings, printed in declaration order.
            printStringList(constants);

            printConstructorEnd(5);
        }
        else {
            // Type parameters are dispatched through visitNode and reach visitTypeParameter.
            visitList(tree.typarams);   // List of Type Parameters

            printConstructorArgEnd();
            printString(stringForAccessibility(tree.mods), true); // Accessibility

            // Abstractness, finality, static binding and superclass are printed only for classes,
            // which accounts for the 11 versus 7 arguments.
            if ((tree.mods.flags & INTERFACE) == 0) {
                printConstructorArgEnd();
            printString(stringForAbstractness(tree.mods), true); // Abstractness

            printConstructorArgEnd();
                printString(stringForFinality(tree.mods), true); // Finality

            printConstructorArgEnd();
                printString(stringForStaticBinding(tree.mods), true); // Static Binding

            printConstructorArgEnd();
                // A class without an extends clause gets None; a given superclass is printed from
                // its attributed type without RefType.
                if (tree.extending != null) {                     // Extending
                    printConstructorBegin("Some", 1);
                        visitReferenceType(tree.extending);
                    printConstructorEnd(1);
                }
                else {
                    printConstructorBegin("None", 0);
                    printConstructorEnd(0);
                }
            }

            printConstructorArgEnd();
                visitReferenceTypes(tree.implementing); // Implementing

            printConstructorArgEnd();
                // Members go through visitClassDeclarations, which drops empty blocks first.
                visitClassDeclarations(tree.defs);              // List of Definitions

            // Closes with the same nonzero count used to open, so the indentation returns to where
            // the class began.
            if ((tree.mods.flags & INTERFACE) != 0)
                printConstructorEnd(7);
            else
                printConstructorEnd(11);

        }

    }

    /**
     * Prints a Method with thirteen arguments, or a Constructor that leaves out the name,
     * abstractness, finality, static binding and return type. Before printing, when the symbol
     * flags have the tested bit and the body has statements, a leading argument-less super() call
     * is removed from the body. The removal replaces tree.body.stats, so the tree itself keeps the
     * shorter body afterwards.
     */
    @Override
    public void visitMethodDef(JCMethodDecl tree) {
        // We clean up the pre-inserted super() call if it is not a user-supplied super constructor call.
        if ((tree.sym.flags() & 0x1000000000L) != 0 && tree.body.stats.length() > 0)
        {
            // Only the first statement is examined, and only if it is an expression statement
            // whose expression is a method call.
            JCStatement first = tree.body.stats.head;
            if (first.getKind() == Kind.EXPRESSION_STATEMENT)
            {
                JCExpressionStatement es = (JCExpressionStatement) first;
                if (es.expr.getKind() == Kind.METHOD_INVOCATION)
                {
                    JCMethodInvocation invoke = (JCMethodInvocation) es.expr;
                    // The call is removed only if its target prints as super and it has no
                    // arguments; super(x) or this() stay in the body.
                    if (invoke.meth.toString().equals("super") && invoke.args.length() == 0)
                        tree.body.stats = tree.body.stats.tail;
                }
            }
        }

        // Constructors are recognised by the names-table name for constructors, compared by
        // identity, which works because javac shares Name instances through its name table.
        if (tree.name == tree.name.table.names.init)
            printConstructorBegin("Constructor", 9);
        else
            printConstructorBegin("Method", 13);

        printLocation(tree);

        // Method Annotations
        printConstructorArgEnd();
            visitCommentAnnotations(canns(tree), "");

        printConstructorArgEnd();
        // For constructors the name and the separator after it are both skipped, so the next
        // argument stays correctly separated.
        if (tree.name != tree.name.table.names.init) {
            printString(stringForIdentifier(tree.name.toString(), tree), true); // Method Name
        printConstructorArgEnd();
        }

        visitList(tree.typarams);   // List of Type Parameters

        printConstructorArgEnd();

            printString(stringForAccessibility(tree.mods), true); // Accessibility

        printConstructorArgEnd();

        if (tree.name != tree.name.table.names.init) {
                printString(stringForAbstractness(tree.mods), true); // Abstractness

            printConstructorArgEnd();
                printString(stringForFinality(tree.mods), true); // Finality

            printConstructorArgEnd();
                printString(stringForStaticBinding(tree.mods), true); // Static Binding

            printConstructorArgEnd();
                visitType(tree.restype); // Return Type

            printConstructorArgEnd();
        }


            // Parameters come after the optional method-only fields for both forms.
            visitParams(tree.params);       // Parameters

        printConstructorArgEnd();
            // The comment annotation list is shared by the method annotations printed above and
            // the positional pairing with thrown types.
            visitThrowsClauses(tree.thrown, canns(tree));        // Exceptions

        printConstructorArgEnd();
            // Constructor bodies are printed as a plain statement list. A method with no body,
            // such as an abstract one, gets None; otherwise the body is Some around its
            // statements.
            if (tree.name == tree.name.table.names.init)
                visitList(tree.body.stats);
            else if (tree.body == null )
                visitOpt(null);
            else
                visitOptList(tree.body.stats); // Body
        printConstructorArgEnd();
        // Original only when neither of the two tested symbol flag bits is set; otherwise
        // Generated.
        if ((tree.sym.flags() & 0x1000000000L) == 0 &&
                (tree.sym.flags() & 0x80000000L) == 0 ) {
            printConstructorBegin("Original", 0);
            printConstructorEnd(0);
        }
        else {
            printConstructorBegin("Generated", 0);
            printConstructorEnd(0);
        }

        // Closes with the same count chosen at the start, based on the same name test.
        if (tree.name == tree.name.table.names.init)
            printConstructorEnd(9);
        else
            printConstructorEnd(13);
    }

    /**
     * Local variable declarations are wrapped in S_Variable; the rendered piece is re-indented by
     * printString.
     */
    @Override
    public void visitVarDef(JCVariableDecl tree) {
        debugPrint("visitVarDef: " + tree.name.toString());
        printString(stringForVariableDeclaration(tree, "S_Variable"), true);
    }


    /**
     * The following set of functions visit JCStatements
     */
    @Override
    public void visitBlock(JCBlock tree) {
        debugPrint("visitBlock");
        // A nested block statement keeps its own location and statement list, unlike bodies passed
        // through visitBlockAsList.
        printConstructorBegin("Block", 2);

            printLocation(tree);

        printConstructorArgEnd();
            visitList(tree.stats);

        printConstructorEnd(2);
    }

    @Override
    public void visitExec(JCExpressionStatement tree) {
        debugPrint("visitExec");
        // Expression statements carry no location of their own; the wrapped expression supplies
        // one.
        printConstructorBegin("S_Expression", 1);
        visitNode(tree.expr);
        printConstructorEnd(1);
    }

    @Override
    public void visitDoLoop(JCDoWhileLoop tree) {
        debugPrint("visitDoLoop");
        // Prints the condition before the body, even though in the source the body comes first.
        printConstructorBegin("DoWhile", 3);

            printLocation(tree);

        printConstructorArgEnd();
            visitCommentAnnotations(canns(tree), "");

        printConstructorArgEnd();
            visitNode(tree.cond);

        printConstructorArgEnd();
            visitBlockAsList(tree.body);

        printConstructorEnd(3);
    }

    @Override
    public void visitWhileLoop(JCWhileLoop tree) {
        debugPrint("visitWhileLoop");
        // Same layout as DoWhile: location, comment annotations, condition, and the body flattened
        // into a list.
        printConstructorBegin("While", 3);

            printLocation(tree);

        printConstructorArgEnd();
            visitCommentAnnotations(canns(tree), "");

        printConstructorArgEnd();
            visitNode(tree.cond);

        printConstructorArgEnd();
            visitBlockAsList(tree.body);

        printConstructorEnd(3);
    }

    @Override
    public void visitForLoop(JCForLoop tree) {
        debugPrint("visitForLoop");
        // Six arguments: location, annotations, init statement list, condition, step list, and
        // body list.
        printConstructorBegin("For", 6);

            printLocation(tree);

        printConstructorArgEnd();
            visitCommentAnnotations(canns(tree), "");

        printConstructorArgEnd();
            visitList(tree.init);

        printConstructorArgEnd();
            visitNode(tree.cond);

        printConstructorArgEnd();
            visitList(tree.step);

        printConstructorArgEnd();
            visitBlockAsList(tree.body);

        printConstructorEnd(6);
    }

    @Override
    public void visitForeachLoop(JCEnhancedForLoop tree) {
        debugPrint("visitForEachLoop");
        // Location, annotations, loop variable, iterated expression, and body.
        printConstructorBegin("Foreach", 5);

            printLocation(tree);

        printConstructorArgEnd();
            visitCommentAnnotations(canns(tree), "");

        printConstructorArgEnd();
            // The loop variable is a bare Variable with its attributed type and, normally, None as
            // initializer.
            printString(stringForVariableDeclaration(tree.var, ""), true);

        printConstructorArgEnd();
            visitNode(tree.expr);

        printConstructorArgEnd();
            visitBlockAsList(tree.body);

        printConstructorEnd(5);
    }

    @Override
    public void visitLabelled(JCLabeledStatement tree) {
        debugPrint("visitLabelled");
        // Location, label identifier, and the labelled statement flattened into a list.
        printConstructorBegin("Labeled", 3);

            printLocation(tree);

        printConstructorArgEnd();
            // The label identifier is given the whole statement's span, not only the label's.
            printString(stringForIdentifier(tree.label.toString(), tree), true);

        printConstructorArgEnd();
            visitBlockAsList(tree.body);

        printConstructorEnd(3);
    }

    @Override
    public void visitSwitch(JCSwitch tree) {
        debugPrint("visitSwitch");
        // Cases with an expression are listed in source order; the default case becomes a separate
        // option, so its source position among the cases is not kept.
        printConstructorBegin("Switch", 4);

            printLocation(tree);

        printConstructorArgEnd();
            visitNode(tree.selector);

        printConstructorArgEnd();

            // Stays null when there is no default, which the option below prints as None.
            JCCase defaultCase = null;
            List<JCCase> otherCases = List.nil();
            // A case whose getExpression is null is the default; if more than one such case
            // appeared, the last would win.
            for (JCCase _case : tree.cases) {
                if (_case.getExpression() == null) {
                    defaultCase = _case;
                }
                else
                    otherCases = otherCases.append(_case);
            }

            // Only non-default cases; example: case 1, default, case 2 print as [case 1; case 2]
            // followed by Some(default).
            visitList(otherCases);

        printConstructorArgEnd();
            // The default goes through visitCase inside Some, so it too shows None as its
            // expression.
            visitOpt(defaultCase);

        printConstructorEnd(4);
    }

    @Override
    public void visitCase(JCCase tree) {
        debugPrint("visitCase");
        // Location, optional case expression (None for default), and the case's statements.
        printConstructorBegin("Case", 4);

            printLocation(tree);

        printConstructorArgEnd();
            visitOpt(tree.getExpression());

        printConstructorArgEnd();
            visitList(tree.stats);

        printConstructorEnd(4);
    }

    @Override
    public void visitSynchronized(JCSynchronized tree) {
        // Aborts the visit; synchronized blocks have no output form.
        unsupported("Synchronized statements are currently not supported", tree);
    }

    @Override
    public void visitTry(JCTry tree) {
        debugPrint("visitTry");
        // Both checks run before anything is printed for this node, so an aborted try leaves no
        // partial Try text.
        if (tree.resources != null && tree.resources.size() != 0)
            unsupported("Resources for try blocks not supported yet", tree);

        if (tree.finalizer != null) {
            unsupported("Finalizers for try catch blocks not supported yet", tree);
        }

        // Location, the try block's statements, and the catch clauses; the try block's own
        // location is not printed.
        printConstructorBegin("Try", 3);

            printLocation(tree);

        printConstructorArgEnd();
            visitList(tree.body.stats);

        printConstructorArgEnd();
            // Each catch clause reaches visitCatch through visitNode.
            visitList(tree.catchers);

        printConstructorEnd(3);
    }

    @Override
    public void visitCatch(JCCatch tree) {
        debugPrint("visitCatch");
        // Location, the caught parameter as a bare Variable, and the catch body's statements.
        printConstructorBegin("Catch", 4);

            printLocation(tree);

        printConstructorArgEnd();
            // The parameter's type is the attributed type, with the RefType wrapper.
            printString(stringForVariableDeclaration(tree.param, ""), true);

        printConstructorArgEnd();
            visitList(tree.body.stats);

        printConstructorEnd(4);
    }

    @Override
    public void visitIf(JCIf tree) {
        debugPrint("visitIf");
        // Both branches are flattened into lists; example: if (a) b; else { c; d; } prints [b] and
        // [c; d], and a missing else prints [].
        printConstructorBegin("If", 4);

            printLocation(tree);

        printConstructorArgEnd();
            visitNode(tree.cond);

        printConstructorArgEnd();
            visitBlockAsList(tree.thenpart);

        printConstructorArgEnd();
            // A null elsepart yields an empty list through visitBlockAsList.
            visitBlockAsList(tree.elsepart);

        printConstructorEnd(4);
    }

    @Override
    public void visitBreak(JCBreak tree) {
        debugPrint("visitBreak");
        // Only the location is printed; the statement's label field is not read.
        printConstructorBegin("Break", 1);

            printLocation(tree);

        printConstructorEnd(1);
    }

    @Override
    public void visitContinue(JCContinue tree) {
        debugPrint("visitContinue");
        // Only the location is printed; the statement's label field is not read.
        printConstructorBegin("Continue", 1);

            printLocation(tree);

        printConstructorEnd(1);
    }

    @Override
    public void visitReturn(JCReturn tree) {
        debugPrint("visitReturn");
        // A bare return; prints None as its value.
        printConstructorBegin("Return", 2);

            printLocation(tree);

        printConstructorArgEnd();
            visitOpt(tree.expr);

        printConstructorEnd(2);
    }

    @Override
    public void visitThrow(JCThrow tree) {
        debugPrint("visitThrow");
        // The thrown expression is required, so it is visited directly rather than as an option.
        printConstructorBegin("Throw", 2);

            printLocation(tree);

        printConstructorArgEnd();
            visitNode(tree.expr);

        printConstructorEnd(2);
    }

    @Override
    public void visitAssert(JCAssert tree) {
        debugPrint("visitAssert");
        // The detail message after the colon is optional.
        printConstructorBegin("Assert", 3);

            printLocation(tree);

        printConstructorArgEnd();
            visitNode(tree.cond);

        printConstructorArgEnd();
            visitOpt(tree.detail);

        printConstructorEnd(3);
    }


    /**
     * The following set of functions visit Expressions
     */
    @Override
    public void visitApply(JCMethodInvocation tree) {
        debugPrint("visitApply");
        // Location, explicit type arguments, the called method expression (an identifier or a
        // field access), and the arguments.
        printConstructorBegin("Apply", 4);

            printLocation(tree);

        printConstructorArgEnd();
            visitList(tree.typeargs); // Type arguments

        printConstructorArgEnd();
            visitNode(tree.meth);

        printConstructorArgEnd();
            visitList(tree.args);            // Arguments

        printConstructorEnd(4);
    }

    @Override
    public void visitNewClass(JCNewClass tree) {
        debugPrint("visitNewClass");
        // Location, explicit type arguments, the instantiated class, and the constructor
        // arguments.
        printConstructorBegin("NewClass", 5);

            printLocation(tree);

        printConstructorArgEnd();
            visitList(tree.typeargs); // Type arguments

        printConstructorArgEnd();
            // The class comes from the clazz tree's attributed type, without the RefType wrapper.
            visitReferenceType(tree.clazz);               // Class type

        printConstructorArgEnd();
            visitList(tree.args);            // Arguments

        printConstructorEnd(5);
    }

    @Override
    public void visitNewArray(JCNewArray tree) {
        debugPrint("visitNewArray");
        // Location, element type, and the initializer elements.
        printConstructorBegin("NewArray", 3);

            printLocation(tree);

        printConstructorArgEnd();
            // The element type comes from the node's attributed array type and is printed with the
            // RefType wrapper.
            printString(stringForType(((ArrayType) tree.type).elemtype), true);

        printConstructorArgEnd();
            visitList(tree.elems);

        printConstructorEnd(3);
    }

    @Override
    public void visitParens(JCParens tree) {
        debugPrint("visitParens");
        // Parentheses add no node: the inner expression is printed in their place.
        visitNode(tree.expr);
    }

    @Override
    public void visitAssign(JCAssign tree) {
        debugPrint("visitAssign");
        // A plain assignment uses the same Assign constructor as compound assignment, with None in
        // the operator slot.
        printConstructorBegin("Assign", 4);

            printLocation(tree);

        printConstructorArgEnd();
            // visitAssignop puts Some(operator) here instead.
            printConstructorBegin("None", 0);

            printConstructorEnd(0);

        printConstructorArgEnd();
            visitNode(tree.lhs);

        printConstructorArgEnd();
            visitNode(tree.rhs);

        printConstructorEnd(4);
    }

    // Maps an operator tree tag to its constructor name
    public String operatorName(JCTree.Tag tag) {
        // Any tag without a case throws Error. visitUnary handles NULLCHK itself, so that tag never
        // reaches this method.
        switch (tag) {
            // Unary, binary and compound assignment tags share this table; for example NEG gives
            // O_Neg and MINUS gives O_Min.
            case POS: return "O_Pos";
            case NEG: return "O_Neg";
            case NOT: return "O_Not";
            case COMPL: return "O_Compl";
            case PREINC: return "O_PreInc";
            case PREDEC: return "O_PreDec";
            case POSTINC: return "O_PostInc";
            case POSTDEC: return "O_PostDec";
            case OR: return "O_Or";
            case AND: return "O_And";
            case BITOR: return "O_BitOr";
            case BITXOR: return "O_BitXor";
            case BITAND: return "O_BitAnd";
            case EQ: return "O_Eq";
            case NE: return "O_NotEq";
            case LT: return "O_Lt";
            case GT: return "O_Gt";
            case LE: return "O_LtEq";
            case GE: return "O_GtEq";
            case SL: return "O_ShiftL";
            case SR: return "O_ShiftR";
            case USR: return "O_UShiftR";
            case PLUS: return "O_Plus";
            case MINUS: return "O_Min";
            case MUL: return "O_Mul";
            case DIV: return "O_Div";
            case MOD: return "O_Mod";
            // The compound assignment tags give the same names as their binary tags. This
            // lets visitAssignop reuse the binary operator names.
            case BITOR_ASG: return "O_BitOr";
            case BITXOR_ASG: return "O_BitXor";
            case BITAND_ASG: return "O_BitAnd";
            case SL_ASG: return "O_ShiftL";
            case SR_ASG: return "O_ShiftR";
            case USR_ASG: return "O_UShiftR";
            case PLUS_ASG: return "O_Plus";
            case MINUS_ASG: return "O_Min";
            case MUL_ASG: return "O_Mul";
            case DIV_ASG: return "O_Div";
            case MOD_ASG: return "O_Mod";
            // Error is unchecked, so it propagates out of the whole visit without going through
            // failWithError.
            default:
                throw new Error();
        }
    }

    @Override
    public void visitAssignop(JCAssignOp tree) {
        debugPrint("visitAssignOp");
        // Example: x += 1 prints Assign(location, Some(O_Plus), x, 1), the same shape as x = 1
        // apart from the operator slot.
        printConstructorBegin("Assign", 4);

            printLocation(tree);

        printConstructorArgEnd();
            // The operator name is taken from the compound tag through the shared table in
            // operatorName.
            printConstructorBegin("Some", 2);
            printString(operatorName(tree.getTag()), true);
            printConstructorEnd(2);

        printConstructorArgEnd();
            visitNode(tree.lhs);

        printConstructorArgEnd();
            visitNode(tree.rhs);

        printConstructorEnd(4);
    }

    @Override
    public void visitUnary(JCUnary tree) {
        debugPrint("visitUnary");

        // Null checks are transparent
        if (tree.getTag() == JCTree.Tag.NULLCHK)
            visitNode(tree.arg);

        else {
            // Location, operator name, and operand; prefix and postfix forms get different
            // operator names, such as O_PreInc and O_PostInc.
            printConstructorBegin("Unary", 3);

                printLocation(tree);

            printConstructorArgEnd();
                printString(operatorName(tree.getTag()), true);

            printConstructorArgEnd();
                visitNode(tree.arg);

            printConstructorEnd(3);
        }
    }

    @Override
    public void visitBinary(JCBinary tree) {
        debugPrint("visitBinary");
        // Location, operator name, left operand, right operand; the operands are visited in that
        // order.
        printConstructorBegin("Binary", 4);

            printLocation(tree);

        printConstructorArgEnd();
            printString(operatorName(tree.getTag()), true);

        printConstructorArgEnd();
            visitNode(tree.lhs);

        printConstructorArgEnd();
            visitNode(tree.rhs);

        printConstructorEnd(4);
    }

    @Override
    public void visitConditional (JCConditional tree) {
        debugPrint("visitTernary");
        // Location, condition, true branch, false branch.
        printConstructorBegin("Ternary", 4);

            printLocation(tree);

        printConstructorArgEnd();
            visitNode(tree.cond);

        printConstructorArgEnd();
            visitNode(tree.truepart);

        printConstructorArgEnd();
            visitNode(tree.falsepart);

        printConstructorEnd(4);
    }

    @Override
    public void visitTypeCast(JCTypeCast tree) {

        debugPrint("visitTypeCast");
        // Location, target type from the cast tree's attributed type with the RefType wrapper,
        // then the expression.
        printConstructorBegin("TypeCast", 3);

            printLocation(tree);

        printConstructorArgEnd();
            // The tree overload, so the type comes from clazz.type rather than from the source
            // text.
            visitType(tree.clazz);

        printConstructorArgEnd();
            visitNode(tree.expr);

        printConstructorEnd(3);
    }

    @Override
    public void visitTypeTest(JCInstanceOf tree) {
        debugPrint("visitTypeTest");
        // Location, tested type from the pattern tree's attributed type, then the expression; the
        // type comes before the expression even though it follows it in the source.
        printConstructorBegin("TypeTest", 3);

            printLocation(tree);

        printConstructorArgEnd();
            visitType(tree.pattern);

        printConstructorArgEnd();
            visitNode(tree.expr);

        printConstructorEnd(3);
    }

    @Override
    public void visitIndexed(JCArrayAccess tree) {
        debugPrint("visitArrayAccess");
        // Location, the array expression, then the index expression.
        printConstructorBegin("ArrayAccess", 3);

            printLocation(tree);

        printConstructorArgEnd();
            visitNode(tree.indexed);

        printConstructorArgEnd();
            visitNode(tree.index);

        printConstructorEnd(3);
    }

    @Override
    public void visitLiteral(JCLiteral tree)
    {
        debugPrint("visitLiteral");
        // The location string is built before the constructor opens and printed as its first
        // argument.
        String errstr = stringForLocation(tree);
        String value;

        printConstructorBegin("Literal", 3);
        printString(errstr, true);

        printConstructorArgEnd();
        // Each branch prints a type as the second argument and sets the value text used as the
        // third.
        switch (tree.typetag) {
            case BOOLEAN: // boolean
                printString(stringForPrimType(tree.typetag, tree), true);
                // The boolean literal's value is read as a number: 1 prints true and anything else
                // prints false.
                value = ((Number)tree.value).intValue() == 1 ? "true" : "false";
                break;
            case CHAR: // char
                printString(stringForPrimType(tree.typetag, tree), true);
                // Char literals print as their numeric code: 'A' gives the value text 65.
                value = ((Number)tree.value).toString();
                break;
            case INT: // int
            case LONG: // long
            case FLOAT: // float
            case DOUBLE: // double
                printString(stringForPrimType(tree.typetag, tree), true);
                value = tree.value.toString();
                break;
            // The null literal is given the reference type java.lang.Object.
            case BOT: // null
                printConstructorBegin("RefType", 1);
                    printConstructorBegin("SimpleRef", 1);
                        printString(stringForName(new String[] {"java", "lang", "Object"}, 1, 1, -1, -1), true);

                    printConstructorEnd(1);
                printConstructorEnd(1);

                value = "null";
                break;
            // Every remaining tag, string literals included, is given the type java.lang.String.
            default: // String and all other tags
                printConstructorBegin("RefType", 1);
                    printConstructorBegin("SimpleRef", 1);
                        printString(stringForName(new String[] {"java", "lang", "String"}, 1, 1, -1, -1), true);

                    printConstructorEnd(1);
                printConstructorEnd(1);

                // Convert.quote escapes special characters, so a string with a quote inside stays
                // valid once printQuoted adds the outer quotes.
                value = Convert.quote(tree.value.toString());
        }

        printConstructorArgEnd();
            // Every literal's value is quoted, numbers too: 42 prints "42".
            printQuoted(value, true);

        printConstructorEnd(3);
    }


    /**
     * The following set of functions visit types
     */
    @Override
    public void visitTypeIdent(JCPrimitiveTypeTree tree) {
        debugPrint("visitTypeIdent");
        // Primitive type trees print PrimType with the tree's own location.
        printString(stringForPrimType(tree), true);
    }

    @Override
    public void visitTypeArray(JCArrayTypeTree tree) {
        debugPrint("visitTypeArray");
        // The element is rendered from the element tree's attributed type, without the RefType
        // wrapper.
        printConstructorBegin("ArrayType", 1);

            visitReferenceType(tree.elemtype);

        printConstructorEnd(1);
    }

    @Override
    public void visitTypeApply(JCTypeApply tree) {
        debugPrint("visitTypeApply");
        // Always wraps the generic type in RefType, whatever context it appears in.
        printConstructorBegin("RefType", 1);
            printConstructorBegin("TypeApply", 3);

            printLocation(tree);

            printConstructorArgEnd();
            // The class name here is the source text of clazz with that tree's location, unlike
            // the symbol-based name in stringForType.
            printString(stringForName(tree.clazz.toString(), tree), true); // Name of parent generic class type

            printConstructorArgEnd();
            // Type arguments are dispatched through visitNode like any other tree, so each one is
            // printed by the visitor method for its tree kind.
            visitList(tree.arguments); // List of Type Arguments

            printConstructorEnd(3);
        printConstructorEnd(1);
    }

    @Override
    public void visitTypeUnion(JCTypeUnion tree) {
        // Multi-catch type unions abort the visit.
        unsupported("Type Unions are not supported yet", tree);
    }

    @Override
    public void visitTypeParameter(JCTypeParameter tree) {
        // Location, parameter name, and the bounds list; a parameter without bounds prints [].
        debugPrint("visitTypeParameter");
        printConstructorBegin("TypeParam", 3);

            printLocation(tree);

        printConstructorArgEnd();
            printString(stringForIdentifier(tree.name.toString(), tree), true);

        printConstructorArgEnd();
            visitList(tree.bounds);

        printConstructorEnd(3);
    }

    @Override
    public void visitWildcard(JCWildcard tree) {
        // Wildcard trees abort here; wildcard types met through attributed types are handled in
        // stringForType instead.
        unsupported("Type Wildcards are not supported yet", tree);
    }

    @Override
    public void visitTypeBoundKind(TypeBoundKind tree) {
        unsupported("Type bounds are not supported yet", tree);
    }


    /**
     * The following set of functions handle undefined or unimplemented nodes
     */
    @Override
    public void visitAnnotation(JCAnnotation tree) {
        unsupported("Java annotations are currently not supported", tree);
    }

    /**
     * Prints nothing; inside a list the separators are still printed, so an empty statement leaves
     * an empty entry between two semicolons.
     */
    @Override
    public void visitSkip(JCSkip tree) {
        // Empty statements produce no output
    }

    @Override
    public void visitLetExpr(LetExpr tree) {
        // Aborts the visit.
        unsupported("Let-expressions are not supported (no official Java syntax)", tree);
    }

    @Override
    public void visitErroneous(JCErroneous tree) {
        debugPrint("visitErroneous");
        // Records the error and prints nothing, so the traversal goes on; afterwards getResult
        // returns this node's location and text instead of the output.
        reportError(stringForLocation(tree.getStartPosition(), tree.getEndPosition(endPositions)), tree.toString());
    }

}
