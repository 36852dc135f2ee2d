/*
 * Plays the merchant's (a hospital's) app, for the start and the tests only: builds the intent
 * that opens MainForPayActivity from an order file, runs the main looper while the sipays
 * stand-in answers, and reads what the screen shows. See README.md, "Stand-ins".
 */
package sipays;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelronor.app.user.MainForPayActivity;
import com.pelronor.sipay.entity.AuthenticationInfo;
import com.pelronor.sipay.entity.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Merchant {
    public static final String SAMPLE_ORDER = "stubs/sipays/order.json";

    private Merchant() {
    }

    public static JsonObject order(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"))
                .getAsJsonObject();
    }

    /** The merchant's intent: "userInfo" and "authenticationInfo" objects, "orderInfo" as JSON text. */
    public static Intent intent(JsonObject order) {
        Gson gson = new Gson();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainForPayActivity.class);
        intent.putExtra("userInfo", gson.fromJson(order.get("userInfo"), UserInfo.class));
        intent.putExtra("orderInfo", order.get("orderInfo").toString());
        if (order.has("authenticationInfo")) {
            intent.putExtra("authenticationInfo",
                    gson.fromJson(order.get("authenticationInfo"), AuthenticationInfo.class));
        }
        return intent;
    }

    public static MainForPayActivity open(JsonObject order) {
        return Robolectric.buildActivity(MainForPayActivity.class, intent(order)).setup().get();
    }

    /**
     * Runs the main looper, its clock 100 ms a step, until the condition holds; false when it
     * still does not after 10 s of real time.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The dialog on top, or null when none is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts the user sees in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
