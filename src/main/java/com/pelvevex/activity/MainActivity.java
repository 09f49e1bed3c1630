/*
 * Plays one audio file through native effect functions, lets the user pick a voice effect from a
 * grid, and saves the processed result as a WAV. The file path arrives in the launching Intent.
 * playMedia creates the native player on the first call, while isRelease is true, and afterwards
 * only pushes new effect values; releaseMusic tears the player down and sets isRelease back.
 * Dialogs report back through eventCompleted with a String array whose first entry names the
 * event, and that drives effect choice, renaming, saving and microphone recording. A background
 * thread polls the native side every 100 ms during playback, and a countdown timer shows elapsed
 * time while recording.
 */
package com.pelvevex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.activity.OpenMusicActivity;
import com.example.magicvoice.effects.activity.SavedAudioActivity;
import com.example.magicvoice.effects.adapter.RecyclerItemAdapter;
import com.example.magicvoice.effects.command.URLCommand;
import com.example.magicvoice.effects.libs.custom.CustomDialog;
import com.example.magicvoice.effects.libs.utils.FileUtils;
import com.example.magicvoice.effects.libs.utils.InterfaceUtils;
import com.example.magicvoice.effects.libs.utils.TouchEffectUtils;
import com.example.magicvoice.effects.libs.utils.Utils;
import com.example.magicvoice.effects.model.Constant;
import com.example.magicvoice.effects.model.DEV_ST_Roundcorner;
import com.example.magicvoice.effects.model.ItemModel;
import com.example.magicvoice.effects.util.Global;
import com.example.magicvoice.effects.util.MainUtils;
import com.example.magicvoice.effects.util.OpenFileUtils;
import com.example.magicvoice.effects.util.RewardUtils;

import demo.ads.GoogleAds;

import java.io.File;
import java.util.ArrayList;

/**
 * Registers itself as InterfaceUtils.mListener in onResume, so results from CustomDialog and
 * RewardUtils arrive in eventCompleted. It clears that registration in onDestroy only if it is
 * still the registered listener.
 */
public class MainActivity extends FragmentActivity
        implements View.OnClickListener, InterfaceUtils.EventListener,View.OnTouchListener  {

	static final String TAG = "MainActivity";
	 ImageView imgOption, imgAMFav;
	ImageView done,back;
	ImageView imgPlayPause;
	RecyclerItemAdapter adapter;
	ArrayList<ItemModel> mdata;

	Thread updateThread;
	RecyclerView lvAMSearch;
	/**
	 * isRelease is true while no native player exists, and playMedia, pauseMedia, releaseMusic and
	 * onTouch all branch on it. isOnSeek is raised for the span of a touch seek and read by the
	 * progress poller.
	 */
	boolean isPlaying, isOnSeek, isRelease;
	/**
	 * mState is the selected effect index into URLCommand.VOICE_NAME and is reset to 0 by
	 * releaseMusic and importFile. mDuration holds the last progress value set by javaDefineString
	 * or a seek.
	 */
	int mDuration, mState;
	String mName;
	SeekBar sbMain;
	TextView tvduration;
	/**
	 * True from startRecordAndPlay until stopRecordAndPlay. clickMIC reads it to decide whether a
	 * call starts or stops recording.
	 */
	private boolean isMic = false;
	private PhoneStateListener mPhoneStateListener;
	TelephonyManager mTelephonyMgr;
	TextView tvRecord, tvPath, tvMic;
	String mFileName;
	CountDownTimer countDownTimer;
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	/**
	 * Counts down 1,800,000 ms (30 minutes) in 1 ms ticks and stops the recording when it runs
	 * out.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			stopRecordAndPlay(0);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Elapsed time is the total minus what remains. For example, 1,734,500 ms remaining
			// gives 65,500 ms, which is 65 s and shows as "01:05".
			long millis = 180000 * 10 - millisUntilFinished;
			long timeInSec = millis / 1000;
			String minute = String.valueOf(timeInSec / 60);
			String second = String.valueOf(timeInSec % 60);
			if (minute.length() == 1) minute = "0" + minute;
			if (second.length() == 1) second = "0" + second;
			String hms = minute + ":" + second;
			// Ticks come every millisecond but the text only changes once a second, so an
			// unchanged string is not set again.
			if (hms.equals(tvduration.getText().toString()))
				return;
			tvduration.setText(hms);
		}
	}

	boolean misRecordPage;
 	TextView  songnametv;
 	DEV_ST_Roundcorner audio_album_thumb;
	Dialog mDialog;
	@SuppressWarnings("deprecation")
	public void showDialog(Activity activity) {
		// Builds a fresh untitled, transparent progress dialog that does not close on outside
		// touches. It is kept in mDialog so SaveFileTask can dismiss it.
		mDialog = new Dialog(activity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.custom_progress_dialog);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	public MainActivity() {
		// Loads this library on every construction, in addition to the library loaded by the
		// static block.
		System.loadLibrary("SuperpoweredExample");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		GoogleAds.getInstance().addNativeView(MainActivity.this,findViewById(R.id.nativeLay));

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		songnametv=findViewById(R.id.songname);
		audio_album_thumb=findViewById(R.id.audio_album_thumb);
		 Uri sArtworkUri = Uri
				.parse("content://media/external/audio/albumart");
		 // The album id extra defaults to 0, and Glide shows the placeholder drawable when no
		 // artwork loads for that id.
		 Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri,getIntent().getLongExtra(Constant.ALBUMID,0));
		Log.e(TAG, "onCreate: "+albumArtUri );
  Glide.with(getApplicationContext()).load(albumArtUri)
  .placeholder(R.drawable.ic_saved_audio_thumnail).into(audio_album_thumb);
  		songnametv.setText(getIntent().getStringExtra(Constant.SONGNAME));
		lvAMSearch = findViewById(R.id.lvAMSearch);
		back =  findViewById(R.id.back);
		done =  findViewById(R.id.done);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the save flow with the rename dialog, the same as the option button does
				// in onClick.
				saveFile(1, "");
			}
		});
		imgPlayPause = findViewById(R.id.playpause);
		tvduration = findViewById(R.id.duration);
		sbMain = findViewById(R.id.sbMain);
 
		imgPlayPause.setOnClickListener(this);
  		sbMain.setOnTouchListener(this);
		TouchEffectUtils.attach(imgPlayPause);
		// The "isRecord" extra decides whether ShowListTask loads saved recordings or builds the
		// effect grid.
		misRecordPage = getIntent().getBooleanExtra("isRecord", false);
		Log.e(TAG, "onCreate: "+misRecordPage );
		// The 30-minute span must match the constant in onTick, which subtracts the remaining time
		// from it.
		countDownTimer		= new MyCountDownTimer(180000 * 10, 1);
		isPlaying = false;
		isOnSeek=false;
		// No native player exists yet; the first playMedia creates it.
		isRelease=true;

		mDuration=mState=0;
		// Pauses playback when a call rings or is answered. It does not resume when the call ends.
		mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_OFFHOOK
						|| state == TelephonyManager.CALL_STATE_RINGING) {
					if(isPlaying) {
						pauseMedia();
 					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};

		mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (mTelephonyMgr != null) {
			mTelephonyMgr.listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
		// The list is built and the poller started before importFile begins playback of the
		// Intent's file.
		new ShowListTask().execute();
		startPlayProgressUpdater();
		importFile();
	}
	@Override
	public void onResume() {
		InterfaceUtils.mListener = this;
		super.onResume();
	}
	public void getDuration(int mDuration){
		// Sets the bar maximum 100 units short of the given duration; 60,000 gives a maximum of
		// 59,900.
		sbMain.setMax(mDuration-100);
	}
	public void javaDefineString(int seed){
		// Stores the value and moves the seek bar to it.
		mDuration=seed;
		sbMain.setProgress(seed);
	}

	public void startPlayProgressUpdater() {
		updateThread=new Thread(new Runnable() {
			@Override
			public void run() {
				// Thread.sleep throws when onDestroy interrupts the thread, and the break then
				// ends the loop.
				while (!updateThread.isInterrupted()) {
					try {
						Thread.sleep(100);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Runs on the UI thread, so it sees the same flags that onTouch
								// and the click handlers change.
								if(!isOnSeek&&isPlaying) {
									updateSeed();
								}
							}
						});

					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		});
		updateThread.start();
	}
	private void refreshSong() {
		// Releasing before playMedia makes initMediaPlayer build a new native player for the new
		// mFileName instead of only changing effect values.
		updateTime(Utils.getMusicSize(getApplicationContext(), mFileName));
		releaseMusic();
		playMedia();
	}
	public void UpdateSong(){

		// Stores the current path under the "PATH" preference and shows the file's length.
		Utils.setStringPreferences(getApplicationContext(),"PATH",mFileName);
		updateTime(Utils.getMusicSize(getApplicationContext(), mFileName));
	}
	public native void updateSeed();

	public	void initMediaPlayer(){
		float[] data = getEffect(mState);
		// The first call after a release creates the player with the file and effect values, and
		// later calls only change the effect. The last argument in both calls is mState.
		if(isRelease) {
			SuperpoweredExample(
					Utils.getSamplerate(getApplicationContext()), Utils.getBufferSize(), mFileName,
					data[0], data[1], data[2], data[3], data[4], data[5], data[6], mState);
			isRelease = false;
		}else{
			ChangeState(data[0], data[1], data[2], data[3], data[4], data[5], data[6], mState);
		}
	}
	
	private void updateTime(int millis) {
		// For example, 125,000 ms is 125 s, which gives 2 minutes and 5 seconds and shows as
		// "02:05".
		int timeInSec = millis/1000;
		String minute = String.valueOf(timeInSec/60);
		String second = String.valueOf(timeInSec%60);
		if (minute.length() == 1) minute = "0"+minute;
		if (second.length() == 1) second = "0"+second;
		tvduration.setText(minute + ":" + second);
	}
	

	private void playMedia() {
		try {

			initMediaPlayer();
			imgPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_2));
			isPlaying = true;

			// The native side is told to play only after the icon and flag are updated. Any
			// exception is printed and ignored, so a failed start leaves isPlaying unchanged.
			onPlayPause(isPlaying);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public 	void pauseMedia(){
		imgPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_2));
		isPlaying = false;
		// The icon and flag change even when no player exists; the native call needs a created
		// player.
		if(isRelease)return;
		onPlayPause(isPlaying);
	}

	public native void SaveRecord(String pathin,String pathout);
	@Override
	public void onDestroy() {
		// A microphone recording still running is stopped with its countdown.
		stopRecordAndPlay(0);
		releaseMusic();
		if (InterfaceUtils.mListener == this) {
			InterfaceUtils.mListener = null;
		}
		if (mTelephonyMgr != null) {
			mTelephonyMgr.listen(mPhoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		updateThread.interrupt();
		super.onDestroy();
	}
	@Override
	public void onStop() {
		
		super.onStop();
	}
	/**
	 * Builds a suggested name from the file name without its extension, plus "_", the effect name
	 * and "_" with the current milliseconds. For example, "/x/song.mp3" with mState 3 gives
	 * "song_" + VOICE_NAME[3] + "_" + the millisecond timestamp. A name without a dot gets no
	 * underscore before the effect name.
	 */
	public void saveFile(int CODE,String inputString) {
		// Without a loaded file there is nothing to save.
		if (mFileName == null) {
			return;
		}
		File mPath = new File(mFileName);
		String fileName;
		if (mPath.getName().contains(".")) {
			fileName = mPath.getName().substring(0, mPath.getName().lastIndexOf('.'))+"_";
		} else
			fileName = mPath.getName();
		if(mState>=0){
			fileName=fileName + URLCommand.VOICE_NAME[mState];
		}
		String currentTimeStamp = System.currentTimeMillis()+"";
		fileName = fileName+"_"+currentTimeStamp;
		CustomDialog dialog = new CustomDialog();
		dialog.setListener(this);

		// Only code 1 opens the rename dialog. Other codes, such as the 100 passed from the RENAME
		// command, only pause playback.
		if (CODE == 1) {
			dialog.showEditTextDialog(
					this, "RENAME",
					"FILE NAME", "",
					fileName);
		}
		if (isPlaying) {
			pauseMedia();
		}
	}
	private void releaseMusic(){
		if(isRelease)return;
		// pauseMedia runs before isRelease is set, so the native side still receives
		// onPlayPause(false) before release.
		mState=0;
		pauseMedia();
		release();
		sbMain.setProgress(0);
		isRelease=true;
	}
	private native void release();

	 private void importFile() {
	 	if(!isRelease){
	 		releaseMusic();
		}
			// A missing path extra leaves mFileName null, and then nothing plays.
			mFileName=getIntent().getStringExtra(Constant.SONGPATH);
	 	Log.e(TAG, "importFile: "+mFileName );
		 	mState=0;
	 		showWFMain();
			if(mFileName!=null) {
				playMedia();
			}
	}
	private void openEditList() {
		if(isRelease)return;
		releaseMusic();
	}
	@Override
	public void onClick(View v) {
 		if(imgAMFav == v){
			return;
		}else if(imgOption == v){
   			saveFile(1, "");
   		}else if (imgPlayPause == v) {
			// Toggles between playing and paused.
			if (isPlaying) {
   				pauseMedia();
			} else {
				playMedia();
   			}
		}
   	}
	@Override
	public void onBackPressed() {
		// When Constant.isfromopenmusic is set, back pauses playback and reopens OpenMusicActivity
		// with no transition instead of returning to the previous screen.
		if(Constant.isfromopenmusic){
			if(isPlaying){

				pauseMedia();

			}

			startActivity(new Intent(getApplicationContext(), OpenMusicActivity.class));
			overridePendingTransition(0, 0);
			finish();
			return;

		}
		if(isPlaying){

			pauseMedia();

		}
		super.onBackPressed();
		
	}
	@Override
	public void eventCompleted(Object result) {
		// event[0] names the event and event[1] carries its value; SAVE_FILE events also carry a
		// number in event[2].
		String[] event = (String[]) result;
		
		// For "MIC" events, choosing "MIC" without headphones only shows a toast. "RECORD" starts
		// the timer and records in mode 4 without headphones or mode 2 with them, and any other
		// value uses mode 1.
		if (event[0].equals("MIC")) {
			if (event[1].equals("MIC") && !Utils.isHeadPhone(getApplicationContext())){
				Toast.makeText(getBaseContext(), "Please, plug the headphones!", Toast.LENGTH_LONG).show();
 				return;
 			}else if (!event[1].equals("MIC")&&event[1].equals("RECORD")) {
				countDownTimer.start();
 				if(!Utils.isHeadPhone(getApplicationContext())){
 					clickMIC(4, mFileName);
				}else {
					clickMIC(2, mFileName);
				}
			}else {
				clickMIC(1, mFileName);
			}
		} else if (event[0].equals("VoiceChanger")) {
   			playMedia();
		} else if (event[0].equals("RENAME")) {
   			// Each RENAME variant adds ".wav" and passes its own number, 1 to 5, with the
   			// SAVE_FILE tag to RewardUtils.showAds.
   			event[1] += ".wav";
  			RewardUtils.showAds(this, Global.SAVE_FILE,event[1],1);

		} else if (event[0].equals("RENAME2")) {
			event[1] += ".wav";
			RewardUtils.showAds(this, Global.SAVE_FILE,event[1],2);
		}else if (event[0].equals("RENAME3")) {
			event[1] += ".wav";
			RewardUtils.showAds(this, Global.SAVE_FILE,event[1],3);
		}else if (event[0].equals("RENAME4")) {
			event[1] += ".wav";
			RewardUtils.showAds(this, Global.SAVE_FILE,event[1],4);
		}else if (event[0].equals("RENAME5")) {
			event[1] += ".wav";
			RewardUtils.showAds(this, Global.SAVE_FILE,event[1],5);
		}
 		else if (event[0].equals("ClickItem")) {
			// The last index is the custom effect, so the options dialog opens; playback then
			// starts with the values saved in the preferences.
			mState=Integer.parseInt(event[1]);
			if (mState== URLCommand.VOICE_NAME.length-1) {
				CustomDialog dialog = new CustomDialog();
				dialog.setListener(this);
				dialog.alertVoiceChangerOption(this);
			}
 			playMedia();
		} else if("ClickRecord".equals(event[0])) {
			// Switches playback to the chosen recording through refreshSong.
			mFileName=event[1];
			refreshSong();

		}else if(Global.SAVE_FILE.equals(event[0])) {

			// event[2] becomes the task's state, and a value that is not numeric throws
			// NumberFormatException.
			new SaveFileTask(event[1],Integer.parseInt(event[2])).execute();


		}else {
			customProperties(event);

		}
 	}

	private void customProperties(String[] event) {
		// DELETE and RENAME2 change files on disk and reload the list through ShowListTask.
		if (event[0].equals(URLCommand.DELETE)) {
			FileUtils.deleteFiles(new File(event[1]));
			new ShowListTask().execute();
		}  else if (event[0].equals(URLCommand.OPEN_WITH)) {
			OpenFileUtils.openWith(this, event[1]);
		} else if (event[0].equals(URLCommand.PROPERTIES)) {
		} else if (event[0].equals(URLCommand.SHARE)) {
			OpenFileUtils.share(this, event[1], "audio/*");
		} else if (event[0].equals(URLCommand.RENAME)) {
  			mName = event[1];
			// Remembers the full path in mName for a later RENAME2 event. Code 100 shows no dialog
			// and only pauses playback.
			saveFile(100, new File(event[1]).getName());
		}  else if (event[0].equals(URLCommand.RENAME2)) {
			
			 // Keeps the directory of mName and adds ".wav" if it is missing. For example,
			 // "/a/b/old.wav" with "new" becomes "/a/b/new.wav". This relies on mName being set by
			 // an earlier RENAME event.
			 String newName = mName.substring(0, mName.lastIndexOf("/"))+"/" + event[1];
			 if(!newName.toLowerCase().endsWith(".wav")){
			 newName+=".wav";
			 }
			
			FileUtils.renameFile(new File(mName), new File(newName));
			new ShowListTask().execute();
		}
	}

	// ---------------------------------------------------------------------------------------------
	public class ShowListTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Starts each run with a new list, so a reload does not append to the old items.
			mdata = new ArrayList<ItemModel>();
		}

		@Override
		public Void doInBackground(Void... params) {
			if (misRecordPage) {
				mdata = MainUtils.getMusic(URLCommand.SDCARD_PATH
						+ "/voicechangeraspi/");
				Log.e(TAG,
						"doInBackground: " + mdata);
			} else {
				// Builds one grid item per effect name, so the VOICE_ICON and VOICE_ICON_SELECTED
				// arrays must be at least as long as VOICE_NAME.
				for (int i = 0; i < URLCommand.VOICE_NAME.length; i++) {
					ItemModel item = new ItemModel();
					item.mIsRecord = false;
					item.mDetail = "";
					item.mID = URLCommand.VOICE_ICON[i];
					item.mSelectedID = URLCommand.VOICE_ICON_SELECTED[i];
					item.mTitle = URLCommand.VOICE_NAME[i];
					mdata.add(item);
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// Only the effect grid is bound to the RecyclerView, in three columns; the
			// saved-recordings list is loaded but not shown here.
			if (misRecordPage) {
			} else {
				adapter = new RecyclerItemAdapter(MainActivity.this, mdata);
				ViewCompat.setNestedScrollingEnabled(lvAMSearch, false);
				lvAMSearch.setLayoutManager(new GridLayoutManager(
						getApplicationContext(), 3));

				lvAMSearch.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

			super.onPostExecute(result);
		}
 	}

 	private	void clickMIC(int mode, String filePath) {
			// Modes 2 and 4 point mFileName at Downloads/SingKaraoke/recorded.wav and store that
			// path before recording starts or stops.
			if (mode == 4
					|| mode == 2) {
				this.mFileName = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DOWNLOADS)
						.getAbsolutePath() + "/SingKaraoke/recorded.wav";
				 UpdateSong();
			}
			if (isMic) {
				stopRecordAndPlay(mode);
			} else {
				startRecordAndPlay(mode, filePath);
			}
	}
	private void startRecordAndPlay(int mode, String filePath) {
		    AudioManager audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);

 		// The record target is given without an extension; FrequencyDomain also receives filePath
 		// with ".wav" removed.
 		if (mode == 4
				|| mode == 2) {
			filePath = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS)
					.getAbsolutePath() + "/SingKaraoke/recorded";
 		}

		isMic = true;
		float sbReverb ;
		float sbEcho ;
		float sbHQ;
		float sl_lowFreq;
		float sl_midFreq;
		float sl_highFreq;

		sbReverb = Utils.getIntPreferences(getApplicationContext(),
				"Reverb") / 100.0f;
		sbEcho = Utils.getIntPreferences(getApplicationContext(), "Echo") / 100.0f;
		sbHQ = Utils.getIntPreferences(getApplicationContext(),
				"Volume");
		sl_lowFreq = Utils.getIntPreferences(getApplicationContext(),
				"low") / 10.0f;
		sl_midFreq = Utils.getIntPreferences(getApplicationContext(),
				"mid") / 10.0f;
		sl_highFreq = Utils.getIntPreferences(getApplicationContext(),
				"high") / 10.0f;
		// Maps the 0 to 100 volume preference to -10 to 10. For example, 75 gives (75-50)/5 = 5,
		// and 25 gives 25/5-10 = -5.
		if (sbHQ > 50) {
			sbHQ = (sbHQ - 50) / 5;
		} else {
			sbHQ = (sbHQ / 5) - 10;
		}
		// Each band value is the preference divided by 10; below 5 it scales to 0 to 1, and from 5
		// up it is the value minus 4. For example, 30 gives 3.0 and then 0.6, and 80 gives 8.0 and
		// then 4.0.
		if (sl_lowFreq < 5) {
			sl_lowFreq = sl_lowFreq / 5;
		} else {
			sl_lowFreq = sl_lowFreq - 4;
		}
		if (sl_midFreq < 5) {
			sl_midFreq = sl_midFreq / 5;
		} else {
			sl_midFreq = sl_midFreq - 4;
		}
		if (sl_highFreq < 5) {
			sl_highFreq = sl_highFreq / 5;
		} else {
			sl_highFreq = sl_highFreq - 4;
		}
		
		// Passes the mode, effect values, output path and a temporary path in
		// Downloads/SingKaraoke to the native recorder.
		FrequencyDomain(Utils.getSamplerate(getApplicationContext()), Utils.getBufferSize(), mode, sbReverb, sbEcho,
				sbHQ, sl_lowFreq, sl_midFreq, sl_highFreq, filePath.replace(
						".wav", ""), Environment
						.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DOWNLOADS)
						.getAbsolutePath() + "/SingKaraoke/tempassa");

 	}

	public void stopRecordAndPlay(int modeC) {
		// Does nothing unless a recording is running, so the onDestroy and timer calls are
		// harmless when idle.
		if (isMic) {
  			releaseMusic();
			sbMain.setProgress(0);
 			sbMain.setVisibility(View.VISIBLE);
 			countDownTimer.cancel();
			Toast.makeText(getBaseContext(), "TURN OFF", Toast.LENGTH_LONG)
					.show();
			isMic = false;
			tvduration.setText("00:00");
			StopDomain();
			// Only mode 2 reloads the view and the duration through showWFMain.
			if(modeC == 2) {
				showWFMain();
			}
		}
	}
 	public boolean onTouch(View v, MotionEvent event) {
		// Each touch event on the bar, while a player exists, seeks the native side to the bar's
		// current progress.
		if (v==sbMain&&!isRelease) {
			isOnSeek=true;
			mDuration = sbMain.getProgress();
			onSeed(sbMain.getProgress());
			isOnSeek=false;
  		}
		// Returning false leaves the event unconsumed, so the SeekBar still handles the drag
		// itself.
		return false; // return is important...
	}

	public float[] getEffect(int idx) {
		float[] out=new float[7];
		// The last index reads the user's slider settings through processToItem instead of a
		// preset.
		if(idx ==URLCommand.VOICE_NAME.length - 1) {
			return processToItem();
		}
		// The seven values go in order to the native tempo, pitch, reverb, echo, flanger, gate and
		// volume parameters. The defaults are tempo 1, pitch 0, reverb 1, echo 0, and flanger,
		// gate and volume 1.
		out[6] = 1.0f;
		out[5] = 1.0f;
		out[4] = 1.0f;
		out[2] = 1.0f;
		out[0] = 1.0f;
		out[3]=0f;
		out[1]=0f;

		// Any index without a case, including 0, keeps the defaults unchanged.
		switch (idx) {
			case 0:
			default:
				break;

			case 1:
				out[1]=10f;
				break;
			case 2:
				out[1]=-8f;
				break;
			case 3:
				out[0]=1.5f;   
				break;
			case 4:
				out[0]=0.5f;
				break;
			case 5:
				out[0]=1.01f;
				out[1]=0.01f;
				out[3]=0.85f;
				break;
			case 6:
				out[1]=12f;
				out[0]=1.50f;//tempo
				break;
			case 7:
				out[1]=-10f;

				out[0]=0.50f;//tempo
				break;
			case 8:

				out[0]=0.75f;//tempo
				out[1]=6f;
				out[3]=0.75f;
				break;
			case 9:
				out[1]=7f;
				break;
			case 10:
				out[6]=2f;
				break;
			case 11:
				out[6]=0.3f;
				break;
			case 12:
				out[0]=2.5f;
				out[1]=10f;
				break;
			case 13:
				out[0]= 0.70f;//tempo
				out[1]= -12f;
				out[3]=0.75f;
				out[6]= 1.3f;
				break;
			case 14:
				out[6]=1.3f;
				break;
			case 16:
				out[2]=1.3f;
				out[4]=0.0f;
				out[5]=0.0f;
				break;
			case 17:
				out[2]=0.0f;
				out[5]=0.0f;
				break;
			case 18:

				out[2]=0.0f;
				out[4]=0.0f;
				out[5]=1.3f;
				break;

		}

		return out;
	}
	public float[] processToItem() {
		float[] out=new float[7];

		// Integer division happens before the conversion to float. For example, sbTempo 52 and 50
		// both give 10.
		out[0] = (Utils.getIntPreferences(getApplicationContext(),"sbTempo")) /5;
		// The pitch slider is divided by 4 before 12.5 is taken off: 50 gives 0.0 and 0 gives
		// -12.5.
		out[1] = (Utils.getIntPreferences(getApplicationContext(),"sbPitch")) /4f-12.5f;
		out[2] = (Utils.getIntPreferences(getApplicationContext(),"sbEcho")) /10f;
		out[3] = (Utils.getIntPreferences(getApplicationContext(),"sbReverb")) /100f;
		out[4] = (Utils.getIntPreferences(getApplicationContext(),"sbFlanger")) /10f;
		out[5] = (Utils.getIntPreferences(getApplicationContext(),"sbGate")) /10f;
		out[6] = (Utils.getIntPreferences(getApplicationContext(),"sbVolume")) /10f;
		// Volume in tenths: at or below 5 it scales to 0 to 1, above 5 it becomes value minus 4,
		// so both halves meet at 1.0 and 70 gives 3.0.
		if(out[6]>5){
			out[6]=out[6]-4;
		} else{

			out[6]= (out[6]/5);
		}
		// Above 10 the tempo value becomes value minus 10, and otherwise it is divided by 10. For
		// example, sbTempo 50 gives 1.0 and 60 gives 2.0.
		if(out[0]>10){
			out[0]=out[0]-10;
		} else{

			out[0]= (out[0]/10);
		}
		// Echo, flanger and gate use the same split at 5, where both halves meet at 1.0. For
		// example, 30 gives 0.6 and 80 gives 4.0.
		if(out[2]<5){
			out[2]=out[2]/5;
		} else{

			out[2]= out[2]-4;
		}
		if(out[4]<5){
			out[4]=out[4]/5;
		} else{

			out[4]= out[4]-4;
		}
		if(out[5]<5){
			out[5]=out[5]/5;
		} else{

			out[5]= out[5]-4;
		}
		return out;
	}
	/**
	 * Native methods implemented in the bundled native libraries.
	 */
	private native void SuperpoweredExample(int samplerate,int bufferSize,String path,float tempo,float pitch, float reverb, float echo,float flanger,float gate,float volume,float position);
	private native void onPlayPause(boolean play);
	private native void onSeed(int seed);
	private native short[] GetBuffer();
	private native void StopDomain();
	private native void ChangeState(float tempo, float pitch, float reverb, float echo,float flanger, float gate,float volume, float position);
	private native void FrequencyDomain(int samplerate, int buffersize,
										int iMode, float iReverb, float iEcho, float iHQ, float iLow, float iMid,
										float iHigh, String opath, String cpath);

	// Load native library
	static {
		System.loadLibrary("native-lib");
		System.loadLibrary("native-lib");
	}



 	private void showWFMain() {
		// After 500 ms it commits an empty fragment transaction, and on failure shrinks the seek
		// bar. It then stores the path and shows the duration.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
 					FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
					transaction.commitAllowingStateLoss();
				} catch (Exception e) {
					sbMain.setMax(3);
					sbMain.setMinimumHeight(3);
 				}
				UpdateSong();
			}
		}, 500);

	}

	/**
	 * Renders the current file with its effects into the save folder behind a progress dialog,
	 * then opens SavedAudioActivity and closes this screen.
	 */
	private class SaveFileTask extends AsyncTask<Void, String, String> {

		String fileName;
		int state;

		SaveFileTask(String fileName,int state) {

			this.fileName = fileName;
			this.state = state;

		}

		@Override
		public void onPreExecute() {
			showDialog(MainActivity.this);
		}

		@Override
		public String doInBackground(Void... params) {
			// The target is the "voicechangeraspi" folder under URLCommand.SDCARD_PATH, the same
			// folder ShowListTask reads on the record page.
			fileName = URLCommand.SDCARD_PATH
					+ "/voicechangeraspi/" + fileName;
			 SaveRecord(mFileName ,fileName);

			return fileName;
		}


		@Override
		public void onPostExecute(String input) {
			// mDialog is null if showDialog never ran.
			if (mDialog != null)
				mDialog.dismiss();


			String result = "Saved! File in: " + input;
			Log.e(TAG, "onPostExecute: "+result );
			// State 1 on the record page reloads the list before the screen changes.
			if (state == 1&&misRecordPage) {
				new ShowListTask().execute();
 			}
 			startActivity(new Intent( getApplicationContext(), SavedAudioActivity.class));

 			finish();

 		}
	}
}
