// Stand-in for Brigadier's CommandNode: one literal or argument node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal
    private Command<S> command;
    private final Predicate<S> requirement;
    private final SuggestionProvider<S> suggestionProvider;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement,
                       SuggestionProvider<S> suggestionProvider) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
        this.suggestionProvider = suggestionProvider;
    }

    public String getName() { return name; }
    public boolean isLiteral() { return type == null; }
    public ArgumentType<?> getType() { return type; }
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public SuggestionProvider<S> getSuggestionProvider() { return suggestionProvider; }
    /**
     * Returns a read-only name-to-node map; Brigadier's getChildren gives a collection of nodes.
     */
    public Map<String, CommandNode<S>> getChildren() { return Collections.unmodifiableMap(children); }

    // A child with a name already present is merged into the existing one.
    public void addChild(CommandNode<S> child) {
        CommandNode<S> existing = children.get(child.name);
        if (existing == null) {
            children.put(child.name, child);
            return;
        }
        if (child.command != null) {
            existing.command = child.command;
        }
        child.children.values().forEach(existing::addChild);
    }
}
