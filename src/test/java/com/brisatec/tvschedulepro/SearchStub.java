package com.brisatec.tvschedulepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.brisatec.stubs.SearchServer;

import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the search stand-in on 127.0.0.1 with the given data lines, points
 * MainActivity.basicURL at it, and waits on the main looper for background tasks.
 */
class SearchStub {

    static SearchServer start(String... lines) throws Exception {
        Path data = Files.createTempFile("search", ".txt");
        Files.write(data, List.of(lines), StandardCharsets.UTF_8);
        SearchServer server = new SearchServer(0, data);
        MainActivity.basicURL = server.baseUrl();
        return server;
    }

    /**
     * Sets the activity up while the background tasks it starts wait, as on a device, where the
     * first frame is laid out before the network answers.
     */
    static <T extends Activity> T setUp(ActivityController<T> controller) throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        T activity = controller.setup().get();
        held.countDown();
        return activity;
    }

    /**
     * Waits until every AsyncTask started so far has run (a marker behind them on their serial
     * executor), has posted its result to the main looper and done holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            CountDownLatch marker = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(marker::countDown);
            marker.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Minutes since midnight now, read away from a minute's end and from the first two minutes of
     * the day, so that a program one minute before now is still today's.
     */
    static int minuteOfDay() throws InterruptedException {
        Calendar c = Calendar.getInstance();
        while (c.get(Calendar.SECOND) >= 50 || c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) < 2) {
            Thread.sleep(500);
            c = Calendar.getInstance();
        }
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** Date ("yyyy-MM-dd") and "H:mm" of now plus the given minutes, read away from a minute's end. */
    static String[] at(int plusMinutes) throws InterruptedException {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 50) {
            Thread.sleep(500);
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, plusMinutes);
        return new String[]{String.format("%tF", c), hhmm(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE))};
    }

    static String hhmm(int minuteOfDay) {
        return minuteOfDay / 60 + ":" + String.format("%02d", minuteOfDay % 60);
    }
}
