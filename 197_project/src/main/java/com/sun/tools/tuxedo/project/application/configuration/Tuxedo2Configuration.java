/*
 * Holds the Tuxedo instance choice for one project configuration as a stored name that is either a
 * concrete instance name or the DEFAULT_CS marker, and resolves it against the current development
 * host through DevPlatforms. Display names, validity and the editable property all read the same
 * StringConfiguration. As a listener for development host changes, it remembers the name chosen
 * per host key and switches to a saved or fallback instance for the new host. For remote hosts it
 * also sets the name again in a background task and repaints the attached TuxedoNodeProp once the
 * server record exists.
 */
package com.sun.tools.tuxedo.project.application.configuration;

import com.sun.tools.devplatform.management.api.DevPlatforms;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.modules.cnd.api.remote.ServerList;
import org.netbeans.modules.cnd.api.remote.ServerRecord;
import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.StringConfiguration;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;
import org.openide.util.Utilities;

public class Tuxedo2Configuration implements PropertyChangeListener {

    private DevelopmentHostConfiguration dhconf;
    private StringConfiguration tuxConfigurationName;
    private TuxedoNodeProp tuxConfigurationNodeProp;

    private String flavor;
    private boolean dirty = false;
    public static final String DEFAULT_CS = "default"; // NOI18N
    /**
     * Maps a host key to the stored name that was selected while that host was active. Switching
     * back to that host can then restore it.
     */
    private Map<String, String> oldNameMap = new HashMap<String, String>();

    /**
     * Copy used by clone: the host configuration and the name holder are cloned and flavor is
     * copied. The node property is dropped, dirty starts false and oldNameMap starts empty, so
     * per-host history is not carried over.
     */
    private Tuxedo2Configuration(Tuxedo2Configuration other) {
        dhconf = other.dhconf.clone();
        tuxConfigurationName = other.tuxConfigurationName.clone();
        flavor = other.flavor;
        tuxConfigurationNodeProp = null;
    }

    /**
     * Starts with the DEFAULT_CS marker, so lookups resolve to whatever the host reports as its
     * default instance at the time of the call.
     */
    public Tuxedo2Configuration(DevelopmentHostConfiguration dhconf) {
        this.dhconf = dhconf;
        tuxConfigurationName = new StringConfiguration(null, DEFAULT_CS);
        flavor = null;
        tuxConfigurationNodeProp = null;
    }

    /**
     * Picks the initial name in order: the given instance's non-empty name, then the first
     * instance found on the host, then a fixed name chosen by operating system. The result is
     * always a concrete name, never DEFAULT_CS.
     */
    public Tuxedo2Configuration(DevelopmentHostConfiguration dhconf, TuxedoInstance tc) {
        this.dhconf = dhconf;
        String tiName = (tc == null) ? null : tc.getName();
        if (tiName == null || tiName.length() == 0) {
            List<TuxedoInstance> tuxedoInstances = DevPlatforms.getAll(TuxedoInstance.class, dhconf.getExecutionEnvironment());
            if (tuxedoInstances.size() > 0) {
                // make first from available TuxedoInstance as default
                tiName = tuxedoInstances.get(0).getName();
            } else {
                // no tuxedoInstance - select GNU or sun as appropriate
                if (Utilities.getOperatingSystem() == Utilities.OS_SOLARIS) {
                    tiName = "Sun"; // NOI18N
                } else {
                    tiName = "GNU"; // NOI18N
                }
            }
        }
        tuxConfigurationName = new StringConfiguration(null, tiName);
        flavor = null;
        tuxConfigurationNodeProp = null;
    }

    public StringConfiguration getTuxedoName() {
        return tuxConfigurationName;
    }

    public void setTuxedoConfigurationName(StringConfiguration tuxConfigurationName) {
        this.tuxConfigurationName = tuxConfigurationName;
    }

    public void setTuxedoNodeProp(TuxedoNodeProp tuxedoNodeProp) {
        this.tuxConfigurationNodeProp = tuxedoNodeProp;
    }

    /**
     * Does nothing when the name equals the stored one, so the name holder is only touched on a
     * real change.
     */
    public void setValue(String name) {
        if (!getOption().equals(name)) {
            setValue(name, null);
        }
    }
    
    public void restore(String name, int version) {
    }

    /**
     * A null name, or a label built as that constant plus " (" plus an instance name, is stored as
     * DEFAULT_CS rather than as the label text. The flavor argument does not affect the result.
     */
    private void setValue(String name, String flavor) {
        if (name == null || name.startsWith(CompilerSetNodeProp.DEFAULT_CS + " (")) { // NOI18N
            name = DEFAULT_CS;
        }
        getTuxedoName().setValue(name);
    }

    /**
     * Returns the host's default instance for the DEFAULT_CS marker, otherwise the instance whose
     * name matches the stored value. It can be null when nothing matches.
     */
    public TuxedoInstance getTuxedoInstance() {
        String value = getTuxedoName().getValue();
        if (DEFAULT_CS.equals(value)) {
            return DevPlatforms.getDefault(TuxedoInstance.class, dhconf.getExecutionEnvironment());
        }
        return DevPlatforms.get(TuxedoInstance.class, dhconf.getExecutionEnvironment(), value);
    }

    public boolean isDefaultTuxedoInstance() {
        return DEFAULT_CS.equals(getTuxedoName().getValue());
    }

    public String getName() {
        return getDisplayName(false);
    }

    /**
     * Resolves the instance the same way as getTuxedoInstance. For example, with stored value
     * "default" and a host default named X, the result is TuxedoNodeProp.DEFAULT_CS + " (X)". An
     * unresolved name gives the not-found message when createIfNotFound is set, otherwise "".
     */
    public String getDisplayName(boolean createIfNotFound) {
        String value = getTuxedoName().getValue();
        boolean isDefault;
        TuxedoInstance tuxedoConfiguration;

        if (DEFAULT_CS.equals(value)) {
            isDefault = true;
            tuxedoConfiguration = DevPlatforms.getDefault(TuxedoInstance.class, dhconf.getExecutionEnvironment());
        } else {
            isDefault = false;
            tuxedoConfiguration = DevPlatforms.get(TuxedoInstance.class, dhconf.getExecutionEnvironment(), value);
        }
        String displayName = null;
        if (tuxedoConfiguration != null) {
            if (isDefault) {
                displayName = TuxedoNodeProp.DEFAULT_CS + " (" + tuxedoConfiguration.getName() + ")";
            } else {
                displayName = tuxedoConfiguration.getName();
            }
        }

        // A resolved name is shown only while the host is configured; otherwise it falls through
        // to the not-found handling.
        if (displayName != null && dhconf.isConfigured()) {
            return displayName;
        }

        if (createIfNotFound) {
            return createNotFoundName(value);
        }

        return ""; // NOI18N
    }

    /**
     * Yields "" on an unconfigured host, so neither a name nor a not-found message is shown there.
     */
    private String createNotFoundName(String name) {
        if (!dhconf.isConfigured()) {
            return "";
        }
        return NbBundle.getMessage(Tuxedo2Configuration.class, "NOT_FOUND", name); // NOI18N
    }

    public boolean isDevHostSetUp() {
        return dhconf.isConfigured();
    }

    /**
     * Marks this object dirty only when the other name is non-null and differs from the current
     * one, then copies that name through the public setValue.
     */
    public void assign(Tuxedo2Configuration conf) {
        String oldName = getTuxedoName().getValue();
        String newName = conf.getTuxedoName().getValue();
        setDirty((newName != null) && !newName.equals(oldName));
        setValue(conf.getTuxedoName().getValue());
    }

    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("CN") // NOI18N
    public Tuxedo2Configuration clone() {
        // The copy is not attached to any TuxedoNodeProp, so background host switches on it
        // repaint nothing.
        Tuxedo2Configuration clone = new Tuxedo2Configuration(this);
        // the node property is not copied to the clone
        return clone;
    }

    public void setDevelopmentHostConfiguration(DevelopmentHostConfiguration dhconf) {
        this.dhconf = dhconf;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean getDirty() {
        return dirty;
    }

    /**
     * Valid only while the stored name resolves to an instance on the current host.
     */
    public boolean isValid() {
        return getTuxedoInstance() != null;
    }

    public String getOption() {
        return getTuxedoName().getValue();
    }

    /**
     * 
     * Function is called when development host changes
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The event's new value must be a DevelopmentHostConfiguration and its old value a host
        // key String. The name saved for the new host key, or the default marker, is resolved
        // through the current dhconf environment. If that fails, the first instance on the new
        // host is used.
        TuxedoInstance otc = null;
        String hkey = ((DevelopmentHostConfiguration)evt.getNewValue()).getHostKey();
        ExecutionEnvironment env = ExecutionEnvironmentFactory.fromUniqueID(hkey);
        String oldName = oldNameMap.get(hkey);
        if (oldName != null && !DEFAULT_CS.equals(oldName)) {
            otc = DevPlatforms.get(TuxedoInstance.class, dhconf.getExecutionEnvironment(), oldName);
        } else {
            otc = DevPlatforms.getDefault(TuxedoInstance.class, dhconf.getExecutionEnvironment());            
        }
        List<TuxedoInstance> tuxedoInstances = DevPlatforms.getAll(TuxedoInstance.class, env);
        if (otc == null && !tuxedoInstances.isEmpty()) {
            otc = tuxedoInstances.get(0);
        }
        // With no instance found anywhere, the stored name is left as it is and nothing is
        // recorded under the old key.
        if (otc == null) {
            return;
        }
        String okey = (String)evt.getOldValue();
        // The current stored name is saved under the old host key before switching.
        oldNameMap.put(okey, getOption());
        if (env.isLocal()) {
            setValue(otc.getName());
        } else {
            // The name is set at once so the configuration changes straight away, even before the
            // remote host is known to ServerList.
            setValue(otc.getName());
            final TuxedoInstance fotc = otc;

            // The task runs on the default RequestProcessor thread. It sets the same name again
            // and repaints the property sheet entry only when ServerList has a record for the new
            // environment.
            RequestProcessor.getDefault().post(new Runnable() {
                @Override
                public void run() {
                    ServerRecord record = ServerList.get(env);
                    if (record != null) {
                        setValue(fotc.getName());
                        if (tuxConfigurationNodeProp != null) {
                            tuxConfigurationNodeProp.repaint();
                        }
                    }
                }
            });

        }
    }
    
    /**
     * Null when no host configuration is attached.
     */
    ExecutionEnvironment getEnv() {
        return dhconf == null ? null : dhconf.getExecutionEnvironment();
    }


}
