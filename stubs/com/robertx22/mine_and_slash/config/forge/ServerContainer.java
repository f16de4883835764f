// Stand-in for Mine and Slash's server config: the team settings that its team checks read.
package com.robertx22.mine_and_slash.config.forge;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ServerContainer {
    private static final ServerContainer INSTANCE = new ServerContainer();

    public final AtomicReference<Double> MAX_TEAM_DISTANCE = new AtomicReference<>(75.0);
    public final AtomicReference<Double> PARTY_RADIUS = new AtomicReference<>(50.0);
    public final AtomicBoolean AUTO_PVE = new AtomicBoolean(false);

    public static ServerContainer get() {
        return INSTANCE;
    }
}
