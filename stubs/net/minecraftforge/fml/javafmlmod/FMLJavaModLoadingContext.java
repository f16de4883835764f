// Stand-in for Forge's FMLJavaModLoadingContext: what the loader hands a mod's constructor; keeps
// the configs the mod registers, which a server loads when it starts.
package net.minecraftforge.fml.javafmlmod;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    public static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        CONFIGS.add(new ModConfig(type, spec, fileName));
    }
}
