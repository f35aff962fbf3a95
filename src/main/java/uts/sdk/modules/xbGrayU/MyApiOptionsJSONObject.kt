/*
 * Mirrors MyApiOptions as a JSON object, with callbacks held as untyped UTSCallback values.
 */
package uts.sdk.modules.xbGrayU

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class MyApiOptionsJSONObject : UTSJSONObject() {
    open var paramA: Boolean = false;
    open var success: UTSCallback? = null;
    open var fail: UTSCallback? = null;
    open var complete: UTSCallback? = null;
}
