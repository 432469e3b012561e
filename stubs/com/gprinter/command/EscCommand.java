/*
 * Stand-in for the gprinter SDK's EscCommand (the SDK is not served): only the ENABLE switch that
 * LabelCommand.addTear takes.
 */
package com.gprinter.command;

public class EscCommand {

    public enum ENABLE {
        OFF("OFF"), ON("ON");

        public final String value;

        ENABLE(String value) {
            this.value = value;
        }
    }
}
