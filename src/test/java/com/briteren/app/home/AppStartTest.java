/*
 * Checks that the running Application is AdminHomeApp and that LoginActivity shows its username
 * and password fields and a visible login button. It then draws the window into a bitmap and
 * writes it as a PNG; native graphics mode is what makes the drawing produce real pixels.
 */
package com.briteren.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.briteren.app.home.activities.LoginActivity;
import com.briteren.app.home.app.AdminHomeApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: the manifest's Application, then its launcher activity; saves target/login.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends BackendTest {

    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdminHomeApp);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(login.findViewById(R.id.username));
        assertNotNull(login.findViewById(R.id.password));
        assertEquals(View.VISIBLE, login.findViewById(R.id.lgbt).getVisibility());

        View screen = login.getWindow().getDecorView();
        // setup has laid out the decor view, so its width and height size the bitmap; the output
        // path is relative to the working directory, and FileOutputStream throws if target does
        // not exist.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(new File("target/login.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
