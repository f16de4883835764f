// Stand-in for the party API's addon setting definition: an id, a scope, a default, and for a
// string its maximum length.
package dev.garnevel.api.v1.settings;

public record AddonSettingDefinition<T>(String id, AddonSettingScope scope, T defaultValue, int maximumLength) {
    public static AddonSettingDefinition<Boolean> bool(String id, AddonSettingScope scope, boolean defaultValue) {
        return new AddonSettingDefinition<>(id, scope, defaultValue, 0);
    }

    public static AddonSettingDefinition<String> string(String id, AddonSettingScope scope, String defaultValue,
            int maximumLength) {
        return new AddonSettingDefinition<>(id, scope, defaultValue, maximumLength);
    }

    /** A string longer than the maximum length is refused. */
    public boolean accepts(T value) {
        return value != null && (!(value instanceof String text) || text.length() <= maximumLength);
    }
}
