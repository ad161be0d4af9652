// Stand-in for the old doclet API: tags made from the JDK's doc comment trees.
package javadoc.bridge;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MemberDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.ParamTag;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;
import com.sun.javadoc.ThrowsTag;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;

import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DeprecatedTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.doctree.InlineTagTree;
import com.sun.source.doctree.LinkTree;
import com.sun.source.doctree.ParamTree;
import com.sun.source.doctree.ReferenceTree;
import com.sun.source.doctree.ReturnTree;
import com.sun.source.doctree.SeeTree;
import com.sun.source.doctree.SinceTree;
import com.sun.source.doctree.ThrowsTree;
import com.sun.source.doctree.UnknownBlockTagTree;

/** A tag as the old API gave it: name with its '@' ("Text" for plain text) and the text after the name. */
class TagImpl implements Tag {

    final DocImpl holder;
    private final String name;
    private final String text;
    private final List<? extends DocTree> body;

    TagImpl(DocImpl holder, String name, String text, List<? extends DocTree> body) {
        this.holder = holder;
        this.name = name;
        this.text = text;
        this.body = body;
    }

    static TagImpl of(DocImpl holder, DocTree tree) {
        String name = "@" + (tree instanceof BlockTagTree
                ? ((BlockTagTree) tree).getTagName() : ((InlineTagTree) tree).getTagName());
        String source = tree.toString();
        String text = (source.startsWith("{")
                ? source.substring(name.length() + 1, source.length() - 1)
                : source.substring(name.length())).strip();
        if (tree instanceof SeeTree) {
            List<? extends DocTree> parts = ((SeeTree) tree).getReference();
            boolean reference = parts.get(0) instanceof ReferenceTree;
            return new See(holder, name, text, reference ? (ReferenceTree) parts.get(0) : null,
                    reference ? parts.subList(1, parts.size()) : List.of());
        }
        if (tree instanceof LinkTree) {
            return new See(holder, name, text, ((LinkTree) tree).getReference(), ((LinkTree) tree).getLabel());
        }
        if (tree instanceof ParamTree) {
            return new Param(holder, name, text, (ParamTree) tree);
        }
        if (tree instanceof ThrowsTree) {
            return new Throws(holder, name, text, (ThrowsTree) tree);
        }
        List<? extends DocTree> body = tree instanceof ReturnTree ? ((ReturnTree) tree).getDescription()
                : tree instanceof DeprecatedTree ? ((DeprecatedTree) tree).getBody()
                : tree instanceof SinceTree ? ((SinceTree) tree).getBody()
                : tree instanceof UnknownBlockTagTree ? ((UnknownBlockTagTree) tree).getContent() : null;
        return new TagImpl(holder, name, text, body);
    }

    /** Plain text and HTML become "Text" tags; inline tags such as {@link} stand between them. */
    static Tag[] inline(DocImpl holder, List<? extends DocTree> trees) {
        List<Tag> tags = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (DocTree tree : trees) {
            if (tree instanceof InlineTagTree) {
                if (text.length() > 0) {
                    tags.add(new TagImpl(holder, "Text", text.toString(), null));
                    text.setLength(0);
                }
                tags.add(of(holder, tree));
            } else {
                text.append(tree);
            }
        }
        if (text.length() > 0) {
            tags.add(new TagImpl(holder, "Text", text.toString(), null));
        }
        return tags.toArray(new Tag[0]);
    }

    static String text(List<? extends DocTree> trees) {
        StringBuilder text = new StringBuilder();
        for (DocTree tree : trees) {
            text.append(tree);
        }
        return text.toString();
    }

    public String name() {
        return name;
    }

    /** @exception counts as @throws, and {@link} as @see. */
    String kind() {
        return name.equals("@exception") ? "@throws" : name.equals("@link") || name.equals("@linkplain") ? "@see" : name;
    }

    public String text() {
        return text;
    }

    public Tag[] inlineTags() {
        if (body == null) {
            return new Tag[] {name.equals("Text") ? this : new TagImpl(holder, "Text", text, null)};
        }
        return inline(holder, body);
    }

    public String toString() {
        return name + ":" + text;
    }

    static class See extends TagImpl implements SeeTag {
        private final ReferenceTree reference;
        private final String label;

        See(DocImpl holder, String name, String text, ReferenceTree reference, List<? extends DocTree> label) {
            super(holder, name, text, label);
            this.reference = reference;
            this.label = text(label).strip();
        }

        private String signature() {
            return reference == null ? "" : reference.getSignature();
        }

        public String label() {
            return label;
        }

        public PackageDoc referencedPackage() {
            Element target = holder.resolve(reference);
            return target == null ? null : (PackageDoc) holder.root.doc(holder.root.elements.getPackageOf(target));
        }

        public ClassDoc referencedClass() {
            Element target = holder.resolve(reference);
            while (target != null && !(target instanceof TypeElement)) {
                target = target instanceof PackageElement ? null : target.getEnclosingElement();
            }
            return (ClassDoc) holder.root.doc(target);
        }

        public String referencedClassName() {
            ClassDoc found = referencedClass();
            String written = signature().replaceFirst("#.*", "");
            return found != null ? found.qualifiedName() : written.isEmpty() ? null : written;
        }

        public MemberDoc referencedMember() {
            Element target = holder.resolve(reference);
            return target instanceof TypeElement || target instanceof PackageElement
                    ? null : (MemberDoc) holder.root.doc(target);
        }

        public String referencedMemberName() {
            int hash = signature().indexOf('#');
            return hash < 0 ? null : signature().substring(hash + 1);
        }
    }

    static class Param extends TagImpl implements ParamTag {
        private final ParamTree tree;

        Param(DocImpl holder, String name, String text, ParamTree tree) {
            super(holder, name, text, tree.getDescription());
            this.tree = tree;
        }

        boolean isTypeParameter() {
            return tree.isTypeParameter();
        }

        public String parameterName() {
            return tree.getName().getName().toString();
        }

        public String parameterComment() {
            return text(tree.getDescription());
        }
    }

    static class Throws extends TagImpl implements ThrowsTag {
        private final ThrowsTree tree;

        Throws(DocImpl holder, String name, String text, ThrowsTree tree) {
            super(holder, name, text, tree.getDescription());
            this.tree = tree;
        }

        public String exceptionName() {
            return tree.getExceptionName().getSignature();
        }

        public String exceptionComment() {
            return text(tree.getDescription());
        }

        public ClassDoc exception() {
            Element found = holder.resolve(tree.getExceptionName());
            return found instanceof TypeElement ? (ClassDoc) holder.root.doc(found) : null;
        }
    }
}
