/*
 * Converts between dip and pixels with the screen density, which initialize reads once from the
 * first non-null context. getInstance returns null until initialize has succeeded; later contexts
 * do not change the scale.
 */
package com.eltevia.core.utility;

import android.content.Context;

/********************************************************************************
 * 디바이스 화면 밀도에 따른 dip / pixel 변환
 ******************************************************************************** */
public class ConvertDipPixel {

    private final float DEFAULT_HDIP_DENSITY_SCALE = 0.5f;
    private static ConvertDipPixel _inst = null;
    private float mScale = 0.0f;

    private ConvertDipPixel(float scale) {
        mScale = scale;
    }

    public static ConvertDipPixel initialize(Context context) {
        if (null == _inst) {
            if (null == context)
                return null;
            float scale = context.getResources().getDisplayMetrics().density;
            _inst = new ConvertDipPixel(scale);
        }
        return _inst;
    }

    public static ConvertDipPixel getInstance() {
        return _inst;
    }

    public int pixelToDip(int pixel) {
        // Subtracts 0.5 before dividing and then truncates; at density 2.0, 30 pixels gives 29.5 /
        // 2 = 14.75, so 14.
        return (int) ((pixel - DEFAULT_HDIP_DENSITY_SCALE) / mScale);
    }

    public int dipToPixel(final float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5 dip at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (dip * mScale + 0.5f);
    }
}
