/*
 * Caches typefaces by name. Each getter asks font for one asset name, and font loads
 * fonts/<name>.ttf from the application's assets only the first time that name is requested.
 */
package cn.dalrino.biyoudideshijie.base.customview

import android.graphics.Typeface
import cn.dalrino.biyoudideshijie.utils.ApplicationUtils

/**
 * The fonts of CustomFontEditText: each read from assets/fonts/<name>.ttf on first use, then kept.
 */
object TextTypeFaceUtil {
    /**
     * Read and written only inside the synchronized font.
     */
    private val typefaces = HashMap<String, Typeface>()

    /**
     * If createFromAsset throws, getOrPut stores nothing, so the next call for that name tries the
     * load again.
     */
    @Synchronized
    private fun font(name: String): Typeface = typefaces.getOrPut(name) {
        Typeface.createFromAsset(ApplicationUtils.getApplication().assets, "fonts/$name.ttf")
    }

    @JvmStatic fun getNunitoBlack(): Typeface = font("nunitoBlack")
    @JvmStatic fun getMontBlack(): Typeface = font("montBlack")
    @JvmStatic fun getNunitoSemiBold(): Typeface = font("nunitoSemiBold")
    @JvmStatic fun getMedium(): Typeface = font("medium")
    @JvmStatic fun getNunitoBold(): Typeface = font("nunitoBold")
    @JvmStatic fun getMontBold(): Typeface = font("montBold")
    @JvmStatic fun getBlack(): Typeface = font("black")
    @JvmStatic fun getHeavy(): Typeface = font("heavy")
    @JvmStatic fun getRegular(): Typeface = font("regular")
    @JvmStatic fun getNunitoExtraBold(): Typeface = font("nunitoExtraBold")
    @JvmStatic fun getMediumOblique(): Typeface = font("medium_oblique")
    @JvmStatic fun getMontSemiBold(): Typeface = font("montSemiBold")
    @JvmStatic fun getMontMedium(): Typeface = font("montMedium")
}
