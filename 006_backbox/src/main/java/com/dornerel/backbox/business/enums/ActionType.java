/*
 * Kinds of user or system action, grouped as edits, job control and login.
 */
package com.dornerel.backbox.business.enums;

public enum ActionType
{
    ADD,
    EDIT,
    DELETE,

    RUN,
    TERMINATE,

    LOGIN,
}
