package norrevex.norrevex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import norrevex.norrevex.Activity.MainActivity;

/**
 * The app's start (see README): the backend stand-in runs (AppRun starts it), MainActivity is started as the
 * launcher intent starts it, and once its data is in, the texts on screen are printed and the window is saved
 * as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        final android.widget.GridView hot = (android.widget.GridView) activity.findViewById(R.id.gv_home_hot);
        // The hot grid is filled last among what is checked, so its data means the screen is ready
        // to print.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // The window is laid out at the bitmap's size so the drawing fills the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved as " + png.getAbsolutePath());
    }
}
