/*
 * Controls the status bar: a translucent, full-screen layout, its background colour, and dark
 * icons and text. Dark icons are tried first through MIUI's extra window flags, then through
 * Flyme's meizuFlags field, both by reflection, and then through the Android M light-status-bar
 * flag. enableDarkStatusBar returns which way worked: 1 for MIUI, 2 for Flyme, 3 for the stock
 * flag and 0 for none. Callers pass that code to setDarkStatusBarMode or clearDarkStatusBarMode to
 * reapply or undo the same way. Reflection failures are swallowed and reported as false.
 */
package com.velronex.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
import static android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
import static android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
import static android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
import static android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

public class StatusBarUtils {


    /**
     * TargetApi only silences lint, because the version checks are done at runtime. Below KitKat
     * nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Content is laid out under the status bar; setSystemUiVisibility replaces the whole
            // flag set, so any light-status-bar flag set earlier is removed.
            window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor takes effect only with this flag set and the translucent flag
            // cleared, which is why both steps come first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4到5.0
            Window window = activity.getWindow();
            // KitKat only supports the system translucent flag; the bar colour cannot be set
            // there.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置顶部栏颜色
     *
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // color is a colour resource id resolved through getColor, not an ARGB value; below
            // Lollipop the call does nothing.
            window.setStatusBarColor(activity.getResources().getColor(color));
        }
    }

    /**
     * 开启黑色状态栏文字和图标模式
     *
     * @return
     */
    public static int enableDarkStatusBar(Activity activity) {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //小米
            if (setMiuiDarkIcon(activity.getWindow(), true)) return DarkMode.MIUI;

            //魅族
            if (setMeizuDarkIcon(activity.getWindow(), true)) return DarkMode.FLYME;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Sets only the light flag, which replaces any layout flags such as those set by
                // setTranslucentStatusBar.
                activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // 3 marks the stock path; DarkMode has no constant for it, so the setters compare
                // with the literal.
                return 3;
            }
        }

        // Returned below Lollipop, or when neither vendor hook worked and the device is below M.
        return 0;
    }


    /**
     * Any other mode, including 0, changes nothing.
     */
    public static void setDarkStatusBarMode(Activity activity, int mode) {
        if (DarkMode.MIUI == mode) {
            //小米
            setMiuiDarkIcon(activity.getWindow(), true);
        } else if (DarkMode.FLYME == mode) {
            //魅族
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (3 == mode) {
            // Unlike enableDarkStatusBar, this keeps the full-screen layout together with the
            // light flag.
            activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearDarkStatusBarMode(Activity activity, int mode) {
        if (DarkMode.MIUI == mode) {
            //小米
            setMiuiDarkIcon(activity.getWindow(), false);
            // The MIUI path also set the light flag on the decor view, so all visibility flags are
            // reset here.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        } else if (DarkMode.FLYME == mode) {
            //魅族
            setMeizuDarkIcon(activity.getWindow(), false);
        } else if (3 == mode) {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * 设置魅族手机状态栏 dark icon 模式
     */
    public static boolean setMeizuDarkIcon(Window window, boolean darkIcon) {
        // A null window, or a device without these fields, gives false.
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, so no instance is passed.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkIcon) {
                    // With value 0b0101 and bit 0b0010, setting gives 0b0111 and clearing gives
                    // 0b0101.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes apply only after they are written back to the window.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 设置小米手机状态栏 dark icon 模式
     */
    public static boolean setMiuiDarkIcon(Window window, boolean darkIcon) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // The class exists only on MIUI; elsewhere the lookup throws and false is
                // returned.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the argument passed to getInt is ignored.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // setExtraFlags takes a value and a mask.
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkIcon) {
                    //状态栏透明且黑色字体
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                    // Draws the bar background, clears translucency and also sets the stock light
                    // flag, so the dark icons hold on later MIUI versions too.
                    window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    //清除黑色字体
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Codes returned by enableDarkStatusBar; 3 for the stock flag and 0 for none are used as
     * literals.
     */
    public static class DarkMode {
        public static final int MIUI = 1;
        public static final int FLYME = 2;
    }

}
