/*
 * Holds layout identifiers for header and footer, plus getters and setters for a title and a
 * visibility value.
 */
package com.bridedex.walletapp.manager.command;

public interface ILayoutCommand {

    static final int ID_LAYOUT_HEADER = 0;
    static final int ID_LAYOUT_FOOTER = 1;

    public int getTitle();
    public void setTitle(int title);

    public int getVisible();
    public void setVisible(int visible);
}
