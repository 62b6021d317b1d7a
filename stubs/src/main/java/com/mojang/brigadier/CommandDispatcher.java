// Stand-in for Brigadier's CommandDispatcher: a tree of space-separated literal and argument nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChildren().get(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) {
            throw parse.error;
        }
        Command<S> command = parse.node.getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: '" + input + "'");
        }
        // Runs one command and returns its value; there are no redirects or forks here, which
        // Brigadier follows and whose results it sums.
        return command.run(new CommandContext<>(source, input, parse.arguments));
    }

    public ParseResults<S> parse(String input, S source) {
        return walk(input, input.length(), source);
    }

    // Follows input[0, end) word by word from the root; stops at the first error.
    private ParseResults<S> walk(String input, int end, S source) {
        CommandNode<S> node = root;
        Map<String, Object> args = new LinkedHashMap<>();
        int pos = 0;
        while (pos < end) {
            if (node != root) {
                if (node.getChildren().isEmpty()) {
                    String rest = input.substring(pos, end).trim();
                    return new ParseResults<>(input, source, node, args,
                        new CommandSyntaxException("Unexpected input after the command: '" + rest + "'"));
                }
                pos++; // the space after the previous word
            }
            int stop = input.indexOf(' ', pos);
            if (stop < 0 || stop > end) {
                stop = end;
            }
            String word = input.substring(pos, stop);
            CommandNode<S> next = null;
            CommandSyntaxException argError = null;
            CommandNode<S> literal = node.getChildren().get(word);
            if (!word.isEmpty() && literal != null && literal.isLiteral() && literal.canUse(source)) {
                next = literal;
            } else if (!word.isEmpty()) {
                for (CommandNode<S> child : node.getChildren().values()) {
                    if (child.isLiteral() || !child.canUse(source)) {
                        continue;
                    }
                    try {
                        args.put(child.getName(), child.getType().parse(word));
                        // The first argument child that parses this word is kept, and a later
                        // failing word never sends the walk back to try another child; Brigadier
                        // parses every candidate branch to the end and keeps the best result.
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (argError == null) {
                            argError = e;
                        }
                    }
                }
            }
            if (next == null) {
                CommandSyntaxException error = argError != null ? argError : new CommandSyntaxException(word.isEmpty()
                    ? "Unknown or incomplete command: '" + input + "'"
                    : "Unknown or incomplete command: '" + word + "' in '" + input + "'");
                return new ParseResults<>(input, source, node, args, error);
            }
            node = next;
            pos = stop;
        }
        return new ParseResults<>(input, source, node, args, null);
    }

    // Suggests completions for the last (possibly empty or partial) word of the parsed input.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input;
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> before = walk(input, Math.max(0, start - 1), parse.source);
        TreeSet<String> texts = new TreeSet<>(String.CASE_INSENSITIVE_ORDER.thenComparing(String::compareTo));
        if (before.error == null) {
            String remaining = input.substring(start).toLowerCase(Locale.ROOT);
            CommandContext<S> context = new CommandContext<>(parse.source, input, before.arguments);
            for (CommandNode<S> child : before.node.getChildren().values()) {
                if (!child.canUse(parse.source)) {
                    continue;
                }
                if (child.isLiteral()) {
                    if (child.getName().toLowerCase(Locale.ROOT).startsWith(remaining)) {
                        texts.add(child.getName());
                    }
                } else if (child.getSuggestionProvider() != null) {
                    try {
                        Suggestions found = child.getSuggestionProvider()
                            .getSuggestions(context, new SuggestionsBuilder(input, start)).join();
                        found.getList().forEach(s -> texts.add(s.getText()));
                    } catch (CommandSyntaxException e) {
                        // a provider that fails offers nothing
                    }
                }
            }
        }
        List<Suggestion> list = new ArrayList<>();
        texts.forEach(t -> list.add(new Suggestion(t)));
        return CompletableFuture.completedFuture(new Suggestions(list));
    }
}
