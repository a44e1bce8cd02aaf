package com.vallatia.ballenhancer.compat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1799;

/**
 * What a throw from an enhanced ball leaves behind: the player's mark, read when the capture is
 * rolled, and the return stack pending while the base ball's use spawns its entity.
 */
public final class ThrowBonusContext {
    /**
     * One mark per player, never removed here; a stale mark stays until a later throw overwrites
     * it, and getMark ignores it.
     */
    private static final Map<UUID, Mark> MARKS = new ConcurrentHashMap<>();
    /**
     * Per thread, so the push and the peek in the entity constructor must run on the same thread.
     */
    private static final ThreadLocal<class_1799> CONSTRUCTING_RETURN_STACK = ThreadLocal.withInitial(() -> class_1799.field_8037);

    private ThrowBonusContext() {}

    public record Mark(String itemId, boolean isPenalty, float multiplier, long expiresAtMillis) {}

    /** A later throw by the same player replaces the mark. */
    public static void mark(UUID player, String itemId, boolean isPenalty, float multiplier, long ttlMillis) {
        MARKS.put(player, new Mark(itemId, isPenalty, multiplier, System.currentTimeMillis() + ttlMillis));
    }

    /** The player's mark while it is fresh, else null. */
    public static Mark getMark(UUID player) {
        Mark mark = MARKS.get(player);
        // A mark whose expiry equals now still counts; a negative ttl makes it stale at once.
        return mark == null || System.currentTimeMillis() > mark.expiresAtMillis() ? null : mark;
    }

    public static void pushConstructingReturnStack(class_1799 stack) {
        CONSTRUCTING_RETURN_STACK.set(stack);
    }

    /** The empty stack when nothing is pending. */
    public static class_1799 peekConstructingReturnStack() {
        return CONSTRUCTING_RETURN_STACK.get();
    }

    public static void clearConstructingReturnStack() {
        // After remove(), the next peek on this thread gets the empty stack again.
        CONSTRUCTING_RETURN_STACK.remove();
    }
}
