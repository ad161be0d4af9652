// Stand-in for the old doclet API: a Doc over an element of the JDK's language model and its doc comment.
package javadoc.bridge;

import com.sun.javadoc.Doc;
import com.sun.javadoc.SeeTag;
import com.sun.javadoc.Tag;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;

import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.util.DocTreePath;
import com.sun.source.util.TreePath;

abstract class DocImpl implements Doc {

    final Root root;
    final Element element;
    private DocCommentTree comment;
    private boolean parsed;

    DocImpl(Root root, Element element) {
        this.root = root == null ? (Root) this : root;
        this.element = element;
    }

    /** The parsed comment (of a package: package-info.java, else package.html), kept so that tags can find their references in it; null if there is none. */
    DocCommentTree comment() {
        if (!parsed && element != null) {
            comment = root.trees.getDocCommentTree(element);
            parsed = true;
            if (comment == null && element instanceof PackageElement) {
                try {
                    comment = root.trees.getDocCommentTree(element, "package.html");
                } catch (IOException e) {
                    comment = null;
                }
            }
        }
        return comment;
    }

    /** The element that a reference in this comment names, or null. */
    Element resolve(DocTree reference) {
        TreePath path = reference == null ? null : root.trees.getPath(element);
        DocTreePath docPath = path == null ? null : DocTreePath.getPath(path, comment(), reference);
        return docPath == null ? null : root.trees.getElement(docPath);
    }

    public String commentText() {
        return comment() == null ? "" : TagImpl.text(comment().getFullBody());
    }

    public String getRawCommentText() {
        String text = element == null ? null : root.elements.getDocComment(element);
        return text == null ? "" : text;
    }

    public Tag[] tags() {
        List<Tag> tags = new ArrayList<>();
        if (comment() != null) {
            for (DocTree tree : comment().getBlockTags()) {
                tags.add(TagImpl.of(this, tree));
            }
        }
        return tags.toArray(new Tag[0]);
    }

    /** Tags of one kind: "throws" also finds @exception. */
    public Tag[] tags(String kind) {
        String wanted = kind.startsWith("@") ? kind : "@" + kind;
        List<Tag> tags = new ArrayList<>();
        for (Tag tag : tags()) {
            if (((TagImpl) tag).kind().equals(wanted)) {
                tags.add(tag);
            }
        }
        return tags.toArray(new Tag[0]);
    }

    public SeeTag[] seeTags() {
        List<Tag> tags = List.of(tags("@see"));
        return tags.toArray(new SeeTag[0]);
    }

    public Tag[] inlineTags() {
        return comment() == null ? new Tag[0] : TagImpl.inline(this, comment().getFullBody());
    }

    public Tag[] firstSentenceTags() {
        return comment() == null ? new Tag[0] : TagImpl.inline(this, comment().getFirstSentence());
    }

    public boolean isField() {
        return false;
    }

    public boolean isConstructor() {
        return false;
    }

    public boolean isMethod() {
        return false;
    }

    public boolean isInterface() {
        return false;
    }

    public boolean isEnum() {
        return false;
    }

    public boolean isOrdinaryClass() {
        return false;
    }

    public boolean isClass() {
        return false;
    }

    public boolean isIncluded() {
        return element != null && root.env.isIncluded(element);
    }

    /** By name in the default locale's order, then by the full form. */
    public int compareTo(Object other) {
        int byName = Collator.getInstance().compare(name(), ((Doc) other).name());
        return byName != 0 ? byName : toString().compareTo(other.toString());
    }

    public String toString() {
        return name();
    }
}
