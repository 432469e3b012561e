/*
 * Holds a password and an agent id, both fixed at construction and exposed by getters; either may
 * be null, since the constructor checks nothing.
 */
package com.telbevik.pop_mobile;

/**
 * A bank card signed with the payment password, for the cashier of the given agent.
 */
public class SignEvent {
    private final String password;
    private final String agentId;

    public SignEvent(String password, String agentId) {
        this.password = password;
        this.agentId = agentId;
    }

    public String getPassword() {
        return password;
    }

    public String getAgentId() {
        return agentId;
    }
}
