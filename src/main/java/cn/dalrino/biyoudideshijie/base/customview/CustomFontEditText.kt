/*
 * An EditText whose typeface is chosen by a custom fontName XML attribute. The one- and
 * two-argument constructors chain down to the three-argument one. That constructor reads the
 * attribute, maps each known name to a typeface from TextTypeFaceUtil, then recycles the attribute
 * array. Names outside the list, or a missing attribute, leave the default typeface in place.
 */
package cn.dalrino.biyoudideshijie.base.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.kongzue.dialog.R

/**
 * 带自定义ttf字体的edittext,使用xml属性指定字体
 */
@SuppressLint("UseCompatLoadingForDrawables")
class CustomFontEditText : AppCompatEditText {

    /**
     * With null attrs the fontName lookup finds nothing, the null becomes "", no branch matches,
     * and the default typeface stays.
     */
    constructor(context: Context) : this(context, null)

    /**
     * Supplies editTextStyle as the default style attribute so theme edit-text styling still
     * applies when the XML gives no style.
     */
    @SuppressLint("CustomViewStyleable")
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, R.attr.editTextStyle)

    @SuppressLint("CustomViewStyleable")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The font lookup is skipped in the layout editor preview, which then shows the default
        // typeface.
        if (!isInEditMode) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                cn.dalrino.biyoudideshijie.R.styleable.CustomFontEditText
            )

            // 第一个属性为字体名
            when (typedArray.getString(cn.dalrino.biyoudideshijie.R.styleable.CustomFontEditText_fontName)
                ?: "") {
                "nunitoBlack" -> typeface =
                    TextTypeFaceUtil.getNunitoBlack()
                "montBlack" -> typeface =
                    TextTypeFaceUtil.getMontBlack()
                "nunitoSemiBold" -> typeface =
                    TextTypeFaceUtil.getNunitoSemiBold()
                "medium" -> typeface = TextTypeFaceUtil.getMedium()
                "nunitoBold" -> typeface =
                    TextTypeFaceUtil.getNunitoBold()
                "montBold" -> typeface = TextTypeFaceUtil.getMontBold()
                "black" -> typeface = TextTypeFaceUtil.getBlack()
                "heavy" -> typeface = TextTypeFaceUtil.getHeavy()
                "regular" -> typeface = TextTypeFaceUtil.getRegular()
                "nunitoExtraBold" -> typeface =
                    TextTypeFaceUtil.getNunitoExtraBold()
                "medium_oblique" -> typeface =
                    TextTypeFaceUtil.getMediumOblique()
                "montSemiBold" -> typeface =
                    TextTypeFaceUtil.getMontSemiBold()
                "montMedium" -> typeface = TextTypeFaceUtil.getMontMedium()
            }
            // This runs after the when so the name is read first; leaving it out would keep the
            // pooled array from being returned.
            typedArray.recycle()
        }
    }


}
