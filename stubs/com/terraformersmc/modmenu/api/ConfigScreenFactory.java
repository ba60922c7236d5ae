// Stand-in for Mod Menu's config screen factory. Screens are plain objects.
package com.terraformersmc.modmenu.api;

public interface ConfigScreenFactory<S> { S create(Object parent); }
