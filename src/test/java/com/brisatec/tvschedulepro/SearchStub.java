package com.brisatec.tvschedulepro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisatec.stubs.SearchServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** "H:mm" of now plus the given minutes, today's clock (wraps past midnight). */
    static String time(int plusMinutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, plusMinutes);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", c.get(Calendar.MINUTE));
    }
}
