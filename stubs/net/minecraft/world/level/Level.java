// Stand-in for Minecraft's Level: a world on the client or on a server.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class Level {
    public final boolean f_46443_;
    private final MinecraftServer server;

    /** A server level when a server is given, else a client level. */
    public Level(MinecraftServer server) {
        this.server = server;
        this.f_46443_ = server == null;
    }

    public MinecraftServer m_7654_() {
        return server;
    }
}
