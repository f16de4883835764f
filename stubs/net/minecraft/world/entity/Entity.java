// Stand-in for Minecraft's Entity: an id, the level it is in and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid;
    public Level level;
    public double x;
    public double y;
    public double z;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        // The UUID comes from the caller here; Minecraft gives a new entity a random one.
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
