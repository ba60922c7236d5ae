// Stand-in for DataFixerUpper's JSON ops. Gson's tree is read directly.
package com.mojang.serialization;

public interface JsonOps {
    JsonOps INSTANCE = new JsonOps() {
    };
}
