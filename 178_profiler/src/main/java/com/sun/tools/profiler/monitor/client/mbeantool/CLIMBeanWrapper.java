/*
 * Holds one MBean as seen through a CLI_ObjectName. Its key properties come from the object name
 * at construction, and its attribute values come either from the constructor or later from an
 * MBeanGatherer. setDefiner must be called before fullyDefine or refresh can reach the gatherer:
 * fullyDefine asks it once to fill in the bean, and refresh replaces the attributes with its
 * current values. Each attribute update stamps lastModified with the current time, which is shown
 * as HH:mm:ss, and changes to watchActive are fired through a PropertyChangeSupport.
 */
package com.sun.tools.profiler.monitor.client.mbeantool;

import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import org.openide.util.NbBundle;

public class CLIMBeanWrapper implements MBeanWrapper {
     
    
    private CLI_ObjectName objName       = null;
    private Properties     props         = null;
    private Properties      attrs         = null;

    private String         name          = null;
    private boolean        fullyDefined  = false;
    private boolean        watchActive   = false;
    /**
     * -1 means no refresh rate has been set; this class only stores and returns the rate and never
     * schedules anything with it.
     */
    private long           refreshRate   = -1;
    /**
     * -1 means the attributes have never been set; formatting it shows the moment just before the
     * epoch in the local time zone.
     */
    private long           lastModified  = -1;
    private MBeanGatherer  definer       = null;

    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * getFormattedTime resets calendar on every call, so calendar and df act as scratch state that
     * belongs to that method.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

    public CLIMBeanWrapper(String objectName) {
	super();
        // Bare names get the "instance." prefix before they are parsed, so "x" becomes
        // "instance.x".
        objName =  new CLI_ObjectName("instance." + objectName); // NOI18N
        setProperties(objName.getProperties());
    }

    public CLIMBeanWrapper(CLI_ObjectName oName, Properties attrs) {
        objName = oName;
        setProperties(objName.getProperties()); // set the props and pairs variables
        setAttributes(attrs);
        // Attributes supplied here count as complete, so a later fullyDefine returns without
        // calling any definer.
        fullyDefined = true;
    }
    public CLIMBeanWrapper(CLI_ObjectName objectName) {
	super();
        objName = objectName;
        setProperties(objName.getProperties());
    }

    public String formattedDisplay() {
        String s = "---------------------------------------------------------------\n" + // NOI18N
            "---------------------------------------------------------------\n" + // NOI18N
            objName.getCanonicalName() + "\n" + // NOI18N
            "---------------------------------------------------------------\n" + // NOI18N
	    NbBundle.getMessage(CLIMBeanWrapper.class, "PROPERTIES_CAPS") + "\n" + // NOI18N
            getFormattedPropertiesString() + "\n" + // NOI18N
	    NbBundle.getMessage(CLIMBeanWrapper.class, "ATTRIBUTES_CAPS") + "\n" + // NOI18N
            getFormattedAttributesString();
        return s;
    }


    public String getAttribute(String name) {
        if (attrs == null) return null;
        return attrs.getProperty(name);
    }
    
    public Properties getAttributes() {
	return attrs;
    }
    public String getDescription() {
	return NbBundle.getMessage(CLIMBeanWrapper.class, "DESC_NOT_AVAILABLE");
    }
    public String getDomain() {
        return objName.getDomain();
    }

    /**
     * Writes one "key = value" line per attribute in the Hashtable's enumeration order, which is
     * not sorted; returns "" when no attributes have been set.
     */
    public String getFormattedAttributesString() {
        StringBuffer sb = new StringBuffer(512);
        if (attrs == null) return sb.toString();
        Enumeration e = attrs.keys();
        String key;

        while (e.hasMoreElements()) {
            key = (String)e.nextElement();
            sb.append(key).append(" = ").append(attrs.getProperty(key)).append("\n"); // NOI18N
        }
        return sb.toString();
    }
    public String getFormattedOperationsString() {
        return "";
    }
    /**
     * Uses the same line format as the attributes, but reads props without a null check, so
     * setProperties must have stored a table.
     */
    public String getFormattedPropertiesString() {
        StringBuffer sb = new StringBuffer(512);
        Enumeration e = props.keys();
        String key;

        while (e.hasMoreElements()) {
            key = (String)e.nextElement();
            sb.append(key).append(" = ").append(props.getProperty(key)).append("\n");
        }
        return sb.toString();
    }
    public String getIdentifier() {
	return getName();
    }

    public  long getLastModified() {
        return lastModified;
    } 

    /**
     * Keeps only the time of day; for example, with a UTC default zone, 3723000 ms gives
     * "01:02:03".
     */
    private String getFormattedTime(long modTime) {
        calendar.setTimeInMillis(modTime);
        return df.format(calendar.getTime());
    }

    public String getLastModifiedFormatted() {
        return getFormattedTime(lastModified);
    }

    public String getName() {
	return objName.getName();
    }

    public String getDottedName() {
        return objName.getDottedName();
    }
    public MyObjectName getObjectName() {
	return objName;
    }
    public String getObjectNameString() {
        return objName.toString();
    }

    /**
     * This wrapper tracks no operations: it returns null here rather than an empty array, and
     * getFormattedOperationsString returns "".
     */
    public String[] getOperationNames() {
        return null;
    }
    public void setProperties(Properties props) {
        this.props = props;
    }
    public Properties getProperties() {
        return props;
    }
    public String getProperty(String key) {
        return props.getProperty(key);
    }
    public long getRefreshRate() {
        return refreshRate;
    }
    public boolean isWatchActive() {
        return watchActive;
    }
     
    /**
     * Needs a definer set through setDefiner; each call replaces the whole attribute table and
     * updates lastModified.
     */
    public void refresh() {
	setAttributes(definer.getAttributes(this));
    }
    public void setAttributes(Properties attrs) {
    	// The timestamp records when the update call happened, even when the new table is null.
    	setLastModified(System.currentTimeMillis());
    	this.attrs = attrs;
    }

    public void setDescription(String description) {
    }
    public void setDefiner(MBeanGatherer source) {
	definer = source;
    }

    /**
     * Only the first call that finds a definer reaches it. With no definer the bean stays
     * undefined and is not marked, so a later call tries again.
     */
    public void fullyDefine() {
	if (fullyDefined) return;
	else if (definer != null) {
	    definer.fullyDefineMBean(this);
	    fullyDefined = true;
	}
    }

    public void setFullyDefined(boolean state) {
        fullyDefined = state;
    }
    public boolean isFullyDefined() {
	return fullyDefined;
    }

    /**
     * Stores the raw epoch milliseconds; unlike watchActive, no property-change event is fired for
     * this value.
     */
    public void setLastModified(long l) {
        String oString = getLastModifiedFormatted();
        lastModified = l;
        String nString = getLastModifiedFormatted();
    } 

    public void setRefreshRate(long rate) {
        refreshRate = rate;
    }

   public void setWatchActive(boolean s) {
        boolean old = watchActive;
        watchActive = s;
        // PropertyChangeSupport drops events whose old and new values are equal, so listeners hear
        // only real changes.
        support.firePropertyChange("watchActive", old, watchActive);  // NOI18N
    }

}
