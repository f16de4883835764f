/*
 * Converts the order of Mine and Slash stats on the HUD between a comma-separated id string and a
 * list of Stat values. Every path normalizes through a set that drops duplicates, nulls and
 * unknown ids, then appends any missing stats in DEFAULT_ORDER. As a result, every list returned
 * holds all five stats exactly once.
 */
package dev.garnevel.mineandslash;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class MineAndSlashHudOrder {
    public enum Stat {
        PRIMARY_RESOURCE("primary_resource"),
        ENERGY("energy"),
        MAGIC_SHIELD("magic_shield"),
        LEVEL_CLASS("level_class"),
        EXPERIENCE("experience");

        private final String id;

        Stat(String id) {
            this.id = id;
        }

        String id() {
            return id;
        }

        /**
         * Returns null for an unknown id, which decode skips.
         */
        private static Stat fromId(String id) {
            for (Stat stat : values()) {
                if (stat.id.equals(id)) {
                    return stat;
                }
            }
            return null;
        }
    }

    public static final List<Stat> DEFAULT_ORDER = List.of(
            Stat.LEVEL_CLASS,
            Stat.PRIMARY_RESOURCE,
            Stat.ENERGY,
            Stat.MAGIC_SHIELD,
            Stat.EXPERIENCE);
    /**
     * This must follow DEFAULT_ORDER, because static fields initialize in textual order and encode
     * reads DEFAULT_ORDER. Its value is
     * level_class,primary_resource,energy,magic_shield,experience.
     */
    public static final String DEFAULT_ENCODED_ORDER = encode(DEFAULT_ORDER);

    private MineAndSlashHudOrder() {
    }

    /**
     * Example: "energy, bogus,energy" yields ENERGY, LEVEL_CLASS, PRIMARY_RESOURCE, MAGIC_SHIELD,
     * EXPERIENCE, while null or an empty string yields DEFAULT_ORDER.
     */
    public static List<Stat> decode(String encoded) {
        Set<Stat> order = new LinkedHashSet<>();
        if (encoded != null) {
            for (String id : encoded.split(",")) {
                Stat stat = Stat.fromId(id.trim());
                if (stat != null) {
                    order.add(stat);
                }
            }
        }
        order.addAll(DEFAULT_ORDER);
        return List.copyOf(order);
    }

    public static String encode(List<Stat> order) {
        return canonical(order).stream()
                .map(Stat::id)
                .collect(Collectors.joining(","));
    }

    public static List<Stat> move(List<Stat> order, int index, int offset) {
        List<Stat> moved = new ArrayList<>(canonical(order));
        int target = index + offset;
        // An index or destination outside the list returns the normalized order unchanged. Moving
        // index 1 by -1 in the default order puts PRIMARY_RESOURCE ahead of LEVEL_CLASS.
        if (index < 0 || index >= moved.size() || target < 0 || target >= moved.size()) {
            return List.copyOf(moved);
        }
        Stat stat = moved.remove(index);
        moved.add(target, stat);
        return List.copyOf(moved);
    }

    private static List<Stat> canonical(List<Stat> requested) {
        Set<Stat> order = new LinkedHashSet<>();
        if (requested != null) {
            for (Stat stat : requested) {
                if (stat != null) {
                    order.add(stat);
                }
            }
        }
        order.addAll(DEFAULT_ORDER);
        return List.copyOf(order);
    }
}
