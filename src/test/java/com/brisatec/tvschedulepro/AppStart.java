/*
 * Renders the app's main screen once, for looking at by hand rather than for checking. A
 * SearchServer is built from the sample data file, and its base URL is put into MainActivity's
 * static basicURL before the activity is built. After setup the decor view's visible texts are
 * printed depth-first and the same view is drawn into a bitmap that is saved as a PNG.
 */
package com.brisatec.tvschedulepro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisatec.stubs.SearchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Path;

/**
 * README's start command (not part of the test run): starts the search stand-in on 127.0.0.1 with
 * its sample data, launches MainActivity under Robolectric, the host, lets the table load, prints
 * the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SearchServer server = new SearchServer(0, Path.of("stubs/search/sample-data.txt"));
        // Assigned before buildActivity, so anything the activity reads from this static field
        // during setup already sees the server's address.
        MainActivity.basicURL = server.baseUrl();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchStub.waitFor(() -> true);

        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size; with native graphics mode the draw call
        // below produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
        server.stop();
    }

    /**
     * Walks the view tree depth-first. An invisible or gone view returns before its children are
     * visited, so nothing inside a hidden group is printed, and text views with empty text print
     * nothing.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
