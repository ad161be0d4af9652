/*
 * Builds a fixed three-level index of the samples once from the SAMPLES table: a root, one branch
 * per topic and one node per sample. It exposes that index as a read-only tree model. A tree view
 * walks it with beforeRoot, root, firstChild, nextSibling and parent, which move the inherited
 * current node and keep the node level equal to its depth: -1 before the root, 0 at the root, 1
 * for topics and 2 for samples. getValue and getNodeID read the current node's attributes and
 * path. getNode finds any node by its path, and getConceptIndexModel flattens the same tree into
 * one row per concept, sorted by concept.
 */
package solsanix.module1;

import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.TreeModelBase;
import com.meltatra.jato.model.ValidationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The index of the samples: a tree of IndexTreeNode, the root, a branch a topic and a node a
 * sample (its page, description, concepts and source files). A node's values are its attributes
 * ("name", and "id", its path); the index is read only.
 */
public class IndexTreeModel extends TreeModelBase {

    /** topic, sample, page class, description, concepts */
    private static final String[][] SAMPLES = {
        {"Basics", "Hello World", "HelloWorldPage", "A page with no children showing its JSP.", "page,JSP"},
        {"Basics", "Adding values", "AddValuesPage", "Adds two numbers typed into a form.", "display field,command field,type conversion"},
        {"Basics", "Field types", "FieldTypesInputPage", "Text, check box, choice and hidden fields carried to an output page.", "display field,choice,check box"},
        {"Basics", "Page session", "E0107Page", "A value kept in the page session across round trips.", "page session"},
        {"Basics", "Request parameters", "E0108Page", "Which request parameters buttons and links send.", "command field,request"},
        {"Tiled views", "Tiled view", "E0104Page", "A tiled view over the default model.", "tiled view,display event"},
        {"Tiled views", "Bound tiled view", "E0105Page", "Tiles bound to a custom model's fields.", "tiled view,model binding,custom model"},
        {"Tiled views", "Links in tiles", "E0110Page", "Links in tiles, and the tile a link was pressed in.", "tiled view,command field"},
        {"Tiled views", "Deleting rows", "E0111Page", "Check boxes in tiles select the rows to delete.", "tiled view,check box"},
        {"Tiled views", "Paging a database table", "E0200Page", "Pages through table CUSTOMER_TBL.", "tiled view,paging,JDBC"},
        {"Trees and commands", "Tree view", "E0115Page", "A tree view over a tree model.", "tree view"},
        {"Trees and commands", "Command object", "E0120Page", "A command object handles a button and a link.", "command"},
        {"Trees and commands", "Custom component", "E0131Page", "An IP address component made of four fields.", "custom component"},
        {"Internationalization", "Resource bundle model", "E0140Page", "Texts from a resource bundle in the chosen language.", "resource bundle model,i18n"},
        {"Internationalization", "Localized JSPs", "E0141Page", "A JSP per language.", "i18n,JSP"},
        {"Models", "Bean adapter model", "E0150Page", "Fields bound to the properties of a bean kept in the session.", "bean adapter model"},
        {"Models", "Object adapter model", "ObjectPage", "Tiles over an array of objects.", "object adapter model,tiled view"},
        {"Models", "Data-driven choices", "DataDrivenChoicesPage", "Choices read from a model, cached in four ways.", "choice,custom model"},
        {"Models", "Netstat", "NetstatPage", "The machine's TCP connections.", "custom model,tiled view"},
        {"Wizards", "Page wizard", "E0220APage", "A wizard of four pages over one session model.", "wizard,session model"},
        {"Wizards", "Container view wizard", "E0221Page", "A wizard of four container views on one page.", "wizard,container view,page session"},
    };

    /**
     * The tree is static, so every instance of the model and getConceptIndexModel share one index,
     * built when the class loads.
     */
    private static final IndexTreeNode ROOT = buildIndex();

    /**
     * Each node gets its parent and, as its position, the parent's child count at that moment, so
     * a topic's first sample gets 0 and the next gets 1. A page class such as "AddValuesPage"
     * becomes both "solsanix.module1.AddValuesPage" and "/solsanix/module1/AddValuesPage.java".
     */
    private static IndexTreeNode buildIndex() {
        IndexTreeNode root = new IndexTreeNode(null, "root", "SolsaNix samples", 0);
        IndexTreeNode topic = null;
        for (String[] sample : SAMPLES) {
            // A new topic branch starts whenever a row's topic differs from the previous row's, so
            // rows of one topic must stay together in SAMPLES. A topic named again after another
            // would get a second branch with the same name.
            if (topic == null || !topic.getName().equals(sample[0])) {
                topic = new IndexTreeNode(root, "topic", sample[0], root.getChildren().size());
            }
            IndexTreeNode node = new IndexTreeNode(topic, "sample", sample[1], topic.getChildren().size());
            node.setDescription(sample[3]);
            node.setViewBeanClass("solsanix.module1." + sample[2]);
            node.setConcepts(sample[4].split(","));
            node.setFiles(new String[] {"/solsanix/module1/" + sample[2] + ".java"});
        }
        return root;
    }

    /** One row a concept of a sample: conceptName, sampleName and conceptNode (the sample), by concept. */
    public static DefaultModel getConceptIndexModel() {
        // Each concept row keeps its sample's position in samples as a string, for example
        // {"page", "0"} for Hello World and {"display field", "1"} for Adding values. The rows can
        // then be sorted as plain pairs and mapped back to their nodes.
        List<String[]> concepts = new ArrayList<String[]>();
        List<IndexTreeNode> samples = new ArrayList<IndexTreeNode>();
        for (Object topic : ROOT.getChildren()) {
            for (Object sample : ((IndexTreeNode) topic).getChildren()) {
                IndexTreeNode node = (IndexTreeNode) sample;
                for (String concept : node.getConcepts()) {
                    concepts.add(new String[] {concept, String.valueOf(samples.size())});
                }
                samples.add(node);
            }
        }
        // Collections.sort is stable, so a concept shared by several samples, such as "tiled
        // view", keeps its samples in SAMPLES order. Case is ignored, so "JSP" sorts among the
        // lower-case j words.
        Collections.sort(concepts, new Comparator<String[]>() {
            public int compare(String[] a, String[] b) {
                return a[0].compareToIgnoreCase(b[0]);
            }
        });
        DefaultModel model = new DefaultModel();
        for (String[] concept : concepts) {
            IndexTreeNode sample = samples.get(Integer.parseInt(concept[1]));
            model.appendRow();
            model.setValue("conceptName", concept[0]);
            model.setValue("sampleName", sample.getName());
            model.setValue("conceptNode", sample);
        }
        return model;
    }

    /** The node of the given ID (its path); null where there is none. */
    public IndexTreeNode getNode(String id) {
        return find(ROOT, id);
    }

    /**
     * Searches depth first, a parent before its children and the children in order, and returns
     * the first node whose path equals the id. An id that matches no path returns null once the
     * whole tree has been walked.
     */
    private static IndexTreeNode find(IndexTreeNode node, String id) {
        if (node.getPath().equals(id)) {
            return node;
        }
        for (Object child : node.getChildren()) {
            IndexTreeNode found = find((IndexTreeNode) child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private IndexTreeNode node() {
        return (IndexTreeNode) getCurrentNode();
    }

    /**
     * With no current node, as before the root, every value is null; otherwise the name is looked
     * up among the node's attributes.
     */
    public Object getValue(String name) {
        return node() == null ? null : node().getAttribute(name);
    }

    /**
     * Any write fails, whatever the name or value.
     */
    public void setValue(String name, Object value) throws ValidationException {
        throw new ValidationException("The samples' index is read only");
    }

    public String getNodeID() {
        return node() == null ? null : node().getPath();
    }

    /**
     * Level -1 marks the position before the root, so the next root() call brings it to 0.
     */
    public void beforeRoot() {
        setCurrentNode(null);
        setNodeLevel(-1);
        setIterationComplete(false);
    }

    public void root() {
        setCurrentNode(ROOT);
        setNodeLevel(0);
        setIterationComplete(false);
    }

    /**
     * At the root, or with no current node, nothing moves and the level stays as it is.
     */
    public boolean parent() {
        if (node() == null || node().getParent() == null) {
            return false;
        }
        setCurrentNode(node().getParent());
        decrementNodeLevel();
        return true;
    }

    /**
     * A leaf, or no current node, returns false and leaves the position and level unchanged.
     */
    public boolean firstChild() {
        if (node() == null || node().getChildren().isEmpty()) {
            return false;
        }
        setCurrentNode(node().getChildren().get(0));
        incrementNodeLevel();
        return true;
    }

    /**
     * A sibling is at the same depth, so the level is not touched.
     */
    public boolean nextSibling() {
        IndexTreeNode next = node() == null ? null : node().getNextSibling();
        if (next == null) {
            return false;
        }
        setCurrentNode(next);
        return true;
    }
}
