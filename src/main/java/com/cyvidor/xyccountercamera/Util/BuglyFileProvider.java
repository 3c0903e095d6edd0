/*
 * Empty subclass of the support FileProvider that adds no behaviour.
 */
package com.cyvidor.xyccountercamera.Util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
