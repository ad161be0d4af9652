/*
 * Defines the allowed constant sets for enum-typed parameters as nested enums marked with UbbEnum,
 * plus a lookup that returns a class's constants as a plain Enum array. UbbConstraints.getEnum
 * maps keys to these classes and then calls values, so a new enum has to be listed in both places.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

/**
 * Enumerations of parameters of type Enum. Methods from UbbConstraints use
 * these types to define valid value data.
 *
 *
 */
public class UbbEnums {

    /**
     * Compares classes by identity. A null or unlisted class yields an empty array, never null.
     * For example, values(MODEL.class) returns [SHM, MP].
     */
    @SuppressWarnings("unchecked")
    public static Enum[] values(final Class<? extends Enum> clazz) {
        if (clazz == MODEL.class) return MODEL.values();
        if (clazz == CMTRET.class) return CMTRET.values();
        if (clazz == SYSTEM_ACCESS.class) return SYSTEM_ACCESS.values();
        if (clazz == OPTIONS.class) return OPTIONS.values();
        if (clazz == USIGNAL.class) return USIGNAL.values();
        if (clazz == SECURITY.class) return SECURITY.values();
        if (clazz == NOTIFY.class) return NOTIFY.values();
        if (clazz == CONCURR_STRATEGY.class) return CONCURR_STRATEGY.values();
        if (clazz == BUFTYPECONV.class) return BUFTYPECONV.values();
        if (clazz == FIELDTYPE.class) return FIELDTYPE.values();
        return new Enum[] {};
    }

    /**
     * Marker interface of the parameter enumerations.
     */
    public interface UbbEnum {
    }

    /**
     * translateParameterValue matches these constant names exactly, and getDefaultValue uses the
     * first constant of each set as the default, such as SHM for MODEL.
     */
    public enum MODEL implements UbbEnum { SHM, MP }
    public enum CMTRET implements UbbEnum { COMPLETE, LOGGED }
    public enum SYSTEM_ACCESS implements UbbEnum { FASTPATH, PROTECTED }
    public enum OPTIONS implements UbbEnum { LAN, SSL, MIGRATE, NO_XA, NO_AA }
    public enum USIGNAL implements UbbEnum { SIGUSR1, SIGUSR2 }
    public enum SECURITY implements UbbEnum { NONE, APP_PW, USER_AUTH, ACL, MANDATORY_ACL }
    public enum NOTIFY implements UbbEnum { DIPIN, SIGNAL, THREAD, IGNORE }
    public enum CONCURR_STRATEGY implements UbbEnum { PER_REQUEST, PER_OBJECT}
    public enum BUFTYPECONV implements UbbEnum { XML2FML, XML2FML32 }
    public enum FIELDTYPE implements UbbEnum {CHAR, SHORT, LONG, FLOAT, DOUBLE, STRING }

    /**
     * Private constructor, because the class is only a holder for static members and nested types.
     */
    private UbbEnums() {
    }
}
