// Stand-in for Fabric Loader's launcher and Mixin service: the game's and mod's classes go through Mixin's transformer.
package net.fabricmc.loader.impl;

import com.google.gson.JsonParser;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Knot extends ClassLoader {
    // The rest (the JDK, Mixin, ASM, Gson, SLF4J, JOML and this package) comes from the parent.
    private static final List<String> OWN = List.of("net.minecraft.", "net.fabricmc.api.", "net.fabricmc.fabric.",
            "net.fabricmc.loader.api.", "com.bravevan.", "com.mojang.", "com.terraformersmc.", "me.shedaniel.");
    private static final ClassLoader PARENT = Knot.class.getClassLoader();
    private static IMixinTransformerFactory factory;
    private static IMixinTransformer transformer;

    private Knot() { super(PARENT); }

    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (OWN.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
        Class<?> loaded = findLoadedClass(name);
        if (loaded != null) return loaded;
        byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
        return defineClass(name, bytes, 0, bytes.length);
    }

    static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) { throw new ClassNotFoundException(name, e); }
    }

    /**
     * Mixin configs come from the one fabric.mod.json on the class path; Fabric Loader discovers
     * every mod and reads each one's metadata.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        MixinBootstrap.init();
        var mod = JsonParser.parseReader(new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json")));
        mod.getAsJsonObject().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        // Mixins are applied only from the DEFAULT phase on.
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = factory.createTransformer();
        Class.forName("net.minecraft.client.main.Main", true, new Knot()).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    public static class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private final Map<IPropertyKey, Object> properties = new HashMap<>();

        private record Key(String name) implements IPropertyKey { }
        public String getName() { return "Knot"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return this; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }

        // Mixin hands its transformer factory over here.
        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory transformerFactory) factory = transformerFactory;
            super.offer(internal);
        }

        // The default logger drops everything, errors included.
        protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
        public URL[] getClassPath() { return new URL[0]; }
        public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            // Classes Mixin asks for come from the parent, untransformed; Fabric Loader's service
            // asks the game's class loader.
            return Class.forName(name, initialize, PARENT);
        }

        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return findClass(name, initialize);
        }

        public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }

        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        /**
         * runTransformers is ignored: the node always holds the parent's raw bytes.
         */
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(bytes(name)).accept(node, readerFlags);
            return node;
        }

        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) properties.getOrDefault(key, defaultValue);
        }

        public String getPropertyString(IPropertyKey key, String defaultValue) {
            return Objects.toString(properties.getOrDefault(key, defaultValue), null);
        }
    }
}
