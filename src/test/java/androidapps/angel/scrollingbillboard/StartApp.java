/*
 * Launches MainActivity under native graphics on a 411 by 891 dp screen. It uses the launcher
 * intent unless the font system property names a file, in which case it sends a VIEW intent for
 * that file. It then advances the main looper 100 ms twenty times, each after a real 100 ms sleep,
 * so work finishing elsewhere can post back. It prints the lifecycle state, the intent, the
 * scrolling flag, the billboard text and the typeface style. Last, it renders the decor view into
 * an ARGB bitmap and writes it out as a PNG.
 */
package androidapps.angel.scrollingbillboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command (not part of the test run): starts MainActivity the way Android would,
 * through its launcher intent, or with the font file named by -Dfont as the data of a VIEW intent,
 * lets the main looper settle, prints the activity's state and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // An empty default means no font was given, which selects the launcher intent.
        String font = System.getProperty("font", "");
        Intent intent = font.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(font))).setClass(context, MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        MainActivity activity = controller.get();
        // The fragment is found by its container id. The cast fails if anything else sits there.
        MainActivityFragment fragment = (MainActivityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        TextView billboard = activity.findViewById(R.id.stv_text);
        System.out.println("START: " + activity.getClass().getSimpleName() + " " + activity.getLifecycle().getCurrentState()
                + "; intent " + intent.getAction() + " " + intent.getData() + "; scrolling " + fragment.isScrolling()
                + "; text \"" + billboard.getText() + "\"; typeface style " + billboard.getTypeface().getStyle());
        View decor = activity.getWindow().getDecorView();
        // The size comes from the decor view's layout. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START: screenshot " + out.getAbsolutePath());
    }
}
