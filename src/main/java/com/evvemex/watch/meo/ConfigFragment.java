package com.evvemex.watch.meo;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class ConfigFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<DataApi.DataItemResult> {

    /**
     * Log tag for the outgoing config messages and their send results.
     */
    String TAG = "com.evvemex.watch.meo";

    private GoogleApiClient mGoogleApiClient;
    /**
     * Node id of the watch; while null, no messages are sent and no data item is read.
     */
    private String mPeerId;
    private CheckBox mTimeUnitCheckBox;
    private CheckBox mAutoFlipCheckBox;
    private CheckBox mHourlyAlertCheckBox;
    private CheckBox mAlertCheckBox;

    private View viewInflate;
    private ImageView ColorPickButton;
    /**
     * Current ARGB face color, shared by the picker's start color, the confirm button and
     * onResult.
     */
    private int my_color;
    private Dialog dialog;

    /**
     * Used both as the message path when sending and as the data item path when reading, so both
     * sides agree on one path.
     */
    static String PATH_WITH_FEATURE = "/MeoWatchFace/Config/";
    /**
     * The key names must match those the watch side reads from the DataMap and writes to the data
     * item.
     */
    static String KEY_COLOR = "COLOR";
    static String KEY_TIME_UNIT = "TIME_UNIT";
    static String KEY_ROTATE_SCREEN = "ROTATE_SCREEN";
    static String KEY_VIBRATE = "VIBRATE";

    /**
     * Reassigned to a fresh editor on every notification toggle.
     */
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences mySharedPreferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Peer id comes from the fragment arguments first, then from the launching intent's
        // watch-face extra; if both lack it, it stays null.
        mPeerId = getArguments().getString("mPeerId");
        if (mPeerId == null) {
            mPeerId = getActivity().getIntent()
                    .getStringExtra("android.support.wearable.watchface.extra.PEER_ID");
        }

        // Only built here; the connection is opened in onStart and the callbacks land in
        // onConnected, onConnectionSuspended and onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a container are not applied to the root.
        viewInflate = inflater.inflate(R.layout.page_config, null);
        mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        //pick color
        ColorPickButton = (ImageView) viewInflate.findViewById(R.id.img_color);
        ColorPickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onColorPicker();
            }
        });

        //feature toggles sent to the watch
        mAutoFlipCheckBox = (CheckBox) viewInflate.findViewById(R.id.cb_auto_flip);
        mTimeUnitCheckBox = (CheckBox) viewInflate.findViewById(R.id.cb_24h);
        mHourlyAlertCheckBox = (CheckBox) viewInflate.findViewById(R.id.cb_hourly_alert);
        mAlertCheckBox = (CheckBox) viewInflate.findViewById(R.id.cb_notification);

        // Each watch toggle sends a DataMap holding only its own key, not the whole config.
        mAutoFlipCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataMap config = new DataMap();
                config.putBoolean(KEY_ROTATE_SCREEN, isChecked);
                sendConfigUpdateMessage(config);
            }
        });

        mTimeUnitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataMap config = new DataMap();
                config.putBoolean(KEY_TIME_UNIT, isChecked);
                sendConfigUpdateMessage(config);
            }
        });

        mHourlyAlertCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataMap config = new DataMap();
                config.putBoolean(KEY_VIBRATE, isChecked);
                sendConfigUpdateMessage(config);
            }
        });

        // Defaults to true when the key was never stored. It is set before the listener is
        // attached, so restoring the state does not write back to preferences.
        mAlertCheckBox.setChecked(mySharedPreferences.getBoolean("notification", true));

        mAlertCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefEditor = mySharedPreferences.edit();
                prefEditor.putBoolean("notification", isChecked);
                prefEditor.commit();
            }
        });
        // The picker opens on my_color, which starts at the default shown in the preview swatch
        // until onResult loads the watch's value.
        my_color = getResources().getColor(R.color.default_color_watch_face);
        // Draws the swatch in the default color before the watch's value arrives.
        onColorChange(ColorPickButton, my_color);


        //--one click share


        LinearLayout shareButton = (LinearLayout) viewInflate.findViewById(R.id.share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Plain-text share with a subject and a store link, handed to a chooser so the
                // user picks the target app.
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                shareIntent.setType("text/plain");

                // Add subject Here
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Meo watch face");

                // Add data to the intent, the receiving app will decide
                // what to do with it.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "This is cute and clean watch face I would like to recommend you" + "\n" + "\n" + "https://play.google.com/store/apps/details?id=com.evvemex.watch.meo");

                startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));

            }
        });

        return viewInflate;

    }

    /**
     * A new dialog is built on every click, with the five preset swatches, the picker wheel and
     * its saturation and value bars.
     */
    public void onColorPicker() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_color_picker);
        dialog.setCancelable(true);
        final ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        SaturationBar saturationBar = (SaturationBar) dialog.findViewById(R.id.saturationbar);
        ValueBar valueBar = (ValueBar) dialog.findViewById(R.id.valuebar);
        final TextView txt_color = (TextView) dialog.findViewById(R.id.txt_color);
        Button btn_pick_color = (Button) dialog.findViewById(R.id.btn_pick_color);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        ImageView btn_color_1 = (ImageView) dialog.findViewById(R.id.btn_color_1);
        ImageView btn_color_2 = (ImageView) dialog.findViewById(R.id.btn_color_2);
        ImageView btn_color_3 = (ImageView) dialog.findViewById(R.id.btn_color_3);
        ImageView btn_color_4 = (ImageView) dialog.findViewById(R.id.btn_color_4);
        ImageView btn_color_5 = (ImageView) dialog.findViewById(R.id.btn_color_5);
        // These preset colors are repeated in the click listeners below, so a change must be made
        // in both places.
        onColorChange(btn_color_1, 0xFFF897B3);
        onColorChange(btn_color_2, 0xFFFED65A);
        onColorChange(btn_color_3, 0xFFB4A4FC);
        onColorChange(btn_color_4, 0xFF97EF9A);
        onColorChange(btn_color_5, 0xFF3ED6F1);
        picker.addSaturationBar(saturationBar);
        picker.addValueBar(valueBar);
        // The picker starts on my_color, and the old center color is set to the same value. It is
        // hidden at the end of setup anyway.
        picker.setColor(my_color);
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int i) {
                txt_color.setBackgroundColor(i);

                // The label shows the background's alpha and the RGB channels in unpadded hex. For
                // example, 0xFFF897B3 gives "ff f8 97 b3", while a channel value of 5 would show
                // as "5".
                ColorDrawable cd = (ColorDrawable) txt_color.getBackground();
                int a = cd.getAlpha();
                int r = Color.red(i);
                int g = Color.green(i);
                int b = Color.blue(i);
                txt_color.setText(Integer.toString(a, 16) + " " + Integer.toString(r, 16) + " " + Integer.toString(g, 16) + " " + Integer.toString(b, 16));
            }
        });
        btn_pick_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the confirm button takes the picker's color into my_color, sends it and
                // updates the preview swatch on the config page.
                my_color = picker.getColor();
                DataMap dataMap = new DataMap();
                dataMap.putInt(KEY_COLOR, my_color);
                sendConfigUpdateMessage(dataMap);
                onColorChange(ColorPickButton, my_color);
                // Dismisses the dialog after sending; the cancel button does the same without
                // touching my_color.
                dialog.cancel();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btn_color_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets only move the picker; nothing is sent until the confirm button is
                // pressed.
                picker.setColor(0xFFF897B3);
            }
        });

        btn_color_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(0xFFFED65A);
            }
        });
        btn_color_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(0xFFB4A4FC);
            }
        });
        btn_color_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(0xFF97EF9A);
            }
        });
        btn_color_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.setColor(0xFF3ED6F1);
            }
        });
        picker.setShowOldCenterColor(false);
        dialog.show();
    }

    /**
     * Sets the image to an oval of the given color over a translucent black oval background (alpha
     * 0x10). Both drawables list only the enabled state, so a disabled view matches no state and
     * draws neither.
     */
    private void onColorChange(ImageView v, int pick_color) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable shape = new GradientDrawable();

        shape.setColor(pick_color);
        shape.setShape(GradientDrawable.OVAL); //set oval shape
        drawable.addState(new int[]{android.R.attr.state_enabled}, shape);

        StateListDrawable background = new StateListDrawable();
        GradientDrawable shape_background = new GradientDrawable();

        shape_background.setColor(0x10000000);
        shape_background.setShape(GradientDrawable.OVAL); //set oval shape
        background.addState(new int[]{android.R.attr.state_enabled}, shape_background);
        v.setImageDrawable(drawable);
        v.setBackground(background);
    }

    /**
     * Fire-and-forget: it does nothing when mPeerId is null, does not check that the client is
     * connected, and only logs the send status.
     */
    private void sendConfigUpdateMessage(DataMap config) {

        if (mPeerId != null) {

            Log.e(TAG,"Sending Config: " + config);

            // The DataMap is serialized to bytes as the message payload; the watch must rebuild it
            // from those bytes.
            Wearable.MessageApi.sendMessage(mGoogleApiClient, mPeerId,
                    PATH_WITH_FEATURE, config.toByteArray()).setResultCallback(
                    new ResultCallback<MessageApi.SendMessageResult>() {
                        @Override
                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                            Log.e(TAG, "Send Config Result: " + sendMessageResult.getStatus());

                        }
                    }
            );

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting here, and disconnecting in onStop, ties the client's lifetime to the visible
        // fragment; a reconnect on the next onStart reloads the watch config.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnects only when connected, so a stop during a pending or failed connect skips the
        // call.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {

        if (mPeerId != null) {

            Uri uri = new Uri.Builder()
                    .scheme("wear")
                    .path(PATH_WITH_FEATURE)
                    .authority(mPeerId)
                    .build();

            // The fragment itself is the callback, so the result arrives in onResult below.
            Wearable.DataApi.getDataItem(mGoogleApiClient, uri)
                    .setResultCallback(this);
        }

    }

    /**
     * Suspension and failure are ignored, so no retry is made and the page keeps its defaults.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(DataApi.DataItemResult dataItemResult) {

        // A failed read or a missing item leaves the defaults and the current checkbox states
        // untouched.
        if (dataItemResult.getStatus().isSuccess() && dataItemResult.getDataItem() != null) {
            DataItem configDataItem = dataItemResult.getDataItem();
            DataMapItem dataMapItem = DataMapItem.fromDataItem(configDataItem);
            DataMap config = dataMapItem.getDataMap();
            // A missing key reads as 0 for the color and false for the booleans, so a partial data
            // item turns those settings off. Because the listeners are already attached, each
            // setChecked that changes a box fires its listener and sends that value back to the
            // watch.
            my_color = config.getInt(KEY_COLOR);
            onColorChange(ColorPickButton, my_color);
            mAutoFlipCheckBox.setChecked(config.getBoolean(KEY_ROTATE_SCREEN));
            mTimeUnitCheckBox.setChecked(config.getBoolean(KEY_TIME_UNIT));
            mHourlyAlertCheckBox.setChecked(config.getBoolean(KEY_VIBRATE));

        }

    }
}
