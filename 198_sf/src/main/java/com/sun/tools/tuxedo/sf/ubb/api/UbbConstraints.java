/*
 * Static rule tables for configuration parameters: which sections are mandatory, which keys each
 * section needs, the UbbDataType of each UbbKey, the allowed enum constants and the default
 * values. translateParameterValue converts a raw value into the typed form that getDataType names.
 * checkParameterValue then tests range or length limits for a few keys and reports failures as
 * ConstraintException with messages from the resource bundle. Unknown section kinds, keys or data
 * types are logged through Exceptions.printStackTrace, and a neutral result is returned instead of
 * an exception.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

import java.util.Collections;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Constants of parameter constraints are defined in this class.
 *
 *
 */
public class UbbConstraints {

    /**
     * Returned by getDataType for a null key or for a key that has no case in its switch.
     */
    private static final UbbDataType DEFAULT_DATA_TYPE = UbbDataType.ID;

    /**
     * Private constructor, because every member is static.
     */
    private UbbConstraints() { }

    /**
     * Returns the set of parameter keys that are mandatory in given section
     * type.
     * 
     * @param sectionKind kind of section
     * @return array of mandatory keys
     */
    public static UbbKey[] getMandatoryKeys(final UbbSection.Kind sectionKind) {
        // Switching on a null sectionKind throws NullPointerException. Each call returns a new
        // array, so a caller can change the result without affecting later calls. INTERFACES and
        // SERVICES fall through to an empty array because they have no required keys.
        switch (sectionKind) {
            case MACHINES:
                return new UbbKey[] {UbbKey.LMID,
                        UbbKey.TUXCONFIG,
                        UbbKey.TUXDIR,
                        UbbKey.APPDIR};
            case RESOURCES:
                return new UbbKey[] {UbbKey.IPCKEY,
                        UbbKey.MASTER,
                        UbbKey.MODEL};
            case ROUTING:
                 return new UbbKey[] {UbbKey.FIELD,
                        UbbKey.FIELDTYPE,
                        UbbKey.RANGES,
                        UbbKey.BUFTYPE};
            case NETGROUPS:
                 return new UbbKey[] {UbbKey.NETGRPNO,
                        UbbKey.NETPRIO};
            case GROUPS:
                 return new UbbKey[] {UbbKey.LMID,
                        UbbKey.GRPNO};
            case NETWORK:
                 return new UbbKey[] {UbbKey.NADDR};
            case SERVERS:
                 return new UbbKey[] {UbbKey.SRVGRP,
                        UbbKey.SRVID};
            case INTERFACES:
            case SERVICES:
                return new UbbKey[] {};
        }
        // Reached only when a Kind constant has no case above. The error is logged and an empty
        // array is returned, so the section is treated as having no required keys.
        Exceptions.printStackTrace(new IllegalArgumentException("Unexpected section kind: " + sectionKind));
        return new UbbKey[] {};
    }

    /**
     * Determines if the section is mandatory
     *
     * @param sectionKind kind of section
     * @return true if the section is mandatory
     */
    public static boolean isMandatory(final UbbSection.Kind sectionKind) {
        // MACHINES and RESOURCES are the only sections reported as mandatory.
        switch (sectionKind) {
            case MACHINES:
            case RESOURCES:
                return true;
            case ROUTING:
            case NETGROUPS:
            case GROUPS:
            case NETWORK:
            case SERVERS:
            case INTERFACES:
            case SERVICES:
                return false;
        }
        Exceptions.printStackTrace(new IllegalArgumentException("Unexpected section kind: " + sectionKind));
        return false;
    }
    
    /**
     *
     * Determines if the key is mandatory in given section
     *
     * @param sectionKind section
     * @param key parameter key
     * @return true false
     */
    public static boolean isMandatory(final UbbSection.Kind sectionKind, final UbbKey key) {
        // Linear search with identity comparison, which is exact for enum constants. For example,
        // isMandatory(GROUPS, LMID) is true, isMandatory(NETWORK, LMID) is false, and a null key
        // always gives false.
        for (final UbbKey k : getMandatoryKeys(sectionKind)){
            if (key == k){
                return true;
            }
        }
        return false;
    }

    /**
     * Defines the data type for parameter keys
     * @param key parameter key
     * @return UbbDataType data type
     */
    public static UbbDataType getDataType(final UbbKey key) {
        // Checked before the switch, because switching on a null enum would throw
        // NullPointerException rather than log.
        if (key == null) {
            Exceptions.printStackTrace(new NullPointerException("Null key"));
            return DEFAULT_DATA_TYPE;
        }
        // Several keys share one return through fall-through, for example MAXBUFTYPE through
        // MAXSPDATA are all NUMBER. PERM, RQPERM and RPPERM are OCTAL_NUMBER, so
        // translateParameterValue reads them in base 8.
        switch (key) {
            case IPCKEY:
                return UbbDataType.NUMBER;
            case MASTER:
                return UbbDataType.ID_LIST;
            case MODEL:
                return UbbDataType.ENUM;
            case DOMAINID:
                return UbbDataType.STRING;
            case UID:
                return UbbDataType.NUMBER;
            case GID:
                return UbbDataType.NUMBER;
            case PERM:
                return UbbDataType.OCTAL_NUMBER;
            case MAXACCESSERS:
                return UbbDataType.NUMBER;
            case MAXSERVERS:
                return UbbDataType.NUMBER;
            case MAXSERVICES:
                return UbbDataType.NUMBER;
            case MAXGROUPS:
                return UbbDataType.NUMBER;
            case MAXNETGROUPS:
                return UbbDataType.NUMBER;
            case MAXMACHINES:
                return UbbDataType.NUMBER;
            case MAXQUEUES:
                return UbbDataType.NUMBER;
            case MAXACLGROUPS:
                return UbbDataType.NUMBER;
            case MAXGTT:
                return UbbDataType.NUMBER;
            case MAXCONV:
                return UbbDataType.NUMBER;
            case MAXBUFTYPE:
            case MAXBUFSTYPE:
            case MAXDRT:
            case MAXRFT:
            case MAXRTDATA:
            case MAXSPDATA:
                return UbbDataType.NUMBER;
            case MAXTRANTIME:
                return UbbDataType.NUMBER;
            case CMTRET:
                return UbbDataType.ENUM;
            case LDBAL:
                return UbbDataType.BOOL;
            case SYSTEM_ACCESS:
                return UbbDataType.ENUM;
            case OPTIONS:
                return UbbDataType.ENUM_LIST;
            case USIGNAL:
                return UbbDataType.ENUM;
            case SECURITY:
                return UbbDataType.ENUM;
            case SSL_RENEGOTIATION:
                return UbbDataType.NUMBER;
            case AUTHSVC:
                return UbbDataType.STRING;
            case SCANUNIT:
                return UbbDataType.NUMBER;
            case SANITYSCAN:
                return UbbDataType.NUMBER;
            case DBBLWAIT:
                return UbbDataType.NUMBER;
            case BBLQUERY:
                return UbbDataType.NUMBER;
            case BLOCKTIME:
                return UbbDataType.NUMBER;
            case NOTIFY:
                return UbbDataType.ENUM;
            case SEC_PRINCIPAL_NAME:
                return UbbDataType.STRING;
            case SEC_PRINCIPAL_LOCATION:
                return UbbDataType.STRING;
            case SEC_PRINCIPAL_PASSVAR:
                return UbbDataType.STRING;
            case SIGNATURE_AHEAD:
                return UbbDataType.NUMBER;
            case SIGNATURE_BEHIND:
                return UbbDataType.NUMBER;
            case SIGNATURE_REQUIRED:
                return UbbDataType.BOOL;
            case ENCRYPTION_REQUIRED:
                return UbbDataType.BOOL;
            case LMID:
                return UbbDataType.ID;
            case TUXCONFIG:
                return UbbDataType.QUOTED_STRING;
            case TUXDIR:
                return UbbDataType.QUOTED_STRING;
            case APPDIR:
                return UbbDataType.QUOTED_STRING;
            case BRTHREADS:
                return UbbDataType.BOOL;
            case MAXPENDINGBYTES:
                return UbbDataType.NUMBER;
            case TYPE:
                return UbbDataType.STRING;
            case CMPLIMIT:
                return UbbDataType.STRING_LIST;
            case MAXWSCLIENTS:
                return UbbDataType.NUMBER;
            case MAXACLCACHE:
                return UbbDataType.NUMBER;
            case NETLOAD:
                return UbbDataType.NUMBER;
            case SPINCOUNT:
                return UbbDataType.NUMBER;
            case TLOGDEVICE:
                return UbbDataType.STRING;
            case TLOGOFFSET:
                return UbbDataType.NUMBER;
            case TLOGNAME:
                return UbbDataType.STRING;
            case TLOGSIZE:
                return UbbDataType.NUMBER;
            case ULOGPFX:
                return UbbDataType.QUOTED_STRING;
            case TUXOFFSET:
                return UbbDataType.NUMBER;
            case ENVFILE:
                return UbbDataType.QUOTED_STRING;
            case SICACHEENTRIESMAX:
                return UbbDataType.STRING;
            case GRPNO:
                return UbbDataType.NUMBER;
            case TMSNAME:
                return UbbDataType.STRING;
            case TMSCOUNT:
                return UbbDataType.NUMBER;
            case OPENINFO:
                return UbbDataType.STRING;
            case CLOSEINFO:
                return UbbDataType.STRING;
            case NETGRPNO:
                return UbbDataType.NUMBER;
            case NETPRIO:
                return UbbDataType.NUMBER;
            case NADDR:
                return UbbDataType.STRING;
            case BRIDGE:
                return UbbDataType.STRING;
            case NLSADDR:
                return UbbDataType.STRING;
            case FADDR:
                return UbbDataType.STRING;
            case FRANGE:
            case MINENCRYPTBITS:
            case MAXENCRYPTBITS:
                return UbbDataType.NUMBER;
            case NETGROUP:
                return UbbDataType.STRING;
            case SRVGRP:
                return UbbDataType.STRING;
            case SRVID:
                return UbbDataType.NUMBER;
            case CLOPT:
                return UbbDataType.QUOTED_STRING;
            case SEQUENCE:
                return UbbDataType.NUMBER;
            case MIN:
                return UbbDataType.NUMBER;
            case MAX:
                return UbbDataType.NUMBER;
            case CONV:
                return UbbDataType.BOOL;
            case RQADDR:
                return UbbDataType.STRING; 
            case RQPERM:
                return UbbDataType.OCTAL_NUMBER;
            case REPLYQ:
                return UbbDataType.BOOL;
            case RPPERM:
                return UbbDataType.OCTAL_NUMBER;
            case RCMD:
                return UbbDataType.STRING;
            case MAXGEN:
                return UbbDataType.NUMBER;
            case GRACE:
                return UbbDataType.NUMBER;
            case RESTART:
                return UbbDataType.BOOL;
            case MAXDISPATCHTHREADS:
                return UbbDataType.NUMBER;
            case MINDISPATCHTHREADS:
                return UbbDataType.NUMBER;
            case THREADSTACKSIZE:
                return UbbDataType.NUMBER;
            case CONCURR_STRATEGY:
                return UbbDataType.ENUM;
            case LOAD:
                return UbbDataType.NUMBER;
            case PRIO:
                return UbbDataType.NUMBER;
            case BUFTYPE:
                return UbbDataType.BUFTYPE;
            case BUFTYPECONV:
                return UbbDataType.ENUM;
            case ROUTING:
                return UbbDataType.STRING;
            case SVCTIMEOUT:
                return UbbDataType.NUMBER;
            case AUTOTRAN:
                return UbbDataType.BOOL;
            case TRANTIME:
                return UbbDataType.NUMBER;
            case FACTORYROUTING:
                return UbbDataType.STRING;
            case TIMEOUT:
                return UbbDataType.NUMBER;
            case FIELD:
                return UbbDataType.STRING;
            case FIELDTYPE:
                return UbbDataType.ENUM;
            case RANGES:
                return UbbDataType.STRING;
        }         
        // A key added to UbbKey without a case here is logged and treated as ID.
        Exceptions.printStackTrace(new IllegalArgumentException("Unexpected UbbKey: " + key));
        return DEFAULT_DATA_TYPE;
    }

    /**
     * Defines the set of possible values for parametres of ENUM type
     *
     * @param key parameter key
     * @return ENUM values
     */
    @SuppressWarnings("unchecked")
    public static Enum[] values(final UbbKey key) {
        // Keys without an enum class make clazz null. UbbEnums.values then matches none of its
        // comparisons and returns an empty array.
        Class<? extends Enum> clazz = getEnum(key);
        return UbbEnums.values(clazz);
    }

    /**
     * Returns the default value of parameters based on a given data type
     * of the parameter. I.e. the defualt value for a string type is an empty
     * string.
     *
     * @param key parameter key
     * @return default value
     */
    @SuppressWarnings("unchecked")
    public static Object getDefaultValue(final UbbKey key) {
        // Results by type: NUMBER and OCTAL_NUMBER give the boxed Integer 0, string and ID types
        // give "", list types give an immutable empty list, and BOOL gives FALSE. An ENUM key
        // gives its first constant, so MODEL yields SHM. BUFTYPE gives null.
        UbbDataType dataType = getDataType(key);
        switch (dataType) {

            case NUMBER:
                return 0;
            case OCTAL_NUMBER:
                return 0;
            case STRING:
                return "";
            case QUOTED_STRING:
                return "";
            case STRING_LIST:
                return Collections.emptyList();
            case ID:
                return "";
            case ID_LIST:
                return Collections.emptyList();
            case ENUM:
                Enum[] values = values(key);
                // An ENUM key that getEnum does not map yields an empty array here, so the default
                // is null.
                return (values == null || values.length <= 0) ? null : values[0];
            case ENUM_LIST:
                return Collections.emptyList();

            case BOOL:
                return Boolean.FALSE;
            case BUFTYPE:
                return null;
        }
        Exceptions.printStackTrace(new IllegalArgumentException("Unexpected data type: " + dataType));
        return null;
    }

    /**
     * Returns null for a null key and for every key that is not an enum. Each key that getDataType
     * reports as ENUM, plus OPTIONS, which is ENUM_LIST, has a case here.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Enum> getEnum(final UbbKey key) {
        if (key == null){
            return null;
        }
        switch (key) {
            case MODEL: return UbbEnums.MODEL.class;
            case CMTRET: return UbbEnums.CMTRET.class;
            case SYSTEM_ACCESS: return UbbEnums.SYSTEM_ACCESS.class;
            case OPTIONS: return UbbEnums.OPTIONS.class;
            case USIGNAL: return UbbEnums.USIGNAL.class;
            case SECURITY: return UbbEnums.SECURITY.class;
            case NOTIFY: return UbbEnums.NOTIFY.class;
            case CONCURR_STRATEGY: return UbbEnums.CONCURR_STRATEGY.class;
            case BUFTYPECONV: return UbbEnums.BUFTYPECONV.class;
            case FIELDTYPE: return UbbEnums.FIELDTYPE.class;
        }
        return null;
    }

    /**
     * Checked exception whose message is the localised text built by the helpers below.
     */
    public static class ConstraintException extends Exception {
        public ConstraintException(final String message) {
            super(message);
        }
    }

    /**
     * A null key returns the value untouched, and a null value returns null, before any type
     * lookup. NUMBER accepts an Integer as is and parses anything else from its text: "42" gives
     * 42, while "4x" raises ConstraintException.
     */
    public static Object translateParameterValue(final UbbKey key, final Object value) throws ConstraintException {
        if (key == null)
            return value;

        if (value == null)
            return null;

        UbbDataType dataType = getDataType(key);

        switch (dataType) {
            case NUMBER:
                if (value instanceof Integer) {
                    return value;
                }
                try {
                    return Integer.parseInt(value.toString());
                } catch (final NumberFormatException ex) {
                    throw notNumber(value);
                }
            case OCTAL_NUMBER:
                try {
                    // Always parses the text in base 8, even for an Integer. "0666" gives 438, an
                    // Integer 666 also gives 438, and "8" is rejected as not a number.
                    return Integer.parseInt(value.toString(), 8);
                } catch (final NumberFormatException ex) {
                    throw notNumber(value);
                }
            case STRING:
            case STRING_LIST:
            case ID:
            case ID_LIST:
            case ENUM_LIST:
            case BUFTYPE:
            case QUOTED_STRING:
                // String, list and BUFTYPE values pass through unchanged, with no type or format
                // check.
                return value;
            case ENUM:
                // Enum.valueOf needs an exact, case-sensitive constant name. "SHM" for MODEL
                // becomes MODEL.SHM, but "shm" is returned as the original String.
                final Class<? extends Enum> clazz = getEnum(key);
                if (clazz != null) {
                    try {
                        return Enum.valueOf(clazz, value.toString());
                    } catch (final IllegalArgumentException iae) {
                        // not a known constant, keep the raw value
                    }
                }
                return value;
            case BOOL:
                // Only "Y" or "true", ignoring case, gives true; any other text, such as "N" or "1",
                // gives false.
                return "Y".equalsIgnoreCase(value.toString()) || Boolean.parseBoolean(value.toString());
        }
        // Reached only for a UbbDataType with no case above. The value is logged and returned
        // unchanged.
        Exceptions.printStackTrace(new IllegalArgumentException("Unexpected data type: " + dataType));
        return value;
    }

    /**
     * Only builds the exception. Callers must throw it themselves, as both number branches do.
     */
    private static ConstraintException notNumber(final Object value) {
        return new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                "ErrMsg_NotANumber",
                value));
    }
    
    /**
     * Anything that is not a Number, including null and numeric text such as "5", gets the
     * not-a-number error. Values therefore need to pass through translateParameterValue before
     * this check.
     */
    private static int checkInt(final Object value) throws ConstraintException {
        if (value instanceof Number) {
           return (Integer) value;
        }
        throw notNumber(value);
    }

    /**
     * Only a real String passes. Null and other CharSequence types raise ConstraintException.
     */
    private static String checkString(final Object value) throws ConstraintException {
        if (value instanceof String) {
           return (String) value;
        }
        throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                "ErrMsg_NotAString",
                value));
    }

    /**
     * Checks the value of a parameter against its range or length limits.
     *
     * @param key parameter key
     * @param value parameter value
     * @throws com.sun.tools.tuxedo.sf.ubb.api.UbbConstraints.ConstraintException
     */
    public static void checkParameterValue(final UbbKey key, final Object value) throws ConstraintException {
        // A null key makes the switch throw NullPointerException. Keys without a case below are
        // accepted with no check.
        switch (key) {
            case IPCKEY: {
                final int iValue = checkInt(value);
                // Both bounds are exclusive, so 32769 through 262142 pass, and 32768 itself is
                // rejected.
                if ((iValue > 32768)
                    && (iValue < 262143)) {
                    return;
                }
                throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_IPCKEY", value));
            }
            case MASTER:{
                final String sValue = checkString(value);
                // The length covers the whole value, including any comma in a list. For example,
                // "SITE1,SITE2" counts as 11 characters.
                if (sValue.length() > 29) {
                    throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_MASTER", value));
                }
                return;
            }
            case DOMAINID:{
                final String sValue = checkString(value);
                if (sValue.length() > 29) {
                    throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_DOMAINID", value));
                }
                return;
            }
            case MAXACCESSERS:{
                final int iValue = checkInt(value);
                // Accepts 1 through 32767.
                if ((iValue > 0) && (iValue < 32768)) {
                    return;
                }
                throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_MAXACCESSERS", value));
            }
            case MAXSERVERS:{
                final int iValue = checkInt(value);
                // Accepts 1 through 8191.
                if ((iValue > 0) && (iValue < 8192)) {
                    return;
                }
                throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_MAXSERVERS", value));
            }
            case MAXSERVICES:{
                final int iValue = checkInt(value);
                // Accepts 1 through 1048574.
                if ((iValue > 0) && (iValue < 1048575)) {
                    return;
                }
                throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_MAXSERVICES", value));
            }
            case LMID:{
                final String sValue = checkString(value);
                // Allows up to 30 characters, one more than MASTER and DOMAINID. Any comma is
                // rejected.
                if (sValue.length() <= 30 && !sValue.contains(",")) {
                    return;
                }
                throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_LMID", value));
            }
            case MAXWSCLIENTS:{
                final int iValue = checkInt(value);
                // Unlike the other maximums, zero is allowed here, giving 0 through 32767.
                if ((iValue >= 0) && (iValue < 32768)) {
                    return;
                }
                throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_MAXWSCLIENTS", value));
            }
            case SRVID: {
                final int iValue = checkInt(value);
                // Both bounds are inclusive: 1 through 300000.
                if ((iValue >= 1) && (iValue <= 300000)) {
                    return;
                }
                throw new ConstraintException(NbBundle.getMessage(UbbConstraints.class,
                        "ErrMsg_SRVID", value));
            }
            default:
                return;
        }
    }
    
    /**
     * Validate a service name, according to tuxedo instructions.
     * 
     * @param name service name
     * @param msg Message creating part. Not empty message on error.
     * @return return true if the name is valid
     */
    public static boolean isServiceNameValid(final String name, final StringBuilder msg) {
        // The checks run in order and stop at the first failure, so msg receives one message. A
        // null name throws NullPointerException. For example, "MY SVC" passes the length check but
        // fails on the space.
        if (name.isEmpty()) { // no empty name
            msg.append(NbBundle.getMessage(UbbConstraints.class, "ServiceNameError_Empty"));
            return false;
        }
        if (name.length() > 15) { // Limit to 15 char parameter
            msg.append(NbBundle.getMessage(UbbConstraints.class, "ServiceNameError_TooLong"));
            return false;
        }
        if (name.indexOf(' ') != -1) { // Don't allow a space
            msg.append(NbBundle.getMessage(UbbConstraints.class, "ServiceNameError_NoSpace"));
            return false;
        }
        // Only the space character is rejected, so tabs and other characters pass.
        return true;
    }

}
