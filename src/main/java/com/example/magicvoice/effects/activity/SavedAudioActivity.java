/*
 * Lists the audio files found in the voicechangeraspi folder under URLCommand.SDCARD_PATH and lets
 * the user play, delete, rename, share or re-edit each one. ShowListTask rebuilds the saveddata
 * field: it replaces it on the UI thread, fills it from the folder in the background, then builds
 * a new adapter with two callbacks. The first callback opens a popup menu for a row. The second
 * passes the whole list and the row index to MusicPlayerActivity.initializeTrackList and opens the
 * player. Renaming reruns ShowListTask, deleting restarts this activity to reload the list, and
 * Back always goes to DashboardActivity.
 */
package com.example.magicvoice.effects.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.SingleCallback;
import com.example.magicvoice.effects.adapter.audiosavedadapter;
import com.example.magicvoice.effects.command.URLCommand;
import com.example.magicvoice.effects.libs.utils.InterfaceUtils;
import com.example.magicvoice.effects.libs.utils.TouchEffectUtils;
import com.example.magicvoice.effects.model.Constant;
import com.example.magicvoice.effects.model.SaveAudioModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelvevex.activity.MainActivity;

import demo.ads.GoogleAds;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SavedAudioActivity extends AppCompatActivity implements InterfaceUtils.EventListener {
    private static final String TAG = "SavedAudioActivity";
    ImageView back;
    RecyclerView savedaudiorecycler;
    private ArrayList<SaveAudioModel> saveddata;
    private String mName;
    audiosavedadapter savedAudioAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_audio);
        // Loads a banner ad into the nativeLay view.
        GoogleAds.getInstance().admobBanner(SavedAudioActivity.this, findViewById(R.id.nativeLay));

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        back=findViewById(R.id.back);
        savedaudiorecycler=findViewById(R.id.savedaudiorecycler);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        savedaudiorecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The constructor's arguments are not kept; the task works on this activity's fields.
        new ShowListTask(SavedAudioActivity.this,null).execute();



    }
    public class ShowListTask extends AsyncTask<Void, Void, Void> {

        public ShowListTask(SavedAudioActivity savedAudioActivity, Object o) {
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the background step fills a fresh
            // list, and a list handed to the player earlier keeps its own contents.
            saveddata = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... voids) {
            File file = new File(URLCommand.SDCARD_PATH + "/voicechangeraspi/");
            // listFiles returns null when the folder does not exist or cannot be read, which
            // leaves the list empty. Entries come in whatever order listFiles returns.
            File[] listFile = file.listFiles();
            if(file.listFiles()!=null){
                Log.d("Files", "Size: "+ listFile.length);
                if (listFile.length > 0) {
                    // Every entry becomes a row, subfolders included, named by its file name and
                    // holding its absolute path.
                    for (int i = 0; i < listFile.length; i++) {
                        SaveAudioModel saveAudioModel = new SaveAudioModel();
                        saveAudioModel.setSongnames(listFile[i].getName());
                        saveAudioModel.setSongpaths(listFile[i].getAbsolutePath());
                        saveddata.add(saveAudioModel);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // With no files no adapter is set, so the recycler keeps what it showed before, or
            // nothing on a fresh screen.
            if (saveddata.size() == 0) {
                return;
            }
            savedAudioAdapter = new audiosavedadapter(getApplicationContext(),saveddata);
            savedaudiorecycler.setAdapter(savedAudioAdapter);

            savedAudioAdapter.setItemClickCallback(new SingleCallback<View, SaveAudioModel, Integer>() {
                @Override
                public void onSingleCallback(View view, SaveAudioModel audio, Integer index) {
                    if (audio == null) {
                        return;
                    }
                    PopupMenu popup = new PopupMenu(new ContextThemeWrapper(SavedAudioActivity.this, R.style.BottomSheetDialogTheme), view);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(item -> {
                        int itemId = item.getItemId();
                        if (itemId == R.id.delete) {
                            // Only delete checks the index against the list; the other items read
                            // saveddata at that index directly.
                            if (index >= 0 && index < saveddata.size()) {
                                String path = saveddata.get(index).getSongpaths();
                                File file = new File(path);
                                deleteFiles(file);
                            } else {
                                Log.d("Error", "Invalid index: " + index);
                            }


                            return true;
                        } else if (itemId == R.id.editeffect) {
                            // Hands the file to MainActivity as a non-recorded source. CLEAR_TOP
                            // reuses an existing MainActivity in the task and closes the screens
                            // above it.
                            Constant.isfromopenmusic = false;
                            Intent editIntent = new Intent(getApplicationContext(), MainActivity.class);
                            editIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            editIntent.putExtra(Constant.SONGPATH, saveddata.get(index).getSongpaths());
                            editIntent.putExtra(Constant.SONGNAME, saveddata.get(index).getSongnames());
                            editIntent.putExtra("isRecord", false);
                            startActivity(editIntent);
                            return true;
                        } else if (itemId == R.id.rename) {
                            // Passes the displayed file name, which showEditTextDialog looks up
                            // inside its own folder.
                            showEditTextDialog(SavedAudioActivity.this, saveddata.get(index).getSongnames());
                            return true;
                        } else if (itemId == R.id.share) {
                            share(SavedAudioActivity.this, saveddata.get(index).getSongpaths(), "audio/*");

                            return true;
                        } else {
                            return false;
                        }
                    });
                    try {
                        // Reaches the popup's private helper by reflection and calls
                        // setForceShowIcon(true) so the menu icons appear. If the field or method
                        // is not found, the exception is printed and the menu still shows, without
                        // icons.
                        Field field = PopupMenu.class.getDeclaredField("mPopup");
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Method setForceIcons = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    popup.show();


                }
            });
            savedAudioAdapter.setItemClickCallback2(new SingleCallback<View, SaveAudioModel, Integer>() {
                @Override
                public void onSingleCallback(View view, SaveAudioModel audio, Integer index) {
                    if(saveddata.size()!=0) {
                        // Passes this same list object and the tapped index as the starting track.
                        MusicPlayerActivity.initializeTrackList(saveddata, index);
                        startActivity(new Intent(getApplicationContext(), MusicPlayerActivity.class));
                    }

                }
            });
        }
    }
    public void showEditTextDialog(Context context, String currentName) {
        // Asks for a new name in a bottom sheet that can be closed only through its buttons.
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_edittext_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        final EditText etContent = dialog.findViewById(R.id.etContent);
        RelativeLayout rlOK = dialog.findViewById(R.id.rlOK);
        TouchEffectUtils.attach(rlOK);
        RelativeLayout rlCancel = dialog.findViewById(R.id.rlCancel);
        TouchEffectUtils.attach(rlCancel);
        etContent.setText(currentName);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newContent = etContent.getText().toString();
                // An empty name shows a toast and returns before dismiss, so the dialog stays open
                // for another try.
                if (newContent.equals("")) {
                    Toast.makeText(context, "Please Enter a valid text..", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/voicechangeraspi/";

                    File directory = new File(directoryPath);
                    // .wav is always appended: entering take2 for clip.wav gives take2.wav in the
                    // same folder, while entering take2.wav gives take2.wav.wav.
                    String newFileName = newContent + ".wav";
                    File newFile = new File(directory, newFileName);
                    Log.e("LOG", "onClick: " + newFile.getAbsolutePath());

                    File oldFile = new File(directory, currentName);
                    Log.e("LOG", "onClick: " + oldFile.getAbsolutePath());

                    // renameTo reports failure by returning false rather than throwing; only the
                    // log message differs, and the list is reloaded either way.
                    boolean success = oldFile.renameTo(newFile);
                    if (success) {
                        Log.d("LOG", "File renamed...");
                    } else {
                        Log.d("LOG", "File not renamed...");
                    }
                    new ShowListTask(SavedAudioActivity.this,null).execute();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void share(Context mContext, String mDataSource, String type) {

        Intent shareIntent = new Intent();

        // set action
        shareIntent.setAction(Intent.ACTION_SEND);
        // Needed because mContext may not be an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // set MIME type
        shareIntent.setType(type);

        try {
            // pass path; from Android 7.0 (API 24) a file URI may not leave the app
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mDataSource)));
                // call Intent to choose the app to share the file
                mContext.startActivity(Intent.createChooser(shareIntent, "Share with..."));
            } else {
                // The authority must match a FileProvider declared for this package with a path
                // that covers the file. Otherwise getUriForFile throws, and the catch below shows
                // the error toast.
                Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(mDataSource));
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // call Intent to choose the app to share the file
                mContext.startActivity(Intent.createChooser(shareIntent, "Share with..."));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // if something wrong => Toast message
            Toast.makeText(mContext.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Deletes a file, or a folder and everything in it depth first, and tells the media scanner
     * about removed paths. It then restarts this activity so the list shows the change.
     */
    public void deleteFiles(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {

            // Files inside are deleted directly, with failures only logged; subfolders are handled
            // by recursion.
            for (String child : fileOrDirectory.list()) {
                File thisFile = new File(fileOrDirectory, child);
                if (thisFile.isDirectory()) {
                    deleteFiles(thisFile);
                    MediaScannerConnection.scanFile(this, new String[]{fileOrDirectory.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
                    continue;

                } else {
                    if (!thisFile.delete())
                        Log.d("DeleteRecursive", "DELETE FAIL");
                    continue;
                }
            }
        }
        // A folder is removed only after its children, since File.delete fails on a folder that is
        // not empty.
        fileOrDirectory.delete();
        MediaScannerConnection.scanFile(this, new String[]{fileOrDirectory.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
        // The restarted screen reloads the list through onCreate and ShowListTask.
        startActivity(new Intent(SavedAudioActivity.this, SavedAudioActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Returns to the dashboard below, or opens one, and closes this screen.
        startActivity(new Intent(SavedAudioActivity.this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void eventCompleted(Object args) {

    }
}
