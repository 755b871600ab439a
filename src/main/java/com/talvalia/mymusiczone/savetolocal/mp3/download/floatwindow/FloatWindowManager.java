/*
 * Wraps the system WindowManager for one overlay window. The constructor builds a single
 * LayoutParams, 70 dp square at the top right, and add, update and move all reuse it, with move
 * changing it in place. Add, update and move swallow failures, while removeView lets them through.
 */
package com.talvalia.mymusiczone.savetolocal.mp3.download.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class FloatWindowManager {

    private Context context; //上下文
    private WindowManager windowManager; //系统服务窗口管理类
    private WindowManager.LayoutParams layoutParams; //窗口布局参数类 负责设置子View布局属性

    public FloatWindowManager(Context context) {
        this.context = context;
        // Android O and later need TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_TOAST.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE); //获取WindowManager服务

        /**
         * 设置布局参数
         */
        layoutParams = new WindowManager.LayoutParams(
            dpToPx(this.context),
                dpToPx(this.context),
                0,
                400,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSPARENT
        );

        // With RIGHT and TOP gravity, x counts leftward from the right edge and y from the top, so
        // the window starts at the right edge, 400 px down.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
    }

    /**
     * 向窗口添加布局
     * @param view 布局View
     */
    public final void addView(View view) {
        try{
            windowManager.addView(view, layoutParams);
        } catch (Throwable e) {

        }
    }

    /**
     * 更新窗口的布局
     * @param view 要更新的布局
     */
    public final void updateView(View view) {
        try{
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Throwable e) {

        }
    }

    /**
     * 通过移动监听移动浮窗
     * @param view 要移动的布局
     * @param dx x轴
     * @param dy y轴
     */
    public final void moveView(View view, float dx, float dy) {
        try{
            // x is subtracted because it counts from the right edge: dragging 12 px right makes x
            // 12 smaller, which moves the window 12 px right.
            layoutParams.x -= dx;
            layoutParams.y += dy;
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Throwable e) {

        }
    }

    /**
     * 通过windowManager移出要移除的布局
     * @param view 要移除的布局
     */
    public final void removeView(View view) {
        windowManager.removeView(view);
    }

    /**
     * 像素转换，70dp 转为像素
     * @param context 上下文
     * @return 返回的像素
     */
    private static int dpToPx(Context context) {
        // Always converts 70 dp, with + 0.5 rounding to nearest: density 3.0 gives 70 × 3 + 0.5 =
        // 210.5, truncated to 210 px.
        final float SCALE = context.getResources().getDisplayMetrics().density;
        return (int) (70 * SCALE + 0.5f);
    }

}
