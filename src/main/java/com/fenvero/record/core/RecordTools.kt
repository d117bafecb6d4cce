package com.fenvero.record.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object RecordTools {
    
    private var recordPoxy: RecordProxy? = null
    
    @JvmStatic
    fun release() {
        // Setting the proxy to null lets the next init call build a fresh one.
        recordPoxy?.stopRecording()
        recordPoxy=null
    }
    
    @JvmStatic
    @JvmOverloads
    fun initWithActivity(ac: FragmentActivity?, internalRecording: Boolean = false): RecordTools {
        // Only the first call creates the proxy; later calls ignore the new host until release().
        if (recordPoxy == null) {
            recordPoxy = RecordProxy(ac, null, internalRecording)
        }
        return this
    }
    
    @JvmStatic
    @JvmOverloads
    fun initWithFragment(fm: Fragment?, internalRecording: Boolean = false): RecordTools {
        if (recordPoxy == null) {
            recordPoxy = RecordProxy(null, fm, internalRecording)
        }
        return this
    }
    
    @JvmStatic
    fun isRecording(): Boolean {
        // This returns false when no proxy exists.
        return recordPoxy?.isRecording()?:false
    }
    
    /**
     * 停止录制
     */
    @JvmStatic
    fun stopRecording() {
        recordPoxy?.close()
    }
    
    /**
     * 设置录制路径并开始录制
     */
    fun setRecordPath(recordPath: String): RecordTools {
        // This does nothing unless an init method has been called first.
        recordPoxy?.startRecording(recordPath)
        return this
    }
    
    fun setRecordListener(recordListener: OnRecordListener): RecordTools {
        recordPoxy?.setOnRecordListener(recordListener)
        return this
    }
    
}
