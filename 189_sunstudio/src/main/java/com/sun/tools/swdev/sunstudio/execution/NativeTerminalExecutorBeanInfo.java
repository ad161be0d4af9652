/*
 * Describes NativeTerminalExecutor as a JavaBean for the IDE. getBeanDescriptor builds a
 * descriptor whose display name and tooltip come from the keys ExecutorName and ExecutorName_TT in
 * this class's localized bundle. getIcon returns the same image whatever icon type is asked for.
 * Class objects are resolved by name the first time they are needed and cached in static fields.
 */
package com.sun.tools.swdev.sunstudio.execution;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;
import org.openide.util.Utilities;

/** Bean info for NativeTerminalExecutor
 *
 */
public class NativeTerminalExecutorBeanInfo extends SimpleBeanInfo {

    public BeanDescriptor getBeanDescriptor () {
	BeanDescriptor desc = new BeanDescriptor (nativeTerminalExecutorClass == null ? (nativeTerminalExecutorClass = classForName("com.sun.tools.swdev.sunstudio.execution.NativeTerminalExecutor")) : nativeTerminalExecutorClass);
	desc.setDisplayName(NbBundle.getBundle(beanInfoClass == null ? (beanInfoClass = classForName("com.sun.tools.swdev.sunstudio.execution.NativeTerminalExecutorBeanInfo")) : beanInfoClass).getString ("ExecutorName"));
	desc.setShortDescription(NbBundle.getBundle(beanInfoClass == null ? (beanInfoClass = classForName("com.sun.tools.swdev.sunstudio.execution.NativeTerminalExecutorBeanInfo")) : beanInfoClass).getString ("ExecutorName_TT"));
	return desc;
    }

    /** Get the appropriate icon.
    */
    public Image getIcon (int type) {
	// The type argument is ignored, so color, mono and size variants all get this one image.
	return Utilities.loadImage("org/netbeans/modules/cpp/execution/BinaryExecutorIcon.gif");
    }
    static Class nativeTerminalExecutorClass;
static Class beanInfoClass;
/**
 * Converts ClassNotFoundException into NoClassDefFoundError so the descriptor code needs no
 * checked exception handling.
 */
static Class classForName(String className) {
  try {
    return Class.forName(className);
  } catch (ClassNotFoundException exc) {
    throw new NoClassDefFoundError(exc.getMessage());
  }
}
}
