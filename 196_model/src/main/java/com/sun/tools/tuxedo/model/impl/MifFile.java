/*
 * Parses a line-oriented key=value text stream into service descriptions and hands them back
 * sorted by name. The constructor reads the whole stream once: each "service=" line closes the
 * previous description and opens a new one, and "tuxservice=", "servicetype=" and "servicemode="
 * lines fill fields of the open one. getServices then sorts the stored list in place by name and
 * returns that same list.
 */
package com.sun.tools.tuxedo.model.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MifFile {

    /**
     * Filled only by the constructor; getServices reorders it in place on each call.
     */
    private final List<ServiceDescription> services = new ArrayList<>();
    private static final String SERVICE_NAME = "service";
    private static final String TUXSERVICE = "tuxservice";
    private static final String SERVICE_TYPE = "servicetype";
    private static final String SERVICE_MODE = "servicemode";

    /**
     * A read error is logged and the services parsed before it are kept. Lines matching none of
     * the four keys, and field lines before the first service line, are ignored; keys must start
     * the line and match in case.
     */
    public MifFile(final InputStream is) {
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            ServiceDescriptorImpl currentDescriptor = null;
            while ((line = reader.readLine()) != null) {
                // The '=' is part of the prefix, so "servicetype=x" does not match here: after
                // "service" it has 't', not '='. A repeated name makes a second entry, not a
                // merge.
                if (line.startsWith(SERVICE_NAME + "=")) {
                    if (currentDescriptor != null) {
                        services.add(currentDescriptor);
                    }
                    // Splitting at the first '=' only keeps later '=' signs in the value:
                    // "service= A=B " gives the name "A=B".
                    String[] s = line.split("=", 2);
                    currentDescriptor = new ServiceDescriptorImpl(s[1].trim());
                } else if (line.startsWith(TUXSERVICE + "=")) {
                    if (currentDescriptor != null) {
                        String[] s = line.split("=", 2);
                        // A repeated field line in the same block overwrites the earlier value.
                        currentDescriptor.tuxservice = s[1].trim();
                    }
                } else if (line.startsWith(SERVICE_TYPE + "=")) {
                    if (currentDescriptor != null) {
                        String[] s = line.split("=", 2);
                        currentDescriptor.serviceType = s[1].trim();
                    }
                } else if (line.startsWith(SERVICE_MODE + "=")) {
                    if (currentDescriptor != null) {
                        String[] s = line.split("=", 2);
                        currentDescriptor.serviceMode = s[1].trim();
                    }
                }
            }
            // The last description has no following service line to close it, so it is added here.
            if (currentDescriptor != null) {
                services.add(currentDescriptor);
            }
        } catch (IOException ex) {
            Logger.getLogger(MifFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Collection<ServiceDescription> getServices() {
        // String.compareTo is case-sensitive: "Zeta" sorts before "alpha" because uppercase
        // letters have lower code values.
        Collections.sort(services, new Comparator<ServiceDescription>() {

            @Override
            public int compare(ServiceDescription o1, ServiceDescription o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        return services;
    }

    public interface ServiceDescription {

        String getName();

        String getTuxservice();

        String getServiceType();

        String getServiceMode();
    }

    /**
     * Fields stay null when their line is absent from the block; toString then prints "null" for
     * them.
     */
    private static class ServiceDescriptorImpl implements ServiceDescription {

        String serviceName;
        String tuxservice;
        String serviceType;
        String serviceMode;

        ServiceDescriptorImpl(final String serviceName) {
            this.serviceName = serviceName;
        }

        @Override
        public String getName() {
            return serviceName;
        }

        @Override
        public String getTuxservice() {
            return tuxservice;
        }

        @Override
        public String getServiceType() {
            return serviceType;
        }

        @Override
        public String getServiceMode() {
            return serviceMode;
        }

        @Override
        public String toString() {
            return serviceName + '|' + tuxservice + '|' + serviceType + '|' + serviceMode;
        }
    }
}
