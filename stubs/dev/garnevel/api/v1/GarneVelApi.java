// Stand-in for the party mod's API entry: which API versions are installed.
package dev.garnevel.api.v1;

public final class GarneVelApi {
    /** Host side: the newest API version installed. */
    public static int installedVersion = 1;

    private GarneVelApi() {
    }

    public static boolean supports(int version) {
        return version >= 1 && version <= installedVersion;
    }
}
