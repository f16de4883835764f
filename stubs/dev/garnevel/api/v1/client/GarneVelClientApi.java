// Stand-in for the party mod's client API: personal settings screens and values, member HUD
// extensions and the party this client is in. Host side: setCurrentParty (the party mod's sync),
// clearPersonalSettings, settingsList (its settings list, a button for each personal settings
// screen) and renderPartyHud (its party HUD: each member's name, then every extension's rows).
package dev.garnevel.api.v1.client;

import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.settings.AddonSettingDefinition;
import dev.garnevel.api.v1.settings.GarneVelAddonSettings;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class GarneVelClientApi {
    public static final ResourceLocation HUD_ID = ResourceLocation.fromNamespaceAndPath("better_party", "party_hud");

    private record PersonalSettings(String id, Component name, Function<Screen, Screen> factory) {
    }

    private record HudExtension(String id, BiFunction<PartyView, PartyMemberView, List<PartyMemberHudRow>> rows) {
    }

    private static final List<PersonalSettings> PERSONAL_SETTINGS = new CopyOnWriteArrayList<>();
    private static final List<HudExtension> HUD_EXTENSIONS = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> PERSONAL_VALUES = new ConcurrentHashMap<>();
    private static volatile PartyView currentParty;

    private GarneVelClientApi() {
    }

    public static void registerPersonalSettings(String id, Component name, Function<Screen, Screen> factory) {
        PERSONAL_SETTINGS.add(new PersonalSettings(id, name, factory));
    }

    public static void registerMemberHudExtension(String id,
            BiFunction<PartyView, PartyMemberView, List<PartyMemberHudRow>> rows) {
        HUD_EXTENSIONS.add(new HudExtension(id, rows));
    }

    @SuppressWarnings("unchecked")
    public static <T> T personalSetting(AddonSettingDefinition<T> setting) {
        return (T) PERSONAL_VALUES.getOrDefault(setting.id(), setting.defaultValue());
    }

    /** Stores the value unless the setting is unknown or refuses it; returns whether it was stored. */
    public static <T> boolean requestPersonalSetting(AddonSettingDefinition<T> setting, T value) {
        if (!GarneVelAddonSettings.isRegistered(setting) || !setting.accepts(value)) {
            return false;
        }
        PERSONAL_VALUES.put(setting.id(), value);
        return true;
    }

    public static void clearPersonalSettings() {
        PERSONAL_VALUES.clear();
    }

    public static Optional<PartyView> currentParty() {
        return Optional.ofNullable(currentParty);
    }

    public static void setCurrentParty(PartyView party) {
        currentParty = party;
    }

    public static Screen settingsList() {
        return new Screen(Component.m_237113_("Party settings")) {
            @Override
            protected void m_7856_() {
                int y = 20;
                for (PersonalSettings settings : PERSONAL_SETTINGS) {
                    m_142416_(Button.m_253074_(settings.name(), button -> f_96541_.m_91152_(settings.factory().apply(this)))
                            .m_252987_(20, y, 200, 20).m_253136_());
                    y += 24;
                }
            }
        };
    }

    public static void renderPartyHud(GuiGraphics graphics) {
        PartyView party = currentParty;
        if (party == null) {
            return;
        }
        Font font = Minecraft.m_91087_().font;
        int y = 4;
        for (PartyMemberView member : party.members()) {
            graphics.m_280056_(font, member.name(), 4, y, 0xFFFFFFFF, true);
            y += 10;
            for (HudExtension extension : HUD_EXTENSIONS) {
                for (PartyMemberHudRow row : extension.rows().apply(party, member)) {
                    String text = row.label().getString();
                    if (row.bar()) {
                        float filled = row.maximum() > 0 ? Math.min(1, row.current() / row.maximum()) : 0;
                        graphics.m_280509_(4, y, 104, y + 8, 0xFF202020);
                        graphics.m_280509_(4, y, 4 + Math.round(100 * filled), y + 8, row.colour());
                        text += " " + Math.round(row.current()) + "/" + Math.round(row.maximum());
                    }
                    graphics.m_280056_(font, text, row.bar() ? 108 : 4, y, row.colour(), true);
                    y += 10;
                }
            }
        }
    }
}
