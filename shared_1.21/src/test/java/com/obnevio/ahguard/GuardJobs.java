/*
 * Holds the end-to-end jobs parts 002 and 003 inherit, run on the IntermediaryGame setup, so
 * screens print under names such as class_408 and class_465. Subclasses differ only in constructor
 * arguments, which the jobs splice into scripts and expected output; messages is read by index 0
 * to 4 in the order the constructor comment gives. Settings here live under the keys enabled and
 * limit, not 001's ahEnabled and ahLimit.
 */
package com.obnevio.ahguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static standin.Start.CONFIG;
import static standin.Start.assertPrints;
import static standin.Start.config;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Start;

/**
 * The jobs of 002 and 003, which share their game and their hooks, as the README's start command
 * runs them: the stand-in loader weaves the mixins and starts the mod, the commands go in, and the
 * printed events are checked. Each part gives its own command, screen, places and messages.
 */
abstract class GuardJobs {
    /**
     * Menu command without its slash; scripts type it as "/" + command.
     */
    private final String command;
    private final String title;
    /**
     * toggle and limit are clicked to flip the guard and open the amount prompt; head and emerald
     * are only hovered for tooltips.
     */
    private final String toggle;
    private final String limit;
    private final String head;
    private final String emerald;
    private final String[] messages;

    /**
     * Places are "X Y" on the menu; messages are the head tooltip's first line with the guard on,
     * then off, the emerald's tooltip, the refused amount and the blocked purchase.
     */
    GuardJobs(String command, String title, String toggle, String limit, String head, String emerald, String... messages) {
        this.command = command;
        this.title = title;
        this.toggle = toggle;
        this.limit = limit;
        this.head = head;
        this.emerald = emerald;
        this.messages = messages;
    }

    /**
     * Static so PriceRulesTest can run scripts without a subclass instance.
     */
    static String run(String... commands) throws Exception {
        return Start.run("standin.IntermediaryGame", commands);
    }

    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void commandOpensTheMenu() throws Exception {
        String output = run("say /" + command, "say hello");
        assertPrints(output, "[screen] class_408 \"Chat screen\"", "[screen] none", "[screen] AhGuardScreen \"" + title + "\"",
                "[sound] block.trial_spawner.spawn_item_begin");
        assertPrints(output, "[server] hello", "[screen] none");
        // No slash command of any kind may reach the server, including the menu command.
        assertFalse(output.contains("[server] /"));
    }

    @Test
    void clickTogglesTheGuard() throws Exception {
        String output = run("say /" + command, "look " + head, "click " + toggle, "look " + head, "look " + emerald);
        // Guard on: the head tooltip's second line is Player and its third is blank.
        assertPrints(output, "tooltip \"" + messages[0] + "\" / \"Player\" / \"\" / ");
        assertPrints(output, "[sound] block.comparator.click");
        assertPrints(output, "tooltip \"" + messages[1] + "\" / \"Player\"");
        assertPrints(output, "tooltip \"" + messages[2] + "\"");
        // One click on the toggle leaves enabled=false in the config.
        assertEquals("false", config().getProperty("enabled"));
    }

    @Test
    void limitIsTypedInChat() throws Exception {
        String output = run("say /" + command, "click " + toggle, "click " + limit, "say 250k", "click " + limit, "say abc", "look " + head);
        assertPrints(output, "[screen] class_408 \"Chat screen\"", "[sound] entity.illusioner.prepare_mirror", "[screen] none",
                "[screen] AhGuardScreen \"" + title + "\"");
        assertPrints(output, "[screen] class_408 \"Chat screen\"", "[chat] " + messages[3], "[screen] none",
                "[screen] AhGuardScreen \"" + title + "\"");
        // The head tooltip shows the kept limit as $250,000+ after the rejected abc.
        assertPrints(output, "$250,000+\" / ");
        assertFalse(output.contains("[server]"));
        assertEquals("250000", config().getProperty("limit"));
    }

    @Test
    void closingChatEndsTheAmountPrompt() throws Exception {
        String output = run("say /" + command, "click " + limit, "esc", "say hello");
        assertPrints(output, "[screen] class_408 \"Chat screen\"", "[screen] none", "[screen] class_408 \"Chat screen\"", "[server] hello");
        // The prompt ended with chat, so hello was never parsed as an amount.
        assertFalse(output.contains(messages[3]));
    }

    @Test
    void guardBlocksAPurchaseOverTheLimit() throws Exception {
        // Over the default limit is blocked, a shift-click passes as QUICK_MOVE, and a price equal
        // to the limit passes as PICKUP.
        String output = run("buy Auction House | Sword | Price: $300,000", "buy shift Auction House | Sword | Price: $300,000",
                "buy Auction House | Sword | Price: $100,000");
        assertPrints(output, "[screen] class_465 \"Auction House\"", "[sound] entity.villager.no", "[chat] " + messages[4],
                "[screen] class_465 \"Auction House\"", "[server] slot 0 QUICK_MOVE",
                "[screen] class_465 \"Auction House\"", "[server] slot 0 PICKUP");
    }

    @Test
    void settingsAreReadFromTheConfigFile() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // With enabled=false, a $5,000,000 purchase passes despite the 2m limit, which is saved
        // back as 2000000.
        Files.writeString(CONFIG, "enabled=false\nlimit=2m\n");
        String output = run("say /" + command, "look " + head, "buy Auction House | Sword | Price: $5,000,000");
        assertPrints(output, "tooltip \"" + messages[1] + "\" / \"Player\" / \"\" / ");
        assertPrints(output, "$2,000,000+\" / ");
        assertPrints(output, "[server] slot 0 PICKUP");
        assertEquals("2000000", config().getProperty("limit"));
    }
}
