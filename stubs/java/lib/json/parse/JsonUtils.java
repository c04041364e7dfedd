// Stand-in for lib.json.parse.JsonUtils: parses JSON text into a class, handing on to fastjson.
package lib.json.parse;

import com.alibaba.fastjson.JSON;

public class JsonUtils {
    public static <T> T fromJson(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
