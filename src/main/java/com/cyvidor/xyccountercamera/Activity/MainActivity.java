/*
 * Hosts the home screen: a side drawer with feedback, update, agreement, privacy and exit entries,
 * two buttons that start automatic or hand counting, and a list of saved count results read from
 * HistoryBeanSqlUtil. Every onResume re-queries the store through showListView, which either
 * installs a fresh HistoryAdapter or shows the empty placeholder. Both count buttons ask for
 * camera permission through YYPerUtils before opening a counting screen. Outside the ADSDK.mIsGDT
 * mode, a random draw can show an ad first. Each HistoryAdapter row can be viewed large,
 * recounted, shared or deleted, and a delete updates both the store and the adapter's list.
 */
package com.cyvidor.xyccountercamera.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xyccountercamera.AD.ADSDK;
import com.cyvidor.xyccountercamera.AD.MyApp;
import com.cyvidor.xyccountercamera.Bean.HistoryBean;
import com.cyvidor.xyccountercamera.Bean.HistoryBeanSqlUtil;
import com.cyvidor.xyccountercamera.Counter.AutoCountResultActivity;
import com.cyvidor.xyccountercamera.Counter.CameraCountActivity;
import com.cyvidor.xyccountercamera.Counter.HandCountActivity;
import com.cyvidor.xyccountercamera.R;
import com.cyvidor.xyccountercamera.Util.ActivityUtil;
import com.cyvidor.xyccountercamera.Util.DataUtil;
import com.cyvidor.xyccountercamera.Util.DebugUtli;
import com.cyvidor.xyccountercamera.Util.ImgUtil;
import com.cyvidor.xyccountercamera.Util.LayoutDialogUtil;
import com.cyvidor.xyccountercamera.Util.PhoneUtil;
import com.cyvidor.xyccountercamera.Util.RandomUtil;
import com.cyvidor.xyccountercamera.Util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @app描述：主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mBtAuto;
    private LinearLayout mBtHand;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    /**
     * Shared by the two web-page cases in onClick; each click builds a new Intent and overwrites
     * this field before starting WebViewActivity.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run first: everything below uses views that initView looks up, such as mIdVersion,
        // mIdTitleBar and mIdLeft, and they would still be null otherwise.
        initView();

        //验证合法性
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Only non-debug builds run this check; when isRightSign fails for SignEnum.cyvidor
            // the whole app is closed through MyApp's exit before the screen is used.
            if (!YYSDK.getInstance().isRightSign(SignEnum.cyvidor)) {
                MyApp.getInstance().exit();
            }
        }

        mIdVersion.setText(getString(R.string.now_version) + PhoneUtil.getAPPVersion());


        //设置一些事件回调
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The title bar's back button does not leave the screen; it slides the side drawer
                // open from the start edge.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The order of ITEMS must match the switch in onSelect: position 0 clears the
                // history and position 1 exits the app.
                final String[] ITEMS = {"清空历史", "退出系统"};
                YYSDK.getInstance().showPopup(MainActivity.this, ITEMS, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您确定要清空所有历史吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isRight) {
                                        // Only the confirm button (isRight true) deletes anything;
                                        // showListView then re-queries the now empty store, so the
                                        // placeholder replaces the list.
                                        if (isRight) {
                                            HistoryBeanSqlUtil.getInstance().delAll();
                                            showListView();
                                        }
                                    }
                                }, false);
                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });
            }
        });

        //初始化首次数据
        initFirstData();


        // The long-press shortcut on the drawer to the settings screen is registered only in debug
        // builds; release builds get no listener on mIdLeft.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            //调试版本下长按侧边栏进入设置界面
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this, ychuangcameraBaseSetActivity001.class);
                    return true;
                }
            });

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up records that the counting screens added or changed
        // while this activity was in the background.
        showListView();
    }


    /**
     * 显示listview
     */
    private void showListView() {
        //获取所有数据
        final List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAll();
        // list.size() is called directly, so searchAll must return a list, empty rather than null
        // when there are no records. A non-empty result gets a new adapter each time, while an
        // empty one only hides the ListView and leaves any old adapter attached.
        if (list.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new HistoryAdapter(list));
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        }

    }


    /**
     * All seven clickable views bound here (both count buttons plus the five drawer entries) send
     * their clicks to this activity's onClick, which tells them apart by view id.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);

        mBtAuto = findViewById(R.id.bt_auto);
        mBtHand = findViewById(R.id.bt_hand);

        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
        mBtAuto.setOnClickListener(this);
        mBtHand.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // When ADSDK.mIsGDT is set the count starts at once. Otherwise an ad is shown first
            // only when RandomUtil.getRandomNum(1, 5) returns 2; any other value starts counting
            // directly.
            case R.id.bt_auto://自动
                //视频广告模式下，不需要弹屏蔽、
                if (ADSDK.mIsGDT) {
                    autoCount();
                } else {
                    // The ad callback calls autoCount whatever isSuc is, so a failed or skipped ad
                    // still leads to counting.
                    if (RandomUtil.getRandomNum(1, 5) == 2) {
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuc) {
                                autoCount();
                            }
                        });
                    } else {
                        autoCount();
                    }
                }
                break;
            // Same ad gating as the automatic button, ending in handCount instead of autoCount.
            case R.id.bt_hand://手动
                //视频广告模式下，不需要弹屏蔽、
                if (ADSDK.mIsGDT) {
                    handCount();
                } else {
                    if (RandomUtil.getRandomNum(1, 5) == 2) {
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuc) {
                                handCount();
                            }
                        });
                    } else {
                        handCount();
                    }
                }

                break;
            case R.id.id_bt_quetion://反馈
                // The dialog only explains the feedback channel; sendMail runs only when the user
                // presses the confirm button.
                LayoutDialogUtil.showSureDialog(this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nsupport@feedback.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isRight) {
                        if (isRight) {
                            sendMail();
                        }
                    }
                }, false);

                break;
            case R.id.id_bt_update:
                //跳转到应用市场
                openByMarket(MainActivity.this, getPackageName());
                break;

            case R.id.id_server:

                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // WebViewActivity reads the "title" and "url" extras; the URL is ADSDK.HOST
                // followed by the page path.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;


            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;


            case R.id.id_bt_exit:
                // Same confirmation pattern as feedback: only isRight true closes the app through
                // MyApp's exit.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isRight) {
                        if (isRight) {
                            MyApp.getInstance().exit();
                        }
                    }
                }, false);
                break;
        }


    }

    /**
     * 手动计数
     */
    private void handCount() {

        //申请权限
        YYPerUtils.cameraThree(MainActivity.this, "相机权限申请目的：\n用于拍照、获取图片、统计物品数量等功能。", new OnPerListener() {
            @Override
            public void result(boolean isSuc, String msg) {
                // A refused permission does nothing. When it is granted, the camera opens and the
                // captured photo starts a hand count under a new id from TimeUtils.createID.
                if (isSuc) {
                    //跳转到相机界面
                    YYChoseSDK.getInstance(MainActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginalImg) {
                            // Only the first photo in the result is used; the hand-count screen
                            // receives its file path.
                            String path = photos.get(0).path;
                            HandCountActivity.jump(MainActivity.this, TimeUtils.createID(), path);
                        }

                        // Cancelling the camera leaves the user on this screen with nothing saved.
                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        });
    }

    /**
     * 自动计数
     */
    private void autoCount() {
        //申请权限
        YYPerUtils.cameraThree(MainActivity.this, "相机权限申请目的：\n用于拍照、获取图片、统计物品数量等功能。", new OnPerListener() {
            @Override
            public void result(boolean isSuc, String msg) {
                // Unlike the hand count, no photo is taken here; CameraCountActivity does its own
                // capture, and a refused permission does nothing.
                if (isSuc) {
                    //跳转到自动计数拍照界面
                    ActivityUtil.skipActivity(MainActivity.this, CameraCountActivity.class);
                }
            }
        });
    }


    /**
     * Once the first-use flag has been cleared, later launches find it false and skip the write.
     */
    private void initFirstData() {
        //首次使用时清除首次标记
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    /******************************************************************************************************************************************************************
     *                                                                   生命周期
     *******************************************************************************************************************************************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void openByMarket(Context context, String packageName) {
        final String MARKET = "market://details?id="; //应用市场
        try {
            Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(MARKET + packageName));
            marketIntent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ACTION_SENDTO with a mailto URI offers only mail apps. The subject carries the app version,
     * and the body lists brand, model, Android version and the PhoneUtil.getIMEI value for the
     * person handling the report.
     */
    private void sendMail() {

        try {
            Intent mEmailIntent = new Intent(Intent.ACTION_SENDTO);
            String mobileInfo = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n"
                    + getString(R.string.pdn) + PhoneUtil.getModel() + "\n"
                    + "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n"
                    + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"
                    + getString(R.string.qsn);
            mEmailIntent.setData(Uri.parse("mailto:support@feedback.example"));
            mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            mEmailIntent.putExtra(Intent.EXTRA_TEXT, mobileInfo);
            startActivity(mEmailIntent);
        } catch (Exception e) {
            // If no mail app can take the intent, the exception lands here and the user sees a
            // warning toast instead of a crash.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }

    }


    /**
     * 历史数量适配器
     */
    private class HistoryAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a new row from item_history and ignores the recycled view passed
            // in.
            View item = View.inflate(MainActivity.this, R.layout.item_history, null);
            final RoundedImageView imageView = item.findViewById(R.id.img);
            TextView num = item.findViewById(R.id.tv_num);
            ImageView bt = item.findViewById(R.id.bt_more);

            final HistoryBean bean = mList.get(position);
            // Glide loads the saved result image into the rounded thumbnail, and tapping the row
            // opens that same path enlarged from the thumbnail.
            Glide.with(MainActivity.this).load(bean.getResultPath()).into(imageView);
            // The row shows the stored count from getNum followed by the unit text.
            num.setText("目标数量：" + bean.getNum() + "个");


            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YYSDK.getInstance().showBigImg(MainActivity.this, imageView, bean.getResultPath(), false);
                }
            });

            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ITEMS, icons and the switch below share indexes: 0 recount, 1 share, 2
                    // delete.
                    final String[] ITEMS = {"重新数数", "分享结果", "删除记录"};
                    int[] icons = {R.drawable.edit, R.drawable.share, R.drawable.delete};
                    YYSDK.getInstance().showPopup(MainActivity.this, ITEMS, icons, view, new OnSelectListener() {
                        @Override
                        public void onSelect(int index, String text) {
                            switch (index) {
                                case 0:
                                    // Recounting reuses the record's history id. Automatic records
                                    // reopen AutoCountResultActivity with the source and
                                    // destination paths and an empty list. Hand records reopen
                                    // HandCountActivity with only the source path.
                                    if (bean.getIsAuto()) {
                                        AutoCountResultActivity.jump(MainActivity.this, bean.getHistoryID(), bean.getSrcPath(), bean.getDesPath(), new ArrayList<>());
                                    } else {
                                        HandCountActivity.jump(MainActivity.this, bean.getHistoryID(), bean.getSrcPath());
                                    }
                                    break;
                                case 1:
                                    // Shares the annotated result image, the same path the
                                    // thumbnail shows.
                                    ImgUtil.share(bean.getResultPath());
                                    break;
                                case 2:
                                    // Removal deletes the record and changes this adapter's list.
                                    // When it becomes empty, showListView re-queries
                                    // HistoryBeanSqlUtil to choose between the list and the
                                    // placeholder. Otherwise the rows re-bind, which also
                                    // refreshes the positions each row captured.
                                    HistoryBeanSqlUtil.getInstance().delByID(bean.getHistoryID());
                                    mList.remove(position);
                                    if (mList.size() == 0) {
                                        showListView();
                                    } else {
                                        notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    });
                }
            });
            return item;
        }
    }

}
