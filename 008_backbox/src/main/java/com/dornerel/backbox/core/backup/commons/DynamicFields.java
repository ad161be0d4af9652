/*
 * Names of per-device fields that can vary: authentication, server address, credentials, SNMP
 * settings, port, prompts and task values.
 */
package com.dornerel.backbox.core.backup.commons;

public enum DynamicFields {

    AUTHENTICATION_TYPE,
    AUTHENTICATION_TEMPLATE,

    SERVER_IP,

    USER_NAME,
    PASSWORD,
    SU_PASSWORD,

    COMMAND_USER_NAME,
    COMMAND_PASSWORD,

    SNMP_VERSION,
    SNMP_COMMUNITY,
    SNMP_COMMUNITY_STRING,

    PORT,
    PROMPT,
    SU_PROMPT,

    /**
     * Ten numbered generic slots.
     */
    CUSTOM_FIELD1,
    CUSTOM_FIELD2,
    CUSTOM_FIELD3,
    CUSTOM_FIELD4,
    CUSTOM_FIELD5,
    CUSTOM_FIELD6,
    CUSTOM_FIELD7,
    CUSTOM_FIELD8,
    CUSTOM_FIELD9,
    CUSTOM_FIELD10,

    TASK_PASSWORD1,
    TASK_PASSWORD2,
    TASK_VARIABLE1,
    TASK_VARIABLE2
}
