/*
 * Bind result that adds only a toString showing the ticket inherited from TicketBean.
 */
package com.telbevik.loginlibrary.bean;

public class BindResultBean extends TicketBean {

    @Override
    public String toString() {
        return "BindResultBean{" +
                "ticket='" + getTicket() + '\'' +
                '}';
    }
}
