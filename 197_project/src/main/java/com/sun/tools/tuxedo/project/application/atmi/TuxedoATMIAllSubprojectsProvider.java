/*
 * Merges several ATMI subproject providers into one. Subprojects are collected into a set, so a
 * project reported by more than one provider appears once. Change listeners are added to and
 * removed from every provider, and any property change tells every provider to refresh.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.SubprojectProvider;

public class TuxedoATMIAllSubprojectsProvider implements SubprojectProvider, PropertyChangeListener {

    private final List<ATMISubprojectProvider> subProviders;

    TuxedoATMIAllSubprojectsProvider(List<ATMISubprojectProvider> subprojectProviders) {
        // Copied, so later changes to the caller's list do not affect this provider.
        this.subProviders = new ArrayList<ATMISubprojectProvider>(subprojectProviders);
    }

    public Set<? extends Project> getSubprojects() {
        Set<Project> result = new HashSet<Project>();
        for (ATMISubprojectProvider s : subProviders) {
            result.addAll(s.getSubprojects());
        }
        return result;
    }

    public void addChangeListener(ChangeListener listener) {
        for (ATMISubprojectProvider s : subProviders) {
            s.addChangeListener(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        for (ATMISubprojectProvider s : subProviders) {
            s.removeChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
        for (ATMISubprojectProvider s : subProviders) {
            // The event's contents are ignored; every sub-provider is told to refresh.
            s.changed();
        }
    }
}
