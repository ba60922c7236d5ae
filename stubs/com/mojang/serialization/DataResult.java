// Stand-in for DataFixerUpper's parse result.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result, Optional<Error> error) {
    /**
     * Errors here carry no partial result.
     */
    public record Error(String message) { }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), Optional.empty());
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(Optional.empty(), Optional.of(new Error(message)));
    }
}
