// Stand-in for Fabric Loader's loading part: a java agent that starts the real Mixin (sponge-mixin) as its
// launch service, adds the mixin configs of every fabric.mod.json on the class path, transforms the game's
// classes as they load, and calls the mods' entrypoints (main first, then client).
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class StandInAgent extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider,
		IMixinServiceBootstrap, IGlobalPropertyService, ClassFileTransformer {
	private static IMixinTransformer transformer;
	private static final Map<String, Object> PROPERTIES = new HashMap<>();
	private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();

	private record Key(String name) implements IPropertyKey {}

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonObject mod : mods()) {
			// Each entry is read as a plain string, and a mod without a mixins array throws here.
			// Fabric Loader treats the array as optional and also accepts objects naming a config
			// and an environment.
			for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new StandInAgent());
	}

	/** Every fabric.mod.json on the class path. */
	private static List<JsonObject> mods() throws IOException {
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
			try (InputStream in = url.openStream()) {
				mods.add(JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject());
			}
		}
		return mods;
	}

	/** Calls the "main" entrypoints of every mod, then the "client" ones. */
	public static void runEntrypoints() throws Exception {
		List<JsonObject> mods = mods();
		for (String kind : new String[] {"main", "client"}) {
			for (JsonObject mod : mods) {
				JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
				if (entrypoints == null || !entrypoints.has(kind)) continue;
				for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
					// Entries are read only as class names; Fabric Loader also accepts an object
					// naming the value and a language adapter.
					Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
					if (entrypoint instanceof ModInitializer m) m.onInitialize();
					else ((ClientModInitializer) entrypoint).onInitializeClient();
				}
			}
		}
	}

	@Override
	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		// Only classes under net/minecraft/ pass through Mixin, so a mixin aimed at any other
		// class is not applied, unlike under Fabric Loader.
		if (name == null || !name.startsWith("net/minecraft/")) return null;
		try {
			return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
		} catch (Throwable t) {
			// The JVM would ignore the failure and load the class untransformed: a failed mixin stops the game.
			t.printStackTrace();
			Runtime.getRuntime().halt(1);
			return null;
		}
	}

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
		super.offer(internal);
	}

	@Override public String getName() { return "TrackTrade stand-in"; }
	@Override public boolean isValid() { return true; }
	@Override public String getServiceClassName() { return StandInAgent.class.getName(); }
	@Override public void bootstrap() {}
	@Override public IClassProvider getClassProvider() { return this; }
	@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
	@Override public ITransformerProvider getTransformerProvider() { return null; }
	@Override public IClassTracker getClassTracker() { return null; }
	@Override public IMixinAuditTrail getAuditTrail() { return null; }
	@Override public Collection<String> getPlatformAgents() { return List.of(); }
	@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	@Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

	@Override public URL[] getClassPath() { return new URL[0]; }
	@Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, LOADER); }
	@Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
	@Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

	@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
	@Override public ClassNode getClassNode(String name, boolean transformed) throws ClassNotFoundException, IOException { return getClassNode(name, transformed, 0); }
	@Override
	public ClassNode getClassNode(String name, boolean transformed, int flags) throws ClassNotFoundException, IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, flags);
			return node;
		}
	}

	@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
	@Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(((Key) key).name()); }
	@Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(((Key) key).name(), value); }
	@Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(((Key) key).name(), fallback); }
	@Override public String getPropertyString(IPropertyKey key, String fallback) { Object value = getProperty(key); return value == null ? fallback : value.toString(); }
}
