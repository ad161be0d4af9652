package com.dornerel.backbox.server.authorization;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.BackBoxSecurityManager;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.core.rmi.AgentAuthenticator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;

/**
 * <code>SecurityAspect</code> class is a aspect that handles security check for different classes.
 */
@Aspect
@Order(1)
public class SecurityAspect {

    private final BackBoxSecurityManager securityManager;

    /**
     * Constructor to initialize instance of <code> BackBoxSecurityManager </code>  using AutoWiring
     *
     * @param securityManager - <code>BackBoxSecurityManager</code> Instance to be initialized.
     */
    @Autowired
    public SecurityAspect(BackBoxSecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    /**
     * Matches all public methods of the REST controllers.
     */
    @Pointcut("execution (public * com.dornerel.backbox.server.webservices.controllers..*.*(..))")
    public void restMethods() {}

    /**
     * Matches all public methods of the REST controller used for Agent communications.
     */
    @Pointcut("execution (public * com.dornerel.backbox.server.webservices.backupserver.AgentServerController.*(..))")
    public void agentRestMethods() {}

    /**
     * Matches all public methods of the REST controller used for cluster management.
     */
    @Pointcut("execution (public * com.dornerel.backbox.server.webservices.backupserver.ClusterServerController.*(..))")
    public void clusterRestMethods() {}

    /**
     * Checks the <code> Permissions </code> of the REST controller methods against the user of the request.
     *
     * @param joinPoint - <code> ProceedingJoinPoint </code> is used to exercise different types of method proceedings.
     * @return the returned value of the successful execution of this method proceeding.
     * @throws Throwable - the throwable exception thrown by the intercepted method execution.
     */
    @Around(value="restMethods()", argNames="joinPoint")
    public Object restMethodSecurity(ProceedingJoinPoint joinPoint) throws Throwable {

        // The null check turns a missing signature into a SecurityException, so the call is
        // refused.
        final MethodSignature methodSignature =  (MethodSignature) joinPoint.getSignature();
        if (methodSignature == null) {
            throw new SecurityException("failed to decide permissions for method");
        }

        // A method without @Permissions is refused at the end of this method. Every public
        // controller method must therefore carry the annotation, even if only with skip = true.
        final Permissions permissions = methodSignature.getMethod().getAnnotation(Permissions.class);
        if (permissions != null) {
            if (permissions.skip()) {
                return joinPoint.proceed();
            }
            else {
                boolean requestSupplied = false;
                String username = null;
                // Only the first HttpServletRequest argument counts. The loop either proceeds or
                // throws on it, so later arguments are never looked at.
                for (Object arg : joinPoint.getArgs()) {
                    if (arg != null && arg instanceof HttpServletRequest) {
                        requestSupplied = true;
                        HttpServletRequest request = (HttpServletRequest) arg;
                        if (request.getUserPrincipal() == null) {
                            throw new SecurityException("failed to determine user for method: " + methodSignature.toShortString());
                        }

                        // A principal of any other type fails this cast with ClassCastException
                        // instead of a SecurityException.
                        BackBoxPrincipal user = (BackBoxPrincipal) request.getUserPrincipal();
                        username = user.getName();

                        // Each list is a mutable copy of the array plus the single value. For
                        // example, roles = {"a", "b"} with role unset gives ["a", "b", ""].
                        List<String> roles = new ArrayList<>(Arrays.asList(permissions.roles()));
                        roles.add(permissions.role());

                        List<String> sections = new ArrayList<String>(Arrays.asList(permissions.sections()));
                        sections.add(permissions.section());

                        List<String> actions = new ArrayList<String>(Arrays.asList(permissions.actions()));
                        actions.add(permissions.action());

                        List<String> categories = new ArrayList<String>(Arrays.asList(permissions.categories()));
                        categories.add(permissions.category());

                        if (securityManager.isUserInRole(user, roles, sections, actions, categories))  {
                            return joinPoint.proceed();
                        }
                        throw new SecurityException("user: " + username + " does not have permissions to method: " + methodSignature.toShortString());
                    }
                }

                // The loop returns or throws on the first request it finds, so execution gets here
                // only when requestSupplied is still false.
                if (!requestSupplied) {
                    throw new SecurityException("HttpServletRequest was not passed to method: " + methodSignature.toShortString());
                }
                else {
                    throw new SecurityException((username != null ? username : "this user") + " does not have permissions to method: " + methodSignature.toShortString());
                }
            }
        }
        else {
            throw new SecurityException("Method: " + methodSignature.toShortString() + " does not have @Permissions defined");
        }
    }

    /**
     * Authenticates the Agent REST methods using the <code> SECRET_KEY </code> header of the request.
     *
     * @param joinPoint - <code> ProceedingJoinPoint </code> is used to exercise different types of method proceedings.
     * @return the returned value to the caller of this method proceeding.
     * @throws Throwable - the throwable exception thrown by the intercepted method execution.
     */
    @Around(value="agentRestMethods()", argNames="joinPoint")
    public Object agentMethodSecurity(ProceedingJoinPoint joinPoint) throws Throwable {

        final MethodSignature methodSignature =  (MethodSignature) joinPoint.getSignature();
        if (methodSignature == null) {
            throw new SecurityException("failed to determine method");
        }

        // Unlike restMethodSecurity, no @Permissions is read here. The SECRET_KEY header alone
        // decides access.
        boolean requestSupplied = false;
        for (Object arg : joinPoint.getArgs()) {
            if (arg != null && arg instanceof HttpServletRequest) {
                requestSupplied = true;
                HttpServletRequest request = (HttpServletRequest) arg;

                // getHeader returns null when the header is absent, and that null is passed on to
                // authenticate.
                String key = request.getHeader("SECRET_KEY");
                // authenticate throws on any failure, so proceed runs only after the key has
                // matched.
                AgentAuthenticator.authenticate(key);
                return joinPoint.proceed();
            }
        }

        // As in restMethodSecurity, only the case with no request argument reaches this point.
        if (!requestSupplied) {
            throw new SecurityException("HttpServletRequest was not passed to method: " + methodSignature.toShortString());
        }
        else {
            throw new SecurityException("unspecified exception in method: " + methodSignature.toShortString());
        }
    }

    /**
     * Authenticates the cluster REST methods by comparing the <code> SECRET_KEY </code> header with the cluster
     * shared secret. On failure the exception message is returned instead of being thrown.
     *
     * @param joinPoint - <code> ProceedingJoinPoint </code> is used to exercise different types of method proceedings.
     * @return the returned value to the caller of this method proceeding.
     * @throws Throwable - the throwable exception thrown by the intercepted method execution.
     */
    @Around(value="clusterRestMethods()", argNames="joinPoint")
    public Object clusterMethodSecurity(ProceedingJoinPoint joinPoint) throws Throwable {

        // The outer catch turns any Exception into its message, which becomes the method's return
        // value. This includes exceptions thrown by the controller through proceed. Errors still
        // propagate.
        try {
            final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            if (methodSignature == null) {
                throw new SecurityException("failed to determine method");
            }

            boolean requestSupplied = false;
            for (Object arg : joinPoint.getArgs()) {
                if (arg != null && arg instanceof HttpServletRequest) {
                    requestSupplied = true;
                    HttpServletRequest request = (HttpServletRequest) arg;

                    String key = request.getHeader("SECRET_KEY");
                    // The inner catch gives every check failure one prefix plus the original
                    // message. That includes a NullPointerException when no cluster configuration
                    // exists, whose message may be null.
                    try {
                        ClusterConfiguration cluster = AdministrationManager.getAdministration().getCLUSTER();
                        // Only a machine whose state is exactly "passive" accepts cluster calls.
                        // The comparison is case-sensitive, and a null state is refused.
                        if (!"passive".equals(cluster.getMACHINE_STATE())) {
                            throw new SecurityException("the machine is not in Secondary Server state");
                        }

                        // Empty values are refused on both sides, so two unset secrets can never
                        // match each other.
                        if (key == null || key.isEmpty()) {
                            throw new SecurityException ("primary server key is either null or empty");
                        }

                        if (cluster.getSHARED_SECRET() == null || cluster.getSHARED_SECRET().isEmpty()) {
                            throw new SecurityException ("secondary server key is either null or empty");
                        }

                        if (!cluster.getSHARED_SECRET().equals(key)) {
                            throw new SecurityException ("shared key do not match");
                        }
                    }catch (Exception e) {
                        throw new SecurityException ("shared key authentication failed - " + e.getMessage());
                    }

                    // proceed sits outside the inner try, so controller exceptions are not
                    // relabelled as key failures. The outer catch still returns their message.
                    return joinPoint.proceed();
                }
            }

            if (!requestSupplied) {
                throw new SecurityException("HttpServletRequest was not passed to method: " + methodSignature.toShortString());
            } else {
                throw new SecurityException("unspecified exception in method: " + methodSignature.toShortString());
            }
        }catch (Exception e) {
            return e.getMessage();
        }
    }


}
