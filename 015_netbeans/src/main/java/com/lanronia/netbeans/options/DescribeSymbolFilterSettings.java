/*
 * Keeps thirteen show/hide flags, one per diagram symbol kind, as system-option properties stored
 * under the PROP_ key strings. initialize stores true under every key before any getter runs,
 * which lets each getter cast and unbox without a null check. Each setter wraps its argument in a
 * Boolean and asks putProperty to notify listeners. Callers get the shared instance through
 * getDefault, and isGlobal marks the option as not global.
 */
package com.lanronia.netbeans.options;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/**
 * Set of options used for the Describe symbol filter settings.
 * <BR />
 */
public class DescribeSymbolFilterSettings extends SystemOption {

  /**
   * A fixed serial version keeps previously serialized state of this option readable after
   * recompilation, because Java compares this value rather than one computed from the class shape.
   */
  static final long serialVersionUID = 2173176671742176369L;

  // Property names.
  public static final String PROP_ACTOR_SYMBOLS = "ShowActorSymbols"; // Boolean
  /**
   * Each string is the key under which getProperty and putProperty find the value and the name
   * reported in change events, so changing a string means a value stored under the old key is no
   * longer read.
   */
  public static final String PROP_CLASSES_SYMBOLS = "ShowClassSymbols"; // Boolean
  public static final String PROP_COMPONENT_SYMBOLS = "ShowComponentSymbols"; // Boolean
  public static final String PROP_COMPOSITE_COMPONENTS_SYMBOLS = "ShowCompositeComponentSymbols"; // Boolean
  public static final String PROP_COMPOSITE_STATES_SYMBOLS = "ShowCompositeStateSymbols"; // Boolean
  public static final String PROP_DESIGN_PATTERNS_SYMBOLS = "ShowDesignPatternSymbols"; // Boolean
  public static final String PROP_INSTANTIATED_TEMPLATES_SYMBOLS = "ShowInstatiatedTemplateSymbols"; // Boolean
  public static final String PROP_NODES_SYMBOLS = "ShowNodeSymbols"; // Boolean
  public static final String PROP_PACKAGES_SYMBOLS = "ShowPackageSymbols"; // Boolean
  public static final String PROP_STATES_SYMBOLS = "ShowStateSymbols"; // Boolean
  public static final String PROP_TEMPLATES_SYMBOLS = "ShowTemplateClassSymbols"; // Boolean
  public static final String PROP_USECASE_SYMBOLS = "ShowUseCaseSymbols"; // Boolean
  public static final String PROP_UTILITY_SYMBOLS = "ShowUtilityClassSymbols"; // Boolean
  
  // Global.
  static Class describeSymbolFilterSettingsClass;

  /**
   * Default constructor.
   */
  public DescribeSymbolFilterSettings () {
    // No constructor code required.
  }  

  /*
   * Sets the default values for all the symbols show/hide on diagram.
   */
  protected void initialize () {
    // Runs when the option instance is set up, and the setter calls that follow give every one of
    // the thirteen keys its first value.
    super.initialize ();
    
    // Every symbol kind defaults to shown, and because the values go through the public setters, a
    // change notification fires for each key.
    setShowActorSymbols(true);
    setShowClassSymbols(true);
    setShowComponentSymbols(true);
    setShowCompositeComponentSymbols(true);
    setShowCompositeStateSymbols(true);
    setShowDesignPatternSymbols(true);
    setShowInstatiatedTemplateSymbols(true);
    setShowNodeSymbols(true);
    setShowPackageSymbols(true);
    setShowStateSymbols(true);
    setShowTemplateClassSymbols(true);
    setShowUseCaseSymbols(true);
    setShowUtilityClassSymbols(true);    
  }

  // Returns the human presentable name of the properties.
  public String displayName () {  
    // The Class object is cached in the holder, and NbBundle then looks the label up in the bundle
    // of this class's package.
    return NbBundle.getMessage(describeSymbolFilterSettingsClass == null ? (describeSymbolFilterSettingsClass = classForName("com.lanronia.netbeans.options.DescribeSymbolFilterSettings")) : describeSymbolFilterSettingsClass, "LBL_DescribeSymbolFilter_Settings");
    
  }

  // Gets default instance of this class. 
  public static DescribeSymbolFilterSettings getDefault () { 
    // Passing true to findObject creates and initializes the shared instance if none exists yet,
    // so callers always receive an instance whose defaults are stored.
    return (DescribeSymbolFilterSettings) findObject (describeSymbolFilterSettingsClass == null ? 
      (describeSymbolFilterSettingsClass = classForName("com.lanronia.netbeans.options.DescribeSymbolFilterSettings")) : describeSymbolFilterSettingsClass, true); 
  }

  // <snippet description="IsShowActorSymbols">
  public boolean isShowActorSymbols() {
    // The cast and unboxing assume a Boolean is stored under the key, which initialize and every
    // setter ensure by always storing a wrapped value.
    return ((Boolean)getProperty(PROP_ACTOR_SYMBOLS)).booleanValue();
  }
  // </snippet>
  
  public void setShowActorSymbols(boolean v) {
    // The true argument makes putProperty notify property change listeners, so anything displaying
    // this flag hears about the new value.
    putProperty(PROP_ACTOR_SYMBOLS, new Boolean(v), true);
  }

  public boolean isShowClassSymbols() {
    return ((Boolean)getProperty(PROP_CLASSES_SYMBOLS)).booleanValue();
  }
  
  public void setShowClassSymbols(boolean v) {
    putProperty(PROP_CLASSES_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowComponentSymbols() {
    return ((Boolean)getProperty(PROP_COMPONENT_SYMBOLS)).booleanValue();
  }
  
  public void setShowComponentSymbols(boolean v) {
    putProperty(PROP_COMPONENT_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowCompositeComponentSymbols() {
    return ((Boolean)getProperty(PROP_COMPOSITE_COMPONENTS_SYMBOLS)).booleanValue();
  }
  
  public void setShowCompositeComponentSymbols(boolean v) {
    putProperty(PROP_COMPOSITE_COMPONENTS_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowCompositeStateSymbols() {
    return ((Boolean)getProperty(PROP_COMPOSITE_STATES_SYMBOLS)).booleanValue();
  }
  
  public void setShowCompositeStateSymbols(boolean v) {
    putProperty(PROP_COMPOSITE_STATES_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowDesignPatternSymbols() {
    return ((Boolean)getProperty(PROP_DESIGN_PATTERNS_SYMBOLS)).booleanValue();
  }
  
  public void setShowDesignPatternSymbols(boolean v) {
    putProperty(PROP_DESIGN_PATTERNS_SYMBOLS, new Boolean(v), true);
  }
  
  /**
   * Reads the flag under the key string ShowInstatiatedTemplateSymbols, spelled exactly as the
   * constant defines it.
   */
  public boolean isShowInstatiatedTemplateSymbols() {
    return ((Boolean)getProperty(PROP_INSTANTIATED_TEMPLATES_SYMBOLS)).booleanValue();
  }

  public void setShowInstatiatedTemplateSymbols(boolean v) {
    putProperty(PROP_INSTANTIATED_TEMPLATES_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowNodeSymbols() {
    return ((Boolean)getProperty(PROP_NODES_SYMBOLS)).booleanValue();
  }
  
  public void setShowNodeSymbols(boolean v) {
    putProperty(PROP_NODES_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowPackageSymbols() {
    return ((Boolean)getProperty(PROP_PACKAGES_SYMBOLS)).booleanValue();
  }
  
  public void setShowPackageSymbols(boolean v) {
    putProperty(PROP_PACKAGES_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowStateSymbols() {
    return ((Boolean)getProperty(PROP_STATES_SYMBOLS)).booleanValue();
  }
  
  public void setShowStateSymbols(boolean v) {
    putProperty(PROP_STATES_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowTemplateClassSymbols() {
    return ((Boolean)getProperty(PROP_TEMPLATES_SYMBOLS)).booleanValue();
  }
  
  public void setShowTemplateClassSymbols(boolean v) {
    putProperty(PROP_TEMPLATES_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowUseCaseSymbols() {
    return ((Boolean)getProperty(PROP_USECASE_SYMBOLS)).booleanValue();
  }
  
  public void setShowUseCaseSymbols(boolean v) {
    putProperty(PROP_USECASE_SYMBOLS, new Boolean(v), true);
  }
  
  public boolean isShowUtilityClassSymbols() {
    return ((Boolean)getProperty(PROP_UTILITY_SYMBOLS)).booleanValue();
  }
  
  /**
   * This is the last of the thirteen setters and follows the same pattern: wrap, store, notify.
   */
  public void setShowUtilityClassSymbols(boolean v) {
    putProperty(PROP_UTILITY_SYMBOLS, new Boolean(v), true);
  }

  // Always returns false since option is not global.
  public final boolean isGlobal () {
    // Returning false marks the option as not global in the SystemOption sense, and final stops
    // subclasses from changing that.
    return false;
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError with the cause attached, so the holder
   * expressions in displayName and getDefault need no try block.
   */
  static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
  
}
