/*
 * Runs delayed actions by keeping a queue of pending tasks and counting them down at the end of
 * each server tick. init() hooks the tick event and must run before scheduled tasks can advance.
 * schedule() adds to a concurrent queue. A task only counts down on ticks of the server it was
 * scheduled for.
 */
package com.vallatia.ballenhancer.util;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.vallatia.ballenhancer.BallEnhancer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Scheduler genérico por TICK do servidor.
 */
public final class ServerTickTasks {

    private static final ConcurrentLinkedQueue<Task> TASKS = new ConcurrentLinkedQueue<>();
    /**
     * Makes init idempotent, so the tick handler is hooked only once.
     */
    private static boolean registered = false;

    private ServerTickTasks() {}

    public static void init() {
        if (registered) return;
        registered = true;
        ServerTickEvents.END_SERVER_TICK.register(ServerTickTasks::tick);
    }

    /**
     * Agenda uma tarefa para rodar após N ticks.
     * delayTicks negativo vira 0. Se 0, roda no próximo END_SERVER_TICK.
     */
    public static void schedule(MinecraftServer server, int delayTicks, Runnable action) {
        if (server == null || action == null) return;
        if (delayTicks < 0) delayTicks = 0;
        TASKS.add(new Task(server, delayTicks, action));
    }

    private static void tick(MinecraftServer server) {
        if (TASKS.isEmpty()) return;

        Iterator<Task> it = TASKS.iterator();
        while (it.hasNext()) {
            Task t = it.next();
            if (t.server != server) continue;

            // The decrement comes before the check, so a delay of 0 or 1 runs on the first tick
            // after scheduling, and a delay of 3 runs on the third.
            t.ticksLeft--;
            if (t.ticksLeft <= 0) {
                // Removed before running, so a task that throws is not retried.
                it.remove();
                try {
                    t.action.run();
                } catch (Throwable e) {
                    BallEnhancer.LOGGER.error("Server tick task failed", e);
                }
            }
        }
    }

    private static final class Task {
        final MinecraftServer server;
        int ticksLeft;
        final Runnable action;

        Task(MinecraftServer server, int ticksLeft, Runnable action) {
            this.server = server;
            this.ticksLeft = ticksLeft;
            this.action = action;
        }
    }
}
