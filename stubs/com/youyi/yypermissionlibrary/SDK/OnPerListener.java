/* Stand-in for the permission SDK's answer (see YYPerUtils). */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuc, String msg);
}
