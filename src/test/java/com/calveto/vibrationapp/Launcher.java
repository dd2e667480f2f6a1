/*
 * Renders the app's main screen off-device and saves it as a PNG: it builds the activity, draws
 * the window's root view onto an ARGB bitmap through a canvas, then compresses that bitmap into a
 * file.
 */
package com.calveto.vibrationapp;

import android.graphics.Bitmap;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app in Robolectric, its host here, and writes the screen to target/screen.png: mvn test -Dtest=Launcher
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        // setup() runs the activity to its resumed state, and visible() attaches its window so the
        // decor view is measured and laid out; without that, width and height could be zero and
        // createBitmap would throw.
        View screen = Robolectric.buildActivity(MainActivity.class).setup().visible().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist or this
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
