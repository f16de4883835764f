// Stand-in for Minecraft's ServerPlayer; `received` holds the packets that reached this player's client.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final List<Object> received = new ArrayList<>();

    public ServerPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }
}
