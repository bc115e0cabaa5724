package io.github.cyrorio.btscombat.utils;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Chooses by the physical side. Each choice is a supplier of a supplier, so the code of the other
 * side is never loaded: a dedicated server never touches client-only classes.
 */
public class DistUtils {

    public static void runForClient(Supplier<Runnable> client) {
        if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            client.get().run();
        }
    }

    public static <T> T getForSide(Supplier<Supplier<T>> client, Supplier<Supplier<T>> server) {
        return (FMLCommonHandler.instance().getSide() == Side.CLIENT ? client : server).get().get();
    }

    public static <A, T> T getForSide(A arg, Supplier<Function<A, T>> client, Supplier<Function<A, T>> server) {
        return (FMLCommonHandler.instance().getSide() == Side.CLIENT ? client : server).get().apply(arg);
    }
}
