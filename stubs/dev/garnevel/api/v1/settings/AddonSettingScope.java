// Stand-in for the party API's setting scopes: whose value a setting is.
package dev.garnevel.api.v1.settings;

public enum AddonSettingScope {
    PERSONAL
}
