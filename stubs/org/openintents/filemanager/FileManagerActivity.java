// Stand-in for OI File Manager's FileManagerActivity: a small folder picker (PICK_DIRECTORY) that
// returns the image files of the picked folder.
package org.openintents.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Lists "Pick this folder", ".." and the sub-folders of the current folder. Picking finishes with
 * RESULT_OK and the sorted absolute paths of the folder's image files in the "selectedFiles" extra.
 */
public class FileManagerActivity extends Activity {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp"};

    ListView listView;
    private File currentFolder;
    private final List<File> subFolders = new ArrayList<File>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return subFolders.size() + 2;
            }

            @Override
            public Object getItem(int position) {
                if (position == 0) {
                    return "Pick this folder";
                }
                if (position == 1) {
                    return "..";
                }
                return subFolders.get(position - 2).getName();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(FileManagerActivity.this);
                row.setPadding(24, 24, 24, 24);
                row.setTextSize(18);
                row.setText((String) getItem(position));
                return row;
            }
        };

        listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                pickFolder();
            } else if (position == 1) {
                File up = currentFolder.getParentFile();
                if (up != null) {
                    showFolder(up);
                }
            } else {
                showFolder(subFolders.get(position - 2));
            }
        });
        setContentView(listView);
        // Always opens at the external storage root and ignores the launching intent, unlike OI
        // File Manager, which starts in the folder given by the intent's data.
        showFolder(Environment.getExternalStorageDirectory());
    }

    private void showFolder(File folder) {
        currentFolder = folder;
        setTitle(folder.getAbsolutePath());
        subFolders.clear();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    subFolders.add(child);
                }
            }
        }
        subFolders.sort(Comparator.comparing(File::getName));
        adapter.notifyDataSetChanged();
    }

    private void pickFolder() {
        List<File> images = new ArrayList<File>();
        File[] children = currentFolder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() && isImage(child.getName())) {
                    images.add(child);
                }
            }
        }
        images.sort(Comparator.comparing(File::getName));
        ArrayList<String> paths = new ArrayList<String>();
        for (File image : images) {
            paths.add(image.getAbsolutePath());
        }
        // Returns the folder's image file paths in the "selectedFiles" extra, unlike OI File
        // Manager, whose folder pick returns the chosen folder itself as the result intent's data
        // URI.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectedFiles", paths));
        finish();
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
