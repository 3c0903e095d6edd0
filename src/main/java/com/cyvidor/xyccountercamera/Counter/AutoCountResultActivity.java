/*
 * Shows a picture with count marks, lets the user change them and saves the outcome as a history
 * record. jump stores the history id, paths and points in static fields and starts the screen, and
 * onCreate then reads those fields, so jump must run before each start. The menu item saves the
 * marked picture and either updates the record with that history id or adds a new one.
 */
package com.cyvidor.xyccountercamera.Counter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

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

import java.util.ArrayList;
import java.util.List;

/**
 * The auto count's points marked on the picture, to correct by taps and save. An empty list (a
 * record reopened from history) counts the picture again.
 */
public class AutoCountResultActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private YYMarkPhotoView mIdYyMarkPhotoview;

    /**
     * Static, so the values outlive the call to jump, but they are shared by all instances and
     * lost if the process restarts.
     */
    private static String mHistoryID;
    private static String srcPath;
    private static String desPath;
    private static ArrayList<MarkPointBean> mPoints;

    /** Hands the values over through static fields, as HandCountActivity.jump does. */
    public static void jump(Context context, String historyID, String srcPath, String desPath, ArrayList<MarkPointBean> points) {
        mHistoryID = historyID;
        AutoCountResultActivity.srcPath = srcPath;
        AutoCountResultActivity.desPath = desPath;
        mPoints = points;
        context.startActivity(new Intent(context, AutoCountResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_hand);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdYyMarkPhotoview = findViewById(R.id.id_yy_mark_photoview);
        setTitle();
        mIdYyMarkPhotoview.setEnabled(true);
        Bitmap bitmap = BitmapFactory.decodeFile(desPath);
        mIdYyMarkPhotoview.setImageBitmap(bitmap);
        // An empty list makes the screen count the picture at desPath again; that is the scaled
        // copy, so the new marks fall at the same scale as the first count.
        mIdYyMarkPhotoview.setMarkList(mPoints.isEmpty() ? CameraCountActivity.countPoints(bitmap) : mPoints);
        OnMarkPointListener titleCount = new OnMarkPointListener() {
            @Override
            public void onResult(List<MarkPointBean> list) {
                mIdTitleBar.setTitle("目标数量：" + list.size() + "个");
            }
        };
        // Calling the listener once by hand sets the title to the starting count before any mark
        // changes.
        titleCount.onResult(mIdYyMarkPhotoview.getMarkList());
        mIdYyMarkPhotoview.setOnMarkPointListener(titleCount);
        // Colour string in ARGB hex: alpha F0, full red.
        mIdYyMarkPhotoview.setMarkColor("#F0FF0000");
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
                List<MarkPointBean> markList = mIdYyMarkPhotoview.getMarkList();
                // Nothing is saved with zero marks; the warning toast shows instead and the screen
                // stays open.
                if (markList.size() > 0) {
                    // Each save writes a new picture file under a fresh id, so the record points
                    // to the latest marked image.
                    String newPath = ImgUtil.saveBitmapToAPP(mIdYyMarkPhotoview.getBitmap(), TimeUtils.createID());
                    HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(mHistoryID);
                    // An existing record keeps its _id, so add replaces its row; only the result
                    // path, count and time change.
                    if (historyBean != null) {
                        historyBean.setResultPath(newPath);
                        historyBean.setNum(markList.size());
                        historyBean.setTime(TimeUtils.getCurrentTime());
                    } else {
                        // A new record gets a null id and a sort number one past the current
                        // record count, for example 3 when two records exist.
                        historyBean = new HistoryBean(null, mHistoryID, "自动统计", srcPath, desPath, newPath, markList.size(), true,
                                TimeUtils.getCurrentTime(), HistoryBeanSqlUtil.getInstance().searchAll().size() + 1);
                    }
                    HistoryBeanSqlUtil.getInstance().add(historyBean);
                    ToastUtil.success("保存成功!");
                    finish();
                } else {
                    ToastUtil.warning("目标数量为空，请先点击一个目标!");
                }
            }
        });
    }
}
