package com.sun.tools.tuxedo.sf.sca.api;

/**
 * Buffer types allowed by the <b>bufferType.x</b> element.
 *
 */
public enum ScaBufferType {
    /**
     * A STRING buffer contains a null-terminated character string. The bytes of the buffer contain the ASCII
     * representation of all the characters of the string, including the terminating null.
     */
    STRING,

    /**
     * A CARRAY buffer is an unformatted sequence of bytes. If the sender sends a CARRAY of length 0,
     * the receiver will receive a 1-length buffer that contains the '\0' character.
     */
    CARRAY,

    /**
     * An X_OCTET buffer treated as a CARRAY. This buffer type arises from a data type for CORBA unspecified types.
     * The X_OCTET buffer type is a predefined Tuxedo type. You cannot configure this buffer type.
     */
    X_OCTET,

    /**
     * The VIEW buffer type is available to C, COBOL, and C++ clients and servers. The server casts the
     * buffer pointer passed by TUXEDO for the data part of the incoming request as a pointer to the
     * C or COBOL structure. The client casts its view to the untyped buffer.
     * <p>
     * C The data type is <b>struct <subtype></b>.
     * <p>
     * COBOL The data type is the <b>08 <subtype>.</b>
     * <p>
     * C++ The data type is <b>struct <subtype></b>.
     */
    VIEW,

    /**
     * Treated as VIEW on some platforms.
     * Not supported for COBOL.
     */
    VIEW32,

    /**
     * The X_C_TYPE buffer type is a predefined TUXEDO type. You cannot configure this buffer type.
     */
    X_C_TYPE,

    /**
     * The X_COMMON buffer type is a predefined TUXEDO type. You cannot configure this buffer type.
     */
    X_COMMON,

    /**
     * The XML buffer type represents a null-terminated character string that is a well-formed XML document.
     * The XML type string is pre-defined and need not be specified in the Subtype parameter.
     * The Type and Subtype strings are not case-sensitive.
     */
    XML,

    /**
     * The FML buffer type is a collection of attribute and value pairs and is based on the TUXEDO FML.
     * The Type and Subtype strings are not case-sensitive.
     */
    FML,

    /**
     * The FML32 buffer type is a collection of attribute and value pairs and is based on the TUXEDO FML.
     * The Type and Subtype strings are not case-sensitive.
     */
    FML32,

    /**
     * The MBSTRING buffer contains a null-terminated string that can contain any byte values
     * except for the null byte.
     */
    MBSTRING
}
