package com.dornerel.backbox.server.authorization;

import com.dornerel.backbox.business.logic.controller.BackBoxSecurityManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *<code>AuthorizationManager</code> class validates and verifies user based on roles and permissions of the user.
 */
@Service
public class AuthorizationManager {

    private final BackBoxSecurityManager securityManager;  /** Instance of <code> BackBoxSecurityManager </code> **/

    /**
     * Constructor for the class initializes instance of <code> BackBoxSecurityManager </code> using autowiring
     *
     * @param securityManager - Instance of SecurityManager
     */
    @Autowired
    public AuthorizationManager(BackBoxSecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    /**
     * The  method verifies user and allowed in the specified section with correct permissions or not.
     * @param user  - User principal
     * @param roles   - Roles to be checked
     * @param section - Section to be accessed
     * @param action - Action to be checked
     * @param category - Category to be checked
     * @throws Exception - if the user or roles are missing or the user lacks the permissions
     */
    public void verifyUserInRole(Principal user, String[] roles, String section, String action, String category) throws Exception {

        // Checked first so a missing user or roles array ends as a SecurityException rather than a
        // NullPointerException from Arrays.asList below.
        if (user == null) {
            throw new SecurityException("No user provided for verification");
        }
        if (roles == null) {
            throw new SecurityException("No user roles provided for verification");
        }

        // A Principal that is not a BackBoxPrincipal fails this cast with ClassCastException. Each
        // single value becomes a one-element mutable list, so a null section gives a list holding
        // null.
        if (!securityManager.isUserInRole((BackBoxPrincipal) user, Arrays.asList(roles),
                new ArrayList<String>(Arrays.asList(section)),
                new ArrayList<String>(Arrays.asList(action)),
                new ArrayList<String>(Arrays.asList(category)))) {

            throw new SecurityException("This user does not have permissions for this operation");
        }
    }
}
