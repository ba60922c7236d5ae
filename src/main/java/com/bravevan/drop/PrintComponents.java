/*
 * Prints, via reflection, the name of every field declared on DataComponents whose name contains
 * TOOLTIP, one per line.
 */
package com.bravevan.drop;

import net.minecraft.core.component.DataComponents;

public class PrintComponents {
    public static void main(String[] args) {
        for (java.lang.reflect.Field f : DataComponents.class.getDeclaredFields()) {
            if (f.getName().contains("TOOLTIP")) {
                System.out.println(f.getName());
            }
        }
    }
}
