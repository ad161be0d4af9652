package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.runtime.tmadmin.ServiceInfoAccessor;

import java.util.Map;
import java.util.Objects;

/**
 * One service as tmadmin's verbose "printservice" lists it: a block of "key: value" lines such as
 * "Service Name: TOUPPER", "Prog Name: /apps/simpapp/simpserv" and "Current status: AVAILABLE".
 */
public final class ServiceInfo {

    static {
        ServiceInfoAccessor.setDefault(new ServiceInfoAccessor() {
            @Override
            public ServiceInfo parse(Map<String, String> props) {
                return new ServiceInfo(props);
            }
        });
    }

    private final String serviceName;
    private final String program;
    private final String status;

    private ServiceInfo(Map<String, String> props) {
        serviceName = ServerInfo.field(props, "Service Name"); //NOI18N
        program = ServerInfo.field(props, "Prog Name"); //NOI18N
        status = ServerInfo.field(props, "Current status"); //NOI18N
    }

    /** The name as advertised, e.g. "/Calc/Calculator" for a service of an SCA component. */
    public String getFullServiceName() {
        return serviceName;
    }

    /** The name after the last '/', e.g. "Calculator". */
    public String getShortServiceName() {
        return serviceName.substring(serviceName.lastIndexOf('/') + 1);
    }

    public String getProgram() {
        return program;
    }

    public boolean isAvailable() {
        return "AVAILABLE".equals(status); //NOI18N
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceInfo)) {
            return false;
        }
        ServiceInfo other = (ServiceInfo) obj;
        return serviceName.equals(other.serviceName) && program.equals(other.program) && status.equals(other.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceName, program);
    }
}
