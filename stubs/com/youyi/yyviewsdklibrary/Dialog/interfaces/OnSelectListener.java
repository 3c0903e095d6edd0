/* Stand-in for the view SDK's popup listener (see YYSDK). */
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
