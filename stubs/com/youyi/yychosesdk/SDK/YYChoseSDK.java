/*
 * Stand-in for the photo chooser SDK (no registry serves it): only the members the app calls. The
 * system camera writes into a new file of the app's storage through the app's file provider; a
 * headless fragment gets its answer.
 */
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

public class YYChoseSDK {
    private final Activity mActivity;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginalImg);

        void onCancel();
    }

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK((Activity) context);
    }

    public void camera(OnSelectListener listener) {
        CameraFragment fragment = new CameraFragment();
        fragment.listener = listener;
        fragment.file = new File(mActivity.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", fragment.file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.getFragmentManager().beginTransaction().add(fragment, "yy_camera").commitNow();
        fragment.startActivityForResult(intent, 1);
    }

    public static class CameraFragment extends Fragment {
        OnSelectListener listener;
        File file;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(file.getAbsolutePath()));
                listener.onResult(photos, false);
            } else {
                listener.onCancel();
            }
        }
    }
}
