/*
 * Records audio into a voicechangerrecoding folder under the public Downloads directory and hands
 * the finished file to MainActivity. The start button swaps itself for the stop button. It then
 * creates and starts an AMRAudioRecorder, along with an EasyTimer (interval 1000) whose callback
 * writes the elapsed count to the label as mm:ss. The stop button stops the recorder, puts its
 * file path and a fixed name into an Intent, opens MainActivity and finishes. A non-null mRecorder
 * marks a recording in progress, and stop, back and resetRecording are the paths that clear it and
 * the timer. resetRecording touches texttimer and startpause, so it can run only after onCreate
 * has found them.
 */
package com.example.magicvoice.effects.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.model.Constant;
import com.example.magicvoice.effects.voice.AMRAudioRecorder;
import com.example.magicvoice.effects.voice.EasyTimer;
import com.pelvevex.activity.MainActivity;

import java.io.File;

public class VoiceRecordActivity extends AppCompatActivity {
    ImageView startpause, back, stop;
    TextView texttimer;
    Handler handler = new Handler();

    private AMRAudioRecorder mRecorder;
    /**
     * Number of timer callbacks since the last reset, shown as elapsed seconds; resetRecording
     * sets it back to 0.
     */
    private int mRecordTimeInterval;
    private EasyTimer mAudioTimeLabelUpdater;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_record);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        startpause = findViewById(R.id.startplay);
        stop = findViewById(R.id.stop);
        back = findViewById(R.id.back);
        texttimer = findViewById(R.id.texttimer);



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        startpause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                stop.setVisibility(View.VISIBLE);
                startpause.setVisibility(View.GONE);
                // A recorder that already exists means a recording is running, so a repeated tap
                // does not start a second one.
                if (mRecorder == null) {
                    // Clears any leftover label timer and shows 00:00 before the new recorder and
                    // timer are created.
                    resetRecording();
                    String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/voicechangerrecoding/";
                    File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    mRecorder = new AMRAudioRecorder(dirPath);
                    mRecorder.start();

                    // Change ui message
                    mAudioTimeLabelUpdater = new EasyTimer(1000, new EasyTimer.CallBack() {
                        @Override
                        public void execute() {
                            // Example: after 75 ticks, min = 1 and sec = 15, so the label reads
                            // "01:15"; past 99 minutes the minute part grows to three digits.
                            int min = mRecordTimeInterval / 60;
                            int sec = mRecordTimeInterval % 60;
                            String m = "";
                            if (min < 10)
                                m += "0";

                            m += min;
                            String s = "";

                            if (sec < 10)
                                s += "0";

                            s += sec;

                            texttimer.setText(m + ":" + s);
                            // The count goes up after the label is written, so the first callback
                            // shows 00:00 and the second shows 00:01.
                            mRecordTimeInterval++;
                        }
                    });
                }

            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on stop before any recording has started does nothing.
                if (mRecorder == null)
                    return;
                mRecorder.stop();


                Constant.isfromopenmusic = false;
                Intent intent = new Intent(VoiceRecordActivity.this, MainActivity.class);
                // The path is read here, before mRecorder is set to null below, so the Intent
                // carries the file just recorded.
                intent.putExtra(Constant.SONGPATH, mRecorder.getAudioFilePath());
                intent.putExtra(Constant.SONGNAME, "recording_audio_");
                intent.putExtra("isRecord", false);
                startActivity(intent);

                // After finish, the recorder reference is dropped and resetRecording stops the
                // label timer, so no further callbacks write to texttimer.
                finish();
                mRecorder = null;
                resetRecording();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving while recording stops the recorder and the label timer.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
            resetRecording();
        }
        super.onBackPressed();


    }

    /**
     * Stops and drops the label timer if there is one, zeroes the count and puts back the 00:00
     * label and start icon; it works whether or not a timer exists.
     */
    public void resetRecording() {
        if (mAudioTimeLabelUpdater != null) {
            mAudioTimeLabelUpdater.stop();
            mAudioTimeLabelUpdater = null;
        }
        mRecordTimeInterval = 0;
        texttimer.setText("00:00");
        startpause.setImageResource(R.drawable.ic_start);
    }

}
