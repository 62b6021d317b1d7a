// Stand-in for Brigadier's ParseResults: how far an input got through the command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public final class ParseResults<S> {
    final String input;
    final S source;
    final CommandNode<S> node;
    final Map<String, Object> arguments;
    /**
     * Holds one error, where Brigadier keeps an exception map per node.
     */
    final CommandSyntaxException error;

    ParseResults(String input, S source, CommandNode<S> node, Map<String, Object> arguments, CommandSyntaxException error) {
        this.input = input;
        this.source = source;
        this.node = node;
        this.arguments = arguments;
        this.error = error;
    }
}
