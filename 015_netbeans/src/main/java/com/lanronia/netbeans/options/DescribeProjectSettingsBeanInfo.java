/*
 * Describes DescribeProjectSettings to the JavaBeans introspector. A static initializer builds two
 * property descriptors, for the connection state and the associated project file, each with
 * localized display text and its own property editor class. getBeanDescriptor marks the bean
 * visible, and getIcon lazily loads and caches a small and a large icon. Class objects are
 * resolved by name through loadClass on first use and kept in static fields that the initializer
 * and methods share.
 */
package com.lanronia.netbeans.options;

import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DescribeProjectSettingsBeanInfo extends SimpleBeanInfo {

    /**
     * Holds exactly two descriptors; getPropertyDescriptors hands out this same array, so only the
     * connection and associated project properties are exposed.
     */
    private static PropertyDescriptor mPropDesc[] = new PropertyDescriptor[2];
    static  {

        try {
            // The name "Connected" makes introspection look for isConnected and
            // setConnected(boolean) on the settings class, which is resolved once here and reused
            // from the cached field afterwards.
            mPropDesc[0] = new PropertyDescriptor(DescribeProjectSettings.PROP_CONNECTIONED, DescribeProjectSettingsBeanInfo.describeProjectSettingsClass == null ? DescribeProjectSettingsBeanInfo.describeProjectSettingsClass =  DescribeProjectSettingsBeanInfo.loadClass("com.lanronia.netbeans.options.DescribeProjectSettings") : DescribeProjectSettingsBeanInfo.describeProjectSettingsClass);
            mPropDesc[0].setDisplayName(DescribeModule.getString("Option.ProjectConnect.Title"));
            mPropDesc[0].setShortDescription(DescribeModule.getString("Option.ProjectConnect.ToolTip"));
            mPropDesc[0].setPropertyEditorClass(DescribeProjectSettingsBeanInfo.connectedPropertyEditorClass == null ? DescribeProjectSettingsBeanInfo.connectedPropertyEditorClass =  DescribeProjectSettingsBeanInfo.loadClass("com.lanronia.netbeans.options.ConnectedPropertyEditor") : DescribeProjectSettingsBeanInfo.connectedPropertyEditorClass);
            // The name "AssociatedProject" pairs getAssociatedProject with the one-argument
            // setAssociatedProject(File), since the setter must take the getter's type.
            mPropDesc[1] = new PropertyDescriptor(DescribeProjectSettings.PROP_PROJECT, DescribeProjectSettingsBeanInfo.describeProjectSettingsClass == null ? DescribeProjectSettingsBeanInfo.describeProjectSettingsClass =  DescribeProjectSettingsBeanInfo.loadClass("com.lanronia.netbeans.options.DescribeProjectSettings") : DescribeProjectSettingsBeanInfo.describeProjectSettingsClass);
            mPropDesc[1].setDisplayName(DescribeModule.getString("Option.AssociatedProject.Title"));
            mPropDesc[1].setShortDescription(DescribeModule.getString("Option.AssociatedProject.ToolTip"));
            mPropDesc[1].setPropertyEditorClass(DescribeProjectSettingsBeanInfo.projectFileEditorClass == null ? DescribeProjectSettingsBeanInfo.projectFileEditorClass =  DescribeProjectSettingsBeanInfo.loadClass("com.lanronia.netbeans.options.ProjectFileEditor") : DescribeProjectSettingsBeanInfo.projectFileEditorClass);
        }
        catch(IntrospectionException ie) {
            Log.stackTrace(ie);
            // A failed lookup is logged and then raised as InternalError, so class initialization
            // fails instead of leaving a half-filled descriptor array.
            throw new InternalError();
        }
    }

    /**
     * Returns the bean descriptor of DescribeProjectSettings.
     * {@inheritDoc}
     * @return The visible bean descriptor
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor descriptor = new BeanDescriptor(describeProjectSettingsClass == null ? DescribeProjectSettingsBeanInfo.describeProjectSettingsClass =  DescribeProjectSettingsBeanInfo.loadClass("com.lanronia.netbeans.options.DescribeProjectSettings") : DescribeProjectSettingsBeanInfo.describeProjectSettingsClass);
        descriptor.setHidden(false);
        return descriptor;
    }

    /**
     * Gets the propertyDescriptors attribute of the DescribeProjectSettingsBeanInfo object
     * {@inheritDoc}
     * @return The propertyDescriptors value
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        Log.out("getPropertyDescriptors: Class is " + mPropDesc[1].getPropertyEditorClass().getName());
        return mPropDesc;
    }

    public Image getIcon(int iconKind) {
        Log.entry("Entering function DescribeProjectSettingsBeanInfo::getIcon");
        // Both 16x16 kinds share one cached image; every other kind, such as a 32x32 request, gets
        // the larger icon.
        if ( iconKind == BeanInfo.ICON_MONO_16x16 || iconKind == BeanInfo.ICON_COLOR_16x16 ) {
	    if (mIcon == null) {
		mIcon = loadImage("Describe.jpg");
	    }
            return mIcon;
        }
	if (mIcon32 == null) {
	    mIcon32 = loadImage("DescribeProjectSettingsIcon32.gif");
        }
        return mIcon32;
  }
    /** Loads a class by name, failing with NoClassDefFoundError if it is missing. */
    static Class loadClass(String name) {
        // Wraps ClassNotFoundException in an unchecked NoClassDefFoundError with the cause kept,
        // so it can be called inside field initializers and the static block.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
	/**
	 * Cache fields start null and are filled by the first expression that needs each class.
	 */
	static Class describeProjectSettingsClass = null; 
	static Class connectedPropertyEditorClass = null; 
	static Class projectFileEditorClass = null; 
	/**
	 * Each icon is loaded at most once, on the first getIcon call for its size, then reused.
	 */
	private static Image mIcon = null;
	private static Image mIcon32 = null;
}
