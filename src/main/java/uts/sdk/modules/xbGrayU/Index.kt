/*
 * Grays out the current activity by drawing its decor view through a desaturating color-filter
 * layer, and reports whether system auto-rotate is on; the ByJs functions forward to these
 * function values.
 */
package uts.sdk.modules.xbGrayU

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.provider.Settings
import android.view.View
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts._uA

internal val uniErrorSubject = "xbGrayU"
internal val myAPIErrors = Map<Number, String>(_uA(
  _uA(9010001, "xbGrayU:ok"),
  _uA(9010002, "xbGrayU:failed")
))

// 设置页面全局置灰效果
val setWindowGrayEffecct: (Double) -> Unit = fun(value: Double) {
  // View changes are posted to the main dispatcher, so the call returns before the filter is
  // applied.
  UTSAndroid.getDispatcher("main").async(fun(_: Any?) {
    var activityContent = UTSAndroid.getUniActivity()!!.getWindow().getDecorView();
    if (value > 0) {
      val cmatrix = ColorMatrix();
      // Saturation is one minus value: 0.25 gives 0.75, and 1 gives 0, full grayscale.
      cmatrix.setSaturation((1 - value).toFloat());
      val filter = ColorMatrixColorFilter(cmatrix);
      val paint = Paint();
      paint.setColorFilter(filter);
      if (activityContent.isHardwareAccelerated) {
          activityContent.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
      } else {
          activityContent.setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
      }
    } else {
      // Zero or negative removes the layer and its filter, restoring color.
      activityContent.setLayerType(View.LAYER_TYPE_NONE, null);
    }
  }, null);
}

val isAutoRotationEnable: () -> Boolean = fun():Boolean {
  // The system setting reads 1 when auto-rotate is on.
  return Settings.System.getInt(UTSAndroid.getAppContext()?.getContentResolver(),"accelerometer_rotation") == 1;
}

fun setWindowGrayEffecctByJs(saturation: Double) {
  setWindowGrayEffecct(saturation);
}

fun isAutoRotationEnableByJs(): Boolean {
  return isAutoRotationEnable();
}
