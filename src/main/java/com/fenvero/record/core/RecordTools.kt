/*
 * Keeps one RecordProxy for the whole process and forwards recording calls to it, returning itself
 * so calls can be chained. An init method must run first, because until then every other call does
 * nothing or returns false through the null proxy.
 */
package com.fenvero.record.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object RecordTools {
    
    private var recordProxy: RecordProxy? = null
    
    @JvmStatic
    fun release() {
        recordProxy?.stopRecording()
        // Cleared so that the next init call builds a new proxy.
        recordProxy=null
    }
    
    @JvmStatic
    @JvmOverloads
    fun initWithActivity(activity: FragmentActivity?, internalRecording: Boolean = false): RecordTools {
        // A later init call is ignored until release() runs, so a different activity, fragment or
        // flag has no effect before then.
        if (recordProxy == null) {
            recordProxy = RecordProxy(activity, null, internalRecording)
        }
        return this
    }
    
    @JvmStatic
    @JvmOverloads
    fun initWithFragment(fragment: Fragment?, internalRecording: Boolean = false): RecordTools {
        if (recordProxy == null) {
            recordProxy = RecordProxy(null, fragment, internalRecording)
        }
        return this
    }
    
    @JvmStatic
    fun isRecording(): Boolean {
        return recordProxy?.isRecording()?:false
    }
    
    /**
     * 停止录制
     */
    @JvmStatic
    fun stopRecording() {
        recordProxy?.close()
    }
    
    /**
     * 设置录制路径并开始录制
     */
    fun setRecordPath(recordPath: String): RecordTools {
        // Recording starts here, not in the init methods.
        recordProxy?.startRecording(recordPath)
        return this
    }
    
    fun setRecordListener(recordListener: OnRecordListener): RecordTools {
        recordProxy?.setOnRecordListener(recordListener)
        return this
    }
    
}
