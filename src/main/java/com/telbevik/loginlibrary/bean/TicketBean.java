/*
 * Mutable holder for the ticket string that login results inherit; null until it is set or filled
 * from an answer.
 */
package com.telbevik.loginlibrary.bean;

/**
 * A result that carries the passport ticket.
 */
public class TicketBean extends BaseBean {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
