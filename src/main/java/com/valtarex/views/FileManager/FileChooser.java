/*
 * Walks the external storage for every file of the requested type and lists them in a plain item
 * dialog; the tapped one goes to the listener as a one-item list. The Builder keeps only the file
 * type, the hidden-file switch and the listener. Its other settings are accepted for chaining and
 * have no effect, and the shared instance holds no state.
 */
package com.valtarex.views.FileManager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a file from the phone's storage (the file box's PDF and audio uploads, the DIY music book's tracks): a list of
 * the files of the chosen type found under the external storage, one tap handing the file back. Written from its callers.
 */
public class FileChooser {

    public static final int TYPE_PDF = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int MODE_FILE = 0;

    public interface OnSelectListener {
        void onSelect(List<MFileModel> list);
    }

    private static final FileChooser INSTANCE = new FileChooser();

    public static FileChooser getInstance() {
        return INSTANCE;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int fileType;
        private boolean showHidden;
        private OnSelectListener listener;

        /**
         * Returns this without changing anything, as setMode does.
         */
        public Builder setDefaults() {
            return this;
        }

        /** One file is handed back either way: the callers read the first. */
        public Builder setMultiple(boolean multiple) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setShowHidden(boolean showHidden) {
            this.showHidden = showHidden;
            return this;
        }

        public Builder setOnSelectListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder onResult(OnSelectListener listener) {
            return setOnSelectListener(listener);
        }

        public void start(Context context) {
            // The whole walk runs on the calling thread before the dialog appears, and with no
            // match the dialog shows no items. Rows show bare names, so equal names in different
            // folders look alike.
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            String[] names = new String[files.size()];
            for (int i = 0; i < names.length; i++) names[i] = files.get(i).getName();
            new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
                File file = files.get(which);
                List<MFileModel> chosen = new ArrayList<>();
                // The model gets the absolute path, the name and the length in bytes; tapping an
                // item also closes the dialog.
                chosen.add(new MFileModel(file.getAbsolutePath(), file.getName(), file.length()));
                if (listener != null) listener.onSelect(chosen);
            }).show();
        }

        private void collect(File dir, List<File> into) {
            // listFiles gives null for a directory that cannot be read, which is then skipped.
            File[] list = dir == null ? null : dir.listFiles();
            if (list == null) return;
            for (File file : list) {
                // Also applies to folders, so hidden folders are never entered.
                if (!showHidden && file.getName().startsWith(".")) continue;
                if (file.isDirectory()) {
                    collect(file, into);
                } else if (matches(file.getName().toLowerCase())) {
                    into.add(file);
                }
            }
        }

        private boolean matches(String name) {
            // The lowercased name lets ".PDF" match. Audio means ".mp3" only, and any other type,
            // including the default 0, accepts every file.
            if (fileType == TYPE_PDF) return name.endsWith(".pdf");
            if (fileType == TYPE_AUDIO) return name.endsWith(".mp3");
            return true;
        }
    }
}
