package com.vallatia.ballenhancer;

import static org.junit.jupiter.api.Assertions.*;

import com.vallatia.ballenhancer.util.ServerTickTasks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ServerTickTasksTest {
    private final TestGame game = new TestGame();
    private final List<String> ran = new ArrayList<>();

    @Test
    void aTaskRunsAtTheEndOfItsLastTick() {
        ServerTickTasks.schedule(game.server, 3, () -> ran.add("three"));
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
        other.tick(5);
        assertEquals(List.of(), ran);
        game.tick(1);
        assertEquals(List.of("mine"), ran);
    }

    @Test
    void aTaskThatThrowsIsLoggedAndDroppedAndTheOthersStillRun() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true));
        int[] thrown = {0};
        ServerTickTasks.schedule(game.server, 1, () -> {
            thrown[0]++;
            throw new IllegalStateException("broken");
        });
        ServerTickTasks.schedule(game.server, 1, () -> ran.add("after"));
        try {
            game.tick(2);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("IllegalStateException: broken"), log.toString());
        assertEquals(1, thrown[0]);
        assertEquals(List.of("after"), ran);
    }
}
