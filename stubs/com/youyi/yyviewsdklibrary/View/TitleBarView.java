/* Stand-in for the view SDK's title bar (see YYSDK): back, title and menu, the title the screen's own. */
package com.youyi.yyviewsdklibrary.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#1976D2"));
        setGravity(Gravity.CENTER_VERTICAL);
        mBack = addText("返回", 0);
        mTitle = addText(context instanceof Activity ? ((Activity) context).getTitle() : "", 1);
        mTitle.setGravity(Gravity.CENTER);
        mMenu = addText("菜单", 0);
    }

    private TextView addText(CharSequence text, int weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setPadding(30, 30, 30, 30);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mBack) {
                    listener.onBackClick(v);
                } else if (v == mTitle) {
                    listener.onTitleClick(v);
                } else {
                    listener.onMenuClick(v);
                }
            }
        };
        mBack.setOnClickListener(click);
        mTitle.setOnClickListener(click);
        mMenu.setOnClickListener(click);
    }
}
