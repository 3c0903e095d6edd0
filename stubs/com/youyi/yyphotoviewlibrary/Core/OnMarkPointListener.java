/* Stand-in for the photo-view SDK's mark listener (see YYMarkPhotoView). */
package com.youyi.yyphotoviewlibrary.Core;

import java.util.List;

public interface OnMarkPointListener {
    void onResult(List<MarkPointBean> list);
}
