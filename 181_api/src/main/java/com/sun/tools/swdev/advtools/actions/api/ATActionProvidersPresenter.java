package com.sun.tools.swdev.advtools.actions.api;

//presenter of actions group
public interface ATActionProvidersPresenter extends ATActionProvidersGroup {
    /**
     * The mnemonic is a separate char, not part of the name.
     */
    public char getNameMnemonic();
}
