// Stand-in for Minecraft's client: one player at (0.5, 64, 0.5) in a loaded world.
package net.minecraft.client;

import java.util.*;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final List<Runnable> tasks = new ArrayList<>();
    public final ClientLevel level = new ClientLevel();
    public final LocalPlayer player = new LocalPlayer();
    public final Font font = new Font();

    public static class ClientLevel {
        private final RandomSource random = new RandomSource(1);
        public final Map<String, Integer> particles = new TreeMap<>();

        public RandomSource getRandom() { return random; }
        /**
         * Position and velocity are ignored and each particle type is only counted, whereas
         * Minecraft spawns the particle.
         */
        public void addParticle(String type, double x, double y, double z, double vx, double vy, double vz) { particles.merge(type, 1, Integer::sum); }
    }

    public static class LocalPlayer {
        private final RandomSource random = new RandomSource(2);

        public double getRandomX(double scale) { return 0.5 + 0.6 * (random.nextDouble() - 0.5) * scale; }
        public double getRandomY() { return 64 + 1.8 * random.nextDouble(); }
        public double getRandomZ(double scale) { return getRandomX(scale); }
    }

    // Every character is 6 pixels wide.
    public static class Font {
        public int width(Component text) { return text.getString().length() * 6; }
    }

    // 1280 x 720 at GUI scale 3.
    public record Window(int getGuiScaledWidth, int getGuiScaledHeight) { }

    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return new Window(427, 240); }

    /**
     * Here a task always waits for the next tick, whereas Minecraft can run it at once when called
     * on its own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    // One client tick: the queued tasks, the tick listeners, then one HUD frame, whose text it returns.
    public List<GuiGraphicsExtractor.Text> tick() {
        List<Runnable> queued = new ArrayList<>(tasks);
        tasks.clear();
        queued.forEach(Runnable::run);
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, null));
        return graphics.drawn;
    }
}
