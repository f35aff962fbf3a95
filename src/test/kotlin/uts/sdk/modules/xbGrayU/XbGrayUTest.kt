package uts.sdk.modules.xbGrayU

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Looper
import android.provider.Settings
import android.view.View
import io.dcloud.uts.UniHostActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class XbGrayUTest {
    private val host = Robolectric.buildActivity(UniHostActivity::class.java).setup().get()
    private val decor = host.window.decorView

    private fun grey(value: Double) {
        setWindowGrayEffecctByJs(value)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun greysThePageOnTheMainThreadAndRemovesTheLayer() {
        grey(0.3)
        assertEquals(View.LAYER_TYPE_HARDWARE, decor.layerType)
        val paint = ReflectionHelpers.getField<Paint>(decor, "mLayerPaint")
        val matrix = ColorMatrix().also { (paint.colorFilter as ColorMatrixColorFilter).getColorMatrix(it) }
        assertArrayEquals(ColorMatrix().apply { setSaturation(0.7f) }.array, matrix.array, 1e-6f)
        grey(0.0)
        assertEquals(View.LAYER_TYPE_NONE, decor.layerType)
    }

    @Test
    fun readsTheAutoRotateSetting() {
        Settings.System.putInt(host.contentResolver, "accelerometer_rotation", 1)
        assertTrue(isAutoRotationEnableByJs())
        Settings.System.putInt(host.contentResolver, "accelerometer_rotation", 0)
        assertFalse(isAutoRotationEnable())
    }

    @Test
    fun errorObjectTakesTheTableText() {
        val fail = MyApiFailImpl(9010002)
        assertEquals(uniErrorSubject, fail.errSubject)
        assertEquals("xbGrayU:failed", fail.errMsg)
        assertEquals("", MyApiFailImpl(1).errMsg)
    }
}
