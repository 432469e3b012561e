/*
 * Declares one view callback that takes a ticket for showing third-party binding.
 */
package com.telbevik.loginlibrary.ifc.view;

public interface IBindThirdView {
    void showBindThirdAuthWithTicket(String ticket);
}
