// The stand-in loader: loads the mod as NeoForge would, then starts a server. The console host and the tests both call start().
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRIES =
            List.of(Registries.SOUND_EVENT, Registries.ITEM, Registries.ENTITY_TYPE);

    private Loader() {}

    /** The run folder: the system property standin.run, else run/ in the working directory. */
    public static Path runDir() {
        return Path.of(System.getProperty("standin.run", "run"));
    }

    /** Loads the mod found beside META-INF/neoforge.mods.toml, printing what it registers, and starts a server. */
    public static MinecraftServer start(Path runDir, PrintStream out) {
        try {
            URL toml = Loader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
            String modId;
            try (Reader r = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = new TomlParser().parse(r).get("mods");
                // Only the first [[mods]] entry is read, so any further mods in the file are
                // ignored, unlike NeoForge, which loads every entry.
                modId = mods.get(0).get("modId");
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();

            // Vanilla content first, as the game has it before any mod loads.
            List.of(Items.AIR, Blocks.AIR, EntityType.PLAYER);
            NeoForge.EVENT_BUS.clear();
            IEventBus modBus = IEventBus.create();
            ModList.set(modId);

            Class<?> modClass = null;
            for (String name : classNames(root)) {
                Class<?> c = Class.forName(name, false, Loader.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub != null && sub.modid().equals(modId)) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                }
            }
            if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + toml);
            ModContainer container = new ModContainer(modId);
            // The @Mod constructor is looked up only with exactly the parameters (IEventBus,
            // ModContainer), so any other signature throws, whereas NeoForge also accepts other
            // combinations of these arguments.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            out.println("loaded mod " + modId + " (" + modClass.getName() + ")");

            // RegisterEvent is posted only for the three registries in REGISTRIES, while NeoForge
            // posts one for every registry.
            for (ResourceKey<? extends Registry<?>> key : REGISTRIES) {
                RegisterEvent event = modBus.post(new RegisterEvent(key));
                out.println("registry " + key + ": " + event.added().size() + " added " + event.added());
            }
            container.configs().forEach((type, spec) -> {
                Path file = runDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase() + ".toml");
                spec.load(file);
                out.println("config " + type + ": " + file + (Files.exists(file) ? "" : " (missing, defaults)"));
            });

            DefaultAttributes.SUPPLIERS.put(EntityType.PLAYER, AttributeSupplier.builder()
                    .add(Attributes.MAX_HEALTH).add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).build());
            EntityAttributeCreationEvent attributes = modBus.post(new EntityAttributeCreationEvent());
            DefaultAttributes.SUPPLIERS.putAll(attributes.getTypes());
            List<String> described = new ArrayList<>();
            attributes.getTypes().forEach((type, supplier) -> {
                List<String> values = new ArrayList<>();
                supplier.values().forEach((a, v) -> values.add(a.value().id().replaceAll(".*\\.", "") + " " + v));
                described.add(type + " (" + String.join(", ", values) + ")");
            });
            out.println("attributes: " + String.join(", ", described));

            ClientSide.load(modBus);
            ClientSide.summary().forEach(out::println);

            // The event is posted for this one tab only, unlike NeoForge, which posts it for each
            // creative tab.
            BuildCreativeModeTabContentsEvent tab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES));
            out.println("creative tab " + tab.getTabKey() + ": " + tab.added());
            return new MinecraftServer(runDir);
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }

    private static List<String> classNames(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            // Names containing $ are dropped, so an @EventBusSubscriber on a nested class is never
            // registered here, unlike NeoForge.
            return files.filter(f -> f.toString().endsWith(".class"))
                    .map(f -> root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), "."))
                    .map(n -> n.substring(0, n.length() - ".class".length()))
                    .filter(n -> !n.contains("$"))
                    .sorted().toList();
        }
    }
}
