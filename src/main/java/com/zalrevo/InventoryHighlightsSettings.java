/*
 * Keeps an ordered list of per-item highlight rules, each with an item id, two int colours and a
 * gradient flag. Lookups return the first rule whose id matches, and addOrGet appends a new rule
 * only when none matches.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InventoryHighlightsSettings {
    private List<Rule> rules = new ArrayList<>();

    public List<Rule> rules() {
        return Collections.unmodifiableList(rules);
    }

    public Rule ruleFor(String itemId) {
        if (itemId == null) return null;
        return rules.stream().filter(r -> itemId.equals(r.itemId)).findFirst().orElse(null);
    }

    public Rule addOrGet(String itemId) {
        Rule existing = ruleFor(itemId);
        if (existing != null) return existing;
        Rule r = new Rule();
        r.itemId = itemId;
        rules.add(r);
        return r;
    }

    public boolean remove(String itemId) {
        // Removes every rule with that id, not only the first; a null id removes nothing and the
        // method returns false.
        return rules.removeIf(r -> r != null && itemId != null && itemId.equals(r.itemId));
    }

    void copyFrom(InventoryHighlightsSettings other) {
        // The list is replaced before anything else, so a null source clears all rules; rules
        // whose id is null or blank are skipped.
        rules = new ArrayList<>();
        if (other == null || other.rules == null) return;
        for (Rule src : other.rules) {
            if (src == null || src.itemId == null || src.itemId.isBlank()) continue;
            Rule r = new Rule();
            r.itemId = src.itemId;
            r.primaryColor = src.primaryColor;
            r.secondaryColor = src.secondaryColor;
            r.gradient = src.gradient;
            rules.add(r);
        }
    }

    public static final class Rule {
        public String itemId = "minecraft:diamond";
        public int primaryColor = 0x8028D7E5;
        public int secondaryColor = 0x804E5BFF;
        public boolean gradient = true;
    }
}
