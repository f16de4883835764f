// Stand-in for Mine and Slash's own player HUD, the overlay mmorpg:mmorpg.rpg_gui.
package com.robertx22.mine_and_slash.gui;

import com.robertx22.mine_and_slash.capability.entity.EntityData;
import com.robertx22.mine_and_slash.uncommon.datasaving.Load;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

public final class RpgGuiOverlay {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("mmorpg", "mmorpg.rpg_gui");

    private RpgGuiOverlay() {
    }

    public static void render(GuiGraphics graphics) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        EntityData data = Load.Unit(player);
        // Draws one line of level and health text; Mine and Slash's overlay draws resource bars.
        graphics.m_280056_(Minecraft.m_91087_().font, "Lv " + data.getLevel() + "  HP "
                + Math.round(data.getResources().getHealth()), 4, 240, 0xFFFF5555, true);
    }
}
