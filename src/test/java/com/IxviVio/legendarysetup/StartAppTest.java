/*
 * Starts the app as a returning user, prints the model's summary, custom text and setup code to
 * standard output, and draws the screen to a PNG. GraphicsMode NATIVE makes drawing produce real
 * pixels, and the tall qualifier gives the whole screen room to lay out.
 */
package com.IxviVio.legendarysetup;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: the app's launcher activity under Robolectric, its random setup printed
 * and its screen drawn to target/setup-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1500dp")
public class StartAppTest {
    @Test
    public void startsAndShowsARandomSetup() throws Exception {
        AppDriver app = new AppDriver().startKnownUser();
        System.out.println(app.model().getSummary("\n"));
        System.out.println(app.model().getCustomText());
        System.out.println("Setup code: " + app.model().encodeSetupCode());

        View screen = app.setup.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; a view with no size would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target directory does not exist; compress returns false
        // if encoding fails.
        try (FileOutputStream out = new FileOutputStream("target/setup-screen.png")) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
