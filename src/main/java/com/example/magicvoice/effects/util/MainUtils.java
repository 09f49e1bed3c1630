package com.example.magicvoice.effects.util;

import com.example.magicvoice.effects.model.ItemModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the recordings of a folder.
 */
public class MainUtils {

    /**
     * One item per file in the folder, with its name and path; a missing folder gives none.
     */
    public static ArrayList<ItemModel> getMusic(String folder) {
        ArrayList<ItemModel> items = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // listFiles gives null for a missing folder, a path that isn't a folder, or a read error;
        // each of these becomes an empty list.
        if (files == null) {
            return items;
        }
        for (File file : files) {
            // Subfolders are skipped. The order follows listFiles, which is unspecified.
            if (file.isFile()) {
                ItemModel item = new ItemModel();
                item.mIsRecord = true;
                item.mTitle = file.getName();
                item.mDetail = file.getAbsolutePath();
                items.add(item);
            }
        }
        return items;
    }
}
