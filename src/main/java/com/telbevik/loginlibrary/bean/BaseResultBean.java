/*
 * Ticket-carrying result whose only addition is a toString that prints the ticket.
 */
package com.telbevik.loginlibrary.bean;

public class BaseResultBean extends TicketBean {

    @Override
    public String toString() {
        return "BindResultBean{" +
                "ticket='" + getTicket() + '\'' +
                '}';
    }
}
