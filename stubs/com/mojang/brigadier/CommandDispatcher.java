// Stand-in for Brigadier's command dispatcher. Words are separated by single spaces.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.*;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", null);

    // parse throws IllegalArgumentException with the error the player sees.
    public interface ArgumentType { Object parse(String word); }

    public record Context<S>(S getSource, Map<String, Object> arguments) { }

    public static class Node<S> {
        private final String name;
        private final ArgumentType type;
        private final List<Node<S>> children = new ArrayList<>();
        private Predicate<S> requirement = source -> true;
        private ToIntFunction<Context<S>> command;
        private BiFunction<Context<S>, String, List<String>> suggestions;

        public Node(String name, ArgumentType type) { this.name = name; this.type = type; }

        public Node<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
        public Node<S> then(Node<S> child) { children.add(child); return this; }
        public Node<S> executes(ToIntFunction<Context<S>> command) { this.command = command; return this; }

        public Node<S> suggests(BiFunction<Context<S>, String, List<String>> suggestions) { this.suggestions = suggestions; return this; }
    }

    public void register(Node<S> node) {
        root.children.add(node);
    }

    // A node the source may not use is as good as absent.
    private Node<S> child(Node<S> node, String word, S source, Map<String, Object> arguments) {
        for (Node<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type != null) {
                arguments.put(child.name, child.type.parse(word));
                return child;
            }
            if (child.name.equals(word)) return child;
        }
        throw new IllegalArgumentException("Unknown or incomplete command: " + word);
    }

    /**
     * Errors come as IllegalArgumentException, not Brigadier's CommandSyntaxException.
     */
    public int execute(String input, S source) {
        Node<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.split(" ")) node = child(node, word, source, arguments);
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.applyAsInt(new Context<>(source, arguments));
    }

    public List<String> suggest(String input, S source) {
        String[] words = input.split(" ", -1);
        Node<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < words.length - 1; i++) node = child(node, words[i], source, arguments);
        String typed = words[words.length - 1];
        for (Node<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null && child.name.startsWith(typed)) out.add(child.name);
            if (child.suggestions != null) out.addAll(child.suggestions.apply(new Context<>(source, arguments), typed));
        }
        return out;
    }
}
