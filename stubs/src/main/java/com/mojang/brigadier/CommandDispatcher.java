// Stand-in for Brigadier's CommandDispatcher: literal commands without arguments.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    /**
     * Runs the command that the whole input names, and says whether there was one.
     */
    public boolean execute(String input, S source) {
        // Unknown input gives false here; Brigadier's execute returns an int and throws instead.
        Command<S> command = commands.get(input);
        if (command != null) {
            command.run(new CommandContext<>(source));
        }
        return command != null;
    }
}
