/*
 * The start: plays the merchant's app against the sipays stand-in and prints what the payment
 * screen shows. Run it with the README's start command; -Dorder names another order file and
 * -Dscreenshot a PNG to write the screen to. Test and start only, not part of the app.
 */
package sipays;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelronor.app.user.MainForPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayStart {

    @Test
    public void start() throws Exception {
        SipaysServer server = SipaysServer.start(0);
        System.setProperty("sipays.url", server.url());
        try {
            final MainForPayActivity activity = Merchant.open(
                    Merchant.order(System.getProperty("order", Merchant.SAMPLE_ORDER)));
            final View loading = activity.findViewById(com.pelronor.yinhaipay.R.id.rl_main_loading);
            Merchant.waitUntil(() -> activity.isFinishing() || Merchant.dialog() != null
                    || loading.getVisibility() != View.VISIBLE
                    || shadowOf(activity).peekNextStartedActivity() != null
                    || ShadowToast.shownToastCount() > 0);
            show(activity);
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("== screen");
        for (String text : Merchant.screen(activity)) {
            System.out.println("  " + text);
        }
        Dialog dialog = Merchant.dialog();
        if (dialog != null) {
            System.out.println("== dialog: " + Merchant.texts(dialog.getWindow().getDecorView()));
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("== opened: " + next.getComponent().getShortClassName()
                    + " " + next.getExtras());
        }
        if (activity.isFinishing()) {
            Intent result = shadowOf(activity).getResultIntent();
            System.out.println("== result code to the merchant: "
                    + (result == null ? "none" : result.getIntExtra("payResultCode", -1)));
        }
        String png = System.getProperty("screenshot");
        if (png != null && !png.isEmpty()) {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png);
        }
    }
}
