/*
 * Drives the watch face settings screen under Robolectric, with PairedWatch acting as the paired
 * watch. Tests seed its data items before opening the activity and read back the messages the
 * screen sent. Each test opens the activity as the companion app would, with a peer id extra. It
 * then clicks views and checks checkbox states, the colour swatch, the decoded message payloads
 * and the last log line under the app's tag. PairedWatch keeps its state in static fields, so
 * forgetWatch must clear it after every test.
 */
package com.evvemex.watch.meo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PairedWatch;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {
    /**
     * Node id put in the intent; sent() checks that every message is addressed to it.
     */
    private static final String PEER = "watch-node";

    @After
    public void forgetWatch() {
        // PairedWatch holds static collections, so without clearing them the items and messages of
        // one test would show up in the next.
        PairedWatch.dataItems.clear();
        PairedWatch.messages.clear();
    }

    /** Starts the activity as the Wear OS companion app does. */
    private static ActivityController<ConfigActivity> open(String peerId) {
        Intent intent = new Intent("com.evvemex.watch.meo.CONFIG")
                .putExtra("android.support.wearable.watchface.extra.PEER_ID", peerId);
        // setup() runs create, start and resume before returning, so the page is showing when the
        // test reads its views.
        return Robolectric.buildActivity(ConfigActivity.class, intent).setup();
    }

    private static int swatch(ImageView view) {
        // Takes the current layer of the swatch image and reads its fill colour; this fails with a
        // cast error if that layer is not a GradientDrawable.
        return ((GradientDrawable) view.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    private static String sent(int index) {
        // Asserts that the message went to PEER on the config path, then decodes its bytes. A map
        // with one key prints as {KEY=value} because DataMap.toString prints its sorted map.
        PairedWatch.Message message = PairedWatch.messages.get(index);
        assertEquals(PEER, message.nodeId);
        assertEquals("/MeoWatchFace/Config/", message.path);
        return DataMap.fromByteArray(message.data).toString();
    }

    @Test
    public void companionAppOpensSettingsPage() {
        ConfigActivity activity = open(PEER).get();
        // With no config item on the watch, every setting shows its default: the resource colour,
        // the three feature boxes off and notifications on.
        assertEquals(activity.getResources().getColor(R.color.default_color_watch_face),
                swatch((ImageView) activity.findViewById(R.id.img_color)));
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_auto_flip)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_24h)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_hourly_alert)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_notification)).isChecked());
        assertTrue(activity.findViewById(R.id.share).isShown());
        // the watch holds no config item: nothing changes and nothing is sent
        assertTrue(PairedWatch.messages.isEmpty());
    }

    @Test
    public void loadsWatchConfig() {
        DataMap config = new DataMap();
        config.putInt("COLOR", 0xFF3ED6F1);
        config.putBoolean("ROTATE_SCREEN", true);
        config.putBoolean("TIME_UNIT", true);
        config.putBoolean("VIBRATE", false);
        PairedWatch.dataItems.put("wear://" + PEER + "/MeoWatchFace/Config/", config);
        ConfigActivity activity = open(PEER).get();
        assertEquals(0xFF3ED6F1, swatch((ImageView) activity.findViewById(R.id.img_color)));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_auto_flip)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_24h)).isChecked());
        // VIBRATE false leaves the hourly alert box off, so that box follows the VIBRATE key.
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_hourly_alert)).isChecked());
    }

    @Test
    public void eachFeatureBoxSendsOnlyItsKey() {
        ConfigActivity activity = open(PEER).get();
        // Each box starts off, so one click turns it on and its message carries true.
        activity.findViewById(R.id.cb_auto_flip).performClick();
        activity.findViewById(R.id.cb_24h).performClick();
        activity.findViewById(R.id.cb_hourly_alert).performClick();
        assertEquals(3, PairedWatch.messages.size());
        assertEquals("{ROTATE_SCREEN=true}", sent(0));
        assertEquals("{TIME_UNIT=true}", sent(1));
        assertEquals("{VIBRATE=true}", sent(2));
        // The status prints as SUCCESS because the client was connected when the last message was
        // sent.
        assertEquals("Send Config Result: Status{SUCCESS}", lastLog());
    }

    @Test
    public void withoutPeerIdNothingIsSent() {
        // With a null peer id extra, a click on a feature box puts nothing on the message list.
        open(null).get().findViewById(R.id.cb_auto_flip).performClick();
        assertTrue(PairedWatch.messages.isEmpty());
    }

    @Test
    public void notificationBoxIsKeptOnThePhone() {
        ConfigActivity activity = open(PEER).get();
        // This box starts on, so one click turns it off and the default preferences store false
        // under notification.
        activity.findViewById(R.id.cb_notification).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("notification", true));
        assertTrue(PairedWatch.messages.isEmpty());
        // A second activity opened in the same test reads the stored false back, showing that the
        // box state outlives the page.
        assertFalse(((CheckBox) open(PEER).get().findViewById(R.id.cb_notification)).isChecked());
    }

    @Test
    public void colourPickerSendsOnlyTheChosenColour() {
        ConfigActivity activity = open(PEER).get();
        ImageView swatch = (ImageView) activity.findViewById(R.id.img_color);
        swatch.performClick();
        // ShadowDialog gives the dialog shown most recently, which is the picker that the swatch
        // click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the picker opens on the colour that the swatch shows
        assertEquals(swatch(swatch), ((ColorPicker) dialog.findViewById(R.id.picker)).getColor());
        // A preset only moves the picker. Cancel must drop that choice, so the swatch keeps the
        // default colour and nothing is sent.
        dialog.findViewById(R.id.btn_color_1).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PairedWatch.messages.isEmpty());
        assertEquals(activity.getResources().getColor(R.color.default_color_watch_face), swatch(swatch));

        swatch.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_color_3).performClick();
        // The preset sets the picker to 0xFFB4A4FC, and the label shows its four bytes, alpha
        // first, as lower case hex pairs.
        assertEquals(0xFFB4A4FC, ((ColorPicker) dialog.findViewById(R.id.picker)).getColor());
        assertEquals("ff b4 a4 fc", ((TextView) dialog.findViewById(R.id.txt_color)).getText().toString());
        dialog.findViewById(R.id.btn_pick_color).performClick();
        assertFalse(dialog.isShowing());
        // The int concatenates as a signed decimal, negative here because the top byte is set.
        // This matches how the map prints the stored Integer.
        assertEquals("{COLOR=" + 0xFFB4A4FC + "}", sent(0));
        assertEquals(0xFFB4A4FC, swatch(swatch));
    }

    @Test
    public void shareOffersTheStoreLink() {
        ConfigActivity activity = open(PEER).get();
        activity.findViewById(R.id.share).performClick();
        // Robolectric records started intents instead of starting them. The first one is the
        // chooser, which wraps the plain text send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Meo watch face", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is fixed; anything may come before the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.evvemex.watch.meo"));
    }

    @Test
    public void sendsOnlyWhileStarted() {
        ActivityController<ConfigActivity> controller = open(PEER);
        View autoFlip = controller.get().findViewById(R.id.cb_auto_flip);
        // After stop the client is no longer connected, so the click sends nothing and the logged
        // status reads as failed.
        controller.pause().stop();
        autoFlip.performClick();
        assertTrue(PairedWatch.messages.isEmpty());
        assertEquals("Send Config Result: Status{FAILED: not connected}", lastLog());
        controller.start();
        autoFlip.performClick();
        // The box was clicked on while stopped and is clicked again now, so it reads false: the
        // earlier toggle stuck even though its message was dropped.
        assertEquals("{ROTATE_SCREEN=false}", sent(0));
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("com.evvemex.watch.meo");
        // Returns the last entry under the app's tag; this throws if nothing was logged under it.
        return logs.get(logs.size() - 1).msg;
    }
}
