package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.TreeModelBase;
import com.meltatra.jato.model.ValidationException;

import java.util.ArrayList;
import java.util.List;

public class SampleTreeModel extends TreeModelBase {

    public static final String TYPE_ROOT = "root";
    public static final String TYPE_BRANCH = "branch";
    public static final String TYPE_LEAF = "leaf";

    public static final String FIELD_PATH = "path";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_TYPE = "type";


    /**
    *  Temp node representation.
    */
    private static class Node {

        /**
        *  Create node object.
        *  @param parent parent Node. Null if this is the root.
        *  @param type one of TYPE_XXX.
        *  @param name this node's name.
        */
        public Node(Node parent, String type, String name) {
            this.parent = parent;
            this.type = type;
            this.name = name;
        }


        /**
        *  Debug representation of this node.
        */
        public String toString() {
            return new StringBuffer()
                .append("[type=").append(type)
                .append(", name=").append(name)
                .append(", path=").append(getPath())
                .append("]")
                .toString();
        }


        /**
        *  Get this node's path.
        *  @return this node's path.
        */
        public String getPath() {
            if (parent != null) {
                return new StringBuffer()
                    .append(parent.getPath())
                    .append("/")
                    .append(name)
                    .toString();
            }
            else return name;
        }


        /**
        *  Get this node's type.
        *  @return one of TYPE_XXX.
        */
        public String getType() { return type; }


        /**
        *  Get this node's name.
        *  @return name.
        */
        public String getName() { return name; }


        /**
        *  Get a value for the specified field.
        *  @param name field name.
        *  @return value.
        */
        public Object getValue(String name) {
            if (name.equals(FIELD_PATH)) return getPath();
            if (name.equals(FIELD_TYPE)) return getType();
            if (name.equals(FIELD_NAME)) return getName();
            return null;
        }


        /**
        *  Get my next sibling, if I have one. Otherwise return null.
        *  @return next sibling or null.
        */
        public Node getNextSibling() {
            Node result = null;
            if (parent != null) {
                int index = parent.children.indexOf(this);
                index++; 
                if (index < parent.children.size()) {
                    result = (Node) parent.children.get(index);
                }
            }
            return result;
        }


        /////////////////////
        // Instance variables
        Node parent = null;
        List children = new ArrayList();

        String type = null;
        String name = null;
    }


    /**
    *  Create new SampleTreeModel.
    */
    public SampleTreeModel() {
        addDummyData();
    }


    /**
    *  Get a field value for the current node.
    *  @param name field name.
    *  @return field value or null if name is not recognized.
    */
    public Object getValue(String name) {
        if ((name == null) || (name.trim().length() == 0)) {
            throw new IllegalArgumentException(
                "Parameter \"name\" cannot be null or blank");
        }

        if (getCurrentNode() != null) {
            return ((Node) getCurrentNode()).getValue(name);
        }
        else return null;
    }


    /**
    *  Set a field value for the current node. Values are read-only,
    *  so this only validates the name.
    *  @param name field name.
    *  @param value field value.
    *  @exception ValidationException if writable not supported.
    */
    public void setValue(String name, Object value)
        throws ValidationException
    {
        if ((name == null) || (name.trim().length() == 0)) {
            throw new IllegalArgumentException(
                "Parameter \"name\" cannot be null or blank");
        }
    }


    /**
    *  Get an array of values for a field. Not applicable for this
    *  use but required to satisfy the model interface. Simply
    *  get the single value and return it in an array.
    *  @param name field name.
    *  @return array containing a single value.
    */
    public Object[] getValues(String name) {
        if ((name == null) || (name.trim().length() == 0)) {
            throw new IllegalArgumentException(
                "Parameter \"name\" cannot be null or blank");
        }
        return  new Object[] {getValue(name)};
    }


    /**
    *  Set an array of values for a field. Not applicable for this
    *  use but required to satisfy the model interface. Simply
    *  ignore.
    *  @param name field name.
    *  @param values field values.
    *  @exception ValidationException if writable not supported.
    */
    public void setValues(String name, Object[] values)
        throws ValidationException
    {
        if ((name == null) || (name.trim().length() == 0)) {
            throw new IllegalArgumentException(
                "Parameter \"name\" cannot be null or blank");
        }
    }


    /**
    *  Get current node name.
    *  @return name.
    *  @exception ModelControlException if there is a problem
    *  retrieving name.
    */
    public String getNodeName() throws ModelControlException {
        Node node = (Node) getCurrentNode();
        if (node != null) return node.getName();
        else return null;
    }


    /**
    *  Get current node type.
    *  @return one of TYPE_XXX or null if no node is current.
    *  @exception ModelControlException if there is a problem
    *  retrieving the node type.
    */
    public String getNodeType() throws ModelControlException {
        Node node = (Node) getCurrentNode();
        if (node != null) return node.getType();
        else return null;
    }


    /**
    *  Get the ID for current node as path. This method must not
    *  throw ModelControlException.
    *  @return node's id (path) or null if node is null.
    */
    public String getNodeID() {
        Node node = (Node) getCurrentNode();
        if (node != null) return node.getPath();
        else return null;
    }


    /**
    *  Does current node have children?
    *  @return true if it does, false if it doesn't.
    */
    public boolean isParentNode() {
        Node node = (Node) getCurrentNode();
        if (node != null) return node.children.size() > 0;
        else return false;
    }


    /**
    *  Is current node a child? Return true if it is, false if
    *  it is not.
    */
    public boolean isChildNode() {
        Node node = (Node) getCurrentNode();
        if (node != null) return node.parent != null;
        else return false;
    }


    /**
    *  Position pointer to "before root" (i.e. before the first node).
    *  This is considered node level -1.
    *  @exception ModelControlException if there is a problem changing pointer.
    */
    public void beforeRoot() throws ModelControlException {
        setCurrentNode(null);
        setNodeLevel(-1);
        setIterationComplete(false);
    }

    
    /**
    *  Position pointer at root. This is considered node level 0.
    *  @exception ModelControlException if there is a problem changing pointer.
    */
    public void root() throws ModelControlException {
        setCurrentNode(root);
        setNodeLevel(0);
        setIterationComplete(false);
    }


    /**
    *  Move pointer to parent node (i.e. up one level), if it exists.
    *  @return true if pointer moved up a level, false if not
    *  (i.e. this is root).
    *  @exception ModelControlException if there is a problem changing pointer.
    */
    public boolean parent() throws ModelControlException {
        Node node = (Node) getCurrentNode();
        if (node != null) {
            if (isChildNode()) {
                setCurrentNode(node.parent);
                decrementNodeLevel();
                return true;
            }
        }
        return false;
    }


    /**
    *  Move pointer to first child (i.e. down one level), if it exists.
    *  @return true if pointer moved down a level, false if not
    *  (i.e. this node is not a parent).
    *  @exception ModelControlException if there is a problem changing pointer.
    */
    public boolean firstChild() throws ModelControlException {
        Node node = (Node) getCurrentNode();
        if (node != null) {
            if (isParentNode()) {
                setCurrentNode((Node) node.children.get(0));
                incrementNodeLevel();
                return true;
            }
        }
        return false;
    }


    /**
    *  Move pointer to next sibling (i.e. across current level),
    *  if it exists.
    *  @return true if pointer moved across a level, false if not.
    *  @exception ModelControlException if there is a problem changing pointer.
    */
    public boolean nextSibling() throws ModelControlException {
        Node node = (Node) getCurrentNode();
        if (node != null) {
            Node nextNode = node.getNextSibling();
            if (nextNode != null) {
                setCurrentNode(node.getNextSibling());
                return true;
            }
        }
        return false;
    }


    //////////////////////////////////////
    // Unnecessary for model's interface.
    public String getName() { return name; }
    public void setName(String value) { name = value; }


    /**
    *  Generate node names (uppercase letters) starting with 'A'.
    */
    private String getNameString(int index) {
        return new Character((char) (65 + index)).toString();
    }


    /**
    *  This adds some quick, readonly data to the tree model for testing.
    */
    private void addDummyData() {
        int index = 0;   // name generator
        root = new Node(null, TYPE_ROOT, getNameString(index++));
        Node parent = null;
        Node node = null;

        parent = root;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = root;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        parent = root;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        parent = root;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        parent = node.parent.parent;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        parent = root;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        parent = node.parent.parent.parent;
        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        node = new Node(parent, TYPE_BRANCH, getNameString(index++));
        parent.children.add(node);

        parent = node;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        parent = node.parent.parent;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);

        parent = node.parent.parent;
        node = new Node(parent, TYPE_LEAF, getNameString(index++));
        parent.children.add(node);
    }


    ////////////////////
    // Instance variables
    // Not necessary for model's interface.
    private String name = null;
    private Node root = null;
}
