// Stand-in for Minecraft's IThreadListener. The host runs on one thread, so every caller is on it
// and a task runs at once.
package net.minecraft.util;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public interface IThreadListener {
    default ListenableFuture<Object> func_152344_a(Runnable task) {
        task.run();
        return Futures.immediateFuture(null);
    }

    default boolean func_152345_ab() {
        return true;
    }
}
