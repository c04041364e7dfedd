// Stand-in for com.zhouyou.http.cache.converter.SerializableDiskConverter: the disk-cache converter the app hands to EasyHttp.
package com.zhouyou.http.cache.converter;

public class SerializableDiskConverter {
}
