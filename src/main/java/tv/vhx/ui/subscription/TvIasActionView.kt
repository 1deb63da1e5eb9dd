/*
 * Framed row around one edit text that starts locked. While the row is not editable, the frame
 * takes focus and clicks and swallows touches, so the input can only be reached after
 * setEditable(true).
 */
package tv.vhx.ui.subscription

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import tv.vhx.R

class TvIasActionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // The input takes the row's hint and input type.
    private val input = AppCompatEditText(context, attrs).apply { id = R.id.input }

    init {
        setBackgroundResource(R.drawable.tv_ias_action_background)
        addView(input)
        setEditable(false)
    }

    fun setEditable(editable: Boolean) {
        input.isFocusable = editable
        input.isFocusableInTouchMode = editable
        isFocusable = !editable
        isClickable = !editable
    }

    /**
     * Returns true, meaning the touch is intercepted, for every touch whenever the input is not
     * focusable.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = !input.isFocusable
}
