/*
 * Tests the per-server tick queue. A task with delay n runs on the nth tick of its own server, and
 * a delay of 0 runs on the first tick. Ticks of another server neither run a task nor count it
 * down. A task that throws is logged to standard error and dropped, and the tasks queued after it
 * still run.
 */
package com.vallatia.ballenhancer;

import static org.junit.jupiter.api.Assertions.*;

import com.vallatia.ballenhancer.util.ServerTickTasks;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServerTickTasksTest {
    private final TestGame game = new TestGame();
    private final List<String> ran = new ArrayList<>();

    @Test
    void aTaskRunsAtTheEndOfItsLastTick() {
        ServerTickTasks.schedule(game.server, 3, () -> ran.add("three"));
        // Scheduled after the 3-tick task, but it runs first because its delay ends on tick 1.
        ServerTickTasks.schedule(game.server, 0, () -> ran.add("zero"));
        game.tick(1);
        assertEquals(List.of("zero"), ran);
        game.tick(1);
        assertEquals(List.of("zero"), ran);
        game.tick(1);
        assertEquals(List.of("zero", "three"), ran);
    }

    @Test
    void anotherServersTicksNeitherRunNorCountDownATask() {
        TestGame other = new TestGame();
        ServerTickTasks.schedule(game.server, 1, () -> ran.add("mine"));
        // Five ticks of a different server leave the 1-tick task waiting on its own.
        other.tick(5);
        assertEquals(List.of(), ran);
        game.tick(1);
        assertEquals(List.of("mine"), ran);
    }

    @Test
    void aTaskThatThrowsIsLoggedAndDroppedAndTheOthersStillRun() {
        int[] thrown = {0};
        ServerTickTasks.schedule(game.server, 1, () -> {
            thrown[0]++;
            throw new IllegalStateException("broken");
        });
        ServerTickTasks.schedule(game.server, 1, () -> ran.add("after"));
        // Over two ticks the throwing task runs only once, so a task that failed is dropped and
        // not retried.
        String log = TestGame.captureErr(() -> game.tick(2));
        assertTrue(log.contains("IllegalStateException: broken"), log);
        assertEquals(1, thrown[0]);
        assertEquals(List.of("after"), ran);
    }
}
