/*
 * Writes a bitmap to a file as a JPEG at quality 80 on the calling thread. It returns compress's
 * result, or false if any exception occurs.
 */
package com.gartano.base.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * 同步保存图片
 *
 * @param img 要保存的图片
 * @param file 保存的目标文件
 * @return 保存是否成功
 */
fun saveImgSync(img: Bitmap, file: File): Boolean =
    run {
        var ok = false
        var fs: FileOutputStream? = null
        try {
            fs = FileOutputStream(file)
            img.compress(Bitmap.CompressFormat.JPEG, 80, fs).run {
                ok = this
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The stream is always closed in finally, and an error while closing is only
                // printed, so it never changes the returned value.
                fs?.close()
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
        ok
    }
