// Stand-in for the party API's addon settings registry.
package dev.garnevel.api.v1.settings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GarneVelAddonSettings {
    private static final Map<String, AddonSettingDefinition<?>> REGISTERED = new ConcurrentHashMap<>();

    private GarneVelAddonSettings() {
    }

    public static <T> AddonSettingDefinition<T> register(AddonSettingDefinition<T> definition) {
        if (REGISTERED.putIfAbsent(definition.id(), definition) != null) {
            throw new IllegalArgumentException("Addon setting already registered: " + definition.id());
        }
        return definition;
    }

    public static boolean isRegistered(AddonSettingDefinition<?> definition) {
        return REGISTERED.get(definition.id()) == definition;
    }
}
