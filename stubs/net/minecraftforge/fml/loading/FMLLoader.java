// Stand-in for Forge's mod loader. start, once per JVM and before any class a mixin targets is
// loaded: bootstraps the real Mixin with MixinLoaderService, adds each config that a manifest's
// MixinConfigs names and transforms classes as they load (through a Byte Buddy agent); then it
// constructs each @Mod class found beside a META-INF/mods.toml, loads that mod's lang file, and
// loads every mixin target not loaded yet, failing loudly if a mixin does not apply. On the client
// it also adds the GUI overlays of the party mod and Mine and Slash.
package net.minecraftforge.fml.loading;

import com.robertx22.mine_and_slash.gui.RpgGuiOverlay;

import dev.garnevel.api.v1.client.GarneVelClientApi;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Manifest;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class FMLLoader {
    private static final Pattern NOT_TRANSFORMED =
            Pattern.compile("(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb|com/google|net/bytebuddy)/");
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();
    private static volatile Dist dist;

    private FMLLoader() {
    }

    public static Dist getDist() {
        // This is null until start runs, while in Forge the dist is fixed before any mod code
        // runs.
        return dist;
    }

    public static synchronized void start(Dist side) {
        if (dist != null) {
            return;
        }
        dist = side;
        try {
            IMixinTransformer transformer = startMixin();
            for (URL modsToml : Collections.list(loader().getResources("META-INF/mods.toml"))) {
                constructMods(Path.of(modsToml.toURI()).getParent().getParent());
            }
            // Loads every class a mixin targets that is not loaded yet, so a mixin that cannot
            // apply fails the start instead of leaving its target unpatched.
            transformer.audit(MixinEnvironment.getCurrentEnvironment());
        } catch (ReflectiveOperationException | IOException | URISyntaxException exception) {
            throw new IllegalStateException("Loading failed", exception);
        }
        if (!FAILURES.isEmpty()) {
            throw new IllegalStateException("A mixin failed to apply", FAILURES.get(0));
        }
        if (side == Dist.CLIENT) {
            // Overlays go straight into the client's map here, while in Forge a mod registers its
            // own during RegisterGuiOverlaysEvent.
            Minecraft.m_91087_().overlays.put(RpgGuiOverlay.ID, RpgGuiOverlay::render);
            Minecraft.m_91087_().overlays.put(GarneVelClientApi.HUD_ID, GarneVelClientApi::renderPartyHud);
        }
    }

    private static ClassLoader loader() {
        return FMLLoader.class.getClassLoader();
    }

    private static IMixinTransformer startMixin() throws ReflectiveOperationException, IOException {
        MixinBootstrap.init();
        for (URL url : Collections.list(loader().getResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                for (String config : configs == null ? new String[0] : configs.split(",")) {
                    Mixins.addConfiguration(config.trim());
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinLoaderService.transformerFactory.createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null || NOT_TRANSFORMED.matcher(name).lookingAt()) {
                    return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable failure) {
                    FAILURES.add(failure);
                    throw failure;
                }
            }
        });
        return transformer;
    }

    private static void constructMods(Path root) throws ReflectiveOperationException, IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                if (annotation.desc.equals(MOD_ANNOTATION)) {
                    try {
                        // Only a constructor taking the context is looked up, while Forge can also
                        // call a constructor with no arguments.
                        Class.forName(node.name.replace('/', '.'), true, loader())
                                .getConstructor(FMLJavaModLoadingContext.class)
                                .newInstance(new FMLJavaModLoadingContext());
                    } catch (InvocationTargetException exception) {
                        throw exception.getCause() instanceof RuntimeException runtime
                                ? runtime : new IllegalStateException(exception.getCause());
                    }
                    Component.loadLanguage((String) annotation.values.get(1));
                }
            }
        }
    }
}
