/*
 * Gives short vibration and sound feedback. Each method creates a shared static Vibrator or
 * MediaPlayer from the given Context on its first call and reuses it on later calls. Vibrators
 * come from the system vibrator service, and players are built from raw sound resources. Every
 * method with a body catches any exception and prints its stack trace, so a failure never reaches
 * the caller.
 */
package com.cyvidor.xyccountercamera.Util;

import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.cyvidor.xyccountercamera.R;

public class ClickUtils {
    /**
     * vibrator is shared by longVibrate, Click, showVoice and showClick, while vibratorLong is
     * used only by onlyVibrate(Context, int).
     */
    private static Vibrator vibrator;
    private static Vibrator vibratorLong;
    private static MediaPlayer mediaPlayer;
    /**
     * mediaPlayerVoice is shared by onlyVice and showVoice, while mediaPlayer serves showClick
     * alone even though it plays the same sound resource.
     */
    private static MediaPlayer mediaPlayerVoice;
    private static MediaPlayer mediaPlayerShake;


    public static void onlyVibrate(Context mContext) {
    }

    //长震动
    public static void longVibrate(Context mContext) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // Values are in milliseconds and start with a delay: wait 500, vibrate 300, wait 500,
            // vibrate 300, which is 1600 ms in total.
            long[] pattern = {500, 300, 500, 300
            };   // 停止 开启 停止 开启
            // A repeat index of -1 plays the pattern once instead of looping.
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shakeVoice(Context mContext) {
        try {

            if (mediaPlayerShake == null) {
                // MediaPlayer.create returns an already prepared player, so start can follow at
                // once; if create returns null, the start call throws and the catch handles it.
                mediaPlayerShake = MediaPlayer.create(mContext, R.raw.yao);
            }
            mediaPlayerShake.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onlyVice(Context mContext) {

        try {
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(mContext, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Click(Context mContext) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // One 50 ms pulse for a plain tap.
            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onlyVibrate(Context mContext, int btime) {
        try {
            if (vibratorLong == null) {
                vibratorLong = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // btime is the vibration length in milliseconds.
            vibratorLong.vibrate(btime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showVoice(Context mContext) {
        try {

            if (vibrator == null) {
                vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // vibrate does not block, so the 80 ms pulse and the sound play together.
            vibrator.vibrate(80);
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(mContext, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showClick(Context mContext) {
        try {

            if (vibrator == null) {
                vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(mContext, R.raw.pointsound);
            }
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
