/*
 * Holds one path constant under external storage, computed when the class loads.
 */
package com.jalbevik.gsee.crypto;

import android.os.Environment;

public class StoragePaths {
    //应用存储的根路径
    public static final String appDir = Environment.getExternalStorageDirectory() + "/ExampleApp";
}
