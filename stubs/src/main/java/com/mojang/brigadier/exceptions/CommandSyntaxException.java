// Stand-in for Brigadier's CommandSyntaxException: a command error with a readable message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * This is built from a plain message, where Brigadier's takes an exception type and a Message.
     */
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
