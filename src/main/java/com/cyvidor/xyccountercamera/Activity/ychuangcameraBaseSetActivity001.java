/*
 * Builds a small settings screen whose back item closes it and whose one switch mirrors the static
 * ADSDK.mIsGDT flag, writing every change straight back to that flag.
 */
package com.cyvidor.xyccountercamera.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xyccountercamera.AD.ADSDK;
import com.cyvidor.xyccountercamera.R;

/**
 * Debug settings screen, opened by a long-press on MainActivity's drawer in debug builds.
 */
public class ychuangcameraBaseSetActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle("调试设置");
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });

        // The switch starts from the flag's current value and each toggle writes it back; the flag
        // lives only in memory, so the choice lasts until the process ends and is never stored.
        Switch gdtSwitch = findViewById(R.id.id_switch_gdt);
        gdtSwitch.setChecked(ADSDK.mIsGDT);
        gdtSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ADSDK.mIsGDT = isChecked;
            }
        });
    }
}
