/*
 * Turns text amounts such as "$1,500", "2.5m" or "/pay name 10k" into whole numbers. Separators
 * are stripped, and the number is multiplied by its k, m, b, t or q suffix (a thousand up to
 * 10^15). The result is rounded and capped at MAX_LIMIT (10^14).
 */
package com.obnevio.ahguard;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MoneyParser {
    private static final Pattern AMOUNT = Pattern.compile("(?i)^\\$?\\s*([0-9]+(?:\\.[0-9]+)?)([kmbtq]?)$");
    private static final Pattern PAY_COMMAND = Pattern.compile("(?i)^/?pay\\s+\\S+\\s+(\\$?[0-9][0-9,._]*(?:\\.[0-9]+)?[kmbtq]?)\\s*$");
    private static final long MAX_LIMIT = 100_000_000_000_000L;

    private MoneyParser() {
    }

    /**
     * Accepts "pay" or "/pay", one target word and an amount, in any letter case; anything else
     * gives null. Example: "/pay name 1.5k" gives 1500.
     */
    public static Long payAmountFromCommand(String command) {
        if (command == null) {
            return null;
        }
        Matcher matcher = PAY_COMMAND.matcher(command.trim());
        if (!matcher.matches()) {
            return null;
        }
        return parseAmount(matcher.group(1));
    }

    public static Long parseAmount(String line) {
        if (line == null) {
            return null;
        }
        // The pattern allows only one decimal point, so "1.000.000" is rejected rather than read
        // as a million.
        String normalized = line.trim().replace(",", "").replace("_", "").replace(" ", "");
        Matcher matcher = AMOUNT.matcher(normalized);
        if (!matcher.matches()) {
            return null;
        }

        double amount;
        try {
            amount = Double.parseDouble(matcher.group(1));
        } catch (NumberFormatException ignored) {
            return null;
        }

        double multiplier = switch (matcher.group(2).toLowerCase(Locale.ROOT)) {
            case "k" -> 1_000D;
            case "m" -> 1_000_000D;
            case "b" -> 1_000_000_000D;
            case "t" -> 1_000_000_000_000D;
            case "q" -> 1_000_000_000_000_000D;
            default -> 1D;
        };

        double value = amount * multiplier;
        if (!Double.isFinite(value) || value < 0) {
            return null;
        }
        // Math.round saturates at Long.MAX_VALUE, and the cap brings even that down. For example,
        // "2q" is 2×10^15 and is returned as 10^14, while "1000.5" rounds to 1001.
        return Math.min(MAX_LIMIT, Math.round(value));
    }
}
