// Stand-in for Minecraft's client: the local player, the open screen, the scaled window size and the
// in-game GUI overlays. Host side: renderGui draws each overlay that RenderGuiOverlayEvent.Pre leaves.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen screen;
    public int width = 480;
    public int height = 270;
    public final Font font = new Font();
    public final Map<ResourceLocation, Consumer<GuiGraphics>> overlays = new LinkedHashMap<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen next) {
        screen = next;
        if (next != null) {
            next.init(this, width, height);
        }
    }

    /** Host side: draws the in-game GUI and returns the ids of the overlays that were drawn. */
    public List<ResourceLocation> renderGui(GuiGraphics graphics) {
        List<ResourceLocation> drawn = new ArrayList<>();
        overlays.forEach((id, overlay) -> {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new NamedGuiOverlay(id, overlay)))) {
                overlay.accept(graphics);
                drawn.add(id);
            }
        });
        return drawn;
    }

    /** Host side: leaves the server. */
    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91074_ = null;
    }
}
