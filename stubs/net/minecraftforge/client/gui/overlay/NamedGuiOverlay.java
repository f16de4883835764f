// Stand-in for Forge's NamedGuiOverlay: an in-game GUI layer and its id.
package net.minecraftforge.client.gui.overlay;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, Consumer<GuiGraphics> overlay) {
}
