/*
 * Handles LDAP directory work for the application: finding a server's naming contexts, opening
 * bound JNDI contexts, copying security group DNs into the database per domain, and choosing the
 * highest-role stored group a user belongs to. getBaseDNs runs the ldapsearch command-line tool
 * through the OperatingSystem given to the constructor, while the other public methods work on an
 * LdapContext that callers normally get from initializeLDAP. The searches share
 * getSimpleSearchControls, and every user-supplied value put into a search filter first goes
 * through escapeFilterValue.
 */
package com.dornerel.backbox.business.system.ldap;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.DefaultTrustManager;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.IDBLDAPManager;
import com.dornerel.backbox.data.access.IDBUsersManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

import org.apache.log4j.Logger;

public class LDAP {

    /**
     * Looked up from the Spring application context when the object is built, so
     * BackBoxSpringController.appContext must already be set before either constructor runs.
     */
    private IDBLDAPManager dbLDAPManager = (IDBLDAPManager) BackBoxSpringController.appContext.getBean("dbLDAPManager");
    /**
     * Set only by the one-argument constructor; getBaseDNs calls it directly, so it needs an
     * instance built with an OperatingSystem.
     */
    private OperatingSystem os = null;
    private final int PAGE_SIZE = 2000;
    private static final Logger logger = Logger.getLogger(LDAP.class);

    public LDAP(OperatingSystem os) {
        this.os = os;
    }

    public LDAP() {
    }

    /**
     * Reads the root DSE anonymously with a base-scope search and keeps the second field of each
     * namingContexts line, one base DN per result line. Any stderr output counts as failure. If
     * the LDAPS retry also writes to stderr, the first error line is logged and null is returned.
     * The port is an int, so it needs no quoting.
     */
    public List<String> getBaseDNs(String host, int port) {
        os.runCommand("ldapsearch -x -h " + shellQuote(host) + " -p " + port + " -b \"\" -s base namingContexts|"
                + " grep namingContexts| grep -v requesting | awk '{ print $2 }'");
        if (os.getListErr().size() > 0) {
            // Retry over LDAPS when the plain connection fails
            os.runCommand("LDAPTLS_REQCERT=never ldapsearch -x -H " + shellQuote("ldaps://" + host + ":" + port) + " -b \"\" -s base namingContexts|"
                    + " grep namingContexts| grep -v requesting | awk '{ print $2 }'");
            if (os.getListErr().size() > 0) {
                logger.error(os.getListErr().get(0));
                return null;
            }
            return os.getListResult();
        }
        return os.getListResult();
    }

    // Wraps a value in single quotes so the shell passes it as one literal argument
    private static String shellQuote(String value) {
        // Ends the quote, writes an escaped quote and reopens it, so O'Neil becomes 'O'\''Neil'. A
        // null value becomes the literal 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Adds the string form of one named attribute per entry. An Attribute prints as "id: value",
     * which serchForUsersDomain later strips. An entry that lacks the attribute throws on
     * toString; the per-entry catch logs it and skips that entry.
     */
    private void searchWithFilter(LdapContext ctx, String ldapQuery, String baseDN, String filter, ArrayList<String> target)
            throws Exception {
        NamingEnumeration<SearchResult> namingEnum = ctx.search(baseDN, ldapQuery, getSimpleSearchControls());
        while (namingEnum.hasMoreElements()) {
            try {
                SearchResult result = namingEnum.next();
                Attributes attrs = result.getAttributes();
                String resStr = attrs.get(filter).toString();
                target.add(resStr);
            } catch (Exception ex) {
                logger.error("Backbox LDAP - searchWithFilter method error getting more objects in NamingEnumeration  result  -", ex);
            }
        }
    }

    public LdapContext initializeLDAP(String host, int port, String username, String password) {
        Hashtable<String, String> env = new Hashtable();
        if (port == 636) {
            try {
                ((DefaultTrustManager) BackBoxSpringController.appContext.getBean("defaultTrustManager")).configureDefaultTrustManagerContext();
            } catch (Exception e) {
                logger.info("Backbox LDAP - Failed to initialize SSL trust certificate", e);
                return null;
            }
            env.put("java.naming.security.protocol", "ssl");
            // Cipher restriction is optional. It applies only when the properties file exists,
            // loads, and has a non-empty ldap.ssl.ciphers value.
            if (new File("/backbox/default/conf/backbox.security.properties").exists()) {
                Properties securityProperties = FileUtils.LoadPropertiesFile("/backbox/default/conf/backbox.security.properties");
                if (securityProperties != null) {
                    String ldapSslCiphers = securityProperties.getProperty("ldap.ssl.ciphers");
                    if ((ldapSslCiphers != null) && (!ldapSslCiphers.equals(""))) {
                        env.put("java.naming.security.ssl.ciphers", ldapSslCiphers);
                    }

                }

            }

        }

        env.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");

        env.put("java.naming.security.authentication", "simple");

        env.put("java.naming.security.principal", username);
        if (!password.equals("safeway_blank")) {
            env.put("java.naming.security.credentials", password);
        } else {
            // Placeholder password: use the stored LDAP password instead
            try {
                // If loading fails, password still holds the placeholder, and the placeholder
                // itself is sent as the credential.
                password = AdministrationManager.LoadAdministration().getLDAP_PASSWORD();
            } catch (Exception e) {
                logger.error("", e);
            }

            env.put("java.naming.security.credentials", password);
        }

        // With referrals ignored, searches stay on this server instead of following referrals to
        // other servers.
        env.put("java.naming.referral", "ignore");

        env.put("java.naming.provider.url", "ldap://" + host + ":" + port);

        // Makes JNDI return tokenGroups as byte[] rather than as a string.
        env.put("java.naming.ldap.attributes.binary", "tokenGroups");
        LdapContext ctx = null;
        logger.info("Backbox LDAP - Trying to connect  - host  " + host + ":" + port + "username : " + username);
        try {
            ctx = new InitialLdapContext(env, null);
            // Starts the context with no request controls, so paging is only added later by
            // getParticularGroupByType.
            ctx.setRequestControls(null);
            return ctx;
        } catch (NamingException e) {
            logger.info("Backbox LDAP - Connection error  - ", e);
        }
        return null;
    }

    /**
     * Collects group DNs page by page, 2000 entries per page, into target. The first request sends
     * the paging control as non-critical; the following requests send it as critical. Only
     * groupNumber 1, 2 or 3 runs a search.
     */
    private void getParticularGroupByType(LdapContext ctx, String base, int groupNumber,
            ArrayList<String> target) throws Exception {
        byte[] cookie = null;
        ctx.setRequestControls(new Control[]{new PagedResultsControl(2000, false)});

        // Page through results; groupType bit matching selects global, domain local or universal security groups
        do {
            if (groupNumber == 1) {
                searchGroups(ctx, "(&(objectCategory=group)(groupType:1.2.840.113556.1.4.803:=2147483650))",
                        base, target);
            }
            if (groupNumber == 2) {
                searchGroups(ctx, "(&(objectCategory=group)(groupType:1.2.840.113556.1.4.803:=2147483652))",
                        base, target);
            }
            if (groupNumber == 3) {
                searchGroups(ctx, "(&(objectCategory=group)(groupType:1.2.840.113556.1.4.803:=2147483656))",
                        base, target);
            }
            // The response controls of the search just run carry the server's cookie. A null
            // cookie means the server has no more entries, and that ends the loop.
            Control[] controls = ctx.getResponseControls();
            if (controls != null) {
                for (int i = 0; i < controls.length; i++) {
                    if ((controls[i] instanceof PagedResultsResponseControl)) {
                        PagedResultsResponseControl prrc = (PagedResultsResponseControl) controls[i];
                        prrc.getResultSize();
                        cookie = prrc.getCookie();
                    }
                }

            }

            // The cookie goes into the next request so that searchGroups fetches the following
            // page. This control stays set on ctx after the method returns.
            ctx.setRequestControls(new Control[]{new PagedResultsControl(2000, cookie, true)});
        } while (cookie != null);
    }

    /**
     * Runs the three group-type searches one after another. A failure in one is recorded but does
     * not stop the others, so partial results still count. When at least one group is found, the
     * domain's stored groups are replaced and "ok" is returned. Otherwise it throws, using the
     * message of the last failure if there was one.
     */
    public String getAllGroups(LdapContext ctx, String base, String domain) throws Exception {
        ArrayList<String> allGroups = new ArrayList<String>();
        Exception lastException = null;
        try {
            logger.info("Backbox LDAP -  Retrieving group 1 ");
            getParticularGroupByType(ctx, base, 1, allGroups);
        } catch (Exception e) {
            lastException = e;
            logger.info("Backbox LDAP - Error retriving group 1 - Stack trace - ", e);
        }
        try {
            logger.info("Backbox LDAP -  Retrieving group 2 ");
            getParticularGroupByType(ctx, base, 2, allGroups);
        } catch (Exception e) {
            lastException = e;
            logger.info("Backbox LDAP - Error retriving group 2 - Stack trace - ", e);
        }
        try {
            logger.info("Backbox LDAP -  Retrieving group 3 ");
            getParticularGroupByType(ctx, base, 3, allGroups);
        } catch (Exception e) {
            lastException = e;
            logger.info("Backbox LDAP - Error retriving group 3 - Stack trace - ", e);
        }
        logger.info("Backbox LDAP -  total groups " + allGroups.size());
        if ((allGroups != null) && (allGroups.size() != 0)) {
            logger.info("Backbox LDAP - Deleteing existing groups");
            try {
                // A failed delete is only logged, and the inserts below still run. An exception
                // from InsertGroups is not caught and propagates to the caller.
                this.dbLDAPManager.DeleteGroupsByDomain(domain);
            } catch (SQLException e1) {
                logger.info("Backbox LDAP - Error delete failed - " + e1);
            }
            for (String s : allGroups) {
                this.dbLDAPManager.InsertGroups(s, domain);
            }

            logger.info("Backbox LDAP -  Groups were successfuly retrieved");
            return "ok";
        }
        if (lastException != null) {
            throw new Exception("Failed to connect to LDAP. " + lastException.getMessage());
        }
        throw new Exception("Failed to connect to LDAP. No groups received");
    }

    /**
     * Adds the full DN (getNameInNamespace) of each result. It is used for user lookups as well as
     * group lookups, and a failing entry is logged and skipped.
     */
    private void searchGroups(LdapContext ctx, String ldapQuery, String baseDN, ArrayList<String> target)
            throws Exception {
        NamingEnumeration<SearchResult> namingEnum = ctx.search(baseDN, ldapQuery, getSimpleSearchControls());
        while (namingEnum.hasMoreElements()) {
            try {
                SearchResult result = namingEnum.next();
                String resStr = result.getNameInNamespace();
                target.add(resStr);
            } catch (Exception e) {
                logger.error("", e);
            }
        }
    }

    private SearchControls getSimpleSearchControls() {
        SearchControls searchControls = new SearchControls();
        // 2 is SearchControls.SUBTREE_SCOPE, so the search covers the base and everything below
        // it. The time limit is in milliseconds, so 30000 is 30 seconds.
        searchControls.setSearchScope(2);
        searchControls.setTimeLimit(30000);

        return searchControls;
    }

    // Escapes characters with special meaning in an LDAP search filter value
    private static String escapeFilterValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '*':
                    escaped.append("\\2a");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Returns the stored "ldap" user-type record with the highest role among the groups the user
     * belongs to. It returns null if the database read fails or no group matches. Membership comes
     * from three checks: the Domain Users primary group, a direct memberOf filter per stored
     * group, and the nested-group result matched against each stored DN.
     */
    public User getMostPowerfulGroup(LdapContext ctx, String username, String base) {
        List<User> allAvailbleLDAPGroupsInDB = null;
        try {
            logger.debug("Backbox LDAP  Authentication. Getting users from DB");
            allAvailbleLDAPGroupsInDB =
                    ((IDBUsersManager) BackBoxSpringController.appContext.getBean("dbUsersManager"))
                    .selectAllByUserType("ldap");
        } catch (SQLException e) {
            logger.error("Backbox LDAP Authentication. Failed to get users from DB" + e);
            return null;
        }

        String escapedUsername = escapeFilterValue(username);
        ArrayList<String> ldapQueryResult = new ArrayList();
        logger.debug("Backbox LDAP Authentication. Get full path for user " + username);
        try {
            searchGroups(ctx, "(&(objectClass=user)(sAMAccountName=" + escapedUsername + "))", base, ldapQueryResult);
            logger.debug("Got " + ldapQueryResult.size() + " results");
        } catch (Exception e) {
            logger.error("Backbox LDAP Authentication. Failed to get user canonical name " + e);
        }
        String userCanonicalName = null;
        // Zero or several matching users leave userCanonicalName null, and the nested-group test
        // below is then skipped.
        if (ldapQueryResult.size() == 1) {
            userCanonicalName = ldapQueryResult.get(0);
            logger.debug("Got Users canonical name: " + userCanonicalName);
            if ((userCanonicalName != null) && (!userCanonicalName.isEmpty())) {
                logger.debug("Backbox LDAP Authentication. Canonical name for user " + username + " is  " + userCanonicalName);
                userCanonicalName = removeSlashBeforSpace(userCanonicalName);
            }
        } else {
            logger.debug("Backbox LDAP Authentication. Canonical name for user " + username + " not found ");
        }

        ArrayList<User> memberOf = new ArrayList();
        ArrayList<String> domainQueryResult = new ArrayList();
        ArrayList<String> nestedGroupQueryResult = new ArrayList();
        // 513 is the primary group id of "Domain Users"
        try {
            // Primary-group membership is checked through primaryGroupID. A non-empty result is
            // used in the loop only for stored groups whose DN contains "CN=Domain Users".
            searchGroups(ctx, "(&(objectCategory=person)(objectClass=user)(primaryGroupID=513)(sAMAccountName=" + escapedUsername + "))", base, domainQueryResult);
        } catch (Exception e) {
            logger.error("Backbox LDAP Authentication. Error in 513 domain group search " + e);
        }
        // Matching rule 1.2.840.113556.1.4.1941 resolves nested group membership
        try {
            logger.error("Searching nested groups. userCanonicalName: " + userCanonicalName + ". base: " + base);
            // When userCanonicalName is null, trim throws before the search is sent; the catch
            // logs it and nestedGroupQueryResult stays empty.
            searchGroups(ctx, "(member:1.2.840.113556.1.4.1941:=" + escapeFilterValue(userCanonicalName.trim()) + ")", base, nestedGroupQueryResult);
        } catch (Exception e) {
            logger.error("Backbox LDAP Authentication. Error in nested groups search  ", e);
        }

        for (User ldapGroupInDB : allAvailbleLDAPGroupsInDB) {
            logger.debug("Backbox LDAP Authentication. Checking special group 513 - Domain users ");
            if ((ldapGroupInDB.getUSER_NAME().contains("CN=Domain Users")) && (domainQueryResult.size() > 0)) {
                logger.debug("Backbox LDAP Authentication. The user " + username + " is in Domain users group");
                memberOf.add(ldapGroupInDB);
            }
            // The list is reused for every stored group, so it is cleared to stop one group's hits
            // from counting for the next.
            ldapQueryResult.clear();
            try {
                searchGroups(ctx, "(&(objectcategory=user)(sAMAccountName=" + escapedUsername + ")(memberof=" + escapeFilterValue(ldapGroupInDB.getUSER_NAME()) + "))", base, ldapQueryResult);
            } catch (Exception e) {
                logger.error("Backbox LDAP Authentication. Error in group search " + e);
            }
            if (ldapQueryResult.size() > 0) {
                logger.debug("Backbox LDAP Authentication. The user " + username + " is in " + ldapGroupInDB.getUSER_NAME() + " group");
                memberOf.add(ldapGroupInDB);
            }

            if ((userCanonicalName != null) && (!userCanonicalName.isEmpty())) {
                if (nestedGroupQueryResult.size() > 0) {
                    for (String group : nestedGroupQueryResult) {
                        // Uses exact, case-sensitive string equality between the DN the server
                        // returns and the stored DN. A group matched by more than one check is
                        // added several times, which does not change the maximum.
                        if (group.equals(ldapGroupInDB.getUSER_NAME())) {
                            logger.debug("Backbox LDAP Authentication. The user is in " + ldapGroupInDB.getUSER_NAME() + " as nested group in " + group);
                            memberOf.add(ldapGroupInDB);
                        }
                    }
                } else {
                    logger.debug("Backbox LDAP Authentication. No nested groups for user " + userCanonicalName);
                }
            }
        }
        User mostPowerfulGroup = null;

        // On the first element the group is compared with itself. After that, only a strictly
        // higher role replaces the current pick, so on a tie the earlier group in memberOf wins.
        // For example, roles backup_monitor(1) then administrator(3) then backup_operator(2) give
        // administrator.
        for (User ldapGroupInDB : memberOf) {
            if (mostPowerfulGroup == null) {
                mostPowerfulGroup = ldapGroupInDB;
            }
            int powerfulGroupRole = roleConverter(mostPowerfulGroup.getUSER_ROLE());
            int currentGroupRole = roleConverter(ldapGroupInDB.getUSER_ROLE());
            if (currentGroupRole > powerfulGroupRole) {
                mostPowerfulGroup = ldapGroupInDB;
            }
        }
        if (mostPowerfulGroup != null) {
            logger.debug("Backbox LDAP Authentication. The most powerfull group is " + mostPowerfulGroup.getUSER_NAME());
        }
        return mostPowerfulGroup;
    }

    /**
     * Drops each backslash that is directly followed by a space and keeps the space, so CN=Test\
     * User,DC=ex becomes CN=Test User,DC=ex. Other backslashes are kept, except that a trailing
     * backslash is dropped because the bounds check fails.
     */
    private String removeSlashBeforSpace(String line) {
        logger.debug("Backbox LDAP Authentication. Trying to remove back slashs before white spaces in canonical name");
        StringBuilder result = new StringBuilder();
        char[] charArray = line.toCharArray();
        boolean slashFound = false;
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '\\') {
                if (i + 1 < charArray.length) {
                    if (charArray[(i + 1)] == ' ') {
                        slashFound = true;
                    } else {
                        result.append(charArray[i]);
                    }

                }

            } else {
                result.append(charArray[i]);
            }
        }
        if (slashFound) {
            logger.debug("Backbox LDAP Authentication. Slashs were found and removed");
        } else {
            logger.debug("Backbox LDAP Authentication. No slashs were found in canonical name");
        }
        logger.debug("Backbox LDAP Authentication. Cannonical name without slashs " + result.toString());
        return result.toString();
    }

    /**
     * Maps a role name to a rank after lowercasing and trimming it: administrator 3,
     * backup_operator 2, backup_monitor 1, and anything else -1. A null role throws.
     */
    private int roleConverter(String role) {
        if ("administrator".equals(role.toLowerCase().trim())) {
            return 3;
        }
        if ("backup_operator".equals(role.toLowerCase().trim())) {
            return 2;
        }
        if ("backup_monitor".equals(role.toLowerCase().trim())) {
            return 1;
        }
        return -1;
    }

    /**
     * Returns the userPrincipalName values of users whose sAMAccountName matches, or null if the
     * search throws. The list is empty when nothing matches.
     */
    public List<String> serchForUsersDomain(LdapContext ctx, String username, String base) {
        ArrayList<String> ldapQueryResult = new ArrayList();
        logger.info("Backbox LDAP - Serching domain for user " + username);
        try {
            searchWithFilter(ctx, "(&(objectClass=user)(sAMAccountName=" + escapeFilterValue(username) + "))", base, "userPrincipalName",
                    ldapQueryResult);
        } catch (Exception e) {
            logger.info("Backbox LDAP - failed to find domain ", e);
            return null;
        }
        for (int i = 0; i < ldapQueryResult.size(); i++) {
            try {
                // Strips the attribute label, so "userPrincipalName: name@realm" becomes
                // "name@realm". Entries that do not split into exactly two parts are left as they
                // are.
                String[] s = ldapQueryResult.get(i).split("userPrincipalName:");
                if (s.length == 2) {
                    logger.info("Backbox LDAP  -  The username with Domain for " + username + "is " + s[1]);
                    ldapQueryResult.set(i, s[1].trim());
                }
            } catch (Exception e) {
                logger.info("Backbox LDAP - failed to split users domain for user " + username, e);
                e.printStackTrace();
            }
        }
        return ldapQueryResult;
    }
}
