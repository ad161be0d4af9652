/*
 * Describes the IDE global options settings bean to the JavaBeans introspector: seven properties
 * with localized names and hints, plus a 16x16 and a larger icon. Each property descriptor is
 * built by a small factory that starts from a plain descriptor and then adds a custom editor or
 * removes the setter. The settings class, this class and the editor classes are looked up by name
 * once and cached in static fields that all factories share. A missing class surfaces as
 * NoClassDefFoundError rather than a checked exception.
 */
package com.meltatra.ias.tools.forte.globalsettings;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

public class IasGlobalOptionsSettingsBeanInfo extends SimpleBeanInfo {
    /**
     * Cached icons, loaded on the first request for each size and reused afterwards.
     */
    private static Image icon;
private static Image icon32;
/**
 * Lazily filled class caches; null means the class has not been looked up yet.
 */
static Class iasGlobalOptionsSettingsClass;
static Class iasGlobalOptionsSettingsBeanInfoClass;
static Class reporterLevelEditorClass;
static Class registerResourceEditorClass;
/** Constructor */
    public IasGlobalOptionsSettingsBeanInfo() {
    }
    
/** Properties */
    public PropertyDescriptor[] getPropertyDescriptors() {
		// The array order is the order the seven properties are listed in.
		try {
		    PropertyDescriptor p_IASInstallDirectory = createDirPD( "IASInstallDirectory" );
		    PropertyDescriptor p_TempDir = createDirPD( "TempDir" );
		    PropertyDescriptor p_ReporterLevel = createReporterPD( "ReporterLevel" );
		    PropertyDescriptor p_LogInterval=createStringPD("LogInterval");
		    PropertyDescriptor p_Users=createStringPD("Users");
		    PropertyDescriptor p_Groups=createStringPD("Groups");
			PropertyDescriptor p_Register=createBooleanPD("PromptForRegister");
			PropertyDescriptor[] retval = { p_IASInstallDirectory,p_TempDir,p_ReporterLevel,p_LogInterval,p_Users,p_Groups,p_Register };
			return retval;
		} 
		catch(IntrospectionException ie) {
		    // Boolean.getBoolean reads a system property, so the stack trace appears only when the
		    // JVM runs with netbeans.debug.exceptions=true.
		    if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
			ie.printStackTrace();
		    // Any failing descriptor discards the whole list, not just that property.
		    return null;
		}
    }
    
    /** Icons */
    public java.awt.Image getIcon(int type) {
    	// Only the two 16x16 types get the small image; every other type value falls through to
    	// the 32 image.
    	if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16) {
    	    if (icon == null) {
    	        icon = loadImage("/com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad.gif"); // NOI18N
    	    }
    	    return icon;
    	} else {
    	    if (icon32 == null) {
    	        icon32 = loadImage("/com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad32.gif"); // NOI18N
    	    }
    	    return icon32;
    	}
    }

    /**
     * Only IASInstallDirectory is changed here, so TempDir ends up as an ordinary string property.
     */
    private PropertyDescriptor createDirPD( String root ) throws IntrospectionException {
    	PropertyDescriptor pd = createStringPD( root );
	if (root.equals("IASInstallDirectory"))
	{
	    // With no write method the property becomes read-only.
	    pd.setWriteMethod(null);		//disallow writing of this property	
	    pd.setPropertyEditorClass(null);		//use the default property editor
	}
		return pd;
    }

	private PropertyDescriptor createStringPD( String root ) throws IntrospectionException {
		// PropertyDescriptor looks up the usual getter and setter for root on the settings class,
		// such as getTempDir and setTempDir, and throws IntrospectionException if they are
		// missing.
		PropertyDescriptor pd = new PropertyDescriptor( root, iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = loadClass( "com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings" ) ) : iasGlobalOptionsSettingsClass );
		// The bundle keys are built from the property name, so "TempDir" reads PROP_TempDir for
		// the name and HINT_TempDir for the tooltip.
		pd.setDisplayName(NbBundle.getMessage(iasGlobalOptionsSettingsBeanInfoClass == null ? (iasGlobalOptionsSettingsBeanInfoClass = loadClass( "com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettingsBeanInfo" ) ) : iasGlobalOptionsSettingsBeanInfoClass , "PROP_"+root)); // NOI18N
		pd.setShortDescription(NbBundle.getMessage(iasGlobalOptionsSettingsBeanInfoClass == null ? (iasGlobalOptionsSettingsBeanInfoClass = loadClass( "com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettingsBeanInfo" ) ) : iasGlobalOptionsSettingsBeanInfoClass , "HINT_"+root)); // NOI18N
		return pd;
	}
	
	private PropertyDescriptor createReporterPD( String root ) throws IntrospectionException 
	{
		PropertyDescriptor pd = new PropertyDescriptor( root, iasGlobalOptionsSettingsClass == null ? (iasGlobalOptionsSettingsClass = loadClass( "com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettings" ) ) : iasGlobalOptionsSettingsClass );
	pd.setDisplayName(NbBundle.getMessage(iasGlobalOptionsSettingsBeanInfoClass == null ? (iasGlobalOptionsSettingsBeanInfoClass = loadClass( "com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettingsBeanInfo" ) ) : iasGlobalOptionsSettingsBeanInfoClass , "PROP_"+root)); // NOI18N
	pd.setShortDescription(NbBundle.getMessage(iasGlobalOptionsSettingsBeanInfoClass == null ? (iasGlobalOptionsSettingsBeanInfoClass = loadClass( "com.meltatra.ias.tools.forte.globalsettings.IasGlobalOptionsSettingsBeanInfo" ) ) : iasGlobalOptionsSettingsBeanInfoClass , "HINT_"+root)); // NOI18N
	    // The reporter level property is edited through ReporterLevelEditor instead of the default
	    // editor.
	    pd.setPropertyEditorClass(reporterLevelEditorClass ==null?
	    (reporterLevelEditorClass=loadClass("com.meltatra.ias.tools.forte.globalsettings.ReporterLevelEditor"))
	    :reporterLevelEditorClass);
		return pd;
    }
	private PropertyDescriptor createBooleanPD(String root) throws IntrospectionException
	{
		PropertyDescriptor pd = createStringPD(root);
		// RegisterResourceEditor limits the value to its true and false tags.
		pd.setPropertyEditorClass(registerResourceEditorClass == null?(registerResourceEditorClass = loadClass("com.meltatra.ias.tools.forte.globalsettings.RegisterResourceEditor")):registerResourceEditorClass);
		return pd;
	}

	static Class loadClass (String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException ex) {
			// NoClassDefFoundError is an Error, so it passes the IntrospectionException handler in
			// getPropertyDescriptors.
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}
}
