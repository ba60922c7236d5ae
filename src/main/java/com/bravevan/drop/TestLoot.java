/*
 * A standalone check that the secret chest loot table JSON decodes with LootTable.CODEC, printing
 * either the codec's error message or SUCCESS.
 */
package com.bravevan.drop;

public class TestLoot {
    public static void main(String[] args) throws Exception {
        // The game bootstrap has to run before the registry access and the codec below are used.
        net.minecraft.server.Bootstrap.bootStrap();
        java.io.File file = new java.io.File("src/main/resources/data/advancedrop/loot_table/chests/secret.json");
        com.google.gson.JsonElement json = com.google.gson.JsonParser.parseReader(new java.io.FileReader(file));
        
        try {
            // RegistryOps wraps JsonOps with a freshly built registry access, so registry
            // references in the JSON can be looked up.
            com.mojang.serialization.DataResult<net.minecraft.core.Holder<net.minecraft.world.level.storage.loot.LootTable>> result = net.minecraft.world.level.storage.loot.LootTable.CODEC.parse(
                net.minecraft.resources.RegistryOps.create(com.mojang.serialization.JsonOps.INSTANCE, net.minecraft.server.RegistryLayer.createRegistryAccess().compositeAccess()),
                json
            );
            if (result.error().isPresent()) {
                System.out.println("ERROR: " + result.error().get().message());
            } else {
                System.out.println("SUCCESS!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exits explicitly so the program ends after either outcome.
        System.exit(0);
    }
}
