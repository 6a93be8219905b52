// Stand-in for the FilePicker library's picker screen; not the real library.
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the files on external storage whose names end in the configured suffixes ("CONFIGS"
 * extra). Once the configured number of files is tapped it finishes with RESULT_OK and the files
 * in the "MEDIA_FILES" extra. Back leaves with the default RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity {
    private final List<File> files = new ArrayList<>();
    private final ArrayList<MediaFile> selected = new ArrayList<>();
    private Configurations configs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra("CONFIGS");
        collectFiles(Environment.getExternalStorageDirectory(), configs.getSuffixes());

        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileChosen(files.get(position));
            }
        });
        setContentView(listView);
    }

    private void onFileChosen(File file) {
        for (MediaFile chosen : selected) {
            if (chosen.i().equals(file.getAbsolutePath())) {
                return;
            }
        }
        selected.add(new MediaFile(file.getAbsolutePath()));
        if (selected.size() >= configs.getMaxSelection()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("MEDIA_FILES", selected);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Walks the directory recursively and adds the files whose names end in "." + a suffix,
     * ignoring case.
     */
    private void collectFiles(File directory, String[] suffixes) {
        File[] children = directory.listFiles();
        if (children == null) {
            // Not a readable directory
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, suffixes);
            } else {
                String name = child.getName().toLowerCase(Locale.ROOT);
                for (String suffix : suffixes) {
                    if (name.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                        files.add(child);
                        break;
                    }
                }
            }
        }
    }
}
