/*
 * Reports the first real screen the app reaches after its splash screen, for a person to inspect;
 * it asserts nothing.
 */
package com.drasavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app as its host here: runs the stand-in server, launches SplashActivity, runs the
 * main looper and starts each activity the app starts, then prints the texts of the screen it
 * reached and writes a picture of it to target/screen.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server answers on StandInServer.PORT with the stubbed settings; the finally block
        // stops it, so the port is freed even when startup fails.
        HttpServer server = StandInServer.start(StandInServer.PORT, Paths.get("stubs/settings.json"));
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash screen finishes once it has started the next screen, so the looper runs
            // until then, ten seconds at most.
            Host.idleUntil(splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The next screen is built from the splash screen's own intent, with the class taken
            // from its component, so it receives the extras the splash set.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // One second of looper time lets delayed posts run before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            System.out.print(Host.texts(screen));
            // NATIVE graphics mode is what makes draw paint real pixels; the bitmap takes the size
            // of the laid-out decor view.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
        } finally {
            server.stop(0);
        }
    }
}
