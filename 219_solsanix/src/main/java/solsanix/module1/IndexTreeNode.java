/*
 * Models one node of the index tree: each node holds its parent, an ordered list of children and a
 * map of named attributes. Constructing a node with a parent appends it to that parent's children,
 * so the tree's shape and sibling order come from the order of construction alone. setConcepts and
 * setFiles store their arrays as attributes and also add one child per entry. Each file child also
 * records the ShowCodePage class name as its viewbean attribute.
 */
package solsanix.module1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexTreeNode {
  
  public IndexTreeNode(IndexTreeNode parent, String type, String name, int id) {
    this.id = id;
    this.parent = parent;
    if (parent!=null) {
      // Appending here fixes sibling order, and getNextSibling depends on that order.
      parent.children.add(this);
    }
    this.type = type;
    this.name = name;
    setAttribute("name",this.name);
    // The "id" attribute holds the full dotted path, not the numeric id, so child 3 under root 1
    // stores "1.3".
    setAttribute("id",getPath());
  }
    
  public String toString() {
    return "["+
           "name="+
           name+
           ", type="+
           type+
           ", path="+
           getPath()+
           ", id="+
           getID()+
           "]";
  }
  
  /**
   * Dot-joined ids from the root down, e.g. root 1, child 3, grandchild 2 gives "1.3.2". Concept
   * and file children take distinct negative ids below -1, such as "1.3.-2".
   */
  public String getPath() {
    if (parent!=null) {
      return parent.getPath()+"."+id;
    } else {
      return ""+id;
    }
  }
  
  public IndexTreeNode getNextSibling() {
    IndexTreeNode result = null;
    if (parent!=null) {
      // Finds this node's position with indexOf and takes the entry after it. The result stays
      // null for a root or for the last child.
      final int indexOfNextSibling =
        parent.children.indexOf(this)+1;
      if (indexOfNextSibling<parent.children.size()) {
        result = (IndexTreeNode)parent.children.get(indexOfNextSibling);
      }
    }
    return result;
  }
  
  //
  // Access methods
  //
    
  public IndexTreeNode getParent() {
    return parent;
  }
  
  public List getChildren() {
    // Returns the list itself, not a copy, so changes made through it alter the tree.
    return children;
  }
  
  public int getID() {
    return id;
  }
  
  public String getName() {
    return name;
  }
  
  public String getType() {
    return type;
  }
  
  public Object getAttribute(String name) {
    return attributes.get(name);
  }
  
  public void setAttribute(String name, Object value) {
    attributes.put(name,value);
  }
  
  public String getDescription() {
    // Throws ClassCastException if "description" was stored through setAttribute with a value that
    // is not a String.
    return (String)getAttribute("description");
  }
  
  public void setDescription(String value) {
    setAttribute("description",value);
  }
    
  public String[] getConcepts() {
    return (String[])getAttribute("concepts");
  }
  
  public void setConcepts(String[] value) {
    // The array is stored before any children are added, so a null array is stored and then throws
    // NullPointerException at value.length.
    setAttribute("concepts",value);
    for(int i=0; i< value.length; i++) {
      // Each id depends on how many children exist at that moment. With no children, the entries
      // get -2, -3 and -4; with two existing children, they start at -4. Calling this again adds a
      // further set of children.
      new IndexTreeNode(this,"concept",value[i],-(children.size()+2));
    }
  }
  
  public String[] getFiles() {
    return (String[])getAttribute("files");
  }
  
  public void setFiles(String[] value) {
    setAttribute("files",value);
    for(int i=0; i< value.length; i++) {
      // Uses the same id rule as setConcepts. The cached ShowCodePage class supplies the name
      // stored as each file node's viewbean attribute.
      IndexTreeNode node = new IndexTreeNode(this,"file",value[i],-(children.size()+2));
      node.setViewBeanClass(
        (showCodePageClass==null ? (showCodePageClass=classForName("solsanix.module1.ShowCodePage")) : showCodePageClass).getName()
      );
    }
  }
  
  public String getViewBeanClass() {
    return (String)getAttribute("viewbean");
  }
  
  public void setViewBeanClass(String value) {
    setAttribute("viewbean",value);
  }
    
  //
  // Class variables & statics
  //
  
  private int id;
  private String name;
  private String type;
  private IndexTreeNode parent;
  private List children = new ArrayList();
  private Map attributes = new HashMap();
  
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
  
  static Class showCodePageClass;  
}
