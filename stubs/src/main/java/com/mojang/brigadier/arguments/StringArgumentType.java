// Stand-in for Brigadier's StringArgumentType: only the single unquoted word form.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    /**
     * Only word() exists here; Brigadier also has string() and greedyString().
     */
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (!word.matches("[0-9A-Za-z_.+-]+")) {
            throw new CommandSyntaxException("Expected a single unquoted word, found '" + word + "'");
        }
        return word;
    }
}
