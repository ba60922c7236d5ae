// Stand-in for Cloth Config's entry builder: one field type for every entry.
package me.shedaniel.clothconfig2.api;

import java.util.function.*;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public Field<Boolean> startBooleanToggle(Component label, boolean value) {
        // Takes typed text; Cloth Config's boolean toggle is a button, not a text field.
        return new Field<>(label, value, text -> {
            if (!text.matches("true|false")) throw new IllegalArgumentException();
            return Boolean.valueOf(text);
        });
    }

    public Field<Integer> startIntField(Component label, int value) { return new Field<>(label, value, Integer::valueOf); }
    public Field<Double> startDoubleField(Component label, double value) { return new Field<>(label, value, Double::valueOf); }

    public static class Field<T extends Comparable<T>> {
        private final Component label;
        private final Function<String, T> parser;
        private T value;
        private T defaultValue;
        private T min;
        private T max;
        private Consumer<T> saveConsumer;

        Field(Component label, T value, Function<String, T> parser) { this.label = label; this.value = value; this.parser = parser; }

        public Field<T> setDefaultValue(T defaultValue) { this.defaultValue = defaultValue; return this; }
        public Field<T> setMin(T min) { this.min = min; return this; }
        public Field<T> setMax(T max) { this.max = max; return this; }
        public Field<T> setSaveConsumer(Consumer<T> saveConsumer) { this.saveConsumer = saveConsumer; return this; }
        public Field<T> build() { return this; }
        void save() { saveConsumer.accept(value); }

        // Typed text or "reset"; returns why it is refused, or null. A refused edit keeps the value.
        public String edit(String text) {
            try {
                T parsed = text.equals("reset") ? defaultValue : parser.apply(text);
                if (min != null && (parsed.compareTo(min) < 0 || parsed.compareTo(max) > 0)) return "Out of range: " + min + " to " + max;
                value = parsed;
                return null;
            } catch (IllegalArgumentException e) {
                return "Invalid value: " + text;
            }
        }

        public String toString() { return label.getString() + " = " + value + " (default " + defaultValue + (min == null ? "" : ", " + min + " to " + max) + ")"; }
    }
}
