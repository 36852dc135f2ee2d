/*
 * Exercises the app's helper classes: the APK downloader against the test server, the custom alert
 * dialog with its two listener forms, the way the login password is stored, and the ID card
 * validator. Each test builds a plain Activity with Robolectric to host the dialogs and the
 * started intents.
 */
package com.pelronor.sipay.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.pelronor.app.user.PayTestBase;
import com.pelronor.app.util.MyAlertDialog;
import com.pelronor.app.util.MyAlertDialogListener;
import com.pelronor.sipay.entity.ApkVersion;
import com.pelronor.sipay.rsa.RsaUtil;
import com.pelronor.yinhaipay.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolsTest extends PayTestBase {

    @Test
    public void apkDownloaderSavesTheFileAndStartsTheInstall() throws Exception {
        // The external storage is marked as mounted so the downloader can save its file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApkVersion version = new ApkVersion();
        // Any file the test server serves will do, because its bytes are later compared with the
        // same file on disk.
        version.downUrl = server.fileUrl("order.json");
        new ApkDownloader(activity).performDownload(version);
        // The progress dialog is taken before the download ends, so its final text can be checked
        // afterwards.
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The install must be an ACTION_VIEW intent of the package-archive type that points at the
        // saved file, whose name must be FileHelper.APKNAME.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(install.getData().getPath());
        assertEquals(FileHelper.APKNAME, saved.getName());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/sipays/order.json")), Files.readAllBytes(saved.toPath()));
        assertEquals("100%", progress.getText().toString());
    }

    @Test
    public void myAlertDialogReportsWhichButtonAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        // There are three rounds, pressing positive, then negative, then positive, and each round
        // builds a new dialog.
        for (int button : new int[] {R.id.positiveButton, R.id.negativeButton, R.id.positiveButton}) {
            MyAlertDialog dialog = new MyAlertDialog(activity);
            // The first two rounds use MyAlertDialogListener. Once two clicks are recorded, the
            // third round uses MyListener, whose onClick does nothing.
            if (clicks.size() < 2) {
                dialog.showDialog("确认支付？", new MyAlertDialogListener(dialog) {
                    @Override
                    public void click(int index) {
                        clicks.add(index);
                    }
                });
            } else { // the MyListener form
                dialog.showDialog("确认支付？", new MyAlertDialog.MyListener() {
                    @Override
                    public void click(int index) {
                        clicks.add(index);
                    }

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确认支付？", ((TextView) shown.findViewById(R.id.my_dialog_title)).getText().toString());
            shown.findViewById(button).performClick();
            // Either button must close the dialog.
            assertFalse(shown.isShowing());
        }
        // Positive reports index 1 and negative reports 0, which gives the list 1, 0, 1.
        assertEquals(List.of(1, 0, 1), clicks);
    }

    @Test
    public void savedLoginPasswordIsNoPlainText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceUtil.savePassword("secret88", activity);
        // The password is written to the yhsipay.properties preferences under the key "password".
        String saved = activity.getSharedPreferences("yhsipay.properties", 0).getString("password", null);
        // What is stored is the digest of the password joined to a fixed suffix, not the password
        // itself.
        assertEquals(RsaUtil.digest("secret88-a1b2"), saved);
    }

    @Test
    public void idCardValidator() {
        IdcardValidator validator = new IdcardValidator();
        // An 18-digit number ends in a check character, and a lower-case x is accepted in that
        // place.
        assertTrue(validator.isValidatedAllIdcard("110105198503122413"));
        assertTrue(validator.isValidatedAllIdcard("33010619880930054x"));
        // The 15-digit form with a two-digit year is also accepted.
        assertTrue(validator.isValidatedAllIdcard("110105850312241"));
        // Changing only the check digit must make the number fail.
        assertFalse(validator.isValidatedAllIdcard("110105198503122414"));
        // February 30 is not a real date, so otherwise valid numbers fail in both lengths.
        assertFalse(validator.isValidatedAllIdcard("110105198502302413"));
        assertFalse(validator.isValidatedAllIdcard("110105850230241"));
        // Seventeen digits matches neither of the accepted lengths.
        assertFalse(validator.isValidatedAllIdcard("11010519850312241"));
        // A number whose birth year is 2995 is rejected.
        assertFalse(validator.isValidatedAllIdcard("110105299503122413"));
    }
}
