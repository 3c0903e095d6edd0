/*
 * Lets the user count targets on a saved photo by tapping them, then saves the marked image and
 * the count as a history record. jump passes the history ID and source path through static fields
 * before it starts the activity, so onCreate relies on jump having run first. In onCreate the mark
 * view loads the image, and its listener keeps the title bar showing the current mark count.
 * Pressing the title bar's menu button saves the bitmap, then updates the matching history record
 * or inserts a new one, and closes the screen.
 */
package com.cyvidor.xyccountercamera.Counter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yypermissionlibrary.SDK.YYTip;
import com.youyi.yyphotoviewlibrary.Core.MarkPointBean;
import com.youyi.yyphotoviewlibrary.Core.OnMarkPointListener;
import com.youyi.yyphotoviewlibrary.SDK.YYMarkPhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xyccountercamera.Activity.BaseActivity;
import com.cyvidor.xyccountercamera.Bean.HistoryBean;
import com.cyvidor.xyccountercamera.Bean.HistoryBeanSqlUtil;
import com.cyvidor.xyccountercamera.R;
import com.cyvidor.xyccountercamera.Util.ImgUtil;
import com.cyvidor.xyccountercamera.Util.TimeUtils;

import java.util.List;

public class HandCountActivity extends BaseActivity {

    private static final String TAG = "HandCountActivity";

    private TitleBarView mIdTitleBar;
    private YYMarkPhotoView mIdYyMarkPhotoview;

    /**
     * These two fields are static, so they carry values from jump into onCreate without intent
     * extras; they hold whatever the last jump call passed.
     */
    private static String srcPath;
    private static String mHistoryID;

    /**
     * Writes both arguments to the static fields before starting, because the intent itself
     * carries no extras.
     */
    public static void jump(Context context, String historyID, String oldPath) {
        Intent intent = new Intent(context, HandCountActivity.class);
        mHistoryID = historyID;
        srcPath = oldPath;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_hand);
        initView();
        setTitle();
        // Turns on tapping in the mark view so the user can add marks and tap again to remove
        // them.
        mIdYyMarkPhotoview.setEnabled(true);

        // decodeFile reads the whole image at srcPath, and it returns null when the path cannot be
        // decoded.
        mIdYyMarkPhotoview.setImageBitmap(BitmapFactory.decodeFile(srcPath));

        mIdYyMarkPhotoview.setOnMarkPointListener(new OnMarkPointListener() {
            @Override
            public void onResult(List<MarkPointBean> list) {
                // The listener receives the full current mark list on every change, so the title
                // shows its size; for example, three marked targets show 3.
                mIdTitleBar.setTitle("目标数量：" + list.size() + "个");
            }
        });

        mIdYyMarkPhotoview.setMarkColor("#F0FF0000");

        // The tip's callback ignores the user's answer, so the screen behaves the same whichever
        // way the tip is closed.
        YYTip.getInstance().showMsgTip(this, "请点击目标位置，如果点错，再次点击可以取消标记", "我已了解", true, new YYPerUtils.OnClickResult() {
            @Override
            public void result(boolean isYes) {

            }
        });

    }


    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                Bitmap bitmap = mIdYyMarkPhotoview.getBitmap();
                List<MarkPointBean> markList = mIdYyMarkPhotoview.getMarkList();

                // Saving needs at least one mark; a null or empty list only shows a warning and
                // leaves the screen open.
                if (markList != null && markList.size() > 0) {
                    // Stores the view's bitmap under a fresh ID from TimeUtils.createID; the
                    // returned path becomes the record's result path.
                    String newPath = ImgUtil.saveBitmapToAPP(bitmap, TimeUtils.createID());

                    // If a record already has this ID, it is updated with the new path, count and
                    // time, and then written back through add.
                    HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(mHistoryID);
                    if (historyBean != null) {
                        historyBean.setResultPath(newPath);
                        historyBean.setNum(markList.size());
                        historyBean.setTime(TimeUtils.getCurrentTime());
                        HistoryBeanSqlUtil.getInstance().add(historyBean);
                    } else {
                        // Otherwise a new record is built from the ID, with srcPath as the source
                        // and the saved image as the result; its last argument is one more than
                        // the number of stored records, for example 4 when 3 exist.
                        HistoryBean newhistoryBean = new HistoryBean(null, mHistoryID, "自动统计", srcPath, "", newPath, markList.size(), false,
                                TimeUtils.getCurrentTime(), HistoryBeanSqlUtil.getInstance().searchAll().size() + 1);
                        HistoryBeanSqlUtil.getInstance().add(newhistoryBean);
                    }
                    ToastUtil.success("保存成功!");
                    // finish runs only after a save, so an empty mark list keeps the user on this
                    // screen.
                    finish();
                } else {
                    ToastUtil.warning("目标数量为空，请先点击一个目标!");

                }
            }
        });
    }

    private void initView() {
        mIdTitleBar = this.findViewById(R.id.id_title_bar);
        mIdYyMarkPhotoview = this.findViewById(R.id.id_yy_mark_photoview);
    }

}
