// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String line, S source) {
        LiteralArgumentBuilder<S> node = root;
        for (String word : line.trim().split(" +")) {
            node = node == null ? null : node.children.get(word);
        }
        // Only the final node's requirement is tested here; Brigadier tests each node and throws
        // CommandSyntaxException.
        if (node == null || node.command == null || !node.requirement.test(source)) {
            throw new IllegalArgumentException("unknown command");
        }
        return node.command.run(new CommandContext<>(source));
    }
}
