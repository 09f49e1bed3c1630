/*
 * Shows two dialogs whose results reach other code only through the static event channel inherited
 * from InterfaceUtils. The effects dialog binds seven sliders to int preferences stored under the
 * same key names as the sliders. Every slider move saves at once and broadcasts a "VoiceChanger"
 * event, so nothing needs saving on close. The text-entry bottom sheet sends its caller-chosen id
 * together with the entered text. A listener must already be registered through setListener before
 * either dialog can raise an event.
 */
package com.example.magicvoice.effects.libs.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.libs.utils.InterfaceUtils;
import com.example.magicvoice.effects.libs.utils.TouchEffectUtils;
import com.example.magicvoice.effects.libs.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CustomDialog extends InterfaceUtils {

    /**
     * Seeds default values when needed, binds all seven slider and label pairs, and lets OK simply
     * dismiss, because each change has already been saved and broadcast.
     */
    public void alertVoiceChangerOption(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_effects_dialog);
        // Clears the default window background so that only the content drawn by the layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout rlOk = dialog.findViewById(R.id.rlOk);
        TextView tvVolume = dialog.findViewById(R.id.tvVolume);
        TextView tvPitch = dialog.findViewById(R.id.tvPitch);
        TextView tvTempo = dialog.findViewById(R.id.tvTempo);
        TextView tvEcho = dialog.findViewById(R.id.tvEcho);
        TextView tvReverb = dialog.findViewById(R.id.tvReverb);
        SeekBar sbVolume = dialog.findViewById(R.id.sbVolume);
        SeekBar sbPitch = dialog.findViewById(R.id.sbPitch);
        SeekBar sbTempo = dialog.findViewById(R.id.sbTempo);
        SeekBar sbEcho = dialog.findViewById(R.id.sbEcho);
        SeekBar sbReverb = dialog.findViewById(R.id.sbReverb);

        TextView tvGate = dialog.findViewById(R.id.tvGate);

        SeekBar sbFlanger = dialog.findViewById(R.id.sbFlanger);

        TextView tvFlanger = dialog.findViewById(R.id.tvFlanger);

        SeekBar sbGate = dialog.findViewById(R.id.sbGate);
        TouchEffectUtils.attach(rlOk);
        dialog.show();

        // Seven zero values are taken as "never set" and replaced by defaults: 50 for all but
        // reverb, which gets 0. A user who deliberately drags every slider to 0 is therefore reset
        // to these defaults the next time the dialog opens.
        if (Utils.getIntPreferences(activity, "sbVolume") == 0 && Utils.getIntPreferences(activity, "sbPitch") == 0 && Utils.getIntPreferences(activity, "sbTempo") == 0 && Utils.getIntPreferences(activity, "sbEcho") == 0 && Utils.getIntPreferences(activity, "sbReverb") == 0 && Utils.getIntPreferences(activity, "sbFlanger") == 0 && Utils.getIntPreferences(activity, "sbGate") == 0) {
            Utils.setIntPreferences(activity, "sbVolume", 50);
            Utils.setIntPreferences(activity, "sbPitch", 50);
            Utils.setIntPreferences(activity, "sbTempo", 50);
            Utils.setIntPreferences(activity, "sbEcho", 50);
            Utils.setIntPreferences(activity, "sbReverb", 0);
            Utils.setIntPreferences(activity, "sbFlanger", 50);
            Utils.setIntPreferences(activity, "sbGate", 50);
        }
        // The defaults are written before binding, so on first use the sliders show 50 rather than
        // 0.
        initItemDialog(activity, "sbVolume", tvVolume, sbVolume);
        initItemDialog(activity, "sbPitch", tvPitch, sbPitch);
        initItemDialog(activity, "sbTempo", tvTempo, sbTempo);
        initItemDialog(activity, "sbEcho", tvEcho, sbEcho);
        initItemDialog(activity, "sbReverb", tvReverb, sbReverb);
        initItemDialog(activity, "sbFlanger", tvFlanger, sbFlanger);
        initItemDialog(activity, "sbGate", tvGate, sbGate);

        rlOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the stored value for key into the slider and into the label as "N/100", then keeps the
     * preference, the label and listeners in step with every later change.
     */
    private void initItemDialog(final Context context, final String key, final TextView tv, SeekBar sb) {
        final String outOf100 = "/100";
        // The progress is set before the change listener is attached, so loading the saved value
        // neither rewrites the preference nor fires an event.
        sb.setProgress(Utils.getIntPreferences(context, key));
        tv.setText(Utils.getIntPreferences(context, key) + outOf100);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every step of a drag, so each intermediate value is saved and
                // broadcast, not only the final one.
                Utils.setIntPreferences(context, key, progress);
                tv.setText(progress + outOf100);
                sendEvent(new String[]{"VoiceChanger"});
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Prefills the field with initialValue and shows textContent above it. A non-empty entry is
     * sent as a two-element array {id, content}, so a listener can tell which request it answers.
     */
    public void showEditTextDialog(final Activity activity, final String id, String title, String textContent, String initialValue) {

        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_edittext_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not close the sheet. Apart from the system back action, it closes
        // only through Cancel or a successful OK.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final EditText etContent = dialog.findViewById(R.id.etContent);
        RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
        TouchEffectUtils.attach(rlOK);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        TouchEffectUtils.attach(rlCancel);
        etContent.setText(initialValue);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        tvContent.setText(textContent);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rlOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String content = etContent.getText().toString();
                // Only an exactly empty string is rejected, and the sheet stays open.
                // Whitespace-only text is accepted and sent.
                if (content.equals("")) {
                    Toast.makeText(activity, "Please Enter a valid text..", Toast.LENGTH_SHORT).show();
                } else {
                    sendEvent(new String[]{id, content});
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

}
