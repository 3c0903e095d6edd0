/* Stand-in for the photo chooser SDK's photo (see YYChoseSDK). */
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
