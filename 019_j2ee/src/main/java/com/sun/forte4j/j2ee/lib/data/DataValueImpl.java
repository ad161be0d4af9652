/*
 * Abstract base for nodes of a named DataValue hierarchy, each holding a unique key, a bit set of
 * properties and links to its parent and root. Subclasses implement parse(Parser). setHierarchy
 * passes it a SetRoot to store the root, and list passes it a CollectNames, starting from the
 * root, to gather nodes by name. Initializers live only on the root, so every node's getter and
 * setter forwards there; root must be set by setHierarchy or copyFrom first.
 */
package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.util.NbBundle;

public abstract class DataValueImpl implements DataValue, Constants, Cloneable {
  /**
   * Read only through the synchronized getUniqueKeyId, so the first node gets key 0, the next 1,
   * and so on.
   */
  static int keyCount = 0; // this count is used to have an unique key.
  private String name;
  /**
   * copyFrom overwrites this with the source's key, so a copy carries the same key as the value it
   * came from.
   */
  private int key;
  /**
   * Null until setHierarchy or copyFrom runs; a node counts as root only when this points to
   * itself.
   */
  private DataValue root;
  private DataValue parent;
  private DataValueDefinition.DataValueStructure dataValueStructure;
  private int type;
  private int arrayIndex;
  private Object info;
  private DataValueInitializer initializer;
  private DataValueLazyInitializer lazyInitializer;
  private int property;
  private boolean dirty;

  // --------------------------------------------------------------------------------------------
  // Static helper methods (for clone/compare)

  static class SetRoot extends Parser {
    DataValue root;

    SetRoot(DataValue root) {
      this.root = root;
    }

    public void parse(DataValue dv) {
      ((DataValueImpl)dv).setRoot(root);
    }
  }

  static public abstract class Parser {
    abstract public void parse(DataValue dv);
  }
  
  /**
   * Root stays null, so the initializer accessors need setHierarchy or copyFrom first; arrayIndex
   * -1 marks a value outside any array.
   */
  public DataValueImpl(String name, int type) {
    init(name);
    this.parent = null;
    root = null;
    this.type = type;
    this.arrayIndex = -1;
    property = 0;
  }
  
  private void init(String name) {
    this.name = name;
    key = getUniqueKeyId();
  }

  /**
   * Synchronized on the class so concurrent constructors never draw the same key; past
   * Integer.MAX_VALUE the int wraps negative.
   */
  synchronized static int getUniqueKeyId() {
    return keyCount++;
  }

  void setArrayIndex(int index) {
    this.arrayIndex = index;
  }
  
  public int getArrayIndex() {
    return arrayIndex;
  }

  public void setDataValueStructure(DataValueDefinition.DataValueStructure dvs) {
    this.dataValueStructure = dvs;
  }

  public DataValueDefinition.DataValueStructure getDataValueStructure() {
    return dataValueStructure;
  }

  public DataValueInitializer getInitializer() {
    // Non-root nodes keep no initializer and ask their root, one hop, since root points straight
    // at the top.
    if (isRoot())
      return initializer;
    else
      return getRoot().getInitializer();
  }
  
  void setInitializer(DataValueInitializer dvi) {
    if (isRoot())
      initializer = dvi;
    else
      ((DataValueImpl)getRoot()).setInitializer(dvi);
  }
  
  void setLazyInitializer(DataValueLazyInitializer dvli) {
    if (isRoot())
      lazyInitializer = dvli;
    else
      ((DataValueImpl)getRoot()).setLazyInitializer(dvli);
  }
  
  public DataValueLazyInitializer getLazyInitializer() {
    if (isRoot())
      return lazyInitializer;
    else
      return ((DataValueImpl)getRoot()).getLazyInitializer();
  }
  
  // If we have a lazyInitializer and that the DataValue
  // needs to be populated the lazy initializer will provide us these
  // informations. We call it only when it is requested.
  DataValue lazyInitialize(DataValue dv) {
    // Runs the lazy initializer at most once per value, because DVPROP_LAZYINIT is cleared after
    // setDataValue and a later call returns dv untouched. With no lazy initializer the flag stays
    // set; null input returns null.
    if ((dv != null) && dv.hasProperty(DVPROP_LAZYINIT)) {
      DataValueLazyInitializer dvli = getLazyInitializer();
      if (dvli != null) {
        dvli.setDataValue(dv.getName(), dv);
        ((DataValueImpl)dv).setProperty(DVPROP_LAZYINIT, false);
      }
    }
    return dv;
  }

  public void setInfo(String name, Object value) {
    // The name argument is ignored: a node holds a single info object, and each call replaces it.
    info = value;
  }
  
  public Object getInfo(String name) {
    return info;
  }
  
  // Upper part of the hierarchy (the top of a datavalue hierarchy)
  // knows the real parent. the other part of the hierarchy will point
  // to the top of it.
  void setHierarchy(DataValue r, DataValue p) {
    this.parent = p;
    // Only this node gets parent p; r is stored in each DataValue that parse hands to SetRoot.
    parse(new SetRoot(r));
  }
  
  public DataValue getParent() {
    return this.parent;
  }

  public boolean isRoot() {
    return root == this;
  }
  
  void setRoot(DataValue root) {
    this.root = root;
  }

  public DataValue getRoot() {
    return root;
  }

  public int getType() {
    return type;
  }
  
  public String getStringType() {
    return Common.structTypeToString(type);
  }
  
  /* property handling stuff. */
  public boolean hasProperty(int prop) {
    // True only when every bit of prop is set: with property 0b101, hasProperty(0b001) is true and
    // hasProperty(0b011) is false.
    return (property & prop) == prop;
  }
  
  int getProperty() {
    return property;
  }

  public void setProperty(int prop, boolean set) {
    // Clearing first lets false remove the bits and makes true idempotent: property 0b110 with
    // setProperty(0b010, false) becomes 0b100.
    property &= ~prop; // clean this property bit.
    if (set) // set it back if needed.
      property |= prop;
  }

  // Various dump informations.
  
  public String getDumpName(boolean key) {
    // Name "a", key 7, arrayIndex 2 and the lazy flag, with key true, give "a.7[2] lazyinit".
    String ret = name;
    if (key)
      ret += "." + this.key;
    if (arrayIndex != -1)
      ret += "[" + arrayIndex + "]";
    if (hasProperty(DVPROP_LAZYINIT))
      ret += " lazyinit";
    return ret;
  }

  public String getName() {
    return name;
  }
  
  public int getKey() {
    return key;
  }
  
  // --------------------------------------------------------------------------------------------
  // Standard methods

  // return true if same name.
  boolean hasName(String n) {
    return name.equals(n);
  }

  static final int COMPARE_EQUALS = 1;
  static final int COMPARE_DIFFS = 2;
  
  boolean compareDV(DataValue dv, ChangeMap comp, int option) {
    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.CMPDV,
                                         getName() + " - " + dv.getName());
    // At this level only names are matched; a mismatch throws, reporting both root structures,
    // instead of returning false.
    if (hasName(dv.getName()))
      return true;
    DataValueDefinition.DataValueStructure s1 = ((DataValueImpl)root).getDataValueStructure();
    DataValueDefinition.DataValueStructure s2 = ((DataValueImpl)dv.getRoot()).getDataValueStructure();
    throw new IllegalArgumentException(MessageFormat.format(NbBundle.getMessage (DataValueImpl.class, "CannotCompareTwoElements_msg"),
              getName(), dv.getName(),
              DataValueDefinition.dumpStructure(s1), DataValueDefinition.dumpStructure(s2)));
  }

  abstract Object cloneDV(DataValue root); 
  public abstract void parse(Parser p);

  public Object clone() {
    return cloneDV(null);
  }

  // compare two datavalue hierarchy
  public ChangeMap compare(DataValue dv) {
    ChangeMap c = new ChangeMap();
    compareDV(dv, c, COMPARE_DIFFS);
    return c;
  }

  // list hierarchy
  public DataValue[] list(String name) {
    ArrayList l = new ArrayList();
    ((DataValueImpl)root).parse(new CollectNames(name, l));
    DataValue[] ret = new DataValue[l.size()];
    ret = (DataValue[])l.toArray(ret);
    return ret;
  }

  // find hierarchy
  public DataValue[] find(String name, String value) {
    DataValue[] l = list(name);
    ArrayList l2 = new ArrayList();
    if (l.length > 0) {
      // accept DataValueElement only here.
      if (!(l[0] instanceof DataValueElement)) 
        throw new IllegalArgumentException(NbBundle.getMessage (DataValueImpl.class,   
                                                                "InvalidDataValueElement_msg", name));
      for (int i = 0; i < l.length; i++)
        if (((DataValueElementImpl)l[i]).compareTo(value) == 0)
          l2.add(l[i]);
    }
    DataValue[] ret = new DataValue[l2.size()];
    ret = (DataValue[])l2.toArray(ret);
    return ret;
  }

  public DataValue[] find(String name, DataValue value) {
    DataValue[] l = list(name);
    ArrayList l2 = new ArrayList();
    for (int i = 0; i < l.length; i++)
      if (l[i].equals(value))
        l2.add(l[i]);
    DataValue[] ret = new DataValue[l2.size()];
    ret = (DataValue[])l2.toArray(ret);
    return ret;
  }

  static class CollectNames extends Parser {
    ArrayList l;
    String name;
    
    CollectNames(String name, ArrayList l) {
      this.name = name;
      this.l = l;
    }
    
    public void parse(DataValue dv) {
      if (dv.getName().equals(name))
        l.add(dv);
    }
  }
  
  // equals operator
  public boolean equals(Object obj) {
    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DV, 1, LogFlags.EQUALS,
                                         getName() + " - " + getClass() + "/" + (obj == null ? null : obj.getClass()));
    // Accepts this runtime class or a subclass; a name mismatch throws in compareDV and is turned
    // into false here.
    if ((obj != null) && (getClass().isInstance(obj))) {
      try {
        return compareDV((DataValue) obj, null, COMPARE_EQUALS);
      } catch (Exception e) {
        if (LogFlags.debug) e.printStackTrace();
        return false;
      }
    } else
      return false;
  }

  // get the dataValue itself.
  public DataValue getDataValue(String name) {
    // A null name prints the stack and throws; otherwise this node answers only for its own name
    // and returns null for others.
    if (name == null) {
      Thread.dumpStack();
      throw new RuntimeException(NbBundle.getMessage (DataValueImpl.class, "DataValueCannotBeNull_msg"));
    }
    if (name.equals(this.name))
      return this;
    else
      return null;
  }

  /**
   * A null clonedParent makes this copy its own root; otherwise it takes clonedParent's root,
   * which must already be set. The initializers are copied only onto a root, since other nodes
   * read them through it.
   */
  void copyFrom(DataValue clonedParent, DataValueImpl dv)
  {
    if (clonedParent == null) {
      root = this;
      parent = null;
    } else {
      root = clonedParent.getRoot();
      parent = clonedParent;
    }    
    key = dv.getKey();
    dataValueStructure = dv.getDataValueStructure();
    arrayIndex = dv.getArrayIndex();
    info = dv.getInfo(null);
    property = dv.getProperty();
    if (isRoot()) {
      initializer = dv.getInitializer(); // all datavalues share the same initializer.
      lazyInitializer = dv.getLazyInitializer();
    }
  }

  // dump for debug.
  abstract void internalDump(StringBuffer str, String prefix, boolean withKey);
  
  public String dump() {
    StringBuffer str = new StringBuffer();
    // Same output as value() except that keys are shown, via withKey true.
    internalDump(str, "", true);
    return str.toString();
  }

  // get the value of this datavalue
  public String value() {
    StringBuffer str = new StringBuffer();
    internalDump(str, "", false);
    return str.toString();
  }

  // dirty feature...
  public void setDirty() {
    dirty = true;
  }

  public boolean isDirty() {
    return dirty;
  }
}
